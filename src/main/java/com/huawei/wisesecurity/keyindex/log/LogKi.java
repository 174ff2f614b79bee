/*
 * Static logging facade. Every call prefixes the tag and forwards to one shared ILogKi, which
 * starts as LogKiDefault and can be replaced through init.
 */
package com.huawei.wisesecurity.keyindex.log;

public class LogKi {
    private final static String TAG_PREFIX = "KeyIndex";

    private static ILogKi kvLog = new LogKiDefault();

    private LogKi() {
    }

    /**
     * debug log print
     */
    public static void d(String tag, String msg) {
        if (kvLog != null) {
            kvLog.d(genTag(tag), msg);
        }
    }

    /**
     * error log print
     */
    public static void e(String tag, String msg) {
        if (kvLog != null) {
            kvLog.e(genTag(tag), msg);
        }
    }

    /**
     * Example: tag "NetUtil" becomes "KeyIndex-NetUtil", so every line from this library shares
     * one searchable prefix.
     */
    private static String genTag(String subTag) {
        StringBuilder builder = new StringBuilder();
        builder.append(TAG_PREFIX).append("-").append(subTag);
        return builder.toString();
    }

    /**
     * info log print
     */
    public static void i(String tag, String msg) {
        if (kvLog != null) {
            kvLog.i(genTag(tag), msg);
        }
    }

    /**
     * inject wrapper for wrapping the LogKi
     */
    public static void init(ILogKi wrapper) {
        // A null wrapper is ignored, so the current logger stays in place.
        if (wrapper != null) {
            kvLog = wrapper;
        }
    }

    /**
     * warn log print
     */
    public static void w(String tag, String msg) {
        if (kvLog != null) {
            kvLog.w(genTag(tag), msg);
        }
    }

}
