/*
 * Keeps up to a fixed number of released objects in an array used as a stack, so acquire hands
 * back the most recently released one.
 */
package com.huawei.appgallery.quicknotekit;

import androidx.core.util.Pools.Pool;

public class ObjectPool<T> implements Pool<T> {
    private final Object[] items;

    private int size;

    /**
     * E.g. maxSize 2 accepts two releases, a third returns false, and acquire then yields the
     * second.
     */
    public ObjectPool(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0");
        }
        items = new Object[maxSize];
    }

    private boolean contains(T item) {
        for (int i = 0; i < size; i++) {
            // Compares by identity, not equals, so two equal but distinct objects can both be
            // pooled.
            if (items[i] == item) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean release(T instance) {
        if (contains(instance)) {
            throw new IllegalStateException("Already in the pool!");
        }
        if (size < items.length) {
            items[size] = instance;
            size++;
            return true;
        }
        return false;
    }

    @Override
    public T acquire() {
        if (size > 0) {
            int lastPooledIndex = size - 1;
            T instance1 = (T) items[lastPooledIndex];
            // Clears the slot so the pool stops referencing the handed-out object.
            items[lastPooledIndex] = null;
            size--;
            return instance1;
        }
        // An empty pool yields null rather than throwing.
        return null;
    }
}
