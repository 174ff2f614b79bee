/*
 * Routes tagged SDK log messages either to an app-supplied LogListener or to Android logcat, and
 * builds redacted copies of exceptions for logging. Each public level method goes through
 * logAtLevel or logFormatted, which drop levels below 3 and check isLoggable before printLog adds
 * the "HWIMSDK_" tag prefix and caller details. The listener lives in one static field shared by
 * all callers, and setLogger can replace it at any time. wrapThrowable rebuilds an exception chain
 * out of ThrowableWrapper copies with masked messages and shortened stack traces.
 */
package com.huawei.hms.imsnssdk.im.util.log;

import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.hms.imsnssdk.api.IMException;
import com.huawei.hms.imsnssdk.api.LogListener;

import java.io.IOException;
import java.util.Arrays;
import java.util.IllegalFormatException;

import org.json.JSONException;

public class LogX {
    /**
     * Null means every message goes to logcat; setting null again through setLogger returns to
     * that path.
     */
    private static LogListener logger;

    private static int printLog(int logLevel, String tag, String logContent) {
        LogListener logListener = logger;
        // Stays 0 when the listener handles the message; only the Log.println path returns its
        // result.
        int i = 0;
        if (logListener != null) {
            switch (logLevel) {
                case 3:
                    logListener.logDebug(prefixTag(tag), appendCallerInfo(logContent, 7));
                    break;
                case 4:
                    logListener.logInfo(prefixTag(tag), appendCallerInfo(logContent, 7));
                    break;
                case 5:
                    logListener.logWarning(prefixTag(tag), appendCallerInfo(logContent, 7));
                    break;
                case 6:
                    logListener.logError(prefixTag(tag), appendCallerInfo(logContent, 7));
                    break;
                default:
                    // Levels other than 3 to 6 bypass the listener and still go to logcat.
                    i = Log.println(logLevel, prefixTag(tag), appendCallerInfo(logContent, 7));
                    break;
            }
        } else {
            // Depth 7 is fixed, so the frame it names depends on how many calls sit between the
            // logging call and getCallerInfo; adding or removing a wrapper layer shifts it.
            i = Log.println(logLevel, prefixTag(tag), appendCallerInfo(logContent, 7));
        }
        return i;
    }

    public static LogListener getLogger() {
        return logger;
    }

    private static String getCallerInfo(int callerLevel) {
        StackTraceElement[] stackArray = Thread.currentThread().getStackTrace();
        // A stack too short for the requested depth gives an empty caller string instead of an
        // index error.
        if (stackArray.length <= callerLevel) {
            return "";
        }
        StackTraceElement caller = stackArray[callerLevel];
        // Builds text such as "1234-1240|Chat.java 42|send": process id, thread id, file, line and
        // method.
        return Process.myPid() + "-" + Process.myTid() + "|" + caller.getFileName() + " " + caller.getLineNumber() + "|" + caller.getMethodName();
    }

    private static String prefixTag(String tag) {
        return "HWIMSDK_" + tag;
    }

    private static String appendCallerInfo(String logInfo, int callerLevel) {
        if (TextUtils.isEmpty(logInfo)) {
            return getCallerInfo(callerLevel);
        }
        return getCallerInfo(callerLevel) + "|" + logInfo;
    }

    // Unless debug logging is enabled, masks messages and truncates the stack trace.
    public static Throwable wrapThrowable(Throwable error) {
        // With debug logging enabled, the original exception is returned unchanged, unmasked and
        // untruncated.
        if (isLoggable(3)) {
            return error;
        }
        if (error == null) {
            return null;
        }
        int maxSize = 20;
        // For example, an IOException with 30 frames keeps its first 8, while another exception
        // type would keep 20.
        if ((error instanceof IOException) || (error instanceof JSONException)) {
            maxSize = 8;
        }
        ThrowableWrapper throwable = new ThrowableWrapper(error);
        StackTraceElement[] stackArray = error.getStackTrace();
        if (stackArray.length > maxSize) {
            throwable.setStackTrace(Arrays.copyOf(stackArray, maxSize));
        } else {
            throwable.setStackTrace(stackArray);
        }
        if (error instanceof IMException) {
            // IMException messages are kept as they are; every other top-level message goes
            // through maskString.
            throwable.setMessage(error.getMessage());
        } else {
            throwable.setMessage(StringUtils2.maskString(error.getMessage()));
        }
        ThrowableWrapper tempThrowable = throwable;
        // Causes keep their full stack traces but get masked messages, and each wrapper is linked
        // to the next so the chain mirrors the original.
        for (Throwable temp = error.getCause(); temp != null; temp = temp.getCause()) {
            ThrowableWrapper tempCause = new ThrowableWrapper(temp);
            tempCause.setStackTrace(temp.getStackTrace());
            tempCause.setMessage(StringUtils2.maskString(temp.getMessage()));
            tempThrowable.setCause(tempCause);
            tempThrowable = tempCause;
        }
        return throwable;
    }

