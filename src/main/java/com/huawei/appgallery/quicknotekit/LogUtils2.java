/*
 * Forwards log calls to QuickNoteLogger.INSTANCE, dropping any call with a null tag and any level
 * below Log.INFO.
 */
package com.huawei.appgallery.quicknotekit;

public class LogUtils2 {
    /**
     * Android's levels are DEBUG 3, INFO 4, WARN 5 and ERROR 6, so info, warn and error pass this
     * check.
     */
    private static boolean isLoggable(int level) {
        return level >= android.util.Log.INFO;
    }

    public static void debug(String tag, String msg) {
        if (tag == null) {
            return;
        }

        // isLoggable(3) compares 3 >= 4, which is false, so debug messages are dropped here.
        if (isLoggable(android.util.Log.DEBUG)) {
            QuickNoteLogger.INSTANCE.debug(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (tag == null) {
            return;
        }

        if (isLoggable(android.util.Log.INFO)) {
            QuickNoteLogger.INSTANCE.info(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (tag == null) {
            return;
        }

        if (isLoggable(android.util.Log.WARN)) {
            QuickNoteLogger.INSTANCE.warn(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (tag == null) {
            return;
        }

        if (isLoggable(android.util.Log.ERROR)) {
            QuickNoteLogger.INSTANCE.error(tag, msg);
        }
    }
}
