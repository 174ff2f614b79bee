package com.huawei.quickcard.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network utils.
 */
public class NetworkUtils {
    /**
     * Get the ConnectivityManager.
     *
     * @param context the context
     * @return the system connectivity service
     */
    public static ConnectivityManager getConnectivityManager(Context context) {
        // A null context yields null instead of throwing, so every caller must handle a null
        // manager.
        if (context == null) {
            return null;
        }
        Object object = context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The instanceof check also covers a null result from getSystemService.
        if (object instanceof ConnectivityManager) {
            return (ConnectivityManager) object;
        }
        return null;
    }

    /**
     * Get network type name.
     *
     * @param context the context
     * @return network type name
     */
    public static String getNetworkTypeName(Context context) {
        NetworkInfo activeNetworkInfo = getActiveNetworkInfo(context);
        return getNetworkTypeName(activeNetworkInfo);
    }

    /**
     * Get network type name.
     *
     * @param activeNetworkInfo the activeNetwork info
     * @return the name of network type
     */
    public static String getNetworkTypeName(NetworkInfo activeNetworkInfo) {
        // A missing or disconnected network reports "none" before the type is checked.
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
            return "none";
        }
        // Returns the type of the connection TYPE MOBILE;TYPE WIFI;TYPE BLUETOOTH
        if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            return "cellular";
        } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_BLUETOOTH) {
            return "bluetooth";
        }
        // Any connection type other than the three above maps to "others".
        return "others";
    }

    /**
     * Returns null when no connectivity manager is available, which getNetworkTypeName reports as
     * "none".
     */
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager connectivityManager = getConnectivityManager(context);
        if (connectivityManager != null) {
            return connectivityManager.getActiveNetworkInfo();
        }
        return null;
    }
}
