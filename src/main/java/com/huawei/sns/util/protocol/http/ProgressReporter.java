/*
 * Counts transferred bytes and passes each updated count, along with the known total or -1, to the
 * listener on a private single-thread executor, so callbacks arrive in order and off the I/O
 * thread. The stream wrappers call addBytes as data moves; after shutdown the executor is gone and
 * notifications are dropped.
 */
package com.huawei.sns.util.protocol.http;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Report the http request progress during the http request transition.
 *
 */
class ProgressReporter {
    private ProgressListener listener;

    private long contentLength = -1;

    private long bytesTransferred = 0;

    private ExecutorService executor;

    ProgressReporter(ProgressListener listener) {
        this.listener = listener;
        this.executor = Executors.newSingleThreadExecutor();
    }

    private void notifyProgress() {
        if (listener != null && executor != null) {
            // Snapshots both counters so that a queued callback reports the values at the time of
            // this call, not values changed later.
            final long transferred = bytesTransferred;
            final long total = contentLength;

            executor.execute(new Runnable() {
                @Override
                public void run() {
                    listener.onProgress(transferred, total);
                }
            });
        }
    }

    /**
     * Clears the field after shutting the executor down, so repeated calls do nothing after the
     * first.
     */
    void shutdown() {
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }

    void addBytes(long delta) {
        bytesTransferred += delta;
        notifyProgress();
    }

    void setContentLength(long contentLength) {
        // Zero or negative lengths are ignored and leave -1, the unknown total; for example, a
        // body of unknown length passes -1 and the total stays -1.
        if (contentLength > 0) {
            this.contentLength = contentLength;
        }
    }
}
