/*
 * Time helpers working in milliseconds: whole seconds between two timestamps in either order, and
 * a call-duration string in the form "mm:ss" or "hh:mm:ss".
 */
package com.huawei.appgallery.mediacallui.utils;

import java.text.DecimalFormat;

/**
 * time format utils
 */
public class TimeFormatUtils {
    public static int getSecondsBetween(long startTime, long endTime) {
        // Takes the absolute difference, so the order does not matter, and truncates. For example,
        // 1500 and 4200 give 2.
        return (int) (Math.abs(endTime - startTime) / 1000);
    }

    public static String formatDuration(long duration) {
        String str;
        // For 3725000 ms this gives 3725 s, which formats as "01:02:05". For 125000 ms the hours
        // are "00" and are dropped, giving "02:05".
        long totalSeconds = duration / 1000;
        DecimalFormat decimalFormat = new DecimalFormat("00");
        String hours = decimalFormat.format(totalSeconds / 3600);
        String minutes = decimalFormat.format((totalSeconds % 3600) / 60);
        String seconds = decimalFormat.format(totalSeconds % 60);
        if ("00".equals(hours)) {
            str = "";
        } else {
            str = hours + ":";
        }
        return str + minutes + ":" + seconds;
    }
}
