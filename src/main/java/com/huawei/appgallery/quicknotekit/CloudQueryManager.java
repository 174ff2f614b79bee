/*
 * Loads and changes cloud drive file listings by combining a local database cache (DatabaseUtil)
 * with Drive API requests, and reports each outcome to UI handlers as Android Message objects with
 * numeric what and arg codes. Many public entry points wrap their work in FixTask objects
 * submitted to TaskManager. Folder listings run in two phases: cached rows are posted first, then
 * a server fetch merges local-only fields from those cached models, writes the merged rows back
 * and posts again. The singleton's fields carry state between calls: rootId caches the root folder
 * id; the move and delete counters are reset at the start of each batch operation and updated by
 * the batch callbacks; destinationParentId must be set before moveCloudFiles runs so moveCallback
 * can repoint database rows. Ids queued for deletion are kept in shared preferences so later
 * merges can skip them.
 */
package com.huawei.appgallery.quicknotekit;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.huawei.appgallery.drive.docs.model.FileListResult;
import com.huawei.appgallery.drive.docs.model.OperationState;
import com.huawei.appgallery.drive.docs.model.cloud.BatchResult;
import com.huawei.appgallery.drive.docs.model.cloud.CloudUrlMap;
import com.huawei.appgallery.drive.docs.model.cloud.FileModel;
import com.huawei.appgallery.drive.docs.model.cloud.UploadTask;
import com.huawei.appgallery.drive.docs.task.frame.TaskManager;
import com.huawei.appgallery.drive.docs.utils.CommonUtil;
import com.huawei.appgallery.drive.docs.utils.DocumentFileHelper;
import com.huawei.appgallery.drive.docs.utils.DriveHolder;
import com.huawei.appgallery.drive.docs.utils.HiDiskCommonUtil;
import com.huawei.appgallery.drive.docs.utils.SharedPreferenceUtil;
import com.huawei.appgallery.drive.docs.utils.TimeUtil;
import com.huawei.appgallery.drive.docs.utils.cloud.CloudUiUtil;
import com.huawei.appgallery.drive.docs.utils.cloud.CloudUtil;
import com.huawei.appgallery.drive.docs.utils.cloud.DateTimeUtil;
import com.huawei.cloud.base.batch.BatchRequest;
import com.huawei.cloud.base.batch.json.JsonBatchCallback;
import com.huawei.cloud.base.http.FileContent;
import com.huawei.cloud.base.http.HttpHeaders;
import com.huawei.cloud.base.json.JsonError;
import com.huawei.cloud.base.media.MediaHttpUploader;
import com.huawei.cloud.base.media.MediaHttpUploaderProgressListener;
import com.huawei.cloud.base.services.json.AbstractJsonClientRequest;
import com.huawei.cloud.base.util.DateTime;
import com.huawei.cloud.services.drive.Drive;
import com.huawei.cloud.services.drive.Drive.Files;
import com.huawei.cloud.services.drive.model.File;
import com.huawei.cloud.services.drive.model.FileList;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CloudQueryManager {
    /**
     * Eagerly created single instance returned by getInstance, so every caller shares the mutable
     * fields declared below.
     */
    private static final CloudQueryManager instance = new CloudQueryManager();
    private static final String TAG = "CloudQueryManager";

    /**
     * Page size for server list calls; fetchFilesAndNotify starts with pages of 20 and switches to
     * this value once 20 files have been collected.
     */
    private int pageSize = 100;
    /**
     * Set by moveCallback when a failure carries error code 21014932; moveCloudFiles clears it at
     * the start of each run and copies that code into arg2 of its 5009 result message when it is
     * set.
     */
    private boolean moveLimitReached;
    /**
     * Move counters are zeroed by moveCloudFiles and incremented from moveCallback; the failure
     * count is compared with the input size to choose between arg1 5001 and 5002.
     */
    private int moveFailCount;
    private int moveSuccessCount;
    /**
     * Result of the current move: moveCallback adds one name-to-id row per success and one empty
     * ErrorMessage per failure. It is sent as the obj of the 5009 message and then read by
     * reportMoveEvents, so it must be recreated before each move starts.
     */
    BatchResult moveResult;
    /**
     * Delete counters are zeroed by deleteCloudFiles and incremented only from deleteCallback;
     * deleteFailCount decides whether the final 5010 message reports success.
     */
    private int deleteSuccessCount;
    private int deleteFailCount;
    /**
     * Folder id written into the database rows of moved files by moveCallback;
     * queueMoveFileListTask sets it before moving and replaces "root" with the fetched root id
     * when that lookup returns a folder.
     */
    private String destinationParentId;
    /**
     * Cached root folder id: RootFileModelTask fills it when it is empty,
     * fetchRootFileListFromServer uses it as the database parent key, and resetRootId clears it to
     * force a new lookup.
     */
    String rootId;
    /**
     * Running counter for fetchFilesAndNotify that persists across calls unless resetCount is
     * true; fetchFileList and queryRecentFiles declare their own local counters with the same name
     * instead of using this field.
     */
    private int fileCount = 0;

    /**
     * Name-only models built by fetchRootFileNames; the field is read and replaced only through
     * the synchronized accessors near the end of the class.
     */
    private ArrayList<FileModel> fileModelList = new ArrayList<>();

    /**
     * moveFileCallback
     *
     */
    JsonBatchCallback<File> moveCallback = new JsonBatchCallback<File>() {
        @Override
        public void onSuccess(File file, HttpHeaders httpHeaders) throws IOException {
            moveSuccessCount += 1;
            HashMap<String, Object> map = new HashMap<>();
            // Each success gets its own one-entry row; reportMoveEvents later reads the key as a
            // file name to derive its extension and the value as the file id.
            map.put(file.getFileName(), file.getId());
            moveResult.getRows().add(map);

            // Looks up the cached row by the id the server returned so that only the moved file's
            // parent column changes.
            FileModel fileModel =
                    DatabaseUtil.getInstance().queryFileById(file.getId(), true);
            if (fileModel != null) {
                fileModel.setFileParent(destinationParentId);
            }
            DatabaseUtil.getInstance().updateFileInfo(fileModel);
        }

        @Override
        public void onFailure(JsonError jsonError, HttpHeaders httpHeaders) throws IOException {
            moveFailCount += 1;
            String errorCode = CommonUtil.parseErrorCode(jsonError.toString());
            // Only this error code sets moveLimitReached; any other failure just adds to the
            // failure count and the error list.
            if ("21014932".equals(errorCode)) {
                moveLimitReached = true;
            }
            // The error list grows by one entry per failure, but none of the details from
            // jsonError are copied into it.
            moveResult.getErrors().add(new BatchResult.ErrorMessage());
            DriveDocsLogger.error(TAG, "moveFileCallback error: " );
        }
    };

    /**
     * batchDeleteFileCallback
     *
     */
    JsonBatchCallback<Void> deleteCallback = new JsonBatchCallback<Void>() {
        @Override
        public void onSuccess(Void aVoid, HttpHeaders responseHeaders) throws IOException {
            deleteSuccessCount += 1;
        }

        @Override
        public void onFailure(JsonError e, HttpHeaders responseHeaders) throws IOException {
            DriveDocsLogger.error(TAG, "bathDeleteFileCallback error: ");
            deleteFailCount += 1;
        }
    };

    /**
     * Returns 0 for the folder MIME type and otherwise the offset of ChecksumHelper's type info
     * for the file name. toFileModel stores the result as both cloud type and sort type, and
     * isSupportedFileType accepts 302 and 304 to 307 from these values.
     */
    private int getFileType(String mimeType, String fileName) {
        if ("application/vnd.huawei-apps.folder".equals(mimeType)) {
            return 0;
        }
        return ChecksumHelper.getFileTypeInfo(fileName, false).getOffset();
    }

    /**
     * Reads the cached children of parentId whose isRecycled column equals 1, refreshes the
     * download and upload flags of non-folders, and posts them as a 5006 FileListResult keyed by
     * parentId. The list is returned so SecondFileModelTask can pass it to the server phase as its
     * merge cache.
     */
    ArrayList<FileModel> loadOtherDriveFileListFromDB(Handler handler, String parentId) {
        String queryId = "fileParent = ? AND isRecycled = ? ";
        String[] queryParam = new String[]{parentId, String.valueOf(1)};
        ArrayList<FileModel> fileModelList = DatabaseUtil.getInstance()
                .queryFiles(queryId, queryParam);
        // An empty cache posts nothing, so the handler hears nothing until the server phase
        // finishes.
        if (fileModelList.isEmpty()) {
            DriveDocsLogger.info(TAG, "getOtherDriveFileListFromDB list empty");
            return fileModelList;
        }
        DriveDocsLogger.info(TAG, "getOtherDriveFileListFromDB list " + fileModelList.size());
        for (FileModel fileModel : fileModelList) {
            boolean isCloudDirectory = fileModel.isCloudDirectory();
            if (!isCloudDirectory) {
                boolean isDownloaded = DownloadDbManager.getInstance().isCached(fileModel);
                fileModel.setDownloaded(isDownloaded);
                CloudUtil.updateUploadStatus(fileModel);
            }
        }

        Message message = new Message();
        message.what = 5006;
        message.obj = new FileListResult(parentId, fileModelList);
        message.arg1 = 5001;
        // arg2 5004 marks this cache-phase message; the server phases post the same what and arg1
        // with arg2 5029, so the two phases differ only in arg2.
        message.arg2 = 5004;
        handler.sendMessage(message);

        return fileModelList;
    }

    /**
     * Same cache phase as loadOtherDriveFileListFromDB, but the query uses the real root id passed
     * by RootFileModelTask while the posted FileListResult is keyed by the literal "root".
     */
    ArrayList<FileModel> loadRootDriveFileListFromDb(RefreshHandler handler,
                                                     String parentId) {
        String queryId = "fileParent = ? AND isRecycled = ? ";
        String[] queryParam = new String[]{parentId, String.valueOf(1)};
        ArrayList<FileModel> fileModelList = DatabaseUtil.getInstance()
                .queryFiles(queryId, queryParam);
        if (fileModelList.isEmpty()) {
            DriveDocsLogger.info(TAG, "getRootDriveFileListFromDB list empty");
            return fileModelList;
        }
        DriveDocsLogger.info(TAG, "getRootDriveFileListFromDB list " + fileModelList.size());
        for (FileModel fileModel : fileModelList) {
            boolean isCloudDirectory = fileModel.isCloudDirectory();
            if (!isCloudDirectory) {
                boolean isDownloaded = DownloadDbManager.getInstance().isCached(fileModel);
                fileModel.setDownloaded(isDownloaded);
                CloudUtil.updateUploadStatus(fileModel);
            }
        }

        Message message = new Message();
        message.what = 5006;
        message.obj = new FileListResult("root", fileModelList);
        message.arg1 = 5001;
        message.arg2 = 5004;
        handler.sendMessage(message);
        return fileModelList;
    }

    /**
     * Converts server files into models, fills cache paths from the database and sets download and
     * upload state for every entry, including folders. When isCallback is true, the list is sorted
     * by FileModel's natural order before it is returned.
     */
    private ArrayList<FileModel> buildFileModelList(List<File> fileList, Handler handler,
                                                    String parentId, boolean isRecycleBin,
                                                    boolean isCallback) {
        ArrayList<FileModel> modelList = new ArrayList<>();
        // A null server list yields an empty list rather than null, so callers can iterate the
        // result without a check.
        if (fileList == null) {
            DriveDocsLogger.info(TAG, "getFileModelList error: fileList is null");
            return modelList;
        }

        boolean isDownloaded;
        for (File file : fileList) {
            FileModel fileModel = toFileModel(file);
            modelList.add(fileModel);
            DatabaseUtil.getInstance().fillCachePaths(fileModel);
            isDownloaded = DownloadDbManager.getInstance().isCached(fileModel);
            fileModel.setDownloaded(isDownloaded);
            CloudUtil.updateUploadStatus(fileModel);
        }

        if (isCallback) {
            Collections.sort(modelList);
        }
        return modelList;
    }

    /**
     * Builds fresh models from the server list, drops ids recorded as deleted in shared
     * preferences, and copies local-only fields from a cached model with the same id. Example:
     * cache holds A with a thumbnail path, and the server returns A and B, so the result is [A
     * with that thumbnail path, B with only server data]; cached entries that the server did not
     * return are left out.
     */
    private ArrayList<FileModel> mergeFileModelList(List<File> fileList,
                                                    ArrayList<FileModel> cacheFileList) {
        ArrayList<FileModel> modelList = new ArrayList<>();
        if (fileList == null) {
            DriveDocsLogger.info(TAG, "getFileModelList error: fileList is null");
            return modelList;
        }

        HashMap<String, FileModel> fileModelMap = new HashMap<>();
        // Cached models with a null id are skipped, so every map key is a real id and a server
        // file with a null id finds no cache entry.
        for (FileModel fileModel : cacheFileList) {
            if (fileModel.getFileId() != null) {
                fileModelMap.put(fileModel.getFileId(), fileModel);
            }
        }

        for (File file : fileList) {
            FileModel fileModel = toFileModel(file);
            // isDeletedFileId reads shared preferences on each call, so this costs one preference
            // read per server file.
            if (isDeletedFileId(fileModel.getFileId())) {
                continue;
            }
            modelList.add(fileModel);
            FileModel cache = fileModelMap.get(fileModel.getFileId());
            if (cache != null) {
                copyLocalFields(fileModel, cache);
            }
        }
        return modelList;
    }

    /**
     * Same merge as mergeFileModelList but takes a prebuilt id map and applies no deleted-id
     * filter; queryRecentFiles screens out FileNameCache ids before it gets here.
     */
    private ArrayList<FileModel> mergeFileModelMap(List<File> fileList,
                                                   HashMap<String, FileModel> cacheModelMap) {
        ArrayList<FileModel> modelList = new ArrayList<>();
        if (fileList == null) {
            DriveDocsLogger.info(TAG, "getFileModelList error: fileList is null");
            return modelList;
        }

        for (File file : fileList) {
            FileModel fileModel = toFileModel(file);
            modelList.add(fileModel);
            FileModel cache = cacheModelMap.get(fileModel.getFileId());
            if (cache != null) {
                copyLocalFields(fileModel, cache);
            }
        }
        return modelList;
    }

    /**
     * Returns cached rows whose isDirectory and isRecycled columns equal 1 and whose isCloudExist
     * column equals 0, ordered by modifyTime descending and then by name. Ids in FileNameCache are
     * skipped, the scan stops at the first row older than the getMillisThirtyDaysBefore cutoff,
     * and only supported file types are kept. When needNotify is true, a copy of the list is
     * posted as 5027 at the moment the 20th row is added.
     */
    private ArrayList<FileModel> loadRecentFilesFromDb(boolean needNotify) {
        ArrayList<FileModel> modelList = new ArrayList<>();
        StringBuilder orderBuilder = new StringBuilder()
                .append("modifyTime").append(" desc")
                .append(", ").append("fileName");
        ArrayList<FileModel> cacheList = DatabaseUtil.getInstance().queryCloudFiles(
                "isDirectory = ? AND isRecycled = ? AND isCloudExist = ? ",
                new String[]{String.valueOf(1), String.valueOf(1), String.valueOf(0)},
                orderBuilder.toString(), false);
        // With an empty cache the method returns before loading the shield map or touching
        // FileNameCache.
        if (cacheList.isEmpty()) {
            DriveDocsLogger.info(TAG, "getDriveFileListForRecentFromDB list empty");
            return modelList;
        }
        // FileNameCache is filled through loadShieldMap on first use, so the containsKey checks
        // below read a populated map.
        if (!FileNameCache.isLoaded()) {
            DatabaseUtil.getInstance().loadShieldMap();
        }
        Map<String, String> fileIdsMap = FileNameCache.getCache();
        long startTime = HiDiskCommonUtil.getMillisThirtyDaysBefore(System.currentTimeMillis());
        for (FileModel fileModel : cacheList) {
            if (fileIdsMap.containsKey(fileModel.getFileId())) {
                continue;
            }
            boolean modifyTime = fileModel.getModifyTime() != null;
            // Because rows arrive newest first, the first row older than the cutoff ends the whole
            // scan; rows with a null modifyTime never stop it and are kept if their type is
            // supported.
            if (modifyTime && TimeUtil.parseUtcToMillis(fileModel.getModifyTime()) < startTime) {
                break;
            }
            if (isSupportedFileType(fileModel.getCloudFileType())) {
                modelList.add(fileModel);
                // The size check uses ==, so the early 5027 post fires once; a copy is sent so
                // that rows added later do not change the list the handler already holds.
                if (needNotify && modelList.size() == 20) {
                    sendFileListMessage(new ArrayList<>(modelList), 5027);
                }
            }
        }
        return modelList;
    }

    /**
     * Posts a message built from the given what, args and model; with a null handler nothing is
     * sent.
     */
    private void sendResultMessage(int wordId, int arg1, int arg2, FileModel fileModel,
                                   RefreshHandler handler) {
        if (handler == null) {
            return;
        }
        Message message = new Message();
        message.what = wordId;
        message.arg1 = arg1;
        message.arg2 = arg2;
        message.obj = fileModel;
        handler.sendMessage(message);
    }

    /**
     * Removes a model from the database and, for directories, first removes its descendants
     * depth-first. Pending upload tasks keyed by the folder id are deleted before the children are
     * looked up by parent id and local id, and each level deletes its own one-item list only after
     * its subtree.
     */
    private void deleteFileRecursively(FileModel fileModel) {
        ArrayList<FileModel> fileInfoList = new ArrayList<>();
        fileInfoList.add(fileModel);
        boolean isDirectory = fileModel.isDirectory();
        if (isDirectory) {
            UploadManager.getInstance().deleteTaskByPath(fileModel.getFileId());
            ArrayList<FileModel> list = DatabaseUtil.getInstance().queryFilesByParent(
                    fileModel.getFileId(), fileModel.getLocalId(), 1);
            for (FileModel model : list) {
                deleteFileRecursively(model);
            }
        }
        DatabaseUtil.getInstance().deleteFileInfos(fileInfoList);
    }

    /**
     * Copies local-only fields from the cached model onto the fresh server model. The cache path
     * is copied only when the server model has none, the thumbnail, LCD path, cloud-exist flag and
     * view link are always copied, and the model is marked as already in the database.
     */
    private void copyLocalFields(FileModel fileModel, FileModel cache) {
        if (TextUtils.isEmpty(fileModel.getCachePath())) {
            fileModel.setCachePath(cache.getCachePath());
        }
        fileModel.setThumbnailPath(cache.getThumbnailPath());
        fileModel.setLcdPath(cache.getLcdPath());
        fileModel.setIsCloudExist(cache.getIsCloudExist());
        fileModel.setOnLineViewLink(cache.getOnLineViewLink());
        fileModel.setInDatabase(true);
    }

    /**
     * Reports a failed document creation as 5018 with arg1 5002 and no payload or error code.
     */
    private void sendCreateFailure(RefreshHandler handler) {
        Message message = handler.obtainMessage();
        message.what = 5018;
        message.arg1 = 5002;
        handler.sendMessage(message);
    }

    /**
     * Lists every non-recycled child of the root, merges local fields from cacheFileList, replaces
     * the database rows under rootId with the result, refreshes download flags and posts 5006 with
     * arg2 5029. parentId is passed to fetchFileList as containers. rootId must already be set,
     * which RootFileModelTask does before it queues this phase. On any exception it reports an OM
     * event, hides the progress view through the handler and posts 5006 with arg1 5002, arg2 5004
     * and the exception.
     */
    void fetchRootFileListFromServer(RefreshHandler handler, Activity activity,
                                     String parentId, Drive drive,
                                     ArrayList<FileModel> cacheFileList) {
        long startTimeReq = System.currentTimeMillis();
        try {
            DriveDocsLogger.info(TAG, "getFileList start");
            Files.List request = drive.files().list();
            ArrayList<File> fileList = new ArrayList<>();

            String title = "'root' in parentFolder and recycled = false";
            String fields = "nextCursor," +
                    "files/id," +
                    "files/fileName," +
                    "files/editedTime," +
                    "files/createdTime," +
                    "files/parentFolder," +
                    "files/mimeType," +
                    "files/smallThumbnailDownloadLink," +
                    "files/size," +
                    "files/sha256," +
                    "files/properties";

            fetchFileList(fileList, request, title, null, pageSize,
                    fields, parentId);
            DriveDocsLogger.info(TAG, "getFileList end");
            DriveDocsLogger.info(TAG, "getFileModelList start");
            ArrayList<FileModel> modelList = mergeFileModelList(fileList, cacheFileList);
            DriveDocsLogger.info(TAG, "getFileModelList end");
            // The replaced rows are keyed by the cached rootId, not by parentId; the returned list
            // replaces the merged list and is the one that gets download flags and is posted.
            modelList = DatabaseUtil.getInstance().replaceAndQueryFiles(rootId, modelList);
            DriveDocsLogger.info(TAG, "fix downloadItem start");
            if (modelList.size() > 0) {
                for (FileModel fileModel : modelList) {
                    boolean isCloudDirectory = fileModel.isCloudDirectory();
                    if (!isCloudDirectory) {
                        boolean isDownloaded = DownloadDbManager.getInstance().isCached(fileModel);
                        fileModel.setDownloaded(isDownloaded);
                        CloudUtil.updateUploadStatus(fileModel);
                    }
                }
            }
            DriveDocsLogger.info(TAG, "fix downloadItem end");
            Message message = new Message();
            message.what = 5006;
            message.obj = new FileListResult("root", modelList);
            message.arg1 = 5001;
            message.arg2 = 5029;
            handler.sendMessage(message);
        } catch (Exception e) {
            DriveDocsLogger.error(TAG, "getRootDriveFileList exception: ");
            long endTime = System.currentTimeMillis();

            LinkedHashMap<String, String> eventMap = BiReportUtil.collectDomainInfo();
            eventMap.put("clientModule", CloudQueryManager.class.getSimpleName());
            eventMap.put("startTime", new Date(startTimeReq).toString());
            eventMap.put("endTime", new Date(endTime).toString());
            eventMap.put("interface", "getRootDriveFileList files.list");
            eventMap.put("result", String.valueOf(5002));
            eventMap.put("errorInfo", e.getMessage());
            BiReportUtil.reportOmEvent("671700000", eventMap);

            // The view change is posted through the handler so that it runs on the handler's
            // looper thread rather than on the worker running this method.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    hideCloudProgress(activity);
                }
            });
            handler.sendMessage(
                    handler.obtainMessage(5006, 5002, 5004, e));
        }
    }

    /**
     * Calls resetCloudExist, then marks each merged model as existing in the cloud, saves it and
     * posts the list under wordId. An empty fileList posts an empty list as 5019 whatever wordId
     * is. queryRecentFiles calls this method twice with the same growing list, at 20 files and at
     * the end, so the first 20 files are saved twice.
     */
    private void saveAndSendFileList(RefreshHandler handler, String parentId, int wordId,
                                     List<File> fileList, HashMap<String, FileModel> cacheModelMap) {
        DatabaseUtil.getInstance().resetCloudExist();
        if (fileList.isEmpty()) {
            ArrayList<FileModel> emptyList = new ArrayList<>();
            sendFileListMessage(emptyList, 5019);
            return;
        }
        ArrayList<FileModel> modelList = mergeFileModelMap(fileList, cacheModelMap);
        for (FileModel fileModel : modelList) {
            fileModel.setIsCloudExist(true);
            DatabaseUtil.getInstance().saveCloudFile(fileModel);
        }
        sendFileListMessage(modelList, wordId);
    }

    /**
     * Walks upward from fileId by fetching each file and following its first parent, inserting ids
     * at index 0 so the list ends up ordered from the top down. Example: C in B in root R gives
     * [C], then [B, C], and the walk stops when R is fetched, so R is not added;
     * loadFileParentInfo then prepends R to get [R, B, C]. When rootFileId is null there is no
     * root stop and no path caching, so only an empty parent or an exception ends the walk.
     */
    private void collectParentChain(String fileId, ArrayList<String> parentIds, String rootFileId) {
        Drive drive = DriveHolder.getDrive();
        if (drive == null) {
            DriveDocsLogger.error(TAG, "getFileParentId files service is null ");
            return;
        }
        try {
            Files.Get request = drive.files().get(fileId);
            String fields = "id,fileName,editedTime,createdTime,parentFolder," +
                    "mimeType,onLineViewLink,smallThumbnailDownloadLink,size,sha256";
            request.setFields(fields);
            File file = request.execute();
            FileModel fileModel = toFileModel(file);
            if (rootFileId != null) {
                if (rootFileId.equals(file.getId())) {
                    return;
                }
                // Paths are cached only while a root id is known and only for files below the
                // root.
                CloudUiUtil.cacheFilePath(fileModel);
            }
            String parent = fileModel.getFileParent();
            if (!TextUtils.isEmpty(parent)) {
                parentIds.add(0,fileModel.getFileId());
                collectParentChain(parent, parentIds, rootFileId);
            }
        } catch (Exception e) {
            DriveDocsLogger.error(TAG, "getFileParentId exception: " + e.getMessage());
        }
    }

    /**
     * Refreshes the download and upload flags of non-folders, then posts the list with arg1 5001
     * and arg2 5003 to the handler registered through CommonUtil.setInstance. If no handler is
     * registered, the message is dropped and only the log line is written.
     */
    private void sendFileListMessage(ArrayList<FileModel> modelList, int wordId) {
        if (modelList.size() > 0) {
            for (FileModel fileModel : modelList) {
                boolean isCloudDirectory = fileModel.isCloudDirectory();
                if (!isCloudDirectory) {
                    boolean isDownloaded = DownloadDbManager.getInstance().isCached(fileModel);
                    fileModel.setDownloaded(isDownloaded);
                    CloudUtil.updateUploadStatus(fileModel);
                }
            }
        }
        Message message = new Message();
        message.what = wordId;
        message.obj = modelList;
        message.arg1 = 5001;
        message.arg2 = 5003;
        Handler commonUtil = CommonUtil.getInstance();
        if (commonUtil != null) {
            commonUtil.sendMessage(message);
        }
        DriveDocsLogger.info(TAG, "send message fileModelList size " + modelList.size());
    }

    /**
     * Pages through server files sorted by editedTime descending and keeps files that are of a
     * supported type, not listed in FileNameCache, and edited at or after the cutoff. An early
     * 5027 goes out at 20 kept files, and the final list goes out as 5019; both are sent through
     * saveAndSendFileList. Example: with page size 100 and every file kept, the count check after
     * each page sees 100, 200 and so on, and stops after the fifth page at 500.
     */
    private void queryRecentFiles(List<File> files, Files.List request, String title1,
                                  String orderName, int pageSize, String showFields,
                                  String parentId, RefreshHandler handler) throws IOException{
        long startTime = HiDiskCommonUtil.getMillisThirtyDaysBefore(System.currentTimeMillis());
        Map<String, String> fileIdsMap = FileNameCache.getCache();
        HashMap<String, FileModel> cacheModelMap = loadDirectoryFileMap();
        int fileCount = 0;
        String pageToken = "";
        // Clears any cursor left on the shared request object from earlier use before the first
        // page is fetched.
        request.setCursor(null);

        DriveDocsLogger.info(TAG, "getFileListForRecent start");
        // The label lets the age cutoff inside the file loop leave the page loop as well.
        pageLoop:
        do {
            request.setQueryParam(title1).setOrderBy(orderName).setPageSize(pageSize);
            request.setFields(showFields);
            if (parentId != null) {
                request.setContainers(parentId);
            }
            if (!TextUtils.isEmpty(pageToken)) {
                request.setCursor(pageToken);
            }
            FileList fileList = request.execute();
            if (fileList == null) {
                break;
            }

            if (fileList.getFiles() != null) {
                for (File file : fileList.getFiles()) {
                    if (file == null) {
                        continue;
                    }
                    boolean editedTime = file.getEditedTime() != null;
                    // Since files arrive newest first, the first one older than the cutoff ends
                    // the scan, and the final save after the loop still runs. Files without an
                    // editedTime are never cut off.
                    if (editedTime && file.getEditedTime().getValue() < startTime) {
                        break pageLoop;
                    }

                    OperationState state = ChecksumHelper.getFileTypeInfo(file.getFileName(), false);
                    // Null type info counts as unsupported, so such files are skipped instead of
                    // throwing.
                    boolean isSupportedFormat = state != null && isSupportedFileType(state.getOffset());
                    if (!isSupportedFormat) {
                        continue;
                    }
                    boolean contains = fileIdsMap.containsKey(file.getId());
                    if (contains) {
                        continue;
                    }
                    files.add(file);
                    fileCount++;
                    // The == check fires once at the 20th kept file and passes the live files
                    // list, which keeps growing afterwards.
                    if (fileCount == 20) {
                        saveAndSendFileList(handler, parentId, 5027, files, cacheModelMap);
                    }
                }
            }

            String nextCursor = fileList.getNextCursor();
            // Paging stops when the cursor is missing, when the server repeats the previous
            // cursor, or when at least 500 files are kept; the 500 limit is checked only between
            // pages, so one page can push the count past it.
            if (TextUtils.isEmpty(nextCursor) || pageToken.equals(nextCursor)
                    || fileCount >= 500) {
                break;
            }
            pageToken = nextCursor;
        } while (true);
        DriveDocsLogger.info(TAG, "getFileListForRecent end");

        saveAndSendFileList(handler, parentId, 5019, files, cacheModelMap);

        DriveDocsLogger.info(TAG, "getFileListForRecent: get files count = " + fileCount);
    }

    /**
     * Returns true for types 302, 304, 305, 306 and 307 as produced by getFileType; any other
     * value, including 0 for folders, returns false.
     */
    private boolean isSupportedFileType(int fileType) {
        boolean isDocFile = fileType == 304
                || fileType == 305
                || fileType == 306;
        return isDocFile || fileType == 302
                || fileType == 307;
    }

    /**
     * Creates a folder named folderName under parentId. Success posts 5013 with arg1 5001, arg2
     * 102 and a new model; an exception posts 5013 with arg1 5002; a missing drive posts 5015
     * instead. The result is the new id, an empty string when there is no drive or the server
     * returns null, and null when handler is null.
     */
    private String createCloudFolder(String folderName, String parentId, RefreshHandler handler) {
        if (handler == null) {
            return null;
        }
        String directoryId = "";
        Drive fileService = DriveHolder.getDrive();
        if (fileService == null) {
            DriveDocsLogger.error(TAG, "createDirectory error: drive is null");
            handler.sendMessage(handler.obtainMessage(5015,
                    5002, 0, "drive is null"));
            return "";
        }

        long startTimeReq = System.currentTimeMillis();
        try {
            Map<String, String> appProperty = new HashMap<>();
            appProperty.put("appProperties", "property");
            File createDirFile = new File();
            ArrayList<String> folderList = new ArrayList<>();
            folderList.add(parentId);
            createDirFile.setFileName(folderName)
                    .setAppSettings(appProperty).setParentFolder(folderList)
                    .setMimeType("application/vnd.huawei-apps.folder");

            // A null response is only logged: no message reaches the handler and the method
            // returns an empty id.
            File file = fileService.files().create(createDirFile).execute();
            if (file != null) {
                directoryId = file.getId();
                Message message = handler.obtainMessage();
                message.arg1 = 5001;
                message.what = 5013;
                message.arg2 = 102;

                FileModel fileModel1 = new FileModel();
                fileModel1.setFileId(directoryId);
                fileModel1.setFileName(file.getFileName());
                fileModel1.setMineType(file.getMimeType());
                fileModel1.setFileParent(parentId);

                message.obj = fileModel1;
                handler.sendMessage(message);
            } else {
                DriveDocsLogger.error(TAG, "createDirectory failed");
            }
        } catch (Exception e) {
            handler.sendMessage(handler.obtainMessage(5013,
                    5002, 0, "createDirectory error: Exception"));

            DriveDocsLogger.error(TAG, "createDirectory error: ");

            long endTime = System.currentTimeMillis();

            LinkedHashMap<String, String> eventMap = BiReportUtil.collectDomainInfo();
            eventMap.put("clientModule", CloudQueryManager.class.getSimpleName());
            eventMap.put("startTime", new Date(startTimeReq).toString());
            eventMap.put("endTime", new Date(endTime).toString());
            eventMap.put("interface", "createCloudFolder files.create");
            eventMap.put("result", String.valueOf(5002));
            eventMap.put("errorInfo", e.getMessage());
            BiReportUtil.reportOmEvent("671700000", eventMap);
        }

        return directoryId;
    }

    /**
     * Sends one operate event per moved file, reading moveResult rows filled by moveCallback, so
     * it has to run after moveCloudFiles has finished its batches.
     */
    private void reportMoveEvents(RefreshHandler handler) {
        for (Map<String, Object> row : moveResult.getRows()) {
            for (Map.Entry<String, Object> entry : row.entrySet()) {
                LinkedHashMap<String, String> para = new LinkedHashMap<>();
                para.put("operType", "move");
                para.put("fileType", MimeTypes.getExtension(entry.getKey()));
                para.put("fileId", (String) entry.getValue());
                para.put("destination", "cloud");
                para.put("sourcePage", handler.getPageType());
                BiReportUtil.reportOperateEvent("661700006", para);
            }
        }
    }

    /**
     * Sends file's metadata to the server, writes the requested name into the cached row, posts
     * 5008 with the server's File and sends an operate event. The id comparison only gates the
     * debug log; the database update and the success message follow whenever execute returns
     * without throwing. A null file or handler returns without any message, while a missing drive
     * posts 5008 with arg1 5002.
     */
    private void renameCloudFile(File file, RefreshHandler handler) {
        if (file == null || TextUtils.isEmpty(file.getId()) || handler == null) {
            DriveDocsLogger.error(TAG, "update files error: file.getId() or handler is null");
            return;
        }

        Drive fileService = DriveHolder.getDrive();
        if (fileService == null) {
            DriveDocsLogger.error(TAG, "update files info error: drive is null");
            handler.sendMessage(handler.obtainMessage(5008,
                    5002, 0, "drive is null"));
            return;
        }

        long startTimeReq = System.currentTimeMillis();
        try {
            String fileId = file.getId();
            File file1 = fileService.files().update(fileId, file).execute();

            if (file1 != null && fileId.equals(file1.getId())) {
                DriveDocsLogger.debug(TAG, "update files info success: fileId =  " +
                        file1.getId() + ", name = " + file1.getFileName());
            }

            // The cached row takes the name from the input file, not from the server response.
            FileModel fileModel = DatabaseUtil.getInstance().queryFileById(file.getId(), true);
            if (fileModel != null) {
                fileModel.setFileName(file.getFileName());
                DatabaseUtil.getInstance().updateFileInfo(fileModel);
            }
            Message message = new Message();
            message.what = 5008;
            message.arg1 = 5001;
            message.obj = file1;
            handler.sendMessage(message);

            LinkedHashMap<String, String> para = new LinkedHashMap<>();
            para.put("operType", "rename");
            para.put("sourcePage", handler.getPageType());
            para.put("fileType", MimeTypes.getExtension(file.getFileName()));
            para.put("fileId", fileId);
            BiReportUtil.reportOperateEvent("661700006", para);
        }catch (Exception e) {
            DriveDocsLogger.error(TAG, "update files info exception");
            long endTime = System.currentTimeMillis();
            handler.sendMessage(handler.obtainMessage(5008,
                    5002, 0, "update files info exception"));

            LinkedHashMap<String, String> eventMap = BiReportUtil.collectDomainInfo();
            eventMap.put("clientModule", CloudQueryManager.class.getSimpleName());
            eventMap.put("startTime", new Date(startTimeReq).toString());
            eventMap.put("endTime", new Date(endTime).toString());
            eventMap.put("interface", "updateDriveFileInfo files.update");
            eventMap.put("result", String.valueOf(5002));
            eventMap.put("errorInfo", e.getMessage());
            BiReportUtil.reportOmEvent("671700000", eventMap);
        }
    }

    /**
     * Creates a document from a bundled template asset: fileType 0, 1 and 2 pick the word, ppt and
     * excel template, and any other value posts a 5018 failure. The asset is copied into the cache
     * folder under fileName, uploaded into parentId, and the local copy is deleted in finally.
     * Success posts 5018 with the onLineViewLink string, which is empty when the server sends
     * none; a failure posts 5018 with arg2 set to the code from CloudUtil.getHttpErrorCode and
     * sends both an operate event and an OM event.
     */
    private void createCloudDocument(String fileName, int fileType, String parentId,
                                     RefreshHandler handler) {
        String assetName = "";
        switch (fileType) {
            case 0:
                assetName = "defaultDocs/word.docx";
                break;
            case 1:
                assetName = "defaultDocs/ppt.pptx";
                break;
            case 2:
                assetName = "defaultDocs/excel.xlsx";
                break;
            default:
                break;
        }

        if (TextUtils.isEmpty(assetName)) {
            DriveDocsLogger.error(TAG, "createCloudDocument invalid fileType or drive");
            sendCreateFailure(handler);
            return;
        }
        File file;
        long startTimeReq = System.currentTimeMillis();
        String cacheDir;
        java.io.File cacheFile;
        try {
            // Any leftover file with the same name is deleted so the copy starts fresh; an
            // IOException here returns before any handler message is sent.
            cacheDir = AppContext.getAppContext().getCacheDir().getCanonicalPath() + "/defaultDocs";
            cacheFile = new java.io.File(cacheDir + java.io.File.separator + fileName);
            DocumentFileHelper.deleteLocalFile(cacheFile);
        } catch (IOException e) {
            DriveDocsLogger.error(TAG, "create cacheFile failed: IOException");
            return;
        }
        String whiteListTmpDir = cacheDir;
        boolean retCode = DocumentFileHelper.copyAssetFile(AppContext.getAppContext(),
                assetName, whiteListTmpDir, fileName);
        if (!retCode) {
            DriveDocsLogger.error(TAG, "createCloudDocument copyAssetFile fail");
            sendCreateFailure(handler);
            return;
        }
        try {
            DriveDocsLogger.debug(TAG,"createCloudDocument start: " + fileName);
            Drive drive = DriveHolder.getDrive();
            if (drive != null) {
                String mimeType = MimeTypes.getMimeType(cacheFile);
                FileContent fileContent = new FileContent(mimeType, cacheFile);
                File metadata = new File()
                        .setFileName(cacheFile.getName())
                        .setParentFolder(Collections.singletonList(parentId))
                        .setMimeType(mimeType);

                // The task is handed the content and the request so UploadProgressListener can
                // record progress and state on it during upload.
                UploadTask task = new UploadTask(metadata,
                        UUID.randomUUID().toString(), 0);
                task.setContent(fileContent);
                task.setResumable(true);

                Files.Create request = drive.files().create(metadata, fileContent);
                task.setCreateRequest(request);

                request.getMediaHttpUploader().setProgressListener(new UploadProgressListener(task))
                        .setDirectUploadEnabled(true);

                String fields = "id,fileName,editedTime,parentFolder,mimeType," +
                        "recycled,size,sha256," +
                        "directlyRecycled,onLineViewLink";
                file = request.setFields(fields).execute();
                DriveDocsLogger.info(TAG, "createCloudDocument success");

                String onLineViewLink = "";
                // file.get returns Object, so the instanceof check rejects both a missing value
                // and a non-string one before the cast.
                if (file.get("onLineViewLink") instanceof String) {
                    onLineViewLink = (String) file.get("onLineViewLink");
                }

                DriveDocsLogger.debug(TAG, "onLineViewLink: " + onLineViewLink);
                Message message = handler.obtainMessage();
                message.what = 5018;
                message.arg1 = 5001;
                message.obj = onLineViewLink;
                handler.sendMessage(message);
            } else {
                DriveDocsLogger.error(TAG, "createCloudDocument failed, drive is null.");
                sendCreateFailure(handler);
            }
        } catch (Exception e) {
            DriveDocsLogger.error(TAG, "createCloudDocument Exception: ");
            long endTime = System.currentTimeMillis();
            int result = CloudUtil.getHttpErrorCode(e);
            // The error code from the exception goes to CloudUtil.refreshSpaceIfFull before the
            // handler is told, and the same code appears in the message arg2 and in both events.
            CloudUtil.refreshSpaceIfFull(result);
            Message message = handler.obtainMessage();
            message.what = 5018;
            message.arg1 = 5002;
            message.arg2 = result;
            handler.sendMessage(message);

            LinkedHashMap<String, String> para = new LinkedHashMap<>();
            para.put("operType", "create");
            para.put("fileType", MimeTypes.getExtension(fileName));
            para.put("result", String.valueOf(result));
            para.put("errorInfo", e.getMessage());
            BiReportUtil.reportOperateEvent("661700007", para);

            LinkedHashMap<String, String> eventMap = BiReportUtil.collectDomainInfo();
            eventMap.put("clientModule", this.getClass().getSimpleName());
            eventMap.put("startTime", new Date(startTimeReq).toString());
            eventMap.put("endTime", new Date(endTime).toString());
            eventMap.put("interface", "createCloudDocument files.create");
            eventMap.put("result", String.valueOf(result));
            eventMap.put("errorInfo", e.getMessage());
            BiReportUtil.reportOmEvent("671700000", eventMap);
        } finally {
            // 删除本地文件
            DocumentFileHelper.deleteLocalFile(cacheFile);
        }
    }

    /**
     * Turns uploader progress into local broadcasts. The fraction from getProgress is floored to a
     * percentage, so 0.456 becomes 45. A refresh-upload broadcast goes out only when that
     * percentage rises or the upload state changes, and the state name is kept in the task's
     * session URI field so it can be compared on the next call.
     */
    public static class UploadProgressListener implements MediaHttpUploaderProgressListener {
        private UploadTask task;
        public UploadProgressListener(UploadTask task) {
            this.task = task;
        }
        @Override
        public void progressChanged(MediaHttpUploader uploader) throws IOException {
            MediaHttpUploader.UploadState state = uploader.getUploadState();
            int currentProgress = (int) Math.floor(100.0 * uploader.getProgress());

            if (currentProgress > task.getProgress()
                    || !state.name().equals(task.getSessionUri())) {
                task.setSessionUri(state.name());
                task.setProgress(currentProgress);
                Intent intent = new Intent();
                intent.setAction("com.huawei.hidisk.action.ACTION_REFRESH_UPLOAD");
                LocalBroadcastManager.getInstance(AppContext.getAppContext()).sendBroadcast(new SafeIntent(intent));
            }
        }
    }

    /**
     * Deletes files on the server in batches of up to 20, removes them and their descendants from
     * the database, and records each queued id in shared preferences so later merges skip it. A
     * null or empty list, or a missing drive, returns without a message. After the loop the result
     * is 5010 with arg1 5001 unless every entry failed. An exception posts 5010 with arg1 5002 at
     * once and suppresses the final message. Used space is refreshed asynchronously in every case
     * except the early return.
     */
    private void deleteCloudFiles(ArrayList<FileModel> deleteList, RefreshHandler handler) {
        Drive fileService = DriveHolder.getDrive();
        if (deleteList == null || deleteList.size() <= 0 || fileService == null) {
            DriveDocsLogger.error(TAG, "delete files error: fileList or drive is null");
            return;
        }
        BatchRequest batch = fileService.batch();
        deleteFailCount = 0;
        deleteSuccessCount = 0;

        // total is reduced for each entry with a null id so the final partial batch still flushes
        // on the last valid entry.
        int total = deleteList.size();

        long startTimeReq = System.currentTimeMillis();
        int count = 0;
        int executed = 0;
        boolean hasException = false;
        String errorInfo = null;
        try {
            Set<String> idSet = SharedPreferenceUtil.getStringSet(
                    AppManager.getInstance().getContext(), "SP_NAME_DELETE_ID",
                    "SP_NAME_DELETE_ID_KEY", new HashSet<>());

            for (FileModel fileModel : deleteList) {
                String fileId = fileModel.getFileId();
                if (fileId == null) {
                    DriveDocsLogger.error(TAG, "fileId is null when deleting file");
                    total--;
                } else {
                    AbstractJsonClientRequest<Void> deleteRequest = fileService
                            .files().delete(fileId);
                    idSet.add(fileId);
                    deleteRequest.queue(batch, deleteCallback);
                    count++;
                }
                // A batch runs when new requests are pending and either 20 are queued or the last
                // valid entry is queued. Example: 45 valid ids flush at 20, 40 and 45. The count >
                // executed test stops a second run when a null-id entry comes right after a flush.
                if (count > executed && (count % 20 == 0 || total == count)) {
                    batch.execute();
                    executed = count;
                    batch = fileService.batch();
                }

                // Database removal runs for every entry, including those with null ids, and can
                // run before the batch holding that entry's request has executed.
                deleteFileRecursively(fileModel);

                // The whole id set is written back after every entry so that ids recorded so far
                // persist even if a later step throws.
                SharedPreferenceUtil.putStringSet(AppManager.getInstance().getContext(),
                        "SP_NAME_DELETE_ID", "SP_NAME_DELETE_ID_KEY", idSet);
            }
            DriveDocsLogger.info(TAG, "deleteFiles OK");
        } catch (Exception e) {
            DriveDocsLogger.error(TAG, "delete files info exception");
            errorInfo = e.getMessage();
            long endTime = System.currentTimeMillis();

            LinkedHashMap<String, String> eventMap = BiReportUtil.collectDomainInfo();
            eventMap.put("clientModule", CloudQueryManager.class.getSimpleName());
            eventMap.put("startTime", new Date(startTimeReq).toString());
            eventMap.put("endTime", new Date(endTime).toString());
            eventMap.put("interface", "deleteFileFromRecyele batch files.delete");
            eventMap.put("result", String.valueOf(5002));
            eventMap.put("errorInfo", errorInfo);
            BiReportUtil.reportOmEvent("671700000", eventMap);

            hasException = true;
            handler.sendMessage(handler.obtainMessage(5010,
                    5002, 0, "delete files info exception"));
        }

        DriveDocsLogger.info(TAG, "delete file all time = " +
                (System.currentTimeMillis() - startTimeReq));
        DriveDocsLogger.info(TAG, "delete file failDeleteCount = " + deleteFailCount);
        DriveDocsLogger.info(TAG, "delete file successDeleteCount = " + deleteSuccessCount);
        Message message;
        // Any outcome short of every entry failing counts as success; for example, 3 failures out
        // of 5 still sends arg1 5001, and entries with null ids count in the size but never as
        // failures.
        if (deleteFailCount < deleteList.size()) {
            message = new Message();
            message.what = 5010;
            message.arg1 = 5001;
        } else {
            message = handler.obtainMessage(5010,
                    5002, 0, errorInfo);
        }
        // After an exception the failure message has already been sent from the catch block, so
        // the summary message is skipped.
        if (!hasException) {
            handler.sendMessage(message);
        }
        CloudUiUtil.queryUsedSpaceAsync(AppContext.getAppContext(), null);
    }

    /**
     * Returns true only for a non-empty id found in the shared-preference set that
     * deleteCloudFiles writes; empty ids and an empty set give false.
     */
    private boolean isDeletedFileId(String fileId) {
        if (TextUtils.isEmpty(fileId)) {
            return false;
        }

        Set<String> idSet = SharedPreferenceUtil.getStringSet(
                AppManager.getInstance().getContext(), "SP_NAME_DELETE_ID",
                "SP_NAME_DELETE_ID_KEY", new HashSet<>());
        if (idSet == null || idSet.size() == 0) {
            return false;
        }

        return idSet.contains(fileId);
    }

    /**
     * Hides the cloud progress view and clears the list background; it works on views, so callers
     * on worker threads run it through handler.post.
     */
    final void hideCloudProgress(Activity activity) {
        if (activity == null) {
            return;
        }
        View cloudProgressLoadingView = activity.findViewById(ViewIds.id_progress_cloud_disk);
        if (cloudProgressLoadingView != null) {
            cloudProgressLoadingView.setVisibility(View.GONE);
        }
        View listView = activity.findViewById(ViewIds.cloud_disk_listview);
        if (listView != null) {
            listView.setBackground(null);
        }
    }

    /**
     * Copies each file into parentId with one request per file, without batching. A per-file
     * exception posts 5017 with arg1 5002 and the loop moves on. After the loop a 5017 success is
     * posted when the failure count is below the list size, so a mixed result sends both kinds of
     * message. Files with empty ids are skipped and do not count as failures.
     */
    private void copyCloudFiles(String parentId, List<File> fileList, RefreshHandler handler) {
        Drive fileService = DriveHolder.getDrive();
        if (fileList == null || fileList.size() <= 0 || TextUtils.isEmpty(parentId)
                || fileService == null) {
            DriveDocsLogger.error(TAG, "copy files error: fileList or drive is null or parent is empty");
            return;
        }

        int failCopyCount = 0;
        for (File file : fileList) {
            try {
                String fileId = file.getId();
                if (TextUtils.isEmpty(fileId)) {
                    DriveDocsLogger.debug(TAG, "copy fileId or parentId is null, name = " + file.getFileName());
                    continue;
                }
                // The caller's File object is changed to point at the new parent before it becomes
                // the copy body.
                file.setParentFolder(Collections.singletonList(parentId));
                Files.Copy copy = fileService.files().copy(fileId, file);
                String fields = "id,fileName,editedTime,createdTime,parentFolder," +
                        "mimeType,onLineViewLink,smallThumbnailDownloadLink,size,sha256";
                copy.setFields(fields);
                File file2 = copy.execute();

                if (file2 != null) {
                    DriveDocsLogger.debug(TAG, "copy files info success: fileId =  " +
                            file2.getId() + ", name = " + file2.getFileName());
                }
                DriveDocsLogger.info(TAG, "copy files info ok.");
            } catch (Exception e) {
                failCopyCount++;
                DriveDocsLogger.error(TAG, "copy files info exception");
                handler.sendMessage(handler.obtainMessage(5017,
                        5002, 0, "copy files info exception"));
            }
        }
        if (failCopyCount < fileList.size()) {
            Message message = new Message();
            message.what = 5017;
            message.arg1 = 5001;
            handler.sendMessage(message);
        }

    }

    /**
     * Server phase for recent files: it runs queryRecentFiles with a folder-excluding,
     * non-recycled query sorted by edit time, then name. With no drive or on an exception it hides
     * the progress view and reports 5019 with arg1 5002 and arg2 5003.
     */
    private void queryDriveFileListForRecent(RefreshHandler handler, Activity activity,
                                             String parentId) {
        if (handler == null) {
            DriveDocsLogger.info(TAG, "getDriveFileList handler is null");
            return;
        }
        Drive fileService = DriveHolder.getDrive();
        if (fileService == null) {
            DriveDocsLogger.error(TAG, "get files list error: drive is null");
            handler.post(() -> hideCloudProgress(activity));
            handler.sendMessage(handler.obtainMessage(5019,
                    5002, 5003,
                    "drive is null"));
            return;
        }
        try {
            Files.List request = fileService.files().list();
            // The shield map has to be loaded here because queryRecentFiles reads FileNameCache
            // without loading it.
            if (!FileNameCache.isLoaded()) {
                DatabaseUtil.getInstance().loadShieldMap();
            }
            queryRecentFiles(new ArrayList<>(), request,
                    "mimeType != 'application/vnd.huawei-apps.folder' and recycled = false",
                    "editedTime desc, fileName", pageSize,
                    "nextCursor," +
                    "files/id," +
                    "files/fileName," +
                    "files/editedTime," +
                    "files/createdTime," +
                    "files/parentFolder," +
                    "files/mimeType," +
                    "files/smallThumbnailDownloadLink," +
                    "files/size," +
                    "files/sha256," +
                    "files/properties",
                    parentId, handler);
        } catch (Exception e) {
            DriveDocsLogger.error(TAG, "getDriveFileListForRecent exception: " + e.getMessage());
            handler.post(() -> hideCloudProgress(activity));
            Handler commonUtil = CommonUtil.getInstance();
            if (commonUtil != null) {
                // The message is obtained from handler but sent through the CommonUtil handler,
                // and Handler.sendMessage makes that handler its target, so the error reaches the
                // same receiver as the normal list posts.
                commonUtil.sendMessage(handler.obtainMessage(5019,
                        5002, 5003, e));
            }
        }
    }

    /**
     * Moves files into destinationId by queuing updates that add the destination and remove each
     * file's first current parent, executing them in batches of up to 20 with the same flush rule
     * as deleteCloudFiles. After the input checks it resets the counters, moveResult and the limit
     * flag. Then it posts 5009 with moveResult, even after an exception, with arg1 5001 unless
     * every file failed, and finally reports one event per moved file.
     */
    private void moveCloudFiles(String destinationId, List<File> fileList,
                                RefreshHandler handler) {
        Drive fileService = DriveHolder.getDrive();
        if (fileList == null || fileList.size() <= 0 || TextUtils.isEmpty(destinationId) ||
                fileService == null) {
            DriveDocsLogger.error(TAG, "move files error: fileList or drive is null");
            return;
        }
        moveFailCount = 0;
        moveSuccessCount = 0;
        moveResult = new BatchResult();
        moveLimitReached = false;

        long startTimeReq = System.currentTimeMillis();
        BatchRequest batch = fileService.batch();
        int total = fileList.size();
        int count = 0;
        int executed = 0;
        try {
            for (File file : fileList) {
                String fileId = file.getId();
                // Entries with an empty id or empty first parent are skipped and removed from
                // total so the final batch still flushes.
                if (TextUtils.isEmpty(fileId) || TextUtils.isEmpty(file.getParentFolder().get(0))) {
                    DriveDocsLogger.debug(TAG, "move fileId or parentId is null, name = " + file.getFileName());
                    total--;
                } else {
                    // The file name is cleared on the caller's File before it is used as the
                    // update body, so only the parent change is sent along with the remaining
                    // fields.
                    file.setFileName(null);
                    Files.Update update = fileService.files().update(fileId, file);
                    update.setAddParentFolder(destinationId);
                    update.setRemoveParentFolder(file.getParentFolder().get(0));
                    update.queue(batch, moveCallback);
                    count++;
                }

                if (count > executed && (count % 20 == 0 || total == count)) {
                    batch.execute();
                    executed = count;
                    batch = fileService.batch();
                }
            }
            DriveDocsLogger.info(TAG, "move files info ok.");
        } catch (Exception e) {
            DriveDocsLogger.error(TAG, "move files info exception: ");
            long endTime = System.currentTimeMillis();

            LinkedHashMap<String, String> eventMap = BiReportUtil.collectDomainInfo();
            eventMap.put("clientModule", CloudQueryManager.class.getSimpleName());
            eventMap.put("startTime", new Date(startTimeReq).toString());
            eventMap.put("endTime", new Date(endTime).toString());
            eventMap.put("interface", "moveDriveFiles batch files.update");
            eventMap.put("result", String.valueOf(5002));
            eventMap.put("errorInfo", e.getMessage());
            BiReportUtil.reportOmEvent("671700000", eventMap);
        }

        DriveDocsLogger.info(TAG, "move files all time = " +
                (System.currentTimeMillis() - startTimeReq));
        DriveDocsLogger.info(TAG, "move file failMoveCount = " + moveFailCount);
        DriveDocsLogger.info(TAG, "move file successMoveCount = " + moveSuccessCount);

        Message message = new Message();
        message.what = 5009;
        message.obj = moveResult;
        if (moveFailCount < fileList.size()) {
            message.arg1 = 5001;
        } else {
            message.arg1 = 5002;
        }
        if (moveLimitReached) {
            // When the limit flag is set, arg2 carries the same numeric error code that
            // moveCallback matched.
            message.arg2 = Integer.parseInt("21014932");
        }
        handler.sendMessage(message);

        reportMoveEvents(handler);
    }

    /**
     * Queues the recent-files server phase as a separate FixTask through TaskManager's
     * single-argument submit.
     */
    private void queueRecentFileServerTask(RefreshHandler handler, Activity activity, String parentId) {
        FixTask task = new FixTask() {
            @Override
            public void execute() {
                DriveDocsLogger.info(TAG, "getDriveFileListForRecentFromServer start");
                queryDriveFileListForRecent(handler, activity, parentId);
                DriveDocsLogger.info(TAG, "getDriveFileListForRecentFromServer end");
            }

            @Override
            public String getTaskName() {
                return TAG + ".getFileModelListForRecentFromServer";
            }
        };
        TaskManager.getInstance().submit(task);
    }

    /**
     * Fetches only the names of the root's children and stores them as name-only models through
     * setFileModelList. With no drive or on an exception it only logs, and the previously stored
     * list stays in place.
     */
    private void fetchRootFileNames() {
        Drive drive = DriveHolder.getDrive();
        if (drive == null) {
            DriveDocsLogger.error(TAG, "getDriveFileListForRoot error: drive is null");
            return;
        }
        try {
            Files.List request = drive.files().list();
            ArrayList<File> fileList = new ArrayList<>();
            String title = "'root' in parentFolder and recycled = false";
            String fields = "nextCursor,files/fileName";
            fetchFileList(fileList, request, title, null, pageSize,
                    fields, null);

            ArrayList<FileModel> cacheFileList = new ArrayList<>();
            for (File file : fileList) {
                if (file != null && !TextUtils.isEmpty(file.getFileName())) {
                    FileModel fileModel = new FileModel();
                    fileModel.setFileName(file.getFileName());
                    cacheFileList.add(fileModel);
                }
            }
            setFileModelList(cacheFileList);
        } catch (Exception e) {
            DriveDocsLogger.error(TAG, "getDriveFileListForRoot exception: " + e.getMessage());
        }
    }

    /**
     * Maps cached rows whose isDirectory and isRecycled columns equal 1 by id, skipping null ids;
     * queryRecentFiles uses the map as its merge cache.
     */
    private HashMap<String, FileModel> loadDirectoryFileMap() {
        ArrayList<FileModel> cacheList = DatabaseUtil.getInstance().queryFiles(
                "isDirectory = ? AND isRecycled = ? ",
                new String[]{String.valueOf(1), String.valueOf(1)});
        HashMap<String, FileModel> fileModelMap = new HashMap<>();
        for (FileModel fileModel : cacheList) {
            if (fileModel.getFileId() != null) {
                fileModelMap.put(fileModel.getFileId(), fileModel);
            }
        }
        return fileModelMap;
    }

    public static CloudQueryManager getInstance() {
        return instance;
    }

    /**
     * Same scan as loadRecentFilesFromDb, but the SQL also requires fileType 307 and no
     * isSupportedFileType check runs in the loop. The early 5027 post of a copy at the 20th row
     * always happens here because there is no needNotify flag.
     */
    private ArrayList<FileModel> loadRecentDocumentsFromDb() {
        ArrayList<FileModel> modelList = new ArrayList<>();
        StringBuilder orderBuilder = new StringBuilder()
                .append("modifyTime").append(" desc")
                .append(", ").append("fileName");
        ArrayList<FileModel> cacheList = DatabaseUtil.getInstance().queryCloudFiles(
                "isDirectory = ? AND isRecycled = ? AND isCloudExist = ? AND fileType = 307",
                new String[]{String.valueOf(1), String.valueOf(1), String.valueOf(0)},
                orderBuilder.toString(), false);
        if (cacheList.isEmpty()) {
            DriveDocsLogger.info(TAG, "getDriveFileListForRecentFromDB list empty");
            return modelList;
        }
        if (!FileNameCache.isLoaded()) {
            DatabaseUtil.getInstance().loadShieldMap();
        }
        Map<String, String> fileIdsMap = FileNameCache.getCache();

        long startTime = HiDiskCommonUtil.getMillisThirtyDaysBefore(System.currentTimeMillis());
        for (FileModel fileModel : cacheList) {
            if (fileIdsMap.containsKey(fileModel.getFileId())) {
                continue;
            }
            boolean modifyTime = fileModel.getModifyTime() != null;
            if (modifyTime && TimeUtil.parseUtcToMillis(fileModel.getModifyTime()) < startTime) {
                break;
            }

            modelList.add(fileModel);

            if (modelList.size() == 20) {
                sendFileListMessage(new ArrayList<>(modelList), 5027);
            }
        }
        return modelList;
    }

    /**
     * Maps a server File to a FileModel. sha256 fills both the MD5 and the sha256 fields. The
     * thumbnail link becomes an empty string when it is missing or not a string. Created and
     * edited times are stored as formatted UTC strings, and the edited time is also stored in
     * milliseconds. Only the first parent is kept, and size is stored only for non-folders with a
     * positive size.
     */
    public FileModel toFileModel(File file) {
        FileModel fileModel = new FileModel();
        fileModel.setFileName(file.getFileName());
        fileModel.setFileMD5(file.getSha256());
        fileModel.setSmallThumbnailDownloadLink(
                file.get("smallThumbnailDownloadLink") instanceof String
                        ? (String) file.get("smallThumbnailDownloadLink") : "");
        if (file.getCreatedTime() != null) {
            fileModel.setCreateTime(DateTimeUtil.formatUtc(file.getCreatedTime()));
        }
        fileModel.setFileId(file.getId());
        fileModel.setCloudDirectory("application/vnd.huawei-apps.folder".equals(file.getMimeType()));
        if (file.getParentFolder() != null && file.getParentFolder().size() > 0) {
            fileModel.setFileParent(file.getParentFolder().get(0));
        }

        DateTime date = file.getEditedTime();
        if (date != null) {
            fileModel.setModifyTime(DateTimeUtil.formatUtc(date));
            fileModel.setLastModified(date.getValue());
        }

        if (!fileModel.isCloudDirectory()
                && file.getSize() != null && file.getSize() > 0) {
            fileModel.setFileSize(file.getSize());
        }
        int fileType = getFileType(file.getMimeType(), file.getFileName());
        fileModel.setCloudFileType(fileType);
        fileModel.setFileTypeForSort(fileType);
        fileModel.setFileCategory(ErrorClassifier.classify(fileModel.getCloudFileType()));
        fileModel.setOnLineViewLink(file.getOnLineViewLink());
        fileModel.setFileSha256(file.getSha256());
        Map<String, String> properties = file.getProperties();
        if (properties != null && properties.get("fileVersion") != null) {
            // A fileVersion property that is not a number makes parseInt throw
            // NumberFormatException out of this method.
            fileModel.setFileVersion(Integer.parseInt(properties.get("fileVersion")));
        }
        // Only type 307 gets a cached path applied during conversion.
        if (fileType == 307) {
            DocumentFileHelper.applyCachedPath(fileModel, "");
        }
        return fileModel;
    }

    /**
     * Cache-only read of parentId's children whose isRecycled column equals 1; unlike the load
     * methods above, it posts no message and sets no download flags.
     */
    public ArrayList<FileModel> loadFileParentListFromDb(String parentId) {
        String title = "fileParent = ? AND isRecycled = ? ";
        String[] query = new String[]{parentId, String.valueOf(1)};
        ArrayList<FileModel> modelList = DatabaseUtil.getInstance()
                .queryFiles(title, query);
        if (modelList.isEmpty()) {
            DriveDocsLogger.info(TAG, "getDriveFileParentListFromDB list empty");
        } else {
            DriveDocsLogger.info(TAG, "getDriveFileParentListFromDB list " + modelList.size());
        }
        return modelList;
    }

    /**
     * Passes isCallback true, so every list returned from here is sorted.
     */
    public ArrayList<FileModel> buildFileModelListForHandler(List<File> fileList,
                                                             Handler handler, String parentId,
                                                             boolean isRecycleBin) {
        return buildFileModelList(fileList, handler, parentId, isRecycleBin, true);
    }

    /**
     * Posts the cached recent files as 5019; loadRecentFilesFromDb may already have posted a
     * 20-item 5027 before this. An empty cache posts nothing.
     */
    public void sendRecentFileList() {
        ArrayList<FileModel> modelList = loadRecentFilesFromDb(true);
        if (modelList.isEmpty()) {
            return;
        }
        sendFileListMessage(modelList, 5019);
    }

    /**
     * Registers handler through CommonUtil.setInstance before queuing work, because
     * sendFileListMessage drops messages when no handler is registered. The task loads the
     * download URL map, posts the cached recent files and then queues the server phase, so the
     * cached list is posted before the server phase is queued.
     */
    public void loadRecentFiles(RefreshHandler handler, Activity activity, String parentId) {
        CommonUtil.setInstance(handler);
        FixTask task = new FixTask() {
            @Override
            public void execute() {
                DriveDocsLogger.info(TAG, "getDriveFileListForRecentFromDB start");
                CloudUrlMap.setUrlMap(DownloadDbManager.getInstance().queryAll());
                sendRecentFileList();
                DriveDocsLogger.info(TAG, "getDriveFileListForRecentFromDB end");
                queueRecentFileServerTask(handler, activity, parentId);
            }

            @Override
            public String getTaskName() {
                return TAG + ".getFileModelListForRecent";
            }
        };
        TaskManager.getInstance().submit(task);
    }

    public void renameFile(File file, RefreshHandler handler) {
        FixTask task = new FixTask() {
            @Override
            public void execute() {
                // Runs renameCloudFile inside a FixTask submitted with submit(task, false).
                renameCloudFile(file, handler);
            }

            @Override
            public String getTaskName() {
                return TAG + ".renameFileName";
            }
        };
        TaskManager.getInstance().submit(task, false);
    }

    public void createDocument(String fileName,  int fileType, String parentId,
                               RefreshHandler handler) {
        FixTask task = new FixTask() {
            @Override
            public void execute() {
                createCloudDocument(fileName, fileType, parentId, handler);
            }

            @Override
            public String getTaskName() {
                return TAG + ".createDocument";
            }
        };
        TaskManager.getInstance().submit(task, false);
    }

    /**
     * Server phase for a non-root folder: it lists parentId's children with the given recycled
     * flag, merges local fields from cacheFileList, replaces the database rows under parentId and
     * posts 5006 with arg2 5029. With no drive or on an exception it hides the progress view and
     * posts 5006 with arg1 5002 and arg2 5004.
     */
    public void loadSecondFileList(String parentId, Handler handler, Activity activity,
                                   String containers, boolean recycled,
                                   ArrayList<FileModel> cacheFileList) {
        Drive fileService = DriveHolder.getDrive();
        if (fileService == null) {
            DriveDocsLogger.error(TAG, "getDriveSecondFileList error: drive is null");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    hideCloudProgress(activity);
                }
            });
            handler.sendMessage(handler.obtainMessage(5006,
                    5002, 5004,
                    "drive is null"));
            return;
        }
        long startTimeReq = System.currentTimeMillis();
        try {
            DriveDocsLogger.info(TAG, "getFileList start");
            Files.List request = fileService.files().list();
            // parentId is quoted directly into the query text; for example, "abc" with recycled
            // false gives "'abc' in parentFolder and recycled = false", while containers is passed
            // to the request separately.
            String title = "'" + parentId + "' in parentFolder and recycled = " + recycled;

            ArrayList<File> fileList = new ArrayList<>();
            String fields = "nextCursor," +
                    "files/id," +
                    "files/fileName," +
                    "files/editedTime," +
                    "files/createdTime," +
                    "files/parentFolder," +
                    "files/mimeType," +
                    "files/smallThumbnailDownloadLink," +
                    "files/size," +
                    "files/sha256," +
                    "files/properties";
            fetchFileList(fileList, request, title, null, pageSize,
                    fields, containers);
            DriveDocsLogger.info(TAG, "getFileList end");
            Message message = new Message();
            DriveDocsLogger.info(TAG, "getFileModelList start");
            ArrayList<FileModel> modelList = mergeFileModelList(fileList, cacheFileList);
            DriveDocsLogger.info(TAG, "getFileModelList end");
            modelList = DatabaseUtil.getInstance().replaceAndQueryFiles(parentId, modelList);
            DriveDocsLogger.info(TAG, "fix downloadItem start");
            if (modelList.size() > 0) {
                for (FileModel fileModel : modelList) {
                    boolean isCloudDirectory = fileModel.isCloudDirectory();
                    if (!isCloudDirectory) {
                        boolean isDownloaded = DownloadDbManager.getInstance().isCached(fileModel);
                        fileModel.setDownloaded(isDownloaded);
                        CloudUtil.updateUploadStatus(fileModel);
                    }
                }
            }
            DriveDocsLogger.info(TAG, "fix downloadItem end");

            message.what = 5006;
            message.obj = new FileListResult(parentId, modelList);
            message.arg2 = 5029;
            message.arg1 = 5001;
            handler.sendMessage(message);
        } catch (Exception e) {
            DriveDocsLogger.error(TAG, "getDriveSecondFileList exception: ");
            long endTime = System.currentTimeMillis();

            LinkedHashMap<String, String> eventMap = BiReportUtil.collectDomainInfo();
            eventMap.put("clientModule", CloudQueryManager.class.getSimpleName());
            eventMap.put("startTime", new Date(startTimeReq).toString());
            eventMap.put("endTime", new Date(endTime).toString());
            eventMap.put("interface", "getDriveSecondFileList files.list");
            eventMap.put("result", String.valueOf(5002));
            eventMap.put("errorInfo", e.getMessage());
            BiReportUtil.reportOmEvent("671700000", eventMap);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    hideCloudProgress(activity);
                }
            });
            handler.sendMessage(
                    handler.obtainMessage(5006,
                            5002, 5004, e));
        }
    }

    /**
     * Fetches one file's metadata and posts 5033 with arg2 110: arg1 5001 with the converted model
     * on success, or arg1 5002 with a null payload when there is no drive or the request fails.
     * The id-only model created first is replaced on success and is not sent on failure.
     */
    public void loadFileModel(String fileId, RefreshHandler handler) {
        Drive fileService = DriveHolder.getDrive();
        FileModel fileModel = new FileModel();
        fileModel.setFileId(fileId);

        if (fileService == null) {
            DriveDocsLogger.error(TAG, "getFileParentId files service is null ");
            sendResultMessage(5033, 5002,
                    110, null, handler);
            return;
        }

        try {
            Files.Get get = fileService.files().get(fileId);
            String fields = "id,fileName,editedTime,createdTime," +
                    "parentFolder,mimeType,onLineViewLink,smallThumbnailDownloadLink," +
                    "size,sha256";
            get.setFields(fields);
            File file = get.execute();
            fileModel = toFileModel(file);

            sendResultMessage(5033, 5001,
                    110, fileModel, handler);
        } catch (Exception e) {
            DriveDocsLogger.error(TAG, "getDriveFileModel exception: " + e.getMessage());

            sendResultMessage(5033, 5002,
                    110, null, handler);
        }
    }

    /**
     * Builds a SecondFileModelTask with these arguments and submits it; that task posts the cached
     * list and then queues the server fetch.
     */
    public void loadDriveSecondFileList(String parentFileId, RefreshHandler handler,
                                        Activity activity, String containers,
                                        boolean recycled, boolean loadParentInfo, String fileId) {
        SecondFileModelTask task = new SecondFileModelTask(this, handler,
                loadParentInfo, fileId, parentFileId, activity, containers, recycled);
        TaskManager.getInstance().submit(task, false);
    }

    public void createCloudFolders(String folderName, String parentId,
                                   RefreshHandler handler) {
        FixTask task = new FixTask() {
            @Override
            public void execute() {
                createCloudFolder(folderName, parentId, handler);
            }

            @Override
            public String getTaskName() {
                return TAG + ".createCloudFolders";
            }
        };
        TaskManager.getInstance().submit(task, false);
    }

    public void copyFilesAsync(String parentId, List<File> fileList, RefreshHandler handler) {
        FixTask task = new FixTask() {
            @Override
            public void execute() {
                copyCloudFiles(parentId, fileList, handler);
            }

            @Override
            public String getTaskName() {
                return TAG + ".copyFileList";
            }
        };
        TaskManager.getInstance().submit(task, false);
    }

    /**
     * Stores the reference it is given; synchronized together with getFileModelList so a reader
     * sees the latest assignment.
     */
    public synchronized void setFileModelList(ArrayList<FileModel> fileModelList) {
        this.fileModelList = fileModelList;
    }

    public void deleteFileFromRecycle(ArrayList<FileModel> fileList, RefreshHandler handler) {
        FixTask task = new FixTask() {
            @Override
            public void execute() {
                deleteCloudFiles(fileList, handler);
            }

            @Override
            public String getTaskName() {
                return TAG + ".deleteFileFromRecycle";
            }
        };
        TaskManager.getInstance().submit(task, false);
    }

    /**
     * Pages through a listing with a first page size of 20. When the running fileCount reaches
     * exactly 20, it posts 5024 with sorted models built from everything collected in files so far
     * and raises later page sizes to pageSize. Because fileCount is a field, a call with
     * resetCount false continues from the previous total; if that total is already 25, it never
     * equals 20, so nothing is posted early and the page size stays at 20.
     */
    public void fetchFilesAndNotify(List<File> files, Files.List request, String title,
                                    int pageSize, String showFields, String containers,
                                    Handler handler, boolean resetCount) throws IOException{
        fileCount = resetCount ? 0 : fileCount;
        String pageToken = "";
        int maxResults = 20;
        request.setCursor(null);
        do {
            request.setQueryParam(title).setPageSize(maxResults);
            request.setFields(showFields);
            if (containers != null) {
                request.setContainers(containers);
            }
            if (!TextUtils.isEmpty(pageToken)) {
                request.setCursor(pageToken);
            }

            FileList fileList = request.execute();
            if (fileList == null) {
                break;
            }
            if (fileList.getFiles() != null) {
                for (File file : fileList.getFiles()) {
                    files.add(file);
                    fileCount++;
                    DriveDocsLogger.debugFlagged(TAG, "getFileList, file: " + file.getId(),true);
                    if (fileCount == 20) {
                        ArrayList<FileModel> modelList =
                                buildFileModelListForHandler(files, handler, null, false);
                        Message message = new Message();
                        message.what = 5024;
                        message.obj = modelList;
                        message.arg1 = 5001;
                        message.arg2 = 5003;
                        handler.sendMessage(message);
                        // The new size takes effect from the next page, because setPageSize runs
                        // at the top of each loop pass.
                        maxResults = pageSize;
                    }
                }
            }
            String nextCursor = fileList.getNextCursor();
            if (TextUtils.isEmpty(nextCursor) || pageToken.equals(nextCursor)) {
                break;
            }
            pageToken = nextCursor;
        } while (true);
        DriveDocsLogger.info(TAG, "getFileList: get files count = " + fileCount);
    }

    /**
     * Collects every page of a listing into fileList, setting the query, the order and the
     * containers only when they are given. Paging stops on a null response, a missing cursor or a
     * cursor equal to the previous one. Request exceptions propagate to the caller, and files
     * already added stay in fileList.
     */
    public void fetchFileList(List<File> fileList, Files.List request, String title,
                              String orderName, int pageSize, String showFields,
                              String parentId) throws IOException {
        String pageToken = "";
        int fileCount = 0;
        // Clears any cursor the shared request object still holds before the first page is
        // requested.
        request.setCursor(null);
        do {
            request.setPageSize(pageSize).setFields(showFields);
            if (!TextUtils.isEmpty(title)) {
                request.setQueryParam(title);
            }
            if (!TextUtils.isEmpty(orderName)) {
                request.setOrderBy(orderName);
            }
            if (parentId != null) {
                request.setContainers(parentId);
            }
            if (!TextUtils.isEmpty(pageToken)) {
                request.setCursor(pageToken);
            }

            FileList files = request.execute();
            if (files == null) {
                break;
            }
            if (files.getFiles() != null) {
                for (File file : files.getFiles()) {
                    fileList.add(file);
                    fileCount++;
                    DriveDocsLogger.debugFlagged(TAG, "getFileList, file: " + file.getId(), true);
                }
            }

            String nextCursor = files.getNextCursor();
            if (TextUtils.isEmpty(nextCursor) || pageToken.equals(nextCursor)) {
                break;
            }
            pageToken = nextCursor;
        } while (true);
        DriveDocsLogger.info(TAG, "getFileList: get files count = " + fileCount);
    }

    /**
     * Queues fetchRootFileNames as a FixTask through TaskManager's single-argument submit.
     */
    public void queueRootFileListTask() {
        FixTask task = new FixTask() {
            @Override
            public void execute() {
                fetchRootFileNames();
            }

            @Override
            public String getTaskName() {
                return TAG + ".getFileModelListForRoot";
            }
        };
        TaskManager.getInstance().submit(task);
    }

    /**
     * Same flow as loadRecentFiles, but the cache phase posts only type 307 documents through
     * sendDocumentFileList, while the server phase still runs the general recent-files query.
     */
    public void queueMarkdownFileListTask(RefreshHandler handler, Activity activity,
                                     String parentId) {
        CommonUtil.setInstance(handler);
        FixTask task = new FixTask() {
            @Override
            public void execute() {
                DriveDocsLogger.info(TAG, "getMarkDownFileModelListForRoot start");
                CloudUrlMap.setUrlMap(DownloadDbManager.getInstance().queryAll());
                sendDocumentFileList();
                DriveDocsLogger.info(TAG, "getMarkDownFileModelListForRoot end");
                queueRecentFileServerTask(handler, activity, parentId);
            }

            @Override
            public String getTaskName() {
                return TAG + ".getMarkDownFileModelListForRoot";
            }
        };
        TaskManager.getInstance().submit(task);
    }

    /**
     * Runs loadFileModel in a FixTask, so the result arrives as a 5033 message; the task name is
     * the same one renameFile uses.
     */
    public void queueFileRenameTask(String fileId, RefreshHandler handler) {
        FixTask task = new FixTask() {
            @Override
            public void execute() {
                loadFileModel(fileId, handler);
            }

            @Override
            public String getTaskName() {
                return TAG + ".renameFileName";
            }
        };
        TaskManager.getInstance().submit(task, false);
    }

    /**
     * Resolves "root" to the fetched root id for destinationParentId, which moveCallback writes
     * into database rows, while moveCloudFiles still receives the original destination string. If
     * the lookup throws, the task returns before moving anything and posts no message; if it
     * returns null, destinationParentId stays "root".
     */
    public void queueMoveFileListTask(String destination, List<File> fileList, RefreshHandler handler) {
        FixTask task = new FixTask() {
            @Override
            public void execute() {
                destinationParentId = destination;
                try {
                    if (destination.equals("root")) {
                        Drive drive = DriveHolder.getDrive();
                        Files.Get get = drive.files().get("root");
                        File rootFolder = get.setFields("id").execute();
                        if (rootFolder != null) {
                            destinationParentId = rootFolder.getId();
                        }
                    }
                } catch (Exception e) {
                    DriveDocsLogger.error(TAG, "get Root ID exception ");
                    return;
                }
                moveCloudFiles(destination, fileList, handler);
            }

            @Override
            public String getTaskName() {
                return TAG + ".moveFileList";
            }
        };
        TaskManager.getInstance().submit(task, false);
    }

    /**
     * Posts cached type-307 documents as 5019; an empty result posts nothing.
     */
    public void sendDocumentFileList() {
        ArrayList<FileModel> modelList = loadRecentDocumentsFromDb();
        if (modelList.isEmpty()) {
            return;
        }
        sendFileListMessage(modelList, 5019);
    }

    /**
     * Submits the root listing's first phase, which later queues RootServerFetchTask for the
     * server phase.
     */
    public void queueRootFileModelTask(RefreshHandler handler, Activity activity,
                                     String parentId) {
        RootFileModelTask task = new RootFileModelTask(this, handler, activity,
                parentId);
        TaskManager.getInstance().submit(task, false);
    }

    /**
     * Builds the id path from the root down to fileId and posts it as 5026. It fetches the root
     * id, walks up with collectParentChain and then puts the root id at index 0. If the root fetch
     * fails, null is placed at index 0 and the walk has no root stop. The local rootId shadows the
     * field and does not update it.
     */
    public void loadFileParentInfo(String fileId, RefreshHandler handler) {
        ArrayList<String> parentIds = new ArrayList<>();
        File rootFolder = null;
        Drive fileService = DriveHolder.getDrive();

        try {
            Files.Get fetchRequest = fileService.files().get("root");
            rootFolder = fetchRequest.setFields("id").execute();
        } catch (Exception e) {
            DriveDocsLogger.error(TAG, "getFileParentInfo root exception: ");
        }

        String rootId = null;
        if (rootFolder != null) {
            rootId = rootFolder.getId();
        }
        collectParentChain(fileId, parentIds, rootId);
        parentIds.add(0, rootId);
        Message message = new Message();
        message.what = 5026;
        message.obj = parentIds;
        handler.sendMessage(message);
    }

    public synchronized ArrayList<FileModel> getFileModelList() {
        return fileModelList;
    }

    /**
     * Sets rootId to an empty string, which TextUtils.isEmpty treats as unset, so the next
     * RootFileModelTask fetches the root id again.
     */
    public void resetRootId() {
        rootId = "";
    }
}
