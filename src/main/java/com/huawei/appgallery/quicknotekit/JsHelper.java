/*
 * Static helpers for web pages: they build client parameters as a JSON string, read parameters
 * from a URL, set up post-data handling on a WebView and start a domain whitelist request. They
 * also classify URLs through WebViewDispatcher, and each URL check returns false for blank input.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.webkit.WebView;

import com.huawei.appgallery.agwebview.api.WebViewType;
import com.huawei.appgallery.agwebview.api.param.PostWapParamCreator;
import com.huawei.appgallery.agwebview.api.param.WapParamCreator;
import com.huawei.appgallery.agwebview.whitelist.DomainWhiteListTask;
import com.huawei.appgallery.agwebview.whitelist.WebViewDispatcher;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class JsHelper {

    /**
     * Parameters come from PostWapParamCreator. If copying into the JSON object throws, the error
     * is logged and the entries copied so far are still returned.
     */
    public static String getClientParams(Context context) {

        Map<String, String> paramMap = new HashMap<>();
        new PostWapParamCreator().addOriginalParams(context, paramMap);
        JSONObject json = new JSONObject();

        try {

            for (Map.Entry<String, String> entry : paramMap.entrySet()) {

                json.put(entry.getKey(), entry.getValue());
            }

        } catch (Exception e) {
            AGWebViewLogger.INSTANCE.warn("JSHelper", "getClientParams error");
        }

        return json.toString();
    }

    public static Map<String, String> getParamsFromUrl(String url) {

        return WapParamCreator.getParamsFromUrl(url);
    }

    public static void initWebView(Context context, WebView webView, JsPostDataHelper.PostDataParams params) {

        JsPostDataHelper.handleJsPost(context, webView, params);
    }

    public static void applyWhitelist(DomainListListener domainListListener) {

        (new DomainWhiteListTask(domainListListener)).requestDomainList();
    }

    /**
     * Blank input returns false before WebViewDispatcher is consulted; otherwise the answer is its
     * install-URL check.
     */
    public static boolean isSupportedUrl(String url) {

        if (StringUtils2.isBlank(url)) {
            return false;

        } else {

            return WebViewDispatcher.isInstallUrl(url);
        }
    }

    /**
     * True only when the dispatcher classifies the URL as WebViewType.INTERNAL; isOrgWebUrl makes
     * the same test for ORG.
     */
    public static boolean isInternalWebUrl(String url) {

        if (StringUtils2.isBlank(url)) {
            return false;

        } else {

            return WebViewDispatcher.getWebViewTypeByUrl(url) == WebViewType.INTERNAL;
        }
    }

    public static boolean isOrgWebUrl(String url) {

        if (StringUtils2.isBlank(url)) {
            return false;

        } else {

            return WebViewDispatcher.getWebViewTypeByUrl(url) == WebViewType.ORG;
        }
    }
}
