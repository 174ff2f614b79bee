package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.webkit.WebView;

import com.huawei.appgallery.agwebview.api.WebViewType;
import com.huawei.appgallery.agwebview.api.param.PostWapParamCreator;

import java.util.Map;

/**
 * This class is for provide load page
 * 
 */
public abstract class BaseWebViewHandler {
    protected Map<String, String> headers;
    private String tag;
    // 目标类型
    protected WebViewType targetType = null;
    // 当前类型
    protected WebViewType currentType = null;
    // 是否可用 默认不可用
    protected boolean enabled = false;
    // 监听器
    protected WebViewDelegate listener = null;
    // 事件处理器
    protected JsBridgeCallback handler = null;
    /**
     * setMethod accepts only "POST" or "GET", so this stays "POST" unless it is set to one of
     * those.
     */
    protected String method = "POST";

    /**
     * 获取请求参数
     */
    public PostWapParamCreator getRequestParam() {
        return requestParam;
    }

    /**
     * 判断重定向url
     */
    public String getRedirectUrl(Context context, WebView webView) {
        // The default of null means no redirect.
        return null;
    }

    /**
     * 设置目标类型
     * 
     * @param targetType
     */
    public void setTargetType(WebViewType targetType) {
        this.targetType = targetType;
    }

    /**
     * 设置请求参数
     * 
     * @param requestParam
     */
    public void setRequestParam(PostWapParamCreator requestParam) {
        this.requestParam = requestParam;
    }

    /**
     * 设置事件处理器
     * 
     * @param handler
     */
    public void setHandler(JsBridgeCallback handler) {
        this.handler = handler;
    }

    /**
     * 设置监听器
     * 
     * @param listener
     */
    public void setListener(WebViewDelegate listener) {
        this.listener = listener;
    }

    /**
     * 设置头信息
     * 
     * @param keyVal
     */
    public void setHeaders(Map<String, String> keyVal) {
        this.headers = keyVal;
    }

    /**
     * 设置是否可用
     * 
     * @param enabled
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 是否可处理
     * 
     * @param context
     */
    public boolean shouldIntercept(Context context) {
        return false;
    }

    /**
     * 是否需要拦截
     * 
     * @param context
     * @param webView
     * @param url
     */
    public boolean shouldOverride(Context context, WebView webView, String url) {
        return false;
    }

    /**
     * 判断是否与当前标签相同
     * 
     * @param tag
     */
    protected boolean matchesTag(String tag) {
        // A tag that StringUtils2 counts as empty never matches, even when this handler's own tag
        // is the same.
        if (StringUtils2.isEmpty(tag)) {
            return false;
        }
        return tag.equals(this.tag);
    }

    /**
     * Returns no result by default.
     */
    public JsObject getResult(Context context, WebView webView) {
        return null;
    }

    /**
     * 执行加载
     * 
     * @param context
     * @param webView
     * @param url
     * @param cacheFirst
     */
    public abstract void load(Context context, WebView webView, String url, boolean cacheFirst);

    /**
     * 页面事件
     * 
     * @param webView
     * @param event
     * @param data
     */
    public void onPageEvent(WebView webView, String event, String data) {

    }

    /**
     * 执行加载
     * 
     * @param url
     */
    public void onLoadUrl(String url) {
    }

    /**
     * 请求参数
     * 
     */
    private PostWapParamCreator requestParam;

    /**
     * 设置类型
     * 
     * @param currentType
     */
    public void setCurrentType(WebViewType currentType) {
        this.currentType = currentType;
    }

    /**
     * 是否类型匹配
     * 
     * @return 是
     */
    public boolean isTypeMatched() {
        // A null targetType matches any current type. Otherwise the two are compared by reference.
        return this.targetType == null || this.currentType == this.targetType;
    }

    /**
     * 设置请求方法
     * 
     * @param method
     */
    public void setMethod(String method) {
        // Any other value, including lowercase spellings or null, is ignored and the current
        // method is kept.
        if ("POST".equals(method) || "GET".equals(method)) {
            this.method = method;
        }
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

}
