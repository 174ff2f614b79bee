/*
 * A service module that needs no setup and passes on its superclass's FragmentRouteRegistry
 * unchanged as its request handler.
 */
package com.huawei.appgallery.quicknotekit;

public class FragmentTab extends ServiceModule {

    @Override
    protected void onInitialize() {
    }

    @Override
    protected FragmentRouteRegistry getRequestHandler() {
        return super.getRequestHandler();
    }
}
