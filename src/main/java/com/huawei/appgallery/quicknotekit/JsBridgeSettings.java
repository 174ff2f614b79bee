package com.huawei.appgallery.quicknotekit;

import android.content.Context;

/**
 * Process-wide settings of the JS bridge: the application context it runs in and whether pages
 * may cache bridge results.
 */
public final class JsBridgeSettings {
    private static volatile Context appContext;

    private static volatile boolean cacheEnabled = true;

    private JsBridgeSettings() {
    }

    /**
     * Keeps the application context of the first web view; later calls change nothing.
     */
    public static void init(Context context) {
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext();
        }
    }

    public static void setCacheEnabled(boolean enabled) {
        cacheEnabled = enabled;
    }
}
