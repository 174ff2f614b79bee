package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.framework.common.Utils;

/**
 * The timing of one stage of a request over a connection: it starts when the stats are made and ends at
 * finish. The flag picks the clock: elapsed real time, or wall-clock time.
 */
public abstract class ConnectionStats extends TimingMetricsBase {
    private final boolean elapsed;

    private long startTime;

    private long endTime;

    protected ConnectionStats(boolean elapsed) {
        this.elapsed = elapsed;
        this.startTime = Utils.getCurrentTime(elapsed);
    }

    /** How long the stage took, in milliseconds. */
    public abstract long getElapsedTime();

    /** The bytes still to be transferred in this stage. */
    public abstract long getPendingBytes();

    protected static long maxTime(long first, long second) {
        return Math.max(first, second);
    }

    /** Ends the stage now. */
    public void finish() {
        this.endTime = Utils.getCurrentTime(elapsed);
    }

    /** Drops the stage: a cancelled stage reports no times. */
    public void cancel() {
        this.startTime = 0;
        this.endTime = 0;
    }

    @Override
    public void setEndTime(long time) {
        this.endTime = time;
    }

    @Override
    public long getStartTime() {
        return startTime;
    }

    @Override
    public long getEndTime() {
        return endTime;
    }
}
