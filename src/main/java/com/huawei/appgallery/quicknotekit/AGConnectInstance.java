/*
 * Abstract type that exposes a Context and an AppInfoProvider, and whose static methods pass work
 * to com.huawei.agconnect.core.a.a and return what that class gives back.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.util.Log;

public abstract class AGConnectInstance {
    public abstract Context a();

    public abstract AppInfoProvider b();

    public static AGConnectInstance a(AppInfoProvider appInfoProvider) {
        return com.huawei.agconnect.core.a.a.b(appInfoProvider);
    }

    /**
     * The synchronized modifier and the inner block both lock AGConnectInstance.class, so
     * concurrent initialize calls run one after another; the inner lock is reentrant and adds no
     * second wait.
     */
    public static synchronized void initialize(Context context) {
        synchronized (AGConnectInstance.class) {
            Log.i("AGConnectInstance", "AGConnectInstance#initialize");
            com.huawei.agconnect.core.a.a.b(context);
        }
    }

    public static AGConnectInstance c() {
        return com.huawei.agconnect.core.a.a.d();
    }
}
