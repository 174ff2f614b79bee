package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.appgallery.agwebview.whitelist.WebViewDispatcher;

/**
 * URL checks of the web view's file chooser.
 */
public final class WebViewUrlHelper {

    private WebViewUrlHelper() {
    }

    /**
     * The client's own INTERNAL whitelist pages pick files through the in-app media selector; all
     * other pages, and an empty URL, go through the system picker.
     */
    public static boolean isSkipSystemFileSelect(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return WebViewDispatcher.isUrlInType(WebViewDispatcher.DomainType.INTERNAL, url);
    }
}
