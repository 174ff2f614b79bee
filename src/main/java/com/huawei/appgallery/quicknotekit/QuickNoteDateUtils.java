/*
 * Date and time helpers that work in the device's default time zone and locale. isSameDay,
 * isYesterday and getRelativeDay compare days through toEpochDay, which shifts an instant by the
 * default zone's offset and divides by one day in milliseconds. This way all three agree on where
 * local midnight falls. The formatting helpers build a new formatter on each call, so no formatter
 * is shared between calls.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.format.DateUtils;

import com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.constants.Day;
import com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.constants.WeekDate;
import com.huawei.cloudservice.mediasdk.common.Logger;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * 时间处理类
 *
 */
public class QuickNoteDateUtils extends DateUtils {

    static {
        new HashMap<>();
    }

    private static final WeekDate[] WEEK_DATES = { WeekDate.SUNDAY, WeekDate.MONDAY, WeekDate.TUESDAY,
            WeekDate.WEDNESDAY, WeekDate.THURSDAY, WeekDate.FRIDAY, WeekDate.SATURDAY };

    public static long now() {
        return System.currentTimeMillis();
    }

    public static long parseTimeMillis(String timeStr, String format) throws ParseException {
        // Parses with the default locale and zone. Text that does not match the pattern throws
        // ParseException.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        return sdf.parse(timeStr).getTime();
    }

    public static long getOffsetDifference(TimeZone timeZone1, TimeZone timeZone2, long offset,
        boolean timeZone1InDst, boolean timeZone2InDst) {
        int timeZone1InDstOffset = 0;
        if (timeZone2InDst) {
            timeZone1InDstOffset = timeZone2.getDSTSavings();
        }

        int timeZone2InDstOffset = 0;
        if (timeZone1InDst) {
            timeZone2InDstOffset = timeZone1.getDSTSavings();
        }
        // The result is zone 2's raw offset, plus its DST savings when timeZone2InDst, minus zone
        // 1's raw offset and its savings when timeZone1InDst, plus offset. Example: zone 1 at
        // UTC+1 in DST with one hour of savings, zone 2 at UTC+8 without DST, offset 0: 28,800,000
        // − (3,600,000 + 3,600,000) = 21,600,000 ms, six hours.
        return timeZone2.getRawOffset() + timeZone1InDstOffset
                - (timeZone1.getRawOffset() + timeZone2InDstOffset) + offset;
    }

    public static Integer getDayOfMonth(Date date) {
        // Uses the default zone, so the same Date can give a different day of the month on devices
        // in other zones.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static final String formatHourMinute(long timeMillis) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(timeMillis));
    }

    public static String formatWithPattern(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }

    public static boolean isSameDay(long time, long referenceTime) {
        // The instants must be under 24 hours apart and fall on the same epoch day in the default
        // zone. For example, 23:00 and 01:00 the next morning are two hours apart but on different
        // days, so the result is false.
        long offsetTime = time - referenceTime;
        return offsetTime < TimeUnit.DAYS.toMillis(1) && offsetTime > -TimeUnit.DAYS.toMillis(1)
                && toEpochDay(time) == toEpochDay(referenceTime);
    }

    public static boolean isYesterday(String timeZoneStr) {
        String timeZoneId = timeZoneStr;
        if (timeZoneId.startsWith("(")) {
            // A bracketed id such as "(GMT+08:00)" loses its first and last characters, leaving
            // "GMT+08:00". An id Java does not recognize resolves to GMT.
            timeZoneId = timeZoneId.substring(1, timeZoneId.length() - 1);
        }
        // True only when the calendar day in the default zone is exactly one day after the
        // calendar day in the given zone.
        long nowMillis = System.currentTimeMillis();
        long currentDay = toEpochDay(nowMillis);
        // Example: with the default zone at UTC, at 01:00 on day D, the zone GMT-05:00 is at 20:00
        // on day D−1. dayDiff is then 1, so the result is true.
        long nextDay = (nowMillis + TimeZone.getTimeZone(timeZoneId).getOffset(nowMillis)) / TimeUnit.DAYS.toMillis(1);
        long dayDiff = currentDay - nextDay;
        return dayDiff == 1;
    }

    public static WeekDate getWeekDate(Date date) {
        int dayOfWeek;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, which gives indices 0 to 6 into
        // WEEK_DATES.
        dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (dayOfWeek < 0) {
            dayOfWeek = 0;
        }
        return WEEK_DATES[dayOfWeek];
    }

    public static String formatMonthDay(long timeMillis) {
        // Rebuilt from language and country only, so any script or variant of the default locale
        // is dropped before formatting.
        Locale locale = new Locale(Locale.getDefault().getLanguage(), Locale.getDefault().getCountry());
        SimpleDateFormat spf;
        String result = DateFormat.getDateInstance(DateFormat.MEDIUM, locale).format(timeMillis);
        // The medium date is kept only for a Chinese locale whose result contains the year
        // character; otherwise the short pattern of the same locale is used. If the short format
        // is not a SimpleDateFormat, the cast fails and the medium result is returned.
        if (!locale.toString().contains("zh_") || !result.contains("年")) {
            try {
                spf = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT, locale);
                String datePattern = spf.toPattern();
                spf = new SimpleDateFormat(datePattern, locale);
                result = spf.format(timeMillis);
            } catch (Exception e) {
                Logger.e("get month day error", "");
            }
        }
        return result;
    }

    public static String formatDateRange(long startTimeMillis, long endTimeMillis) {
        StringBuilder result = new StringBuilder();
        // On the same day, the end shows only hours and minutes after the start text, as in
        // "-14:30". Across days, both ends go through DateParser.formatTime.
        if (isSameDay(startTimeMillis, endTimeMillis)) {
            result.append(DateParser.formatTime(startTimeMillis, true));
            result.append("-");
            result.append(formatHourMinute(endTimeMillis));
        } else {
            result.append(DateParser.formatTime(startTimeMillis, true));
            result.append("-");
            result.append(DateParser.formatTime(endTimeMillis, true));
        }
        return result.toString();
    }

    /**
     * Compares calendar days in the default zone. Only a difference of exactly one day gives
     * YESTERDAY or TOMORROW.
     */
    public static Day getRelativeDay(long targetTimeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Both instants go through toEpochDay, so local calendar days are compared; the Calendar
        // only carries the millisecond values.
        long currentDay = toEpochDay(calendar.getTimeInMillis());
        calendar.setTimeInMillis(targetTimeMillis);
        long targetDay = toEpochDay(calendar.getTimeInMillis());

        if (currentDay - targetDay == 1) {
            return Day.YESTERDAY;
        }
        if (targetDay - currentDay == 1) {
            return Day.TOMORROW;
        }
        return Day.OTHER;
    }

    private static long toEpochDay(long timeMillis) {
        TimeZone timeZone = TimeZone.getDefault();
        long offset = timeZone.getOffset(timeMillis);
        // Example: in UTC+8, 16:30 UTC becomes 00:30 of the next date after adding 28,800,000 ms,
        // so it counts toward the next day. The offset is taken at the instant itself, so any
        // daylight saving in force then is included.
        return (timeMillis + offset) / TimeUnit.DAYS.toMillis(1);
    }
}
