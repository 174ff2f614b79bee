/*
 * Wraps a future together with its creation time so callers can tell whether it is still recent.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.SystemClock;

import java.util.concurrent.Future;

public class TimedFuture {
    private final Future<com.huawei.hms.framework.network.grs.g.d> future;
    private final long createdTime;

    public TimedFuture(Future<com.huawei.hms.framework.network.grs.g.d> future) {
        this.future = future;
        this.createdTime = SystemClock.elapsedRealtime();
    }

    public Future<com.huawei.hms.framework.network.grs.g.d> getFuture() {
        return future;
    }

    /**
     * True for 300,000 ms after creation. The time comes from elapsedRealtime, which counts deep
     * sleep and ignores wall-clock changes.
     */
    public boolean isFresh() {
        return SystemClock.elapsedRealtime() - createdTime <= 300 * 1000L;
    }
}
