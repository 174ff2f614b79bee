/*
 * Base for logger classes that wraps one LogWriter built from a tag and an int, and forwards each
 * level method to it with a fixed priority.
 */
package com.huawei.appgallery.quicknotekit;

public abstract class LoggerDelegate {

    private final LogWriter logger;

    protected LoggerDelegate(String str, int i) {
        this.logger = new LogWriter(str, i);
    }

    public void logDebug(String str, String str2) {
        // Priorities rise from debug 3 through info 4 and warn 5 to error 6.
        this.logger.print(3, str, str2);
    }

    public boolean isLoggable(int i) {
        return this.logger.isLoggable(i);
    }

    public void logError(String str, String str2) {
        this.logger.print(6, str, str2);
    }

    public void logInfo(String str, String str2) {
        this.logger.print(4, str, str2);
    }

    public void logWarn(String str, String str2) {
        this.logger.print(5, str, str2);
    }
}
