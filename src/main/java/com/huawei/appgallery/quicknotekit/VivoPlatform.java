package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Platform entry for vivo devices, selected by manufacturer name and reported under its own name
 * and type code.
 */
public class VivoPlatform extends BasePlatform {
    /**
     * Checks whether the current device is made by vivo
     *
     * @return whether the device manufacturer contains "vivo"
     */
    @Override
    public boolean isEnabled() {
        // Lower-casing makes the check case-insensitive, so "VIVO" or "Vivo" also match.
        String manufacturer = Build.MANUFACTURER.toLowerCase(Locale.getDefault());
        return !TextUtils.isEmpty(manufacturer) && manufacturer.contains("vivo");
    }

    @Override
    public String getPlatformName() {
        return "vivo";
    }

    /**
     * Returns the type of the push channel
     *
     * @return platform type
     */
    @Override
    public int getPlatformType() {
        return 6;
    }

    /**
     * vivo push initialization
     *
     * @param context Context
     * @return initialization result
     */
    @Override
    protected boolean initExtra(Context context) {
        // The plugin's initialization result is returned unchanged.
        return com.huawei.hms.push.plugin.vivo.a.g(context);
    }

    /**
     * To string
     *
     * @return string vivo platform
     */
    public String toString() {
        return VivoPlatform.class.getSimpleName();
    }
}
