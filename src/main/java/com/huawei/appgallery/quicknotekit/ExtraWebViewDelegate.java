/*
 * Web view handler for the EXTRA type: it loads a URL only when the inherited type check matches,
 * otherwise hands the URL to the inherited handler for a type switch. It never intercepts or
 * overrides navigation, and it exposes a script bridge object.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.huawei.appgallery.agwebview.api.WebViewType;

public class ExtraWebViewDelegate extends BaseWebViewHandler {
   private void notifyWebViewTypeChange(Context context, WebView webView, String str) {
      if (this.handler != null) {
         // The target type name follows the enabled flag: true gives "buoy_webview", false gives
         // "internal_webview"; with no handler the URL is dropped.
         this.handler.onWebViewTypeChange(context, this.enabled ? "buoy_webview" : "internal_webview", str);
      }
   }

   @Override
   public void load(Context context, WebView webView, String str, boolean was3) {
      if (!TextUtils.isEmpty(str) && webView != null) {
         if (this.isTypeMatched()) {
            webView.loadUrl(str);
         } else {
            this.notifyWebViewTypeChange(context, webView, str);
         }
      }
   }

   @Override
   public boolean shouldIntercept(Context context) {
      return false;
   }

   @Override
   public boolean shouldOverride(Context context, WebView webView, String str) {
      return false;
   }

   @Override
   public JsObject getResult(Context context, WebView webView) {
      JsObjectFactory factory = JsObjectFactoryHolder.getFactory();
      if (factory == null) {
         return null;
      } else {
         JsObject object = factory.createJSObject(context, this.listener, webView, WebViewType.EXTRA);
         if (object != null) {
            // The object is registered on the page under the name ExtraJsObject before being
            // returned; a null factory or null object yields null and registers nothing.
            webView.addJavascriptInterface(object, "ExtraJsObject");
            return object;
         } else {
            return null;
         }
      }
   }
}
