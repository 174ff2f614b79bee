/*
 * Keeps image-load counts: a failure total, a request total and failure counts per model.
 * getInstance lazily creates one shared counter under a lock, although the public constructor
 * still lets callers make separate counters.
 */
package com.huawei.appmarket.support.imagecache;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class ImageCacheCounter {

    private final AtomicInteger requestCount = new AtomicInteger();
    private final AtomicInteger failureCount = new AtomicInteger();
    private final ConcurrentHashMap<String, AtomicInteger> countMap = new ConcurrentHashMap<String, AtomicInteger>();
    private static ImageCacheCounter instance;
    private static final Object lock = new Object();

    public ImageCacheCounter() {
    }

    public static ImageCacheCounter getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new ImageCacheCounter();
            }
        }
        return instance;
    }

    /**
     * Counts one failed load, in the total and under its model.
     */
    public void recordFailure(String model) {
        failureCount.incrementAndGet();
        // putIfAbsent returns null the first time a model fails, leaving the new counter at 1;
        // later failures get the existing counter back and increment it, so three failures of one
        // model give 3. A null model makes ConcurrentHashMap throw after the total has already
        // been incremented.
        AtomicInteger count = countMap.putIfAbsent(model, new AtomicInteger(1));
        if (count != null) {
            count.incrementAndGet();
        }
    }

    /**
     * Per-model counters in countMap are not cleared by this method.
     */
    public synchronized void reset() {
        requestCount.set(0);
        failureCount.set(0);
    }
}
