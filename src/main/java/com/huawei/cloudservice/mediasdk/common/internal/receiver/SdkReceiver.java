/*
 * Relays system broadcasts about call state, screen on and off, unlocking, and home or recent-apps
 * presses to one MeetingStateListener. A ConnectionStateReceiver bound to the same listener runs
 * alongside it. register stores the listener, starts the connection observer and then registers
 * this receiver for its five actions, while unregister tears both down. The listener, observer and
 * registered flag are the shared state, and onReceiveMsg delivers nothing once unregister has
 * cleared the listener.
 */
package com.huawei.cloudservice.mediasdk.common.internal.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.ConnectionStateReceiver;
import com.huawei.cloudservice.mediasdk.common.Logger;

/**
 * The type Sdk receiver.
 *
 */
public class SdkReceiver extends CommonReceiver {
    /**
     * Set only after registerReceiver returns, so unregister skips unregisterReceiver unless
     * registration got that far.
     */
    private boolean registered;
    private MeetingStateListener listener;

    /**
     * Unregister.
     *
     * @param context the context
     */
    public void unregister(Context context) {
        if (context == null) {
            Logger.e("SdkReceiver", "context is null cannot unregister SdkReceiver");
            return;
        }
        // The observer is released before the registered check, so it is torn down even when this
        // receiver was never registered with the context.
        if (null != observer) {
            observer.unregister();
            observer = null;
        }
        if (!registered) {
            return;
        }
        try {
            context.unregisterReceiver(this);
        } catch (Exception error) {
            // A failure to unregister is logged by exception class name only, and the fields are
            // still reset below.
            Logger.e("SdkReceiver", error.getClass().getSimpleName());
        }
        registered = false;
        listener = null;
    }

    /**
     * Register.
     *
     * @param context the context
     * @param meetingStateListener the conference service listener
     */
    public void register(Context context, MeetingStateListener meetingStateListener) {
        if (context == null) {
            Logger.e("SdkReceiver", "context is null cannot register meetingreceiver");
            return;
        }
        // A second register is refused while either an observer or a listener is held, so
        // unregister must run between two registrations.
        if (observer != null || listener != null) {
            Logger.e("SdkReceiver", "you have already register meeting receiver,cannot register again");
            return;
        }
        this.listener = meetingStateListener;
        // 注册监听
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // The connection observer is created and registered before this receiver, with the same
        // listener.
        observer = new ConnectionStateReceiver(context, meetingStateListener);
        observer.register();
        context.registerReceiver(this, intentFilter);
        registered = true;
    }

    @Override
    public void onReceiveMsg(Context context, Intent intent) {
        if (context == null || intent == null
                || TextUtils.isEmpty(intent.getAction())) {
            Logger.e("SdkReceiver", "context intent action is  null");
            return;
        }

        if (TextUtils.equals(intent.getAction(), TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
            Logger.d("SdkReceiver", "ACTION_PHONE_STATE_CHANGED");
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Call states map to listener codes: idle to 0, ringing to 1, off-hook to 2; any other
            // state is ignored.
            switch (tm.getCallState()) {
                case TelephonyManager.CALL_STATE_IDLE:
                    if (listener != null) {
                        listener.onCallStateChanged(0);
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    if (listener != null) {
                        listener.onCallStateChanged(2);
                    }
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    if (listener != null) {
                        listener.onCallStateChanged(1);
                    }
                    break;
                default:
                    break;
            }
        } else if (TextUtils.equals(intent.getAction(), Intent.ACTION_SCREEN_ON)) {
            Logger.d("SdkReceiver", "screen on");
            if (listener != null) {
                // Screen on is reported as false and screen off as true.
                listener.onScreenStateChanged(false);
            }
        } else if (TextUtils.equals(intent.getAction(), Intent.ACTION_SCREEN_OFF)) {
            Logger.d("SdkReceiver", "screen off");
            if (listener != null) {
                listener.onScreenStateChanged(true);
            }
        } else if (TextUtils.equals(intent.getAction(), Intent.ACTION_USER_PRESENT)) {
            Logger.d("SdkReceiver", "user present");
            if (listener != null) {
                listener.onUserPresent();
            }
        } else if (TextUtils.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS, intent.getAction())) {
            // Only the "homekey" reason (reported as false) and "recentapps" (true) reach the
            // listener; other reasons for closing system dialogs are dropped.
            String reason = intent.getStringExtra("reason");
            if (TextUtils.equals(reason, "homekey")) {
                Logger.i("SdkReceiver", "home click");
                if (listener != null) {
                    listener.onHomeKeyPressed(false);
                }
            } else if (TextUtils.equals(reason, "recentapps")) {
                Logger.i("msg", "home long click recentapps");
                if (listener != null) {
                    listener.onHomeKeyPressed(true);
                }
            }
        } else if (TextUtils.equals(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION)) {
            // This receiver's own filter does not add CONNECTIVITY_ACTION. When one does arrive,
            // the first clears the flag and returns, and later ones do nothing further in this
            // method.
            if (ignoreNextConnectivityChange) {
                ignoreNextConnectivityChange = false;
                return;
            }
        } else {
            Logger.d("SdkReceiver", "unkown receiver action");
        }
    }
}
