package com.huawei.appgallery.quicknotekit;

import android.content.res.Resources;
import android.text.TextUtils;

import java.util.Locale;

/**
 * The language and region the app runs in, as the server parameters want them.
 */
public final class LocaleUtil {
    private LocaleUtil() {
    }

    /**
     * The language of the default locale, such as "de".
     */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * The default locale as language and country joined by "_", such as "ug_CN"; the language
     * alone when there is no country.
     */
    public static String getLocale() {
        return toTag(Locale.getDefault());
    }

    /**
     * The locale the system itself is set to, in the form of getLocale.
     */
    public static String getSystemLocale() {
        return toTag(Resources.getSystem().getConfiguration().getLocales().get(0));
    }

    /**
     * Whether the default locale's country is China.
     */
    public static boolean isChinaRegion() {
        return "CN".equalsIgnoreCase(Locale.getDefault().getCountry());
    }

    private static String toTag(Locale locale) {
        String country = locale.getCountry();
        return TextUtils.isEmpty(country) ? locale.getLanguage() : locale.getLanguage() + "_" + country;
    }
}
