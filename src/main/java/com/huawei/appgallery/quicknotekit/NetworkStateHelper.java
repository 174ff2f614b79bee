/*
 * Reports device connectivity in two ways: getNetworkType maps the active network's type and
 * subtype from the system connectivity service to a small code that hasNetwork tests against 0,
 * while isReachable opens a TLS socket to a host and port held in static fields set by setHost and
 * setPort. Those fields are shared by all callers and need setting before isReachable, which
 * otherwise reports reachable without trying. Failures are logged through DeviceStateKitTask and
 * become false or 0, except non-IO errors during connect, which propagate.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class NetworkStateHelper {
    /**
     * Target host for isReachable; null until setHost is called.
     */
    private static String host;

    /**
     * Target port for isReachable; 0 until setPort is called, and 0 counts as unset.
     */
    private static int port;

    /**
     * Returns 0 when there is no connected network, 1 for Wi-Fi,
     * and 2 to 5 for mobile networks from 2G to 5G.
     */
    public static int getNetworkType(Context context) {
        int returnValue = 0;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        if (connectivityManager == null) {
            DeviceStateKitTask.INSTANCE.info("DeviceStateKit", "connectivityManager is null!");
            return 0;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            DeviceStateKitTask.INSTANCE.info("DeviceStateKit", "activeNetworkInfo is null or network is not connected");
            return 0;
        }
        // Types 1 and 13 both give 1, and type 0 is resolved by subtype; any other type keeps 0,
        // so a connected network can still report none.
        int type = networkInfo.getType();
        if (type == 1 || type == 13) {
            returnValue = 1;
        } else if (type == 0) {
            int subType = networkInfo.getSubtype();
            // Subtype 20 gives 5; a subtype in no case list, such as 0, leaves 0 even though the
            // network is connected.
            if (subType == 20) {
                returnValue = 5;
            } else {
                switch (subType) {
                    case 13:
                        returnValue = 4;
                        break;
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                    case 11:
                        returnValue = 2;
                        break;
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 14:
                    case 15:
                        returnValue = 3;
                        break;
                    default:
                        break;
                }
            }
        }
        return returnValue;
    }

    public static void setPort(int targetPort) {
        port = targetPort;
    }

    public static void setHost(String targetHost) {
        host = targetHost;
    }

    public static boolean isReachable() {
        // Either value unset means setup has not run, and returning true here means an unset
        // target never reports unreachable.
        if (host == null || port == 0) {
            DeviceStateKitTask.INSTANCE.warn("DeviceStateKit", "host = " + host + ", port = " + port + ", please init before call. return true for now");
            return true;
        }
        return isHostReachable(host, port);
    }

    public static boolean isHostReachable(String url, int port) {
        boolean reachable = false;
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        SSLSocket socket = null;
        try {
            // The socket is created unconnected so that connect can apply a 2000 ms timeout; if it
            // is not an SSLSocket, socket stays null and the result stays false.
            Socket createdSocket = SSLSocketFactory.getDefault().createSocket();
            if (createdSocket instanceof SSLSocket) {
                socket = (SSLSocket) createdSocket;
            }
            if (socket != null) {
                socket.connect(new InetSocketAddress(url, port), 2000);
                reachable = socket.isConnected();
            }
        } catch (SocketTimeoutException e) {
            DeviceStateKitTask.INSTANCE.warn("DeviceStateKit", "isReachable, SocketTimeoutException!");
        } catch (IOException e) {
            DeviceStateKitTask.INSTANCE.warn("DeviceStateKit", "isReachable, IOException!");
        } catch (Throwable th) {
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e2) {
                    DeviceStateKitTask.INSTANCE.warn("DeviceStateKit", "isReachable, Closeable IOException!");
                }
            }
            throw th;
        }
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e3) {
                DeviceStateKitTask.INSTANCE.warn("DeviceStateKit", "isReachable, Closeable IOException!");
            }
        }
        DeviceStateKitTask.INSTANCE.info("DeviceStateKit", "reachable result: " + reachable);
        return reachable;
    }

    public static boolean hasNetwork(Context context) {
        int networkType = getNetworkType(context);
        return networkType != 0;
    }
}
