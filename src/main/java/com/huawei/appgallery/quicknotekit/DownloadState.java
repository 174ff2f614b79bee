/*
 * Mutable holder for one download's progress: start and end times, an offset, a retry count, and
 * finished and paused flags, with plain getters and setters and no checks or synchronization.
 */
package com.huawei.appgallery.quicknotekit;

public class DownloadState {
    private long startTime;
    private long endTime;
    private boolean finished;
    private boolean paused;

    private long offset;
    /**
     * All fields start at zero or false and keep that value until their setter runs.
     */
    private int retryCount;

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public long getOffset() {
        return this.offset;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public boolean isFinished() {
        return this.finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean isPaused() {
        return this.paused;
    }
}
