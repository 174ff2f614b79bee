/*
 * Static helpers that turn epoch milliseconds into a "yyyy-MM-dd HH:mm:ss" string, parse date text
 * into a millisecond string, step a "yyyy-MM-dd'T'HH:mm:ssz" timestamp back by 24 hours, and test
 * whether a timestamp lies within the last 24 hours. Each call builds its own SimpleDateFormat
 * with the default locale, so no formatter instance is shared between calls or threads.
 */
package com.huawei.sns.util;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    private static final String TAG = "TimeUtils";

    public static String getFixedCode() {
        return "7D8F";
    }

    /**
     * Formats in the device's default time zone, so the same timestamp yields different text on
     * devices set to different zones.
     */
    public static String formatTimestamp(long timestamp) {
        Date date = new Date(timestamp);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(date);
    }

    public static String parseDefaultTime(final String time) {
        return parseTime(time, "yyyy-MM-dd'T'HH:mm:ssz");
    }

    /**
     * Has three outcomes callers must tell apart: null when either argument is empty, the epoch
     * milliseconds as a decimal string on success, and an empty string when parsing throws
     * ParseException.
     */
    public static String parseTime(final String time, final String pattern) {
        if (TextUtils.isEmpty(time) || TextUtils.isEmpty(pattern)) {
            return null;
        }

        SimpleDateFormat formater = new SimpleDateFormat(pattern, Locale.getDefault());
        Date parseTime;
        String ret = "";
        try {
            parseTime = formater.parse(time);
            ret = String.valueOf(parseTime != null ? parseTime.getTime() : 0);
        } catch (ParseException e) {
            HwsnsLogger.error(TAG, "TimeUtils getTime Exception. time=" + time);
        }

        return ret;
    }

    /**
     * @param formatTime format like "yyyy-MM-dd'T'HH:mm:ssz"
     */
    public static String getPreviousDay(String formatTime) {
        String defaultDate = "2000-01-01 00:00:00";
        try {
            // today
            Date date;
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssz", Locale.getDefault());
            date = format.parse(formatTime);

            // Steps back a fixed 86,400,000 ms (24 × 60 × 60 × 1000) rather than one calendar day;
            // the int product fits because it is below Integer.MAX_VALUE.
            long time = date.getTime();
            // previous day
            long previousDay = time - 1000 * 60 * 60 * 24;

            date.setTime(previousDay);

            return format.format(date);
        } catch (ParseException e) {
            HwsnsLogger.error(TAG, "parse time error!");
        }
        // Reached only after a ParseException; this fallback uses a space-separated layout, not
        // the 'T' and zone layout the method returns on success.
        return defaultDate;
    }

    /**
     * 时间是否在一天内
     *
     * @param timeStamp 需要检查的时间
     * @return true 是一天内，false 已经超过一天
     */
    public static boolean isWithinOneDay(long timeStamp) {
        // 86400000L is 24 hours in milliseconds; a timestamp in the future gives a negative
        // difference and so also counts as within one day.
        long amountTime = System.currentTimeMillis() - timeStamp;
        return amountTime < 86400000L;
    }
}
