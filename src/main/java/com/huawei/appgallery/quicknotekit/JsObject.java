package com.huawei.appgallery.quicknotekit;

/**
 * A Java object put into a web page as a JavaScript interface (WebView.addJavascriptInterface);
 * its @JavascriptInterface methods are what the page may call.
 */
public interface JsObject {
}
