package com.huawei.appgallery.quicknotekit;

/**
 * The offline status of the SNS: it is on while the offline info (why and where the account went
 * offline) is stored in the cache preferences, and the SNS then keeps away from the IM.
 */
public final class StatusManager {
    private static final StatusManager INSTANCE = new StatusManager();

    private StatusManager() {
    }

    public static StatusManager getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return !new CachePreferences().isOfflineInfoEmpty();
    }
}
