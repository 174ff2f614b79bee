package com.huawei.appgallery.quicknotekit;

/**
 * The outcomes of AppUpdateChecker's client update check: onStart when there is no new version,
 * onResume for a compulsory update, onStop for an optional update and onPause when the new
 * version's dialog is due.
 */
public interface LifecycleCallbacks {
    void onPause();

    void onResume();

    void onStart();

    void onStop();
}
