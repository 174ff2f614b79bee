/*
 * Keeps static, process-wide RTC capability state: two lazily probed flags that record whether the
 * classes of two RTC engines are on the classpath, and a three-character code prefix derived from
 * the device. updateCodes sets the prefix, and parseCapabilityCode compares a supplied code
 * against it to pick a capability number.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.util.DeviceUtil;

public class RtcCapabilitySet {
    private static Boolean agoraPresent;
    private static Boolean sparkPresent;
    /**
     * codePrefix and capabilityCode are always rewritten together by setCodePrefix.
     */
    private static String codePrefix = "010";
    private static String capabilityCode = "01";

    public static String getCapabilityCode() {
        return capabilityCode;
    }

    public static void updateCodes(Context context) {
        // TV clients and installs with the bundle config get "1", all others "0"; for example "0"
        // yields prefix "010" and code "01".
        String rt = DeviceUtil.isRunTVClient(context) ? "1" :
                (FeatureInstallHelper.getInstance(context.getApplicationContext()).isBundleConfigInstalled() ? "1" : "0");
        setCodePrefix(rt);
    }

    /**
     * Each probe runs once: the Boolean stays null until the first check and then caches the
     * answer, and synchronized stops concurrent first calls from probing twice. Types other than 0
     * and 1 return false.
     */
    public static synchronized boolean isCapabilitySupported(int capabilityType) {
        boolean result = false;
        switch (capabilityType) {
            case 0:
                if (agoraPresent == null) {
                    if (isClassPresent("io.agora.rtc2.RtcEngine") || isClassPresent("io.agora.rtc.RtcEngine")) {
                        result = true;
                    }
                    agoraPresent = result;
                }
                result = agoraPresent;
                break;
            case 1:
                if (sparkPresent == null) {
                    if (isClassPresent("com.huawei.sparkrtc.BuildConfig") || isClassPresent("com.huawei.rtc.BuildConfig")) {
                        result = true;
                    }
                    sparkPresent = result;
                }
                result = sparkPresent;
                break;
            default:
                break;
        }
        return result;
    }

    public static int parseCapabilityCode(String formatStr) {
        if (formatStr.length() < 3) {
            return 1;
        }
        // Positions are checked from index 2 down, and each needs '1' in both strings; for example
        // "011" against "010" fails at index 2, matches at index 1 and returns 1. Inputs shorter
        // than three characters, and inputs with no match, also return 1.
        if ("1".equals(String.valueOf(formatStr.charAt(2))) && "1".equals(String.valueOf(codePrefix.charAt(2)))) {
            return 2;
        }
        if ("1".equals(String.valueOf(formatStr.charAt(1))) && "1".equals(String.valueOf(codePrefix.charAt(1)))) {
            return 1;
        }
        if ("1".equals(String.valueOf(formatStr.charAt(0))) && "1".equals(String.valueOf(codePrefix.charAt(0)))) {
            return 0;
        }
        return 1;
    }

    private static boolean isClassPresent(String className) {
        boolean hasClass;
        try {
            Class<?> clazz = Class.forName(className);
            hasClass = true;
            Logger.d("RtcCapabilitySet", "hasClass:" + clazz.getSimpleName());
        } catch (ClassNotFoundException e) {
            hasClass = false;
            Logger.d("RtcCapabilitySet", "has no Class:" + className);
        }
        return hasClass;
    }

    public static String getCodePrefix() {
        return codePrefix;
    }

    public static void setCodePrefix(String prefix) {
        capabilityCode = prefix + "1";
        codePrefix = prefix + "10";
    }

}
