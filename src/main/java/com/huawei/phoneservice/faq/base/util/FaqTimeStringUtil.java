package com.huawei.phoneservice.faq.base.util;

import android.content.Context;
import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the feedback pages in the user's locale.
 */
public final class FaqTimeStringUtil {
    private static final String SOURCE_PATTERN = "yyyy-MM-dd HH:mm";

    private FaqTimeStringUtil() {
    }

    /**
     * Rewrites a "yyyy-MM-dd HH:mm" date in the locale's numeric date and time form; text in any
     * other form is returned unchanged.
     */
    public static String formatDateString(String dateText, Context context) {
        if (dateText == null || context == null) {
            return dateText;
        }
        Date date;
        try {
            date = new SimpleDateFormat(SOURCE_PATTERN, Locale.ROOT).parse(dateText);
        } catch (ParseException e) {
            return dateText;
        }
        return DateUtils.formatDateTime(context, date.getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR
                | DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_SHOW_TIME);
    }
}
