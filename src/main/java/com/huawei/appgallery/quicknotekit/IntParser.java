/*
 * Parses a decimal int, returning the fallback for null or unparsable input such as "12a" or an
 * out-of-range value, logging the bad string.
 */
package com.huawei.appgallery.quicknotekit;

public class IntParser {
    public static int parseIntOrDefault(String value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            QuickCardLog.error("NumUtils",
                "NumberFormatException, parse string is " + value);
            return defaultValue;
        }
    }
}
