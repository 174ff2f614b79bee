package com.huawei.phoneservice.faq.base.util;

/**
 * The app's side of the FAQ and feedback SDK: told the init result, and asked to renew a setting
 * (such as the access token) that the server refused.
 */
public interface SdkListener {
    /**
     * Whether the app can renew the setting under key.
     */
    boolean haveSdkErr(String key);

    /**
     * The server refused the value under key; the app saves a renewed one through saveSdk.
     */
    void onSdkErr(String key, String value);

    /**
     * status 0 is success; otherwise errorCode and errorInfo tell why init failed.
     */
    void onSdkInit(int status, int errorCode, String errorInfo);
}
