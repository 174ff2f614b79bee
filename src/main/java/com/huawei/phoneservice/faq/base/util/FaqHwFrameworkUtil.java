package com.huawei.phoneservice.faq.base.util;

import android.app.Activity;
import android.view.WindowManager;

import java.lang.reflect.InvocationTargetException;

/**
 * Calls into the Huawei framework extensions when the device has them.
 */
public final class FaqHwFrameworkUtil {
    private static final String TAG = "FaqHwFrameworkUtil";

    private FaqHwFrameworkUtil() {
    }

    /**
     * Sets how the window uses the curved sides of the display (1 lays it out into them). On
     * devices without the Huawei window extensions nothing changes.
     */
    public static void setDisplaySideMode(Activity activity, int mode) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        try {
            Class<?> paramsEx = Class.forName("com.huawei.android.view.LayoutParamsEx");
            Object extension = paramsEx.getConstructor(WindowManager.LayoutParams.class).newInstance(params);
            paramsEx.getMethod("setDisplaySideMode", int.class).invoke(extension, mode);
            activity.getWindow().setAttributes(params);
        } catch (ClassNotFoundException | NoSuchMethodException | InstantiationException | IllegalAccessException
                | InvocationTargetException e) {
            FaqLogger.d(TAG, "display side mode not supported: %s", e.getClass().getSimpleName());
        }
    }
}
