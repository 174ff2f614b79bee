package com.huawei.appgallery.quicknotekit;

import android.util.Log;

/**
 * Static logger of the cloud drive documents: writes to android.util.Log under the caller's tag.
 */
public final class DriveDocsLogger {
    private static final String ROOT_TAG = "DriveDocs";

    private DriveDocsLogger() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    /**
     * A message flagged as private (file ids, names) is logged only when debug output is switched
     * on for the root tag ("adb shell setprop log.tag.DriveDocs DEBUG").
     */
    public static void debugFlagged(String tag, String message, boolean isPrivate) {
        if (!isPrivate || Log.isLoggable(ROOT_TAG, Log.DEBUG)) {
            debug(tag, message);
        }
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void warn(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
    }
}
