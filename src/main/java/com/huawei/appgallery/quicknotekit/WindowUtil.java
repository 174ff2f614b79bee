/*
 * Static helpers that each pass straight through to WindowUtils2.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.view.Window;

public class WindowUtil {

    public static void setStatusBarStyle(Activity activity, int color, int alpha) {
        WindowUtils2.setStatusBarColor(activity, color, alpha);
    }

    public static void applyFullScreen(Window window) {
        WindowUtils2.setFullScreen(window);
    }

    /**
     * Despite the name, this only sets the navigation bar color.
     */
    public static void setWindowFlags(Window window, int color) {
        WindowUtils2.setNavigationBarColor(window, color);
    }

    /**
     * Returns whether the screen has a notch, as reported by WindowUtils2.
     */
    public static boolean isImmersive() {
        return WindowUtils2.isNotchScreen();
    }
}
