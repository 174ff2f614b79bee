/*
 * Reads the host app's package data through PackageManager: version names, manifest meta-data
 * values, and a fixed SDK version string. Every method is static and keeps no state, and each
 * lookup failure is caught and logged, so callers get null, a default or an empty string rather
 * than an exception.
 */
package com.huawei.cloudservice.mediasdk.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.huawei.cloudservice.mediasdk.common.Logger;

public class ApkUtil {
    public static String getSdkVersion() {
        return "1.1.1.340";
    }

    /**
     * Get package version name
     *
     * @param context environment variable
     * @return The version name of the package, if the acquisition fails, return null
     */
    public static String getPackageVersionName(Context context) {
        if (context == null) {
            return null;
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo =
                    packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            // Returns the full versionName; getVersionName below cuts it at the first underscore.
            return packageInfo != null ? packageInfo.versionName : null;
        } catch (Exception e) {
            Logger.w("ApkUtil", "getPackageVersionName Exception");
            return null;
        }
    }

    public static String getMetaData(Context context, String key) {
        return getMetaDataOrDefault(context, key, "");
    }

    public static String getMetaDataOrDefault(Context context, String key, String defaultValue) {
        try {
            ApplicationInfo applicationInfo =
                    context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Only an exception yields defaultValue. If the meta-data bundle exists but lacks the
            // key, getString returns null and that null is returned. A missing bundle throws on
            // dereference and so falls into the catch.
            String string = applicationInfo.metaData.getString(key);
            Logger.i("ApkUtil", " keyword:" + key + " value=" + string);
            return string;
        } catch (Exception e) {
            Logger.e("ApkUtil", "get metaData error " + key + " Exception:" + e.getClass().getName());
            return defaultValue;
        }
    }

    /**
     * Get the version number
     * The version number is the part of the version name before the first underscore.
     *
     * @param context environment variable
     * @return version number
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            // A null versionName throws in split and lands in the catch, giving an empty result.
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            String[] name = versionName.split("_");
            // Example: "2.3.1_beta" splits to ["2.3.1", "beta"] and returns "2.3.1"; a name with
            // no underscore comes back whole.
            versionName = name[0];
        } catch (Exception e) {
            Logger.e("ApkUtil", "getVerName failed." + e.getMessage());
            versionName = "";
        }
        return versionName;
    }
}
