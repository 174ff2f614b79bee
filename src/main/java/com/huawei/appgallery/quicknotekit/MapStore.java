package com.huawei.appgallery.quicknotekit;

/**
 * Adds nothing to ServiceModule.
 */
public class MapStore extends ServiceModule
{
}
