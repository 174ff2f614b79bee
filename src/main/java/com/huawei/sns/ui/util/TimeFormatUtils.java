/*
 * Turns timestamps into display strings chosen by their distance from now: another year gives a
 * long date, today the clock time, yesterday a localized word, the same Monday-first week a
 * weekday, and anything else a short date. Clock text comes from the system time format. Languages
 * containing "zh" in 12-hour mode instead get a day-period word before a 12-hour time. The class
 * also parses time strings and keeps two static fields shared by the throttle checks.
 */
package com.huawei.sns.ui.util;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsResource;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class TimeFormatUtils {
    /**
     * Shared by isThrottled and isThrottledForKey, so a call to either restarts the other's
     * window; starting at 0 lets the first call pass for any interval below the current epoch
     * time.
     */
    private static long lastCheckTime = 0;
    /**
     * Starts at -1, so a first keyed call with any other key counts as a key change.
     */
    private static int lastKey = -1;

    /**
     * Counts calendar-day boundaries, not 24-hour spans. It subtracts day-of-year values and, only
     * when smdate's year is earlier, adds the length of each year from smdate's year up to the one
     * before bdate's. Example: Dec 31 2023 (day 365) to Jan 1 2024 (day 1) gives 1 - 365 + 365 =
     * 1.
     */
    private static int daysBetween(Date smdate, Date bdate) {
        Calendar cal = new GregorianCalendar();
        cal.setTime(smdate);
        Calendar cal1 = new GregorianCalendar();
        cal1.setTime(bdate);
        int between_days = cal1.get(Calendar.DAY_OF_YEAR) - cal.get(Calendar.DAY_OF_YEAR);
        int endYear = cal1.get(Calendar.YEAR);
        if (cal.get(Calendar.YEAR) < endYear) {
            do {
                between_days += cal.getActualMaximum(Calendar.DAY_OF_YEAR);
                cal.add(Calendar.YEAR, 1);
            } while (cal.get(Calendar.YEAR) != endYear);
        }
        return between_days;
    }

    public static String formatTimestamp(Context context, long timestamp) {
        Calendar nowCal = GregorianCalendar.getInstance();
        Calendar timestampCal = GregorianCalendar.getInstance();
        timestampCal.setTimeInMillis(timestamp);

        if (timestampCal.get(Calendar.YEAR) != nowCal.get(Calendar.YEAR)) {
            return formatLongDate(timestamp) + "  " + formatClock(timestamp);
        }

        if (timestampCal.get(Calendar.YEAR) == nowCal.get(Calendar.YEAR)
                && timestampCal.get(Calendar.DAY_OF_YEAR) == nowCal.get(Calendar.DAY_OF_YEAR)) {
            return formatClock(timestamp);
        }

        // Yesterday is found only inside the current year; on Jan 1, a Dec 31 timestamp has
        // already taken the other-year branch and shows a full date.
        if (timestampCal.get(Calendar.YEAR) == nowCal.get(Calendar.YEAR)
                && timestampCal.get(Calendar.DAY_OF_YEAR) != nowCal.get(Calendar.DAY_OF_YEAR)
                && (timestampCal.get(Calendar.DAY_OF_YEAR) - nowCal.get(Calendar.DAY_OF_YEAR)) == -1) {
            return context.getString(SnsResource.sns_yesterday) + "  " + formatClock(timestamp);
        }

        // Reached after today and yesterday are ruled out, so this covers other days of the
        // current Monday-to-Sunday week, later ones included.
        if (timestampCal.get(Calendar.YEAR) == nowCal.get(Calendar.YEAR)
                && isSameWeek(timestampCal, nowCal)
                && timestampCal.get(Calendar.DAY_OF_YEAR) != nowCal.get(Calendar.DAY_OF_YEAR)) {
            return formatDateOnly(context, timestamp) + "  " + formatClock(timestamp);
        }
        // Remaining same-year dates outside this week get month and day without the year.
        return formatDateShort(timestamp) + "  " + formatClock(timestamp);
    }

    public static String formatConversationTime(String time) {
        if (time == null) {
            return null;
        }

        long workTime = 0;
        try {
            // An unparseable string is logged and treated as 0, the epoch, which then formats as a
            // long date because its year differs from now.
            workTime = Long.parseLong(time);
        } catch (NumberFormatException e) {
            HwsnsLogger.warn("UITimeUtils", "dateFormatForConversation NumberFormatException");
        }
        Date nowTime = new Date();
        Date workTimeDate = new Date(workTime);
        int days = daysBetween(workTimeDate, nowTime);
        Context context = AppContext2.getAppContext();

        Calendar nowCal = new GregorianCalendar();
        Calendar workCal = new GregorianCalendar();
        workCal.setTime(new Date(workTime));

        if (workCal.get(Calendar.YEAR) != nowCal.get(Calendar.YEAR)) {
            return formatLongDate(workTime);
        }

        // Unlike formatTimestamp, only today's entries carry a clock time; the other branches
        // return the date part alone.
        if (days == 0) {
            return formatClock(workTime);
        } else if (days == 1) {
            return context.getString(SnsResource.sns_yesterday);
        }

        if (isSameWeek(workCal, nowCal)) {
            return formatDateOnly(context, workTime);
        }
        return formatDateShort(workTime);
    }

    /**
     * The window runs from the last accepted call. A call is accepted (returns false) and restarts
     * the window only when more than interval ms have passed; rejected calls leave it unchanged.
     * With interval 500, calls at 1000, 1300 and 1600 give false, true, false. The absolute
     * difference lets a clock set back by more than interval also open a new window.
     */
    public static boolean isThrottled(long interval) {
        long now = System.currentTimeMillis();
        if (Math.abs(now - lastCheckTime) > interval) {
            lastCheckTime = now;
            return false;
        } else {
            return true;
        }
    }

    public static boolean isThrottledForKey(long interval, int key) {
        long now = System.currentTimeMillis();
        // A key different from the previous call's is always accepted and restarts the window.
        if (key != lastKey) {
            lastKey = key;
            lastCheckTime = now;
            return false;
        }
        if (Math.abs(now - lastCheckTime) > interval) {
            lastCheckTime = now;
            return false;
        } else {
            return true;
        }
    }

    // The window is five minutes (300000 ms).
    public static boolean isOutOfWindow(long curSyncTime, long now, long lastSyncTime) {
        // A negative lastSyncTime means only curSyncTime is checked; otherwise both must be at
        // least 300000 ms old. Example: now 1000000, curSyncTime 600000 and lastSyncTime 800000
        // give false, since the last sync is only 200000 ms old.
        if (lastSyncTime < 0) {
            return !((now - curSyncTime) < 300000L);
        }
        return !(((now - curSyncTime) < 300000L)
                || ((now - lastSyncTime) < 300000L));
    }

    /**
     * Requires the same year, then compares WEEK_OF_YEAR with Monday as first day; both passed
     * calendars keep that first-day setting afterwards.
     */
    private static boolean isSameWeek(Calendar self, Calendar other) {
        if (other.get(Calendar.YEAR) != self.get(Calendar.YEAR)) {
            return false;
        }

        self.set(
            self.get(Calendar.YEAR), self.get(Calendar.MONTH), self.get(Calendar.DAY_OF_MONTH)
        );

        other.set(
            other.get(Calendar.YEAR), other.get(Calendar.MONTH), other.get(Calendar.DAY_OF_MONTH)
        );

        // Set before the WEEK_OF_YEAR reads, so a Sunday falls in the week that began the Monday
        // before it.
        other.setFirstDayOfWeek(Calendar.MONDAY);
        self.setFirstDayOfWeek(Calendar.MONDAY);

        boolean isSameWeek = other.get(Calendar.WEEK_OF_YEAR) == self.get(Calendar.WEEK_OF_YEAR);
        return isSameWeek;
    }

    private static String formatLongDate(long timestamp) {
        Context context = AppContext2.getAppContext();
        // Languages containing "zh" get the system long date format; others get a numeric date
        // with the year.
        if (Locale.getDefault().getLanguage().toLowerCase(Locale.getDefault()).contains("zh")) {
            java.text.DateFormat df = DateFormat.getLongDateFormat(context);
            return ((SimpleDateFormat) df).format(timestamp);
        }

        int flags = DateUtils.FORMAT_NUMERIC_DATE
                | DateUtils.FORMAT_SHOW_YEAR
                | DateUtils.FORMAT_SHOW_DATE;
        return DateUtils.formatDateTime(context, timestamp, flags);
    }

    private static String formatDateOnly(Context context, long timestamp) {
        return DateUtils.formatDateTime(context, timestamp, DateUtils.FORMAT_SHOW_WEEKDAY);
    }

    public static String formatDate(long timestamp) {
        return DateUtils.formatDateTime(
                AppContext2.getAppContext(),
                timestamp,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR
        );
    }

    /**
     * Empty input gives null but unparseable input gives an empty string; success gives month and
     * day without year, then the clock time.
     */
    public static String formatOfflineTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }

        long timestamp = 0l;
        String result;
        try {
            timestamp = Long.parseLong(time);
            result = formatDate(timestamp) + " " + formatClock(timestamp);
        } catch (NumberFormatException e) {
            HwsnsLogger.warn("UITimeUtils", "formatTimeAtOffLine NumberFormatException");
            result = "";
        }
        return result;
    }

    /**
     * Expects a date-time followed by a time zone; empty or unparseable text yields 0 rather than
     * an error.
     */
    public static Long parseTime(String timeText) {
        if (TextUtils.isEmpty(timeText)) {
            return 0l;
        }
        SimpleDateFormat simpleDateFormat =
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssz", Locale.getDefault());
        long timestamp = 0l;
        try {
            Date timeStamp = simpleDateFormat.parse(timeText);
            if (timeStamp != null) {
                timestamp = timeStamp.getTime();
            }
        } catch (ParseException e) {
            HwsnsLogger.warn("UITimeUtils", "TimeUtils getTime Exception. time=" + timeText);
        }
        return timestamp;
    }

    private static String formatDateShort(long timestamp) {
        Context context = AppContext2.getAppContext();
        String language = Locale.getDefault().getLanguage();

        int flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR;
        if (!language.toLowerCase(Locale.getDefault()).contains("zh")) {
            flags |= DateUtils.FORMAT_NUMERIC_DATE;
        }
        return DateUtils.formatDateTime(context, timestamp, flags);
    }

    /**
     * In effect subtracts 12 from any hour above 12: 13-23 become 1-11, 0 stays 0 and 12 stays 12,
     * so 15 gives "3".
     */
    private static String toHour12(long hour) {
        if (hour >= 10L
                && ((hour > 12L && hour < 22L) || hour >= 22L)) {
            hour -= 12L;
        }
        return String.valueOf(hour);
    }

    // time holds minutes since midnight.
    public static String formatTimeOfDay(String time) {
        Context context = AppContext2.getAppContext();
        long workTime = 0;
        try {
            workTime = Long.parseLong(time);
        } catch (NumberFormatException e) {
            HwsnsLogger.warn("UITimeUtils", "getTimePositionInDay error, time to String error");
        }
        // Example: 615 gives hour 10 and minute 15; a parse failure leaves 0, shown as midnight.
        long hour = workTime / 60L;
        long minute = workTime % 60L;
        Calendar cal = Calendar.getInstance();
        // Only hour and minute come from the input; the result is printed in the user's system
        // time format, 12- or 24-hour.
        cal.set(1970, Calendar.FEBRUARY, 1, (int) hour, (int) minute);
        java.text.DateFormat timeFormat = DateFormat.getTimeFormat(context);
        return ((SimpleDateFormat) timeFormat).format(cal.getTimeInMillis());
    }

    /**
     * Pads single digits: 5 becomes "05".
     */
    private static String padTwoDigits(long value) {
        return value < 10L ? "0" + value : String.valueOf(value);
    }

    private static String formatClock(long timestamp) {
        Context context = AppContext2.getAppContext();
        boolean is24HourFormat = DateFormat.is24HourFormat(context);
        String language = Locale.getDefault().getLanguage();

        if (!is24HourFormat && language.toLowerCase(Locale.getDefault()).contains("zh")) {
            return formatDayPeriod(timestamp);
        }

        java.text.DateFormat timeFormat = DateFormat.getTimeFormat(context);
        return ((SimpleDateFormat) timeFormat).format(timestamp);
    }

    private static String formatDayPeriod(long timestamp) {
        Context ctx = AppContext2.getAppContext();

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);
        final long hourOfDay = cal.get(Calendar.HOUR_OF_DAY);
        final long minute = cal.get(Calendar.MINUTE);
        final long minuteOfDay = hourOfDay * 60L + minute;

        String hour = toHour12(hourOfDay);
        String minStr = padTwoDigits(minute);

        String period;

        // Buckets by minute of day, upper bounds exclusive: before 1:00 and from 23:00 are both
        // sns_midnight, 1:00-6:59 early morning, 7:00-8:59 sns_morning_time, 9:00-10:59
        // sns_morning, 11:00-12:59 noon, 13:00-16:59 afternoon, 17:00-18:59 toward evening and
        // 19:00-22:59 evening. Example: 14:05 is 845 minutes, under 1020, so afternoon.
        if (minuteOfDay < 60L) {
            period = ctx.getResources().getString(SnsResource.sns_midnight);
        } else if (minuteOfDay < 60L * 7) {
            period = ctx.getResources().getString(SnsResource.sns_early_morning);
        } else if (minuteOfDay < 60L * 9) {
            period = ctx.getResources().getString(SnsResource.sns_morning_time);
        } else if (minuteOfDay < 60L * 11) {
            period = ctx.getResources().getString(SnsResource.sns_morning);
        } else if (minuteOfDay < 60L * 13) {
            period = ctx.getResources().getString(SnsResource.sns_noon);
        } else if (minuteOfDay < 60L * 17) {
            period = ctx.getResources().getString(SnsResource.sns_afternoon);
        } else if (minuteOfDay < 60L * 19) {
            period = ctx.getResources().getString(SnsResource.sns_toward_evening);
        } else if (minuteOfDay < 60L * 23) {
            period = ctx.getResources().getString(SnsResource.sns_evening);
        } else {
            period = ctx.getResources().getString(SnsResource.sns_midnight);
        }

        // The period word is joined to the time with no space: 14:05 gives the afternoon string
        // followed by "2:05".
        return period + hour + ":" + minStr;

    }
}
