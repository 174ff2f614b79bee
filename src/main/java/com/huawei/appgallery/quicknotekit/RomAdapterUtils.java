/*
 * Reads one integer system property once, at class initialization, and serves it through
 * getApiLevel.
 */
package com.huawei.appgallery.quicknotekit;

import java.lang.reflect.Method;

public final class RomAdapterUtils {
    private static int apiLevel = getSystemPropertyInt("ro.build.magic_api_level", 0);

    public static int getApiLevel() {
        return apiLevel;
    }

    /**
     * android.os.SystemProperties is hidden from the public SDK, so it is reached by reflection;
     * any failure is logged and defaultValue returned, which leaves apiLevel at 0.
     */
    private static int getSystemPropertyInt(String property, int defaultValue) {
        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method getInt = systemPropertiesClass.getMethod("getInt", String.class, int.class);
            return (int) getInt.invoke(null, property, defaultValue);
        } catch (ClassNotFoundException e) {
            ThirdRomAdapterType.INSTANCE.error("RomAdapterUtils", "ClassNotFoundException while getting system property: ", e);
        } catch (Exception e) {
            ThirdRomAdapterType.INSTANCE.error("RomAdapterUtils", "Exception while getting system property: ", e);
        }
        return defaultValue;
    }
}
