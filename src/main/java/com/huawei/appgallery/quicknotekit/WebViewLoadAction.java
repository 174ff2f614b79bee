/*
 * Opens a URL in the system viewer instead of the WebView. When logging is on, it logs the URL
 * with its query stripped, and it finishes the calling Activity when isFinished is set.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

public class WebViewLoadAction extends BaseWebViewHandler {
    @Override
    public void load(Context context, WebView view, String url, boolean isFinished) {
        String logUrl = WebViewUtil.stripQuery(url);
        if (AppLogger2.isLogEnabled()) {
            AGWebViewLogger.INSTANCE.error("ExplorWebViewLoadAction", "open Intent.ACTION_VIEW " + logUrl);
        }
        WebViewUtil.openSystemView(context, url);
        // A context that is not an Activity is left running even when isFinished is true.
        if (isFinished && (context instanceof Activity)) {
            ((Activity) context).finish();
        }
    }
}
