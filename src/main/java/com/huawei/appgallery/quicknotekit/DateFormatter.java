/*
 * Builds a locale-aware date string with the weekday for a timestamp. formatLocalDate returns an
 * empty string when there is no current activity. Otherwise a fixed pattern is chosen by the
 * default locale's language, and any language not listed falls back to the platform's date
 * formatting with the date, year and weekday shown.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import java.util.Date;
import java.util.Locale;

/**
 * Utility class provides method to get formatted date string.
 */
public class DateFormatter {
    private static String formatTime(long timeStamp) {
        Context context = ApplicationWrapper.getInstance().getContext();
        int dateFormat = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR
                | DateUtils.FORMAT_SHOW_WEEKDAY;
        // Used only for languages without a fixed pattern; the flags ask for date, year and
        // weekday but no time of day.
        return DateUtils.formatDateTime(context, timeStamp, dateFormat);
    }

    private static String formatDate(Date date) {
        String language = Locale.getDefault().getLanguage();
        switch (language) {
            case "zh":
                return formatWithPattern(date, "yyyy/MM/dd EEEE");
            // German, Romanian, Slovenian, Latvian, Bulgarian, Bosnian, Serbian.
            case "de":
            case "ro":
            case "sl":
            case "lv":
            case "bg":
            case "bs":
            case "sr":
                return formatWithPattern(date, "EEEE, dd.MM.yyyy");
            case "sw":
                return formatWithPattern(date, "EEEE, MM/dd/yyyy");
            case "en":
            case "pt":
                return formatWithPattern(date, "EEEE, dd/MM/yyyy");
            default:
                break;
        }
        return formatTime(date.getTime());
    }

    private static String formatWithPattern(Date date, String pattern) {
        CharSequence format = DateFormat.format(pattern, date);
        // A CharSequence from DateFormat.format that is not a String yields an empty string
        // instead of its text.
        return (format instanceof String) ? (String) format : "";
    }

    /**
     * Get formatted local date which matches local language.
     */
    public static String formatLocalDate(long timestamp) {
        // Without a current activity the result is empty, whatever the timestamp.
        if (AppStateUtils.getCurrentActivity() == null) {
            return "";
        }
        Date date = new Date(timestamp);
        return formatDate(date);
    }
}
