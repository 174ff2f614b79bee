/*
 * ServiceModule whose onInitialize hook performs no work at all.
 */
package com.huawei.appgallery.quicknotekit;

public class DefaultTask extends ServiceModule {
    @Override
    public void onInitialize() {
    }
}
