// Stand-in for the HMS network framework's StringUtils: null-safe string helpers.
package com.huawei.hms.framework.common;

import java.util.Locale;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean strEquals(String first, String second) {
        return first == null ? second == null : first.equals(second);
    }

    public static String toLowerCase(String text) {
        return text == null ? null : text.toLowerCase(Locale.ROOT);
    }

    public static String substring(String text, int start) {
        if (text == null || start < 0 || start > text.length()) {
            return "";
        }
        return text.substring(start);
    }

    public static String substring(String text, int start, int end) {
        if (text == null || start < 0 || end > text.length() || start > end) {
            return "";
        }
        return text.substring(start, end);
    }

    public static long stringToLong(String text, long defaultValue) {
        try {
            return text == null ? defaultValue : Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static int stringToInteger(String text, int defaultValue) {
        try {
            return text == null ? defaultValue : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** Masks the middle of a message (every other character of its inner half) before it is logged. */
    public static String anonymizeMessage(String message) {
        if (message == null || message.length() < 4) {
            return message;
        }
        char[] chars = message.toCharArray();
        for (int index = chars.length / 4; index < chars.length * 3 / 4; index += 2) {
            chars[index] = '*';
        }
        return new String(chars);
    }
}
