package com.huawei.appgallery.drive.docs.utils;

import android.os.Build;

/**
 * Checks whether the device runs Android 6.0 (API 23) or newer.
 */
public class BuildVersionUtil {
    /**
     * True when SDK_INT is 23 or higher.
     */
    public static boolean isAtLeastMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
