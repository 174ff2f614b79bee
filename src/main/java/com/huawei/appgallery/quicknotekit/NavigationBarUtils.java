/*
 * Decides whether the navigation bar is hidden by choosing a brand-specific settings key, reading
 * it as an int with default 0, and returning true when the value is 0.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class NavigationBarUtils {
    public static boolean isNavigationBarHidden(Context context) {
        String brand = Build.BRAND;
        String settingKey = "navigation_gesture_on";
        // Brand matching ignores case. HUAWEI and any unlisted brand share one key, and the
        // default assigned above is always replaced.
        if (brand.equalsIgnoreCase("HUAWEI")) {
            settingKey = "navigationbar_is_min";
        } else if (brand.equalsIgnoreCase("XIAOMI")) {
            settingKey = "force_fsg_nav_bar";
        } else if (brand.equalsIgnoreCase("VIVO")) {
            settingKey = "navigation_gesture_on";
        } else if (brand.equalsIgnoreCase("OPPO")) {
            settingKey = "navigation_gesture_on";
        } else {
            settingKey = "navigationbar_is_min";
        }
        return readNavigationSetting(context, settingKey);
    }

    private static boolean readNavigationSetting(Context context, String settingKey) {
        int hidden = 0;
        // A XIAOMI device on API 30, for example, reads force_fsg_nav_bar from Global, and a
        // missing entry yields 0 and so true.
        if (Build.VERSION.SDK_INT < 21) {
            hidden = Settings.System.getInt(context.getContentResolver(), settingKey, 0);
        } else if (Build.BRAND.equalsIgnoreCase("VIVO") || Build.BRAND.equalsIgnoreCase(
                "OPPO")) {
            hidden = Settings.Secure.getInt(context.getContentResolver(), settingKey, 0);
        } else {
            hidden = Settings.Global.getInt(context.getContentResolver(), settingKey, 0);
        }

        return hidden == 0;
    }
}
