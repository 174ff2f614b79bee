/*
 * Keeps one drive file search in a shared singleton. Each submit wraps the handler, path and tag
 * in a new search, cancels the handle left by the previous submit, and gives the new search to the
 * executor. cancelTask drops the current handle.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Handler;

/**
 * 后台线程管理
 *
 */
public class BackgroundTaskManager {
    private static BackgroundTaskManager instance = null;
    private PoolEntry executor = new PoolEntry(1);
    private UploadCancellable currentTask = null;

    /**
     * Synchronized with cancelTask, so a cancel cannot run between dropping the old handle and
     * storing the new one.
     */
    private synchronized void replaceTask(DriveFileSearchThread searchThread) {
        if (this.currentTask != null) {
            this.currentTask.cancel();
            this.currentTask = null;
        }
        this.currentTask = this.executor.submit(searchThread);
    }

    public static synchronized BackgroundTaskManager getInstance() {
        BackgroundTaskManager backgroundTaskManager;
        synchronized (BackgroundTaskManager.class) {
            if (instance == null) {
                instance = new BackgroundTaskManager();
            }
            backgroundTaskManager = instance;
        }
        return backgroundTaskManager;
    }

    public synchronized void cancelTask() {
        if (this.currentTask != null) {
            this.currentTask.cancel();
            this.currentTask = null;
        }
    }

    public void submit(Handler handler, String path, String tag) {
        replaceTask(new DriveFileSearchThread(handler, path, tag));
    }
}
