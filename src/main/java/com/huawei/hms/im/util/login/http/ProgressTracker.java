/*
 * Sums transferred bytes and posts each running total to the listener on a single-thread executor
 * it owns, so callbacks arrive in order but off the caller's thread. shutdown ends further
 * notifications.
 */
package com.huawei.hms.im.util.login.http;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class ProgressTracker {
    private ProgressCallback listener;
    private ExecutorService executor;
    /**
     * -1 means unknown; setTotal leaves it there for zero or less.
     */
    private long total = -1;
    private long transferred = 0;

    void addProgress(long progress) {
        this.transferred += progress;
        notifyProgress();
    }

    void setTotal(long total) {
        if (total > 0) {
            this.total = total;
        }
    }

    void shutdown() {
        if (this.executor != null) {
            this.executor.shutdown();
            this.executor = null;
        }
    }

    ProgressTracker(ProgressCallback listener) {
        this.listener = listener;
        this.executor = Executors.newSingleThreadExecutor();
    }

    private void notifyProgress() {
        if (this.listener != null && this.executor != null) {
            // Copied before queuing so each callback sees that update's values; e.g. three
            // 4096-byte writes of a 12288-byte body give (4096, 12288), (8192, 12288), (12288,
            // 12288).
            final long progress = this.transferred;
            final long currentTotal = this.total;
            this.executor.execute(new Runnable() {
                @Override
                public void run() {
                    ProgressTracker.this.listener.onProgress(progress, currentTotal);
                }
            });
        }
    }
}
