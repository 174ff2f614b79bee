package com.huawei.wisesecurity.ucs.common.log;

import android.util.Log;

import java.text.MessageFormat;

/**
 * Log facade of the credential service. Messages with arguments use MessageFormat placeholders
 * such as {0}; every line is tagged "UCS-" plus the caller's tag.
 */
public final class LogUcs {
    private static final String TAG_PREFIX = "UCS-";

    private LogUcs() {
    }

    public static void i(String tag, String message, Object... args) {
        Log.i(TAG_PREFIX + tag, format(message, args));
    }

    public static void e(String tag, String message, Object... args) {
        Log.e(TAG_PREFIX + tag, format(message, args));
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(TAG_PREFIX + tag, message, throwable);
    }

    private static String format(String message, Object... args) {
        if (message == null || args == null || args.length == 0) {
            return message;
        }
        try {
            return MessageFormat.format(message, args);
        } catch (IllegalArgumentException e) {
            return message;
        }
    }
}
