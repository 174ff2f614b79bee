/*
 * Lazily caches a device version and name from DeviceUtil2 in static fields; either getter reloads
 * both values together while its own value is still unset.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

/**
 * Manage device info cache
 */
public class CachedDeviceInfo {
    private static int cachedVersion = -1;
    private static String cachedName = "";

    public static int getCachedVersion() {
        // Zero or negative counts as unset, so a non-positive DeviceUtil2 result reloads on every
        // call.
        if (cachedVersion > 0) {
            return cachedVersion;
        }
        loadCache();
        return cachedVersion;
    }

    public static String getCachedName() {
        if (!TextUtils.isEmpty(cachedName)) {
            return cachedName;
        }
        loadCache();
        return cachedName;
    }

    private static void loadCache() {
        cachedVersion = DeviceUtil2.getVersion();
        cachedName = DeviceUtil2.getName();
    }
}
