/*
 * Lazily created DirectoryManager singleton. Because getInstance is synchronized, concurrent first
 * calls still build only one instance.
 */
package com.huawei.sns.storage.cache;

public class DefaultImageCache extends DirectoryManager {
    private static DefaultImageCache instance;

    public static synchronized DefaultImageCache getInstance() {
        if (instance == null) {
            instance = new DefaultImageCache();
        }
        return instance;
    }
}
