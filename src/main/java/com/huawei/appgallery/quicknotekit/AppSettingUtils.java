/*
 * Provides static helpers for three jobs: reading a package's version code, rewriting Wi‑Fi
 * spellings to the WLAN wording when a system property flag is set, and opening the system
 * app-details screen. init reads the property into hwOptB and loads the three localized spellings
 * from resources. replaceWifiName and localizeNetworkName depend on both, so until init runs the
 * flag stays false and no text is changed. The version lookup and the settings helper stand apart
 * from that state, and both log failures rather than throw them.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.secure.android.common.util.SafeString;

/**
 * 工具类
 */
public abstract class AppSettingUtils {
    private static final String TAG = "AppSettingUtil";

    private static boolean hwOptB = false;
    private static String wlanText = "WLAN";
    private static String wifiText = "WiFi";
    private static String wifiDashText = "Wi-Fi";

    /**
     * Returns -1 in four cases: the package info is null, the package is not found, any other
     * exception occurs, or the API level is below P, where the long version code is never read.
     * The error log is reached only through the catch paths, and its tag says which catch was
     * taken.
     */
    public static long getPkgVersionCode(PackageManager packageManager, String pkg) {
        long versionCode = -1;
        String tag = "getPkgVersionCode Exception";
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(pkg, 16384);
            if (packageInfo == null) {
                return versionCode;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                versionCode = packageInfo.getLongVersionCode();
            }
            return versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            tag = "getPkgVersionCode NameNotFoundException";
        } catch (Exception e) {
            // do nothing
        }

        AppLogger2.error(TAG, tag);
        return versionCode;
    }

    public static String localizeNetworkName(Context context, int resId) {
        return replaceWifiName(context.getString(resId));
    }

    /**
     * Null input yields an empty string. At most one spelling is rewritten per call, checked in
     * the order wifiText, wifiDashText, then upper-case "WI-FI". With the default spellings,
     * "Wi-Fi and WiFi" becomes "Wi-Fi and WLAN" because "WiFi" is tried first.
     */
    public static String replaceWifiName(String name) {
        if (name == null) {
            return "";
        }
        String result = name;
        if (isHwOptB()) {
            if (result.contains(wifiText)) {
                result = SafeString.replace(result, wifiText, wlanText);
            } else if (result.contains(wifiDashText)) {
                result = SafeString.replace(result, wifiDashText, wlanText);
            } else if (result.contains("WI-FI")) {
                result = SafeString.replace(result, "WI-FI", wlanText);
            }
        }
        return result;
    }

    public static void init(Context context) {
        String value = HonorMagicUtil.isHonorMagicUi60OrLater() ? "msc.config.optb" : "ro.config.hw_optb";
        // The flag is true only when the property reads exactly "156". It is set before the null
        // checks below, so it is updated even when the context or its resources are missing, and
        // then the default spellings stay in place.
        hwOptB = "156".equals(SystemPropertiesUtil.get(value, ""));

        if (context == null) {
            return;
        }

        Resources res = context.getResources();
        if (res == null) {
            return;
        }

        // Replaces the built-in default spellings with the localized strings that replaceWifiName
        // matches against.
        wlanText = context.getString(StringResAlt.wlan_str);
        wifiText = context.getString(StringResAlt.wifi_str);
        wifiDashText = context.getString(StringResAlt.wi_fi_str);
    }

    /**
     * On API 9 and later, sends the standard app-details settings action with a package: URI. On
     * older levels it targets the settings component directly and passes the package name in an
     * extra. Any exception, such as no activity to handle the intent, is logged as a warning and
     * swallowed.
     */
    public static void showInstalledAppDetails(Context context, String packageName) {
        try {
            SafeIntent intent = new SafeIntent(new Intent());
            if (!(context instanceof Activity)) {
                // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            int apiLevel = Build.VERSION.SDK_INT;
            if (apiLevel >= Build.VERSION_CODES.GINGERBREAD) {
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", packageName, null));
            } else {
                // The extra key differs by level: API 8 uses "pkg", and anything earlier uses the
                // long settings key.
                String appPkgName = (Build.VERSION_CODES.FROYO == apiLevel) ? "pkg"
                        : "com.android.settings.ApplicationPkgName";
                intent.setAction(Intent.ACTION_VIEW);
                intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                intent.putExtra(appPkgName, packageName);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            AppLogger2.warning(TAG, "showInstalledAppDetails error");
        }
    }

    public static boolean isHwOptB() {
        return hwOptB;
    }


}
