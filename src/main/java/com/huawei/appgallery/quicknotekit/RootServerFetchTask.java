/*
 * Runs the second phase of the root listing: it calls fetchRootFileListFromServer with the first
 * task's handler, activity and parentId, the drive that task resolved, and the cached rows as
 * merge input.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.cloud.services.drive.Drive;

import java.util.ArrayList;

class RootServerFetchTask extends FixTask {
    private static final String TAG = "CloudQueryManager";

    /**
     * Holds the FileModel list returned by loadRootDriveFileListFromDb, passed on unchanged as
     * cacheFileList.
     */
    private final ArrayList fileList;
    private final Drive drive;
    private final RootFileModelTask rootFileModelTask;
    protected RootServerFetchTask(RootFileModelTask task, Drive drive, ArrayList cacheFileList) {
        this.rootFileModelTask = task;
        this.drive = drive;
        this.fileList = cacheFileList;
    }

    @Override
    public void execute() {
        DriveDocsLogger.info(TAG, "getRootDriveFileListFromServer start");
        rootFileModelTask.manager.fetchRootFileListFromServer(rootFileModelTask.handler,
                rootFileModelTask.activity, rootFileModelTask.parentId, drive, fileList);
        DriveDocsLogger.info(TAG, "getRootDriveFileListFromServer end");
    }

    @Override
    public String getTaskName() {
        return TAG + ".getRootDriveFileListFromServer";
    }
}
