/*
 * Turns download events for one DownloadTask into messages on the task's own Handler: what 1 for
 * progress, what 2 for finished, and any caller-chosen code through sendMessage. Paused, canceled
 * and last-progress values are held here for other download code to set and read. Of these, only
 * cancellation changes behaviour in this class, by silencing progress updates.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Handler;

import com.huawei.appgallery.drive.docs.model.cloud.DownloadTask;

/**
 * download callback
 */
public class FileDownloadCallback implements DownloadCallback {
    private boolean paused = false;
    private boolean isCanceled = false;
    private int lastProgress = 0;
    private DownloadTask downloadTask;
    private Handler handler;

    public FileDownloadCallback(DownloadTask downloadTask) {
        this.downloadTask = downloadTask;
        this.handler = downloadTask.getHandler();
    }

    /**
     * Each call marks the task status 1 and posts the progress as arg2. The downloaded length only
     * moves forward: item size 2000 at progress 35 records 700, and a later progress of 30 leaves
     * it at 700.
     */
    public void updateProgress(int progress) {
        if (!this.isCanceled) {
            this.downloadTask.setItemStatus(1);
            if (progress > this.lastProgress) {
                this.lastProgress = progress;
                long itemSize = this.downloadTask.getItemSize() * progress / 100L;
                this.downloadTask.setFileDownlen(itemSize);
            }
            this.handler.sendMessage(this.handler.obtainMessage(1, 0, progress, this.downloadTask));
        }
    }

    public void sendMessage(int what, int status, Object obj) {
        // Here the status travels in arg1, unlike progress messages, which carry the progress in
        // arg2.
        this.handler.sendMessage(this.handler.obtainMessage(what, status, 0, obj));
    }

    public void setPaused(boolean isPaused) {
        this.paused = isPaused;
    }

    public boolean isPaused() {
        return this.paused;
    }

    public void setLastProgress(int progress) {
        this.lastProgress = progress;
    }

    public void setCanceled(boolean canceled) {
        this.isCanceled = canceled;
    }

    public boolean isCanceled() {
        return this.isCanceled;
    }

    public void notifyFinished() {
        this.handler.sendMessage(this.handler.obtainMessage(2, 0, 0, this.downloadTask));
    }

    /**
     * Logs the loss of network and reports it as handled by returning true.
     */
    public boolean handleNetworkDisabled() {
        AppLog.info("FileDownloadCallback", "network disable");
        return true;
    }
}
