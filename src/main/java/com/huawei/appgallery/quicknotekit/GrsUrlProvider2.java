/*
 * Looks up a service URL synchronously through the HMS GRS API. getUrlWithDefaults fixes the app
 * name to "hms" and calls getUrlWithVersion, which fills a GrsBaseInfo from device build values
 * and the arguments and passes it to getUrlWithInfo. That method refuses the main thread, fills an
 * empty app name, strips whitespace on a copy, initializes the SDK with the copy and queries it,
 * returning "" when no URL is found.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import com.huawei.hms.framework.network.grs.GrsApi;
import com.huawei.hms.framework.network.grs.GrsBaseInfo;

public class GrsUrlProvider2 {
    /**
     * Copies nine fields with all whitespace removed and nulls turned into "", for example "Mate
     * 40" becomes "Mate40"; fields not listed keep the new object's defaults.
     */
    private static GrsBaseInfo copyInfoSanitized(GrsBaseInfo originalInfo) {
        GrsBaseInfo newInfo = new GrsBaseInfo();
        newInfo.setAndroidVersion(stripWhitespace(originalInfo.getAndroidVersion()));
        newInfo.setAppName(stripWhitespace(originalInfo.getAppName()));
        newInfo.setDeviceModel(stripWhitespace(originalInfo.getDeviceModel()));
        newInfo.setIssueCountry(stripWhitespace(originalInfo.getIssueCountry()));
        newInfo.setRegCountry(stripWhitespace(originalInfo.getRegCountry()));
        newInfo.setRomVersion(stripWhitespace(originalInfo.getRomVersion()));
        newInfo.setSerCountry(stripWhitespace(originalInfo.getSerCountry()));
        newInfo.setUid(stripWhitespace(originalInfo.getUid()));
        newInfo.setVersionName(stripWhitespace(originalInfo.getVersionName()));
        return newInfo;
    }

    private static String stripWhitespace(String value) {
        return value != null ? value.replaceAll("\\s", "") : "";
    }

    private static String queryGrsUrl(Context context, GrsBaseInfo grsBaseInfo, String serviceName, String countryCode) {
        // The SDK is initialized on every lookup with the sanitized info before the synchronous
        // query.
        GrsApi.grsSdkInit(context, grsBaseInfo);
        String grsUrl = GrsApi.synGetGrsUrl(serviceName, countryCode);
        return TextUtils.isEmpty(grsUrl) ? "" : grsUrl;
    }

    public String getUrlWithInfo(Context context, GrsBaseInfo baseInfo, String serviceName, String countryCode) {
        // The lookup blocks, so calls on the main thread throw IllegalThreadStateException.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalThreadStateException("must not be called on the UI thread");
        } else {
            String appUrl = "";
            if (baseInfo != null && serviceName != null && countryCode != null) {
                // The default app name is written into the caller's object, not only the copy.
                if (TextUtils.isEmpty(baseInfo.getAppName())) {
                    baseInfo.setAppName("hms");
                }
                GrsBaseInfo sanitizedInfo = copyInfoSanitized(baseInfo);
                appUrl = queryGrsUrl(context, sanitizedInfo, serviceName, countryCode);
                return appUrl;
            } else {
                throw new IllegalArgumentException("params, service, key must not be null");
            }
        }
    }

    public String getUrlWithDefaults(Context context, String serCountry, String serviceName, String countryCode, String romVersion, String versionName) {
        return getUrlWithVersion(context, "hms", serCountry, serviceName, countryCode, romVersion, versionName);
    }

    public String getUrlWithVersion(Context context, String appName, String serCountry, String serviceName, String countryCode, String romVersion, String versionName) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalThreadStateException("must not be called on the UI thread");
        } else if (serviceName == null || countryCode == null) {
            throw new IllegalArgumentException("service, key must not be null");
        } else {
            GrsBaseInfo baseInfo = new GrsBaseInfo();
            baseInfo.setAndroidVersion(Build.VERSION.RELEASE);
            baseInfo.setDeviceModel(Build.MODEL);
            baseInfo.setRomVersion(romVersion);
            baseInfo.setAppName(appName);
            // A null or empty serCountry becomes "CN".
            baseInfo.setSerCountry(TextUtils.isEmpty(serCountry) ? "CN" : serCountry);
            baseInfo.setVersionName(versionName);
            return getUrlWithInfo(context, baseInfo, serviceName, countryCode);
        }
    }
}
