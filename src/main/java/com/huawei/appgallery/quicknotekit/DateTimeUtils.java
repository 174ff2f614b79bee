package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Times sent by the feedback server ("yyyy-MM-dd HH:mm:ss", in UTC), shown in the device's zone.
 */
public final class DateTimeUtils {
    private static final String SERVER_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private DateTimeUtils() {
    }

    /**
     * Whether the server time falls on today's date in the device's zone; unparseable text is not
     * today.
     */
    public static boolean isToday(String time, Context context) {
        Date date = parseServerTime(time);
        if (date == null) {
            return false;
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        day.setTimeZone(TimeZone.getDefault());
        return day.format(date).equals(day.format(new Date()));
    }

    /**
     * The server time in the device's zone, in the given pattern; unparseable text is returned
     * unchanged.
     */
    public static String formatTime(String time, String pattern, Context context) {
        Date date = parseServerTime(time);
        if (date == null) {
            return time;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(TimeZone.getDefault());
        return format.format(date);
    }

    private static Date parseServerTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(SERVER_PATTERN, Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(time);
        } catch (ParseException e) {
            return null;
        }
    }
}
