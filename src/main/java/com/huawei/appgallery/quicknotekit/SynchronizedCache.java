/*
 * Key-value store over a HashMap in which get, has and put each run inside a synchronized block.
 * The lock is static, so every instance of this class locks on the same monitor.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.HashMap;
import java.util.Map;

class SynchronizedCache<K, V> implements KeyValueStore<K, V> {
    private static final byte[] lock = new byte[0];
    private final Map<K, V> store = new HashMap<>();

    @Override
    public V get(K k) {
        synchronized (lock) {
            return store.get(k);
        }
    }

    @Override
    public boolean has(K k) {
        synchronized (lock) {
            return store.containsKey(k);
        }
    }

    @Override
    public void put(K k, V v) {
        synchronized (lock) {
            store.put(k, v);
        }
    }
}
