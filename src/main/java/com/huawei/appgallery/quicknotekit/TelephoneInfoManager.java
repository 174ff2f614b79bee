/*
 * Supplies app and device details: the app's version code and name, cached from package info, plus
 * the locale string and OS version. The version values are loaded lazily under a class-wide lock
 * and reused after the first successful load. Until that load succeeds, callers get the defaults 1
 * and "".
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.secure.android.common.util.SafeString;

/**
 *
 * 管理手机相关的信息
 *
 */
public final class TelephoneInfoManager {
    /**
     * Set only after a successful lookup, so a failed lookup is retried on the next call.
     */
    private static boolean loaded;
    private static int versionCode = 1;
    private static String versionName = "";


    /**
     * 获取versionCode
     *
     * @return versionCode
     */
    public static int getVersionCode(Context mContext) {
        // The context is used only until a load succeeds; it must be non-null then, because its
        // package name is read.
        loadPackageInfo(mContext);
        return versionCode;
    }

    /**
     * 获得当前语言信息.
     * <p>
     * 格式为Language_Script_country，如果language或者country信息缺少，则只返回language
     *
     * @return 语言信息
     */
    public static String getLocaleInfo() {
        final String language = DeviceUtil3.getLanguage();
        final String script = DeviceUtil3.getScript();
        final String country = DeviceUtil3.getCountry();
        return joinParts(language, script, country);
    }

    /**
     * 截取版本号，只保留第三个'.'之前的部分
     *
     * @param version 获取到的版本信息
     */
    private static String truncateVersion(String version) {
        if (TextUtils.isEmpty(version)) {
            return "";
        }
        int temp = 0;
        int i = 0;
        for (; i < version.length(); i++) {
            if (temp >= 3) {
                break;
            }
            if (version.charAt(i) == '.') {
                temp++;
            }
        }
        // Versions with fewer than three dots, such as "10.2.1", are returned unchanged.
        if (3 == temp) {
            version = SafeString.substring(version, 0, i - 1);
        }
        return version;
    }

    /**
     * 合并语言信息的部分
     *
     * @return 合并语言信息
     */
    public static String joinParts(String language, String script, String country) {
        String localeInfo = language;
        // "zh", "Hans", "CN" gives "zh_Hans_CN"; "en", "", "US" gives "en_US"; a missing language
        // or country returns the language alone.
        if (!TextUtils.isEmpty(language) && !TextUtils.isEmpty(country)) {
            if (!TextUtils.isEmpty(script)) {
                localeInfo += "_" + script + "_" + country;
            } else {
                localeInfo += "_" + country;
            }
        }
        return localeInfo;
    }

    /**
     * 获得OS版本信息
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE.trim();
    }

    public static String getVersionName(final Context mContext) {
        loadPackageInfo(mContext);
        return versionName;
    }

    /**
     * Synchronized on the class, so concurrent first callers perform the lookup once and see
     * consistent code and name values.
     */
    private static synchronized void loadPackageInfo(final Context mContext) {
        if (loaded) {
            return;
        }
        PackageInfo packageInfo = PackageInfoUtils.getPackageInfo2(mContext.getPackageName(),
                mContext, 0);
        if (packageInfo != null) {
            versionCode = packageInfo.versionCode;
            versionName = packageInfo.versionName;
            versionName = truncateVersion(versionName);
            loaded = true;
        } else {
            AppLogger2.error("TelphoneInformationManager", "can not find " + "PackageInfo");
        }
    }
}
