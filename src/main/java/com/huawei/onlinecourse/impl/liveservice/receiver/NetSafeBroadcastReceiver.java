/*
 * Wraps a connectivity-change broadcast receiver so that a caller is told 0 when the device has a
 * network and -1 when it has none. The caller constructs it, calls register, then
 * setConnectivityListener, and later calls unregister on the same instance. The first broadcast
 * after creation only records the state and is not passed on.
 */
package com.huawei.onlinecourse.impl.liveservice.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.huawei.appgallery.quicknotekit.NetworkUtil2;
import com.huawei.secure.android.common.intent.SafeBroadcastReceiver;

public class NetSafeBroadcastReceiver {
    private ConnectivityListener listener;
    private Context appContext;
    private ConnectivityReceiver receiver;
    // -2 until the first broadcast has been received; afterwards 0 (connected) or -1 (not connected)
    private int lastState = -2;

    /**
     * Receives 0 when a network is connected and -1 when none is.
     */
    public interface ConnectivityListener {
        void onConnectivityChanged(int code);
    }

    private class ConnectivityReceiver extends SafeBroadcastReceiver {

        @Override
        public void onReceiveMsg(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            // While lastState is still -2, the broadcast that arrives right after registering is
            // not reported; only later ones are.
            if (listener != null && lastState != -2) {
                listener.onConnectivityChanged(NetworkUtil2.isNetworkConnected(context) ? 0 : -1);
            }
            lastState = NetworkUtil2.isNetworkConnected(context) ? 0 : -1;
        }
    }

    /**
     * Only the application context is kept, so this object does not hold on to the caller.
     * register and unregister need appContext, so they need a non-null context here.
     */
    public NetSafeBroadcastReceiver(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
        receiver = new ConnectivityReceiver();
    }

    public void register() {
        if (receiver != null) {
            IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            appContext.registerReceiver(receiver, filter);
        }
    }

    public void setConnectivityListener(ConnectivityListener listener) {
        this.listener = listener;
    }

    public void unregister() {
        if (receiver != null) {
            appContext.unregisterReceiver(receiver);
        }
    }
}
