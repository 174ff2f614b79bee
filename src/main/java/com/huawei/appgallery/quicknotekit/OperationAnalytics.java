/*
 * Sends analytics events to the HiAnalytics instance registered under the tag welinknow, and asks
 * it to report on demand. Event reporting needs both the local enabled flag and QuickNoteFacade
 * readiness, while reportNow checks only the facade. The instance is looked up when the class
 * loads and looked up again on use whenever that first lookup left it null.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hianalytics.process.HiAnalyticsInstance;
import com.huawei.hianalytics.process.HiAnalyticsManager;

import java.util.LinkedHashMap;

public class OperationAnalytics {
    private static final String ANALYTICS_INSTANCE_TAG = "welinknow";
    private static boolean enabled = true;
    /**
     * volatile so a value stored by getInstance on one thread is seen by the others; a null here
     * is retried in getInstance.
     */
    private static volatile HiAnalyticsInstance mainAnalytics = HiAnalyticsManager.getInstanceByTag(ANALYTICS_INSTANCE_TAG);

    public static void reportEvent(String event, LinkedHashMap<String, String> map) {
        // When not ready the event is dropped without a log, unlike reportNow, which logs a
        // warning.
        if (isReady()) {
            HiAnalyticsInstance analyticsInstance = getInstance();
            if (analyticsInstance == null) {
                return;
            }
            // The caller's LinkedHashMap is handed over as is, keeping its insertion order of
            // keys.
            analyticsInstance.onEvent(1, event, map);
        }
    }

    @Deprecated
    public static void setEnabled(boolean z) {
    }

    private static boolean isReady() {
        return isEnabled() && QuickNoteFacade.getInstance().isReady();
    }

    public static void reportNow() {
        if (!QuickNoteFacade.getInstance().isReady()) {
            AppLogger2.warning("OperationApiEx", "has not agree protocol");
            return;
        }
        HiAnalyticsInstance analyticsInstance = getInstance();
        if (analyticsInstance == null) {
            AppLogger2.warning("OperationApiEx", "mainAnalytics is invalid");
        } else {
            // Passes the same type value 1 that reportEvent gives to onEvent.
            analyticsInstance.onReport(1);
        }
    }

    private static HiAnalyticsInstance getInstance() {
        if (mainAnalytics == null) {
            AppLogger2.info("OperationApiEx", "operation analytics is empty");
            // The lookup is retried on each call until it returns non-null, so a tag registered
            // after class load is picked up later.
            mainAnalytics = HiAnalyticsManager.getInstanceByTag(ANALYTICS_INSTANCE_TAG);
        }
        return mainAnalytics;
    }

    private static boolean isEnabled() {
        return enabled;
    }
}
