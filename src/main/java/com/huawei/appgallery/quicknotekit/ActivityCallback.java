package com.huawei.appgallery.quicknotekit;

import android.app.Activity;

/**
 * Lifecycle hooks. Each one receives the activity whose create, resume or destroy event occurred.
 */
public interface ActivityCallback {
    void onCreate(Activity activity);

    void onDestroy(Activity activity);

    void onResume(Activity activity);
}
