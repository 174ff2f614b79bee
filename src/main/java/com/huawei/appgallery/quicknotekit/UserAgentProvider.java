package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.huawei.hmf.services.internal.ApplicationContext;

/**
 * The application context the network and download code runs with, and the User-Agent it sends.
 */
public final class UserAgentProvider {
    private static volatile Context appContext;

    private UserAgentProvider() {
    }

    public static void setAppContext(Context context) {
        appContext = context == null ? null : context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The context set through setAppContext, else the running application. */
    public static Context getContext() {
        Context context = appContext;
        return context != null ? context : ApplicationContext.getContext();
    }

    public static Context get() {
        return getContext();
    }

    /** "package/versionName (Linux; Android release; model)". */
    public static String getUserAgent() {
        Context context = getContext();
        String app = "unknown";
        if (context != null) {
            app = context.getPackageName();
            try {
                app = app + "/" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                AppStoreLogger.warn("UserAgentProvider", "package info not found");
            }
        }
        return app + " (Linux; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }
}
