package com.huawei.appgallery.quicknotekit;

/**
 * Adds no behaviour of its own: setup is empty and the handler comes from BaseFragment2.
 */
public class ServiceDelegate extends BaseFragment2 {

    @Override
    protected void onInitialize() {

    }

    @Override
    protected ComponentRegistry getRequestHandler() {
        return super.getRequestHandler();
    }
}
