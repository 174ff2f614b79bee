/*
 * Static helpers for app and package queries. Two methods read a static field from a class loaded
 * by name through reflection and cache the result. Others ask PackageManager about installed
 * packages or this app's version, and one opens a detail screen in the store package through an
 * explicit intent. Failures are logged and become fallback values (-1, false, 0) instead of being
 * thrown.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.appgallery.base.os.HwDeviceIdEx;
import com.huawei.hms.framework.common.Logger;

import java.lang.reflect.Field;
import java.security.AccessController;
import java.security.PrivilegedAction;

public class AppUtils2 {
    private static final String TAG = "pt0";
    /**
     * -1 means "not loaded yet". A failed lookup leaves it at -1, so each later call repeats the
     * reflective lookup until one succeeds.
     */
    private static int cachedAppId = -1;
    /**
     * Null until the first isDebug call, then holds the flag that was read, or false. Accessed
     * only under the AppUtils2 class lock.
     */
    private static Boolean debugFlag = null;

    /**
     * Parses the PHONE_APP_ID string and caches it; for example "12" gives 12, and later calls
     * return 12 without reflection.
     */
    public static int getAccessAppId() {
        if (cachedAppId == -1) {
            try {
                Class<?> className = Class.forName(
                        "com.huawei.welinklite.service.appconfig.serverkit.FlavorsConfig");
                Field field = className.getDeclaredField("PHONE_APP_ID");
                // setAccessible runs inside doPrivileged so that the following get can read a
                // non-public field.
                AccessController.doPrivileged((PrivilegedAction) () -> {
                    field.setAccessible(true);
                    return null;
                });
                // The field must hold a numeric String; any other value (an unset id) leaves -1.
                cachedAppId = Integer.parseInt((String) field.get(null));
            } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException
                    | NumberFormatException e) {
                Logger.e(TAG,
                        "getAccessAppId e:"
                                + e.getClass());
            }
        }
        return cachedAppId;
    }

    /**
     * Builds a new HwDeviceIdEx on every call and returns the value of the DeviceId it reports;
     * nothing is cached here.
     */
    public static String getDeviceId(Context context) {
        HwDeviceIdEx hwDeviceIdEx = new HwDeviceIdEx(context);
        HwDeviceIdEx.DeviceId deviceId = hwDeviceIdEx.getDeviceId();
        return deviceId.value;
    }

    public static boolean isAppInstalled(Context context, String pkg) {
        if (TextUtils.isEmpty(pkg)) {
            return false;
        }
        PackageInfo packageInfo = null;
        // getPackageInfo throws when the package is not installed. The exception is only logged,
        // packageInfo stays null and the result is false.
        try {
            PackageManager pm = context.getPackageManager();
            packageInfo = pm.getPackageInfo(pkg, 0);
        } catch (Exception e) {
            Log.e(TAG, "checkAppInstalled Exception:" + e.getClass().getName());
        }
        return packageInfo != null;
    }

    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            Log.w(TAG, "getVersionCode Exception" + e.getMessage());
        }
        return versionCode;
    }

    /**
     * The check and the cache write both run inside the class lock, so only one caller performs
     * the reflective lookup and the others read the cached value.
     */
    public static boolean isDebug() {
        boolean debug;
        synchronized (AppUtils2.class) {
            debug = false;
            if (debugFlag == null) {
                try {
                    Class<?> className = Class.forName("com.huawei.linknow.BuildConfig");
                    Field field = className.getDeclaredField("DEBUG");
                    AccessController.doPrivileged((PrivilegedAction) () -> {
                        field.setAccessible(true);
                        return null;
                    });
                    debug = (Boolean) field.get(null);
                    debugFlag = debug;
                } catch (Throwable th) {
                    Logger.e(TAG, "error=" + th.toString());
                    // A failed lookup is cached as false, so every later call returns false.
                    debugFlag = false;
                }
            } else {
                debug = debugFlag;
            }
        }
        return debug;
    }

    /**
     * A successful start returns early and skips the log. Otherwise the log text names the
     * exception that ended the attempt; an IllegalArgumentException keeps the default text.
     */
    public static void callAppDetail(Context context) {
        Intent intent = new Intent();
        String instruction = "IllegalArgumentException";
        try {
            intent.setAction("com.huawei.appmarket.intent.action.AppDetail");
            intent.putExtra("APP_PACKAGENAME", context.getPackageName());
            intent.setPackage("com.huawei.appmarket");
            context.startActivity(intent);
            return;
        } catch (ActivityNotFoundException e) {
            instruction = "callAppDetail activity not found";
        } catch (IllegalArgumentException ignored) {
        }
        Log.e("callAppDetail", instruction);
    }

    public static boolean isAppMarketInstalled(Context appContext) {
        return isAppInstalled(appContext, "com.huawei.appmarket");
    }
}
