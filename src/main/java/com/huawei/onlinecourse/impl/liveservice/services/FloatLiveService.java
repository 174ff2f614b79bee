/*
 * Runs while the floating live window is shown. onCreate builds the float view, keeps the screen
 * awake, posts the live notification, starts watching connectivity and subscribes to events;
 * onDestroy undoes each of these. Each start command shows the float window for the uid extra. A
 * reconnect may prompt the user about mobile data use, and a sign-out event tears down the live
 * session and stops the service.
 */
package com.huawei.onlinecourse.impl.liveservice.services;

import com.huawei.appgallery.quicknotekit.AppStateUtils;
import android.app.Activity;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;

import com.huawei.appgallery.accountservice.api.TokenSnapshot;
import com.huawei.appgallery.quicknotekit.ActivityInitializer;
import com.huawei.appgallery.quicknotekit.AutoPlayNetChangeListener;
import com.huawei.appgallery.quicknotekit.CourseLog;
import com.huawei.appgallery.quicknotekit.FlowState;
import com.huawei.appgallery.quicknotekit.MediaSessionManager;
import com.huawei.appgallery.quicknotekit.NetworkUiHelper;
import com.huawei.appgallery.quicknotekit.LiveCastManager;
import com.huawei.onlinecourse.impl.im.constant.EduIMData;
import com.huawei.onlinecourse.impl.liveservice.receiver.NetSafeBroadcastReceiver;
import com.huawei.onlinecourse.impl.liveservice.view.liveview.FloatWindowView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FloatLiveService extends BaseService implements NetSafeBroadcastReceiver.ConnectivityListener {
    private FloatWindowView floatView;

    private PowerManager.WakeLock wakeLock;

    private NetSafeBroadcastReceiver networkReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        CourseLog.LOG.info("FloatLiveService", "onCreate");
        floatView = new FloatWindowView(this);
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        int flag = 0x10000000 | PowerManager.FULL_WAKE_LOCK;
        // The wake lock is acquired without a timeout, so it stays held until onDestroy releases
        // it.
        wakeLock = pm.newWakeLock(flag, "bright");
        wakeLock.acquire();
        showLiveNotification(1);
        // The listener is attached after register. The receiver reports only the broadcasts after
        // its first one, which it uses to record the starting state.
        networkReceiver = new NetSafeBroadcastReceiver(this);
        networkReceiver.register();
        networkReceiver.setConnectivityListener(this);
        // This registration lets handlePhoneStudentTokenEvent receive sign-out events; it is
        // undone at the end of onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        CourseLog.LOG.info("FloatLiveService", "onDestroy");
        // Removes the foreground notification that showLiveNotification posted in onCreate.
        stopForeground(true);
        if (networkReceiver != null) {
            networkReceiver.unregister();
        }
        super.onDestroy();
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        if (floatView != null) {
            floatView.removeFloatWindow();
            floatView = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        CourseLog.LOG.info("FloatLiveService", "onStartCommand");
        // If there is no intent, or the float view was already cleared in onDestroy, nothing is
        // shown and only the default start result is returned.
        if (intent == null || floatView == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        String khUserId = intent.getStringExtra("uid");
        try {
            floatView.showFloatWindow(khUserId);
        } catch (Exception e) {
            CourseLog.LOG.error("FloatLiveService", "windowView.showFloatView is exception");
            stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onConnectivityChanged(int code) {
        // Only a change to connected (0) is handled; a lost network is ignored here. The dialog
        // needs a foreground activity, so without one the warning is skipped.
        if (code == 0) {
            Activity currentActivity = AppStateUtils.getCurrentActivity();
            if (currentActivity == null) {
                CourseLog.LOG.error("FloatLiveService", "activity  is null");
                return;
            }
            boolean isDataNetWorkAlert = NetworkUiHelper.shouldShowMobileDataWarning();
            if (isDataNetWorkAlert) {
                NetworkUiHelper.showNetChangeDialog(currentActivity, new AutoPlayNetChangeListener());
            }
        }
    }

    /**
     * ASYNC mode delivers the event on a background thread, not the main thread. On sign-out, the
     * live cast, media session, flow state and IM data are released before stopSelf leads to
     * onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void handlePhoneStudentTokenEvent(TokenSnapshot event) {
        CourseLog.LOG.info("FloatLiveService", "event = " + event.getState());
        if (event.getState() == TokenSnapshot.State.SIGNED_OUT) {
            CourseLog.LOG.info("FloatLiveService", "event = " + event.getState());
            LiveCastManager.getInstance().stopLiveCastMedia();
            LiveCastManager.getInstance().release();
            MediaSessionManager.getInstance().removeSession("LiveVideo");
            FlowState.getInstance().reset();
            EduIMData.destroy();
            stopSelf();
        }
    }
}
