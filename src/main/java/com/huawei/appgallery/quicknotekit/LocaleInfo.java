/*
 * Reports the current locale as a language-country tag and as a bare language code.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import java.util.Locale;

/**
 * 语言环境信息
 */
public class LocaleInfo {

    /**
     * 获取语言环境Tag
     * @return String 语言环境Tag ,比如 en-US
     */
    public String getLocaleTag() {
        // Language comes from the default Locale but country from the app's resource
        // configuration, so the two sources can differ.
        return new StringBuffer().append(Locale.getDefault().getLanguage()).append("-").append(
                AppContext2.getAppContext().getResources().getConfiguration().locale.getCountry()).toString();
    }

    /**
     * 获取语言代码
     * @return String 语言代码，为空时返回空字符串
     */
    public String getLanguage3() {
        String language = Locale.getDefault().getLanguage();
        return TextUtils.isEmpty(language) ? "" : language;
    }
}
