package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Holds the application and the activity last resumed, so code without a context of its own can
 * reach them.
 */
public final class AppStateUtils {
    private static Application application;

    private static WeakReference<Activity> currentActivity = new WeakReference<>(null);

    private AppStateUtils() {
    }

    /**
     * Keeps the application and starts following its activities. Later calls only replace the
     * application.
     */
    public static synchronized void init(Application app) {
        boolean firstInit = application == null;
        application = app;
        if (firstInit && app != null) {
            app.registerActivityLifecycleCallbacks(new CurrentActivityTracker());
        }
    }

    public static Application getApplication() {
        return application;
    }

    /**
     * The application context, or null before init.
     */
    public static Context getContext() {
        Application app = application;
        if (app == null) {
            return null;
        }
        Context context = app.getApplicationContext();
        return context != null ? context : app;
    }

    public static Context getAppContext() {
        return getContext();
    }

    /**
     * The activity resumed last, or null when it has been destroyed or none was resumed yet.
     */
    public static Activity getCurrentActivity() {
        return currentActivity.get();
    }

    public static void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    private static class CurrentActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            currentActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (currentActivity.get() == activity) {
                currentActivity = new WeakReference<>(null);
            }
        }
    }
}
