// Stand-in for the HMS base SDK's SystemUtils: system properties, the ROM's region and the local country.
package com.huawei.hms.android;

import java.util.Locale;

public final class SystemUtils {
    private SystemUtils() {
    }

    public static String getSystemProperties(String key, String defaultValue) {
        try {
            Object value = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class)
                    .invoke(null, key, defaultValue);
            return value == null ? defaultValue : (String) value;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return defaultValue;
        }
    }

    /** The ROM's region ("ro.product.locale.region"), else the locale's country, upper case. */
    public static String getLocalCountry() {
        String region = getSystemProperties("ro.product.locale.region", "");
        if (region.isEmpty()) {
            region = Locale.getDefault().getCountry();
        }
        return region.toUpperCase(Locale.ROOT);
    }

    public static boolean isChinaROM() {
        return "CN".equalsIgnoreCase(getLocalCountry());
    }
}
