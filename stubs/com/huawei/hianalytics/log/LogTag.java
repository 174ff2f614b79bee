// Stand-in for the HiAnalytics SDK's LogTag: the log tag of a class.
package com.huawei.hianalytics.log;

public final class LogTag {
    private LogTag() {
    }

    public static String get(Class<?> type) {
        return "HiAnalytics/" + type.getSimpleName();
    }
}
