/*
 * Captures one log record. The constructor stamps the time, thread id, process id, and the file
 * and line found at a given depth of the current stack, and append then builds up the message
 * text. toString gives the header followed by the message, and the header already contains the
 * bracketed source block that getSource returns.
 */
package com.huawei.appgallery.quicknotekit;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class LogEntry{
    private int lineNumber;
    private String fileName;
    private String tag = null;
    private String module = "";
    private int level = 0;
    private long timeMillis = 0;
    private long threadId = 0;
    private int processId;
    private int stackDepth = 0;
    private final StringBuilder message = new StringBuilder();
    private StringBuilder appendMessage(StringBuilder builder) {
        builder.append(message.toString());
        return builder;
    }

    private StringBuilder appendHeader(StringBuilder builder) {
        // A new formatter is made on every call, so no SimpleDateFormat instance is shared between
        // threads.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
        String time = sdf.format(timeMillis);
        String levelName = LogLevels.levelName(level);
        builder.append(time);
        builder.append(' ');
        builder.append(levelName);
        builder.append('/');
        // tag may be null, and StringBuilder then appends the text "null".
        builder.append(tag);
        builder.append('/');
        builder.append(module);
        builder.append(' ');
        // The header ends with "[pid:tid file:line] " including its trailing space, so the message
        // in toString follows directly, e.g. "... I/tag/module [123:4 Foo.java:56] text".
        builder.append(getSource());
        return builder;
    }

    private StringBuilder appendSource(StringBuilder builder) {
        builder.append('[');
        builder.append(processId);
        builder.append(':');
        builder.append(threadId);
        builder.append(' ');
        builder.append(fileName);
        builder.append(':');
        builder.append(lineNumber);
        builder.append(']');
        builder.append(' ');
        return builder;
    }

    public LogEntry(int stackDepth, String tag, int level, String module) {
        this.stackDepth = stackDepth;
        this.tag = tag;
        this.level = level;
        if (module != null) {
            this.module = module;
        }
        // Capture happens in the constructor, so the time and caller are those at creation, not at
        // later appends or formatting.
        captureCaller();

    }

    private LogEntry captureCaller() {
        timeMillis = System.currentTimeMillis();
        Thread thread = Thread.currentThread();
        this.threadId = thread.getId();
        this.processId = android.os.Process.myPid();
        StackTraceElement[] traceElements = thread.getStackTrace();
        // If the stack is no deeper than stackDepth, fileName stays null and lineNumber stays 0,
        // and they print as "null" and "0" in the source block.
        if (traceElements.length > stackDepth) {
            StackTraceElement traceElement = traceElements[stackDepth];
            fileName = traceElement.getFileName();
            lineNumber = traceElement.getLineNumber();
        }
        return this;
    }

    /**
     * T erases to Object, so every argument goes through StringBuilder.append(Object), which uses
     * String.valueOf; a null argument adds the text "null".
     */
    public <T> LogEntry append(T obj) {
        message.append(obj);
        return this;
    }

    public String getMessage() {
        StringBuilder messageBuffer = new StringBuilder();
        appendMessage(messageBuffer);
        return messageBuffer.toString();
    }

    public String getHeader() {
        StringBuilder headerBuffer = new StringBuilder();
        appendHeader(headerBuffer);
        return headerBuffer.toString();
    }

    public String getSource() {
        StringBuilder sourceBuffer = new StringBuilder();
        appendSource(sourceBuffer);
        return sourceBuffer.toString();
    }

    @Override
    public String toString() {
        StringBuilder headerBuffer = new StringBuilder();
        appendHeader(headerBuffer);
        appendMessage(headerBuffer);
        return headerBuffer.toString();
    }
}
