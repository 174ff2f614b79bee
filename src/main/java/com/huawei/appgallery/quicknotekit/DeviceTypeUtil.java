package com.huawei.appgallery.quicknotekit;

/**
 * The kind of device, as the system build describes it (ro.build.characteristics), for example
 * "tv", "tablet" or "default" for a phone.
 */
public final class DeviceTypeUtil {
    private DeviceTypeUtil() {
    }

    public static String getDeviceType() {
        return SystemPropertyUtil.getSystemProperty("ro.build.characteristics");
    }
}
