/*
 * Process-wide singleton created on first use. getInstance is synchronized, so concurrent first
 * calls get the same object. The String-keyed ConcurrentHashMap is static, so it belongs to the
 * class rather than to the instance.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.concurrent.ConcurrentHashMap;

public final class MemoryCacheManager {
    private static ConcurrentHashMap<String, Object> cache = new ConcurrentHashMap<String, Object>();
    private static MemoryCacheManager instance = null;

    private MemoryCacheManager() {
    }

    public static synchronized MemoryCacheManager getInstance() {
        if (instance == null) {
            instance = new MemoryCacheManager();
        }
        return instance;
    }
}
