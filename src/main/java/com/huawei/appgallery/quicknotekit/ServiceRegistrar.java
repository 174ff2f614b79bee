package com.huawei.appgallery.quicknotekit;

/**
 * Registers with MethodRegistry the services that have only their default implementation in this
 * app.
 */
public final class ServiceRegistrar {
    private ServiceRegistrar() {
    }

    public static void registerServices() {
        MethodRegistry.registerMethod(LifecycleHandler.class, new NoOpMessageService());
    }
}
