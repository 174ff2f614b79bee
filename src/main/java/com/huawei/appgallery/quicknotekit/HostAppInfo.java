package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.content.pm.PackageManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Facts about the app that hosts the card engine, and the time format of the engine's reports.
 */
public final class HostAppInfo {
    private HostAppInfo() {
    }

    /**
     * The host app's package name; null without a context.
     */
    public static String getHostPackage(Context context) {
        return context == null ? null : context.getPackageName();
    }

    /**
     * The host app's version name; null without a context or when the package can't be read.
     */
    public static String getHostVersion(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            QuickCardLog.error("AppInfo", "host version not found");
            return null;
        }
    }

    public static String getPackageName(Context context) {
        return getHostPackage(context);
    }

    public static String getVersionName(Context context) {
        return getHostVersion(context);
    }

    /**
     * A report time stamp down to the millisecond, in ASCII digits whatever the device locale.
     */
    public static String formatTimestamp(long timestamp) {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.ENGLISH).format(new Date(timestamp));
    }
}
