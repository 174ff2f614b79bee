/*
 * Builds analytics events for live-course, IM and detail-page activity and sends each through
 * AnalyticsUtils.reportEventWithParams as a string-to-string map. Each public static method fills
 * a fresh LinkedHashMap, so parameters keep their insertion order, and numbers are converted with
 * String.valueOf. Most methods use a fixed event ID. submissionApiReport and
 * assignmentModuleReport take the ID from the caller and share createDefaultMap. Some methods also
 * add the current user ID from UserSession or the fixed student role code.
 */
package com.huawei.onlinecourse.impl.im;

import android.text.TextUtils;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.AnalyticsUtils;

import java.util.LinkedHashMap;

public class OnlineCourseReportApi {

    /**
     * Role code sent by reportVideoPlay and reportPlayError; no method here reports any other
     * role.
     */
    private static final String ROLE_STUDENT = "1002";

    private static final String SUCCESS = "1";

    private static final String FAILED = "2";

    /**
     * Counts are sent as decimal strings under the total keys, and delay is passed through
     * unchanged, so its unit is whatever the caller measured.
     */
    public static void periodUpload(int sentCount, int failCount, int receiveCount, long delay) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("totalSent", String.valueOf(sentCount));
        map.put("totalReceived", String.valueOf(receiveCount));
        map.put("totalFailed", String.valueOf(failCount));
        map.put("totalDelay", String.valueOf(delay));
        AnalyticsUtils.reportEventWithParams("21020401", map);
    }

    public static void detailPageReport(long detailId, long detailType, long loadTs) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("detailId", String.valueOf(detailId));
        map.put("detailType", String.valueOf(detailType));
        map.put("delay", String.valueOf(loadTs));
        AnalyticsUtils.reportEventWithParams("671801014", map);
    }

    /**
     * Sends the default map plus a role entry; because role is put last, a description of "role"
     * would have its value replaced by the role argument.
     */
    public static void submissionApiReport(long timestamp, String eventId, String description, String url,
        String role) {
        LinkedHashMap<String, String> map = createDefaultMap(timestamp, description, url);
        map.put("role", role);
        AnalyticsUtils.reportEventWithParams(eventId, map);
    }

    public static void assignmentModuleReport(long timestamp, String eventId, String description, String url) {
        AnalyticsUtils.reportEventWithParams(eventId, createDefaultMap(timestamp, description, url));
    }

    /**
     * The first parameter fills the rtnCode key and description becomes a key holding value, so
     * (1700, "url", "a/b") gives {rtnCode=1700, url=a/b}; a description of "rtnCode" overwrites
     * the first entry, leaving one.
     */
    private static LinkedHashMap<String, String> createDefaultMap(long rtnCode, String description, String value) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("rtnCode", String.valueOf(rtnCode));
        map.put(description, value);
        return map;
    }

    /**
     * The userId argument is sent as roomId, status as isFirst and errorCode as totalLags, while
     * the userId entry itself comes from the current UserSession.
     */
    public static void reportVideoPlay(String userId, int status, String url, int errorCode) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("roomId", userId);
        map.put("userId", UserSession.getInstance().getUserId());
        map.put("role", ROLE_STUDENT);
        map.put("isFirst", String.valueOf(status));
        map.put("streamId", url);
        map.put("totalLags", String.valueOf(errorCode));
        AnalyticsUtils.reportEventWithParams("21020202", map);
    }

    /**
     * Here url fills streamId and streamId fills streamUrl; the lag value goes under delay.
     */
    public static void reportPlayDelay(String userId, String url, String streamId, long lagsTs) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("roomId", userId);
        map.put("streamId", url);
        map.put("streamUrl", streamId);
        map.put("delay", String.valueOf(lagsTs));
        AnalyticsUtils.reportEventWithParams("21020201", map);
    }

    public static void reportSendMsg(String url, String url2, String url3) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("userId", UserSession.getInstance().getUserId());
        map.put("roomId", url);
        map.put("msgId", url2);
        map.put("code", url3);
        AnalyticsUtils.reportEventWithParams("21020402", map);
    }

    public static void imConnectFailed(String url, String url2) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("userId", UserSession.getInstance().getUserId());
        map.put("roomId", url);
        map.put("error", url2);
        AnalyticsUtils.reportEventWithParams("21020403", map);
    }

    public static void playFailed(String url, String url2) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("userId", UserSession.getInstance().getUserId());
        map.put("roomId", url);
        map.put("streamId", url2);
        AnalyticsUtils.reportEventWithParams("21020203", map);
    }

    public static void reportPlayError(String onlineUrl, String eventId, String error) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("roomId", onlineUrl);
        map.put("role", ROLE_STUDENT);
        map.put("scenario", eventId);
        // TextUtils.isEmpty is true for both null and "", so in those cases the error key is left
        // out rather than sent blank.
        if (!TextUtils.isEmpty(error)) {
            map.put("error", error);
        }
        AnalyticsUtils.reportEventWithParams("21020204", map);
    }
}
