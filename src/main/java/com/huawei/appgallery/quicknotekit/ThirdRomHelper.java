/*
 * Attaches a PageDelegate, built from a FlexPageDefault and 5, to the given context under the tag
 * "ThirdRomAdapter" with a route registry built with no settings.
 */
package com.huawei.appgallery.quicknotekit;

public final class ThirdRomHelper {
    public static final String getTag() {
        return "ThirdRomAdapter";
    }

    public static final void report(ComponentContext keyValue2) {
        FragmentRouteRegistry routeRegistry = FragmentRouteRegistry.builder().build();
        new PageDelegate(new FlexPageDefault(), 5)
                .attach(keyValue2, getTag(), routeRegistry);
    }
}
