// Stand-in for the HMS download SDK's HiAppLog: writes to the Android log.
package com.huawei.hms.framework.network.download.internal.utils;

import android.util.Log;

public final class HiAppLog {

    private HiAppLog() {
    }

    public static void debug(String tag, Object message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message, Throwable throwable) {
        Log.d(tag, message, throwable);
    }

    public static void debug(String tag, String format, Object... args) {
        Log.d(tag, args == null || args.length == 0 ? format : String.format(java.util.Locale.ROOT, format, args));
    }

    public static void info(String tag, Object message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void info(String tag, String message, Throwable throwable) {
        Log.i(tag, message, throwable);
    }

    public static void info(String tag, String format, Object... args) {
        Log.i(tag, args == null || args.length == 0 ? format : String.format(java.util.Locale.ROOT, format, args));
    }

    public static void warn(String tag, Object message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void warn(String tag, String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }

    public static void warn(String tag, String format, Object... args) {
        Log.w(tag, args == null || args.length == 0 ? format : String.format(java.util.Locale.ROOT, format, args));
    }

    public static void error(String tag, Object message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    public static void error(String tag, String format, Object... args) {
        Log.e(tag, args == null || args.length == 0 ? format : String.format(java.util.Locale.ROOT, format, args));
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
