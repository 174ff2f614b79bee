/*
 * Opens a web view activity for the url and title through the WebViewNavigator implementation from
 * MethodRegistry.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

public class WebViewLauncher {

    public static void launch(Context context, String url, String title) {
        MethodRegistry.getMethod(WebViewNavigator.class).startWebViewActivity(context, url, title);
    }
}
