/*
 * Converts between the device clock, "yyyy-MM-dd HH:mm:ss" UTC strings and display text formatted
 * for the device. getUtcTimeString makes UTC text by shifting local time by the zone offset.
 * formatUtcToLocal and parseUtcToMillis parse such strings with an explicit UTC zone and fall back
 * to the current time when parsing fails. Display formatting reads the application context and
 * switches on layout direction.
 */
package com.huawei.appgallery.drive.docs.utils;

import android.content.Context;

import com.huawei.appgallery.quicknotekit.AppContext;
import com.huawei.appgallery.quicknotekit.DriveDocsLogger;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Time utilities.
 */
public final class TimeUtil {
    /**
     * get utc time
     * @return utc time
     */
    public static String getUtcTimeString() {
        // Current time shifted back by raw offset plus any DST savings in effect, formatted in the default zone.
        // For UTC+8 without DST, 16:00 local gives "08:00:00".
        Calendar cal = Calendar.getInstance();
        long milliseconds = new Date().getTime();
        cal.setTime(new Date(milliseconds));
        TimeZone timeZone = cal.getTimeZone();
        int offset = timeZone.getRawOffset();

        // DST savings are added only when the current instant is in daylight time. For example, a
        // UTC+1 zone with a one-hour summer shift gives offset 3600000 and dstoff 3600000, so the
        // time moves back two hours.
        int dstoff = timeZone.inDaylightTime(cal.getTime()) ? timeZone.getDSTSavings() : 0;

        DriveDocsLogger.info("TimeUtil", "offset:" + offset + " dstoff:" + dstoff);

        Calendar cal2 = Calendar.getInstance();
        cal2.add(Calendar.MILLISECOND, -(offset + dstoff));

        // Locale.US keeps ASCII digits in the output whatever the device locale is.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

        return sdf.format(cal2.getTime());
    }

    /**
     * get date
     * @param timeStamp time
     * @return date
     */
    public static String formatDateTime(final long timeStamp) {
        // Uses the default locale and default date and time styles, so the text varies with device
        // settings.
        return DateFormat.getDateTimeInstance().format(new Date(timeStamp));
    }

    /**
     * get date
     * @param time time
     * @param timeFormat format
     * @return string
     */
    public static String formatRelativeDate(long time, SimpleDateFormat timeFormat) {

        Date date = new Date(time);
        String toDate;

        Context context = AppContext.getAppContext();
        // A missing application context yields "" rather than an exception.
        if (null == context) {
            return "";
        }

        // Layout direction 1 is right-to-left. In that case the system date format plus "HH:mm" is
        // wrapped on both sides in U+202B, the right-to-left embedding character.
        if (context.getResources().getConfiguration().getLayoutDirection() == 1) {
            java.text.DateFormat dateFormatUtils = android.text.format.DateFormat.getDateFormat(context);
            String toDateFloat = "\u202b";
            toDate = toDateFloat + dateFormatUtils.format(date) + " " + new SimpleDateFormat("HH:mm").format(date) + toDateFloat;
        } else {
            // Left-to-right layouts delegate to HiDiskCommonUtil.formatDateByLocale.
            toDate = HiDiskCommonUtil.formatDateByLocale(new Date(time));
        }

        return toDate;
    }

    /**
     * format utc to local
     * @param utcTime time
     * @return string
     */
    public static String formatUtcToLocal(String utcTime) {
        Date date = null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // Parsing in UTC gives the true instant, so midnight UTC later shows as 02:00 on a UTC+2
        // device.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            date = format.parse(utcTime);
        } catch (ParseException e) {
            DriveDocsLogger.error("TimeUtil", "getFormatTimeBySystem(String): ParseException");
        }
        // Unparseable text falls back to now, so callers get the current time rather than an
        // error.
        if (null == date) {
            date = new Date();
        }
        SimpleDateFormat transForm = new SimpleDateFormat("yyyy/M/d HH:mm:ss", Locale.US);
        return formatRelativeDate(date.getTime(), transForm);
    }

    /**
     * get utc time long
     * @param time time
     * @return time
     */
    public static long parseUtcToMillis(String time) {
        // Null returns 0 and unparseable text returns the current millis; otherwise the result is
        // epoch milliseconds for the UTC wall time given.
        if (time == null) {
            DriveDocsLogger.info("TimeUtil", "getStringTimeToLong time is null");
            return 0L;
        }
        Date date = null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            date = format.parse(time);
        } catch (ParseException error) {
            DriveDocsLogger.error("TimeUtil", "getStringTimeToLong Parse Exception: " + "ParseException");
        }
        if (null == date) {
            date = new Date();
        }

        return date.getTime();
    }

}
