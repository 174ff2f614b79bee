/*
 * Keeps a process-wide, registration-ordered list of open WebViewActivity instances, capped at
 * ten, finishing the oldest when a new one arrives.
 */
package com.huawei.appgallery.agwebview.view;

import android.app.Activity;

import com.huawei.appgallery.quicknotekit.AppLogger2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class WebViewActivityStack {
    private static WebViewActivityStack instance;
    /**
     * Weak references so the list never keeps a destroyed activity alive; index 0 is the oldest.
     */
    private ArrayList<WeakReference<WebViewActivity>> activityRefs;

    public WebViewActivityStack() {
        activityRefs = new ArrayList();
    }

    public static synchronized WebViewActivityStack getInstance() {
        if (instance == null) {
            instance = new WebViewActivityStack();
        }
        return instance;
    }

    private int indexOfActivity(WebViewActivity activity) {
        int count = activityRefs.size();
        for (int i = 0; i < count; i++) {
            // Matches by identity; a cleared reference yields null and so never matches a live
            // activity; -1 means not found.
            if (activityRefs.get(i).get() == activity) {
                return i;
            }
        }
        return -1;
    }

    public void register(WebViewActivity activity) {
        // At ten entries the oldest is finished and dropped before adding, e.g. the eleventh
        // registration leaves ten; when that activity later unregisters, nothing is found and
        // nothing is removed.
        if (activityRefs.size() >= 10) {
            AppLogger2.error("WebViewActivityControll", "ready to remove activity.");
            Activity obsoleteActivity = (Activity) activityRefs.get(0).get();
            if (obsoleteActivity != null) {
                obsoleteActivity.finish();
            }
            activityRefs.remove(0);
        }
        activityRefs.add(new WeakReference(activity));
    }

    public void unregister(WebViewActivity activity) {
        int index = indexOfActivity(activity);
        if (index != -1) {
            activityRefs.remove(index);
        }
    }
}
