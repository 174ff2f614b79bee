// Stand-in for the HMS ML kit's translate event recorder, under the name UserNotifyDeleter the translator code gives it: collects an event's phases and records the event, with its duration, through the HiAnalytics stand-in.
package com.huawei.hms.mlsdk.translate.remote;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hianalytics.process.HiAnalyticsInstance;
import com.huawei.hms.mlsdk.common.MLApplication;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class UserNotifyDeleter {
    private static final String TAG = "MLKit";

    private static final UserNotifyDeleter INSTANCE = new UserNotifyDeleter();

    private final Map<String, Long> startTimes = new HashMap<>();

    private final Map<String, LinkedHashMap<String, String>> eventData = new HashMap<>();

    private UserNotifyDeleter() {
    }

    public static UserNotifyDeleter getInstance() {
        return INSTANCE;
    }

    public synchronized void startEvent(String eventName) {
        startTimes.put(eventName, System.currentTimeMillis());
        eventData.put(eventName, new LinkedHashMap<>());
    }

    /**
     * Adds a phase of the event: its time and the values of the bundle. A phase of an event that
     * was not started is dropped.
     */
    public synchronized void onEvent(String eventName, int phase, Bundle bundle) {
        LinkedHashMap<String, String> data = eventData.get(eventName);
        if (data == null) {
            return;
        }
        data.put("phase" + phase + "Time", String.valueOf(System.currentTimeMillis()));
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                data.put(key, String.valueOf(bundle.get(key)));
            }
        }
    }

    public synchronized void endEvent(String eventName) {
        LinkedHashMap<String, String> data = eventData.remove(eventName);
        Long startTime = startTimes.remove(eventName);
        if (data == null || startTime == null) {
            return;
        }
        data.put("costTime", String.valueOf(System.currentTimeMillis() - startTime));
        Context context = MLApplication.getInstance().getAppContext();
        if (context == null) {
            return;
        }
        HiAnalyticsInstance instance = new HiAnalyticsInstance.Builder(context).create(TAG);
        if (instance != null) {
            instance.onEvent(1, eventName, data);
        }
    }
}
