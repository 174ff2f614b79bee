/*
 * Looks up the stored string resource id on each call; a null context yields an empty string
 * instead of throwing.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

/**
 * 名称提供器（String资源id）
 */
public class StringResourceText implements ContextNameProvider {

    private int stringResId;

    public StringResourceText(int stringResId) {
        this.stringResId = stringResId;
    }

    @Override
    public String provideName(Context context) {
        return context == null ? "" : context.getString(stringResId);
    }

}
