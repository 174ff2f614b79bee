/*
 * A service module whose initialization step does nothing.
 */
package com.huawei.appgallery.quicknotekit;

public class NoOpTask extends ServiceModule {

    @Override
    public void onInitialize() {
    }
}
