package com.huawei.appgallery.quicknotekit;

import java.text.NumberFormat;

/**
 * toolClass for number Format
 */
public class BadgeNumberFormat {
    private static final String TAG = "vg0";

    private static final int BADGENUMBER = 99;

    /**
     * Set a badge,number is int value
     * e.g
     * number = 94 set badge as "94"
     * number = 100 set badge as "99+"
     *
     * @param number badge number
     * @return localize format badge number
     */
    public static String formatBadgeCount(int number) {
        try {
            NumberFormat format = NumberFormat.getInstance();
            // Above 99 the badge is the localized 99 plus "+", e.g. 100 gives "99+"; 94 gives
            // "94"; zero and negatives are formatted as given.
            return (number > BADGENUMBER) ? (format.format(Long.valueOf(BADGENUMBER)) + "+")
                : format.format(Double.valueOf(number));
        } catch (Exception e) {
            LogUtil.error(TAG, "NumLocalization exception");
            // Callers receive null when formatting fails.
            return null;
        }
    }
}
