package com.huawei.phoneservice.faq.base.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import java.util.IllegalFormatException;
import java.util.Locale;

/**
 * Log facade of the FAQ and feedback pages. Debug lines (d) are written only when init found a
 * debuggable app; messages with arguments use String.format placeholders such as %s.
 */
public final class FaqLogger {
    private static final String TAG_PREFIX = "FAQ_";

    private static volatile boolean debuggable;

    private FaqLogger() {
    }

    public static void init(Context context) {
        if (context != null) {
            debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
    }

    public static void d(String tag, String message, Object... args) {
        if (debuggable) {
            Log.d(TAG_PREFIX + tag, format(message, args));
        }
    }

    public static void i(String tag, String message) {
        Log.i(TAG_PREFIX + tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(TAG_PREFIX + tag, String.valueOf(message));
    }

    /**
     * A caught failure that the page recovers from.
     */
    public static void print(String tag, String message) {
        Log.w(TAG_PREFIX + tag, String.valueOf(message));
    }

    private static String format(String message, Object... args) {
        if (message == null || args == null || args.length == 0) {
            return String.valueOf(message);
        }
        try {
            return String.format(Locale.ROOT, message, args);
        } catch (IllegalFormatException e) {
            return message;
        }
    }
}
