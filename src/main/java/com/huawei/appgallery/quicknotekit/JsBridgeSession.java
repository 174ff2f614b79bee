package com.huawei.appgallery.quicknotekit;

import android.webkit.WebView;

import java.lang.ref.WeakReference;
import java.util.UUID;

/**
 * One page's link to the JS bridge: a unique id and the web view it serves, held weakly so the
 * session does not keep a closed page alive.
 */
public class JsBridgeSession {
    private final String sessionId = UUID.randomUUID().toString();

    private WeakReference<WebView> webViewRef = new WeakReference<>(null);

    public void bindWebView(WebView webView) {
        webViewRef = new WeakReference<>(webView);
    }

    public String getSessionId() {
        return sessionId;
    }

    public void release() {
        webViewRef.clear();
    }
}
