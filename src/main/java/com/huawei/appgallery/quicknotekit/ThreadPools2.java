/*
 * Shared executors built once at class load, each with an unbounded LinkedBlockingQueue.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPools2 {
    public static final ThreadPoolExecutor cachedPool;
    public static final ThreadPoolExecutor cpuPool;
    public static final ThreadPoolExecutor ioPool;
    public static final ThreadPoolExecutor networkPool;
    public static final ThreadPoolExecutor singlePool;

    static {
        // With an unbounded queue, a ThreadPoolExecutor only adds threads up to its core size. So
        // networkPool runs at most 2 threads at once, and the core-0 pools run tasks one at a time
        // on a single thread that ends after its 10 or 60 second keep-alive.
        TimeUnit timeUnit = TimeUnit.SECONDS;
        networkPool = new ThreadPoolExecutor(2, 4, 10, timeUnit, new LinkedBlockingQueue());
        ioPool = new ThreadPoolExecutor(2, 3, 10, timeUnit, new LinkedBlockingQueue());
        cpuPool = new ThreadPoolExecutor(2, 3, 10, timeUnit, new LinkedBlockingQueue());
        new ThreadPoolExecutor(1, 2, 10, timeUnit, new LinkedBlockingQueue());
        singlePool = new ThreadPoolExecutor(0, 1, 10, timeUnit, new LinkedBlockingQueue());
        cachedPool = new ThreadPoolExecutor(0, 2, 60, timeUnit, new LinkedBlockingQueue());
    }
}
