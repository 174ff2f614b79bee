/*
 * Works out a numeric EMUI type code for the device once, when the class loads. It reads the EMUI
 * SDK level and maps it through descending thresholds. If no threshold matches, it falls back to
 * matching markers in the build version string. It then probes two optional platform APIs and logs
 * an error if their classes are missing.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.android.os.BuildEx;
import com.huawei.appgallery.drive.docs.utils.ActionBarExUtils;

public class EmuiUtils {
    private static final String TAG = "t00";
    private static int emuiVersionCode = 0;
    private static int emuiType = -1;

    static {
        init();
    }

    /**
     * Thresholds are checked from the highest down, so the first match wins. For example, a level
     * of 18 fails >= 21 but passes >= 17 and yields 90. Any level below 7, including the 0
     * returned on failure, leaves emuiType at -1.
     */
    private static void init() {
        emuiVersionCode = getEmuiSdkInt();
        DriveDocsLogger.debug(TAG, "getEmuiType emuiVersionCode=" + emuiVersionCode);
        if (emuiVersionCode >= 21) {
            emuiType = 100;
        } else if (emuiVersionCode >= 17) {
            emuiType = 90;
        } else if (emuiVersionCode >= 11) {
            emuiType = 50;
        } else if (emuiVersionCode >= 10) {
            emuiType = 41;
        } else if (emuiVersionCode >= 9) {
            emuiType = 40;
        } else if (emuiVersionCode >= 8) {
            emuiType = 31;
        } else if (emuiVersionCode >= 7) {
            emuiType = 30;
        }
        if (emuiType == -1) {
            readTypeFromBuildVersion();
        }
        checkActionBarEx();
        checkSimpleUiMode();
    }

    private static int getEmuiSdkInt() {
        int emuiSdkInt;
        // Catching Throwable covers BuildEx being absent at runtime, which surfaces as an Error
        // rather than an Exception.
        try {
            emuiSdkInt = BuildEx.VERSION.EMUI_SDK_INT;
        } catch (Throwable e) {
            DriveDocsLogger.error(TAG, "can't get emui code.");
            emuiSdkInt = 0;
        }
        return emuiSdkInt;
    }

    private static void readTypeFromBuildVersion() {
        // Only six markers are recognised; a string that matches none of them leaves emuiType at
        // -1.
        String buildVersion = SystemProperties2.BuildProperties.buildVersion;
        if (buildVersion.contains("EmotionUI_3.0")) {
            emuiType = 30;
        } else if (buildVersion.contains("EmotionUI_3.1")) {
            emuiType = 31;
        } else if (buildVersion.contains("EmotionUI_4.0")) {
            emuiType = 40;
        } else if (buildVersion.contains("EmotionUI_4.1")) {
            emuiType = 41;
        } else if (buildVersion.contains("EmotionUI_5.0")) {
            emuiType = 50;
        } else if (buildVersion.contains("EmotionUI_9.0")) {
            emuiType = 90;
        }
    }

    private static void checkSimpleUiMode() {
        try {
            if (emuiType != -1) {
                TextUtils.isEmpty("simpleui_mode");
            }
        } catch (Throwable th) {
            DriveDocsLogger.error(TAG, "SettingsEx class not found");
        }
    }

    public static boolean isEmui10OrLater() {
        return emuiVersionCode >= 21;
    }

    private static boolean checkActionBarEx() {
        boolean available = false;
        try {
            if (emuiType != -1) {
                ActionBarExUtils.invokeDragAnimationStage();
                available = true;
            }
        } catch (Throwable th) {
            DriveDocsLogger.error(TAG, "ActionBarEx class not found");
        }
        return available;
    }
}
