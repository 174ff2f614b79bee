/*
 * Reads the running app's own version name, version code, package name and display label from
 * PackageManager. Each method looks up the current package on its own, with no shared state and no
 * required call order. The first three methods turn a missing PackageManager, missing PackageInfo
 * or NameNotFoundException into empty-string defaults, logging some of these cases, instead of
 * throwing.
 */
package com.huawei.hwidauth.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageUtils {
    /** Returns {versionName, versionCode} of the current package. */
    public static String[] getVersionInfo(Context context) {
        // These defaults are what every failure path returns, so callers always get a two-element
        // array with non-null entries: an empty name and code "0".
        String[] version = {"", "0"};
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            LogUtils2.error("PackageUtils", "Failed to get instance of PackageManager.", true);
            return version;
        }
        try {
            // Flag 0 asks for no optional extras; the basic versionName and versionCode fields are
            // filled regardless.
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            if (packageInfo == null) {
                LogUtils2.error("PackageUtils", "An error occurred while read Package-Info(versionName and versionCode).", true);
                return version;
            }
            version[0] = packageInfo.versionName != null ? packageInfo.versionName : "";
            // versionCode is an int, so it is stored as text; a code of 120 becomes "120".
            version[1] = String.valueOf(packageInfo.versionCode);
            return version;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils2.error("PackageUtils", "An error occurred while read Package-Info(versionName and versionCode)." + e.getClass().getSimpleName(), true);
        }
        return version;
    }

    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            return "";
        }
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            if (packageInfo == null) {
                return "";
            }
            return packageInfo.versionName != null ? packageInfo.versionName : "";
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils2.error("PackageUtils", "An error occurred" + e.getClass().getSimpleName(), true);
            return "";
        }
    }

    public static String getPackageName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            return "";
        }
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            if (packageInfo == null) {
                return "";
            }
            // The lookup key is context.getPackageName(), so this returns the name recorded in
            // that package's PackageInfo, or empty if that field is null.
            return packageInfo.packageName != null ? packageInfo.packageName : "";
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils2.error("PackageUtils", "An error occurred" + e.getClass().getSimpleName(), true);
            return "";
        }
    }

    public static String getAppName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            return "";
        }
        // The label comes from the context's own ApplicationInfo, so there is no package lookup
        // and no NameNotFoundException to handle here.
        return packageManager.getApplicationLabel(context.getApplicationInfo()).toString();
    }
}
