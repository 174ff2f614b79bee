/*
 * Parses a float, falling back to the default only on NumberFormatException; a null value throws
 * NullPointerException instead.
 */
package com.huawei.quickcard.utils;

public class FloatUtils {
    public static float parseFloatOrDefault(String value, float defaultValue) {
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
