/*
 * Binds the two config service interfaces to their implementations and attaches them under the
 * name from getServiceName. registerServices builds a route registry holding both bindings, then
 * passes it with the context to a loader created around a new module.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Registers the ConfigService API implementations.
 */
public final class ConfigServiceHelper {
    public static final String getServiceName() {
        return "ConfigService";
    }

    public static final void registerServices(ComponentContext context) {
        FragmentRouteRegistry.Builder builder = FragmentRouteRegistry.builder();
        builder.register(UserConfigServiceImpl.class, "com.huawei.appgallery.configservice.api.IConfigService");
        builder.register(CachedMessage.class, "com.huawei.appgallery.configservice.api.IConfigValues");
        FragmentRouteRegistry registry = builder.build();
        DefaultModule apiClientManager = new DefaultModule();
        PageDelegate loader = new PageDelegate(apiClientManager, 1);
        loader.attach(context, getServiceName(), registry);
    }
}
