/*
 * Builds one log line. The constructor records the time, thread ID, process ID and the caller's
 * file and line from the stack trace. append calls then add to the message, and toString joins the
 * header "[time level/tag/subTag pid:tid file:line]" to the message with a space between them.
 */
package com.huawei.appgallery.quicknotekit;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class LogRecord2 {
    private String fileName;
    private int lineNumber;
    private final StringBuilder messageBuilder;
    private int processId;
    /**
     * The index into Thread.getStackTrace() that names the frame to report as the caller.
     */
    private int stackDepth;
    private long threadId;
    private long timestamp;
    private String tag = null;
    private String subTag = "";
    private int level = 0;

    public LogRecord2(int i, String str, int i2, String str2) {
        this.messageBuilder = new StringBuilder();
        this.timestamp = 0;
        this.threadId = 0;
        this.stackDepth = 0;
        this.stackDepth = i;
        this.tag = str;
        this.level = i2;
        // A null subTag keeps the empty default, so the header shows "tag/" and not "tag/null".
        if (str2 != null) {
            this.subTag = str2;
        }
        // The time and caller are captured here, when the record is made, not when the text is
        // appended or formatted.
        captureCallerInfo();
    }

    private StringBuilder appendMessage(StringBuilder sb) {
        sb.append(' ');
        sb.append(this.messageBuilder.toString());
        return sb;
    }

    private StringBuilder appendHeader(StringBuilder sb) {
        // SimpleDateFormat is not thread-safe, so a new one is made for each call and no instance
        // is shared.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
        String levelName = LogLevels.levelName(this.level);
        sb.append('[');
        // DateFormat.format takes a Number as epoch milliseconds.
        sb.append(simpleDateFormat.format(Long.valueOf(this.timestamp)));
        sb.append(' ');
        sb.append(levelName);
        sb.append('/');
        sb.append(this.tag);
        sb.append('/');
        sb.append(this.subTag);
        sb.append(' ');
        sb.append(this.processId);
        sb.append(':');
        sb.append(this.threadId);
        sb.append(' ');
        sb.append(this.fileName);
        sb.append(':');
        sb.append(this.lineNumber);
        sb.append(']');
        return sb;
    }

    private LogRecord2 captureCallerInfo() {
        this.timestamp = System.currentTimeMillis();
        Thread currentThread = Thread.currentThread();
        this.threadId = currentThread.getId();
        this.processId = android.os.Process.myPid();
        StackTraceElement[] stackTrace = currentThread.getStackTrace();
        // If the stack is not deeper than stackDepth, fileName stays null and lineNumber stays 0,
        // and the header then ends in "null:0]".
        if (stackTrace.length > this.stackDepth) {
            StackTraceElement stackTraceElement = stackTrace[this.stackDepth];
            this.fileName = stackTraceElement.getFileName();
            this.lineNumber = stackTraceElement.getLineNumber();
        }
        return this;
    }

    public <T> LogRecord2 append(T t) {
        this.messageBuilder.append(t);
        return this;
    }

    public LogRecord2 appendThrowable(Throwable th) {
        if (th != null) {
            // The stack trace starts on its own line after the message text.
            append('\n');
            append((Object) Log.getStackTraceString(th));
        }
        return this;
    }

    public String getMessageText() {
        StringBuilder sb = new StringBuilder();
        // The result starts with the single space added by appendMessage.
        appendMessage(sb);
        return sb.toString();
    }

    public String getHeader() {
        StringBuilder sb = new StringBuilder();
        appendHeader(sb);
        return sb.toString();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        appendHeader(sb);
        appendMessage(sb);
        return sb.toString();
    }
}
