/*
 * Helpers that read app configuration and package state. A value is looked up first in the
 * ProxySettingsSp store. Only when that is empty does getStringConfig fall back to the app's
 * manifest meta-data and getCountryCode to the AGConnect "region" setting. Meta-data is read
 * through PackageManager, and a missing package or key is logged and yields false or null rather
 * than an exception. The printable-text checks decide whether the stored token sign read in
 * isTokenSignValid counts as valid.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.push.plugin.base.prefs.ProxySettingsSp;
import com.huawei.hms.support.log.HMSLog;
import com.huawei.hms.utils.HMSPackageManager;
import com.huawei.hms.utils.PackageManagerHelper;

public class CommonUtil {
    public static String getHmsVersion(Context context) {
        return String.valueOf(HMSPackageManager.getInstance(context).getHmsVersionCode());
    }

    public static String getStringConfig(Context context, boolean z, String str) {
        // The stored secure value wins, and manifest meta-data is used only when it is null or
        // empty.
        String secureData = ProxySettingsSp.getInstance(context).getSecureData(str);
        if (!TextUtils.isEmpty(secureData)) {
            return secureData;
        }
        String metaDataValue = getMetaDataValue(context, str);
        // When z is true, the first character of a non-empty meta-data value is dropped, so "x123"
        // becomes "123". An empty or missing value is returned as it is.
        return (!z || TextUtils.isEmpty(metaDataValue)) ? metaDataValue : metaDataValue.substring(1);
    }

    public static boolean isPrintableChar(char c) {
        // Accepts ASCII space through tilde plus CR and LF, so a tab or any non-ASCII char fails.
        return (' ' <= c && c <= '~') || c == '\r' || c == '\n';
    }

    public static boolean hasMetaData(Context context, String str) {
        try {
            // 128 is PackageManager.GET_META_DATA, without which metaData is not loaded.
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
            if (applicationInfo.metaData == null || !applicationInfo.metaData.containsKey(str)) {
                HMSLog.i("CommFun", "meta-data not exists");
                return false;
            }
            // Presence alone is not enough, because the key's boolean value is returned and a key
            // set to false yields false.
            boolean z = applicationInfo.metaData.getBoolean(str);
            return z;
        } catch (PackageManager.NameNotFoundException unused) {
            HMSLog.i("CommFun", "application not exists");
            return false;
        }
    }

    public static boolean isPrintableText(CharSequence charSequence) {
        int length = charSequence.length();
        for (int i = 0; i < length; i++) {
            if (!isPrintableChar(charSequence.charAt(i))) {
                HMSLog.i("CommFun", "garbled characters exist.");
                return false;
            }
        }
        // An empty sequence passes.
        return true;
    }

    public static String getPushAgentVersion(Context context) {
        return new PackageManagerHelper(context).getPackageVersionName("com.huawei.android.pushagent");
    }

    public static String getCountryCode(Context context, String str) {
        String data = ProxySettingsSp.getInstance(context).getData(str);
        if (TextUtils.isEmpty(data)) {
            // Falls back to the AGConnect "region" value when nothing is stored under the key.
            data = AGConnectServicesConfig.fromContext(context).getString("region");
        }
        HMSLog.i("CommFun", "country code:" + data);
        return data;
    }

    public static String getMetaDataValue(Context context, String str) {
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
            if (applicationInfo.metaData != null && applicationInfo.metaData.containsKey(str)) {
                // Any stored type is turned into a string, so an integer meta-data value 5 comes
                // back as "5".
                return String.valueOf(applicationInfo.metaData.get(str));
            }
            HMSLog.i("CommFun", "meta-data not exists");
            return null;
        } catch (PackageManager.NameNotFoundException unused) {
            HMSLog.i("CommFun", "application not exists");
            return null;
        }
    }

    public static boolean isTokenSignValid(Context context, String str) {
        // Token signs are stored per subject under "token_sign|" followed by str.
        String tokenSign = TokenStore.get(context, "token_sign|" + str, true);
        // Any character outside the printable set marks the sign as invalid.
        if (!TextUtils.isEmpty(tokenSign) && isPrintableText(tokenSign)) {
            HMSLog.i("CommFun", "tokenSign is valid.");
            return true;
        }
        HMSLog.i("CommFun", "tokenSign is invalid.");
        return false;
    }
}
