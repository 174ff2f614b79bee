package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.content.Context;

import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;

/**
 * The display category the app is shown in, read from the window mode of the activity behind a
 * context (102: a floating window).
 */
public final class DeviceCategoryUtil {
    private DeviceCategoryUtil() {
    }

    /**
     * The window mode of the context's activity, or -1 when the context belongs to no activity.
     */
    public static int getDeviceCategory(Context context) {
        Activity activity = ActivityUtil.findActivity(context);
        if (activity == null) {
            return -1;
        }
        return ScreenUiHelper.getActivityWindowMode(activity);
    }
}
