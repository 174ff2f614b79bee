/*
 * Formats an int with the default locale's NumberFormat and, when asked, caps values above 99 as
 * the localized 99 followed by "+"; formatNumber always asks for the cap.
 */
package com.huawei.sns.logic.chat;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;

import java.text.NumberFormat;

public class NumberFormatUtil {
    public static String formatNumber(int value) {
        return formatNumberWithPlus(value, true);
    }

    public static String formatNumberWithPlus(int value, boolean addPlus) {
        try {
            NumberFormat format = NumberFormat.getInstance();
            // Example: 150 with addPlus gives "99+"; 150 without it, or -5, is formatted
            // unchanged.
            if (value <= 99 || !addPlus) {
                return format.format((double) value);
            }
            return format.format(99L) + "+";
        } catch (Throwable exception) {
            HwsnsLogger.info("NumLocalization", "NumLocalization exception");
            // Any failure is logged and yields null, so callers must handle a null result.
            return null;
        }
    }
}
