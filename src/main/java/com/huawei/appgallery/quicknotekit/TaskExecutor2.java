/*
 * Every submit and execute overload ends in submit(Executor, Transformer, TaskCallback), which
 * wraps the job in a Job and runs it on this instance's pool or on an executor the caller gives.
 * The Job is at once the returned future, the Cancellable the transformer sees and the Runnable
 * that is run, so all three share one cancelled flag and one result. Each instance, TaskDispatcher
 * included, owns its own pool.
 */
package com.huawei.appgallery.quicknotekit;

import android.util.Log;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs jobs on a pool of background threads. A Transformer job gets a Cancellable that tells it
 * whether its TaskFuture has been cancelled; the callback, when given, is told on the worker
 * thread once the job has ended.
 */
public class TaskExecutor2 {
    private static final String TAG = "TaskExecutor";

    /**
     * Between 2 and 4 threads whatever the core count: 1 core gives max(2, min(4, 1)) = 2, and 8
     * cores give max(2, min(4, 8)) = 4.
     */
    private static final int POOL_SIZE = Math.max(2, Math.min(4, Runtime.getRuntime().availableProcessors()));

    private static final TaskExecutor2 INSTANCE = new TaskExecutor2("task-executor");

    private final ExecutorService executor;

    protected TaskExecutor2(final String threadName) {
        // Core and maximum size are equal and the queue is unbounded, so extra jobs wait in the
        // queue and never add threads; threads are named after the prefix, e.g. task-executor-1,
        // task-executor-2.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(POOL_SIZE, POOL_SIZE, 10L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                    private final AtomicInteger count = new AtomicInteger();

                    @Override
                    public Thread newThread(Runnable runnable) {
                        return new Thread(runnable, threadName + "-" + count.incrementAndGet());
                    }
                });
        // Lets even core threads end after 10 seconds idle, so an unused pool holds no threads;
        // the next job starts a new one.
        pool.allowCoreThreadTimeOut(true);
        this.executor = pool;
    }

    public static TaskExecutor2 getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public <T> TaskFuture<T> execute(Transformer<T> job) {
        return submitWithCallback(job, null);
    }

    public <T> TaskFuture<T> submit(Transformer<T> job) {
        return submitWithCallback(job, null);
    }

    public <T> TaskFuture<T> execute(Transformer<T> job, TaskCallback<T> callback) {
        return submitWithCallback(job, callback);
    }

    public <T> TaskFuture<T> submit(Transformer<T> job, TaskCallback<T> callback) {
        return submitWithCallback(job, callback);
    }

    public <T> TaskFuture<T> executeWithCallback(Transformer<T> job, TaskCallback<T> callback) {
        return submitWithCallback(job, callback);
    }

    public <T> TaskFuture<T> submitWithCallback(Transformer<T> job, TaskCallback<T> callback) {
        return submit(executor, job, callback);
    }

    /**
     * Runs the job on the given executor instead of the pool, for jobs that must keep their order.
     */
    public <T> TaskFuture<T> submit(Executor jobExecutor, Transformer<T> job, TaskCallback<T> callback) {
        Job<T> future = new Job<>(job, callback);
        jobExecutor.execute(future);
        return future;
    }

    public <T> TaskFuture<T> execute(Executor jobExecutor, Transformer<T> job, TaskCallback<T> callback) {
        return submit(jobExecutor, job, callback);
    }

    /**
     * A submitted job and its outcome. get waits for the job to end and gives null when it failed
     * or was cancelled before it ran.
     */
    private static final class Job<T> implements TaskFuture<T>, Cancellable, Runnable {
        private final Transformer<T> transformer;

        private final TaskCallback<T> callback;

        /**
         * Written by cancel on any thread and read by the worker, hence volatile; run checks it
         * only once, before the transform, so a running job stops early only if the transformer
         * polls isCancelled itself.
         */
        private volatile boolean cancelled;

        private boolean done;

        private T result;

        Job(Transformer<T> transformer, TaskCallback<T> callback) {
            this.transformer = transformer;
            this.callback = callback;
        }

        @Override
        public void run() {
            T value = null;
            try {
                // A job cancelled before it started skips the transformer but still finishes:
                // result stays null, done becomes true and the callback runs.
                if (!cancelled) {
                    value = transformer.transform(this);
                }
            } catch (RuntimeException e) {
                // Only RuntimeException is caught and logged; the result is then null, the same as
                // for a cancelled job.
                Log.e(TAG, "job failed", e);
            } finally {
                synchronized (this) {
                    result = value;
                    done = true;
                    notifyAll();
                }
            }
            // Runs outside the lock on the thread that ran the job; done is already true, so a get
            // call inside the callback returns at once.
            if (callback != null) {
                callback.onResult(this);
            }
        }

        @Override
        public synchronized T get() {
            // Loops because wait can return without a notify; an interrupt restores the thread's
            // interrupt flag and gives null without waiting for the job.
            while (!done) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return null;
                }
            }
            return result;
        }

        @Override
        public void cancel() {
            cancelled = true;
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }

        @Override
        public synchronized boolean isDone() {
            return done;
        }
    }
}
