/*
 * Static logging entry points with empty bodies, so every call has no effect and all arguments are
 * ignored.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Logging methods that do nothing.
 */
public final class EmptyLog {
    public static void logNothing() {
    }

    public static void logMessage(String msg) {
    }

    public static void logWithValue(String msg, Object value) {
    }

    public static void logWithValues(String msg, Object value, Object value2, Object value3) {
    }
}
