/*
 * Static helpers that format durations, numbers and dates, and parse timestamp strings. Parsers
 * return a null Date or 0 millis for empty or unparsable input. formatRelativeTime then falls back
 * to showing the raw string. The UTC formatters and parsers fix the zone to UTC; the local
 * formatter and parseChinaTime use the device zone.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeFormatUtil2 {
    /**
     * Example: 3,725,000 ms is 3725 s, which is 1 h, 2 min and 5 s, giving "01:02:05". Hours do
     * not wrap, so 100 h prints "100", and NumberFormat may add grouping separators to large hour
     * counts.
     */
    public static String formatDuration(long durationMs) {
        long totalSeconds = durationMs / 1000L;
        long hours = totalSeconds / 3600L;
        long minutes = (totalSeconds % 3600L) / 60L;
        long seconds = (totalSeconds % 3600L) % 60L;
        return padTwoDigits(hours) + ":" + padTwoDigits(minutes) + ":" + padTwoDigits(seconds);
    }

    public static String formatLocalDate(long timeMillis, String pattern) {
        String actualPattern = pattern;
        // "in" is the language code Java reports for Indonesian; that locale always gets the fixed
        // day/month pattern, and the caller's pattern is ignored.
        if (Locale.getDefault().getLanguage().equals("in")) {
            actualPattern = "dd/MM HH:mm";
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat(actualPattern, Locale.getDefault());
        return dateFormat.format(new Date(timeMillis));
    }

    public static String formatNumber(long number) {
        return NumberFormat.getInstance().format(number);
    }

    public static String formatRelativeTime(Context context, String utcTime) {
        if (TextUtils.isEmpty(utcTime)) {
            return "";
        }
        long millis = parseUtcMillis(utcTime);
        // A 0 result covers both empty and unparsable input; the epoch string itself also parses
        // to 0 and is returned unchanged.
        if (millis == 0L) {
            return utcTime;
        }
        return DateUtils.formatDateTime(context, millis, 131220);
    }

    public static String formatUtcDate(long timeMillis, String pattern) {
        // English locale keeps digits and month names the same on every device.
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.ENGLISH);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat.format(new Date(timeMillis));
    }

    public static String formatUtcMillis(long timeMillis) {
        return formatUtcDate(timeMillis, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    }

    public static String formatUtcSeconds(long timeMillis) {
        return formatUtcDate(timeMillis, "yyyy-MM-dd'T'HH:mm:ss'Z'");
    }

    public static Date parseChinaTime(String timeStr) {
        if (TextUtils.isEmpty(timeStr)) {
            return null;
        }
        // The "+08:00" is matched as literal text only; since no zone is set, the date and time
        // fields are read in the device's default zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'+'08:00", Locale.getDefault());
        try {
            return dateFormat.parse(timeStr);
        } catch (ParseException e) {
            AppLogs.LOG.error("TimeFormatUtil", "ParseException");
            return null;
        }
    }

    public static long parseChinaTimeMillis(String utcTime) {
        if (TextUtils.isEmpty(utcTime)) {
            return 0L;
        }
        Date date = parseChinaTime(utcTime);
        return date != null ? date.getTime() : 0L;
    }

    public static Date parseUtcDate(String utcTime, String pattern) {
        if (TextUtils.isEmpty(utcTime)) {
            return null;
        }
        // Parses in the device locale but the UTC zone, unlike formatUtcDate, which uses English.
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return dateFormat.parse(utcTime);
        } catch (ParseException e) {
            AppLogs.LOG.error("TimeFormatUtil", "ParseException");
            return null;
        }
    }

    public static Date parseUtcMillisDate(String utcTime) {
        return parseUtcDate(utcTime, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    }

    /**
     * Expects the millisecond form, such as 2020-01-02T03:04:05.678Z; input without the fraction
     * fails to parse and returns 0.
     */
    public static long parseUtcMillis(String utcTime) {
        if (TextUtils.isEmpty(utcTime)) {
            return 0L;
        }
        Date date = parseUtcMillisDate(utcTime);
        return date != null ? date.getTime() : 0L;
    }

    public static long parseUtcSeconds(String utcTime) {
        if (TextUtils.isEmpty(utcTime)) {
            return 0L;
        }
        // Expects the form without milliseconds; returns 0 for empty or unparsable input.
        Date date = parseUtcDate(utcTime, "yyyy-MM-dd'T'HH:mm:ss'Z'");
        return date != null ? date.getTime() : 0L;
    }

    /**
     * Example: 5 becomes formatNumber(0) + "5", giving "05" in locale digits; 12 stays "12", and a
     * negative value is not padded.
     */
    private static String padTwoDigits(long value) {
        String formatted = formatNumber(value);
        if (value >= 0 && value < 10L) {
            return formatNumber(0L) + formatted;
        }
        return formatted;
    }
}
