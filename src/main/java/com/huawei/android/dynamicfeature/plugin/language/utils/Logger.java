/*
 * Writes Android log lines under tags prefixed with "LanguagePlugin_", and turns null messages
 * into the text "null". Before any throwable reaches Log.w or Log.e, wrapThrowable rebuilds its
 * whole cause chain as ThrowableWrapper copies. These copies keep each original stack trace and
 * class name but carry messages masked by SafeStringUtils.mask. logWarnFormatted builds its text
 * with SafeStringUtils.format and falls back to logWarning when the format string is rejected.
 */
package com.huawei.android.dynamicfeature.plugin.language.utils;

import android.util.Log;

import java.util.IllegalFormatException;

public class Logger {
    private static final String LOG_PREFIX = "LanguagePlugin_";

    /**
     * Throwable that prints as its owner's class name plus a masked message, linked to other
     * wrappers by wrapThrowable.
     */
    private static class ThrowableWrapper extends Throwable {
        private static final long serialVersionUID = 7129050843360571879L;

        private String message;

        private Throwable thisCause;

        private Throwable ownerThrowable;

        private ThrowableWrapper(Throwable owner) {
            this.ownerThrowable = owner;
        }

        private void setCause(Throwable thisCause) {
            this.thisCause = thisCause;
        }

        /**
         * Returns null when the cause points to itself, as Throwable does. The last wrapper in a
         * chain keeps a null cause, which ends the printed chain.
         */
        public Throwable getCause() {
            return thisCause == this ? null : thisCause;
        }

        public String getMessage() {
            return this.message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        /**
         * Example: an IOException with masked message "f*l* *b*" prints as "java.io.IOException:
         * f*l* *b*". A message that already starts with that prefix is used alone, and a null
         * message leaves just the class name.
         */
        public String toString() {
            if (ownerThrowable == null) {
                return "";
            } else {
                String name = ownerThrowable.getClass().getName();
                if (message != null) {
                    name = name + ": ";
                    if (!message.startsWith(name)) {
                        name = name + message;
                    } else {
                        name = message;
                    }
                }
                return name;
            }
        }
    }

    private static String prefixTag(String tag) {
        // Example: tag "Main" becomes "LanguagePlugin_Main".
        return LOG_PREFIX + tag;
    }

    public static void logDebug(String tag, Object msg) {
    }

    public static void logInfo(String tag, Object msg) {
        Log.i(prefixTag(tag), msg == null ? "null" : msg.toString());
    }

    public static void logWarnObject(String tag, Object msg) {
        Log.w(prefixTag(tag), msg == null ? "null" : msg.toString());
    }

    public static void logWarning(String tag, String msg, Throwable e) {
        e = wrapThrowable(e);
        Log.w(prefixTag(tag), msg, e);
    }

    public static void logError(String tag, String msg, Throwable e) {
        e = wrapThrowable(e);
        Log.e(prefixTag(tag), msg, e);
    }

    public static void logErrorObject(String tag, Object msg) {
        Log.e(prefixTag(tag), msg == null ? "null" : msg.toString());
    }

    // Copies the throwable chain with masked messages so that no sensitive text reaches the log
    private static Throwable wrapThrowable(Throwable tb) {
        if (tb == null) {
            return null;
        }
        ThrowableWrapper wrapper = new ThrowableWrapper(tb);
        // Copying the trace keeps the logged frames those of the original throwable rather than of
        // this logging call.
        wrapper.setStackTrace(tb.getStackTrace());
        wrapper.setMessage(SafeStringUtils.mask(tb.getMessage()));
        Throwable cause = tb.getCause();
        Throwable childWrapper = wrapper;
        // Each pass wraps the next cause and links it below the previous wrapper, so the wrapped
        // chain has the same depth as the original.
        while (cause != null) {
            ThrowableWrapper w = new ThrowableWrapper(cause);
            w.setStackTrace(cause.getStackTrace());
            w.setMessage(SafeStringUtils.mask(cause.getMessage()));
            ((ThrowableWrapper)childWrapper).setCause(w);
            childWrapper = w;
            cause = cause.getCause();
        }
        return wrapper;
    }

    public static void logWarnFormatted(String tag, String format, Object... args) {
        // A null format is reported under tag "LanguagePlugin_Logger" instead of being formatted.
        if (format == null) {
            Log.w(prefixTag("Logger"), "format is null, not log");
            return;
        }
        String formatted;
        try {
            formatted = SafeStringUtils.format(format, args);
            Log.w(prefixTag(tag), formatted);
        } catch (IllegalFormatException ex) {
            logWarning("Logger", "log format error" + format, ex);
            return;
        }
    }
}
