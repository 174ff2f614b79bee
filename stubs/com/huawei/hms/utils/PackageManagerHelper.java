// Stand-in for the HMS base SDK's PackageManagerHelper: installed package state and version name.
package com.huawei.hms.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class PackageManagerHelper {
    private final PackageManager packageManager;

    public enum PackageStates {
        ENABLED,
        DISABLED,
        NOT_INSTALLED
    }

    public PackageManagerHelper(Context context) {
        this.packageManager = context.getPackageManager();
    }

    public PackageStates getPackageStates(String packageName) {
        try {
            ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
            return info.enabled ? PackageStates.ENABLED : PackageStates.DISABLED;
        } catch (PackageManager.NameNotFoundException e) {
            return PackageStates.NOT_INSTALLED;
        }
    }

    public String getPackageVersionName(String packageName) {
        try {
            String name = packageManager.getPackageInfo(packageName, 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
