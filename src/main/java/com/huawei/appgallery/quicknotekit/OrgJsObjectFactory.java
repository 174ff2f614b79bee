/*
 * Gets a JsObject for an ORG-type WebView from the shared factory and registers it on the WebView.
 * It returns null, without registering anything, when no factory is set or the factory returns
 * null.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.webkit.WebView;

import com.huawei.appgallery.agwebview.api.WebViewType;

public class OrgJsObjectFactory extends ExtraWebViewDelegate {

    @Override
    public JsObject getResult(final Context context, final WebView webView) {
        JsObjectFactory jsObjectFactory = JsObjectFactoryHolder.getFactory();
        if (jsObjectFactory != null) {
            JsObject createJSObject = jsObjectFactory.createJSObject(context, this.listener, webView, WebViewType.ORG);
            if (createJSObject != null) {
                // Page scripts reach this object under the global name "ORGJsObject".
                webView.addJavascriptInterface(createJSObject, "ORGJsObject");
                return createJSObject;
            }
        }
        return null;
    }
}
