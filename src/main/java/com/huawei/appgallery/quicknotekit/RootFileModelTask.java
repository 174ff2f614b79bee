/*
 * Runs the first phase of the root folder listing. It makes sure the manager's rootId is set,
 * posts the cached root rows from the database, and then submits RootServerFetchTask with those
 * rows as the merge cache for the server phase. A null handler ends the task silently; a missing
 * drive hides the progress view and posts 5006 with arg1 5002.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.text.TextUtils;

import com.huawei.appgallery.drive.docs.model.cloud.CloudUrlMap;
import com.huawei.appgallery.drive.docs.task.frame.TaskManager;
import com.huawei.appgallery.drive.docs.utils.DriveHolder;
import com.huawei.cloud.services.drive.Drive;
import com.huawei.cloud.services.drive.Drive.Files;
import com.huawei.cloud.services.drive.model.File;

import java.util.ArrayList;

class RootFileModelTask extends FixTask {
    private static final String TAG = "CloudQueryManager";

    /**
     * Fields are package-private so RootServerFetchTask and RootFileErrorHandler can read them
     * when they run.
     */
    final RefreshHandler handler;

    final CloudQueryManager manager;
    final Activity activity;
    final String parentId;
    protected RootFileModelTask(CloudQueryManager manager, RefreshHandler handler, Activity activity,
                             String parentId) {
        this.manager = manager;
        this.handler = handler;
        this.activity = activity;
        this.parentId = parentId;
    }

    @Override
    public void execute() {
        if (handler == null) {
            DriveDocsLogger.info(TAG, "getRootFileModelList handler is null");
            return;
        }
        Drive drive = DriveHolder.getDrive();
        if (drive == null) {
            DriveDocsLogger.error(TAG, "getRootFileModelList error: drive is null");
            handler.post(new RootFileErrorHandler(this));
            handler.sendMessage(handler.obtainMessage(5006,
                    5002, 5004, "drive is null"));
            return;
        }
        try {
            // The root id is fetched once and kept on the manager until resetRootId clears it; a
            // null or empty reply ends the task with only a log line.
            if (TextUtils.isEmpty(manager.rootId)) {
                Files.Get get = drive.files().get("root");
                File root = get.setFields("id").execute();
                if (root != null && !TextUtils.isEmpty(root.getId())) {
                    manager.rootId = root.getId();
                } else {
                    DriveDocsLogger.error(TAG, "query root file error");
                    return;
                }
            }
            DriveDocsLogger.debug(TAG, "rootId is " + manager.rootId);
            CloudUrlMap.setUrlMap(DownloadDbManager.getInstance().queryAll());
            DriveDocsLogger.info(TAG, "getRootDriveFileListFromDB start");
            // The cached list is queried with the real root id and is passed to the server phase
            // even when it is empty.
            ArrayList fileList = manager.loadRootDriveFileListFromDb(handler, manager.rootId);
            DriveDocsLogger.info(TAG, "getRootDriveFileListFromDB end");
            RootServerFetchTask rootServerFetchTask = new RootServerFetchTask(this, drive, fileList);
            // The server fetch runs as a separate task, so the cached list is posted first.
            TaskManager.getInstance().submit(rootServerFetchTask, false);
        } catch (Exception e) {
            DriveDocsLogger.error(TAG, "getRootFileModelList exception: ");
            // Exceptions from the root lookup or the cache read post 5006 with arg1 5002, arg2
            // 5004 and the exception itself.
            handler.sendMessage(handler.obtainMessage(5006,
                    5002, 5004, e));
        }
    }

    @Override
    public String getTaskName() {
        return TAG + ".getRootFileModelList";
    }
}
