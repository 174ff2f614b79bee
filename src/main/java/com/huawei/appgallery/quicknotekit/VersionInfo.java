/*
 * Caches the app's version code, read lazily from the package manager, and answers whether the
 * device runs a given Android SDK level or later.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public class VersionInfo {
    /**
     * -1 marks a code not yet read or not found.
     */
    private static int versionCode = -1;

    public static int getVersionCode() {
        // Only a positive code counts as cached, so after a failed load every call queries the
        // package manager again.
        if (versionCode > 0) {
            return versionCode;
        }
        loadVersionInfo();
        return versionCode;
    }

    public static boolean isHoneycomb() {
        // Each check is true on that API level and every later one.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean isHoneycombMr1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1;
    }

    public static boolean isMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean isPie() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    private static void loadVersionInfo() {
        Context context = AppContext2.getAppContext();
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            if (null != packageInfo) {
                versionCode = packageInfo.versionCode;
                String versionName = packageInfo.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package resets the code to -1; any other exception is only logged and
            // leaves the previous value.
            versionCode = -1;
        } catch (Exception e) {
            HwsnsLogger.warn("VersionInfo", "getPackageInfo Exception");
        }
    }
}
