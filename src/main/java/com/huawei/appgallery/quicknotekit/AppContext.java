/*
 * Holds one process-wide Context: the first non-null value passed to setAppContext is kept, later
 * ones are ignored, and the getter returns null until then.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

public class AppContext {
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    public static void setAppContext(Context context) {
        if (appContext == null && context != null) {
            appContext = context;
        }
    }
}
