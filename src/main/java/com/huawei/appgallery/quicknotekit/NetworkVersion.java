/*
 * Returns a fixed version string for the OkHttp-based network module.
 */
package com.huawei.appgallery.quicknotekit;

public final class NetworkVersion {

    public static String getOkHttpVersion() {
        return "network-okhttp3/3.12.10.301";
    }
}
