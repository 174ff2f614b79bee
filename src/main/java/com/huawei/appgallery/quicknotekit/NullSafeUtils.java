/*
 * Turns a null string or string array into an empty string or a new zero-length array. Non-null
 * input is returned unchanged.
 */
package com.huawei.appgallery.quicknotekit;

public class NullSafeUtils {
    public static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    public static String[] nullToEmptyArray(String[] values) {
        return values == null ? new String[0] : values;
    }
}
