/*
 * Clears all cookies held by the WebView cookie store, syncing the change through
 * CookieSyncManager, and swallows any failure with a debug log.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.util.ArrayList;
import java.util.List;

public class WebViewCookieUtil {
    private static final List<String> paramKeys = new ArrayList<>();

    static {
        paramKeys.add("serviceType=");
        paramKeys.add("sign=");
        paramKeys.add("hcrId=");
        paramKeys.add("devicetype=");
        paramKeys.add("clientPackage=");
        paramKeys.add("thirdId=");
        paramKeys.add("token=");
        paramKeys.add("iv=");
        paramKeys.add("terminalType=");
        paramKeys.add("userId=");
    }

    public static void clearCookie(Context context) {
        try {
            // createInstance must run before CookieSyncManager.getInstance, which throws if no
            // instance was created.
            CookieSyncManager.createInstance(context);
            CookieManager.getInstance().removeAllCookie();
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            AppStoreLogger.debug("WebViewUtil", "clearCookie exception");
        }
    }
}
