/*
 * Static logging front end that sends a tag and message to DocsType.DOCS at debug, info, warn or
 * error level. It drops any call whose tag is null and any call whose numeric level fails
 * isLoggable.
 */
package com.huawei.appgallery.quicknotekit;

public class AppLog {
    public static void debug(String tag, String msg) {
        if (tag == null) {
            return;
        }
        // Level 3 is below the threshold of 4 in isLoggable, so debug messages, with or without
        // the flag, are never forwarded.
        if (isLoggable(3)) {
            DocsType.DOCS.debug(tag, msg);
        }
    }

    public static void debug(String tag, String msg, boolean flag) {
        if (tag == null) {
            return;
        }
        if (isLoggable(3)) {
            DocsType.DOCS.debug(tag, msg);
        }
    }

    // Only levels from 4 (info) upward are written.
    private static boolean isLoggable(int level) {
        return level >= 4;
    }

    public static void error(String tag, String msg) {
        if (tag == null) {
            return;
        }
        // Levels 6, 4 and 5 all pass the threshold, so error, info and warn reach DocsType
        // whenever the tag is non-null.
        if (isLoggable(6)) {
            DocsType.DOCS.error(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (tag == null) {
            return;
        }
        if (isLoggable(4)) {
            DocsType.DOCS.info(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (tag == null) {
            return;
        }
        if (isLoggable(5)) {
            DocsType.DOCS.warn(tag, msg);
        }
    }

}
