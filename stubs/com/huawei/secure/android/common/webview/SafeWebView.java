// Stand-in for the secure-android SDK's SafeWebView: a WebView created with the safe settings.
package com.huawei.secure.android.common.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class SafeWebView extends WebView {

    public SafeWebView(Context context) {
        super(context);
        SafeWebSettings.initWebviewAndSettings(this);
    }

    public SafeWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        SafeWebSettings.initWebviewAndSettings(this);
    }

    public SafeWebView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        SafeWebSettings.initWebviewAndSettings(this);
    }
}
