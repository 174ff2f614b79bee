/*
 * Lazily created, process-wide single instance of the SecureSharedPreferences subclass stored
 * under the name "is_flag".
 */
package com.huawei.appgallery.quicknotekit;

public final class IsFlagStore extends SecureSharedPreferences {
    private static IsFlagStore instance;

    private IsFlagStore() {
        super("is_flag");
    }

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public synchronized static IsFlagStore getInstance() {
        if (null == instance) {
            instance = new IsFlagStore();
        }
        return instance;
    }
}
