/*
 * Base for string-keyed object caches held in a ConcurrentHashMap that subclasses can reach
 * directly. putItem skips the write when the very same instance is already stored under the key.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.concurrent.ConcurrentHashMap;

public abstract class ObjectCache<T> {
    protected ConcurrentHashMap<String, T> map = new ConcurrentHashMap<String, T>();

    public void putItem(String key, T item) {
        // map is protected and not final, so a subclass may replace it with null; both methods
        // then do nothing.
        if (map == null) {
            return;
        }
        // ConcurrentHashMap rejects null keys and values, so a null key or item throws
        // NullPointerException here or at put.
        T val = map.get(key);
        if (val != null) {
            if (val == item) {
                return;
            }
        }
        map.put(key, item);
    }

    public void removeItem(String key) {
        if (map == null || map.isEmpty()) {
            return;
        }

        map.remove(key);
    }
}
