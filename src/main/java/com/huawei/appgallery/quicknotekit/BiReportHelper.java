/*
 * Builds ordered parameter maps for course and app analytics events and sends each one through
 * AnalyticsUtils.reportEventWithParams. The event id is either fixed or passed in as action.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.quicknotekit.AnalyticsUtils;

import java.util.LinkedHashMap;

/**
 * 课程、应用相关的BI事件上报
 *
 */
public class BiReportHelper {
    /**
     * Always reports under the fixed event id, with action_course set to course_more and the
     * reason under result.
     */
    public static void reportCourseMore(String reason) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("action_course", "course_more");
        map.put("result", reason);
        AnalyticsUtils.reportEventWithParams("671100302", map);
    }

    /**
     * Here the event id is the caller's action string.
     */
    public static void reportCourseResult(String courseId, String reason, String action) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("courseId", courseId);
        map.put("result", reason);
        AnalyticsUtils.reportEventWithParams(action, map);
    }

    public static void reportAppResult(String appId, String appName, String reason, String action) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("action_app_id", appId);
        map.put("action_app_name", appName);
        map.put("result", reason);
        AnalyticsUtils.reportEventWithParams(action, map);
    }
}
