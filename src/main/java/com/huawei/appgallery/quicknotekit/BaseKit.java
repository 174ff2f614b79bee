/*
 * Gives subclasses a set of leveled logging methods that all forward to one LogWrapper built from
 * the tag and minimum level passed to the constructor. Each level has a plain form, sent through
 * log, and a form taking a Throwable, sent through logThrowable, with the matching
 * android.util.Log priority constant. The wrapper is created once and kept final, so every call on
 * an instance shares the same tag and level setting.
 */
package com.huawei.appgallery.quicknotekit;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class BaseKit {

    private final LogWrapper logWrapper;

    /**
     * The tag and minLevel are handed to LogWrapper unchanged; how minLevel filters output is
     * decided there, not here.
     */
    protected BaseKit(@NonNull String tag, int minLevel) {
        logWrapper = new LogWrapper(tag, minLevel);
    }

    public void debug(@NonNull String source, @Nullable String message) {
        logWrapper.log(Log.DEBUG, source, message);
    }

    public void debug(@NonNull String source, @Nullable String message, @Nullable Throwable throwable) {
        logWrapper.logThrowable(Log.DEBUG, source, message, throwable);
    }

    public void error(@NonNull String source, @Nullable String message) {
        logWrapper.log(Log.ERROR, source, message);
    }

    public void error(@NonNull String source, @Nullable String message, @Nullable Throwable throwable) {
        logWrapper.logThrowable(Log.ERROR, source, message, throwable);
    }

    public void info(@NonNull String source, @Nullable String message) {
        logWrapper.log(Log.INFO, source, message);
    }

    public void info(@NonNull String source, @Nullable String message, @Nullable Throwable throwable) {
        logWrapper.logThrowable(Log.INFO, source, message, throwable);
    }

    /**
     * Uses the same priority and path as debug, so the two names produce identical output.
     */
    public void debugLog(@NonNull String source, @Nullable String message) {
        logWrapper.log(Log.DEBUG, source, message);
    }

    public void debugLog(@NonNull String source, @Nullable String message, @Nullable Throwable throwable) {
        logWrapper.logThrowable(Log.DEBUG, source, message, throwable);
    }

    public void warn(@NonNull String source, @Nullable String message) {
        logWrapper.log(Log.WARN, source, message);
    }

    public void warn(@NonNull String source, @Nullable String message, @Nullable Throwable throwable) {
        logWrapper.logThrowable(Log.WARN, source, message, throwable);
    }
}
