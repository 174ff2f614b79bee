package com.huawei.appgallery.quicknotekit;

/**
 * Common type of the callbacks a caller hands to the framework (type resolvers, event callbacks).
 */
public interface BaseCallback {
}
