/*
 * Maps a locale given as loosely typed language, country and variant to "ltr" or "rtl", or "auto"
 * when the language is not a String.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import java.util.Locale;

public class LayoutDirectionUtils
{
    public static Object getLayoutDirection(Object language, Object country, Object variant) {
        if (!(language instanceof String)) {
            return "auto";
        }
        Locale locale;
        // A part is used only if it and every part before it are Strings, so a non-String country
        // drops the variant too.
        if (country instanceof String) {
            if (variant instanceof String) {
                locale = new Locale(language.toString(), country.toString(), variant.toString());
            }
            else {
                locale = new Locale(language.toString(), country.toString());
            }
        }
        else {
            locale = new Locale(language.toString());
        }
        // getLayoutDirectionFromLocale returns 1 for right-to-left locales.
        if (TextUtils.getLayoutDirectionFromLocale(locale) == 1) {
            return "rtl";
        }
        return "ltr";
    }

}
