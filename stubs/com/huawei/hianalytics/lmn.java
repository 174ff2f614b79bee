// Stand-in for the HiAnalytics SDK's minified AB-testing manager: the app context (set once, by the first
// initialisation), the analytics instance the experiment events go to, the sync interval (milliseconds) and the
// thread syncs run on.
package com.huawei.hianalytics;

import android.content.Context;

import com.huawei.hianalytics.process.HiAnalyticsInstance;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class lmn {
    public static final lmn ghi = new lmn();

    /** Guards the one-time setting of the context. */
    public final Object klm = new Object();

    public volatile Context lmn;

    public volatile HiAnalyticsInstance ikl;

    public final ExecutorService ijk = Executors.newSingleThreadExecutor();

    public volatile long hij;

    private long lastSyncTime;

    private lmn() {
    }

    /**
     * Whether a sync with the server is due: none has run yet, or the interval has passed since the last.
     * When it is, now becomes the time of the last sync.
     */
    public synchronized boolean lmn() {
        long now = System.currentTimeMillis();
        if (lastSyncTime != 0 && now - lastSyncTime < hij) {
            return false;
        }
        lastSyncTime = now;
        return true;
    }
}
