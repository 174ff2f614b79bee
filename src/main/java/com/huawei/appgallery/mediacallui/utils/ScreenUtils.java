/*
 * Returns two screen measures in pixels: the default display's width, and the status bar height
 * read through reflection.
 */
package com.huawei.appgallery.mediacallui.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

/**
 * screen utils
 */
public class ScreenUtils {
    public static int getScreenWidth(Context context) {
        // "window" is the service name passed to getSystemService, and the result is cast to
        // WindowManager.
        WindowManager windowManager = (WindowManager) context.getSystemService("window");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int dimensionPixelSize;
        try {
            // The status bar resource id is read by reflection from a framework-internal class.
            // Any failure returns -1, whereas SystemBarUtils.getStatusBarHeight returns 0 when the
            // resource is absent.
            Class<?> cls = Class.forName("com.android.internal.R$dimen");
            Object newInstance = cls.newInstance();
            int resourceId = Integer.parseInt(cls.getField("status_bar_height").get(newInstance).toString());
            dimensionPixelSize = context.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            Log.e("P2PCALL ScreenUtils", "Something error in get status_bar_height");
            dimensionPixelSize = -1;
        }
        return dimensionPixelSize;
    }
}
