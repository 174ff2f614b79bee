/*
 * Holds one process-wide registry of ActivityListener callbacks in the inherited cache map. It
 * hands an Activity to each stored listener in the map's iteration order.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;

import java.util.Map;

public class ActivityCallbackRegistry extends BaseCache<ActivityListener> {
    private static ActivityCallbackRegistry instance = new ActivityCallbackRegistry();

    private ActivityCallbackRegistry() {
    }

    public static ActivityCallbackRegistry getInstance() {
        return instance;
    }

    public void dispatchActivity(Activity activity) {
        // A null or empty cache calls no listener. Null entries are skipped rather than ending the
        // loop.
        if (this.cache != null && !this.cache.isEmpty()) {
            for (Map.Entry<String, ActivityListener> entry : this.cache.entrySet()) {
                ActivityListener callback = entry.getValue();
                if (callback == null) {
                    continue;
                }
                callback.onActivity(activity);
            }
        }

    }

    public boolean hasCallbacks() {
        return this.cache != null && !this.cache.isEmpty();
    }
}
