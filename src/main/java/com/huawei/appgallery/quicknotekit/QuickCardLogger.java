package com.huawei.appgallery.quicknotekit;

/**
 * A listener that receives the card engine's log lines (registered with QuickCardLog.addLogger).
 * A listener that does not override log ignores them.
 */
public interface QuickCardLogger {
    /**
     * level is one of android.util.Log's priorities.
     */
    default void log(int level, String tag, String message, Throwable throwable) {
    }
}
