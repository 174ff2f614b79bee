/*
 * WebView subclass that stores a map of HTTP headers and sends it with each loadUrl(String) call.
 * It also reports content height and width from the vertical and horizontal scroll ranges.
 */
package com.huawei.appgallery.agwebview.api.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.Map;

public class SecureWebView extends WebView {

    private Map<String, String> httpHeaders;

    public SecureWebView(Context context) {
        super(context);
    }

    public SecureWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SecureWebView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public SecureWebView(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
    }

    public SecureWebView(Context context, AttributeSet attributeSet, int i, boolean z) {
        super(context, attributeSet, i, z);
    }

    @Override
    public int getContentHeight() {
        // Uses the scroll range, which is measured in view pixels, instead of the base class's own
        // content-height value.
        return super.computeVerticalScrollRange();
    }

    @Override
    public int getContentWidth() {
        return super.computeHorizontalScrollRange();
    }

    @Override
    public void loadUrl(String url) {
        // A null or empty map falls back to the plain load, so headers are sent only when there is
        // at least one.
        if (httpHeaders == null || httpHeaders.isEmpty()) {
            super.loadUrl(url);
        } else {
            super.loadUrl(url, httpHeaders);
        }
    }

    /**
     * Stores the caller's map itself, not a copy, so later changes to it show up in later loads;
     * null turns headers off.
     */
    public void setHttpHeaders(Map<String, String> httpHeaders) {
        this.httpHeaders = httpHeaders;
    }
}
