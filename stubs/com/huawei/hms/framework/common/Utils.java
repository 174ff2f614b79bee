// Stand-in for the HMS network framework's Utils: process bitness and clocks.
package com.huawei.hms.framework.common;

import android.content.Context;
import android.os.Process;
import android.os.SystemClock;

public final class Utils {
    private Utils() {
    }

    public static boolean is64Bit(Context context) {
        return Process.is64Bit();
    }

    /** Milliseconds of the monotonic clock when elapsed is true, else of the wall clock. */
    public static long getCurrentTime(boolean elapsed) {
        return elapsed ? SystemClock.elapsedRealtime() : System.currentTimeMillis();
    }
}