    /**
     * Holds a replacement message and cause, and keeps the original throwable only so that
     * toString can report its class name.
     */
    private static class ThrowableWrapper extends Throwable {
        private static final long serialVersionUID = 7129050843360571879L;
        private String message;
        private Throwable thisCause;
        private Throwable ownerThrowable;

        private ThrowableWrapper(Throwable throwable) {
            this.ownerThrowable = throwable;
        }

        private void setCause(Throwable cause) {
            this.thisCause = cause;
        }

        @Override
        public Throwable getCause() {
            Throwable throwable = this.thisCause;
            // A cause that points back to this wrapper is reported as no cause.
            if (throwable == this) {
                return null;
            }
            return throwable;
        }

        @Override
        public String getMessage() {
            return this.message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        @Override
        public String toString() {
            Throwable throwable = this.ownerThrowable;
            if (throwable == null) {
                return "";
            }
            String result = throwable.getClass().getName();
            if (this.message != null) {
                String prefix = result + ": ";
                // Avoids doubling the prefix, e.g. a message "java.io.IOException: x" is returned
                // unchanged rather than as "java.io.IOException: java.io.IOException: x".
                if (this.message.startsWith(prefix)) {
                    return this.message;
                }
                result = prefix + this.message;
            }
            return result;
        }
    }

    public static void logAtLevel(int logLevel, String tag, Object logMessage) {
        // Levels below 3 are dropped before isLoggable is checked, and a null message is logged as
        // the text "null".
        if (logLevel >= 3 && isLoggable(logLevel)) {
            printLog(logLevel, tag, logMessage == null ? "null" : logMessage.toString());
        }
    }

    public static void logFormatted(int logLevel, String tag, String format, Object... args) {
        if (logLevel < 3) {
            return;
        }
        // This warning goes straight to logcat with a fixed tag, even if a listener is set.
        if (format == null) {
            Log.w("HWIMSDK_Logger", "format is null, not log");
            return;
        }
        try {
            // Formatting happens only after isLoggable passes, so disabled levels skip the format
            // cost.
            if (isLoggable(logLevel)) {
                printLog(logLevel, tag, StringUtils2.format(format, args));
            }
        } catch (IllegalFormatException e) {
            // Goes through warn, so this report is itself printed only if level 5 is loggable.
            warn("HWIMSDK_Logger", "log format error" + format);
        }
    }

    public static void setLogger(LogListener logger2) {
        logger = logger2;
    }

    public static void v(String tag, Object logMessage) {
        // Level 2 is below the threshold in logAtLevel, so these calls print nothing.
        logAtLevel(2, tag, logMessage);
    }

    public static void debug(String tag, Object logMessage) {
        logAtLevel(3, tag, logMessage);
    }

    public static void debugFormat(String tag, String format, Object... args) {
        logFormatted(3, tag, format, args);
    }

    public static void trace(String tag, Object logMessage) {
    }

    public static void traceFormat(String tag, String format, Object... args) {
    }

    public static boolean isLoggable(int logLevel) {
        // Uses one fixed tag for the check, so the per-call tag has no effect on whether a message
        // is logged.
        return Log.isLoggable("HWIMSDK_", logLevel);
    }

    public static void error(String tag, Object logMessage) {
        logAtLevel(6, tag, logMessage);
    }

    public static void errorFormat(String tag, String format, Object... args) {
        logFormatted(6, tag, format, args);
    }

    public static void info(String tag, Object logMessage) {
        logAtLevel(4, tag, logMessage);
    }

    public static void infoFormat(String tag, String format, Object... args) {
        logFormatted(4, tag, format, args);
    }

    public static void warnFormat(String tag, String format, Object... args) {
        logFormatted(5, tag, format, args);
    }

    public static void warn(String tag, Object logMessage) {
        logAtLevel(5, tag, logMessage);
    }

    public static void logThrowable(String tag, String error, Throwable throwable) {
    }
}
