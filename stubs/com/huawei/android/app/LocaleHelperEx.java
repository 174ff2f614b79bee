// Stand-in for the EMUI framework extension LocaleHelperEx (country names from the platform): behaves as on a device without EMUI.
package com.huawei.android.app;

import java.util.Locale;

public final class LocaleHelperEx {
    private LocaleHelperEx() {
    }

    public static String getDisplayCountry(Locale locale) {
        return locale == null ? "" : locale.getDisplayCountry();
    }
}
