package com.huawei.appgallery.foundation.bireport;

import com.huawei.appgallery.quicknotekit.AnalyticsUtils;
import com.huawei.hianalytics.process.HiAnalyticsInstance;
import com.huawei.hianalytics.process.HiAnalyticsManager;

import java.util.LinkedHashMap;

/**
 * Reports maintenance events (results, errors, timings) to the analytics service, apart from the
 * operation events of BIReportUtil. Some callers reach it by reflection under this class name
 * and the onEventV2 signature, so keep both.
 */
public final class OperationBIReportUtil {
    private static final int TYPE_MAINTENANCE = 1;

    private static volatile boolean reportEnabled = true;

    private OperationBIReportUtil() {
    }

    public static void onEventV2(String eventId, LinkedHashMap<String, String> data) {
        if (!reportEnabled || !AnalyticsUtils.isReportEnabled()) {
            return;
        }
        HiAnalyticsInstance instance = HiAnalyticsManager.getInstanceByTag("welinknow");
        if (instance != null) {
            instance.onEvent(TYPE_MAINTENANCE, eventId, data);
        }
    }

    public static void setReport(boolean enable) {
        reportEnabled = enable;
    }
}
