/*
 * Builds and caches a user agent string from a prefix, the app's version name and the device brand
 * property.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

public abstract class UserAgentHelper {

    private final static String TAG = "iq0";
    /**
     * Stays null until a build succeeds, so a failed build is retried on the next call.
     */
    private static String userAgent;

    public static String getUserAgent() {

        if (userAgent != null) {
            return userAgent;
        }

        try {

            String defaultUserAgent = UserAgentSetup.getUserAgentPrefix();
            PackageInfo packageInfo = ApplicationWrapper.getInstance().getContext().getPackageManager().getPackageInfo(
                    ApplicationWrapper.getInstance().getContext().getPackageName(), 0);
            if (packageInfo != null) {
                defaultUserAgent += packageInfo.versionName;
            }

            String phoneBrand = SystemPropertyUtil.getSystemProperty("ro.product.brand");
            if (StringUtils2.isBlank(phoneBrand)) {
                phoneBrand = "other";
            }

            // Example: prefix P, version name V and a blank brand give "PV_other".
            defaultUserAgent = defaultUserAgent + "_" + phoneBrand;
            setUserAgent(defaultUserAgent);

        } catch (PackageManager.NameNotFoundException e) {
            // Both failure paths return null and cache nothing.
            AppLogger2.warning(TAG, "getUserAgent() " + e.toString());
            return null;

        } catch (Exception e) {
            AppLogger2.warning(TAG, "PackageInfoException" + e.toString());
            return null;
        }

        return userAgent;
    }

    private static void setUserAgent(String userAgent) {

        UserAgentHelper.userAgent = userAgent;
    }
}
