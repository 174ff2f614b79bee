package com.huawei.appgallery.quicknotekit;

public class FlexPageDefault extends BaseFragment2 {
    @Override
    protected ComponentRegistry getRequestHandler() {
        return super.getRequestHandler();
    }

    /**
     * Nothing to initialize; the request handler is BaseFragment2's own.
     */
    @Override
    protected void onInitialize() {
    }
}
