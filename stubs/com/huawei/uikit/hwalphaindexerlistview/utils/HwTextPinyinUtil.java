// Stand-in for the UI kit's HwTextPinyinUtil (not served): pinyin of Chinese text through the platform's ICU Han-Latin transliterator.
package com.huawei.uikit.hwalphaindexerlistview.utils;

import android.icu.text.Transliterator;

public final class HwTextPinyinUtil {
    private static final HwTextPinyinUtil INSTANCE = new HwTextPinyinUtil();

    private final Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");

    private HwTextPinyinUtil() {
    }

    public static HwTextPinyinUtil getInstance() {
        return INSTANCE;
    }

    /**
     * The text with every Chinese character replaced by its toneless pinyin; other characters
     * are kept. Null gives an empty string.
     */
    public String getPinyin(String text) {
        if (text == null) {
            return "";
        }
        synchronized (transliterator) {
            return transliterator.transliterate(text);
        }
    }

    public String convert(String text) {
        return getPinyin(text);
    }
}
