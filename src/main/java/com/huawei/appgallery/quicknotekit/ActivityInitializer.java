package com.huawei.appgallery.quicknotekit;

import android.app.Activity;

import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;

/**
 * Prepares an activity's window for the device: on curved-edge screens the window is laid out
 * into the display's side regions, so call it before the content is inflated.
 */
public final class ActivityInitializer {
    private ActivityInitializer() {
    }

    public static void init(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        DisplaySafeInsetsUtils.getInstance().setWindowDisplaySideMode(activity.getWindow());
    }
}
