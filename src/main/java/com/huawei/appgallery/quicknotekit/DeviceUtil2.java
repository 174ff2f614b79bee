package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.PowerManager;
import android.os.SystemClock;

import com.huawei.hms.imsnssdk.im.util.log.LogX;
import com.huawei.quickcard.utils.NetworkUtils;

/**
 * What the IM transport reports about the app and the device: the app's version code and name,
 * the network type, the screen state and the current time.
 */
public final class DeviceUtil2 {
    private DeviceUtil2() {
    }

    /**
     * The app's version code, or -1 when the package can't be read.
     */
    public static int getVersion() {
        PackageInfo info = getPackageInfo();
        return info == null ? -1 : info.versionCode;
    }

    /**
     * The app's version name, or "" when the package can't be read.
     */
    public static String getName() {
        PackageInfo info = getPackageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * "wifi", "cellular", "bluetooth", "others", or "none" without a connected network.
     */
    public static String getNetworkType() {
        Context context = ApplicationWrapper2.getInstance().getAppContext();
        return context == null ? "none" : NetworkUtils.getNetworkTypeName(context);
    }

    /**
     * With clock set, the milliseconds since boot, which no change of the wall clock moves;
     * otherwise the wall-clock time in milliseconds.
     */
    public static long getCurrentTime(boolean clock) {
        return clock ? SystemClock.elapsedRealtime() : System.currentTimeMillis();
    }

    /**
     * The network type code an ack carries: 0 without a connected network, 1 for Wi-Fi, 2 to 5
     * for mobile networks from 2G to 5G.
     */
    public static int getDeviceCode() {
        Context context = ApplicationWrapper2.getInstance().getAppContext();
        return context == null ? 0 : NetworkStateHelper.getNetworkType(context);
    }

    /**
     * The screen state code an ack carries: 1 while the screen is on, else 0.
     */
    public static int getModelCode() {
        Context context = ApplicationWrapper2.getInstance().getAppContext();
        PowerManager powerManager =
            context == null ? null : (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager != null && powerManager.isInteractive() ? 1 : 0;
    }

    private static PackageInfo getPackageInfo() {
        Context context = ApplicationWrapper2.getInstance().getAppContext();
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogX.error("DeviceUtil", "getPackageInfo meet NameNotFoundException");
            return null;
        }
    }
}
