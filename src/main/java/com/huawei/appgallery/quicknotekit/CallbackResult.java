package com.huawei.appgallery.quicknotekit;

/**
 * The result a CallbackResultListener receives; it declares no members.
 */
public class CallbackResult {
}
