/*
 * Service module with an empty initialization step that hands back the parent's request handler
 * unchanged.
 */
package com.huawei.appgallery.quicknotekit;

public class DefaultTabBarView extends ServiceModule {
    @Override
    protected void onInitialize() {
    }

    @Override
    protected FragmentRouteRegistry getRequestHandler() {
        return super.getRequestHandler();
    }
}
