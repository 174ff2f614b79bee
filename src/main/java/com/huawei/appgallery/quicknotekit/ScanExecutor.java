/*
 * Runs scans on a thread pool that is built on first submit and built again after shutdown. Each
 * submit returns a handle that both flags the scan and cancels its future; synchronized methods
 * guard the pool field.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.concurrent.Future;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The worker threads of a FileScanner. Shutting down stops the running scans; the next scan
 * submitted starts a fresh pool.
 */
public class ScanExecutor {
    private final int coreSize;

    private final int maxSize;

    private ThreadPoolExecutor executor;

    public ScanExecutor(int coreSize, int maxSize) {
        this.coreSize = coreSize;
        this.maxSize = maxSize;
    }

    public synchronized UploadCancellable submit(final ScanTarget target) {
        if (executor == null || executor.isShutdown()) {
            // A SynchronousQueue holds no waiting tasks, so with maxSize threads busy the pool's
            // default policy rejects the submit with RejectedExecutionException; threads above
            // coreSize end after 60 idle seconds.
            executor = new ThreadPoolExecutor(coreSize, maxSize, 60L, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>());
        }
        final Future<?> future = executor.submit(target);
        return new UploadCancellable() {
            @Override
            public void cancel() {
                // The flag makes a scan not yet started return at once; cancel(true) interrupts
                // one already running.
                target.cancel();
                future.cancel(true);
            }
        };
    }

    /**
     * True when no scan is running.
     */
    public synchronized boolean isIdle() {
        return executor == null || executor.getActiveCount() == 0;
    }

    public synchronized void shutdown() {
        if (executor != null) {
            executor.shutdownNow();
        }
    }
}
