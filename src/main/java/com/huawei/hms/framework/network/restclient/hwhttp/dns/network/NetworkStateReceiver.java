/*
 * Listens for connectivity-change broadcasts and compares each new NetworkInfo with the one kept
 * from the previous broadcast. A change counts when the network goes from absent or disconnected
 * to connected, or when both are connected but fall into different type classes. On a change, if
 * DNManager is enabled, it notifies NetworkChangeNotifier without arguments and then the DNManager
 * network listener. Otherwise it passes the new NetworkInfo to NetworkChangeNotifier.
 */
package com.huawei.hms.framework.network.restclient.hwhttp.dns.network;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;

import com.huawei.appgallery.quicknotekit.NetworkChangeNotifier;
import com.huawei.appgallery.quicknotekit.UserAgentProvider;
import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.common.NetworkUtil;
import com.huawei.hms.framework.network.restclient.hwhttp.dns.DNManager;
import com.huawei.secure.android.common.intent.SafeBroadcastReceiver;

public class NetworkStateReceiver extends SafeBroadcastReceiver {
    private static final String TAG = "NetworkStateReceiver";

    /**
     * The baseline is read when the receiver is created and may be null if no network info was
     * available then.
     */
    private NetworkInfo lastNetworkInfo = NetworkUtil.getNetworkInfo(UserAgentProvider.getContext());

    NetworkStateReceiver() {
        NetworkInfo networkInfo = this.lastNetworkInfo;
        Logger.v(TAG, "lastActivityNetInfo: %s", networkInfo == null ? "null" : networkInfo.toString());
    }

    // 1 for type 1, 2 for types 2-4, 0 otherwise
    private int classifyNetworkType(NetworkInfo networkInfo) {
        int networkType = NetworkUtil.getNetworkType(networkInfo);
        if (networkType == 1) {
            return 1;
        }
        return (networkType == 2 || networkType == 3 || networkType == 4) ? 2 : 0;
    }

    public static void register(Context context) {
        if (context == null) {
            Logger.w(TAG, "invalid parameter");
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // Each call registers a new receiver, so calling register twice gives two receivers that
        // each report changes.
        context.registerReceiver(new NetworkStateReceiver(), intentFilter);
        Logger.v(TAG, "Register Network State Listen Success!");
    }

    private boolean isNewlyConnected(NetworkInfo networkInfo, NetworkInfo networkInfo2) {
        // networkInfo2 is not null-checked here, because onReceiveMsg returns before reaching this
        // call when the current info is null.
        if ((networkInfo == null || !networkInfo.isConnected()) && networkInfo2.isConnected()) {
            Logger.v(TAG, "Find network state changed to connected");
            return true;
        }
        return false;
    }

    private boolean isActivityNetworkChanged(NetworkInfo networkInfo, NetworkInfo networkInfo2) {
        // Example: a previous type 2 (class 2) and a current type 1 (class 1), both connected,
        // return true. Types 3 and 4 both map to class 2, so switching between them returns false.
        if (networkInfo == null || !networkInfo.isConnected() || !networkInfo2.isConnected() || classifyNetworkType(networkInfo) == classifyNetworkType(networkInfo2)) {
            return false;
        }
        Logger.v(TAG, "Find activity network changed");
        return true;
    }

    private boolean isNetworkChanged(NetworkInfo networkInfo, NetworkInfo networkInfo2) {
        return isNewlyConnected(networkInfo, networkInfo2) || isActivityNetworkChanged(networkInfo, networkInfo2);
    }

    @Override // com.huawei.secure.android.common.intent.SafeBroadcastReceiver
    public void onReceiveMsg(Context context, Intent intent) {
        Logger.v(TAG, "Capture network state change");
        NetworkInfo networkInfo = NetworkUtil.getNetworkInfo(context);
        if (networkInfo == null) {
            Logger.v(TAG, "Get NetworkInfo failed");
            return;
        }
        Logger.v(TAG, "networkInfo: %s", networkInfo);
        if (isNetworkChanged(this.lastNetworkInfo, networkInfo)) {
            if (DNManager.getInstance().isEnabled()) {
                NetworkChangeNotifier.notifyChanged();
                DNManager.getInstance().getNetworkListener().onNetworkChange();
                // The baseline is updated before the early return, which skips the
                // NetworkInfo-carrying notification below.
                this.lastNetworkInfo = networkInfo;
                return;
            }
            NetworkChangeNotifier.notifyChanged(networkInfo);
        }
        // The baseline moves on every non-null broadcast, so a disconnect followed by a
        // reconnect within the same type class is reported.
        this.lastNetworkInfo = networkInfo;
    }
}
