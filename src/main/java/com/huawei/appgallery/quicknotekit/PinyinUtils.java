/*
 * Turns Chinese text into pinyin strings. keepChineseOnly drops every character outside
 * U+4E00–U+9FA5. toPinyinArrays converts each remaining character with
 * ServerKitProvider.formatChar and builds three strings with one '|'-separated slot per input
 * text.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

/**
 * 拼音转换类
 */
public class PinyinUtils {
    /**
     * 去除中文以外字符
     *
     * @param text 文本
     * @return 纯中文本
     */
    public static String keepChineseOnly(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        // Digits, Latin letters and punctuation are removed; for example, "a中1文" becomes "中文".
        return text.replaceAll("[^\u4E00-\u9FA5]", "");
    }

    /**
     * 将文本数组中所有中文字转为拼音
     *
     * @param texts 文本数组
     * @return [0] 拼音全文, 以|分割各文本
     * [1] 首字母, 以|分割各文本
     * [2] 每个字的拼音以,分割, 以|分割各文本
     */
    public static String[] toPinyinArrays(String... texts) {
        String[] result = new String[3];
        StringBuilder sb = new StringBuilder();
        StringBuilder sb2 = new StringBuilder();
        StringBuilder sb3 = new StringBuilder();
        for (String text : texts) {
            String onlyChinese = keepChineseOnly(text);
            if (TextUtils.isEmpty(onlyChinese)) {
                onlyChinese = "";
            }
            int count = onlyChinese.length();
            for (int index = 0; index < count; index++) {
                char c = onlyChinese.charAt(index);
                String pinyin = ServerKitProvider.getInstance().formatChar(c);
                sb.append(pinyin);
                // Takes the first letter of each syllable, so formatChar must return at least one
                // character.
                sb2.append(pinyin.substring(0, 1));
                sb3.append(pinyin);
                // The comma goes between syllables of one text, never after the last.
                if (index != count - 1) {
                    sb3.append(",");
                }
            }
            // A separator is added even for texts with no Chinese, so each input keeps its slot.
            // For example, ("中", "x") gives full pinyin "zhong||", which is trimmed to "zhong|".
            sb.append("|");
            sb2.append("|");
            sb3.append("|");
        }
        result[0] = trimTrailingSeparator(sb.toString());
        result[1] = trimTrailingSeparator(sb2.toString());
        result[2] = trimTrailingSeparator(sb3.toString());
        return result;
    }

    /**
     * Drops the final separator, leaving an empty string unchanged (zero texts give ""). "||" maps
     * to "", which is what three inputs without Chinese produce ("|||" trimmed).
     */
    private static String trimTrailingSeparator(String str) {
        if (!TextUtils.isEmpty(str)) {
            str = str.substring(0, str.length() - 1);
        }
        if (str.equals("||")) {
            return "";
        }
        return str;
    }
}
