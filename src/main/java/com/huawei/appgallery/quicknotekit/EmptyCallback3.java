package com.huawei.appgallery.quicknotekit;

/**
 * Service module whose initialization does nothing.
 */
public class EmptyCallback3 extends ServiceModule {
    @Override
    public void onInitialize() {

    }
}
