package com.huawei.appgallery.foundation.bireport;

import com.huawei.appgallery.quicknotekit.AnalyticsUtils;

import java.util.LinkedHashMap;

/**
 * Reports operation events (what the user does) to the analytics service. Some callers reach
 * it by reflection under this class name and the signatures below, so keep both.
 */
public final class BIReportUtil {
    private BIReportUtil() {
    }

    public static void onEvent(String eventId, LinkedHashMap<String, String> data) {
        AnalyticsUtils.reportEventWithParams(eventId, data);
    }

    /**
     * Switches reporting on or off; it stays off for minors.
     */
    public static void setReport(boolean enable) {
        AnalyticsUtils.setReportEnabled(enable);
    }
}
