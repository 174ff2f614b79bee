/*
 * Callback pair signalled when something starts and when it stops.
 */
package com.huawei.appgallery.quicknotekit;

public interface StartStopCallback {
    void onStart();

    void onStop();
}
