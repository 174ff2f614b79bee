/*
 * Makes ObjectPool thread-safe by running every acquire and release under one private lock, so
 * concurrent callers take their turn; pooling and the size limit remain in ObjectPool.
 */
package com.huawei.appgallery.quicknotekit;

public class SynchronizedPool<T> extends ObjectPool<T> {
    private final Object lock;

    {
        this.lock = new Object();
    }

    public SynchronizedPool(int maxPoolSize) {
        super(maxPoolSize);
    }

    @Override
    public boolean release(T instance) {
        synchronized (this.lock) {
            return super.release(instance);
        }
    }

    @Override
    public T acquire() {
        synchronized (this.lock) {
            return super.acquire();
        }
    }
}
