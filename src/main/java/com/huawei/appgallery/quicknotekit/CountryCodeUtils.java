package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.hms.framework.network.grs.GrsApi;

import java.util.Locale;

/**
 * Country codes of the IM sites. A chat jid carries its site as the domain, the lower-case country
 * code ("123@cn", "456@group.cn", "123@cn/android"); the server addresses of a site come from GRS,
 * keyed by the upper-case country code.
 */
public final class CountryCodeUtils {
    private static final String GRS_SERVICE = "imsns";

    private static final String GROUP_PREFIX = "group.";

    private CountryCodeUtils() {
    }

    /**
     * The upper-case country code of a jid or of a country code as given; "" for an empty value.
     */
    public static String getCountryCode(String jidOrCountryCode) {
        if (TextUtils.isEmpty(jidOrCountryCode)) {
            return "";
        }
        String value = jidOrCountryCode;
        int at = value.indexOf('@');
        if (at >= 0) {
            value = value.substring(at + 1);
        }
        int slash = value.indexOf('/');
        if (slash >= 0) {
            value = value.substring(0, slash);
        }
        if (value.startsWith(GROUP_PREFIX)) {
            value = value.substring(GROUP_PREFIX.length());
        }
        return value.toUpperCase(Locale.ENGLISH);
    }

    /**
     * The jid domain of a site.
     */
    public static String getDomain(String countryCode) {
        return getCountryCode(countryCode).toLowerCase(Locale.ENGLISH);
    }

    /**
     * Two values name the same site when their country codes match; case does not count.
     */
    public static boolean isSameCountry(String first, String second) {
        return getCountryCode(first).equals(getCountryCode(second));
    }

    /**
     * The user's own site is the main site; an empty country code means the own site too.
     */
    public static boolean isMainSite(String countryCode, String userCountryCode) {
        return TextUtils.isEmpty(countryCode) || isSameCountry(countryCode, userCountryCode);
    }

    /**
     * The web socket address of the site.
     */
    public static String getServerAddress(String countryCode) {
        return GrsApi.synGetGrsUrl(GRS_SERVICE, "ROOTWS." + getCountryCode(countryCode));
    }

    /**
     * The address that the site's routing (TRS) service answers on.
     */
    public static String getAlternateDomain(String countryCode) {
        return GrsApi.synGetGrsUrl(GRS_SERVICE, "ROOT." + getCountryCode(countryCode));
    }

    /**
     * The base URL of the site's chat key service; resources are appended to it.
     */
    public static String getChatKeyUrl(String countryCode) {
        return GrsApi.synGetGrsUrl(GRS_SERVICE, "CKM." + getCountryCode(countryCode));
    }
}
