/*
 * Returns PlatformCompatV24 on Android 7.0 (API 24) and later, and PlatformCompatBase otherwise.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Build;

public final class CompatFactory {

    public static final PlatformCompat create() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return new PlatformCompatV24();
        }
        return new PlatformCompatBase();
    }
}
