package com.huawei.appgallery.quicknotekit;

public class ServiceManager {
    private static final ServiceRegistry sManager = new ServiceRegistry();

    /**
     * Returns the store of the single static ServiceRegistry, which all callers share.
     */
    public static KeyValueStore2 getManager() {
        return sManager.getStore();
    }
}
