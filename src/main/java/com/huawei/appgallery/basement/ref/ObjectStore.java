/*
 * Process-wide singleton that maps long keys to objects in a LongSparseArray. get casts the stored
 * value unchecked to the caller's type, and remove drops an entry by key.
 */
package com.huawei.appgallery.basement.ref;

import android.util.LongSparseArray;

import java.util.concurrent.atomic.AtomicLong;

public class ObjectStore {
    private static final ObjectStore instance = new ObjectStore();
    private final LongSparseArray<Object> objects = new LongSparseArray<>();

    private ObjectStore() {
        new AtomicLong(0);
    }

    public static ObjectStore getInstance() {
        return instance;
    }

    public <T> T get(long key) {
        return (T) objects.get(key);
    }

    public void remove(long key) {
        this.objects.remove(key);
    }
}
