/*
 * Process-wide singleton gate that lets one caller through per 3000 ms window: isLock returns
 * false and restarts the window only once that much elapsed realtime has passed since the last
 * pass, otherwise true.
 */
package com.huawei.hms.mlsdk.dynamic.util;

import android.os.SystemClock;

import com.huawei.hms.ml.common.utils.SmartLog;

public class TimerAssist {

    private static final String TAG = "TimerAssist";

    private static final long DIFF_DETECT_TIME = 3000L;

    private long start = -1;

    public synchronized boolean isLock() {
        // Example: after a pass at 10000 ms, a call at 12999 ms returns true, while a call at
        // 13000 ms returns false and moves start to 13000.
        if (SystemClock.elapsedRealtime() - start < DIFF_DETECT_TIME) {
            return true;
        } else {
            start = SystemClock.elapsedRealtime();
            SmartLog.i(TAG, "unlock time = " + start);
            return false;
        }
    }

    private TimerAssist() {}

    public static TimerAssist getInstance() {
        return Holder.INSTANCE;
    }

    private static final class Holder {
        private static final TimerAssist INSTANCE = new TimerAssist();

        private Holder() {}
    }
}
