/*
 * Converts between cloud DateTime values and text and recognises a few reserved directory ids.
 * Parsing returns null on any failure, and formatting returns an empty string for missing or
 * non-positive times.
 */
package com.huawei.appgallery.drive.docs.utils.cloud;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AppLog;
import com.huawei.cloud.base.util.DateTime;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public final class DateTimeUtil {
    /**
     * Expects seconds with milliseconds followed by a numeric zone offset such as +0800; empty or
     * unparseable input logs a warning and returns null.
     */
    public static DateTime parseRfc3339(String time) {
        DateTime dateTime = null;
        try {
            if (!TextUtils.isEmpty(time)) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                Date date = format.parse(time);
                dateTime = new DateTime(date.getTime());
            }
        } catch (Exception e) {
            AppLog.warn("CommonUtil", "getRfc3339Time error");
        }
        return dateTime;
    }

    public static String formatUtc(DateTime dateTime) {
        // A zero or negative value counts as unset; valid times are always rendered in UTC rather
        // than the device zone.
        if (dateTime == null || dateTime.getValue() <= 0) {
            return "";
        }
        Date date = new Date(dateTime.getValue());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(Long.valueOf(date.getTime()));
    }

    /**
     * Matches exactly one of three reserved ids; case and trailing slashes must match too.
     */
    public static boolean isRecycleDir(String fileId) {
        if (fileId == null) {
            return false;
        }
        return fileId.equals("/Recycle") || fileId.equals("applicationData")
                || fileId.equals("/Netdisk/\u6211\u7684\u5e94\u7528");
    }
}
