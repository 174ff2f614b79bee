package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

/**
 * Writes the records of one logger through AppLogger: the formatted record (time, level, tag,
 * caller) for the file printer, the tag and message for the console.
 */
public class LogWriter {
    /**
     * Frames between the stack capture in LogEntry and the logging call site when the caller goes
     * through LoggerDelegate and a static facade; the constructor's offset adds further wrappers.
     */
    private static final int BASE_DEPTH = 5;

    private final String tag;

    private final int callerDepth;

    public LogWriter(String tag, int depthOffset) {
        this.tag = tag;
        this.callerDepth = BASE_DEPTH + depthOffset;
    }

    public boolean isLoggable(int level) {
        return AppLogger.getInstance().isLevelEnabled(level);
    }

    public void print(int level, String subTag, String message) {
        AppLogger appLogger = AppLogger.getInstance();
        if (!appLogger.isLevelEnabled(level)) {
            return;
        }
        String logItem = null;
        if (appLogger.isEnabled()) {
            LogEntry entry = new LogEntry(callerDepth, tag, level, subTag).append(message);
            logItem = entry.getHeader() + entry.getMessage();
        }
        String consoleTag = TextUtils.isEmpty(tag) ? subTag : tag + subTag;
        appLogger.log(logItem, level, consoleTag, message, null);
    }
}
