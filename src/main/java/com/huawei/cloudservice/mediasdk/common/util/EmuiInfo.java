package com.huawei.cloudservice.mediasdk.common.util;

import java.lang.reflect.Method;

/**
 * The EMUI version of the device, for reports.
 */
public final class EmuiInfo {
    private EmuiInfo() {
    }

    /**
     * The EMUI API level, read once from the system property; 0 on a device without EMUI.
     */
    public static final class Version {
        public static final int apiLevel = readApiLevel();

        private Version() {
        }

        private static int readApiLevel() {
            try {
                Class<?> systemProperties = Class.forName("android.os.SystemProperties");
                Method getInt = systemProperties.getMethod("getInt", String.class, int.class);
                return (Integer) getInt.invoke(null, "ro.build.hw_emui_api_level", 0);
            } catch (ReflectiveOperationException | RuntimeException e) {
                return 0;
            }
        }
    }
}
