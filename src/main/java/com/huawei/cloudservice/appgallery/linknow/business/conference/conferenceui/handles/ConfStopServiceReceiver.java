/*
 * Logs each broadcast it receives, and deletes all calendar events when the action equals the
 * stop-app-service action string.
 */
package com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.handles;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.CalendarEventHelper;
import com.huawei.cloudservice.mediasdk.common.Logger;

/**
 * Receiver for the stop app service broadcast
 *
 */
public class ConfStopServiceReceiver extends BroadcastReceiver {
    private static final String TAG = ConfStopServiceReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.e(TAG, "onReceive, intent.getAction()  " + intent.getAction());
        // TextUtils.equals treats a null action as not equal to the string, so an intent without
        // an action is only logged.
        if (TextUtils.equals(intent.getAction(), "linknow.intent.action.STOP_APP_SERVICE")) {
            CalendarEventHelper.deleteAllEvents(context);
        }
    }
}
