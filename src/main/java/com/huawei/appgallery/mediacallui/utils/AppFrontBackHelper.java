/*
 * Provides a process-wide singleton that forwards Activity start and stop events to registered
 * FrontBackListener objects. The first successful register call with a non-null Application hooks
 * its lifecycle callbacks into that Application, and later calls only add listeners. onForeground
 * fires on every onActivityStarted and onBackground on every onActivityStopped, once per activity.
 * Those callbacks are not limited to moments when the whole app changes state.
 */
package com.huawei.appgallery.mediacallui.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * app front back helper
 */
public class AppFrontBackHelper {
    /**
     * Set once the lifecycle callbacks are registered, so further register calls do not attach
     * them a second time.
     */
    private AtomicBoolean registered = new AtomicBoolean(false);

    /**
     * Listeners are only added inside the synchronized register method and are read by the
     * lifecycle callbacks. A listener added twice is rejected, so each listener is called once per
     * event.
     */
    private List<FrontBackListener> listeners = new ArrayList<>();

    /**
     * Only the started and stopped events are forwarded; the other lifecycle methods are left
     * empty.
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityPaused(Activity activity) {
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityDestroyed(Activity activity) {
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityResumed(Activity activity) {
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityStarted(Activity activity) {
                // Runs for every activity that starts. With two activities opening in turn, each
                // listener gets onForeground twice.
                for (FrontBackListener listener : AppFrontBackHelper.this.listeners) {
                    listener.onForeground(activity);
                }
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityStopped(Activity activity) {
                for (FrontBackListener listener : AppFrontBackHelper.this.listeners) {
                    listener.onBackground(activity);
                }
            }
        };

    private AppFrontBackHelper() {
    }

    /**
     * The instance is built when SingletonHolder is first loaded, which the JVM does once, on the
     * first call here.
     */
    public static AppFrontBackHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public interface FrontBackListener {
        void onForeground(Activity activity);

        void onBackground(Activity activity);
    }

    private static class SingletonHolder {
        private static final AppFrontBackHelper INSTANCE = new AppFrontBackHelper();
    }

    /**
     * Register front background listener.
     *
     * @param application Applications of global environment information interface
     * @param frontBackListener listener notified when activities are started or stopped
     */
    public synchronized void register(Application application, FrontBackListener frontBackListener) {
        // A null listener and a listener already present end up on the same log line and are not
        // added.
        if (frontBackListener == null || this.listeners.contains(frontBackListener)) {
            Log.e("AppFrontBackHelper", "register: already register");
            return;
        }
        // Without an Application the listener is dropped, so a later call with a valid Application
        // is still needed.
        if (application != null) {
            this.listeners.add(frontBackListener);
            // The check and the set happen inside the synchronized method, so two concurrent first
            // registrations cannot both attach the callbacks.
            if (!this.registered.get()) {
                application.registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
                this.registered.set(true);
            }
        } else {
            Log.e("AppFrontBackHelper", "register: application is null");
        }
    }
}
