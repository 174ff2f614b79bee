package com.huawei.appgallery.quicknotekit;

/**
 * When one stage of a request over a network stack started and ended, in milliseconds.
 */
public abstract class TimingMetricsBase {
    public abstract void setEndTime(long time);

    public abstract long getStartTime();

    public abstract long getEndTime();
}
