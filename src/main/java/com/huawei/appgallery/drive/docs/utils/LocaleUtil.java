/*
 * Reads language, script and country from the default Locale on every call and joins them into a
 * tag, using an underscore separator for getLocaleTag.
 */
package com.huawei.appgallery.drive.docs.utils;

import android.text.TextUtils;

import java.util.Locale;

/**
 * 地区和语言环境工具类
 */
public class LocaleUtil {

    public static String getCountry() {
        Locale aDefaultLocale = Locale.getDefault();
        return aDefaultLocale.getCountry();
    }

    private static String buildLocaleTag(String separator) {
        String script = getScript();
        String language = getLanguage();
        String country = getCountry();
        // An empty language yields an empty tag regardless of script or country.
        if (TextUtils.isEmpty(language))
        {
            return "";
        } else if (TextUtils.isEmpty(script)) {
            // Without a script the tag is language and country, e.g. en and US give en_US, while
            // zh, Hans, CN falls through to zh_Hans_CN; an empty country still leaves a trailing
            // separator.
            return language + separator + country;
        } else if (language.equals("my") && script.equals("Qaag")) {
            return "my-ZG";
        } else if (language.equals("en") && script.equals("Qaag")) {
            return "en-GB";
        }
        return language + separator + script + separator + country;
    }

    public static String getLocaleTag()
    {
        String str = "_";
        return buildLocaleTag(str);
    }

    public static String getLanguage() {
        Locale aDefaultLocale = Locale.getDefault();
        return aDefaultLocale.getLanguage();
    }

    private static String getScript() {
        Locale aDefaultLocale = Locale.getDefault();
        return aDefaultLocale.getScript();
    }
}
