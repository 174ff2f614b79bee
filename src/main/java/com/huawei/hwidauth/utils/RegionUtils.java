/*
 * Works out the device's product country code by trying two system properties in turn and falling
 * back to the default Locale's country. The China-region check is derived from that result.
 */
package com.huawei.hwidauth.utils;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.SystemPropertiesReader;

import java.util.Locale;

public class RegionUtils {
    public static String getProductCountry() {
        LogUtils2.info("RegionUtils", "getProductCountry start.", true);
        String productCountry2 = SystemPropertiesReader.getProperty("ro.product.locale.region", "");
        if (!TextUtils.isEmpty(productCountry2)) {
            return productCountry2;
        }
        String productLocale = SystemPropertiesReader.getProperty("ro.product.locale", "");
        // Takes the text after the last underscore, e.g. "en_US" has its underscore at index 2, so
        // substring(3) returns "US". A value without an underscore falls through to the Locale.
        if (!TextUtils.isEmpty(productLocale) && productLocale.lastIndexOf("_") != -1) {
            return productLocale.substring(productLocale.lastIndexOf("_") + 1);
        }
        String productCountry = Locale.getDefault().getCountry();
        LogUtils2.info("RegionUtils", "productCountry is " + productCountry, false);
        return TextUtils.isEmpty(productCountry) ? "" : productCountry;
    }

    public static boolean isChinaRegion() {
        // The comparison ignores case, so "cn" also counts, and an empty result gives false.
        return "CN".equalsIgnoreCase(getProductCountry());
    }
}
