// Stand-in for the HMS ML kit's com.huawei.hms.mlkit.common.internal.client.SmartLog (not served): the kit's log, written to the Android log.
package com.huawei.hms.mlkit.common.internal.client;

import android.util.Log;

public final class SmartLog {
    private SmartLog() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void w(String tag, String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
