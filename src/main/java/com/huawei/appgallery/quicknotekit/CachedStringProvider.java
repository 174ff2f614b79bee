/*
 * Lazily looks up the external cache directory path once and reuses it, handing out one shared
 * instance through a synchronized getInstance.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.welinklite.service.compress.util.CacheFileUtil;

/**
 * 缓存值的提供
 *
 */
public class CachedStringProvider {
    private static CachedStringProvider instance;

    private String cachedValue = null;

    /**
     * 获取单例模式
     *
     * @return 单例对象
     */
    public static synchronized CachedStringProvider getInstance() {
        if (instance == null) {
            instance = new CachedStringProvider();
        }
        return instance;
    }

    /**
     * 获取缓存路径值，若缓存为空则重新获取，若不为空则返回缓存值
     *
     * @return 缓存路径的值
     */
    public String getValue() {
        // A null or empty value is looked up again on the next call, so an empty result is
        // retried; getValue itself is not synchronized.
        if (TextUtils.isEmpty(cachedValue)) {
            cachedValue = CacheFileUtil.getExternalCacheDirPath();
        }
        return cachedValue;
    }
}
