package com.huawei.appgallery.quicknotekit;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts the live-room heartbeats that failed in a row. A heartbeat that gets any answer starts
 * the count again from zero.
 */
public final class HeartbeatCounter {
    private static final HeartbeatCounter INSTANCE = new HeartbeatCounter();

    private final AtomicInteger failureCount = new AtomicInteger();

    private HeartbeatCounter() {
    }

    public static HeartbeatCounter getInstance() {
        return INSTANCE;
    }

    public void recordSuccess() {
        failureCount.set(0);
    }

    public void recordFailure() {
        failureCount.incrementAndGet();
    }

    public int getFailureCount() {
        return failureCount.get();
    }
}
