/*
 * Registers JsAuthPeriodManager under the IJSAuth interface name in a fresh route registry, then
 * attaches that registry to the given ComponentContext under the service name JSAuth through a
 * PageDelegate.
 */
package com.huawei.appgallery.quicknotekit;

public final class JsAuthRegistrar {
    public static final String getServiceName() {
        return "JSAuth";
    }

    public static final void registerJsAuth(ComponentContext keyValueStore) {
        FragmentRouteRegistry.Builder builder = FragmentRouteRegistry.builder();
        builder.register(JsAuthPeriodManager.class, "com.huawei.appgallery.jsauth.api.IJSAuth");
        FragmentRouteRegistry fragmentRouteRegistry = builder.build();

        DefaultTabBarView defaultTabBarView = new DefaultTabBarView();
        new PageDelegate(defaultTabBarView, 1).attach(keyValueStore, getServiceName(), fragmentRouteRegistry);
    }
}
