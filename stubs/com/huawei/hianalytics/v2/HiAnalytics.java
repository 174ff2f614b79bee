// Stand-in for the HiAnalytics SDK's v2 HiAnalytics facade: events of the global instance, once one is set up.
package com.huawei.hianalytics.v2;

import com.huawei.hianalytics.HiAnalyticsDataManager;

import java.util.LinkedHashMap;

public final class HiAnalytics {
    private HiAnalytics() {
    }

    public static boolean getInitFlag() {
        return HiAnalyticsDataManager.getInstance().instanceEx != null;
    }

    public static void onEvent(int type, String eventId, LinkedHashMap<String, String> data) {
        if (getInitFlag()) {
            HiAnalyticsDataManager.getInstance().instanceEx.onEvent(type, eventId, data);
        }
    }
}
