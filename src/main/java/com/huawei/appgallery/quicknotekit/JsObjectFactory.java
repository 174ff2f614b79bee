package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.webkit.WebView;

import com.huawei.appgallery.agwebview.api.WebViewType;

/**
 * js对象工厂接口
 *
 */
public interface JsObjectFactory {
    /**
     * 创建js对象
     */
    JsObject createJSObject(Context context,WebViewDelegate delegate,
                            WebView webView, WebViewType type);
}
