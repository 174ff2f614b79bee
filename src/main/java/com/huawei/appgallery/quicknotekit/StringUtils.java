package com.huawei.appgallery.quicknotekit;

import java.util.Locale;

/**
 * Null-safe string helpers of the course, live and conference code.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    public static boolean isNullOrEmpty(String str) {
        return isEmpty(str);
    }

    public static boolean isBlank(String str) {
        return str == null || str.trim().isEmpty();
    }

    /**
     * True when both are null or both hold the same text.
     */
    public static boolean equalsNullSafe(String first, String second) {
        return first == null ? second == null : first.equals(second);
    }

    public static boolean strEquals(String first, String second) {
        return equalsNullSafe(first, second);
    }

    public static String format(String format, Object... args) {
        return String.format(Locale.ROOT, format, args);
    }

    /**
     * The part of text from start to end; an empty string where text is null or the bounds do not fit it.
     */
    public static String substring(String text, int start, int end) {
        if (text == null || start < 0 || end > text.length() || start > end) {
            return "";
        }
        return text.substring(start, end);
    }

    /**
     * The number the text holds, or null where it holds none.
     */
    public static Integer parseInteger(String text) {
        if (text == null) {
            return null;
        }
        try {
            return Integer.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Keeps the first character and stars the rest, e.g. "abcd" gives "a***".
     */
    public static String maskAllButFirst(String text) {
        if (isEmpty(text)) {
            return "";
        }
        StringBuilder masked = new StringBuilder(text.substring(0, 1));
        for (int i = 1; i < text.length(); i++) {
            masked.append('*');
        }
        return masked.toString();
    }

    /**
     * A message fit for the log: every digit, which may belong to an account, phone number or address, is starred.
     */
    public static String anonymizeMessage(String message) {
        if (message == null) {
            return "";
        }
        return message.replaceAll("\\d", "*");
    }
}
