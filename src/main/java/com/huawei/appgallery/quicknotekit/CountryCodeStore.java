/*
 * Writes a country code into ProxySettingsSp under "country_code". A null context or a null or
 * empty code throws IllegalArgumentException first, so nothing is stored in that case.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.push.plugin.base.prefs.ProxySettingsSp;

public class CountryCodeStore {

    public static void setCountryCode(Context context, String countryCode) {
        if (context == null || TextUtils.isEmpty(countryCode)) {
            throw new IllegalArgumentException("Mandatory parameter 'countryCode' " +
                    "missing or context is null.");
        }
        ProxySettingsSp.getInstance(context).saveData("country_code", countryCode);
    }
}
