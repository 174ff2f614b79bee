/*
 * Callback for a start event that becomes ready, is dismissed or fails.
 */
package com.huawei.welinklite.framework.startevents.control;

public interface StartEventListener {

    void onReady();

    void onDismiss();

    void onError();
}
