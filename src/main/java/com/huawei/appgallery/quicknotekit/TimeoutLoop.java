/*
 * Executor that queues tasks from any thread and runs them on the thread that calls loop(). A
 * single millisecond budget covers the whole loop call, and zero means wait without limit. The
 * loop only ends when a task throws a RuntimeException or a wait times out or is interrupted. That
 * exception is stored and the loop is marked quit, so every later loop call rethrows it.
 */
package com.huawei.appgallery.quicknotekit;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

class TimeoutLoop implements Executor {
    /**
     * Rejects a second loop call while one is running; it is cleared only when the loop ends
     * through an exception.
     */
    private boolean running;
    private boolean quit;
    private long deadline;
    private final BlockingQueue<Runnable> queue;
    private RuntimeException runtimeException;
    private InterruptedIOException ioException;

    public TimeoutLoop() {
        this.deadline = -1;
        this.queue = new LinkedBlockingQueue<>();
    }

    /**
     * An untimed call blocks on take(). A timed poll that returns null means the budget ran out
     * and becomes a SocketTimeoutException. Interruption is rethrown as an InterruptedIOException
     * with the InterruptedException as its cause.
     */
    private Runnable pollRunnable(boolean timed, long timeoutNanos) throws InterruptedIOException {
        Runnable runnable = null;
        try {
            runnable = timed ? this.queue.poll(timeoutNanos, TimeUnit.NANOSECONDS) : this.queue.take();
        } catch (InterruptedException exception) {
            InterruptedIOException ioException = new InterruptedIOException();
            ioException.initCause(exception);
            throw ioException;
        }
        if (runnable == null) {
            throw new SocketTimeoutException("loop timeout");
        }
        return runnable;
    }

    public void loop(int timeout) throws IOException {
        long startNanos = System.nanoTime();
        // For example, a timeout of 500 ms becomes 500,000,000 ns.
        long timeoutNanos = TimeUnit.NANOSECONDS.convert(timeout, TimeUnit.MILLISECONDS);
        // Once the loop has failed, each later call rethrows the stored exception instead of
        // running any task.
        if (this.quit) {
            if (this.ioException != null) {
                throw this.ioException;
            }
            throw this.runtimeException;
        }
        if (running) {
            throw new IllegalStateException("Cannot run loop when it is already running.");
        }
        running = true;
        while (running) {
            try {
                // The wait is the whole budget minus the time already spent, so it shrinks across
                // tasks. With 500 ms and 200 ms used, the next wait is at most 300 ms, and once
                // the value is negative the poll returns at once.
                Runnable runnable = timeout == 0 ? pollRunnable(false, 0L) : pollRunnable(true, timeoutNanos - System.nanoTime() + startNanos);
                runnable.run();
            } catch (InterruptedIOException exception) {
                running = false;
                quit = true;
                this.ioException = exception;
                throw exception;
            } catch (RuntimeException exception) {
                running = false;
                quit = true;
                this.runtimeException = exception;
                throw exception;
            }
        }
    }

    @Override
    public void execute(Runnable runnable) throws RejectedExecutionException {
        if (runnable == null) {
            throw new IllegalArgumentException();
        }
        try {
            queue.put(runnable);
        } catch (InterruptedException exception) {
            throw new RejectedExecutionException(exception);
        }
    }
}
