/*
 * Holds two shared executors with unbounded queues: one runs up to two tasks at once, the other
 * runs queued tasks one at a time.
 */
package com.huawei.sns.util.protocol.snskit;

import com.huawei.appgallery.quicknotekit.NamedThreadFactory2;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SNSThreadPools {
    /**
     * Core and maximum are both 2 with an unbounded queue, so extra tasks wait rather than start
     * more threads.
     */
    static final ThreadPoolExecutor coreExecutor
            = new ThreadPoolExecutor(2, 2, 10, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory2("Sns-CoreThread", Thread.NORM_PRIORITY));

    /**
     * With core size 0 the executor still starts a single thread. Tasks run in submission order,
     * and the thread ends after 10 idle seconds.
     */
    static final ThreadPoolExecutor serialExecutor
            = new ThreadPoolExecutor(0, 1, 10, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory2("Sns-SerialThread", Thread.NORM_PRIORITY));
}
