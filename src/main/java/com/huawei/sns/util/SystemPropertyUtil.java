/*
 * Reads Android system properties and an EMUI SDK level by reflection, since
 * android.os.SystemProperties and the BuildEx class are not public API. Every failure falls back
 * to a default: the caller's string or 0.
 */
package com.huawei.sns.util;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;

import java.lang.reflect.InvocationTargetException;

public class SystemPropertyUtil {
    public static String getSystemProperty(String str, String str2) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            // The static get is called with the class as receiver, which a static call ignores; a
            // non-String result also returns the default.
            Object invoke = cls.getDeclaredMethod("get", String.class, String.class).invoke(cls, str, str2);
            if (invoke instanceof String) {
                return (String) invoke;
            }
            return str2;
        } catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException | ClassCastException | ClassNotFoundException unused) {
            HwsnsLogger.error("HwBuildEx", "An exception occurred while reading SystemProperties: " + str);
            return str2;
        }
    }

    public static class EmuiVersion {
        public static final int sdkInt;

        static {
            // Stays 0 when the class, the field, the read or the cast fails.
            int i = 0;
            try {
                i = ((Integer) ReflectUtil.getFieldValue(ReflectUtil.getField(ReflectUtil.forName("com.huawei.android.os.BuildEx$VERSION"),
                    "EMUI_SDK_INT"), (Object) null)).intValue();
            } catch (Exception unused) {
            }
            sdkInt = i;
        }
    }

    static {
        getSystemProperty("ro.build.version.emui", "");
        int i = EmuiVersion.sdkInt;
    }
}
