/*
 * Reads device UI details: an API level from a system property, whether that level falls in a
 * fixed supported set, and whether two check-color resources resolve to the same value.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.content.res.Resources;

public class DeviceUtils {
    public static int getMagicApiLevel() {
        String key = (HonorMagicUtil.isHonorMagicUi60OrLater() ?
            "ro.build.magic_api_level" :
            "ro.build.hw_emui_api_level");
        // The property name depends on the HonorMagicUtil check, and a missing value gives 0.
        return SystemPropertiesUtil.get(key, 0);
    }

    public static boolean isDarkThemeColor(Context context) {
        if (context == null) {
            return false;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return false;
        }
        int themeColor = resources.getColor(R.color.docskit_check_theme_color);
        int darkThemeColor = resources.getColor(R.color.docskit_check_theme_dark_color);
        return themeColor == darkThemeColor;
    }

    public static boolean isMagicUiSupported() {
        // Only levels 11 and 13 through 16 count as supported; 12, 0 and anything above 16 return
        // false.
        switch (getMagicApiLevel()) {
            case 11:
            case 13:
            case 14:
            case 15:
            case 16:
                return true;
        }
        return false;
    }
}
