// Stand-in for the HMS ML kit's CountryCodeBean: the country the device is in, from the mobile network, then the SIM, then the locale.
package com.huawei.hms.ml.common.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

public class CountryCodeBean {
    private final String countryCode;

    /**
     * The flag is not needed here: the code is always read from the device as it is now.
     */
    public CountryCodeBean(Context context, boolean flag) {
        this.countryCode = readCountryCode(context);
    }

    public String getCountryCode() {
        return countryCode;
    }

    private static String readCountryCode(Context context) {
        if (context != null) {
            Object service = context.getSystemService(Context.TELEPHONY_SERVICE);
            if (service instanceof TelephonyManager) {
                TelephonyManager telephony = (TelephonyManager) service;
                String code = telephony.getNetworkCountryIso();
                if (TextUtils.isEmpty(code)) {
                    code = telephony.getSimCountryIso();
                }
                if (!TextUtils.isEmpty(code)) {
                    return code.toUpperCase(Locale.ENGLISH);
                }
            }
        }
        return Locale.getDefault().getCountry().toUpperCase(Locale.ENGLISH);
    }
}
