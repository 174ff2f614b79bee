/*
 * Resolves a home country code through a chain of fallbacks. The chain tries the user session
 * value, then the service zone from WorkKeyManager2, then a device locale of "CN", then system
 * properties unless they give "US" or nothing, and finally the locale country. getHomeCountry2
 * logs the resolved value only when it differs from the last one logged, kept in mHomeCountry.
 * refreshCachedHomeCountry stores a snapshot that getCachedHomeCountry returns.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.secure.android.common.util.SafeString;

import java.util.Locale;

public class HomeCountryUtils {
    private static String mCachedHomeCountry = "";
    private static String mHomeCountry = "";

    public static String getHomeCountry2() {
        String homeCountry = getUserHomeCountry();
        // nullToEmpty lets a null result be compared with the last logged value, so the log line
        // appears only on a change.
        if (!NullSafeUtils.nullToEmpty(homeCountry).equals(mHomeCountry)) {
            mHomeCountry = homeCountry;
            AppLogger2.info("HomeCountryUtils", "getHomeCountry(): " + homeCountry);
        }
        return homeCountry;
    }

    private static String getLocaleCountry() {
        Locale locale = Locale.getDefault();
        if (locale == null) {
            return "";
        }
        String country = locale.getCountry();
        if (country == null) {
            return "";
        }
        return country;
    }

    public static String getRegionFromProperties() {
        // The region property wins when it is not blank. Otherwise the locale property is read,
        // any value containing "CN" returns "CN" at once, and the text after the last '-' is kept.
        // For example, "en-GB" gives "GB".
        String lastSegment = SystemPropertyUtil.getSystemProperty("ro.product.locale.region");
        if (!StringUtils2.isBlank(lastSegment)) {
            AppLogger2.debug("HomeCountryUtils", "ro.product.locale.region=" + lastSegment);
        } else {
            lastSegment = SystemPropertyUtil.getSystemProperty("ro.product.locale");
            if (!StringUtils2.isBlank(lastSegment)) {
                AppLogger2.debug("HomeCountryUtils", "ro.product.locale=" + lastSegment);
                if (lastSegment.contains("CN")) {
                    return "CN";
                }
            }
            int lastIndexOf = lastSegment.lastIndexOf("-");
            // With no '-' or a trailing '-', the whole value is kept, so "fr" stays "fr" here and
            // becomes "FR" below.
            if (lastIndexOf >= 0 && lastIndexOf + 1 < lastSegment.length()) {
                lastSegment = SafeString.substring(lastSegment, lastIndexOf + 1);
            }
        }
        // Blank values are returned as read, and only non-blank ones are upper-cased with
        // Locale.US.
        if (StringUtils2.isBlank(lastSegment)) {
            return lastSegment;
        }
        return lastSegment.toUpperCase(Locale.US);
    }

    public static String getCachedHomeCountry() {
        return mCachedHomeCountry;
    }

    public static String getUserHomeCountry() {
        String userCountry = UserSession.getInstance().getHomeCountry();
        if(!TextUtils.isEmpty(userCountry)){
            return userCountry;
        }
        return getServiceZoneCountry();
    }

    public static String getServiceZoneCountry() {
        boolean z;
        String serviceZone = WorkKeyManager2.getInstance().getServiceZone();
        if (!TextUtils.isEmpty(serviceZone)) {
            return serviceZone;
        }
        // A Chinese device locale is preferred over the system properties.
        if ("CN".equalsIgnoreCase(getLocaleCountry())) {
            return "CN";
        }
        String country = getRegionFromProperties();
        // An empty region or "US" is not used. The method then falls back to the locale country,
        // so properties giving "US" on a device with a French locale produce "FR".
        if (TextUtils.isEmpty(country) || "US".equalsIgnoreCase(country)) {
            z = false;
        } else {
            z = true;
        }
        if (z) {
            AppLogger2.warning("HomeCountryUtils", "servicezone country from locale:" + country);
            return country;
        }
        return getLocaleCountry();
    }

    public static boolean isChinaHomeCountry() {
        if (!"CN".equalsIgnoreCase(getHomeCountry2())) {
            return false;
        }
        return true;
    }

    public static boolean isHomeCountryUnknown() {
        // The country is unknown only when neither the session nor the service zone has a value
        // and the fallback chain does not give exactly "CN". This check is case-sensitive, unlike
        // isChinaHomeCountry.
        return TextUtils.isEmpty(UserSession.getInstance().getHomeCountry())
                && TextUtils.isEmpty(WorkKeyManager2.getInstance().getServiceZone())
                && !"CN".equals(getHomeCountry2());
    }

    public static void refreshCachedHomeCountry() {
        // The cache changes only here, so getCachedHomeCountry returns "" until the first call.
        mCachedHomeCountry = getHomeCountry2();
    }
}
