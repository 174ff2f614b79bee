/*
 * Searches the cloud drive for entries whose name contains a keyword, optionally inside one parent
 * folder, and posts the outcome to a Handler as a message with what 5024. await() runs searchFiles
 * on the calling thread; start() only sets isCancel, after which no further message is posted. A
 * search builds one query for folders and one for everything else and fetches both through
 * CloudQueryManager into one list. It then turns that list into models and sends them, with arg1
 * 5001 on the result paths and 5002 on the failure paths.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.appgallery.drive.docs.model.cloud.CloudUrlMap;
import com.huawei.appgallery.drive.docs.utils.CloudFileHelper;
import com.huawei.appgallery.drive.docs.utils.DriveHolder;
import com.huawei.cloud.services.drive.Drive;
import com.huawei.cloud.services.drive.model.File;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;

/**
 * 查询相关api
 */
public class DriveFileSearchThread implements BlockingTask {
    private static final String TAG = "SearchThread";

    private Handler handler;

    /**
     * Both are fixed at construction and read by await(); a null or empty value drops its clause
     * from the query.
     */
    private String keyword;
    private String parentFolderId;

    /**
     * Checked before every send; once true, searchFiles still runs its queries but posts nothing
     * and skips the error report.
     */
    private boolean isCancel = false;

    /**
     * Passed as the page size to each of the two fetch calls.
     */
    private int pageSize = 100;

    /**
     * Example: the keyword it's becomes fileName contains 'it\'s' and, so a quote in the keyword
     * does not close the quoted literal.
     */
    private void appendKeyWords(StringBuilder sb, String keyword) {
        // 搜索内容"'" 替换为\'
        if (keyword.contains("'")) {
            keyword = keyword.replaceAll("'", "\\\\'");
        }
        sb.append("fileName contains ");
        sb.append("'");
        sb.append(keyword);
        sb.append("' and ");
    }

    private void appendParentId(StringBuilder sb, String parentId) {
        sb.append("'");
        sb.append(parentId);
        sb.append("'");
        sb.append(" in parentFolder and ");
    }

    /**
     * 构造查询参数。
     */
    private void buildParam(StringBuilder sb, String keyword, String parentId) {
        if (sb == null) {
            return;
        }

        sb.append("recycled = false and ");
        if (!TextUtils.isEmpty(keyword)) {
            appendKeyWords(sb, keyword);
        }

        if (!TextUtils.isEmpty(parentId)) {
            appendParentId(sb, parentId);
        }
    }

    public DriveFileSearchThread(Handler handler, String keyword, String parentId) {
        this.handler = handler;
        this.keyword = keyword;
        this.parentFolderId = parentId;
    }

    /**
     * Returns true whenever the keyword has a special character, even when cancelled, so the
     * search stops there. The reply is an empty list with the same what, arg1 and arg2 as a normal
     * result, so the receiver sees no matches rather than an error.
     */
    private boolean isKeyExistsSpecialChar(Handler handler) {
        if (CloudFileHelper.containsSpecialChar(keyword)) {
            // keyword exists special char, reply empty
            if (!isCancel) {
                ArrayList fileList = new ArrayList<>();
                Message message = new Message();
                message.what = 5024;
                message.obj = fileList;
                message.arg1 = 5001;
                message.arg2 = 5003;
                handler.sendMessage(message);
            }
            return true;
        }
        return false;
    }

    @Override
    public void start() {
        isCancel = true;
    }

    @Override
    public void await() throws InterruptedException {
        // Runs the whole search synchronously on the caller's thread; nothing here starts another
        // thread.
        searchFiles(handler, keyword, parentFolderId);
    }

    /**
     * 搜索云盘文件，结果通过handler返回。
     */
    public void searchFiles(Handler handler, String keyword, String parentId) {
        // Without a handler there is nowhere to report, so nothing is sent at all.
        if (handler == null) {
            AppLog.info(TAG, "searchDriveFiles handler or params or drive is null");
            return;
        }
        Drive drive = DriveHolder.getDrive();
        if (drive == null) {
            AppLog.error(TAG, "search files list error: drive is null");
            if (!isCancel) {
                handler.sendMessage(handler.obtainMessage(5024, 5002, 5003, "drive is null"));
            }
            return;
        }

        if (isKeyExistsSpecialChar(handler)) {
            return;
        }

        // Taken before the try so the failure report can give the start time.
        long start = System.currentTimeMillis();
        try {
            // The URL map is refreshed from the download database before the queries and the model
            // building.
            CloudUrlMap.setUrlMap(DownloadDbManager.getInstance().queryAll());
            StringBuilder sbParam = new StringBuilder();
            Drive.Files.List request = drive.files().list();

            String fields = "nextCursor,files/id,files/fileName,files/editedTime,files/createdTime,files/parentFolder,"
                + "files/mimeType,files/smallThumbnailDownloadLink,files/size,files/sha256,files/properties";
            ArrayList<File> fileList = new ArrayList<>();
            StringBuilder sbParamDir = new StringBuilder();
            sbParamDir.append(sbParam);
            buildParam(sbParamDir, keyword, parentId);
            // Example with keyword doc and parent p1: recycled = false and fileName contains 'doc'
            // and 'p1' in parentFolder and mimeType = 'application/vnd.huawei-apps.folder'. The
            // second query differs only by != and so matches everything except folders.
            sbParamDir.append("mimeType = ").append("'").append("application/vnd.huawei-apps.folder").append("'");
            // Folders are fetched first and non-folders second, both into the same fileList with
            // the same request object. The last argument is true only for the folder call.
            CloudQueryManager.getInstance().fetchFilesAndNotify(fileList, request, sbParamDir.toString(), pageSize,
                fields, null, handler, true);
            StringBuilder left = new StringBuilder();
            left.append(sbParam);
            buildParam(left, keyword, parentId);
            left.append("mimeType != ").append("'").append("application/vnd.huawei-apps.folder").append("'");
            CloudQueryManager.getInstance().fetchFilesAndNotify(fileList, request, left.toString(), pageSize, fields,
                null, handler, false);
            ArrayList modelList =
                CloudQueryManager.getInstance().buildFileModelListForHandler(fileList, handler, null, false);
            AppLog.error(TAG, "search files list size is : " + modelList.size());
            if (!isCancel) {
                Message message = new Message();
                message.what = 5024;
                message.obj = modelList;
                message.arg1 = 5001;
                message.arg2 = 5003;
                handler.sendMessage(message);
            }
        } catch (Exception e) {
            AppLog.error(TAG, "search files list exception: ");
            if (!isCancel) {
                long end = System.currentTimeMillis();
                LinkedHashMap<String, String> linkedHashMap = BiReportUtil.collectDomainInfo();
                linkedHashMap.put("clientModule", DriveFileSearchThread.class.getSimpleName());
                linkedHashMap.put("startTime", new Date(start).toString());
                linkedHashMap.put("endTime", new Date(end).toString());
                linkedHashMap.put("interface", "searchDriveFiles files.list");
                linkedHashMap.put("result", String.valueOf(5002));
                linkedHashMap.put("errorInfo", e.getMessage());
                BiReportUtil.reportOmEvent("671700000", linkedHashMap);
                handler.sendMessage(handler.obtainMessage(5024, 5002, 5003, e));
            }
        }
    }
}
