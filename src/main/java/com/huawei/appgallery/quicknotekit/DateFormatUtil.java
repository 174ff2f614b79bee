package com.huawei.appgallery.quicknotekit;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the server's ISO UTC time text in the device's time zone.
 */
public class DateFormatUtil {
    /**
     * Returns the time in the given pattern, or an empty string when the text is empty or can't
     * be parsed.
     */
    public static String format(String isoTime, String pattern) {
        Date date = CommonUtil3.parseIsoDate(isoTime);
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
