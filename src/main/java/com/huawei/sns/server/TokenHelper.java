/*
 * Returns server URLs from ReleaseConfig for the current country or a given one. Each no-argument
 * method first sets the current country code on ReleaseServerUrlManager and then reads one URL
 * from the config. The For variants skip that step and pass a country code to a ReleaseConfig
 * builder instead.
 */
package com.huawei.sns.server;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.ReleaseConfig;
import com.huawei.appgallery.quicknotekit.ReleaseServerUrlManager;
import com.huawei.appgallery.quicknotekit.RegionUtils;

public class TokenHelper {
    public static String getToken() {
        ReleaseServerUrlManager.getInstance().setCountryCode(
                RegionUtils.getCountryCode());
        return ReleaseConfig.getConfig().getReportUrl();
    }

    /**
     * A null or empty code falls back to the current country code, and the result comes from
     * buildApiUrl.
     */
    public static String getTokenFor(String countryCode) {
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = RegionUtils.getCountryCode();
        }
        return ReleaseConfig.getConfig().buildApiUrl(countryCode);
    }

    public static String getRefreshToken() {
        ReleaseServerUrlManager.getInstance().setCountryCode(
                RegionUtils.getCountryCode());
        return ReleaseConfig.getConfig().getCdnUrl();
    }

    /**
     * Same fallback as getTokenFor, but the URL comes from buildCdnUrl.
     */
    public static String getRefreshTokenFor(String countryCode) {
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = RegionUtils.getCountryCode();
        }
        return ReleaseConfig.getConfig().buildCdnUrl(countryCode);
    }

    public static String getUserId() {
        ReleaseServerUrlManager.getInstance().setCountryCode(
                RegionUtils.getCountryCode());
        return ReleaseConfig.getConfig().getServerUrl();
    }

    public static String getAppId() {
        ReleaseServerUrlManager.getInstance().setCountryCode(
                RegionUtils.getCountryCode());
        return ReleaseConfig.getConfig().getLogUrl();
    }
}
