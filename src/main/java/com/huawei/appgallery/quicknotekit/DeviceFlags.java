/*
 * Holds device-level flags. SDK-level and DRM settings are read once in the static initializer
 * from Build and system properties. Two mutable static booleans have setters and getters, and
 * orientation checks read a Context's current configuration.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;

public class DeviceFlags {
    public static final boolean isSdkAbove15;
    public static final boolean isSdkAtLeast16;
    public static final boolean isOmaDrmEnabled;
    public static final boolean isDrmFlOnly;
    public static final boolean isSdkAtLeast17;
    /**
     * Both start false and change only through setCustomFlag and setPendingFlag.
     */
    private static boolean customFlag;
    private static boolean pendingFlag;

    static {
        int sdkVersion = Build.VERSION.SDK_INT;
        // ICE_CREAM_SANDWICH_MR1 is API 15, so this is true from API 16 on, the same level that
        // isSdkAtLeast16 tests.
        isSdkAbove15 = Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1;
        isSdkAtLeast16 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
        customFlag = false;
        pendingFlag = false;
        // Above API 15 the key is one of two vendor properties, picked by a HonorMagicUtil check;
        // otherwise drm.service.enabled is read. Only the exact string true sets the flag, so a
        // missing property (default false) or TRUE gives false.
        isOmaDrmEnabled = SystemPropertiesUtil.get(isSdkAbove15 ? (HonorMagicUtil.isHonorMagicUi60OrLater() ? "msc.cust.oma_drm" : "ro.huawei.cust.oma_drm") : "drm.service.enabled", "false").equals("true");
        // The default is the empty string, so an absent property yields false; only the exact
        // value true enables it.
        isDrmFlOnly = SystemPropertiesUtil.get(HonorMagicUtil.isHonorMagicUi60OrLater() ? "msc.cust.drm.fl_only" : "ro.huawei.cust.drm.fl_only", "").equals("true");
        boolean isFeatureCleanUpUnsupported = SystemPropertiesUtil.get("ro.config.remove_cleanup", "").equals("true");
        String romRegion = SystemPropertiesUtil.get("ro.product.locale.region", "");
        boolean DISABLE_SCAN_SLA = "CN".equalsIgnoreCase(romRegion);
        Uri CSC_FILE_COLUMN_URI = Uri.parse("content://com.huawei.hidisk.filemanager.recentfileprovider/table_custom_file_info");
        isSdkAtLeast17 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    public static String getUiStorageRoot() {
        return "/ui_storage_root";
    }

    public static void setPendingFlag(boolean availFlag) {
        DeviceFlags.pendingFlag = availFlag;
    }

    /**
     * isLandscape and isPortrait can both return false when the orientation is neither value, such
     * as undefined.
     */
    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static void setCustomFlag(boolean availFlag) {
        DeviceFlags.customFlag = availFlag;
    }

    public static boolean getPendingFlag() {
        return pendingFlag;
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static boolean getCustomFlag() {
        return customFlag;
    }
}
