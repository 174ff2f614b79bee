/*
 * Tracks network availability as a NetworkCallback and forwards it to a ConnectionStateListener.
 * register picks the mechanism by API level: the default network callback from Android N, a
 * cellular-or-Wi-Fi network request on Android M, and below M a connectivity broadcast receiver
 * whose handler does nothing. onAvailable sorts a network into Wi-Fi or cellular, remembers it in
 * activeNetwork and calls the listener. onLost reports the loss, filtered by activeNetwork on
 * Android M. register and unregister share the registered flag and the manager and receiver
 * fields, and register calls unregister first.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;

import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.secure.android.common.intent.SafeBroadcastReceiver;

import java.util.Objects;

public class ConnectionStateReceiver extends ConnectivityManager.NetworkCallback {
    private final Context context;

    /**
     * True from register until unregister, even when the system refused the callback. unregister
     * does nothing while it is false.
     */
    private boolean registered;

    /**
     * Set only below Android M. unregister clears it after removing the receiver.
     */
    private SafeBroadcastReceiver systemReceiver;

    /**
     * Non-null only while a callback registration is in place. A refused registration and
     * unregister reset it, and onAvailable stops early when it is null.
     */
    private ConnectivityManager connectivityManager;

    private final ConnectionStateListener listener;

    /**
     * The network onAvailable last reported as Wi-Fi or cellular, or null after a network with
     * neither. Only onLost below Android N reads it.
     */
    private Network activeNetwork;

    public ConnectionStateReceiver(Context context, ConnectionStateListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void register() {
        // Undoing any earlier registration first means repeated register calls leave only the
        // newest one in place.
        unregister();
        int sdkVersion = Build.VERSION.SDK_INT;
        // From Android N the callback follows the system default network, and onLost reports every
        // loss without filtering.
        if (sdkVersion >= Build.VERSION_CODES.N) {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            try {
                connectivityManager.registerDefaultNetworkCallback(this);
            } catch (Exception exception) {
                // registration can be refused by the system, e.g. when too many callbacks exist
                connectivityManager = null;
                Logger.e("ConnectionStateReceiver", "too many requests exception");
            }
        } else if (sdkVersion < Build.VERSION_CODES.M) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            systemReceiver = new SafeBroadcastReceiver() {
                @Override
                public void onReceiveMsg(Context context, Intent intent) {
                }
            };
            context.registerReceiver(systemReceiver, intentFilter);
        } else {
            // On Android M the request matches networks with cellular or Wi-Fi transport, so
            // several networks can be reported at once; that is why onLost filters on this
            // version.
            NetworkRequest request = new NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build();
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            try {
                connectivityManager.registerNetworkCallback(request, this);
            } catch (Exception exception) {
                // registration can be refused by the system, e.g. when too many callbacks exist
                connectivityManager = null;
                Logger.e("ConnectionStateReceiver", "too many requests exception");
            }
        }

        // This is set even when registration was refused, so a later unregister or register still
        // resets the fields.
        registered = true;
        Logger.i("ConnectionStateReceiver", "Register ConnectionStateRecevier, hashCode:" + this.hashCode()
                + " listener hashCode:" + (listener != null ? listener.hashCode() : 0));
    }

    public void unregister() {
        if (!registered) {
            return;
        }

        // From Android M, register only ever used a NetworkCallback, so that is all that is
        // removed here. The catch covers a callback the system does not hold.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                if (connectivityManager != null) {
                    connectivityManager.unregisterNetworkCallback(this);
                    connectivityManager = null;
                }
            } catch (IllegalArgumentException e) {
                Logger.d("ConnectionStateReceiver", "unregisterNetworkCallback failed");
            }
        } else if (systemReceiver != null) {
            context.unregisterReceiver(systemReceiver);
            systemReceiver = null;
        }
        registered = false;
        Logger.i("ConnectionStateReceiver", "Unregister ConnectionStateRecevier, hashCode:" + this.hashCode()
                + " listener hashCode:" + (listener != null ? listener.hashCode() : 0));
    }

    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);
        // Reading the field once keeps the null check and the capability lookup on the same
        // reference.
        ConnectivityManager manager = connectivityManager;
        if (manager == null) {
            Logger.e("ConnectionStateReceiver", "mConnectivityManager is null");
            return;
        }
        // A null result ends the call without touching activeNetwork or the listener.
        NetworkCapabilities networkCapabilities = manager.getNetworkCapabilities(network);
        if (networkCapabilities == null) {
            Logger.i("ConnectionStateReceiver", "onAvailable networkCapabilities is null");
            return;
        }
        // Wi-Fi is checked before cellular, so a network with both transports is reported as
        // Wi-Fi. onNetAvailable(true) means Wi-Fi, and it always fires before the availability
        // callback.
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            activeNetwork = network;
            Logger.i("ConnectionStateReceiver", "onAvailable transport_wifi, hashCode:" + this.hashCode()
                    + " listener hashCode:" + (listener != null ? listener.hashCode() : 0));
            if (listener != null) {
                listener.onNetAvailable(true);
            }
            if (listener != null) {
                listener.onChangeToWifi();
            }
        } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            activeNetwork = network;
            Logger.i("ConnectionStateReceiver", "onAvailable transport_cellular, hashCode:" + this.hashCode()
                    + " listener hashCode:" + (listener != null ? listener.hashCode() : 0));
            if (listener != null) {
                listener.onNetAvailable(false);
            }
            if (listener != null) {
                listener.onChangeToMobile();
            }
        } else {
            Logger.i("ConnectionStateReceiver", "onAvailable transport_other");
            activeNetwork = null;
        }
    }

    /**
     * This only defers to the base class, so capability changes after onAvailable do not reach the
     * listener.
     */
    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities);
    }

    @Override
    public void onLost(Network network) {
        super.onLost(network);
        Logger.d("ConnectionStateReceiver", "onLost, hashCode:" + this.hashCode()
                + " listener hashCode:" + (listener == null ? 0 : listener.hashCode()));
        if (listener == null) {
            return;
        }
        // Example below N: Wi-Fi network A is reported, then cellular network B, so activeNetwork
        // is B. Losing A is only logged, and losing B calls onNetworkLost.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            listener.onNetworkLost();
        } else {
            if (Objects.equals(network, activeNetwork)) {
                listener.onNetworkLost();
            } else {
                Logger.d("ConnectionStateReceiver", "onLost ignore:" + network + " current:" + activeNetwork);
            }
        }
    }

    @Override
    public void onUnavailable() {
        super.onUnavailable();
        Logger.d("ConnectionStateReceiver", "onUnavailable, hashCode:" + this.hashCode()
                + " listener hashCode:" + (listener == null ? 0 : listener.hashCode()));
    }
}
