/*
 * Sends the app's logging into the SDK's LogRecord pipeline: each static call builds one record at
 * a level, appends the message or throwable, and commits it. Loading the class registers its
 * single instance with LogFacade, and that instance's Logger2 callbacks reuse the same static
 * methods. init stores the tag and file name, then initLogFile installs an AndroidLogger if none
 * is set and switches file logging on at DEBUG or off entirely. The tag and file name are static,
 * so the most recent init applies to the whole process.
 */
package com.huawei.appgallery.quicknotekit;

import android.util.Log;

import com.huawei.appmarket.sdk.foundation.log.ecs.mtk.log.AndroidLogger;
import com.huawei.appmarket.sdk.foundation.log.ecs.mtk.log.LogLevel;
import com.huawei.appmarket.sdk.foundation.log.ecs.mtk.log.LogRecord;

public class AppLogger2 implements LogFacade.Logger2 {

    private static String logFileName = "LinkNow.txt";

    static String logTag = "HiApp";

    private static AppLogger2 instance = new AppLogger2();
    /**
     * Set with the forced output: while logs are forced (builds other than release), they are
     * written where they can be collected, in the app's external storage.
     */
    private static boolean externalLogDir = false;

    static {
        // Runs when the class is first used, so touching any static member also installs this
        // logger into LogFacade.
        LogFacade.setLogger(instance);
    }

    /**
     * 初始化日志路径和名字
     * 
     * @param logPath 日志目录
     */
    public static void init(String logPath, String tag, String fileName) {
        // Tag and name must be stored before initLogFile runs, because it reads logFileName to
        // build the file path.
        logTag = tag;
        logFileName = fileName;
        initLogFile(logPath);
    }

    public static void logException(String context, String message, Throwable t) {
        LogRecord logRecord = LogRecord.error(context);
        logRecord.appendMessage(message);
        logRecord.appendThrowable(t);
        logRecord.commit();
    }

    public static void setForceOutput(boolean enable) {
        externalLogDir = enable;
        // Installs the default AndroidLogger if none is set yet, so forcing output works even
        // before init.
        if (LogRecord.getLogger() == null) {
            LogRecord.setLogger(new AndroidLogger());
        }
        LogRecord.setForceOutput(enable);
    }

    public static void initLogFile(String logFilePath) {
        if (LogRecord.getLogger() == null) {
            LogRecord.setLogger(new AndroidLogger());
        }
        if (logFilePath != null) {
            // The name is appended with no separator, so logPath needs a trailing one:
            // "/data/logs/" plus "LinkNow.txt" gives "/data/logs/LinkNow.txt".
            LogRecord.setLogFile(logFilePath + logFileName);
            LogRecord.setLogLevel(LogLevel.DEBUG);
            Log.i(logTag, logTag + " init sdk version:" + "1.1");
        } else {
            // A null path turns logging off instead of failing; the warning still goes out through
            // android.util.Log.
            LogRecord.setLogLevel(LogLevel.NONE);
            Log.w(logTag, logTag + " init sdk version:" + "1.1" + ", "
                    + "logPath" + " is null");
        }
    }

    public static boolean useExternalLogDir() {
        return externalLogDir;
    }

    /**
     * 是否支持日志打印
     *
     */
    public static boolean isLogEnabled() {
        return LogRecord.isLogEnabled();
    }

    public static void debug(String context, String message) {
        LogRecord logRecord = LogRecord.debug(context);
        logRecord.appendMessage(message);
        logRecord.commit();
    }

    public static void error(String context, String message) {
        LogRecord logRecord = LogRecord.error(context);
        logRecord.appendMessage(message);
        logRecord.commit();
    }

    public static void info(String context, String message) {
        LogRecord logRecord = LogRecord.info(context);
        logRecord.appendMessage(message);
        logRecord.commit();
    }

    public static void warning(String context, String message) {
        LogRecord logRecord = LogRecord.warn(context);
        logRecord.appendMessage(message);
        logRecord.commit();
    }

    @Override
    public String getLogContent() {
        return logTag;
    }

    @Override
    public void logInfo(String message) {
        // messageRecord takes no context string, unlike the level-specific static methods.
        LogRecord logRecord = LogRecord.messageRecord();
        logRecord.appendMessage(message);
        logRecord.commit();
    }

    @Override
    public void logWarning(String context, String message) {
        warning(context, message);
    }

    @Override
    public void logThrowable(Throwable t) {
        LogRecord logRecord = LogRecord.throwableRecord();
        logRecord.appendThrowable(t);
        logRecord.commit();
    }

    @Override
    public void logError(String context, String message) {
        error(context, message);
    }
}
