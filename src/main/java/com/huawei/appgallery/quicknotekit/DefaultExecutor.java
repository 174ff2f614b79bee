/*
 * Implements the three BaseExecutor operations. execute queues work on a fixed pool.
 * isOnMainThread compares the current thread with the main looper's thread, and postToMain posts
 * through a Handler built the first time it is needed.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Background work goes to a pool of four threads; main-thread work to a Handler on the main looper,
 * created on first use.
 */
public class DefaultExecutor extends BaseExecutor {
    /**
     * Used only to guard the one-time creation of mainHandler.
     */
    private final Object lock = new Object();

    /**
     * At most four tasks run at once, and further ones wait in the pool's queue; threads are named
     * app_executor_1 through app_executor_4.
     */
    private final ExecutorService backgroundPool = Executors.newFixedThreadPool(4, new ThreadFactory() {
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "app_executor_" + threadNumber.getAndIncrement());
        }
    });

    /**
     * Volatile so the unlocked first check in postToMain sees a fully built Handler.
     */
    private volatile Handler mainHandler;

    @Override
    public void execute(Runnable runnable) {
        backgroundPool.execute(runnable);
    }

    @Override
    public boolean isOnMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    @Override
    public void postToMain(Runnable runnable) {
        if (mainHandler == null) {
            synchronized (lock) {
                // Checked again under the lock, so two threads racing here create only one
                // Handler.
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        mainHandler.post(runnable);
    }
}
