/*
 * Converts text to pinyin one character at a time and joins the results with no separator. On SDK
 * 18 and above each character is looked up in the word database first, otherwise in the character
 * database. The first entry's url is returned in lowercase. An empty result falls back to the
 * character database entry for the first char, and a null entry or url leaves the character
 * unchanged.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Locale;

public final class PinyinConverter implements TextFormatter {
    private static PinyinConverter instance = new PinyinConverter();

    private PinyinConverter() {
    }

    public static PinyinConverter getInstance() {
        return instance;
    }

    /**
     * Callers catch any Throwable thrown from here and retry with findCharPinyin.
     */
    private String findWordPinyin(String str) {
        ArrayList<ItemInfo> list = WordPinyinDatabase.getInstance().findAll(str);
        if (list.size() <= 0) {
            return findFirstCharPinyin(str);
        }
        ItemInfo itemInfo = list.get(0);
        if (itemInfo != null) {
            String url = itemInfo.getUrl();
            if (url != null) {
                // Locale.ENGLISH keeps lowercasing independent of the device locale, for example
                // of Turkish dotted and dotless i rules.
                return url.toLowerCase(Locale.ENGLISH);
            }
        }
        return str;
    }

    private String findCharPinyin(String str) {
        ArrayList<ItemInfo> list = CharPinyinDatabase.getInstance().findAll(str);
        if (list.size() <= 0) {
            return findFirstCharPinyin(str);
        }
        ItemInfo itemInfo = list.get(0);
        if (itemInfo != null) {
            String url = itemInfo.getUrl();
            if (url != null) {
                return url.toLowerCase(Locale.ENGLISH);
            }
        }
        return str;
    }

    private String findFirstCharPinyin(String str) {
        // Only the first char is looked up; every caller passes a one-character string.
        String url = CharPinyinDatabase.getInstance().findByChar(str.charAt(0)).getUrl();
        if (url != null) {
            return url.toLowerCase(Locale.ENGLISH);
        }
        return str;
    }

    @Override // com.huawei.appgallery.quicknotekit.TextFormatter
    public String formatChar(char c) {
        String ch = Character.toString(c);
        if (TextUtils.isEmpty(ch)) {
            return ch;
        }
        // SDK 18 and above try the word database and, on any Throwable, retry with the character
        // database. Older versions use only the character database.
        if (Build.VERSION.SDK_INT >= 18) {
            try {
                return findWordPinyin(ch);
            } catch (Throwable e) {
                return findCharPinyin(ch);
            }
        } else {
            return findCharPinyin(ch);
        }
    }

    @Override // com.huawei.appgallery.quicknotekit.TextFormatter
    public String format(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        int i = Build.VERSION.SDK_INT;
        // Characters are converted in input order, and the word-database path falls back per
        // character, so one failing character does not affect the others.
        StringBuffer stringBuffer = new StringBuffer();
        int i2 = 0;
        if (i >= 18) {
            while (i2 < str.length()) {
                try {
                    stringBuffer.append(findWordPinyin(Character.toString(str.charAt(i2))));
                } catch (Throwable e) {
                    stringBuffer.append(findCharPinyin(Character.toString(str.charAt(i2))));
                }
                i2++;
            }
        } else {
            while (i2 < str.length()) {
                stringBuffer.append(findCharPinyin(Character.toString(str.charAt(i2))));
                i2++;
            }
        }
        return stringBuffer.toString();
    }
}
