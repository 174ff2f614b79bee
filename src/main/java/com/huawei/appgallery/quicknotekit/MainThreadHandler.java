/*
 * Provides one lazily created asynchronous Handler bound to the main Looper, shared by all
 * callers.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Handler;
import android.os.Looper;

import androidx.core.os.HandlerCompat;

/**
 * 主线程 Handler
 */
public final class MainThreadHandler {
    private static volatile Handler mainHandler;

    private MainThreadHandler() {

    }

    /**
     * The fast path reads the volatile field without locking, and the synchronized block checks
     * again so that only one Handler is ever created. createAsync makes its messages asynchronous,
     * so the main looper's sync barriers do not hold them back.
     */
    public static Handler getMainHandler() {
        if (mainHandler != null) {
            return mainHandler;
        }
        synchronized (MainThreadHandler.class) {
            if (mainHandler == null) {
                mainHandler = HandlerCompat.createAsync(Looper.getMainLooper());
            }
        }

        return mainHandler;
    }
}
