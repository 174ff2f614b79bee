/*
 * Decides whether a model download may start now by testing the device against the Wi-Fi, charging
 * and idle requirements of an MLModelDownloadStrategy. canDownload is the only public entry point.
 * It checks only the conditions the strategy asks for and returns at the first one that fails.
 * Each private probe reads the weakly held Context and reports false when the Context or the
 * needed system service is unavailable, except the idle probe on releases before M.
 */
package com.huawei.hms.mlsdk.model.download.impl;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.PowerManager;
import android.os.Process;

import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.mlsdk.model.download.MLModelDownloadStrategy;

import java.lang.ref.WeakReference;

public class ModelDownloadConditionChecker {
    private WeakReference<Context> contextRef;

    public ModelDownloadConditionChecker(WeakReference<Context> contextRef) {
        this.contextRef = contextRef;
    }

    /**
     * Reads the sticky battery broadcast: registering a null receiver returns the last
     * ACTION_BATTERY_CHANGED intent without subscribing. CHARGING and FULL both count, so a full
     * battery still on the charger passes. A missing intent or an absent status (-1) yields false.
     */
    private boolean isCharging() {
        boolean isCharging = false;
        IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        Intent batteryIntent = null;
        Context context = contextRef.get();
        if (context != null) {
            batteryIntent = context.registerReceiver(null, batteryFilter);
        }

        if (batteryIntent == null) {
            return false;
        }
        int status = batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        if ((status == BatteryManager.BATTERY_STATUS_CHARGING) || (status == BatteryManager.BATTERY_STATUS_FULL)) {
            isCharging = true;
        }
        return isCharging;
    }

    /**
     * Uses checkSelfPermission from M onward, and the pid/uid form of checkPermission on older
     * releases.
     */
    private boolean hasPermission(Context context, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        } else {
            return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
        }
    }

    private boolean isDeviceIdle() {
        boolean isDeviceIdle = false;
        // versions without Doze support are treated as idle
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        PowerManager powerManager = null;
        Context context = contextRef.get();
        if (context != null) {
            Object object =  context.getSystemService(Context.POWER_SERVICE);
            if (object instanceof PowerManager) {
                powerManager = (PowerManager) object;
            }
        }
        if (powerManager == null) {
            return isDeviceIdle;
        }

        // True only while PowerManager reports device idle (Doze) mode.
        isDeviceIdle = powerManager.isDeviceIdleMode();
        return isDeviceIdle;
    }

    /**
     * The connectivity query needs ACCESS_NETWORK_STATE, so without that permission the check
     * reports no Wi-Fi. It asks only about the Wi-Fi network type, so a device on mobile data
     * alone returns false.
     */
    private boolean isWifiConnected() {
        boolean result = false;
        Context context = contextRef.get();
        if (context == null) {
            return result;
        }

        if (!hasPermission(context, "android.permission.ACCESS_NETWORK_STATE")) {
            SmartLog.w("MLSDK_MODEL_ModelDownloadRequestManager", "isWifiStatus miss ACCESS_NETWORK_STATE permission");
            return false;
        }
        ConnectivityManager connectivityManager = null;
        Object object = context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (object instanceof ConnectivityManager) {
            connectivityManager = (ConnectivityManager) object;
        }
        if (connectivityManager == null) {
            return result;
        }
        NetworkInfo wifiNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiNetwork == null) {
            return result;
        }

        result = wifiNetwork.isConnected();
        return result;
    }

    /**
     * A null strategy imposes no conditions and allows the download. Example: a strategy needing
     * Wi-Fi and charging, checked on a charging phone without Wi-Fi, stops at the first test and
     * returns false without ever reading the battery.
     */
    public boolean canDownload(MLModelDownloadStrategy strategy) {
        // sequence: wifi --> charging --> idle
        boolean canDownload = true;
        if (strategy == null) {
            return canDownload;
        }
        if (strategy.isWifiNeed() && !isWifiConnected()) {
            return false;
        }
        if (strategy.isChargingNeed() && !isCharging()) {
            return false;
        }

        return !strategy.isDeviceIdleNeed() || isDeviceIdle();
    }
}
