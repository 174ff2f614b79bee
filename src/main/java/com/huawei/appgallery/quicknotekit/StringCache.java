/*
 * Keeps one process-wide map from string keys to string values, created lazily by the holder class
 * and shared safely across threads through ConcurrentHashMap. Numeric ids are looked up by their
 * decimal text.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.concurrent.ConcurrentHashMap;

public class StringCache {
    private ConcurrentHashMap<String, String> cache = new ConcurrentHashMap<>();

    private static class InstanceHolder {
        private static final StringCache INSTANCE = new StringCache();
    }

    private StringCache() {
    }

    public static StringCache getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public String getValueById(long id) {
        return getValue(String.valueOf(id));
    }

    public String getValue(String key) {
        return this.cache.get(key);
    }

    public void clear() {
        this.cache.clear();
    }

    public void put(String key, String result) {
        // A null key or value is silently skipped, because ConcurrentHashMap rejects nulls.
        if (key != null && result != null) {
            this.cache.put(key, result);
        }
    }
}
