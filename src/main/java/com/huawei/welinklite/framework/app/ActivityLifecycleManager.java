/*
 * Holds one set of activity lifecycle callbacks for the whole process behind a lazily created
 * singleton. init stores the application and registers a single ActivityLifecycleImp the first
 * time it gets a non-null application, and repeated calls register nothing more. release
 * unregisters that instance from the stored application and drops it, so a later init registers a
 * fresh one; release before any successful init only logs a warning.
 */
package com.huawei.welinklite.framework.app;

import android.app.Application;

import com.huawei.appgallery.quicknotekit.AppLogger2;

/**
 * ActivityLifecycleManager 窗口生命周期管理类
 */
public class ActivityLifecycleManager {
    private ActivityLifecycleImp lifecycleCallbacks = null;

    private static ActivityLifecycleManager instance;

    private Application application = null;

    /**
     * Synchronized so concurrent first calls still create a single instance.
     */
    public static synchronized ActivityLifecycleManager getInstance() {
        if (instance == null) {
            instance = new ActivityLifecycleManager();
        }
        return instance;
    }

    public void release() {
        if (application == null) {
            AppLogger2.warning("ActivityLifecycleManager", "release error:the param app is null");
            return;
        }

        if (lifecycleCallbacks != null) {
            application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            lifecycleCallbacks = null;
        }
    }

    public void init(Application application) {
        if (application == null) {
            AppLogger2.warning("ActivityLifecycleManager", "init error:the param app is null");
            return;
        }

        this.application = application;

        if (lifecycleCallbacks == null) {
            lifecycleCallbacks = new ActivityLifecycleImp(this.application);

            this.application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }
}
