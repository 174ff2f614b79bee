/*
 * Tints the status and navigation bars through a strategy chosen once, when the class loads. A
 * brand or manufacturer match selects ActivityResultBridge when the EMUI version is below 21 and
 * SystemBarStyler otherwise; other devices get SystemBarStyler only on Android M or later.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.os.Build;

public class StatusBarHelper {

    private static ThemeTintHelper strategy;

    static {
        if (isHwBrand()) {
            CrossUiKitModule.INSTANCE.debug("SetupStatusBarAndNavigationBarUtil", "");
            if(EmuiSupportUtil.getInstance().getEmuiVersion() < 21){
                CrossUiKitModule.INSTANCE.debug("SetupStatusBarAndNavigationBarUtil", "isHwBrand  EmuiVersion < EMUISupportUtil.EMUI_10_0");
                strategy = new ActivityResultBridge();
            } else {
                CrossUiKitModule.INSTANCE.debug("SetupStatusBarAndNavigationBarUtil", "isHwBrand  EmuiVersion >= EMUISupportUtil.EMUI_10_0");
                strategy = new SystemBarStyler();
            }
        } else {
            CrossUiKitModule.INSTANCE.debug("SetupStatusBarAndNavigationBarUtil", "ThirdParty");
            // Non-matching devices below Android M leave strategy null.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                CrossUiKitModule.INSTANCE.debug("SetupStatusBarAndNavigationBarUtil", "ThirdPartyOverAndroidMSetting");
                strategy = new SystemBarStyler();
            }
        }
    }

    public static void setupStatusBar(Activity activity, int statusBarColor, int navigationBarColor) {
        // With no strategy the call only logs an error and leaves the bars unchanged.
        if (strategy == null) {
            CrossUiKitModule.INSTANCE.error("SetupStatusBarAndNavigationBarUtil", "ISetupStatusBarAndNavigationBar is null");
            return;
        }
        strategy.applyTint(activity, statusBarColor, navigationBarColor);
    }

    private static boolean isHwBrand() {
        // Compares Build.BRAND, then Build.MANUFACTURER, case-insensitively against a fixed
        // string, logging each value read; the manufacturer is consulted only when the brand does
        // not match.
        boolean isBrand = Build.BRAND.equalsIgnoreCase("");
        CrossUiKitModule.INSTANCE.info("SetupStatusBarAndNavigationBarUtil", "Brand: " + Build.BRAND);
        if (isBrand) {
            return true;
        } else {
            boolean isManufacturer = Build.MANUFACTURER.equalsIgnoreCase("");
            CrossUiKitModule.INSTANCE.info("SetupStatusBarAndNavigationBarUtil", "Manufacturer: " + Build.MANUFACTURER);
            return isManufacturer;
        }
    }

}
