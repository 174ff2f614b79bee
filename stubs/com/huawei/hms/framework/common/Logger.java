// Stand-in for the HMS network framework's Logger: writes to the Android log.
package com.huawei.hms.framework.common;

import android.util.Log;

public final class Logger {

    private Logger() {
    }

    public static void v(String tag, Object message) {
        Log.v(tag, String.valueOf(message));
    }

    public static void v(String tag, String message, Throwable throwable) {
        Log.v(tag, message, throwable);
    }

    public static void v(String tag, String format, Object... args) {
        Log.v(tag, args == null || args.length == 0 ? format : String.format(java.util.Locale.ROOT, format, args));
    }

    public static void d(String tag, Object message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void d(String tag, String message, Throwable throwable) {
        Log.d(tag, message, throwable);
    }

    public static void d(String tag, String format, Object... args) {
        Log.d(tag, args == null || args.length == 0 ? format : String.format(java.util.Locale.ROOT, format, args));
    }

    public static void i(String tag, Object message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void i(String tag, String message, Throwable throwable) {
        Log.i(tag, message, throwable);
    }

    public static void i(String tag, String format, Object... args) {
        Log.i(tag, args == null || args.length == 0 ? format : String.format(java.util.Locale.ROOT, format, args));
    }

    public static void w(String tag, Object message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void w(String tag, String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }

    public static void w(String tag, String format, Object... args) {
        Log.w(tag, args == null || args.length == 0 ? format : String.format(java.util.Locale.ROOT, format, args));
    }

    public static void e(String tag, Object message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    public static void e(String tag, String format, Object... args) {
        Log.e(tag, args == null || args.length == 0 ? format : String.format(java.util.Locale.ROOT, format, args));
    }
}
