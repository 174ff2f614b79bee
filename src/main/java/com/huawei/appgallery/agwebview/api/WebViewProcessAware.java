package com.huawei.appgallery.agwebview.api;

/**
 * 可设置WebView加载状态监听器的对象。
 */
public interface WebViewProcessAware {

    /**
     * 设置WebView进程状态监听器。
     *
     * @param webViewProcessListener WebViewProcessListener
     */
    void setWebViewProcessListener(WebViewLoadListener webViewProcessListener);
}
