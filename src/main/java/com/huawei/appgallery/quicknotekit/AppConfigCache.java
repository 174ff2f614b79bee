/*
 * Keeps one AppConfigCache per package name in a static map guarded by a lock, so repeated lookups
 * for the same package return the same object and the constructor's call runs once per package.
 * The one-argument lookup prefers the application context and records its package in the static
 * field before delegating.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class AppConfigCache extends LegacyPlaceholder {
    private static final Map<String, LegacyPlaceholder> instances = new HashMap<>();
    private static final Object instanceLock = new Object();

    private static String packageName;

    private AppConfigCache(Context context, String packageName) {
        com.huawei.agconnect.config.a.a(context, packageName);
    }

    public static LegacyPlaceholder getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (appContext != null) {
            context = appContext;
        }
        packageName = context.getPackageName();
        return getInstance(context, packageName);
    }

    /**
     * A null or empty package name throws IllegalArgumentException before the lock is taken. The
     * first caller's context is the one the constructor receives for that package; contexts passed
     * on later calls are ignored.
     */
    public static LegacyPlaceholder getInstance(Context context,
                                                String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            throw new IllegalArgumentException("packageName can not be empty");
        }

        synchronized (instanceLock) {
            LegacyPlaceholder instance = instances.get(packageName);
            if (instance == null) {
                instance = new AppConfigCache(context, packageName);
                instances.put(packageName, instance);
            }
            return instance;
        }
    }
}
