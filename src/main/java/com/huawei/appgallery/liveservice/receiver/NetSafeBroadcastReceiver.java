/*
 * Watches connectivity broadcasts and passes 0 (connected) or -1 (not connected) to an optional
 * NetworkListener. startListening registers the inner receiver for CONNECTIVITY_CHANGE on the
 * application context and stopListening unregisters it. On each broadcast the receiver asks
 * NetworkUtil2 for the current connectivity rather than reading the intent extras.
 */
package com.huawei.appgallery.liveservice.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.huawei.appgallery.quicknotekit.NetworkUtil2;
import com.huawei.secure.android.common.intent.SafeBroadcastReceiver;

public class NetSafeBroadcastReceiver {

    private Context context;

    private NetworkListener networkListener;

    private NetReceiver netReceiver;

    // -2 until the first broadcast has been received; then 0 (connected) or -1 (not connected)
    private int networkState = -2;

    public interface NetworkListener {
        void onNetworkChanged(int networkState);
    }

    private class NetReceiver extends SafeBroadcastReceiver {

        @Override
        public void onReceiveMsg(Context context, Intent intent) {
            if (intent != null) {
                NetworkListener networkListener = NetSafeBroadcastReceiver.this.networkListener;
                int i = 0;
                // The first broadcast, seen while networkState is still -2, is only recorded, and
                // each later one is forwarded even when the state did not change. E.g. connected
                // and then lost: the first broadcast stores 0 without a call, and the second calls
                // onNetworkChanged(-1) and stores -1.
                if (!(networkListener == null || NetSafeBroadcastReceiver.this.networkState == -2)) {
                    NetSafeBroadcastReceiver.this.networkListener.onNetworkChanged(
                            NetworkUtil2.isNetworkConnected(context) ? 0 : -1);
                }
                NetSafeBroadcastReceiver netSafeBroadcastReceiver = NetSafeBroadcastReceiver.this;
                // i is 0, so the stored state is 0 when connected and -1 otherwise; connectivity
                // is queried again here, apart from the value just sent.
                netSafeBroadcastReceiver.networkState = !NetworkUtil2.isNetworkConnected(context) ? -1 : i;
            }
        }
    }

    public NetSafeBroadcastReceiver(Context context) {
        // A null context leaves this.context null, and startListening and stopListening then throw
        // NullPointerException.
        if (context != null) {
            this.context = context.getApplicationContext();
        }
        this.netReceiver = new NetReceiver();
    }

    public void startListening() {
        if (this.netReceiver != null) {
            this.context.registerReceiver(this.netReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        }
    }

    public void setNetworkListener(NetworkListener networkListener) {
        // May be called before or after startListening; broadcasts that arrive with no listener
        // still update networkState.
        this.networkListener = networkListener;
    }

    public void stopListening() {
        NetReceiver netReceiver = this.netReceiver;
        if (netReceiver != null) {
            this.context.unregisterReceiver(netReceiver);
        }
    }
}
