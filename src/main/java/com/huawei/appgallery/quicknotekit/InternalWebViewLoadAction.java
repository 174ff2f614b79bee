/*
 * Loads pages into an in-app WebView. load either sends the URL through loadUrlByMethod, which
 * picks GET or POST from the shared method field, or, when the type does not match, asks the
 * handler to switch WebView type instead. onPageEvent sets method before loading, and
 * shouldOverride routes every URL to the type-change handler. getResult exposes a bridge object to
 * page scripts under the name HiSpaceObject.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.huawei.appgallery.agwebview.api.WebViewType;
import com.huawei.appgallery.agwebview.api.param.PostWapParamCreator;

public class InternalWebViewLoadAction extends BaseWebViewHandler {

    /**
     * The type reported is buoy_webview when enabled is set and internal_webview otherwise;
     * nothing happens without a handler.
     */
    private void notifyWebViewTypeChange(Context context, WebView webView, String url) {
        if (this.handler != null) {
            String webViewType = "internal_webview";
            if (this.enabled) {
                webViewType = "buoy_webview";
            }

            handler.onWebViewTypeChange(context, webViewType, url);
        }
    }

    private void postUrlWithData(Context context, WebView webView, String url) {
        PostWapParamCreator paramCreator = getRequestParam();
        // Extra headers go into the POST body only for URLs that match the tag; other URLs get a
        // body built from context and URL alone.
        if (this.matchesTag(url)) {
            webView.postUrl(url, paramCreator.createPostData(context, url, this.headers));
        } else {
            webView.postUrl(url, paramCreator.createPostData(context, url));
        }
    }

    private void loadUrlByMethod(Context context, WebView webView, String url) {
        // A URL matched by any GET-only rule forces method to GET; because method is a field, that
        // choice stays for later loads until onPageEvent sets it again.
        if (UrlRules.isGetOnlyPrefix(url) || UrlRules.isGetOnlySuffix(url) || UrlRules.isGetOnlyPath(url)
                || UrlRules.isGetOnlyHost(url)) {
            method = "GET";
        }
        if ("GET".equals(method)) {
            webView.loadUrl(url);
        } else if ("POST".equals(method)) {
            postUrlWithData(context, webView, url);
        } else {
            // Any other method value, including null, is only logged and the page is not loaded.
            AGWebViewLogger.INSTANCE.error("InternalWebViewLoadAction", "requestUrl method unknow:" + method);
        }
    }

    @Override
    public String getRedirectUrl(Context context, WebView webView) {
        // Opens a bridge session with caching turned off, clears the redirect cache, and returns
        // the new session id.
        JsBridgeManager.BridgeConfig.BridgeConfigBuilder builder = new JsBridgeManager.BridgeConfig.BridgeConfigBuilder();
        builder.setCacheEnabled(false);
        String sessionId = JsBridgeManager.createSessionWithConfig(webView, builder.build());
        WebViewSupport.clearRedirectCache();
        return sessionId;
    }

    @Override
    public void load(Context context, WebView webView, String url, boolean shouldCache) {
        // An empty or null URL or a null WebView is ignored without any callback.
        if (!TextUtils.isEmpty(url) && webView != null) {
            if (isTypeMatched()) {
                loadUrlByMethod(context, webView, url);
            } else {
                notifyWebViewTypeChange(context, webView, url);
            }
        }
    }

    @Override
    public void onPageEvent(WebView webView, String url, String method) {
        if (StringUtils2.isEmpty(url) || webView == null) {
            return;
        }

        if ("GET".equals(method) || "POST".equals(method)) {
            this.method = method;
            loadUrlByMethod(webView.getContext(), webView, url);
        } else {
            AGWebViewLogger.INSTANCE.error("InternalWebViewLoadAction", "loadCustomUrl method unknow:" + method);
        }
    }

    @Override
    public boolean shouldIntercept(Context context) {
        return false;
    }

    @Override
    public boolean shouldOverride(Context context, WebView webView, String url) {
        // Every URL goes to the type-change notification and is reported as handled.
        notifyWebViewTypeChange(context, webView, url);
        return true;
    }

    @Override
    public JsObject getResult(Context context, WebView webView) {
        // Returns null when no factory is registered or the factory creates nothing; otherwise the
        // object is registered with the WebView before it is returned.
        JsObject jsObject = null;
        JsObjectFactory jsFactory = JsObjectFactoryHolder.getFactory();
        if (null != jsFactory) {
            jsObject = jsFactory.createJSObject(context, listener, webView, WebViewType.INTERNAL);
            if (null != jsObject) {
                webView.addJavascriptInterface(jsObject, "HiSpaceObject");
                return jsObject;
            }
        }
        return jsObject;
    }
}
