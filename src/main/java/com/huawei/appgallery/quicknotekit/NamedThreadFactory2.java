/*
 * Creates threads named prefix-N, with N counting up from 0 per factory, and gives each one an
 * SnsExceptionHandler for uncaught exceptions.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory2 implements ThreadFactory {
    private final AtomicInteger threadCount = new AtomicInteger();
    private final String namePrefix;

    public NamedThreadFactory2(String namePrefix, int threadCount) {
        this.namePrefix = namePrefix;
    }

    @Override
    public Thread newThread(Runnable r) {
        // Example: prefix "io" gives io-0, then io-1. getAndIncrement keeps the numbers unique
        // when threads call at once.
        Thread thread = new Thread(r, namePrefix + "-" + threadCount.getAndIncrement());
        thread.setUncaughtExceptionHandler(new SnsExceptionHandler());
        return thread;
    }
}
