/*
 * Builds a log line: a factory fixes the tag and level, append calls add text or a stack trace,
 * and commit hands the record to the one static logger. Every static method reads that logger once
 * into a local, so a concurrent setLogger cannot swap it in the middle of a call. The setters do
 * nothing while no logger is installed, and print skips the logger and writes straight to logcat.
 */
package com.huawei.appmarket.sdk.foundation.log.ecs.mtk.log;

import android.os.Process;
import android.util.Log;

import com.huawei.appgallery.quicknotekit.LogFacade;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One log line being built: a level, a tag and the appended text. commit hands it to the installed
 * logger; with no logger installed it is dropped.
 */
public final class LogRecord {
    /**
     * Volatile, so a logger set on one thread is seen by records committed on other threads; null
     * turns logging off.
     */
    private static volatile LoggerBase logger;

    public final String tag;

    public final LogLevel level;

    private final StringBuilder message = new StringBuilder();

    /**
     * The time and thread name are taken when the record is built, not at commit, so the prefix
     * shows where the line began.
     */
    private final long time = System.currentTimeMillis();

    private final String threadName = Thread.currentThread().getName();

    private LogRecord(String tag, LogLevel level) {
        this.tag = tag;
        this.level = level;
    }

    public static LogRecord create() {
        return new LogRecord(LogFacade.getLogContent(), LogLevel.INFO);
    }

    public static LogRecord debug(String tag) {
        return new LogRecord(tag, LogLevel.DEBUG);
    }

    public static LogRecord info(String tag) {
        return new LogRecord(tag, LogLevel.INFO);
    }

    public static LogRecord warn(String tag) {
        return new LogRecord(tag, LogLevel.WARN);
    }

    public static LogRecord error(String tag) {
        return new LogRecord(tag, LogLevel.ERROR);
    }

    public static LogRecord messageRecord() {
        return new LogRecord(LogFacade.getLogContent(), LogLevel.INFO);
    }

    /**
     * Uses LogFacade.getLogContent() as the tag instead of a caller's tag, at ERROR level.
     */
    public static LogRecord throwableRecord() {
        return new LogRecord(LogFacade.getLogContent(), LogLevel.ERROR);
    }

    public static LoggerBase getLogger() {
        return logger;
    }

    public static void setLogger(LoggerBase newLogger) {
        logger = newLogger;
    }

    public static boolean isLogEnabled() {
        LoggerBase current = logger;
        // Logging counts as enabled unless no logger is installed or its level for this tag is
        // NONE.
        return current != null && current.getLevel(LogFacade.getLogContent()) != LogLevel.NONE;
    }

    public static void setForceOutput(boolean forceOutput) {
        LoggerBase current = logger;
        if (current != null) {
            current.setForceOutput(forceOutput);
        }
    }

    public static void setLogFile(String filePath) {
        LoggerBase current = logger;
        if (current != null) {
            current.setFilePath(filePath);
        }
    }

    public static void setLogLevel(LogLevel logLevel) {
        LoggerBase current = logger;
        if (current != null) {
            current.setLevel(logLevel);
        }
    }

    /**
     * The first line of a log file: process id and start time, ending with a line break when asked.
     */
    public static String buildFileHeader(boolean withLineBreak) {
        String header = "==== " + LogFacade.getLogContent() + " log, pid " + Process.myPid() + ", "
                + formatTime(System.currentTimeMillis()) + " ====";
        return withLineBreak ? header + System.getProperty("line.separator") : header;
    }

    public LogRecord append(Object value) {
        message.append(value);
        return this;
    }

    public LogRecord appendMessage(String text) {
        message.append(text);
        return this;
    }

    public LogRecord appendThrowable(Throwable throwable) {
        if (throwable != null) {
            // A line break separates the stack trace from any earlier text; an empty message
            // starts directly with the trace.
            if (message.length() > 0) {
                message.append(System.getProperty("line.separator"));
            }
            message.append(Log.getStackTraceString(throwable));
        }
        return this;
    }

    public void commit() {
        LoggerBase current = logger;
        if (current != null) {
            current.write(this);
        }
    }

    /**
     * Prints straight to logcat at the record's level, whatever logger is installed.
     */
    public void print() {
        // Capped at Log.ASSERT, so NONE's Integer.MAX_VALUE becomes the highest logcat priority.
        Log.println(Math.min(level.value(), Log.ASSERT), tag, getMessage());
    }

    public String getMessage() {
        return message.toString();
    }

    public String getPrefix() {
        // For a WARN record tagged Net on thread main, this gives the time followed by "WARN Net
        // [main] ", with the level printed by its enum name.
        return formatTime(time) + " " + level + " " + tag + " [" + threadName + "] ";
    }

    private static String formatTime(long millis) {
        // A new formatter is made on each call, so no SimpleDateFormat, which is not thread-safe,
        // is shared between threads.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH).format(new Date(millis));
    }

    @Override
    public String toString() {
        return getPrefix() + getMessage();
    }
}
