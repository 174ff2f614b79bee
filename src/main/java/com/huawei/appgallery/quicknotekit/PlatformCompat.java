package com.huawei.appgallery.quicknotekit;

/**
 * The platform-dependent helpers, picked by CompatFactory for the running API level.
 */
public interface PlatformCompat {
}
