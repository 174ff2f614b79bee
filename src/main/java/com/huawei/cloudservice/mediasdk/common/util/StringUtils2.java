/*
 * Static string helpers for logging and parsing: masking secrets and names, indenting multi-line
 * text, formatting that tolerates bad patterns, and integer parsing that returns 0 or null instead
 * of throwing. Only maskSecret needs a non-null argument; the other helpers handle null without
 * failing.
 */
package com.huawei.cloudservice.mediasdk.common.util;

import android.text.TextUtils;

import com.huawei.cloudservice.mediasdk.common.Logger;

import java.util.Locale;

/**
 * 字符串工具类
 *
 */
public abstract class StringUtils2 {
    private static final String TAG = "StringUtils";

    /**
     * 转换为安全字符串
     *
     * @param obj obj
     * @return 安全字符串
     */
    public static String toSafeString(Object obj) {
        if (obj == null) {
            return "null";
        } else {
            String objStr = String.valueOf(obj);
            // Indents every line after the first by four spaces, so "a\nb" becomes "a\n    b".
            return objStr.replace("\n", "\n    ");
        }
    }

    /**
     * 对secret进行掩码处理
     *
     * @param secret secret
     * @return 掩码后的secret
     */
    public static String maskSecret(String secret) {
        StringBuilder builder = new StringBuilder();
        int secretLength = secret.length();
        // Strings of up to five characters reveal nothing. Longer ones keep only their last three
        // characters, so "abcdefg" becomes "***efg".
        if (secretLength <= 5) {
            return "***";
        }
        String str = secret.substring(secretLength - 3, secretLength);
        builder.append("***").append(str);
        return builder.toString();
    }

    public static String formatSafely(String str, Object ...params) {
        try {
            // Locale.ENGLISH keeps digits and separators the same on every device. If the pattern
            // and the arguments do not match, or the pattern is null, the pattern is returned
            // unformatted.
            return String.format(Locale.ENGLISH, str, params);
        } catch (Exception e) {
            Logger.d(TAG, "format Exception");
        }
        return str;
    }

    public static String maskAllButFirst(String originStr) {
        StringBuilder safeString = new StringBuilder();
        if (!TextUtils.isEmpty(originStr)) {
            // A single character is fully hidden. Null or empty input yields the text "null".
            if (originStr.length() == 1) {
                safeString.append("*");
            } else {
                int len = originStr.length();
                String first = originStr.substring(0 , 1);
                safeString.append(first);
                // One star per remaining character keeps the length, so "abcd" becomes "a***".
                for (int i = 0; i < len - 1; i++) {
                    safeString.append("*");
                }
            }
        } else {
            safeString.append("null");
        }

        return safeString.toString();
    }

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isDigits(String str) {
        // Requires at least one ASCII digit 0-9 and nothing else, so signs, spaces and an empty
        // string give false.
        return str != null && str.matches("[0-9]+");
    }

    /**
     * 安全地解析int值
     *
     * @param strVal 字符串
     * @return 解析结果，解析失败返回0
     */
    public static int parseIntSafely(String strVal) {
        try {
            // Null text and out-of-range text such as "2147483648" also fail here and yield 0.
            return Integer.parseInt(strVal);
        } catch (NumberFormatException e) {
            Logger.e(TAG, "safeParseInt NumberFormatException");
        } catch (Exception e) {
            Logger.e(TAG, "safeParseInt Exception");
        }
        return 0;
    }

    public static Integer toIntegerOrNull(String intStr) {
        // Only blank text short-circuits. Text with surrounding spaces still reaches
        // Integer.valueOf, which rejects the spaces, so it also yields null.
        if (isBlank(intStr)) {
            return null;
        }

        try {
            return Integer.valueOf(intStr);
        } catch (NumberFormatException e) {
            Logger.e(TAG, "toInteger NumberFormatException:" + e.getClass().getSimpleName());
        }

        return null;
    }

    /**
     * The value's text with every line after the first indented four spaces, for toString; a null
     * value gives "null".
     */
    public static String toIndentedString(Object value) {
        if (value == null) {
            return "null";
        }
        String lineSeparator = System.getProperty("line.separator");
        // On Android the separator is "\n", so for non-null values this gives the same result as
        // toSafeString.
        return value.toString().replace(lineSeparator, lineSeparator + "    ");
    }
}
