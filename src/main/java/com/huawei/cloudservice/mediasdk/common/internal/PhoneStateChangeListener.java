/*
 * Watches phone call state for the whole process through one instance, created lazily by a holder
 * class. The instance registers itself with the TelephonyManager for LISTEN_CALL_STATE. On each
 * call-state change it stores the state and passes it, with the incoming number, to every
 * registered CallStateListener in insertion order.
 */
package com.huawei.cloudservice.mediasdk.common.internal;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.MediaDataWrapper;

import java.util.ArrayList;

/**
 * 电话状态监听器单例类
 *
 */
public class PhoneStateChangeListener extends PhoneStateListener {
    private static final String TAG = "PhoneStateChangeListener";

    private final ArrayList<CallStateListener> callStateListeners = new ArrayList<>();

    private int callState;

    public interface CallStateListener {
        void onStateChanged(int state, String str);
    }

    /**
     * The JVM initializes the holder only on the first getInstance call, so construction and the
     * TelephonyManager registration happen once, at that moment.
     */
    private static class SingletonHolder {
        public static final PhoneStateChangeListener INSTANCE = new PhoneStateChangeListener();
    }

    /**
     * Without an app context in MediaDataWrapper at first use, the instance is never registered
     * and receives no call-state changes. Being a singleton, it does not retry later.
     */
    protected PhoneStateChangeListener() {
        if (MediaDataWrapper.getInstance().getAppContext() == null) {
            Logger.e(TAG, "PhoneStateChangeListener context is null");
            return;
        }
        TelephonyManager telephonyManager =
                (TelephonyManager)
                        MediaDataWrapper.getInstance()
                                .getAppContext()
                                .getSystemService(Context.TELEPHONY_SERVICE);

        if (telephonyManager != null) {
            telephonyManager.listen(this, PhoneStateListener.LISTEN_CALL_STATE);
        } else {
            Logger.e(TAG, "telephonyManager should not be null.");
        }
    }

    public static PhoneStateChangeListener getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Null is ignored. A listener added twice is notified twice, and removeListener removes one
     * occurrence per call.
     */
    public void addListener(CallStateListener listener) {
        if (listener != null) {
            this.callStateListeners.add(listener);
        }
    }

    public void removeListener(CallStateListener listener) {
        if (listener != null) {
            this.callStateListeners.remove(listener);
        }
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        Logger.d(TAG, "onCallStateChanged state: " + state);
        this.callState = state;
        for (CallStateListener listener : this.callStateListeners) {
            if (listener != null) {
                listener.onStateChanged(state, incomingNumber);
            }
        }
    }

    /**
     * The last state delivered by onCallStateChanged, or 0 (CALL_STATE_IDLE) before any callback.
     */
    public int getCallState() {
        return this.callState;
    }
}
