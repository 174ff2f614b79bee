// Stand-in for the AppGallery Connect SDK's minified core instance: an AGConnectInstance for one set of app
// options, kept one per module name; initialize(Context) makes the default one from the app's options.
package com.huawei.agconnect.core.a;

import android.content.Context;

import com.huawei.appgallery.quicknotekit.AGConnectInstance;
import com.huawei.appgallery.quicknotekit.AppInfoProvider;

import java.util.HashMap;
import java.util.Map;

public final class a extends AGConnectInstance {
    private static final Map<String, AGConnectInstance> INSTANCES = new HashMap<>();

    private static volatile AGConnectInstance defaultInstance;

    private final AppInfoProvider options;

    private a(AppInfoProvider options) {
        this.options = options;
    }

    @Override
    public Context a() {
        return options.getContext();
    }

    @Override
    public AppInfoProvider b() {
        return options;
    }

    /** The instance for these options; one per module name. */
    public static synchronized AGConnectInstance b(AppInfoProvider options) {
        AGConnectInstance instance = INSTANCES.get(options.getModuleName());
        if (instance == null) {
            instance = new a(options);
            INSTANCES.put(options.getModuleName(), instance);
        }
        return instance;
    }

    /** Makes the default instance from the app's options, once. */
    public static synchronized void b(Context context) {
        if (defaultInstance == null) {
            Context appContext = context.getApplicationContext();
            defaultInstance = b(com.huawei.agconnect.config.a.a(appContext != null ? appContext : context));
        }
    }

    /** The default instance; null before initialize. */
    public static AGConnectInstance d() {
        return defaultInstance;
    }
}
