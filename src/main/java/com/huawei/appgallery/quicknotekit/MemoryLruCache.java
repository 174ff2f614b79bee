package com.huawei.appgallery.quicknotekit;

import android.util.LruCache;

/**
 * A memory cache that drops the least recently used entries beyond its maximum size; subclasses
 * weigh entries through sizeOf.
 */
public class MemoryLruCache<K, V> extends LruCache<K, V> {
    public MemoryLruCache(int maxSize) {
        super(maxSize);
    }
}
