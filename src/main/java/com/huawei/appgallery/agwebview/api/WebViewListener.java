package com.huawei.appgallery.agwebview.api;

import android.content.Context;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.LinearLayout;

/**
 * WebViewListener
 */
public interface WebViewListener {


    /**
     * onCreate
     *
     * @param cxt Context
     */
    void onCreate(Context cxt);

    /**
     * onDestroy
     *
     * @param context Context
     */
    void onDestroy(Context context);


    /**
     * bindBottomLayout
     *
     * @param mContext Context
     * @param bottomContainer bottomContainer
     * @return LinearLayout
     */
    LinearLayout bindBottomLayout(Context mContext, LinearLayout bottomContainer);


    /**
     * shouldOverrideUrlLoading
     *
     * @param context context
     * @param view view
     * @param url url
     * @return boolean
     */
    boolean shouldOverrideUrlLoading(Context context, WebView view, String url);


    /**
     * onPageStarted
     *
     * @param context context
     * @param view view
     * @param url url
     * @param userAgent userAgent
     * @param handler handler
     */
    void onPageStarted(Context context, WebView view, String url, String userAgent, Handler handler);

    /**
     * onPageFinished
     *
     * @param context context
     * @param url url
     * @param handler handler
     */
    void onPageFinished(Context context, String url, Handler handler);


    /**
     * onInitStartUrl
     *
     * @param startUrl startUrl
     */
    void onInitStartUrl(String startUrl);


    /**
     * initJsClient
     *
     * @param context context
     * @param webViewData webViewData
     */
    void initJsClient(Context context, String webViewData);
}
