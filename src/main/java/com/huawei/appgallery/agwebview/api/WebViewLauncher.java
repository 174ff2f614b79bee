package com.huawei.appgallery.agwebview.api;

import android.content.Context;

import java.util.Map;

/**
 * WebViewLauncher接口
 */
public interface WebViewLauncher {
    /**
     * 跳转到指定webview页面
     *
     * @param context context
     * @param url url
     */
    void startWebViewActivity(Context context, String url);

    /**
     * startWebViewActivity
     *
     * @param context context
     * @param url url
     * @param postdata postdata
     */
    void startWebViewActivity(Context context,String url,String postdata);

    /**
     * 跳转到指定webview页面.
     *
     * @param context context
     * @param url     url
     * @param isZoomControlsEnabled isZoomControlsEnabled
     * @param title title
     */
    void startWebViewActivity(Context context, String url, boolean isZoomControlsEnabled, String title);

    /**
     * 跳转到指定webview页面.
     *
     * @param context context
     * @param title title
     * @param url url
     * @param isOutsideWhiteList isOutsideWhiteList
     */
    void startWebViewActivity(Context context,String title,String url,boolean isOutsideWhiteList);


    /**
     * 跳转到指定webview页面.
     *
     * @param context context
     * @param title title
     * @param url url
     * @param data data
     */
    void startWebViewActivity(Context context,String title,String url,IWebViewData data);


    /**
     * 跳转到指定webview页面
     *
     * @param context context
     * @param url url
     * @param headers headers
     */
    void startWebViewActivity(Context context, String url,
                              Map<String, String> headers);

    /**
     * 获取WebView类型
     *
     * @param url url
     */
    WebViewType getWebViewType(String url);

    /**
     * startWebViewActivity
     *
     * @param context context
     * @param url url
     * @param title title
     * @param isShowMenu isShowMenu
     * @param requestCode requestCode
     */
    void startWebViewActivity(Context context, String url, String title, boolean isShowMenu, int requestCode);

    /**
     * 通过指定的method和url跳转到指定webview页面
     *
     * @param context context
     * @param url url
     * @param method method
     */
    void startWebViewActivityWithMethod(Context context, String url, String method);

    /**
     * 是否是应用详情url
     */
    boolean isAppDetailUrl(String url);

    /**
     * getWebViewLauncherHelper
     *
     * @return getWebViewLauncherHelper
     */
    WebViewLauncherHelper getWebViewLauncherHelper();

    /**
     * startWebViewActivity
     *
     * @param context context
     * @param url url
     * @param title title
     * @param stdAdapter stdAdapter
     * @param isShowMenu isShowMenu
     */
    void startWebViewActivity(Context context, String url, String title, String stdAdapter, boolean isShowMenu);


}
