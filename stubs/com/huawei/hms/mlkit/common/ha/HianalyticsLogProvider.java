// Stand-in for the HMS ML kit's HianalyticsLogProvider: hands the ML kit's analytics events to the HiAnalytics stand-in, which records them locally.
package com.huawei.hms.mlkit.common.ha;

import android.content.Context;

import com.huawei.hianalytics.process.HiAnalyticsInstance;
import com.huawei.hms.mlkit.common.ha.event.BaseInfoGatherEvent;

import java.util.LinkedHashMap;

public final class HianalyticsLogProvider {
    private static final String TAG = "MLKit";

    private static final HianalyticsLogProvider INSTANCE = new HianalyticsLogProvider();

    private HianalyticsLogProvider() {
    }

    public static HianalyticsLogProvider getInstance() {
        return INSTANCE;
    }

    /**
     * Records the event under the ML kit's tag: its own data with the module, its versions and the
     * API it reports on. An event whose id is empty is recorded under its module name.
     */
    public void postEvent(Context context, int type, BaseInfoGatherEvent event) {
        if (context == null || event == null) {
            return;
        }
        HiAnalyticsInstance instance = new HiAnalyticsInstance.Builder(context).create(TAG);
        if (instance == null) {
            return;
        }
        LinkedHashMap<String, String> data = new LinkedHashMap<>();
        data.put("moduleName", event.getModuleName());
        data.put("moduleVersion", event.getModuleVersion());
        data.put("modelApkVersion", event.getModelApkVersion());
        data.put("apiName", event.getApiName());
        LinkedHashMap<String, String> customizedData = event.getCustomizedData();
        if (customizedData != null) {
            data.putAll(customizedData);
        }
        String eventId = event.getEventId();
        instance.onEvent(type, eventId == null || eventId.isEmpty() ? event.getModuleName() : eventId, data);
    }
}
