package com.huawei.appgallery.quicknotekit;

/**
 * Marker interface
 */
public interface JsHostCallback {
}
