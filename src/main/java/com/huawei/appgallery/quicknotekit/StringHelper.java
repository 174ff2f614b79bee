/*
 * Static pass-through: each of the three methods returns the matching StringEncoder transform of
 * the source string unchanged.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * String Helper
 */
public class StringHelper {

    public static String transformPrimary(String source) {
        return StringEncoder.transformPrimary(source);
    }

    public static String transformSecondary(String source) {
        return StringEncoder.transformSecondary(source);
    }

    public static String transformTertiary(String source) {
        return StringEncoder.transformTertiary(source);
    }

}
