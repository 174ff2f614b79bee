/*
 * String helpers for logging: masking, locale-neutral formatting and a fixed language-tag check.
 */
package com.huawei.android.dynamicfeature.plugin.language.utils;

import android.text.TextUtils;

import java.util.Locale;

public class SafeStringUtils {

    /**
     *  masking string every other character each
     */
    public static String mask(String s) {
        // Null or empty input comes back unchanged. Otherwise the length is kept and odd indices
        // become '*', so "abcde" gives "a*c*e".
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] origStr = s.toCharArray();
        char[] maskedStr = new char[origStr.length];
        for (int i = 0; i < origStr.length; ++i) {
            if (i % 2 == 0) {
                maskedStr[i] = origStr[i];
            } else {
                maskedStr[i] = '*';
            }
        }
        return new String(maskedStr);
    }

    /**
     * Locale.ROOT keeps the output independent of the device locale. A null format yields ""
     * rather than an exception.
     */
    public static String format(String msg, Object... args) {
        if (msg == null) {
            return "";
        } else {
            return String.format(Locale.ROOT, msg, args);
        }
    }

    /**
     * Exact, case-sensitive match: non-editor tags accept "zh", "en" and "zz", while editor tags
     * accept only "zh-CN" and "zh". So "en" with isEditorLanguage true gives false, and a null tag
     * throws NullPointerException.
     */
    public static boolean isSupportedLanguage(String languageTag, boolean isEditorLanguage) {
        if (!isEditorLanguage) {
            if (languageTag.equals("zh")
                    || languageTag.equals("en")
                    || languageTag.equals("zz")) {
                return true;
            }
        } else {
            if (languageTag.equals("zh-CN")
                    || languageTag.equals("zh")) {
                return true;
            }
        }
        return false;
    }
}
