// Stand-in for the HiAnalytics SDK's minified instance manager: the SDK's context, and the instances the SDK makes
// for itself, one per tag.
package com.huawei.hianalytics;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class e {
    private static final e INSTANCE = new e();

    private final Map<String, a0> instances = new ConcurrentHashMap<>();

    private volatile Context context;

    private e() {
    }

    public static e lmn() {
        return INSTANCE;
    }

    /** Keeps the application context for the instances. */
    public void lmn(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Registers the instance under the tag unless one is there already; returns that earlier one, or null
     * when this one was registered.
     */
    public a0 lmn(String tag, a0 instance) {
        a0 existing = instances.putIfAbsent(tag, instance);
        if (existing == null) {
            HiAnalyticsDataManager.getInstance().register(context, tag, instance);
        }
        return existing;
    }
}
