/*
 * Registers this module under the name "AppMarketSdk" by building a route registry with nothing
 * added to it and attaching it, together with a new DefaultModule, through a PageDelegate created
 * with 1.
 */
package com.huawei.appgallery.quicknotekit;

public final class AppMarketSdkKt {
    public static final String getSdkName() {
        return "AppMarketSdk";
    }

    public static final void registerSdk(ComponentContext context) {
        FragmentRouteRegistry.Builder componentRegistryBuilder = FragmentRouteRegistry.builder();

        FragmentRouteRegistry build = componentRegistryBuilder.build();
        DefaultModule appMarketModuleRegistrar = new DefaultModule();
        new PageDelegate(appMarketModuleRegistrar, 1).attach(context, getSdkName(), build);
    }
}
