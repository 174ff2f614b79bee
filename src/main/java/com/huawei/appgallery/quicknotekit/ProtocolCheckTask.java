/*
 * Starts a protocol check through QuickNoteFacade with the stored activity and callback, unless a
 * ProtocolCheckRequest is already running.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;

public class ProtocolCheckTask {
    private Activity activity;
    private BooleanCallback callback;

    public ProtocolCheckTask(Activity activity, BooleanCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void checkProtocol() {
        // While one is running, the call only logs and this method does not invoke the callback.
        if (!ProtocolCheckRequest.isRunning()) {
            ProtocolCheckRequest request = new ProtocolCheckRequest();
            QuickNoteFacade.getInstance().start(this.activity, request, this.callback);
            return;
        }
        AppLogger2.info("CheckNewProtocolShowTask", "CheckNewProtocolShowTask is running, abort request.");
    }
}
