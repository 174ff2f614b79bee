package com.huawei.appgallery.quicknotekit;

import android.app.Activity;

import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;

/**
 * Prepares an activity's window for the device: on curved-edge screens the window is laid out
 * into the display's side regions, so call it before the content is inflated.
 */
public final class ActivityInitializer {
    /**
     * Set once the launcher activity has started; nothing in the first commit reads it back.
     */
    private static volatile boolean started = false;

    private ActivityInitializer() {
    }

    public static void setStarted(boolean isStarted) {
        started = isStarted;
    }

    public static void init(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        DisplaySafeInsetsUtils.getInstance().setWindowDisplaySideMode(activity.getWindow());
    }
}
