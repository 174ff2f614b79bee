// Stands in for the vivo push SDK (com.vivo.push, not served) OpenClientPushMessageReceiver.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The receiver the vivo push service delivers to. No vivo push service runs here, so no broadcast carries a
 * registration id and none is handed on.
 */
public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    /**
     * Called with the registration id the push service gave this app.
     */
    public void onReceiveRegId(Context context, String regId) {
    }
}
