/*
 * Attaches a page delegate to the given component context under the module name "CrossUiKit". The
 * delegate is built over a new MapStore with the value 1, together with a default-built route
 * registry, and each call creates all three objects anew.
 */
package com.huawei.appgallery.quicknotekit;

public final class CrossUiKitHelper {

    public final static String getModuleName() {
        return "CrossUiKit";
    }

    public final static void dispatchRequest(ComponentContext store) {
        FragmentRouteRegistry registry = FragmentRouteRegistry.builder().build();
        MapStore intentStore = new MapStore();
        (new PageDelegate(intentStore, 1)).attach(store, getModuleName(), registry);
    }
}
