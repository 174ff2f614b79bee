// Stand-in for the HMS GRS SDK's GrsApp: the device's issue country and the brand prefix of GRS assets.
package com.huawei.hms.framework.network.grs;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Locale;

public final class GrsApp {
    private static final GrsApp INSTANCE = new GrsApp();

    private GrsApp() {
    }

    public static GrsApp getInstance() {
        return INSTANCE;
    }

    /** The SIM country, else the locale's country, upper case; "UNKNOWN" when neither is known. */
    public String getIssueCountryCode(Context context) {
        String country = null;
        if (context != null) {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            country = telephony == null ? null : telephony.getSimCountryIso();
        }
        if (country == null || country.isEmpty()) {
            country = Locale.getDefault().getCountry();
        }
        return country == null || country.isEmpty() ? "UNKNOWN" : country.toUpperCase(Locale.ROOT);
    }

    /** The brand folder of GRS assets, ending in the separator; none here, so the separator alone is empty. */
    public String getBrand(String separator) {
        return "";
    }
}
