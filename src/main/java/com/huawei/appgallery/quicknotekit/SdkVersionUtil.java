package com.huawei.appgallery.quicknotekit;

import android.os.Build;

/**
 * The Android API level of the device and the features that depend on it.
 */
public final class SdkVersionUtil {
    private SdkVersionUtil() {
    }

    public static int getVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Bitmap.getByteCount exists from API level 12.
     */
    public static boolean isByteCountSupported() {
        return getVersion() >= Build.VERSION_CODES.HONEYCOMB_MR1;
    }
}
