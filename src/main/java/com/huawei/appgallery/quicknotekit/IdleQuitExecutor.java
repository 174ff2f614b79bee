/*
 * Runs tasks on one lazily created HandlerThread that quits itself once idleTimeoutMs pass with no
 * work, and is rebuilt on the next post. post starts the thread if needed, cancels any pending
 * quit and queues a MESSAGE_RUN. The handler callback runs each task and then reschedules
 * MESSAGE_QUIT_IF_IDLE, and quitIfIdle tears the thread down only when no MESSAGE_RUN is still
 * queued. The lock object guards thread, handler and startCount across posting threads and the
 * worker. callWithTimeout blocks the caller for a result, while executeAsync returns it through a
 * Handler on the caller's thread.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class IdleQuitExecutor {
    // idleTimeoutMs, HandlerThread max idle time
    private final int idleTimeoutMs;

    // thread name created
    private final String threadName;
    private final int threadPriority;

    public IdleQuitExecutor(String threadName, int priority, int idleTimeoutMs) {
        this.threadName = threadName;
        this.threadPriority = priority;
        this.idleTimeoutMs = idleTimeoutMs;
        this.startCount = 0;
    }

    // thread
    private HandlerThread thread;
    private Handler handler;
    private final Object lock = new Object();
    /**
     * Incremented each time post has to create a new worker thread.
     */
    private int startCount;

    /**
     * callback result
     */
    public interface ResultCallback<T> {
        void onResult(T result);
    }

    private void post(Runnable r) {
        synchronized (lock) {
            // if thread null,create thread
            if (thread == null) {
                thread = new HandlerThread(threadName, threadPriority);
                thread.start();
                // getLooper waits until the new thread has prepared its looper, so every message
                // sent through this handler is handled on the worker.
                handler = new Handler(thread.getLooper(), messageCallback);
                startCount++;
            }
            // remove old schedule idle quit message
            handler.removeMessages(MESSAGE_QUIT_IF_IDLE);
            // post task
            handler.sendMessage(handler.obtainMessage(MESSAGE_RUN, r));
        }
    }

    /**
     * Blocks the caller until the callable finishes on the worker or timeout milliseconds pass. A
     * callable that throws yields null, and a timeout surfaces as InterruptedException("timeout").
     * The local lock and condition pair this one call with its own task.
     */
    public <T> T callWithTimeout(final Callable<T> callable, int timeout) throws InterruptedException {
        final ReentrantLock lock = new ReentrantLock();
        final Condition condition = lock.newCondition();
        final AtomicReference<T> result = new AtomicReference<T>();
        final AtomicBoolean blocked = new AtomicBoolean(true);

        post(new Runnable() {
            @Override
            public void run() {
                try {
                    result.set(callable.call());
                } catch (Exception e) {
                }

                lock.lock();
                try {
                    blocked.set(false);
                    condition.signal();
                } finally {
                    lock.unlock();
                }
            }
        });

        lock.lock();
        try {
            // The task may finish before the caller takes the lock, and its signal is then lost,
            // so the flag is checked before waiting.
            if (!blocked.get()) {
                return result.get();
            }
            // Example: timeout 500 gives 500,000,000 ns. Each awaitNanos returns what is left, and
            // the loop stops once that is zero or below.
            long remainingTime = TimeUnit.MILLISECONDS.toNanos(timeout);

            do {
                remainingTime = condition.awaitNanos(remainingTime);

                // awaitNanos can return early, so the flag decides, not the wake-up.
                if (!blocked.get()) {
                    return result.get();
                }
            } while (remainingTime > 0);

            throw new InterruptedException("timeout");
        } finally {
            lock.unlock();
        }
    }

    private static final int MESSAGE_QUIT_IF_IDLE = 0;
    private static final int MESSAGE_RUN = 1;

    /**
     * Message codes other than the two known ones are still reported as handled.
     */
    private Handler.Callback messageCallback = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_QUIT_IF_IDLE: {
                    quitIfIdle();
                    return true;
                }
                case MESSAGE_RUN: {
                    runAndScheduleQuit((Runnable) msg.obj);
                    return true;
                }
            }

            return true;
        }

    };

    /**
     * Runs on the worker under the lock, so a concurrent post either lands before the check and
     * keeps the thread alive, or sees thread as null afterwards.
     */
    void quitIfIdle() {
        synchronized (lock) {
            // we have called removeMessages(), if still has MESSAGE_RUN
            // message, then do nothing
            if (handler.hasMessages(MESSAGE_RUN)) {

                return;
            }

            // we are idle now, quit thread
            thread.quit();
            // Clearing both fields makes the next post build a fresh thread and handler.
            thread = null;
            handler = null;
        }
    }

    void runAndScheduleQuit(Runnable r) {
        // The task runs outside the lock so other threads can keep posting meanwhile. The idle
        // timer then restarts from the end of this task.
        r.run();
        synchronized (lock) {
            // run over, clear prev schedule idle quit message, submit new
            // schedule idle quit message
            handler.removeMessages(MESSAGE_QUIT_IF_IDLE);
            handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_QUIT_IF_IDLE), idleTimeoutMs);
        }
    }

    // after task finished, callback result on the caller's thread
    public <T> void executeAsync(Callable<T> callable, ResultCallback<T> callback) {
        // new Handler() binds to the calling thread's looper, so executeAsync has to be called
        // from a thread that has one.
        Handler handler = new Handler();
        post(new CallableResultTask<T>(callable, handler, callback));
    }
}
