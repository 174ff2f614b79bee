package com.huawei.appgallery.quicknotekit;

import android.util.LruCache;

/**
 * An in-memory cache that drops its least recently used entries once the total size passes the
 * maximum; each entry counts 1 unless a subclass overrides sizeOf.
 */
public class MemoryCache<K, V> extends LruCache<K, V> {
    public MemoryCache(int maxSize) {
        super(maxSize);
    }
}
