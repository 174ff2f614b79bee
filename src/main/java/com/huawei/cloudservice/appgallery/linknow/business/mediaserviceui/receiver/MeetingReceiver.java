/*
 * Watches call, screen, unlock and system-dialog broadcasts and forwards the screen, unlock and
 * home-key events to a MeetingListener. register stores the listener, starts a
 * ConnectionStateReceiver observer built with that same listener, and registers this receiver;
 * unregister undoes all three steps. onReceiveMsg drops any broadcast that lacks a context, intent
 * or action. It then dispatches to the listener, or only logs the action when no listener is set.
 * A second register is refused while the observer or listener from the first one is still held.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.ConnectionStateReceiver;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.internal.receiver.CommonReceiver;

public class MeetingReceiver extends CommonReceiver {
    private static final String TAG = MeetingReceiver.class.getSimpleName();

    /**
     * Intent extra that says why system dialogs were closed; the values compared against it are
     * homekey and recentapps.
     */
    private static final String SYSTEM_REASON = "reason";

    private static final String SYSTEM_HOME_KEY = "homekey";

    private static final String SYSTEM_RECENT_APPS = "recentapps";

    private MeetingListener listener;

    /**
     * Logging-only counterpart of dispatchToListener, used while no listener is set. For a phone
     * state change it logs the current call state reported by TelephonyManager, not any extra
     * carried in the intent.
     */
    private void logIntentAction(Context context, Intent intent) {
        if (TextUtils.equals(intent.getAction(), Intent.ACTION_NEW_OUTGOING_CALL)) {
            Logger.i(TAG, "ACTION_NEW_OUTGOING_CALL");
        } else if (TextUtils.equals(intent.getAction(), TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
            Logger.d(TAG, "ACTION_PHONE_STATE_CHANGED");
            int callState = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getCallState();
            switch (callState) {
                case TelephonyManager.CALL_STATE_IDLE:
                    Logger.i(TAG, "CALL_STATE_IDLE");
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    Logger.i(TAG, "CALL_STATE_RINGING");
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    Logger.i(TAG, "CALL_STATE_OFFHOOK");
                    break;
                default:
                    break;
            }
        } else if (TextUtils.equals(intent.getAction(), Intent.ACTION_SCREEN_ON)) {
            Logger.d(TAG, "screen on");
        } else if (TextUtils.equals(intent.getAction(), Intent.ACTION_SCREEN_OFF)) {
            Logger.d(TAG, "screen off");
        } else if (TextUtils.equals(intent.getAction(), Intent.ACTION_USER_PRESENT)) {
            Logger.d(TAG, "user present");
        } else if (TextUtils.equals(intent.getAction(), Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            String reason = intent.getStringExtra(SYSTEM_REASON);
            if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
                Logger.i(TAG, "home click");
            } else if (TextUtils.equals(reason, SYSTEM_RECENT_APPS)) {
                Logger.i("msg", "home long click recentapps");
            }
        } else if (TextUtils.equals(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION)) {
            // Connectivity changes are handled once: when ignoreNextConnectivityChange is false
            // nothing happens, and when it is true the flag is simply cleared. Only the first
            // change after the flag is set is consumed.
            if (!ignoreNextConnectivityChange) {
                return;
            }
            ignoreNextConnectivityChange = false;
        } else {
            Logger.d(TAG, "unknown receiver action");
        }
    }

    /**
     * Called only when the listener is non-null. Outgoing-call and phone-state actions have no
     * branch here, so they reach the final else and are logged as unknown.
     */
    private void dispatchToListener(Context context, Intent intent) {
        if (TextUtils.equals(intent.getAction(), Intent.ACTION_SCREEN_ON)) {
            Logger.d(TAG, "screen on");
            listener.onScreenOn(context);
        } else if (TextUtils.equals(intent.getAction(), Intent.ACTION_SCREEN_OFF)) {
            Logger.d(TAG, "screen off");
            listener.onScreenOff();
        } else if (TextUtils.equals(intent.getAction(), Intent.ACTION_USER_PRESENT)) {
            Logger.d(TAG, "user present");
            listener.onUserPresent();
        } else if (TextUtils.equals(intent.getAction(), Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            String reason = intent.getStringExtra(SYSTEM_REASON);
            // A homekey reason maps to a short press (false) and recentapps to a long press
            // (true); any other reason, or none, triggers no callback.
            if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
                Logger.i(TAG, "home click");
                listener.onHomeKeyPressed(false);
            } else if (TextUtils.equals(reason, SYSTEM_RECENT_APPS)) {
                Logger.i("msg", "home long click recentapps");
                listener.onHomeKeyPressed(true);
            }
        } else if (TextUtils.equals(intent.getAction(), ConnectivityManager.CONNECTIVITY_ACTION)) {
            if (!ignoreNextConnectivityChange) {
                return;
            }
            ignoreNextConnectivityChange = false;
        } else {
            Logger.d(TAG, "unknown receiver action");
        }
    }

    /**
     * 解注册广播接口
     *
     * @param context context
     */
    public void unregister(Context context) {
        // With a null context, the observer, the receiver registration and the listener are all
        // left as they are.
        if (context == null) {
            Logger.e(TAG, "context is null cannot unregister meetingreceiver");
            return;
        }
        // The observer is set to null as well as stopped, so the guard in register accepts a later
        // registration.
        if (observer != null) {
            observer.unregister();
            observer = null;
        }
        context.unregisterReceiver(this);
        listener = null;
        Logger.i(TAG, "unregister MeetingReceiver");
    }

    /**
     * 接口注册接口
     *
     * @param context  context
     * @param listener listener
     */
    public void register(Context context, MeetingListener listener) {
        if (context == null) {
            Logger.e(TAG, "context is null cannot register meetingreceiver");
            return;
        }
        // Either field being held means a registration is still live. If null was passed as the
        // listener, only the observer can trip this guard.
        if (observer != null || this.listener != null) {
            Logger.e(TAG, "you have already register meeting receiver,cannot register again");
            return;
        }
        this.listener = listener;
        IntentFilter callFilter = new IntentFilter();
        callFilter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        callFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        callFilter.addAction(Intent.ACTION_USER_PRESENT);
        callFilter.addAction(Intent.ACTION_SCREEN_ON);
        callFilter.addAction(Intent.ACTION_SCREEN_OFF);
        callFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // The observer is given the same listener object, which works because MeetingListener
        // extends ConnectionStateListener.
        observer = new ConnectionStateReceiver(context, listener);
        observer.register();
        context.registerReceiver(this, callFilter);

        Logger.i(TAG, "register MeetingReceiver");
    }

    @Override
    public void onReceiveMsg(Context context, Intent intent) {
        // An empty action would match no branch, so it is rejected here along with the null cases.
        if (context == null || intent == null || TextUtils.isEmpty(intent.getAction())) {
            Logger.e(TAG, "context intent action is  null");
            return;
        }

        if (listener != null) {
            dispatchToListener(context, intent);
        } else {
            // without a listener the action is only logged
            logIntentAction(context, intent);
        }
    }
}
