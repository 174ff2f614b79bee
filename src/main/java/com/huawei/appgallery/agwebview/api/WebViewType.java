/*
 * Five WebView categories, returned by WebViewLauncher.getWebViewType for a URL.
 */
package com.huawei.appgallery.agwebview.api;

/**
 * WebView类型定义。
 */

public enum WebViewType {
    INTERNAL,

    EXTRA,

    EXPLOR,

    ORG,

    NOINLIST
}
