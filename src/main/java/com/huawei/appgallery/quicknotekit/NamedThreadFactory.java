/*
 * Creates non-daemon threads named with a prefix plus a counter, each with an uncaught-exception
 * handler built around its runnable. Threads join the security manager's thread group when a
 * security manager is installed, and the creating thread's group otherwise.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {
    private final String namePrefix;
    /**
     * Atomic so concurrent newThread calls never share a number; names run prefix1, prefix2 and so
     * on.
     */
    private final AtomicInteger threadCounter = new AtomicInteger(1);
    private final ThreadGroup threadGroup;

    public NamedThreadFactory(String namePrefix) {
        SecurityManager securityManager = System.getSecurityManager();
        this.threadGroup = securityManager != null ? securityManager.getThreadGroup() : Thread.currentThread().getThreadGroup();
        this.namePrefix = namePrefix;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // A stack size of 0 means no particular stack size is requested.
        Thread thread = new Thread(this.threadGroup, runnable, this.namePrefix + this.threadCounter.getAndIncrement(), 0);
        thread.setUncaughtExceptionHandler(new UncaughtExceptionReporter(runnable));
        // New threads inherit daemon status from the creating thread, so it is switched off here
        // explicitly.
        if (thread.isDaemon()) {
            thread.setDaemon(false);
        }
        return thread;
    }
}
