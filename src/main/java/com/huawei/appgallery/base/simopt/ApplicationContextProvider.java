/*
 * Lazily obtains the application Context and caches it in a volatile field with double-checked
 * locking. It uses reflection on ActivityThread and falls back to AppGlobals. Below API 18 the
 * fetch has to run on the main thread. A background caller on such a release posts the fetch to
 * the main looper and blocks on a latch. A null result leaves the field null, so later calls try
 * again.
 */
package com.huawei.appgallery.base.simopt;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.CountDownLatch;

public class ApplicationContextProvider {

    private static volatile Context appContext;

    public static Context getApplicationContext() {
        if (appContext == null) {
            // Below API 18 the main thread fetches without taking the lock, because a background
            // thread may hold it while waiting for a task posted to the main thread.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 && Looper.myLooper() == Looper.getMainLooper()) {
                appContext = fetchApplicationContext();
                return appContext;
            }
            synchronized (ApplicationContextProvider.class) {
                if (appContext == null) {
                    // On old releases a background caller hands the fetch to the main looper and
                    // waits on the latch while still holding the lock.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 && Looper.myLooper() != Looper.getMainLooper()) {
                        try {
                            final CountDownLatch countDownLatch = new CountDownLatch(1);
                            Runnable fetchTask = new Runnable() {
                                @Override
                                public void run() {
                                    ApplicationContextProvider.appContext = ApplicationContextProvider.fetchApplicationContext();
                                    countDownLatch.countDown();
                                }
                            };
                            new Handler(Looper.getMainLooper()).post(fetchTask);
                            // Blocks until the posted task has stored the context and counted
                            // down.
                            countDownLatch.await();
                            return appContext;
                        } catch (InterruptedException e) {
                            // After an interruption, control falls through to a direct fetch on
                            // the current thread.
                            Log.e("ApplicationContext", "interrupted when get context, this should only happen when api is below 19");
                        }
                    }
                    appContext = fetchApplicationContext();
                }
            }
        }
        return appContext;
    }

    private static Context fetchApplicationContext() {
        try {
            Class<?> clazz = Class.forName("android.app.ActivityThread");
            // currentApplication returns the running Application; a null result or a reflection
            // failure lands in the catch, which tries AppGlobals.getInitialApplication instead.
            return ((Application) clazz.getMethod("currentApplication", new Class[0]).invoke(null, new Object[0])).getApplicationContext();
        } catch (Exception e) {
            Log.e("ApplicationContext", "obtain activityThread failed" + e.toString());

            try {
                Class<?> clazz = Class.forName("android.app.AppGlobals");
                return ((Application) clazz.getMethod("getInitialApplication", new Class[0]).invoke(null, null)).getApplicationContext();
            } catch (Exception e2) {
                Log.e("ApplicationContext", "obtain AppGlobals failed" + e2.toString());
            }
        }
        // Reached only when both lookups fail.
        return null;
    }
}
