package com.huawei.appgallery.quicknotekit;

/**
 * Result callback. Failures arrive as an int code, and success carries no data.
 */
public interface CountryCodeCallback {
    void onError2(int errorCode);

    void onSuccess();

    String getCountryCode();
}
