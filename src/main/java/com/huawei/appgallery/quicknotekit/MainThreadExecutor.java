/*
 * Runs tasks on the Android main thread. MAIN posts each runnable to a main-Looper Handler, so a
 * task runs later on that thread and never inline in the caller.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Handler;
import android.os.Looper;

public interface MainThreadExecutor {
    MainThreadExecutor MAIN = new MainThreadExecutor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable runnable) {
            handler.post(runnable);
        }
    };

    void execute(Runnable task);
}
