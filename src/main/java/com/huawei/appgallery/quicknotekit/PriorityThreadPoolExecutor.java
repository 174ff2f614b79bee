package com.huawei.appgallery.quicknotekit;

import java.util.Comparator;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A pool whose waiting tasks run in the order the comparator gives, not in submission order. Only
 * PriorityRunnable.Task instances may be submitted. The queue is unbounded, so the pool never grows
 * past its core size.
 */
public class PriorityThreadPoolExecutor extends ThreadPoolExecutor {
    public PriorityThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
            Comparator<PriorityRunnable.Task> comparator) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, new PriorityBlockingQueue<Runnable>(11,
                (first, second) -> comparator.compare((PriorityRunnable.Task) first, (PriorityRunnable.Task) second)),
                new NamedThreadFactory("Im-PriorityThread-"));
    }
}
