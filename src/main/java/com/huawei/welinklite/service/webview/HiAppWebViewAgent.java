/*
 * Supplies the user-agent string for the web view module. All four agent kinds (global, buoy, buoy
 * tab, detail) return the same value from UserAgentHelper. A fixed fallback is used when the
 * helper gives nothing.
 */
package com.huawei.welinklite.service.webview;

import android.text.TextUtils;

import com.huawei.appgallery.agwebview.api.WebViewAgent;
import com.huawei.appgallery.quicknotekit.UserAgentHelper;

public class HiAppWebViewAgent implements WebViewAgent {

    @Override
    public String getGlobalAgent() {
        return getUserAgent();
    }

    @Override
    public String getBuoyAgent() {
        return getUserAgent();
    }

    @Override
    public String getBuoyTabAgent() {
        return getUserAgent();
    }

    @Override
    public String getDetailAgent() {
        return getUserAgent();
    }

    private String getUserAgent() {
        String userAgent = UserAgentHelper.getUserAgent();
        // isEmpty treats both null and "" as missing, and either case falls back to "Android/1.0".
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = "Android/1.0";
        }
        return userAgent;
    }
}
