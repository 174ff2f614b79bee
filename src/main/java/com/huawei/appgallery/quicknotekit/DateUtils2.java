/*
 * Converts between "yyyy-MM-dd HH:mm" time strings, epoch milliseconds and short "HH:mm" display
 * strings, using the default zone, UTC or a given time zone. Conference start times are read as
 * UTC strings and reformatted in the display zone through convertDateFormat, while time ranges and
 * formatHourMinute work in the device's default zone. Each method builds its own SimpleDateFormat
 * on every call. Parse or format failures are logged and replaced by a fallback value (0, "--", ""
 * or the input itself) instead of being thrown. getRoundedReminderTime rounds the current time
 * forward to a half-hour mark at least 15 minutes ahead.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.appgallery.linknow.business.conference.modle.ConfInfo;
import com.huawei.cloudservice.appgallery.linknow.business.conference.modle.RemindCardConfListInfo;
import com.huawei.cloudservice.mediasdk.common.Logger;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

/**
 * 日期工具类
 *
 */
public class DateUtils2 {
    /**
     * 日志tag
     */
    private static final String LOG_TAG = "qx0";

    /**
     * String转时间戳
     *
     * @param startTime 时间
     * @return 时间戳
     */
    public static Long parseDateToMillis(String startTime) {
        // Starts at 0, so an unparseable string yields 0 instead of an exception. Parsing uses the
        // device's default time zone, not UTC.
        Long startMillis = 0L;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        try {
            Date date = sdf.parse(startTime);
            startMillis = Objects.requireNonNull(date).getTime();
        } catch (ParseException e) {
            Logger.w(LOG_TAG, e.getMessage());
        }
        return startMillis;
    }

    /**
     * 时间戳转utc
     *
     * @param utcTimestamp 时间戳
     * @return utc时间
     */
    public static String formatUtcTimestamp(long utcTimestamp) {
        try {
            // The long is taken as epoch milliseconds and formatted with the zone forced to UTC,
            // so the same value gives the same string on every device; any exception returns the
            // placeholder "--".
            Timestamp ts = new Timestamp(utcTimestamp);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            return sdf.format(ts);
        } catch (Exception e) {
            Logger.w(LOG_TAG, "from timestamp to utc time string exception");
            return "--";
        }
    }

    /**
     * 根据时区时间戳转时间字符串
     *
     * @param timestamp       时间戳
     * @param displayTimeZone 时区
     * @return 时间字符串
     */
    public static String formatTimestamp(long timestamp, TimeZone displayTimeZone) {
        try {
            // The calendar only turns the millis into a Date. The printed wall-clock time comes
            // from setting displayTimeZone on the formatter, and any failure returns an empty
            // string.
            Calendar calendar = Calendar.getInstance(displayTimeZone);
            calendar.setTimeInMillis(timestamp);
            Date date = calendar.getTime();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            sdf.setTimeZone(displayTimeZone);
            return sdf.format(date);
        } catch (Exception e) {
            Logger.w(LOG_TAG, e.getMessage());
            return "";
        }
    }

    /**
     * 格式化会议开始时间
     *
     * @param confInfo        会议信息
     * @param displayTimeZone 时区
     * @return 格式化后的会议开始时间
     */
    public static String formatConfStartTime(ConfInfo confInfo, TimeZone displayTimeZone) {
        // The stored start time is read as a UTC "yyyy-MM-dd HH:mm" string and reduced to "HH:mm"
        // in displayTimeZone; if it cannot be parsed, the original string is returned unchanged.
        String confStartTime = convertDateFormat(confInfo.getConfStartTime(), displayTimeZone, "HH:mm");
        return new StringBuilder(confStartTime).toString();
    }

    /**
     * 格式化开始时间和结束时间字段
     *
     * @param confInfo 时间范围
     * @return 格式化后的时间范围
     */
    public static String formatTimeRange(RemindCardConfListInfo confInfo) {
        String startTime = formatHourMinute(confInfo.getStartTime());
        String endTime = formatHourMinute(confInfo.getEndTime());
        // Joins the two formatted times with " - ", for example "09:00 - 10:30". An empty or
        // unparseable end time gives "09:00 - ".
        return new StringBuilder(startTime).append(" - ").append(endTime).toString();
    }

