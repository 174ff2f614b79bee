/*
 * Reads and formats the elapsed time shown by an Android Chronometer. startTimer sets the base so
 * the display starts at a given number of seconds, and picks an initial format from the hour
 * count. parseElapsedSeconds turns the displayed text back into seconds. updateTimeFormat uses
 * that value near the one-hour and ten-hour marks to swap the format. All three methods are static
 * and keep no state beyond the Chronometer passed in.
 */
package com.huawei.onlinecourse.impl.service.liveroom;

import android.os.SystemClock;
import android.widget.Chronometer;

import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.TimeFormatUtil2;
import com.huawei.secure.android.common.util.SafeString;

/**
 * 计时器
 */
public class LiveRoomTimer {
    //转换时间字符串为秒
    public static int parseElapsedSeconds(Chronometer chronometer) {
        // The text includes anything the format string adds around %s, so only text whose whole
        // length ends up as exactly 5 or 8 characters is parsed.
        String str = chronometer.getText().toString();
        AppLogs.LOG.info("LiveCommonTimer", "string:" + str);
        //Chronometer计时器默认支持mm:ss和h:mm:ss的形式，这里先把"."替换成":"
        if (str.contains(".")) {
            str = SafeString.replace(str, ".", ":");
            AppLogs.LOG.warn("LiveCommonTimer", "string.contains . ");
        }
        int seconds = 0;
        //根据字符串长度是8还是5区分是时分秒格式还是分秒格式
        if (str.length() == 8) {
            String[] array = str.split(":");
            int hour = Integer.parseInt(array.length > 0 ? array[0] : "");
            int minutes = Integer.parseInt(array.length > 1 ? array[1] : "");
            int sec = array.length > 2 ? Integer.parseInt(array[2]) : 0;
            seconds = hour * 3600 + minutes * 60 + sec;
        } else if (str.length() == 5) {
            String[] array = str.split(":");
            int minutes = Integer.parseInt(array.length > 0 ? array[0] : "");
            int sec = array.length > 1 ? Integer.parseInt(array[1]) : 0;
            seconds = minutes * 60 + sec;
        }
        return seconds;
    }

    public static void startTimer(int duration, Chronometer mChronometer) {
        // 开始计时
        long time = SystemClock.elapsedRealtime();
        if (duration != 0) {
            //setBase为毫秒单位，duration单位为秒，所以duration乘以1000
            mChronometer.setBase(time - (duration * 1000L));
        } else {
            mChronometer.setBase(time);
        }
        AppLogs.LOG.info("LiveCommonTimer", "setBase:" + mChronometer.getBase() + ",duration:" + duration);
        // Whole hours elapsed, by integer division: a duration of 3700 seconds gives 1, and
        // anything under 3600 gives 0.
        int hour = (int) (((SystemClock.elapsedRealtime() - mChronometer.getBase()) / 1000) / 60 / 60);
        StringBuffer timeFormat = new StringBuffer("");
        if (hour < 10) {
            String second = TimeFormatUtil2.formatNumber(0);
            timeFormat.append(second);
        }
        if (hour == 0) {
            String minute = TimeFormatUtil2.formatNumber(hour);
            timeFormat.append(minute).append(":%s");
        } else {
            timeFormat.append("%s");
        }
        mChronometer.setFormat(timeFormat.toString());
        mChronometer.start();
    }

    /**
     * 更新时间显示格式
     */
    public static void updateTimeFormat(Chronometer mChronometer) {
        // With 3599 seconds shown this is 1, so the format changes one second before the hour is
        // reached; the text is parsed a second time for the ten-hour check.
        int oneHourLeftSecond = 3600 - parseElapsedSeconds(mChronometer);
        int tenHourLeftSecond = 36000 - parseElapsedSeconds(mChronometer);
        AppLogs.LOG.info("LiveCommonTimer", "oneHourLeftSecond:" + oneHourLeftSecond + ",tenHourLeftSecond:" + tenHourLeftSecond);
        String refreshTime;
        if (oneHourLeftSecond == 1) {
            //即将满一小时，小时数补一位0
            StringBuffer timeFormat = new StringBuffer();
            timeFormat.append(TimeFormatUtil2.formatNumber(0));
            refreshTime = timeFormat.append("%s").toString();
        } else if (tenHourLeftSecond == 1) {
            //即将满十小时，小时数变为两位数，不再补0
            StringBuffer timeFormat = new StringBuffer();
            refreshTime = timeFormat.append("%s").toString();
        } else {
            //根据当前小时数更新时间显示格式
            int hour = (int) (((SystemClock.elapsedRealtime() - mChronometer.getBase()) / 1000) / 60 / 60);
            StringBuffer timeFormat = new StringBuffer();
            if (hour < 10) {
                String second = TimeFormatUtil2.formatNumber(0);
                timeFormat.append(second);
            }
            if (hour == 0) {
                String minute = TimeFormatUtil2.formatNumber(hour);
                timeFormat.append(minute).append(":%s");
            } else {
                timeFormat.append("%s");
            }
            AppLogs.LOG.info("LiveCommonTimer", "refreshTime:" + timeFormat.toString());
            refreshTime = timeFormat.toString();
        }
        mChronometer.setFormat(refreshTime);
    }
}
