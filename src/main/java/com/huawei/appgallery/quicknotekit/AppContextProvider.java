/*
 * Stores the application Context in a static field when onInitialize runs; getAppContext returns
 * null until then.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

public class AppContextProvider extends ServiceModule {
    private static Context appContext;

    private static void setAppContext(Context context) {
        appContext = context;
    }

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onInitialize() {
        // Keeps the application-wide Context rather than the module's own.
        setAppContext(getContext().getApplicationContext());
    }
}
