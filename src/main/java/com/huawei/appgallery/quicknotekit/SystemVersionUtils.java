/*
 * Reads the system API level from a build property and compares two theme colors to tell whether
 * the dark theme is on.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.common.media.photo.util.SystemPropertiesInvoke;
import android.content.Context;
import android.content.res.Resources;

/**
 * System Version
 */
public class SystemVersionUtils {

    /**
     * getApiLevel
     * @return current version api
     */
    public static int getApiLevel() {
        // Uses the magic property when HonorMagicUtil.isHonorMagicUi60OrLater is true and the emui
        // property otherwise. A missing property reads as 0.
        String property = HonorMagicUtil.isHonorMagicUi60OrLater() ? "ro.build.magic_api_level" : "ro.build.hw_emui_api_level";
        return SystemPropertiesInvoke.getInt(property, 0);
    }

    /**
     * isMagicApi
     * @return true if the api level is at least 14
     */
    public static boolean isMagicApi() {
        int apiInt = getApiLevel();
        // For example, level 14 gives true, 13 gives false, and an unset property reads as 0, so
        // it gives false.
        return (14 <= apiInt);
    }

    public static boolean isDarkTheme(Context context) {
        if (context == null) {
            return false;
        }

        Resources resources = context.getResources();
        if (resources == null) {
            return false;
        }

        // Dark when the two colors resolve to the same value; a null context or null resources
        // give false.
        return resources.getColor(ColorResources7.docskit_check_theme_color) == resources.getColor(ColorResources7.docskit_check_theme_dark_color);
    }

}
