/*
 * A started service whose receiver listens for ACTION_CLOSE_SYSTEM_DIALOGS from onCreate until
 * onDestroy. The receiver reads the broadcast's reason extra. Only for the home or recent-apps
 * reason, and only when LiveCastSessionManager holds a live cast, does it call
 * LiveCastUIHelper.startFloatLiveService.
 */
package com.huawei.appgallery.liveservice.services;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.huawei.appgallery.liveservice.util.LiveCastUIHelper;
import com.huawei.appgallery.quicknotekit.LiveCastSessionManager;
import com.huawei.appgallery.quicknotekit.LiveServiceLogger;
import com.huawei.secure.android.common.activity.SafeService;
import com.huawei.secure.android.common.intent.SafeBroadcastReceiver;

/**
 * Runs while the live screen is open: when the user leaves it with the home or recent-apps key,
 * the live goes on in the floating window.
 */
public class HomeKeyServices extends SafeService {
    private static final String TAG = "HomeKeyServices";

    /**
     * The extra that ACTION_CLOSE_SYSTEM_DIALOGS carries to say why the dialogs close; the two
     * reasons below are the ones acted on.
     */
    private static final String SYSTEM_DIALOG_REASON = "reason";

    private static final String REASON_HOME_KEY = "homekey";

    private static final String REASON_RECENT_APPS = "recentapps";

    private final SafeBroadcastReceiver homeKeyReceiver = new SafeBroadcastReceiver() {
        @Override
        public void onReceiveMsg(Context context, Intent intent) {
            String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON);
            // The constants are the receivers of equals, so a missing reason extra (null) is
            // ignored without error.
            if (!REASON_HOME_KEY.equals(reason) && !REASON_RECENT_APPS.equals(reason)) {
                return;
            }
            // Without a current live cast there is nothing to show in a floating window, so the
            // broadcast is only logged.
            if (LiveCastSessionManager.getInstance().getLiveCast() == null) {
                LiveServiceLogger.INSTANCE.info(TAG, "home key > no live cast");
                return;
            }
            LiveServiceLogger.INSTANCE.info(TAG, "home key > start float window, reason: " + reason);
            LiveCastUIHelper.startFloatLiveService();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service works only when started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registering here and unregistering in onDestroy ties the receiver's life to the
        // service's, so broadcasts are handled only while it runs.
        registerReceiver(homeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    @Override
    public void onDestroy() {
        // Unregistering must match the registration in onCreate; otherwise the receiver would stay
        // registered after the service is gone.
        unregisterReceiver(homeKeyReceiver);
        super.onDestroy();
    }
}
