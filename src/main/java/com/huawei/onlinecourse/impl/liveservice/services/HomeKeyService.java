/*
 * Unbound service that, between onCreate and onDestroy, listens for the broadcast the system sends
 * when system dialogs close. When that broadcast's reason names the home or recent-apps key and a
 * live cast is present, it asks LiveCastUiHelper to start the floating window service. Any other
 * reason is ignored silently, and a missing live cast is ignored with a log line.
 */
package com.huawei.onlinecourse.impl.liveservice.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.huawei.appgallery.quicknotekit.CourseLog;
import com.huawei.appgallery.quicknotekit.LiveCastManager;
import com.huawei.appgallery.quicknotekit.LiveCastUiHelper;
import com.huawei.secure.android.common.intent.SafeBroadcastReceiver;

/**
 * Runs while the live class room is open: when the user leaves it with the home or recent-apps key while a live
 * cast exists, the class goes on in the floating window.
 */
public class HomeKeyService extends Service {
    private static final String TAG = "HomeKeyService";

    private static final String SYSTEM_DIALOG_REASON = "reason";

    private static final String REASON_HOME_KEY = "homekey";

    private static final String REASON_RECENT_APPS = "recentapps";

    /**
     * Held in a final field, so the same receiver instance registered in onCreate is the one
     * unregistered in onDestroy.
     */
    private final SafeBroadcastReceiver homeKeyReceiver = new SafeBroadcastReceiver() {
        @Override
        public void onReceiveMsg(Context context, Intent intent) {
            String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON);
            // A missing reason extra gives null, which matches neither constant and is ignored
            // here.
            if (!REASON_HOME_KEY.equals(reason) && !REASON_RECENT_APPS.equals(reason)) {
                return;
            }
            if (LiveCastManager.getInstance().getLiveCast() == null) {
                CourseLog.LOG.info(TAG, "home key, no live cast");
                return;
            }
            CourseLog.LOG.info(TAG, "home key, start float window, reason: " + reason);
            LiveCastUiHelper.startFloatService();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(homeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(homeKeyReceiver);
        super.onDestroy();
    }
}
