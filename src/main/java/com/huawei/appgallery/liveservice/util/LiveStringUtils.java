/*
 * Measures the display width of text and formats counts with the default locale's NumberFormat.
 * Width counts 1 per char and 2 for each char whose Unicode block is in a fixed set of wide
 * blocks, built once in the static initializer.
 */
package com.huawei.appgallery.liveservice.util;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.LiveServiceLogger;

import java.text.NumberFormat;
import java.util.HashSet;
import java.util.Set;

/**
 * LiveStringUtils
 *
 */
public class LiveStringUtils {
    /**
     * Blocks whose characters count as double width; the set is filled once at class load and only
     * read afterwards.
     */
    private static final Set<Character.UnicodeBlock> wideCharBlocks = new HashSet<>();    // 宽字符unicode的集合

    static {
        wideCharBlocks.add(Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS);
        wideCharBlocks.add(Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS);
        wideCharBlocks.add(Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A);
        wideCharBlocks.add(Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B);
        wideCharBlocks.add(Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION);
        wideCharBlocks.add(Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS);
        wideCharBlocks.add(Character.UnicodeBlock.GENERAL_PUNCTUATION);
    }

    /**
     * GetStringWidth
     *
     * @param stringToJudge stringToJudge
     * @return  width, wide characters counting twice
     */
    public static int getStringWidth(String stringToJudge) {
        if (TextUtils.isEmpty(stringToJudge)) {
            return 0;
        }
        int size = 0;

        // Iterates over UTF-16 chars, so two ASCII letters followed by two CJK ideographs give 1 +
        // 1 + 2 + 2 = 6.
        for (int i = 0; i < stringToJudge.length(); i++) {
            char charToJudge = stringToJudge.charAt(i);
            if (isWideChar(charToJudge)) {
                size += 2;
                continue;
            }
            size += 1;
        }

        return size;
    }

    /**
     * Counts above 99 are capped, so 150 becomes "99+" and 42 stays "42"; any exception while
     * formatting is logged and an empty string is returned.
     */
    public static String formatCountWithCap(int count) {
        String rstValue = "";
        try {
            NumberFormat numberFormat = NumberFormat.getInstance();
            if (count > 99) {
                rstValue = numberFormat.format(99) + "+";
            } else {
                rstValue = numberFormat.format(count);
            }
        } catch (Exception e) {
            LiveServiceLogger.INSTANCE.error("LiveStringUtils", "doNumTransforms  is fail!");
        }
        return rstValue;
    }
    /**
     * 格式化数量，添加分割符
     *
     * @param num 数量
     * @return 格式化后的数量
     */
    public static String formatLong(long num) {
        // Grouping follows the default locale; for example, 1234567 becomes "1,234,567" in an
        // English locale.
        String rstValue;
        NumberFormat numberFormat = NumberFormat.getInstance();
        rstValue = numberFormat.format(num);
        return rstValue;
    }

    private static boolean isWideChar(char charToJudge) {
        // Looks up the char's Unicode block and tests it against the wide set.
        Character.UnicodeBlock current = Character.UnicodeBlock.of(charToJudge);
        return wideCharBlocks.contains(current);
    }

    /**
     * 格式化数量，添加分割符
     *
     * @param num 数量
     * @return 格式化后的数量
     */
    public static String formatInt(int num) {
        // Same as formatLong, for int values.
        String rstValue;
        NumberFormat numberFormat = NumberFormat.getInstance();
        rstValue = numberFormat.format(num);
        return rstValue;
    }
}
