/*
 * Picks the JavaScript object for a WebView by its type. INTERNAL gets HiSpaceJsObject with its
 * wider set of calls, EXTRA gets the base ExtraJsObject, and ORG gets H5AppAuthJsObject. Any other
 * type, including null, yields null, so callers get no object in that case.
 */
package com.huawei.welinklite.service.webview.js;

import android.content.Context;
import android.webkit.WebView;

import com.huawei.appgallery.agwebview.api.WebViewType;
import com.huawei.appgallery.quicknotekit.JsObject;
import com.huawei.appgallery.quicknotekit.JsObjectFactory;
import com.huawei.appgallery.quicknotekit.WebViewDelegate;

public class WebViewJsObjectFactory implements JsObjectFactory {

    @Override
    public JsObject createJSObject(Context context, WebViewDelegate webViewProxy, WebView webView, WebViewType type) {
        if (type == WebViewType.INTERNAL) {
            return new HiSpaceJsObject(context, webViewProxy, webView);
        } else if (type == WebViewType.EXTRA) {
            return new ExtraJsObject(context, webViewProxy, webView);
        } else if (type == WebViewType.ORG) {
            return new H5AppAuthJsObject(context, webViewProxy, webView);
        } else {
            return null;
        }
    }
}
