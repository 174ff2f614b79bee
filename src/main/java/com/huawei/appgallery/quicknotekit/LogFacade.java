/*
 * Static logging front that forwards each call to one pluggable Logger2. Until setLogger installs
 * one, every call is a silent no-op and getLogContent returns an empty string.
 */
package com.huawei.appgallery.quicknotekit;

public class LogFacade {
    /**
     * Shared by all callers; setLogger redirects all later logging, and passing null turns it off
     * again.
     */
    private static Logger2 logger;

    public interface Logger2 {
        String getLogContent();

        void logError(String str, String str2);

        void logInfo(String str);

        void logThrowable(Throwable th);

        void logWarning(String str, String str2);
    }

    public static String getLogContent() {
        // Read into a local once, so the null check and the call use the same logger even if
        // setLogger runs in between.
        Logger2 logger2 = logger;
        return logger2 != null ? logger2.getLogContent() : "";
    }

    public static void logError(String str, String str2) {
        Logger2 logger2 = logger;
        if (logger2 != null) {
            logger2.logError(str, str2);
        }
    }

    public static void logInfo(String str) {
        Logger2 logger2 = logger;
        if (logger2 != null) {
            logger2.logInfo(str);
        }
    }

    public static void logThrowable(Throwable th) {
        Logger2 logger2 = logger;
        if (logger2 != null) {
            logger2.logThrowable(th);
        }
    }

    public static void logWarning(String str, String str2) {
        Logger2 logger2 = logger;
        if (logger2 != null) {
            logger2.logWarning(str, str2);
        }
    }

    public static void setLogger(Logger2 logger2) {
        logger = logger2;
    }
}
