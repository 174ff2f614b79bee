/*
 * Forwards Activity lifecycle events to registered listeners as foreground and background
 * callbacks. getInstance hands out one shared helper. register stores each new listener and
 * attaches the shared callbacks object to the Application only the first time. From then on, every
 * Activity start calls onForeground on all listeners and every Activity stop calls onBackground.
 * The events are per Activity, not per app, so moving between two screens of the same app produces
 * a stop and a start.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 监听应用前后台状态切换.
 */
public class AppFrontBackHelper {

    /**
     * The JVM initialises this holder class lazily and only once, on the first getInstance call,
     * so creating the singleton needs no locking.
     */
    private static class InstanceHolder {
        private final static AppFrontBackHelper INSTANCE = new AppFrontBackHelper();
    }

    /**
     * Only the started and stopped hooks carry behaviour; all other lifecycle hooks are left empty
     * on purpose.
     */
    private Application.ActivityLifecycleCallbacks activityCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Each started Activity notifies every listener in the order they were registered,
            // passing the Activity that triggered the event.
            for (Iterator<AppFrontBackListener> iterator = listeners.iterator(); iterator.hasNext();) {
                AppFrontBackListener listener = iterator.next();
                listener.onForeground(activity);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Mirrors the start hook: each stopped Activity sends onBackground to every listener.
            for (Iterator<AppFrontBackListener> iterator = listeners.iterator(); iterator.hasNext();) {
                AppFrontBackListener listener = iterator.next();
                listener.onBackground(activity);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    /**
     * New entries are added only inside the synchronized register method.
     */
    private List<AppFrontBackListener> listeners = new ArrayList<>();

    /**
     * Makes sure the callbacks are attached to an Application once, so each event is not delivered
     * twice. Only the first non-null application passed to register gets hooked.
     */
    private AtomicBoolean registered = new AtomicBoolean(false);

    private AppFrontBackHelper() {
        super();
    }

    public static AppFrontBackHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 注册观察者.
     *
     * @param application Application 实例
     * @param listener    {@link AppFrontBackListener} 实例
     */
    public synchronized void register(Application application, AppFrontBackListener listener) {
        // Rejects a null listener and a listener that is already registered; both cases log the
        // same "already register" message.
        if ((null == listener) || listeners.contains(listener)) {
            Log.e("AppFrontBackHelper", "register: already register");
            return;
        }
        // With a null application the listener is not stored at all, so it never gets callbacks.
        if (null != application) {
            listeners.add(listener);
            if (!registered.get()) {
                application.registerActivityLifecycleCallbacks(activityCallbacks);
                registered.set(true);
            }
        } else {
            Log.e("AppFrontBackHelper", "register: application is null");
        }
    }

    public interface AppFrontBackListener {
        void onForeground(Activity activity);

        void onBackground(Activity activity);
    }
}
