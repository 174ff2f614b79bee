/*
 * Formats durations as zero-padded hours, minutes and seconds ordered by layout direction, formats
 * epoch milliseconds as date-time text, and clamps time differences at zero.
 */
package com.huawei.appgallery.liveservice.util;

import com.huawei.appgallery.quicknotekit.LayoutUtils;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeFormatUtil {

    public static String formatDuration(long secondsDuration) {
        // 3725 seconds splits into hour 1, minute 2 and second 5. These are written
        // hour:minute:second, or second:minute:hour when the layout is right-to-left. Hours have
        // no upper cap.
        long second = secondsDuration % 3600 % 60;

        long minute = secondsDuration % 3600 / 60;

        long hour = secondsDuration / 3600;

        StringBuilder text = new StringBuilder();
        if (LayoutUtils.isLayoutRtl(ApplicationWrapper.getInstance().getContext())) {
            text.append(padTwoDigits(second)).append(":")
                    .append(padTwoDigits(minute)).append(":")
                    .append(padTwoDigits(hour));
        } else {
            text.append(padTwoDigits(hour)).append(":")
                    .append(padTwoDigits(minute)).append(":")
                    .append(padTwoDigits(second));
        }

        return text.toString();
    }

    public static String formatDateTime(long timestamp) {
        return formatDate(timestamp, "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatDate(long timestamp, String formatString) {
        // A new SimpleDateFormat is built per call and uses the default locale and time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat(formatString);
        return dateFormat.format(new Date(timestamp));
    }

    private static String padTwoDigits(long mills) {
        String num = LiveStringUtils.formatLong(mills);
        // Only 0 to 9 get a leading zero; negatives and values of 10 or more are formatted as they
        // are.
        return mills >= 0 && mills < 10 ? (LiveStringUtils.formatInt(0) + num) : (LiveStringUtils.formatLong(mills));
    }

    public static long diffOrZero(long startMillis, long endMillis) {
        // Returns 0 when end is not after start, so the result is never negative.
        if (endMillis <= startMillis) {
            return 0;
        }
        return endMillis - startMillis;
    }
}
