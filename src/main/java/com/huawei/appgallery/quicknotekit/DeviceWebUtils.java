/*
 * Two device checks: whether setup provisioning is incomplete, and whether a WebView's user agent
 * marks it as a buoy page.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.provider.Settings;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class DeviceWebUtils {
    public static boolean isDeviceUnprovisioned(Context context) {
        // A missing setting reads as 0, so only a stored value of 1 counts as provisioned.
        return Settings.Global.getInt(context.getContentResolver(), "device_provisioned", 0) != 1;
    }

    public static boolean isBuoyWebView(WebView webView) {
        if (webView != null) {
            WebSettings settings = webView.getSettings();
            if (settings != null) {
                String ua = settings.getUserAgentString();
                // && binds tighter than ||, so the blank check covers only the first contains; the
                // leading space in " higame_buoy" is part of that match.
                if (!StringUtils2.isBlank(ua) && ua.contains(" higame_buoy")
                        || ua.contains("higame_buoy_segment")) {
                    return true;
                }
            }
        }
        return false;
    }
}
