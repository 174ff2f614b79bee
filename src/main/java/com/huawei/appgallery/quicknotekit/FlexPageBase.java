package com.huawei.appgallery.quicknotekit;

/**
 * Adds no behaviour of its own to ServiceModule.
 */
public class FlexPageBase extends ServiceModule {
}
