/*
 * Builds a ThreadPoolExecutor with the given sizing and queue, and adds a thread factory that
 * gives each new thread the pool name plus a running number.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A thread pool whose threads are named after the pool, e.g. "AccountPicker-Core-Pool-1".
 */
public class BaseThreadPool extends ThreadPoolExecutor {
    public BaseThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
        BlockingQueue<Runnable> workQueue, String poolName) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, new NamedThreadFactory(poolName));
    }

    private static class NamedThreadFactory implements ThreadFactory {
        /**
         * Starts at 1, so the first thread ends in "-1" and the next in "-2". getAndIncrement is
         * atomic, so threads created at the same time never share a number.
         */
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        private final String poolName;

        NamedThreadFactory(String poolName) {
            this.poolName = poolName;
        }

        @Override
        public Thread newThread(Runnable runnable) {
            // Daemon status and priority come from the thread that triggers creation, as the plain
            // Thread constructor does.
            return new Thread(runnable, poolName + "-" + threadNumber.getAndIncrement());
        }
    }
}
