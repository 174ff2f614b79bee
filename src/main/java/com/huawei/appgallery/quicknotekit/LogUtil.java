/*
 * Thin wrappers over android.util.Log for info and error messages. The varargs forms turn each {}
 * placeholder into %s and format the message with the given arguments in an English locale.
 */
package com.huawei.appgallery.quicknotekit;

import android.util.Log;

import java.util.IllegalFormatException;
import java.util.Locale;
import java.util.regex.PatternSyntaxException;

public class LogUtil {
    private static <T> String formatMessage(String message, T[] args) {
        String msg = message;
        try {
            return String.format(Locale.ENGLISH, msg.replaceAll("\\{\\}", "%s"), args);
        } catch (PatternSyntaxException | IllegalFormatException exception) {
            // A bad format is logged as this error text rather than thrown, so the log call does
            // not break its caller.
            return "log message error : " + exception.getMessage();
        }
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static <T> void info(String tag, String message, T... args) {
        // A null message is dropped here, while the two-argument forms pass it straight to Log.
        if (message != null) {
            Log.i(tag, formatMessage(message, args));
        }
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static <T> void error(String tag, String message, T... args) {
        if (message != null) {
            Log.e(tag, formatMessage(message, args));
        }
    }
}
