package com.huawei.cloudservice.mediasdk.common.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes the threads of one pool, named after the pool with a running number, such as
 * "MediaSdk-Net-3".
 */
public class NamedThreadFactory implements ThreadFactory {
    private final String name;

    private final AtomicInteger count = new AtomicInteger(0);

    public NamedThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, name + "-" + count.incrementAndGet());
    }
}
