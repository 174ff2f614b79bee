/*
 * Wraps PackageManager lookups so that a missing package or any other failure yields null instead
 * of an exception.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageInfoUtils {
    /**
     * Requests signatures and meta-data together in one lookup.
     */
    public static PackageInfo getPackageInfo3(String pkgName, Context context) {
        return getPackageInfo2(pkgName, context, PackageManager.GET_SIGNATURES | PackageManager.GET_META_DATA);
    }

    /**
     * Both failure kinds are only logged at debug level and return null, so callers must check the
     * result before use.
     */
    public static PackageInfo getPackageInfo2(String pkgName, Context context, int flag) {
        try {
            return context.getPackageManager().getPackageInfo(pkgName, flag);
        } catch (PackageManager.NameNotFoundException e) {
            AppStoreLogger.debug("PackageKit", "not found: " + pkgName);
        } catch (Exception e) {
            AppStoreLogger.debug("PackageKit", "PackageInfo exception " + pkgName);
        }
        return null;
    }
}
