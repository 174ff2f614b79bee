// Stand-in for the HMS ML kit's com.huawei.hms.mlsdk.common.MLApplication (not served): the app's handle on
// the ML kit: its context, its setting and the API key the ML services are called with.
package com.huawei.hms.mlsdk.common;

import android.content.Context;
import android.os.Bundle;

public class MLApplication {
    private static final String DEFAULT_NAME = "[DEFAULT]";

    private static MLApplication instance;

    private final Context appContext;

    private final String appName;

    private MLApplicationSetting appSetting;

    private String apiKey;

    private MLApplication(Context appContext, String appName) {
        this.appContext = appContext;
        this.appName = appName;
    }

    /**
     * Sets up the ML kit for the app, once.
     *
     * @param context a context of the app
     * @return the app's handle
     */
    public static synchronized MLApplication initialize(Context context) {
        if (instance == null) {
            instance = new MLApplication(context.getApplicationContext(), DEFAULT_NAME);
        }
        return instance;
    }

    /**
     * The app's handle. The kit sets itself up with the app's context when the process starts, so
     * the handle is there before the app first asks for it.
     *
     * @return the handle
     * @throws IllegalStateException when the ML kit has not been set up and the process has no
     *     application yet
     */
    public static synchronized MLApplication getInstance() {
        if (instance == null) {
            Context application = currentApplication();
            if (application == null) {
                throw new IllegalStateException("MLApplication is not initialized, call initialize(Context) first");
            }
            initialize(application);
        }
        return instance;
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    public Context getAppContext() {
        return appContext;
    }

    public String getAppName() {
        return appName;
    }

    /** Identifies the app towards caches of analyzers. */
    public String getUniqueKey() {
        return appName + "+" + appContext.getPackageName();
    }

    /** The setting given to the kit, or null when none was given. */
    public MLApplicationSetting getAppSetting() {
        return appSetting;
    }

    public void setAppSetting(MLApplicationSetting appSetting) {
        this.appSetting = appSetting;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    /** The key the ML services are called with. */
    public String getAuthorizationToken() {
        return apiKey;
    }

    /** The app's identity, for the analyzers' requests. */
    public Bundle toBundle() {
        MLApplicationSetting setting = appSetting != null ? appSetting : MLApplicationSetting.fromResource(appContext);
        Bundle bundle = new Bundle();
        bundle.putString("appid", setting.getAppId());
        bundle.putString("packagename", setting.getPackageName());
        bundle.putString("appName", appName);
        bundle.putString("apiKey", apiKey);
        return bundle;
    }
}
