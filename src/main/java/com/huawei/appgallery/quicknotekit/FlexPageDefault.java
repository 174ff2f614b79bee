package com.huawei.appgallery.quicknotekit;

public class FlexPageDefault extends ServiceModule {
    @Override
    protected FragmentRouteRegistry getRequestHandler() {
        return super.getRequestHandler();
    }

    /**
     * Nothing to initialize; the request handler is ServiceModule's own.
     */
    @Override
    protected void onInitialize() {
    }
}
