// Stands in for the Honor device framework extensions (com.hihonor.android, not served) SystemPropertiesEx.
package com.hihonor.android.os;

import java.lang.reflect.Method;

/**
 * Reads the device's system properties.
 */
public class SystemPropertiesEx {
    private SystemPropertiesEx() {
    }

    /**
     * The value of a system property, or the default when it is unset or cannot be read.
     */
    public static String get(String key, String defaultValue) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            Object value = get.invoke(null, key, defaultValue);
            return value == null ? defaultValue : (String) value;
        } catch (ReflectiveOperationException e) {
            return defaultValue;
        }
    }
}
