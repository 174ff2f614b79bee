package com.huawei.appgallery.quicknotekit;

import android.util.Log;

/**
 * Static logger of the store framework: writes to android.util.Log under the caller's tag.
 */
public final class AppStoreLogger {
    private static final String ROOT_TAG = "AppStore";

    private AppStoreLogger() {
    }

    /**
     * True when debug output is switched on for the framework's root tag
     * ("adb shell setprop log.tag.AppStore DEBUG").
     */
    public static boolean isDebugEnabled() {
        return Log.isLoggable(ROOT_TAG, Log.DEBUG);
    }

    public static boolean isLoggable() {
        return isDebugEnabled();
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message, Throwable throwable) {
        Log.d(tag, String.valueOf(message), throwable);
    }

    /**
     * A step of the start flow; kept at info level so it shows in release logs.
     */
    public static void trace(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void info(String tag, String message, Throwable throwable) {
        Log.i(tag, String.valueOf(message), throwable);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void warn(String tag, String message, Throwable throwable) {
        Log.w(tag, String.valueOf(message), throwable);
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
    }

    public static void logException(String tag, String message, Throwable throwable) {
        error(tag, message, throwable);
    }
}
