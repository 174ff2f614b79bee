/*
 * On a pad, returns a new Resources over the same assets with a configuration copy whose
 * screenHeightDp is set to 8848. The copy leaves the context's own configuration unchanged, and
 * each call builds a new object. Other devices get the context's resources.
 */
package com.huawei.appgallery.foundation.ui.framework.cardframe.controller;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.huawei.appgallery.quicknotekit.WorkKeyManager2;

/**
 * 资源帮助类.
 *
 */
public final class ResourcesHelper {

    /**
     * pad端返回screenHeightDp被放大的Resources
     *
     * @return Resources 返回获取到的Resources
     */
    public static Resources getScaledResources(Context context) {
        Resources resources = context.getResources();
        if (WorkKeyManager2.getInstance().isPad()) {
            Configuration configuration = new Configuration(resources.getConfiguration());
            configuration.screenHeightDp = 8848;
            return new Resources(resources.getAssets(), null, configuration);
        }
        return resources;
    }
}
