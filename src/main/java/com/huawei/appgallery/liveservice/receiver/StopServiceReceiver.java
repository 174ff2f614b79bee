/*
 * Handles a broadcast by logging its action and, only for the stop-app-service action, ending the
 * current live session through the LiveCastSessionManager singleton.
 */
package com.huawei.appgallery.liveservice.receiver;

import android.content.Context;
import android.content.Intent;

import com.huawei.appgallery.quicknotekit.LiveCastSessionManager;
import com.huawei.appgallery.quicknotekit.LiveServiceLogger;
import com.huawei.secure.android.common.intent.SafeBroadcastReceiver;

public class StopServiceReceiver extends SafeBroadcastReceiver {

    @Override
    public void onReceiveMsg(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            LiveServiceLogger.INSTANCE.debug("StopServiceReceiver", "onReceive action =" + action);
            // Exact string match on the action; a null action fails equals and leads to nothing
            // beyond the log line.
            if ("linknow.intent.action.STOP_APP_SERVICE".equals(action)) {
                LiveCastSessionManager.getInstance().endLive();
            }
        }
    }
}
