/*
 * Runs the first phase of a non-root folder listing. If asked, it first posts the parent id chain
 * as 5026 through loadFileParentInfo. It then reloads the download URL map and posts the cached
 * children of parentFileId, and finally submits SecondServerFetchTask, which reads this task's
 * fields and the cached rows.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;

import com.huawei.appgallery.drive.docs.model.cloud.CloudUrlMap;
import com.huawei.appgallery.drive.docs.task.frame.TaskManager;

import java.util.ArrayList;

class SecondFileModelTask extends FixTask {
    private static final String TAG = "CloudQueryManager";

    /**
     * Fields are package-private because SecondServerFetchTask reads them when the server phase
     * runs.
     */
    final String fileId;
    final String parentFileId;
    final Activity activity;
    final String containers;
    final boolean recycled;
    final boolean loadParentInfo;
    final RefreshHandler handler;

    final CloudQueryManager manager;
    SecondFileModelTask(CloudQueryManager manager, RefreshHandler handler,
                                   boolean loadParentInfo, String fileId, String parentFileId,
                                   Activity activity, String containers, boolean recycled) {
        this.manager = manager;
        this.handler = handler;
        this.loadParentInfo = loadParentInfo;
        this.fileId = fileId;
        this.parentFileId = parentFileId;
        this.activity = activity;
        this.containers = containers;
        this.recycled = recycled;
    }

    @Override
    public void execute() {
        if (handler == null) {
            DriveDocsLogger.info(TAG, "getSecondFileModelList handler is null");
            return;
        }
        // The parent chain lookup makes network calls and runs before the cache read, so it delays
        // the cached list.
        if (loadParentInfo) {
            manager.loadFileParentInfo(fileId, handler);
        }

        DriveDocsLogger.debug(TAG, "parentFileId is " + parentFileId);
        CloudUrlMap.setUrlMap(DownloadDbManager.getInstance().queryAll());
        DriveDocsLogger.info(TAG, "getOtherDriveFileListFromDB start");
        // The cached list is kept to serve as the merge cache for the server phase, even when it
        // is empty.
        ArrayList fileModelArrayList = manager.loadOtherDriveFileListFromDB(handler, parentFileId);
        DriveDocsLogger.info(TAG, "getOtherDriveFileListFromDB end");

        SecondServerFetchTask secondServerFetchTask =
                new SecondServerFetchTask(this, fileModelArrayList);
        TaskManager.getInstance().submit(secondServerFetchTask, false);
    }

    @Override
    public String getTaskName() {
        return TAG + ".getSecondFileModelList";
    }
}
