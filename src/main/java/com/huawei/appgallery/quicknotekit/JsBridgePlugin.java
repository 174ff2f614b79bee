package com.huawei.appgallery.quicknotekit;

/**
 * A class whose methods marked with MethodPermission pages may call through the JS bridge.
 */
public interface JsBridgePlugin extends ServiceApi {
}
