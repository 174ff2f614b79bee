/*
 * Builds error records tagged with a per-flow trace id and keeps them in per-home-country queues
 * held in a static map. generateTraceId must run before the report methods, because cacheRecord
 * silently drops every record while the trace id is empty, and clearTraceId returns to that state.
 * Both report methods join trace id, flag and a detail with underscores into one error_code entry,
 * and only cacheRecord writes to the map.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.secure.android.common.util.SafeString;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;

public class AnalyticsRecordCache {

    // key 是国家码
    private static Map<String, Queue<EventSink>> recordQueues = new HashMap<>();

    // 流程traceId
    private static String traceId = "";

    /**
     * Milliseconds elapsed since time, which must come from System.currentTimeMillis; a start 250
     * ms ago gives "250".
     */
    private static String consumeTime(long time) {
        return String.valueOf((System.currentTimeMillis() - time));
    }

    public static void generateTraceId() {
        // A random UUID without its hyphens, so 32 hex characters.
        traceId = SafeString.replace(UUID.randomUUID().toString(), "-", "");
    }

    /**
     * 上报接口耗时信息
     * @param flag
     * @param time
     */
    public static void reportErrorWithDuration(String flag, long time) {
        String duration = consumeTime(time);
        StringBuilder stringBuilder = new StringBuilder(64);
        // With trace id abc, flag login and a start 250 ms ago the value is abc_login_250.
        stringBuilder.append(traceId).append("_").append(flag).append("_").append(duration);
        LinkedHashMap<String, String> map = singleEntryMap("error_code", stringBuilder.toString());
        cacheRecord("022", map);
    }

    /**
     * 上报特定信息
     * @param flag
     * @param message
     */
    public static void reportErrorWithMessage(String flag, String message) {
        StringBuilder stringBuilder = new StringBuilder(64);
        stringBuilder.append(traceId).append("_").append(flag).append("_").append(message);
        LinkedHashMap<String, String> map = singleEntryMap("error_code", stringBuilder.toString());
        cacheRecord("023", map);
    }

    private static void cacheRecord(String ids, LinkedHashMap<String, String> map) {
        if (TextUtils.isEmpty(traceId)) {
            return;
        }
        String homeCountry = HomeCountryUtils.getHomeCountry2();
        if (TextUtils.isEmpty(homeCountry)) {
            AppLogger2.warning("AnalyticsRecordCache", "homeCountry is empty");
            return;
        }
        Queue<EventSink> queue = recordQueues.get(homeCountry);
        if (queue == null) {
            queue = new LinkedList<>();
        }
        EventSink eventSink = new EventSink();
        // The event id is the BiReportUtil prefix followed by the code passed in, "022" or "023".
        eventSink.onEvent(BiReportUtil.getEventPrefix() + ids);
        eventSink.onEventMap(map);
        boolean b = queue.offer(eventSink);
        AppLogger2.info("AnalyticsRecordCache", "b=" + b);
        recordQueues.put(homeCountry, queue);
    }

    private static LinkedHashMap<String, String> singleEntryMap(String key, String value) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }

    public static void clearTraceId() {
        traceId = "";
    }
}
