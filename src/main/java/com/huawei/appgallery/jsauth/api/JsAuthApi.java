package com.huawei.appgallery.jsauth.api;

/**
 * The API of the "JSAuth" module: short-lived keys that let a web page use a protected JS call.
 * The app hands a key to the page, and the call is served only while the key is valid.
 */
public interface JsAuthApi {
    /**
     * A new key for the permission, valid for timeout milliseconds; null for an unknown
     * permission.
     */
    String getPeriodKey(PERMISSION permission, long timeout);

    void revoke(String key);

    /**
     * True while the key exists and has not timed out.
     */
    boolean valid(String periodKey);
}
