/*
 * Callback that reports an integer error code or success, and returns the country code as a
 * string.
 */
package com.huawei.appgallery.quicknotekit;

public interface CountryCodeCallback {
    void onError(int errorCode);

    void onSuccess();

    String getCountryCode();
}
