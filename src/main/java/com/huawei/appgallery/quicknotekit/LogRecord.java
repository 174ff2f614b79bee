/*
 * Holds one log entry. The constructor records the time, thread name, process id and the caller's
 * file and line. Callers then add content pieces through append, and the text is built only when
 * it is read. getHeader and getMessage reuse the same builders as toString, so toString is the
 * header followed by the message, as in "[date level/module/tag pid:thread file:line] content".
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Process;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 代表一条待打印的日志记录。
 */
public class LogRecord {

    /**
     * 调用者在堆栈中的层级。
     */
    private int stackDepth;

    // 模块名
    private String module;
    // 日志等级.
    private int level;
    // 日志标签
    private String tag = "HA";
    // 毫秒级时间戳.
    private long timestamp = 0;
    // 日志内容.
    private final StringBuilder content = new StringBuilder();
    // 源文件名称
    private String fileName;
    // 代码行号.
    private int lineNumber;
    // 进程Id.
    private int processId;
    // 线程名.
    private String threadName;

    LogRecord(int stackDepth, String module, int level, String tag) {
        this.stackDepth = stackDepth;
        this.module = module;
        this.level = level;
        if (tag != null) {
            this.tag = tag;
        }
        // Capturing in the constructor ties the timestamp and caller location to when the record
        // is created, not to when it is rendered.
        captureCaller();
    }

    private StringBuilder appendContent(StringBuilder stringBuilder) {
        // The leading space separates the content from the header in toString; getMessage keeps it
        // as well.
        stringBuilder.append(' ');
        stringBuilder.append(this.content);
        return stringBuilder;
    }

    private StringBuilder appendHeader(StringBuilder stringBuilder) {
        // A new formatter is created on each call, because SimpleDateFormat instances are not
        // thread-safe.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH);
        stringBuilder.append('[');
        stringBuilder.append(simpleDateFormat.format(this.timestamp));
        String levelDescription = LogLevels.levelName(this.level);
        stringBuilder.append(' ').append(levelDescription).append('/');
        stringBuilder.append(this.module).append('/').append(this.tag).append(' ');
        stringBuilder.append(this.processId).append(':').append(this.threadName);
        stringBuilder.append(' ').append(this.fileName).append(':').append(this.lineNumber);
        stringBuilder.append(']');
        return stringBuilder;
    }

    private LogRecord captureCaller() {
        this.timestamp = System.currentTimeMillis();
        Thread currentThread = Thread.currentThread();
        this.threadName = currentThread.getName();
        this.processId = Process.myPid();
        StackTraceElement[] stacks = currentThread.getStackTrace();
        // stackDepth indexes the raw getStackTrace array, so callers must count the frames from
        // getStackTrace down to the logging call site. If the trace is shorter than that, fileName
        // stays null and lineNumber stays 0.
        if (stacks.length > this.stackDepth) {
            StackTraceElement stack = stacks[this.stackDepth];
            this.fileName = stack.getFileName();
            this.lineNumber = stack.getLineNumber();
        }
        return this;
    }

    /**
     * The generic parameter erases to StringBuilder.append(Object), so a null message is added as
     * "null". Returning this allows calls to be chained.
     */
    public <T> LogRecord append(T message) {
        this.content.append(message);
        return this;
    }

    public String getMessage() {
        StringBuilder stringBuilder = new StringBuilder();
        this.appendContent(stringBuilder);
        return stringBuilder.toString();
    }

    public String getHeader() {
        StringBuilder stringBuilder = new StringBuilder();
        this.appendHeader(stringBuilder);
        return stringBuilder.toString();
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        this.appendHeader(stringBuilder);
        this.appendContent(stringBuilder);
        return stringBuilder.toString();
    }
}
