/*
 * Receives SDK log output by level; setLogger passes it to LogX during build.
 */
package com.huawei.hms.imsnssdk.api;

public interface LogListener {
    void logDebug(String tag, String msg);

    void logError(String tag, String message);

    void logInfo(String tag, String message);

    void logWarning(String tag, String message);
}
