/*
 * Returns the platform version and version name from QuickCardInfo, caching each once a usable
 * value is seen and returning fixed defaults otherwise.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

public class VersionUtils {
    private static int platformVersion;
    private static String versionName;

    public static int getPlatformVersion() {
        if (platformVersion > 0) {
            return platformVersion;
        }
        platformVersion = QuickCardInfo.getPlatformId();
        // A 0 result is still stored but fails the > 0 check, so each later call queries again; an
        // empty version name below is retried the same way.
        if (platformVersion == 0) {
            QuickCardLog.warn("VersionUtils", "get sdk platform version failed and default version: 1000");
            return 1000;
        }
        return platformVersion;
    }

    public static String getVersionName() {
        if (!TextUtils.isEmpty(versionName)) {
            return versionName;
        }
        versionName = QuickCardInfo.getVersionName();
        if (!TextUtils.isEmpty(versionName)) {
            return versionName;
        }
        QuickCardLog.warn("VersionUtils", "get sdk version name failed and default version: 11.6.1.102");
        return "11.6.1.102";
    }
}
