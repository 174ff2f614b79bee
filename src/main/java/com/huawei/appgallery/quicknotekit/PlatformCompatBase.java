package com.huawei.appgallery.quicknotekit;

/**
 * The platform helpers for API levels below 24.
 */
public class PlatformCompatBase implements PlatformCompat {
}
