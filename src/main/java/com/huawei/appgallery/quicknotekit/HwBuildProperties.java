/*
 * Reads Android system properties by reflection and exposes an integer read once from a static
 * field of another class. getSystemProperty picks the property class by SDK level and calls its
 * two-argument get. It falls back to the given default on any of the listed reflection failures or
 * on a non-String result. Loading the outer class runs a static block that reads six property keys
 * and then touches EmuiSdkVersion.emuiSdkInt, so the nested class initializes at the same time.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Build;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Huawei specific Build properties
 */
public class HwBuildProperties {
    private static final String VERSION_PRODUCT_EMUI = "ro.build.version.emui";

    private static final String VERSION_PLATFORM_SC = "hw_sc.build.platform.version";

    private static final String VERSION_PLATFORM_MSC = "msc.build.platform.version";

    private static final String VERSION_EMUI_SDK_INT = "ro.build.hw_emui_api_level";

    private static final String VERSION_MAGIC_SDK_INT = "ro.build.magic_api_level";
    private static final String VERSION_MAGIC_UI = "ro.build.version.magic";

    static {
        // These six reads discard their results, so their only effect is running each lookup once
        // at class load, including any error logging.
        getSystemProperty(VERSION_PRODUCT_EMUI, "");
        getSystemProperty(VERSION_PLATFORM_SC, "");
        getSystemProperty(VERSION_PLATFORM_MSC, "");
        getSystemProperty(VERSION_EMUI_SDK_INT, "");
        getSystemProperty(VERSION_MAGIC_SDK_INT, "");
        getSystemProperty(VERSION_MAGIC_UI, "");
        // forces initialization of EmuiSdkVersion
        int emuiSdkInt = EmuiSdkVersion.emuiSdkInt;
    }

    /**
     * Gets the value of the provided system property.
     *
     * @param key          Key of the system property.
     * @param defaultValue Default value to return if no value exists.
     * @return the value of the provided system property or the *defaultValue* if the property
     * could not be read.
     */
    public static String getSystemProperty(String key, String defaultValue) {
        try {
            // Class choice: on API 27 (O_MR1) or higher the vendor class is loaded, and below it
            // the platform class. Both must expose a get(String, String) method.
            Class systemProperties = Class.forName(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1
                    ? "com.huawei.android.os.SystemPropertiesEx" : "android.os.SystemProperties");
            Method get = systemProperties.getDeclaredMethod("get", new Class[]{String.class, String.class});
            Object gsonProperties = get.invoke(systemProperties, key, defaultValue);
            // A result that is null or not a String falls through to return defaultValue.
            // Exceptions outside the six caught types, such as SecurityException, propagate to the
            // caller.
            if (gsonProperties instanceof String) {
                return (String) gsonProperties;
            }
        } catch (NoSuchMethodException
                | IllegalAccessException
                | IllegalArgumentException
                | InvocationTargetException
                | ClassCastException
                | ClassNotFoundException e) {
            Log.e("HwBuildEx", "An exception occurred while reading SystemProperties: " + key);
        }
        return defaultValue;
    }

    public static class EmuiSdkVersion {
        public static final int emuiSdkInt;

        static {
            // Starts at 0 so that any failure leaves emuiSdkInt at 0. A missing class or field, or
            // a null value whose Integer unboxing throws, is caught by the broad catch below.
            int mEmuiSdkInt = 0;
            try {
                mEmuiSdkInt = (Integer) ReflectUtils.getFieldValue(ReflectUtils.findField(
                        ReflectUtils.forName("com.huawei.android.os.BuildEx$VERSION"), "EMUI_SDK_INT"), null);
            } catch (Exception ex) {
                // ignore
            }
            emuiSdkInt = mEmuiSdkInt;
        }
    }

}
