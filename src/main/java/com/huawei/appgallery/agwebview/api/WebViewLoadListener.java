package com.huawei.appgallery.agwebview.api;

import android.webkit.WebView;

/**
 * WebView网页加载监听器。
 */
public interface WebViewLoadListener {

    /**
     * Used to let the caller page reset the loading page.
     */
    void onRetryLoad();


    /**
     * Used to let the caller page set the loading page display.
     */
    void setLoadUrlStatus(WebView view, boolean readyStart);

    /**
     * Used to let the caller page show the load error.
     */
    void onLoadError();

}
