package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.huawei.appgallery.agwebview.api.param.PostWapParamCreator;
import com.huawei.appgallery.agwebview.view.WebViewMenu;

import java.util.Map;

/**
 * Contract for a component that loads pages into a WebView. canHandle and shouldHandle are
 * queries. The setters supply the url, parameters, handler and listener that the loading methods
 * work with. onDestroy ends its use for the given context.
 */
public interface WebViewBridge {
    /**
     * 是否可处理
     *
     * @param context 上下文
     */
    boolean canHandle(Context context);
    /**
     * 加载网页
     *
     * @param context
     * @param webView
     * @param url
     * @param postData
     * @param headers
     */
    void postUrl(Context context, WebView webView, String url, Map<String, String> postData,
                 String headers);
    /**
     * 装载视图
     *
     * @param context
     * @param webView
     * @param menu
     */
    void bindView(Context context, View webView, WebViewMenu menu);
    /**
     * 设置WebView
     *
     * @param webView
     */
    void setWebView(WebView webView);
    /**
     * 设置请求参数
     *
     * @param requestParam
     *            参数
     */
    void setRequestParam(PostWapParamCreator requestParam);
    /**
     * 设置事件处理器
     *
     * @param handler
     */
    void setResponseHandler(JsBridgeCallback handler);
    /**
     * 设置监听器
     *
     * @param listener
     */
    void setListener(WebViewDelegate listener);
    /**
     * 设置请求的url
     *
     * @param url
     *            url
     */
    void setUrl(String url);
    /**
     * 设置自己是否可用
     *
     * @param isEnabled
     *            是否可用
     */
    void setEnabled(boolean isEnabled);
    /**
     * 是否可处理
     *
     * @param context
     *            上下文
     * @param view
     *            WebView
     * @param uri
     *            uri
     */
    boolean shouldHandle(Context context, WebView view, String uri);
    /**
     * 加载自定义url
     *
     * @param url
     *            url
     * @param headers
     *            头
     */
    void loadCustomUrl(String url, String headers);
    /**
     * 销毁
     *
     * @param context
     *            上下文
     */
    void onDestroy(Context context);
}
