/*
 * Runs the floating live-cast window as a foreground service. On creation it makes the float
 * window view, takes a screen-waking wake lock, posts the live notification through BaseService
 * with type 1, and starts listening for network changes. Each start command shows the window for
 * the given uid and records whether destroying the service should also end the live cast.
 * onDestroy undoes these steps: it removes the notification, stops the listener, releases the wake
 * lock and releases the window. When the network status becomes 0, a network-change dialog may be
 * shown over the current activity.
 */
package com.huawei.appgallery.liveservice.services;

import com.huawei.appgallery.quicknotekit.AppStateUtils;
import android.app.Activity;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;

import com.huawei.appgallery.liveservice.receiver.NetSafeBroadcastReceiver;
import com.huawei.appgallery.liveservice.util.NetWorkUIHelper;
import com.huawei.appgallery.liveservice.weight.FloatWindowView;
import com.huawei.appgallery.quicknotekit.ActivityInitializer;
import com.huawei.appgallery.quicknotekit.AppLogger;
import com.huawei.appgallery.quicknotekit.LiveCastSessionManager;
import com.huawei.appgallery.quicknotekit.VideoAutoPlayListener;

public class FloatLiveService extends BaseService implements NetSafeBroadcastReceiver.NetworkListener {

    private NetSafeBroadcastReceiver netReceiver;

    private PowerManager.WakeLock wakeLock;

    private FloatWindowView windowView;

    /**
     * Set from the "Exit" extra of the latest start intent; when true, onDestroy also ends the
     * live session.
     */
    private boolean exitOnStop = false;

    @Override
    public void onCreate() {
        super.onCreate();
        AppLogger.debug("FloatLiveService", "onCreate");
        windowView = new FloatWindowView(this);
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // FULL_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP turns the screen on and keeps it bright.
        // Because acquire is called without a timeout, the lock is held until onDestroy releases
        // it.
        wakeLock = powerManager.newWakeLock(
                PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.FULL_WAKE_LOCK,
                "bright");
        wakeLock.acquire();
        // Type 1 makes a tap on the notification open the live activity.
        this.showLiveNotification(1);
        netReceiver = new NetSafeBroadcastReceiver(this);
        // Network changes come back to this service through onNetworkChanged.
        netReceiver.startListening();
        netReceiver.setNetworkListener(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        AppLogger.debug("FloatLiveService", "onDestroy");
        // Passing true also removes the notification posted in onCreate.
        stopForeground(true);
        if (exitOnStop) {
            LiveCastSessionManager.getInstance().endLive();
        }
        if (netReceiver != null) {
            netReceiver.stopListening();
        }
        super.onDestroy();
        // The isHeld check avoids calling release on a lock that is not held, which would throw.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        if (windowView != null) {
            windowView.release();
            windowView = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppLogger.debug("FloatLiveService", "onStartCommand-------------------");
        // A null intent, or a window already released, skips showing; exitOnStop then keeps its
        // earlier value.
        if (intent != null && windowView != null) {
            String uid = intent.getStringExtra("uid");
            exitOnStop = intent.getBooleanExtra("Exit", false);
            try {
                windowView.show(uid);
            } catch (Exception e) {
                AppLogger.error("FloatLiveService", "windowView.showFloatView is exception");
                // A failed show stops the service, and onDestroy then releases the wake lock,
                // receiver and notification.
                stopSelf();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onNetworkChanged(int netWorkStatus) {
        // Only status 0 is acted on; all other values are ignored.
        if (netWorkStatus == 0) {
            Activity activity = AppStateUtils.getCurrentActivity();
            if (activity == null) {
                AppLogger.error("FloatLiveService", "onNetStateChange > activity  is null");
                return;
            }
            if (NetWorkUIHelper.isNetChangeDialogNeeded()) {
                NetWorkUIHelper.showNetChangeDialog(activity,
                        new VideoAutoPlayListener());
            }
        }
    }
}
