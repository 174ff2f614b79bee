package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

/**
 * Typed reads of system properties; a property that is missing or does not parse gives the
 * default.
 */
public final class SystemPropertiesUtil {
    private SystemPropertiesUtil() {
    }

    public static String get(String key, String defaultValue) {
        return SystemPropertiesReader.getProperty(key, defaultValue);
    }

    public static int get(String key, int defaultValue) {
        String value = SystemPropertiesReader.getProperty(key, "");
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * "1", "y", "yes", "on" and "true" read as true; "0", "n", "no", "off" and "false" as false.
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        String value = SystemPropertiesReader.getProperty(key, "");
        switch (value.trim().toLowerCase(java.util.Locale.ROOT)) {
            case "1":
            case "y":
            case "yes":
            case "on":
            case "true":
                return true;
            case "0":
            case "n":
            case "no":
            case "off":
            case "false":
                return false;
            default:
                return defaultValue;
        }
    }
}
