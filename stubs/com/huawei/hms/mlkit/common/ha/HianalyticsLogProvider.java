// Stand-in for the HMS ML kit's HianalyticsLogProvider: hands the ML kit's analytics events to the HiAnalytics stand-in, which records them locally.
package com.huawei.hms.mlkit.common.ha;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import com.huawei.hianalytics.process.HiAnalyticsInstance;
import com.huawei.hms.mlkit.common.ha.event.BaseInfoGatherEvent;
import com.huawei.hms.mlsdk.MLSharedPreferenceStore;
import com.huawei.hms.mlsdk.common.MLApplication;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class HianalyticsLogProvider {
    private static final String TAG = "MLKit";

    private static final HianalyticsLogProvider INSTANCE = new HianalyticsLogProvider();

    private static final int OPERATION_TYPE = 0;

    private final Map<String, Long> timers = new ConcurrentHashMap<>();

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

    /** Analytics are off when there is no app context to record them in, or the app disallowed them. */
    public boolean sdkForbiddenHiLog(Context context) {
        return context == null
                || !MLSharedPreferenceStore.getAppStore(MLApplication.initialize(context)).isStatisticsAllowed();
    }

    /** Opens the record of one API call, timed from now. */
    public HianalyticsLog logBegin(Context context, Bundle appInfo) {
        return new HianalyticsLog(context, appInfo);
    }

    /** Records the call: its module, API, version, the app it ran for and how long it took. */
    public void logEnd(HianalyticsLog log) {
        if (log == null || log.getContext() == null) {
            return;
        }
        HiAnalyticsInstance instance = new HiAnalyticsInstance.Builder(log.getContext()).create(TAG);
        if (instance == null) {
            return;
        }
        LinkedHashMap<String, String> data = new LinkedHashMap<>();
        data.put("moduleName", log.getModuleName());
        data.put("apiName", log.getApiName());
        data.put("apkVersion", log.getApkVersion());
        Bundle appInfo = log.getAppInfo();
        if (appInfo != null) {
            data.put("appid", appInfo.getString("appid"));
            data.put("packagename", appInfo.getString("packagename"));
        }
        data.put("costTime", String.valueOf(SystemClock.elapsedRealtime() - log.getBeginTime()));
        instance.onEvent(OPERATION_TYPE, log.getModuleName(), data);
    }

    /** Starts timing the module's session under the key. */
    public void initTimer(String key) {
        timers.put(key, SystemClock.elapsedRealtime());
    }

    /** Records how long the key's session lasted and stops its timer; an unstarted key records nothing. */
    public void reportAndCancelTimer(String key) {
        Long start = timers.remove(key);
        if (start == null) {
            return;
        }
        Context context;
        try {
            context = MLApplication.getInstance().getAppContext();
        } catch (IllegalStateException e) {
            return;
        }
        HiAnalyticsInstance instance = new HiAnalyticsInstance.Builder(context).create(TAG);
        if (instance == null) {
            return;
        }
        LinkedHashMap<String, String> data = new LinkedHashMap<>();
        data.put("moduleName", key);
        data.put("duration", String.valueOf(SystemClock.elapsedRealtime() - start));
        instance.onEvent(OPERATION_TYPE, key, data);
    }
}
