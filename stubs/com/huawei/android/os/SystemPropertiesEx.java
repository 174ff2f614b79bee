// Stand-in for the EMUI framework extension SystemPropertiesEx: behaves as on a device without EMUI.
package com.huawei.android.os;

/**
 * Reads system properties by reflection on android.os.SystemProperties; any failure or null gives
 * the default.
 */
public final class SystemPropertiesEx {
    private SystemPropertiesEx() {
    }

    public static String get(String key, String defaultValue) {
        try {
            Object value = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class)
                    .invoke(null, key, defaultValue);
            return value == null ? defaultValue : (String) value;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return defaultValue;
        }
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        String value = get(key, "");
        if ("true".equalsIgnoreCase(value) || "1".equals(value)) {
            return true;
        }
        if ("false".equalsIgnoreCase(value) || "0".equals(value)) {
            return false;
        }
        return defaultValue;
    }
}
