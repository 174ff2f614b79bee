package com.huawei.appgallery.quicknotekit;

import java.util.Map;

/**
 * One entry of an AbstractCache: its key and value, the entry put after it, and the entry put before it
 * (mapEntry; null for the first).
 */
public class CacheEntry<K, V> implements Map.Entry<K, V> {
    final K key;

    final V value;

    CacheEntry<K, V> next;

    CacheEntry<K, V> mapEntry;

    CacheEntry(K key, V value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public K getKey() {
        return key;
    }

    @Override
    public V getValue() {
        return value;
    }

    /**
     * Entries are fixed once put.
     */
    @Override
    public V setValue(V value) {
        throw new UnsupportedOperationException("cache entries are not changed in place");
    }
}
