/*
 * Reuses instances of an Action subtype. obtain takes one from a queue or asks createInstance for
 * a new one, and recycle puts one back while fewer than 20 are held.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.Queue;

abstract class ObjectPool2<T extends Action> {

    /** pool size **/
    private static final int SIZE = 20;

    /** pool **/
    private final Queue<T> pool = com.bumptech.glide.util.Util.createQueue(SIZE);

    /**
     * create instance
     */
    abstract T createInstance();

    T obtain() {
        T t = pool.poll();
        return t == null ? createInstance() : t;
    }

    public void recycle(T t) {
        if (pool.size() < SIZE) {
            pool.offer(t);
        }
    }
}
