/*
 * Implements JsHostCallback without adding any members of its own.
 */
package com.huawei.appgallery.quicknotekit;

public class EmptyJsHostCallback implements JsHostCallback {
}
