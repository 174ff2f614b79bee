/*
 * Formats seconds as elapsed time, capped at 60, so 90 gives "01:00".
 */
package com.huawei.appgallery.quicknotekit;

import android.text.format.DateUtils;

public class ElapsedTimeFormatter {
    public static String formatDuration(int seconds) {
        return DateUtils.formatElapsedTime(Math.min(seconds, 60));
    }
}
