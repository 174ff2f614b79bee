package com.huawei.appgallery.quicknotekit;

import java.util.Locale;

/**
 * Tells which date style the device language takes on the conference booking card. Each check
 * looks at the language of the default locale only, so "de_AT" and "de_DE" answer alike. A
 * language that no check names falls back to the caller's default pattern.
 */
public final class DateFormatHelper {
    private DateFormatHelper() {
    }

    private static boolean isLanguage(String... languages) {
        String current = Locale.getDefault().getLanguage();
        for (String language : languages) {
            if (language.equals(current)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Numeric month and day.
     */
    public static boolean usesMonthSlashDayStyle() {
        return isLanguage("zh", "ja", "ko");
    }

    /**
     * Day, dot and full month.
     */
    public static boolean usesDayDotFullMonthStyle() {
        return isLanguage("de", "da", "nb", "no", "fi");
    }

    /**
     * Day "de" month "de", the Spanish way.
     */
    public static boolean usesDeDateStyle() {
        return isLanguage("es");
    }

    /**
     * The same "de" style, the Portuguese way.
     */
    public static boolean usesAltDeDateStyle() {
        return isLanguage("pt");
    }

    /**
     * Day and full month.
     */
    public static boolean usesDayFullMonthStyle() {
        return isLanguage("fr", "it", "nl", "ru", "pl", "ro", "el", "uk");
    }

    /**
     * Day, dot, full month and a comma.
     */
    public static boolean usesDayDotFullMonthCommaStyle() {
        return isLanguage("cs", "sk");
    }

    /**
     * Day, short weekday and short month.
     */
    public static boolean usesDayWeekdayMonthStyle() {
        return isLanguage("hr", "sr");
    }

    /**
     * Day, short month and short weekday.
     */
    public static boolean usesDayMonthWeekdayStyle() {
        return isLanguage("sl");
    }

    /**
     * The same order without a space after the month's comma.
     */
    public static boolean usesDayMonthWeekdayCompactStyle() {
        return isLanguage("et");
    }

    /**
     * Short weekday first, then day and short month.
     */
    public static boolean usesWeekdayDayMonthStyle() {
        return isLanguage("lv", "lt");
    }
}
