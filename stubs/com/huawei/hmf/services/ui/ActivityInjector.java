// Stand-in for the HMF module framework's ActivityInjector: binds an activity to its protocol holder before it is created.
package com.huawei.hmf.services.ui;

import android.app.Activity;

import java.util.Map;
import java.util.WeakHashMap;

public final class ActivityInjector {
    private static final Map<Activity, a> HOLDERS = new WeakHashMap<>();

    private ActivityInjector() {
    }

    public static synchronized void inject(Activity activity) {
        if (activity != null && !HOLDERS.containsKey(activity)) {
            HOLDERS.put(activity, a.a(activity));
        }
    }
}
