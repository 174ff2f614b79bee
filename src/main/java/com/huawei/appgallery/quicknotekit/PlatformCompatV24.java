package com.huawei.appgallery.quicknotekit;

/**
 * The platform helpers for API 24 (Android N) and newer.
 */
public class PlatformCompatV24 extends PlatformCompatBase {
}
