/*
 * ServiceModule subclass whose onInitialize hook does nothing at all.
 */
package com.huawei.appgallery.quicknotekit;

public class DeviceStateModule extends ServiceModule {
    @Override
    public void onInitialize() {
    }
}
