/*
 * Provides one lazily created, process-wide DirectoryManager; getInstance is synchronized so
 * concurrent first calls cannot create two instances.
 */
package com.huawei.sns.storage.cache;

public class DefaultDirectoryManager extends DirectoryManager {
    private static DefaultDirectoryManager defaultDirectoryManager;

    public static synchronized DefaultDirectoryManager getInstance() {
        if (defaultDirectoryManager == null) {
            defaultDirectoryManager = new DefaultDirectoryManager();
        }

        return defaultDirectoryManager;
    }
}
