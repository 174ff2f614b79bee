package com.huawei.appgallery.quicknotekit;

/**
 * Four hooks named after the start, resume, pause and stop stages.
 */
public interface QuickNoteLifecycle {

    void onStart();

    void onResume();

    void onPause();

    void onStop();
}
