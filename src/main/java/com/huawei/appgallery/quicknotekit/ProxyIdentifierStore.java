package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.hms.push.plugin.base.prefs.ProxySettingsSp;

/**
 * The identifiers the push proxy was last bound with (the third-party registration id and the
 * vendor), kept in the proxy settings file; a null value removes one. connect clears both before
 * binding anew.
 */
public final class ProxyIdentifierStore {
    private static final String KEY_REGISTRATION_ID = "proxy_registration_id";

    private static final String KEY_VENDOR = "proxy_vendor";

    private ProxyIdentifierStore() {
    }

    public static void set(Context context, String registrationId, String vendor) {
        ProxySettingsSp settings = ProxySettingsSp.getInstance(context);
        if (registrationId == null) {
            settings.removeKey(KEY_REGISTRATION_ID);
        } else {
            settings.saveSecureData(KEY_REGISTRATION_ID, registrationId);
        }
        if (vendor == null) {
            settings.removeKey(KEY_VENDOR);
        } else {
            settings.saveData(KEY_VENDOR, vendor);
        }
    }
}
