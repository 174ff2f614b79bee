/*
 * Runs posted Runnables one at a time, in FIFO order, on a single worker thread fed from an
 * unbounded deque. Callers post work with runOnThread. stopThread enqueues a task that clears the
 * loop flag, so every task queued before it still runs. The optional callback fires on the worker
 * thread before and after the loop.
 */
package com.huawei.sparkmedia.video.utils;

import java.util.concurrent.LinkedBlockingDeque;

public class RunnableQueue extends Thread {

    private static String TAG = "hme_engine_java";

    public interface Callback {
        void onRunnableQueueStart();
        void onRunnableQueueStop();
    }

    private final LinkedBlockingDeque<Runnable> runnableQueue = new LinkedBlockingDeque<>();
    private volatile boolean isStarted = false;
    private Callback callback = null;
    private volatile boolean isStopping = false;

    public final boolean isRunning() {
        return isStarted;
    }

    public final boolean isStopping() {
        return isStopping;
    }

    public RunnableQueue() {
        this(null);
    }

    public RunnableQueue(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.setName(TAG);
        if (callback != null) {
            callback.onRunnableQueueStart();
        }
        // isRunning stays false until onRunnableQueueStart has returned.
        isStarted = true;
        while (isStarted) {
            try {
                // An unchecked exception from a task is logged and the loop goes on.
                runnableQueue.take().run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (callback != null) {
            callback.onRunnableQueueStop();
        }
    }

    public void runOnThread(Runnable runnable) {
        // Null tasks are ignored.
        if (runnable == null) {
            return;
        }
        synchronized (runnableQueue) {
            runnableQueue.offer(runnable);
        }
    }

    public final void startThread() {
        isStopping = false;
        // Thread.start works only once per instance, so a stopped queue cannot be restarted.
        start();
    }

    public final void stopThread() {
        isStopping = true;
        // The loop ends once this task has run on the queue thread
        runOnThread(new Runnable() {
            @Override
            public void run() {
                // Tasks posted after this one remain queued and never run.
                isStarted = false;
            }
        });
    }

    public final void waiting(long millis) {
        try {
            join(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            e.printStackTrace();
        }
    }
}
