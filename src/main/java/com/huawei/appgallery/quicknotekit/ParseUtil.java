package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.hms.imsnssdk.im.util.log.LogX;

/**
 * Reads the numbers the IM server sends as strings (sequence numbers, times, sizes, codes). An
 * empty or malformed value gives the default, 0 unless another is passed, instead of throwing.
 */
public final class ParseUtil {
    private static final String TAG = "ParseUtil";

    private ParseUtil() {
    }

    public static int parseInt(String value) {
        return parseInt(value, 0);
    }

    public static int parseInt(String value, int defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            LogX.errorFormat(TAG, "not an int: %s", value);
            return defaultValue;
        }
    }

    public static long parseLong(String value) {
        return parseLong(value, 0L);
    }

    public static long parseLong(String value, long defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            LogX.errorFormat(TAG, "not a long: %s", value);
            return defaultValue;
        }
    }
}
