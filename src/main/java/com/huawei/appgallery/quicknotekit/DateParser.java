package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Conference times as text: "yyyy/MM/dd HH:mm" with the time, "yyyy/MM/dd" without, in the
 * default time zone; and meeting durations as elapsed time.
 */
public final class DateParser {
    private static final String DATE_PATTERN = "yyyy/MM/dd";

    private static final String DATE_TIME_PATTERN = "yyyy/MM/dd HH:mm";

    private DateParser() {
    }

    /**
     * 0 when the text is empty or does not match the pattern.
     */
    public static long parseToMillis(String text, boolean withTime) {
        if (text == null || text.isEmpty()) {
            return 0L;
        }
        try {
            Date date = new SimpleDateFormat(withTime ? DATE_TIME_PATTERN : DATE_PATTERN, Locale.getDefault())
                .parse(text);
            return date == null ? 0L : date.getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }

    public static String formatTime(long timeMillis, boolean withTime) {
        return new SimpleDateFormat(withTime ? DATE_TIME_PATTERN : DATE_PATTERN, Locale.getDefault())
            .format(new Date(timeMillis));
    }

    /**
     * MM:SS, or H:MM:SS from one hour on.
     */
    public static String formatDuration(long seconds, Context context) {
        return DateUtils.formatElapsedTime(seconds);
    }
}
