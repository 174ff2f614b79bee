/*
 * Formats log messages and forwards them to the shared LogManager. Each call first asks whether
 * the level is loggable. Only when logging is enabled does it build a LogRecord2 and pass its
 * header plus text; otherwise that string argument is null. The throwable variant adds the stack
 * only when tracing is enabled. The tag passed on is the sub-tag alone when this wrapper's tag is
 * empty; otherwise the two are joined, so "Live" and "Net" give "LiveNet".
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

/**
 * log warpper class
 *
 */
public class LogWrapper {
    private final LogManager logger;

    /**
     * Seven plus the constructor offset, so an offset of 2 gives 9; it is passed as the first
     * argument of every LogRecord2.
     */
    private final int callerDepth;

    private final String tag;

    {
        // The initializer block runs before the constructor body, so the final logger is set for
        // every constructor.
        this.logger = LogManager.getInstance();
    }

    public LogWrapper(String tag, int i) {
        this.callerDepth = 7 + i;
        this.tag = tag;
    }

    private LogRecord2 buildLogEntry(int level, String subTag, String message) {
        LogRecord2 logRecord = new LogRecord2(this.callerDepth, this.tag, level, subTag);
        logRecord.append(message);
        return logRecord;
    }

    public void log(int level, String tag, String message) {
        String str = null;
        if (this.logger.isLoggable(level)) {
            if (this.logger.isEnabled()) {
                LogRecord2 logEntry = buildLogEntry(level, tag, message);
                str = logEntry.getHeader() + logEntry.getMessageText();
            }
            StringBuilder tmpBuild = new StringBuilder();
            tmpBuild.append("");
            tmpBuild.append(tag);
            // Appending an empty string adds nothing, so the joined tag is just this.tag followed
            // by the method's tag.
            this.logger.println(str, level, TextUtils.isEmpty(this.tag) ? tag : this.tag + tmpBuild.toString(), message, null);
        }
    }

    public void logThrowable(int level, String subTag, String message, Throwable e) {
        String str = null;
        if (this.logger.isLoggable(level)) {
            if (this.logger.isEnabled()) {
                LogRecord2 logRecord = buildLogEntry(level, subTag, message);
                if (this.logger.isTraceEnabled()) {
                    logRecord.appendThrowable(e);
                }
                str = logRecord.getHeader() + logRecord.getMessageText();
            }
            StringBuilder tmpBuild = new StringBuilder();
            tmpBuild.append("");
            tmpBuild.append(subTag);
            this.logger.println(str, level, TextUtils.isEmpty(this.tag) ? subTag : this.tag + tmpBuild.toString(), message, e);
        }
    }
}
