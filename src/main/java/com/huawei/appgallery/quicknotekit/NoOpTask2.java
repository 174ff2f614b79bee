/*
 * Service module whose initialization step does nothing.
 */
package com.huawei.appgallery.quicknotekit;

public class NoOpTask2 extends ServiceModule {
    @Override
    public void onInitialize() {
        // NoOp
    }
}