    /**
     * 日期格式转换
     *
     * @param inputDate   原始字符串
     * @param displayTz   时区
     * @param toDateStyle 转换的格式
     * @return 转换后的日期
     */
    public static String convertDateFormat(String inputDate, TimeZone displayTz, String toDateStyle) {
        try {
            Locale locale = Locale.getDefault();
            Logger.i("locale", locale.getLanguage() + "==locale==");
            // The input is always parsed as UTC regardless of displayTz; for example, an input at
            // 08:00 with a UTC+8 display zone and the style "HH:mm" yields "16:00".
            SimpleDateFormat sourceDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", locale);
            sourceDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date sourceDate = sourceDateFormat.parse(inputDate);

            SimpleDateFormat targetDateFormat = new SimpleDateFormat(toDateStyle, locale);
            targetDateFormat.setTimeZone(displayTz);
            return targetDateFormat.format(sourceDate);
        } catch (ParseException e) {
            Logger.w(LOG_TAG, e.getMessage());
        }
        // Reached only after a ParseException, so callers get the unconverted input back instead
        // of an error.
        return inputDate;
    }

    /**
     * 日期+1
     *
     * @param date 日期
     * @return 日期
     */
    private static Calendar addOneDay(Calendar date) {
        // 第二个参数为当前日加一
        date.set(Calendar.DAY_OF_MONTH, date.get(Calendar.DAY_OF_MONTH) + 1);
        // Returns the same calendar it was given, now changed; Calendar's leniency carries day 32
        // of a 31-day month over to the 1st of the next month.
        return date;
    }

    /**
     * 获取默认的reminder时间
     *
     * @return 默认reminder时间
     */
    public static Date getRoundedReminderTime() {

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // The calendar moves to tomorrow here, but year, month and day were captured before this
        // call and are written back at the end. Tomorrow's date therefore survives only in the
        // hour-23 branches, which re-read it.
        addOneDay(calendar);
        // 当前分钟数大于15分且不超过45分时
        if (minute + 15 > 30 && minute + 15 <= 60) {
            // Minutes 16 to 45 round up to the next full hour, so 10:20 becomes 11:00, and 23:20
            // becomes 00:00 of the next day.
            if (hour == 23) {
                minute = 0;
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH) + 1;
                day = calendar.get(Calendar.DAY_OF_MONTH);
                hour = 0;
            } else {
                // 小时将加一
                hour++;
                minute = 0;
            }
        } else if (minute + 15 > 60) {
            // Minutes 46 to 59 round to half past the next hour, so 10:50 becomes 11:30, and 23:50
            // becomes 00:30 of the next day.
            if (hour == 23) {
                minute = 30;
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH) + 1;
                day = calendar.get(Calendar.DAY_OF_MONTH);
                hour = 0;
            } else {
                // 小时将加一
                hour++;
                minute = 30;
            }
        } else {
            // 分钟数不超过15分时取30分
            minute = 30;
        }

        // 设置calendar
        calendar.set(Calendar.MINUTE, minute);
        // MONTH is zero-based, so the -1 undoes the +1 applied when the value was read.
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        return calendar.getTime();
    }

    /**
     * 格式化小时分钟
     *
     * @param confTime 时间
     * @return 小时:分钟
     */
    public static String formatHourMinute(String confTime) {
        // Null or empty input returns "" without logging, the same result as an unparseable
        // string.
        if (confTime == null || confTime.length() == 0) {
            return "";
        }

        String formatTime = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            sdf.setTimeZone(TimeZone.getDefault());
            // Both formatters use the default time zone, so the hour and minute are taken from the
            // string with no zone shift; a string ending in "14:05" yields "14:05".
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            // 解析
            Date date = sdf2.parse(confTime);
            // 格式化
            formatTime = sdf.format(Objects.requireNonNull(date));
        } catch (ParseException e) {
            Logger.w(LOG_TAG, e.getMessage());
        }
        return formatTime;
    }
}
