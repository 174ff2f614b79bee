/*
 * Joins strings into one, wrapping each item in an optional prefix and suffix and putting the
 * separator only between items. Every overload converts its input to a String array and ends in
 * the four-argument array version. Null or empty input gives an empty string, and a null
 * separator, prefix or suffix counts as empty.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.List;

public class JoinUtils {
    public static String join(List<String> list, String separator) {
        return join(list, separator, (String) null, (String) null);
    }

    /**
     * Each number goes through String.valueOf, so a null element becomes the text "null".
     */
    public static String join(Integer[] numbers, String separator) {
        if (numbers == null || numbers.length == 0) {
            return "";
        }
        String[] items = new String[numbers.length];
        for (int i = 0; i < numbers.length; i++) {
            items[i] = String.valueOf(numbers[i]);
        }
        return join(items, separator, (String) null, (String) null);
    }

    public static String join(String[] items, String separator) {
        return join(items, separator, (String) null, (String) null);
    }

    public static String join(List<String> list, String separator, String prefix, String suffix) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        return join(list.toArray(new String[0]), separator, prefix, suffix);
    }

    /**
     * Example: items {"a", "b"}, separator ",", prefix "[" and suffix "]" give "[a],[b]"; a single
     * item gives "[a]" with no separator.
     */
    public static String join(String[] items, String separator, String prefix, String suffix) {
        if (items == null || items.length == 0) {
            return "";
        }
        String safeSeparator = NullSafeUtils.nullToEmpty(separator);
        String safePrefix = NullSafeUtils.nullToEmpty(prefix);
        String safeSuffix = NullSafeUtils.nullToEmpty(suffix);
        StringBuilder sb = new StringBuilder();
        sb.append(safePrefix);
        // The first item is written before the loop so the separator falls only between items; a
        // null item is appended as "null".
        sb.append(items[0]);
        sb.append(safeSuffix);
        for (int i = 1; i < items.length; i++) {
            sb.append(safeSeparator);
            sb.append(safePrefix);
            sb.append(items[i]);
            sb.append(safeSuffix);
        }
        return sb.toString();
    }
}
