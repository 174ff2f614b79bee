/*
 * Stores string settings in a preferences file named proxy_settings_info through BaseSp, shared as
 * one lazily created instance. Plain and secure variants read and write by key, and the secure
 * ones pass values through AesCrypto using the kept context. A null or empty key makes saves
 * return false and reads return an empty string. Any exception from encryption or decryption is
 * logged and mapped to the same results.
 */
package com.huawei.hms.push.plugin.base.prefs;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AesCrypto;
import com.huawei.appgallery.quicknotekit.BaseSp;
import com.huawei.hms.support.log.HMSLog;

public final class ProxySettingsSp extends BaseSp {
    public static final String TAG = "ProxySettingsSp";

    public Context context;

    public volatile static ProxySettingsSp instance;

    public ProxySettingsSp(Context context) {
        super(context, "proxy_settings_info");
        this.context = context;
    }

    /**
     * Double-checked locking on the volatile field creates the instance once. The context from the
     * first call is kept, and the context passed on any later call is ignored.
     */
    public static ProxySettingsSp getInstance(Context context) {
        if (instance == null) {
            synchronized (ProxySettingsSp.class) {
                if (instance == null) {
                    instance = new ProxySettingsSp(context);
                }
            }
        }
        return instance;
    }

    public boolean saveData(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }

        return putValue(key, value);
    }

    public boolean saveSecureData(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        try {
            return putValue(key, AesCrypto.encrypt(context, value));
        } catch (Exception e) {
            HMSLog.e(TAG, "saveSecureData" + e.getMessage());
        }

        return false;
    }

    public String getData(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        return getValue(key);
    }

    public String getSecureData(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        try {
            return AesCrypto.decrypt(context, getValue(key));
        } catch (Exception e) {
            HMSLog.e(TAG, "getSecureData" + e.getMessage());
        }

        return "";
    }
}
