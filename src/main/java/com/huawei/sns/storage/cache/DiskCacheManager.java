/*
 * Lazily creates one shared DiskCacheManager; getInstance is synchronized, so concurrent first
 * calls still build only one instance.
 */
package com.huawei.sns.storage.cache;

/**
 * DiskCacheManager
 *
 */
public class DiskCacheManager extends DirectoryManager {
    private static DiskCacheManager instance;

    /**
     * 获取DiskCacheManager
     *
     * @return DiskCacheManager
     */
    public static synchronized DiskCacheManager getInstance() {
        if (instance == null) {
            instance = new DiskCacheManager();
        }
        return instance;
    }
}
