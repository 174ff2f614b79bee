/*
 * Hands out the application-wide Context by delegating to AppContext on each call.
 */
package com.huawei.appgallery.drive.docs.utils;

import android.content.Context;

import com.huawei.appgallery.quicknotekit.AppContext;

/**
 * 获取全局上下文
 */
public class ContextHolder {
    public Context getContext() {
        return AppContext.getAppContext();
    }
}
