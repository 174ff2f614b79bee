/*
 * Reads package details for the running app: its version name up to the first underscore, and
 * string meta-data values. isDebug reads a DEBUG field from another class through reflection and
 * caches the answer. That cache, debugFlag, is guarded by the class lock and is filled only on the
 * first call.
 */
package com.huawei.appgallery.mediacallui.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.huawei.appgallery.mediacallui.MediaCallLogger;
import com.huawei.hms.framework.common.Logger;

import java.lang.reflect.Field;
import java.security.AccessController;
import java.security.PrivilegedAction;

/**
 * app info utils
 */
public class AppInfoUtils {
    private static final String TAG = "e";
    private static Boolean debugFlag = null;

    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // Keeps only the text before the first underscore, so "3.2.1_beta" becomes "3.2.1". A
            // version name without an underscore is returned unchanged.
            versionName = versionName.split("_")[0];
        } catch (Exception e) {
            MediaCallLogger.INSTANCE.error(TAG, "getVerName failed." + e.getMessage());
        }
        return versionName;
    }

    /**
     * get Meta data
     *
     * @param context context
     * @param keyword keyword
     * @return string
     */
    public static String getMetaData(Context context, String keyword) {
        return getMetaData(context, keyword, "");
    }

    /**
     * get Meta data
     *
     * @param context      context
     * @param keyword      keyword
     * @param defaultValue defaultValue
     * @return string
     */
    public static String getMetaData(Context context, String keyword, String defaultValue) {
        try {
            // A key missing from the meta-data makes Bundle.getString return null, and that null
            // is returned. defaultValue is used only when the package lookup throws
            // NameNotFoundException.
            String string = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData.getString(keyword);
            MediaCallLogger.INSTANCE.info(TAG, " keyword:" + keyword + " value=" + string);
            return string;
        } catch (PackageManager.NameNotFoundException e) {
            MediaCallLogger.INSTANCE.error(TAG, "get metaData error " + keyword);
            return defaultValue;
        }
    }

    /**
     * is debug
     *
     * @return boolean
     */
    public static boolean isDebug() {
        boolean debug;
        // The check and the fill of debugFlag run under the class lock, so the reflection happens
        // at most once even with concurrent callers.
        synchronized (AppInfoUtils.class) {
            debug = false;
            if (debugFlag == null) {
                try {
                    final Field declaredField = Class.forName("com.huawei.linknow.BuildConfig").getDeclaredField("DEBUG");
                    AccessController.doPrivileged((PrivilegedAction<Void>) () -> {
                        declaredField.setAccessible(true);
                        return null;
                    });
                    debug = (Boolean) declaredField.get(null);
                    debugFlag = debug;
                } catch (Throwable e) {
                    Logger.e(TAG, "error=" + e.toString());
                    debugFlag = false;
                }
            } else {
                debug = debugFlag;
            }
        }
        return debug;
    }
}
