/*
 * Checks integers against small regular-expression patterns and logs an error for each rejected
 * value.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.regex.Pattern;

public class RegexUtils {
    public static boolean matches(String regex, String input) {
        // A new Pattern is compiled on every call, and the whole input must match.
        return Pattern.compile(regex).matcher(input).matches();
    }

    public static boolean isAvailableDisplayAt(int i) {
        // Only a single digit from 0 to 6 passes; negatives fail because of the minus sign.
        boolean matched = matches("^[0-6]{1}$", String.valueOf(i));
        if (!matched) {
            AppLogger.error("RexUtils", "isAvailableDisplayAt false");
        }
        return matched;
    }

    public static boolean isAvailableAdmin(int i) {
        // The class also admits a comma, but an int never prints one, so only 0 and 1 pass.
        boolean matched = matches("^[0,1]{1}$", String.valueOf(i));
        if (!matched) {
            AppLogger.error("RexUtils", "isAvailableAdmin false");
        }
        return matched;
    }
}
