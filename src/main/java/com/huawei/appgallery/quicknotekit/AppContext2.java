/*
 * Holds one process-wide application Context, filled by the setters or, on first read, lazily from
 * CoreApplication's base context.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.hms.app.CoreApplication;

public final class AppContext2 {
    private static Context appContext;

    public static synchronized Context getAppContext() {
        // Runs only while nothing is stored. If getCoreBaseContext also yields null, the field
        // stays null and the next call tries again.
        if (appContext == null) {
            appContext = CoreApplication.getCoreBaseContext();
            HwsnsLogger.info("AppContext", "appContext is null, try getCoreBaseContext appContext: " + appContext);
        }
        return appContext;
    }

    public static void setAppContext(Context appContext) {
        assignContext(appContext);
    }

    private static void assignContext(Context context) {
        if (context != null) {
            // Stores the application context rather than the given one, so a passed Activity is
            // not held. Null arguments are ignored.
            AppContext2.appContext = context.getApplicationContext();
        }
    }

    /**
     * Unlike setAppContext, this keeps any context that is already stored.
     */
    public static synchronized void setAppContextIfAbsent(Context context) {
        if (AppContext2.appContext == null && context != null) {
            AppContext2.appContext = context.getApplicationContext();
        }
    }

}
