/*
 * Fetches a Drive file's online-view link synchronously, stores it in the local database and on
 * the FileModel, and can report the outcome through the Handler. execute() checks its inputs,
 * takes the shared Drive from DriveHolder, and requests only the onLineViewLink and
 * contentDownloadLink fields. It writes the database only when the fetched link differs from the
 * one already on the model. With needCallback set, success sends message 100 carrying the updated
 * FileModel, and any later failure sends 101.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Handler;
import android.text.TextUtils;

import com.huawei.appgallery.drive.docs.model.cloud.FileModel;
import com.huawei.appgallery.drive.docs.utils.DriveHolder;
import com.huawei.cloud.services.drive.Drive;

/**
 * 获取在线预览链接
 */
public class GetOnlineViewLinkTask extends FixTask {
    private static final String TAG = "GetOnlineViewLinkTask";

    private Handler handler;

    private FileModel fileModel;

    private boolean needCallback;

    public GetOnlineViewLinkTask(Handler mHandler, FileModel fileModel, boolean callback) {
        this.handler = mHandler;
        this.fileModel = fileModel;
        this.needCallback = callback;
    }

    @Override
    public void execute() {
        DriveDocsLogger.info(TAG, "GetOnlineViewLinkTask needCallback: " + needCallback);
        // Returns without sending any message, even when needCallback is true, so a Handler owner
        // gets no reply for a null handler, a null model or an empty file id.
        if (handler == null || fileModel == null || TextUtils.isEmpty(fileModel.getFileId())) {
            DriveDocsLogger.info(TAG, "param is invalid");
            return;
        }
        Drive drive = DriveHolder.getDrive();

        if (drive == null) {
            DriveDocsLogger.error(TAG, "drive is NULL.");
            if (needCallback) {
                handler.sendMessage(handler.obtainMessage(101));
            }
            return;
        }

        try {
            Drive.Files.Get request =
                    drive.files().get(fileModel.getFileId());
            request.setFields("onLineViewLink,contentDownloadLink");
            String onlineUrl = request.execute().getOnLineViewLink();

            // An empty stored link always leads to the database update, even when the fetched link
            // is itself empty or null.
            if (!TextUtils.isEmpty(fileModel.getOnLineViewLink()) && fileModel.getOnLineViewLink().equals(onlineUrl)) {
                DriveDocsLogger.info(TAG, "no need update");
            } else {
                DatabaseUtil.getInstance().updateOnlineViewLink(fileModel.getFileId(), onlineUrl);
            }


            // The model takes the fetched value whether or not the database write was skipped, so
            // it matches the database either way.
            fileModel.setOnLineViewLink(onlineUrl);
            if (needCallback) {
                handler.sendMessage(handler.obtainMessage(100, fileModel));
            }
        } catch (Exception e) {
            DriveDocsLogger.error(TAG, "GetOnlineViewLinkTask exception: ");
            if (needCallback) {
                handler.sendMessage(handler.obtainMessage(101));
            }
        }
    }

    @Override
    public String getTaskName() {
        return TAG;
    }
}
