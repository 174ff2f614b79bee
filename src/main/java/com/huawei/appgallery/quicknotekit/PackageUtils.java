/*
 * Package queries: the installed version code of a package, or -1 with a logged error when the
 * package is absent or the lookup throws a RuntimeException; and whether a class name loads.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PackageUtils {
    public static int getVersionCode(Context context, String packageName) {
        int versionCode = -1;
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            StringBuilder sb = new StringBuilder();
            sb.append("getVersionCode_(Context context, String packageName) ");
            sb.append(e.toString());
            TeamService.INSTANCE.error("BasePackageUtils", sb.toString());
            return versionCode;
        } catch (RuntimeException e) {
            TeamService.INSTANCE.error("BasePackageUtils", "RuntimeException happens in getPackageInfo");
            return versionCode;
        }
    }

    public static boolean isClassAvailable(String className) {
        try {
            // Class.forName also initializes the class; only ClassNotFoundException is caught, so
            // linkage or initializer errors still propagate.
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            TeamService.INSTANCE.error("PackageUtil", "class Not Found");
            return false;
        }
    }
}
