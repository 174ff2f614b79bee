package com.huawei.appgallery.quicknotekit;

/**
 * A granted period: when it started and how long it lasts, both in milliseconds.
 */
public class PeriodRecord {
    private long startTime;

    private long timeout;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }
}
