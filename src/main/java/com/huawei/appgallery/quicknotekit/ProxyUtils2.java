package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.text.TextUtils;

/**
 * Whether the system reports an HTTP proxy for the current connection.
 */
public final class ProxyUtils2 {
    private ProxyUtils2() {
    }

    public static boolean shouldUseProxy(Context context) {
        return !TextUtils.isEmpty(android.net.Proxy.getHost(context));
    }
}
