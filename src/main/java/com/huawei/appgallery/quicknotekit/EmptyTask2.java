package com.huawei.appgallery.quicknotekit;

/**
 * Service module whose initialization performs no work.
 */
public class EmptyTask2 extends ServiceModule {
    @Override
    public void onInitialize() {
    }
}
