package com.huawei.appgallery.quicknotekit;

import android.os.Build;

import com.huawei.appgallery.base.simopt.SystemPropertyUtil;
import com.huawei.ohos.localability.base.DeviceInfo;

/**
 * Reads what the device tells of HarmonyOS from its build properties: the API level (0, or no
 * value, on other systems) and the release type.
 */
public final class HarmonyDeviceHelper {
    private HarmonyDeviceHelper() {
    }

    /**
     * The device's model name and its HarmonyOS API level; a missing or unreadable level counts
     * as 0.
     */
    public static DeviceInfo getDeviceInfo() {
        int apiVersion;
        try {
            apiVersion = Integer.parseInt(SystemPropertyUtil.getSystemProperty("hw_sc.build.os.apiversion").trim());
        } catch (NumberFormatException e) {
            apiVersion = 0;
        }
        return new DeviceInfo(Build.MODEL, apiVersion);
    }

    public static String getReleaseType() {
        return SystemPropertyUtil.getSystemProperty("hw_sc.build.os.releasetype");
    }
}
