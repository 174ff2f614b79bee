package com.huawei.sns.ui.widget;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Writes counts and positions in the digits of the user's locale (Arabic-Indic digits in
 * Arabic, for example).
 */
public final class CountFormatter {
    private CountFormatter() {
    }

    public static String format(long number) {
        return NumberFormat.getInstance(Locale.getDefault()).format(number);
    }

    /**
     * A whole number given as text is localized; any other text is returned as it is.
     */
    public static String format(String number) {
        if (number == null) {
            return "";
        }
        try {
            return format(Long.parseLong(number.trim()));
        } catch (NumberFormatException e) {
            return number;
        }
    }
}
