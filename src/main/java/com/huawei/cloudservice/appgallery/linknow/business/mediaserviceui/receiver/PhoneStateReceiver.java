/*
 * Turns call broadcasts into an integer phone state and pushes each new value to the listeners of
 * one shared PhoneStateHolder. getHolder creates the holder lazily, using double-checked locking
 * on a volatile field, so every receiver instance writes into the same action and state.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class PhoneStateReceiver extends BroadcastReceiver {
    private static volatile PhoneStateHolder instance;

    private static final String TAG = PhoneStateReceiver.class.getSimpleName();

    public static PhoneStateHolder getHolder() {
        if (instance == null) {
            synchronized (PhoneStateHolder.class) {
                if (instance == null) {
                    instance = new PhoneStateHolder();
                }
            }
        }
        return instance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // The holder keeps its action and state between broadcasts. An unrecognised state
            // extra leaves the previous code in place, and the listeners are still called with it.
            getHolder().action = intent.getAction();
            String pState = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            Log.i(TAG, "on receive phone state: mAction=" + getHolder().action +
                " state=" + pState);
            // The codes are 1 for an outgoing call, 2 for ringing, 3 for idle and 4 for off-hook;
            // the state extras are compared without regard to case.
            if (Intent.ACTION_NEW_OUTGOING_CALL.equals(getHolder().action)) {
                // 去电
                getHolder().state = 1;
            } else if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(getHolder().action)) {
                if (TelephonyManager.EXTRA_STATE_RINGING.equalsIgnoreCase(pState)) { // incoming call
                    getHolder().state = 2;
                } else if (TelephonyManager.EXTRA_STATE_IDLE.equalsIgnoreCase(pState)) { // cancel
                    getHolder().state = 3;
                } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equalsIgnoreCase(pState)) { // answer call
                    getHolder().state = 4;
                }
            }
            // Listeners are called in list order, and an exception thrown by one of them skips all
            // the listeners after it.
            for (PhoneStateListener2 listener : getHolder().listeners) {
                listener.onPhoneStateChanged(getHolder().state);
            }
        } catch (Exception e) {
            // Any exception, including the one a null intent causes, ends the broadcast with only
            // this log line.
            Log.i(TAG, "intent has exception");
        }
    }

    public static class PhoneStateHolder {
        private List<PhoneStateListener2> listeners = new ArrayList<>();

        private int state;

        private String action;

        private PhoneStateHolder() {
        }
    }

    public interface PhoneStateListener2 {
        void onPhoneStateChanged(int state);
    }
}
