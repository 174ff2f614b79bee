package com.huawei.appgallery.quicknotekit;

/**
 * Start, resume, pause and stop notifications in one interface.
 */
public interface LifecycleCallbacks {
    void onPause();

    void onResume();

    void onStart();

    void onStop();
}
