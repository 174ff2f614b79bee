/*
 * Formats a number with the default locale's number format (for example, 1234.5 becomes 1,234.5 in
 * English) and returns an empty string for null.
 */
package com.huawei.appgallery.drive.docs.utils;

import java.text.NumberFormat;

/**
 * 数字格式化
 *
 */
public class NumberFormatUtil {
    /**
     * 数字格式化
     *
     * @param number Object.
     * @return String.
     */
    public static String formatNumber(Object number) {
        if (number == null) {
            return "";
        }
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        return numberFormat.format(number);
    }
}
