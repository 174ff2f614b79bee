/*
 * Runs submitted tasks on a pool of 8 threads fed by an unbounded queue. Threads are named
 * Sns-CachedThread-P-thread-N and get an SnsExceptionHandler.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.HashMap;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolTaskExecutor implements TaskSubmitter {
    private final ThreadPoolExecutor executor;

    private final ThreadFactory threadFactory = new SnsThreadFactory();

    ThreadPoolTaskExecutor() {
        new HashMap<>();
        // The queue has no bound and never fills, so the pool stays at its 8 core threads and the
        // maximum of 16 is never reached. The keep-alive of 0 applies only to threads above the
        // core.
        this.executor = new ThreadPoolExecutor(8, 16, 0
                , TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), threadFactory);

        new ScheduledThreadPoolExecutor(8, threadFactory);

    }

    @Override
    public Future<?> submit(Runnable task) {
        if (task == null) {
            throw new NullPointerException();
        }

        // An exception thrown by the task is captured in the returned Future and does not reach
        // the thread's uncaught handler.
        return executor.submit(task);
    }

    private static class SnsThreadFactory implements ThreadFactory {
        /**
         * Static, so each new factory takes the next pool number: 1 for the first, 2 for the
         * second.
         */
        private static final AtomicInteger poolNumber = new AtomicInteger(1);
        private final ThreadGroup group;
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final String namePrefix;

        SnsThreadFactory() {
            SecurityManager s = System.getSecurityManager();
            // Uses the security manager's thread group when one is installed, otherwise the
            // creating thread's group.
            group = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
            namePrefix = "Sns-" + "CachedThread-" + poolNumber.getAndIncrement() + "-thread-";
        }

        @Override
        public Thread newThread(Runnable r) {
            // A stack size of 0 requests no particular size. Example: the first thread of the
            // first factory is Sns-CachedThread-1-thread-1.
            Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
            t.setUncaughtExceptionHandler(new SnsExceptionHandler());
            // A new thread inherits daemon status from its creator, so it is forced back to
            // non-daemon here.
            if (t.isDaemon()) {
                t.setDaemon(false);
            }
            return t;
        }
    }

}
