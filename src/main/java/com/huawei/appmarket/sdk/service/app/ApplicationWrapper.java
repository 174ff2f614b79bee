package com.huawei.appmarket.sdk.service.app;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context for code that has no context of its own. The instance exists
 * only after init, so getInstance returns null until then.
 */
public final class ApplicationWrapper {
    private static volatile ApplicationWrapper instance;

    private final Context context;

    private ApplicationWrapper(Context context) {
        this.context = context;
    }

    /**
     * Keeps the application context of the one passed, so an Activity passed in is not retained.
     */
    public static synchronized void init(Context context) {
        // The Application passes itself from its constructor, before it has a base context.
        Context appContext = context instanceof Application ? context : context.getApplicationContext();
        instance = new ApplicationWrapper(appContext != null ? appContext : context);
    }

    public static ApplicationWrapper getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public Context getAppContext() {
        return context;
    }

    /**
     * The app's private files folder, without a trailing separator.
     */
    public String getStoragePath() {
        return context.getFilesDir().getAbsolutePath();
    }
}
