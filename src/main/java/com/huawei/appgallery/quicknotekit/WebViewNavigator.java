package com.huawei.appgallery.quicknotekit;

import android.content.Context;

/**
 * @description 打开网页
 */
public interface WebViewNavigator extends MethodApi {

    /**
     * 打开H5页面
     * 
     * @param context
     * @param title
     * @param url
     */
    void startWebViewActivity(Context context, String title, String url);
}
