// Stand-in for the HMS network framework's HianalyticsHelper: records network analytics events locally through the HiAnalytics stand-in.
package com.huawei.hms.framework.common.hianalytics;

import android.content.Context;

import com.huawei.hianalytics.HiAnalyticsDataManager;
import com.huawei.hianalytics.process.HiAnalyticsInstance;
import com.huawei.hms.framework.common.ExecutorsUtils;

import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;

public final class HianalyticsHelper {
    private static final HianalyticsHelper INSTANCE = new HianalyticsHelper();
    private volatile String haTag = "networkkit";
    private final ExecutorService reportExecutor = ExecutorsUtils.newSingleThreadExecutor("Network_Hianalytics");

    private HianalyticsHelper() {
    }

    public static HianalyticsHelper getInstance() {
        return INSTANCE;
    }

    /** Reporting is allowed once there is a context to record in. */
    public boolean isEnableReportNoSeed(Context context) {
        return context != null;
    }

    /** The tag of the HiAnalytics instance the network events go to ("networkkit" until set). */
    public void setHaTag(String tag) {
        this.haTag = tag;
    }

    public void onEvent(LinkedHashMap<String, String> data, String eventId) {
        HiAnalyticsInstance instance = HiAnalyticsDataManager.getInstance().getInstanceByTag(haTag);
        if (instance == null && HiAnalyticsDataManager.getInstance().context != null) {
            instance = new HiAnalyticsInstance.Builder(HiAnalyticsDataManager.getInstance().context).create(haTag);
        }
        if (instance != null) {
            instance.onEvent(1, eventId, data);
        }
    }

    public ExecutorService getReportExecutor() {
        return reportExecutor;
    }
}
