package com.huawei.appgallery.quicknotekit;

/**
 * Adds no behaviour of its own: setup is empty and the handler comes from ServiceModule.
 */
public class ServiceDelegate extends ServiceModule {

    @Override
    protected void onInitialize() {

    }

    @Override
    protected FragmentRouteRegistry getRequestHandler() {
        return super.getRequestHandler();
    }
}
