package com.huawei.appgallery.quicknotekit;

import android.app.Activity;

/**
 * ThemeTintHelper的实现，委托给WindowUtils
 *
 */
class ActivityResultBridge extends ThemeTintHelper {
    @Override
    public void applyTint(Activity activity, int bgColorRes, int textColorRes) {
        WindowUtils.applyTint(activity, bgColorRes, textColorRes);
    }
}
