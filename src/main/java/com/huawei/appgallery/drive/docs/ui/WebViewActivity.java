/*
 * Loads the "url" extra into a web view created in code, titled with the "filename" extra when
 * present. Back steps through the page history before closing, and the web view is destroyed when
 * the activity is.
 */
package com.huawei.appgallery.drive.docs.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.huawei.appgallery.quicknotekit.DriveDocsLogger;

/**
 * Shows a cloud document online: loads the "url" extra in a web view, titled with the
 * "filename" extra. Without a url it closes at once.
 */
public class WebViewActivity extends Activity {
    private static final String TAG = "WebViewActivity";

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            DriveDocsLogger.error(TAG, "no url to show");
            finish();
            return;
        }
        String fileName = getIntent().getStringExtra("filename");
        if (!TextUtils.isEmpty(fileName)) {
            setTitle(fileName);
        }
        webView = new WebView(this);
        // Pages may run JavaScript.
        webView.getSettings().setJavaScriptEnabled(true);
        // With a client set, links open inside this web view instead of another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // webView is null when onCreate finished early for lack of a url, so this check is needed.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
