/*
 * Runs the server phase of a non-root folder listing by calling loadSecondFileList with the first
 * task's folder id, handler, activity, containers and recycled flag, and the cached rows that task
 * loaded.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.ArrayList;

class SecondServerFetchTask extends FixTask {
    private static final String TAG = "CloudQueryManager";

    private final SecondFileModelTask task;
    /**
     * Cached FileModel rows from loadOtherDriveFileListFromDB, passed unchanged as the merge
     * cache.
     */
    private final ArrayList fileModels;
    protected SecondServerFetchTask(SecondFileModelTask task, ArrayList fileModels) {
        this.task = task;
        this.fileModels = fileModels;
    }

    @Override
    public void execute() {
        DriveDocsLogger.info(TAG, "getDriveSecondFileListFromServer start");
        task.manager.loadSecondFileList(task.parentFileId, task.handler, task.activity,
                task.containers, task.recycled, fileModels);
        DriveDocsLogger.info(TAG, "getDriveSecondFileListFromServer end");
    }

    @Override
    public String getTaskName() {
        return TAG + ".getDriveSecondFileListFromServer";
    }
}
