/*
 * ServiceMarker implementation whose constructors ignore their arguments and whose logging methods
 * do nothing, so calls through it produce no output.
 */
package com.huawei.appgallery.quicknotekit;

public class NoOpLogger implements ServiceMarker {
    public NoOpLogger() {
    }

    public NoOpLogger(String tag, String message, String className) {
    }

    public void logDebug(String message) {
    }

    public void logInfo(String message) {
    }

    public void logError(String message) {
    }
}
