package com.huawei.appgallery.quicknotekit;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Threads of the quick-card engine: one pool for background work, and the main thread for work
 * that touches views.
 */
public final class ThreadPools {
    private static final ThreadPools INSTANCE = new ThreadPools();

    private final ExecutorService executor = Executors.newCachedThreadPool();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ThreadPools() {
    }

    public static ThreadPools getInstance() {
        return INSTANCE;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    /**
     * Runs the task on the background pool.
     */
    public static void execute(Runnable task) {
        INSTANCE.executor.execute(task);
    }

    /**
     * Runs the task on the main thread.
     */
    public static void post(Runnable task) {
        INSTANCE.mainHandler.post(task);
    }

    /**
     * Runs the task on the main thread after the delay in milliseconds.
     */
    public static void postDelayed(Runnable task, long delayMillis) {
        INSTANCE.mainHandler.postDelayed(task, delayMillis);
    }
}
