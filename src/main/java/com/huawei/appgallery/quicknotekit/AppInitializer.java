/*
 * Module startup hook that initializes the QR login URL checker and keeps the application context
 * in a static field, for code that has no Context of its own.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.appgallery.scankit.service.QrLoginUrlChecker;

public class AppInitializer extends ServiceModule {
    private static Context appContext;

    private static void setAppContext(Context context) {
        appContext = context;
    }

    /**
     * Returns null until onInitialize has run.
     */
    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onInitialize() {
        super.onInitialize();
        QrLoginUrlChecker.init();
        setAppContext(getContext().getApplicationContext());
    }
}
