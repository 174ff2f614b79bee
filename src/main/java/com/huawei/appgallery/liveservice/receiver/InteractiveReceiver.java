/*
 * Relays screen-on, screen-off and unlock broadcasts to a single ScreenListener. Setting the
 * listener stores it, registers the inner receiver on the application context for those three
 * actions, and then reports the current screen state once by polling PowerManager, because the
 * broadcasts only announce later changes. stopListening unregisters that same receiver, so it
 * belongs after setScreenListener.
 */
package com.huawei.appgallery.liveservice.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import com.huawei.appgallery.quicknotekit.LiveServiceLogger;

public class InteractiveReceiver {

    private Context mContext;

    private ScreenListener mScreenListener;

    private ScreenReceiver mScreenReceiver;

    /**
     * Registered without a Handler, so these callbacks are run on the main thread by Android.
     */
    public interface ScreenListener {
        void onUserPresent();

        void onScreenOff();

        void onScreenOn();
    }

    private class ScreenReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                LiveServiceLogger.INSTANCE.error("ScreenReceiver", "ScreenBroadcastReceiver intent is null");
                return;
            }
            String action = intent.getAction();
            LiveServiceLogger.INSTANCE.debug("ScreenReceiver", "ScreenBroadcastReceiver onReceive >>>action:" + action);
            // The action strings match the three added in registerScreenReceiver; any other action
            // only produces a debug log line.
            if ("android.intent.action.SCREEN_ON".equals(action)) {
                mScreenListener.onScreenOn();
            } else if ("android.intent.action.SCREEN_OFF".equals(action)) {
                mScreenListener.onScreenOff();
            } else if ("android.intent.action.USER_PRESENT".equals(action)) {
                mScreenListener.onUserPresent();
            } else {
                LiveServiceLogger.INSTANCE.debug("ScreenReceiver", "ScreenBroadcastReceiver onReceive >>>action:" + action);
            }
        }
    }

    public InteractiveReceiver(Context context) {
        // The application context is kept so that the registration does not hold on to a
        // shorter-lived context such as an Activity.
        this.mContext = context.getApplicationContext();
        this.mScreenReceiver = new ScreenReceiver();
    }

    private void registerScreenReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.SCREEN_ON");
        intentFilter.addAction("android.intent.action.SCREEN_OFF");
        intentFilter.addAction("android.intent.action.USER_PRESENT");
        this.mContext.registerReceiver(this.mScreenReceiver, intentFilter);
    }

    public void setScreenListener(ScreenListener screenListener) {
        // The listener is stored before registering so that a broadcast arriving at once finds it,
        // and the state poll runs after registering so that a change just after the poll still
        // arrives as a broadcast.
        this.mScreenListener = screenListener;
        registerScreenReceiver();
        dispatchScreenState();
    }

    public void stopListening() {
        // Android throws IllegalArgumentException when the receiver is not registered, so this
        // must follow setScreenListener and run once for each registration.
        this.mContext.unregisterReceiver(this.mScreenReceiver);
    }

    // Reports the current screen state once, right after the listener is set.
    private void dispatchScreenState() {
        if (this.mScreenListener != null) {
            // "power" is the name behind Context.POWER_SERVICE; a screen that is on at this moment
            // yields one onScreenOn call.
            PowerManager powerManager = (PowerManager) this.mContext.getSystemService("power");
            if (powerManager.isScreenOn()) {
                this.mScreenListener.onScreenOn();
            } else {
                this.mScreenListener.onScreenOff();
            }
        }
    }
}
