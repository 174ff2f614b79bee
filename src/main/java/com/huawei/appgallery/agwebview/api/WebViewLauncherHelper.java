package com.huawei.appgallery.agwebview.api;

import android.content.Context;
import android.content.Intent;

/**
 * WebViewLauncherHelper帮助类。
 *
 */
public interface WebViewLauncherHelper {

    /**
     * 在浮标中启动Activity。
     *
     * @param cxt cxt
     * @param activityClass activityClass
     * @param intent intent
     * @param isLogin isLogin
     */
    void startActivityInBuoy(Context cxt, Class<?> activityClass,
                             Intent intent, boolean isLogin);

    /**
     * shouldLoadByActivity
     *
     * @param context context
     * @param url url
     * @return boolean
     */
    boolean shouldLoadByActivity(Context context, String url);
}
