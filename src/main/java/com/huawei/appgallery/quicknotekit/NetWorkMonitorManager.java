/*
 * Watches the application's connectivity and reports a connected flag to a single CheckListener.
 * getInstance lazily builds one instance, and its constructor prepares a NetworkCallback and
 * registers a JVM shutdown hook. start stores the Application and registers either that callback
 * (API 21 and above) or a connectivity-change broadcast receiver (older). Every event goes through
 * notifyNetworkChanged, which does nothing once the shutdown hook has set the static flag.
 * Otherwise it computes the flag through NetworkUtils2 and hands it to the listener, and events
 * that arrive with no listener set are dropped.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.text.TextUtils;

public class NetWorkMonitorManager {
    /**
     * Registered only below API 21; it reacts to the connectivity-change action and ignores any
     * other action delivered to it.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "android.net.conn.CONNECTIVITY_CHANGE")) {
                notifyNetworkChanged();
            }

        }
    };
    // Marks the runtime as shutting down so later network events are ignored
    private static Thread mShutdownHook = new Thread() {
        @Override
        public void run() {
            HwsnsLogger.error("NetWorkMonitorManager", "notified runtimeShutDown, org status:" + NetWorkMonitorManager.isRuntimeShutDown());
            NetWorkMonitorManager.runtimeShutDown = true;
        }
    };
    /**
     * Volatile because the shutdown hook thread writes it while event threads read it; the only
     * write sets it to true, so it is never reset.
     */
    private static volatile boolean runtimeShutDown;
    private ConnectivityManager.NetworkCallback networkCallback;
    private static NetWorkMonitorManager instance;
    /**
     * Set to true after a successful registration, so repeated start calls do not register twice.
     */
    private boolean registered;
    private Application application;
    private CheckListener listener;

    static boolean isRuntimeShutDown() {
        return runtimeShutDown;
    }

    /**
     * Runs only from getInstance under the class lock, so the static hook thread is added to the
     * Runtime once; adding the same thread a second time would throw IllegalArgumentException.
     */
    private NetWorkMonitorManager() {
        this.registered = false;
        // Each callback, including loss, losing, capability and link changes, leads to
        // notifyNetworkChanged, so one change of network can produce several listener reports.
        this.networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);
                notifyNetworkChanged();
            }

            @Override
            public void onLosing(Network network, int maxMsToLive) {
                notifyNetworkChanged();
            }

            @Override
            public void onLost(Network network) {
                super.onLost(network);
                notifyNetworkChanged();
            }

            @Override
            public void onUnavailable() {
                super.onUnavailable();
                notifyNetworkChanged();
            }

            @Override
            public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                super.onCapabilitiesChanged(network, networkCapabilities);
                notifyNetworkChanged();
            }

            @Override
            public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
                super.onLinkPropertiesChanged(network, linkProperties);
                notifyNetworkChanged();
            }
        };
        // Exceptions thrown inside the hook thread go to SnsExceptionHandler instead of the
        // default handler.
        mShutdownHook.setUncaughtExceptionHandler(new SnsExceptionHandler());
        Runtime.getRuntime().addShutdownHook(mShutdownHook);
    }

    public static NetWorkMonitorManager getInstance() {
        synchronized(NetWorkMonitorManager.class) {
            if (instance == null) {
                instance = new NetWorkMonitorManager();
            }

            return instance;
        }
    }

    private void registerMonitor() {
        if (!this.registered) {
            // API 26 and above follows only the system default network, while API 21 to 25 listens
            // to networks that match a NetworkRequest built with the builder's defaults.
            if (Build.VERSION.SDK_INT >= 26) {
                ConnectivityManager cm = (ConnectivityManager)this.application.getSystemService("connectivity");
                if (cm != null) {
                    try {
                        cm.registerDefaultNetworkCallback(this.networkCallback);
                        this.registered = true;
                    } catch (Exception e) {
                        // A failed registration leaves registered false, so a later start call
                        // tries again.
                        this.registered = false;
                        HwsnsLogger.error("NetWorkMonitorManager", "initMonitor > 26 register exception");
                    }
                }

            } else if (Build.VERSION.SDK_INT >= 21) {
                ConnectivityManager cm = (ConnectivityManager)this.application.getSystemService("connectivity");
                if (cm != null) {
                    NetworkRequest request = (new NetworkRequest.Builder()).build();

                    try {
                        cm.registerNetworkCallback(request, this.networkCallback);
                        this.registered = true;
                    } catch (Exception e) {
                        this.registered = false;
                        HwsnsLogger.error("NetWorkMonitorManager", "initMonitor > 21 register exception");
                    }
                }

            } else {
                IntentFilter mFilter = new IntentFilter();
                mFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                // Registered on the Application rather than an activity; stop is what removes it.
                this.application.registerReceiver(this.networkReceiver, mFilter);
                this.registered = true;
            }
        }
    }

    private void notifyNetworkChanged() {
        if (isRuntimeShutDown()) {
            HwsnsLogger.error("NetWorkMonitorManager", "in runtimeShutDown status:" + isRuntimeShutDown());
        } else {
            if (this.application != null) {
                // Because && short-circuits, runCommandAndPrint runs only when isConnectNet2
                // reports a connection. The check and the listener call both run on whichever
                // thread delivered the event.
                boolean connected = NetworkUtils2.isConnectNet2(this.application) && NetworkUtils2.runCommandAndPrint();
                if (this.listener != null) {
                    this.listener.onCheckedChanged(connected);
                }

            }
        }
    }

    /**
     * Only undoes the receiver registration used below API 21. On API 21 and above it returns
     * before touching registered, and without an earlier start it does nothing.
     */
    public void stop() {
        if (this.application != null) {
            if (Build.VERSION.SDK_INT >= 21) {
                return;
            }

            if (this.registered) {
                this.application.unregisterReceiver(this.networkReceiver);
                this.registered = false;
            }
        }

    }

    /**
     * A null application is ignored. A non-null one replaces any stored earlier, but registration
     * is skipped if it was already done.
     */
    public void start(Application application) {
        if (application != null) {
            this.application = application;
            this.registerMonitor();
        }
    }

    /**
     * Keeps a single listener: a new call replaces the previous one, and null stops reports.
     */
    public void setListener(CheckListener listener) {
        this.listener = listener;
    }
}
