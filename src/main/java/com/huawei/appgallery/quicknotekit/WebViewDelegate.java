/*
 * Contract for the object that drives a WebView page. It reports the current and load URLs and URL
 * parameters, loads, reloads and goes back, and answers yes/no checks on URLs and WebViews. It
 * also exposes POST parameter helpers, requests a domain whitelist through a DomainListListener
 * and shows toasts.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.webkit.WebView;

import com.huawei.appgallery.agwebview.api.param.PostWapParamCreator;

import java.util.Map;

public interface WebViewDelegate {
    String getCurrentUrl();

    Map<String, String> getParamsFromUrl(String str);

    PostWapParamCreator getPostWapParamCreator();

    String getPostClientParams(Context context);

    void getPostData(String str, String str2, String str3, String str4);

    String getLoadPageUrl();

    WebView getWebview();

    void goBackExt();

    void initReportParams(String str);

    boolean isHttps(String str);

    boolean isInBuoyWebview(WebView webView);

    boolean isInstallWebView(String str);

    boolean isInternalWebView(String str);

    boolean isORGWebView(String str);

    void loadCustomUrl(String str, String str2);

    void loadNewUrl(String str);

    void onSetForumPostId(String str);

    void reloadUrl();

    void requestWhitelist(DomainListListener listener);

    void showToast(Context context, String str, int i);
}
