// Stand-in for the HiAnalytics SDK's ValueUtils: checks setting values, falling back to defaults.
package com.huawei.hianalytics;

import com.huawei.hianalytics.core.log.HiLog;

public final class ValueUtils {
    private ValueUtils() {
    }

    public static String checkStringValue(String name, String value, String pattern, String defaultValue) {
        if (value == null || !value.matches(pattern)) {
            HiLog.w("ValueUtils", name + " is invalid, default used");
            return defaultValue;
        }
        return value;
    }

    public static int checkIntValue(int value, int max, int defaultValue) {
        return value > 0 && value <= max ? value : defaultValue;
    }
}
