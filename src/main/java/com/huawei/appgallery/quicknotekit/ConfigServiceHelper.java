package com.huawei.appgallery.quicknotekit;

/**
 * Registers the ConfigService API implementations.
 */
public final class ConfigServiceHelper {
    public static final String getServiceName() {
        return "ConfigService";
    }

    /**
     * Binds each implementation to an interface name, which must match exactly. The bundle is then
     * attached under "ConfigService".
     */
    public static final void registerServices(ComponentContext context) {
        ComponentRegistry.AutoRegistryBuilder builder = ComponentRegistry.newBuilder();
        builder.add(UserConfigServiceImpl.class, "com.huawei.appgallery.configservice.api.IConfigService");
        builder.add(CachedMessage.class, "com.huawei.appgallery.configservice.api.IConfigValues");
        ComponentRegistry registry = builder.build();
        ApiClientManager2 apiClientManager = new ApiClientManager2();
        ModuleLoader loader = new ModuleLoader(apiClientManager, 1);
        loader.attach(context, getServiceName(), registry);
    }
}
