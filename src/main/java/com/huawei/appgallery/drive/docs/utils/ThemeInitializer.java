package com.huawei.appgallery.drive.docs.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * The document pages bring their own light and dark colours, so the system's forced dark
 * rendering (Android 10 and later) is turned off for a page's window or for a fragment's root
 * view.
 */
public final class ThemeInitializer {
    private ThemeInitializer() {
    }

    public static void init(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window != null) {
            init(window.getDecorView());
        }
    }

    public static void init(View view) {
        if (view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            view.setForceDarkAllowed(false);
        }
    }
}
