/*
 * Resolves the device region by trying two build properties in turn and then the default locale's
 * country, and compares the result with CN.
 */
package com.huawei.sns.util;

import android.text.TextUtils;

import java.util.Locale;

public abstract class LocaleUtil {
    private static String getCountryCode() {
        Locale defaultLocale = Locale.getDefault();
        String country;
        return (defaultLocale == null || (country = defaultLocale.getCountry()) == null) ? "" : country;
    }

    public static String getRegion() {
        String systemProperty = SystemPropertyUtil.getSystemProperty("ro.product.locale.region", "");
        if (!TextUtils.isEmpty(systemProperty)) {
            return systemProperty;
        }
        String systemProperty2 = SystemPropertyUtil.getSystemProperty("ro.product.locale", "");
        if (!TextUtils.isEmpty(systemProperty2)) {
            // For a value such as zh-CN the text after the last hyphen, CN, is the region; a value
            // without a hyphen falls through to the locale.
            int lastIndexOf = systemProperty2.lastIndexOf("-");
            if (lastIndexOf != -1) {
                return systemProperty2.substring(lastIndexOf + 1);
            }
        }
        String countryCode = getCountryCode();
        // Yields an empty string, never null, when all three sources are empty.
        return !TextUtils.isEmpty(countryCode) ? countryCode : "";
    }

    public static boolean isChinaRegion() {
        // Case is ignored, so cn also matches.
        return "CN".equalsIgnoreCase(getRegion());
    }
}
