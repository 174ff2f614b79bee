// Stand-in for the UI kit's com.huawei.uikit.hwadvancednumberpicker.utils.HwLanguageUtils (not served):
// language checks of the picker widgets.
package com.huawei.uikit.hwadvancednumberpicker.utils;

import android.content.Context;

import java.util.Locale;

public final class HwLanguageUtils {
    private HwLanguageUtils() {
    }

    /** True for the Chinese language as used in mainland China. */
    public static boolean isChineseLanguageAndRegion(Locale locale) {
        return locale != null && "zh".equals(locale.getLanguage()) && "CN".equalsIgnoreCase(locale.getCountry());
    }

    /** True when the context's first locale is Chinese as used in mainland China. */
    public static boolean isChineseLanguageAndRegion(Context context) {
        return isChineseLanguageAndRegion(context.getResources().getConfiguration().getLocales().get(0));
    }
}
