// Stand-in for the HRTC platform layer's connectivity broadcast receiver that tells registered observers the new
// network type.
package com.huawei.allplatform.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NetworkChangeReceiver extends BroadcastReceiver {
    private static final List<NetworkChangeManager> OBSERVERS = new CopyOnWriteArrayList<>();

    private static NetworkChangeReceiver receiver;

    public static void registerObserver(NetworkChangeManager observer) {
        if (observer != null && !OBSERVERS.contains(observer)) {
            OBSERVERS.add(observer);
        }
    }

    public static void unregisterObserver(NetworkChangeManager observer) {
        OBSERVERS.remove(observer);
    }

    public static synchronized void registerReceiver(Context context) {
        if (receiver == null) {
            receiver = new NetworkChangeReceiver();
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public static synchronized void unregisterReceiver(Context context) {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkUtils.NetworkType type = NetworkUtils.getNetworkType(context);
        for (NetworkChangeManager observer : OBSERVERS) {
            observer.onNetworkChanged(type);
        }
    }
}
