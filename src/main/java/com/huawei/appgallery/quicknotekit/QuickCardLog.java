/*
 * Fans log records out to listeners held in two copy-on-write lists. Each QuickCardLogger receives
 * level, tag, message and throwable; each StatusCallback receives level, key and message. Each
 * list is read only while its volatile flag is true. The level numbers 3 to 6 used by debug, info,
 * warn and error match android.util.Log's DEBUG to ERROR.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.concurrent.CopyOnWriteArrayList;

public class QuickCardLog {
    private static volatile boolean loggersEnabled = false;
    private static final CopyOnWriteArrayList<QuickCardLogger> loggers = new CopyOnWriteArrayList<>();
    private static volatile boolean simpleLoggersEnabled = false;
    private static final CopyOnWriteArrayList<StatusCallback> simpleLoggers = new CopyOnWriteArrayList<>();

    /**
     * Iterating a CopyOnWriteArrayList walks a snapshot, so a listener added during dispatch
     * causes no ConcurrentModificationException and first hears the next record.
     */
    public static void dispatchSimple(int level, String key, String message) {
        if (simpleLoggersEnabled) {
            for (StatusCallback simple : simpleLoggers) {
                if (simple != null) {
                    simple.onStatus(level, key, message);
                }
            }
        }
    }

    /**
     * Each logger gets the fixed tag "QuickCard", with the caller's tag folded into the text:
     * info("Net", "up") reaches each logger as log(4, "QuickCard", "[Net] up", null).
     */
    public static void dispatch(int level, String tag, String message, Throwable r) {
        if (loggersEnabled) {
            for (QuickCardLogger logger : loggers) {
                if (logger != null) {
                    logger.log(level, "QuickCard", "[" + tag + "] " + message, r);
                }
            }
        }
    }

    /**
     * Sets loggersEnabled even when logger is null; adding the same logger twice makes it receive
     * every record twice.
     */
    public static void addLogger(QuickCardLogger logger) {
        addIfNotNull(loggers, logger);
        loggersEnabled = true;
    }

    private static <T> void addIfNotNull(CopyOnWriteArrayList<T> destList, T obj) {
        if (obj != null) {
            destList.add(obj);
        }
    }

    public static void debug(String tag, String message) {
        debug(tag, message, null);
    }

    public static void debug(String tag, String message, Throwable r) {
        dispatch(3, tag, message, r);
    }

    public static void info(String tag, String message) {
        info(tag, message, null);
    }

    public static void info(String tag, String message, Throwable r) {
        dispatch(4, tag, message, r);
    }

    /**
     * Overloads without a tag use "QuickCard", so warn("x") is delivered as "[QuickCard] x".
     */
    public static void warn(String message) {
        warn("QuickCard", message);
    }

    public static void warn(String tag, String message) {
        warn(tag, message, null);
    }

    public static void warn(String tag, String message, Throwable r) {
        dispatch(5, tag, message, r);
    }

    public static void error(String message) {
        error("QuickCard", message);
    }

    public static void error(String message, Throwable r) {
        error("QuickCard", message, r);
    }

    public static void error(String tag, String message) {
        error(tag, message, null);
    }

    public static void error(String tag, String message, Throwable r) {
        dispatch(6, tag, message, r);
    }
}
