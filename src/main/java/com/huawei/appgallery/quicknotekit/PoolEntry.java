package com.huawei.appgallery.quicknotekit;

import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A pool of worker threads for transfer tasks. Each submitted task runs its blocking work
 * (await) on a worker; its handle cancels it through the task's start(), with which every
 * transfer task stops its transfer, and interrupts the worker.
 */
public class PoolEntry {
    private static final String TAG = "PoolEntry";

    private final ThreadPoolExecutor executor;

    public PoolEntry(int size) {
        this(size, size);
    }

    public PoolEntry(int coreSize, int maxSize) {
        executor = new ThreadPoolExecutor(coreSize, maxSize, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
    }

    public UploadCancellable submit(final BlockingTask task) {
        final Future<?> future = executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    task.await();
                } catch (InterruptedException e) {
                    DriveDocsLogger.info(TAG, "task interrupted");
                    Thread.currentThread().interrupt();
                }
            }
        });
        return new UploadCancellable() {
            @Override
            public void cancel() {
                task.start();
                future.cancel(true);
            }
        };
    }

    /**
     * Starts the worker threads ahead of the first task.
     */
    public void start() {
        executor.prestartAllCoreThreads();
    }

    public boolean isShutdown() {
        return executor.isShutdown();
    }

    public void release() {
        executor.shutdownNow();
    }
}
