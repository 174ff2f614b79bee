package com.huawei.hms.push.plugin.oppo;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.push.plugin.base.prefs.ProxySettingsSp;

/**
 * Configuration values of OPush.
 *
 */
public final class OPushConfig {
    /**
     * Set the appId of OPush.
     *
     * @param context Context, cannot be null.
     * @param appId of OPush which is needed when init OPush.
     *
     * @throws IllegalArgumentException if appId or context is null.
     */
    public static void setAppId(Context context, String appId) {
        // An empty appId is rejected as well as a null one, with the same
        // IllegalArgumentException.
        if (context != null && !TextUtils.isEmpty(appId)) {
            // If encryption fails, saveSecureData returns false. That result is dropped here, so
            // the setter still returns normally.
            ProxySettingsSp.getInstance(context).saveSecureData("com.oppo.push.app_id", appId);
        } else {
            throw new IllegalArgumentException("Mandatory parameter 'appId' missing or context is null.");
        }
    }

    /**
     * Set the appKey of OPush.
     *
     * @param context Context, cannot be null.
     * @param appKey of OPush which is needed when init OPush.
     *
     * @throws IllegalArgumentException if appKey or context is null.
     */
    public static void setAppKey(Context context, String appKey) {
        if (context != null && !TextUtils.isEmpty(appKey)) {
            // bindThirdToken reads this key name, "com.oppo.push.api_key", as the API key.
            ProxySettingsSp.getInstance(context).saveSecureData("com.oppo.push.api_key", appKey);
        } else {
            throw new IllegalArgumentException("Mandatory parameter 'appKey' missing or context is null.");
        }
    }

    /**
     * Set the appSecret of OPush.
     *
     * @param context Context, cannot be null.
     * @param appSecret of OPush which is needed when init OPush.
     *
     * @throws IllegalArgumentException if appSecret or context is null.
     */
    public static void setAppSecret(Context context, String appSecret) {
        if (context != null && !TextUtils.isEmpty(appSecret)) {
            // bindThirdToken reads "com.oppo.push.api_secret" as the API secret. A stored value it
            // cannot use only shows up there, as a failed registration.
            ProxySettingsSp.getInstance(context).saveSecureData("com.oppo.push.api_secret", appSecret);
        } else {
            throw new IllegalArgumentException("Mandatory parameter 'appSecret' missing or context is null.");
        }
    }
}
