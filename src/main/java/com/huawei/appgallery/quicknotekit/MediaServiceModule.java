/*
 * onInitialize is overridden with an empty body, so this module does no setup of its own.
 */
package com.huawei.appgallery.quicknotekit;

public class MediaServiceModule extends ServiceModule {
    @Override
    public void onInitialize() {

    }
}
