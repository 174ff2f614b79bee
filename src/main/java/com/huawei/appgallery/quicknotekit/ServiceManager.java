package com.huawei.appgallery.quicknotekit;

public class ServiceManager {
    private static final ServiceRegistry sManager = new ServiceRegistry(true);

    /**
     * Returns the single static ServiceRegistry, which all callers share.
     */
    public static ModuleRepository getManager() {
        return sManager;
    }
}
