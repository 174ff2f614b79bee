package com.huawei.appgallery.quicknotekit;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Listeners kept under a key. Registering under a key replaces the listener kept there; a null key
 * or listener is ignored. The map may be read while listeners are added or removed.
 */
public abstract class BaseCache<T> {
    protected final ConcurrentHashMap<String, T> cache = new ConcurrentHashMap<>();

    public void registerListener(String key, T listener) {
        if (key == null || listener == null) {
            return;
        }
        cache.put(key, listener);
    }

    public void unregisterListener(String key) {
        if (key == null) {
            return;
        }
        cache.remove(key);
    }
}
