/*
 * Builds string parameter maps for live-streaming analytics events and sends them through
 * AnalyticsUtils.reportEventWithParams. Most methods pull shared session state from the
 * LiveCastSessionManager singleton: the live start time as groupId, the LiveRoomStats bean for
 * room id and stage timestamps, and the livecast id as liveId. Optional keys are added only when a
 * value is non-empty or non-zero, and LinkedHashMap keeps keys in insertion order. Some methods
 * send the same map under two event ids, others under one. Timing keys come from
 * System.currentTimeMillis minus a recorded start, and TimeFormatUtil.formatDateTime formats that
 * start.
 */
package com.huawei.appgallery.liveservice.util;

import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AnalyticsUtils;
import com.huawei.appgallery.quicknotekit.AnalyticsUtils;
import com.huawei.appgallery.liveservice.bean.LiveCastInfoService;
import com.huawei.appgallery.liveservice.bean.LiveRoomStats;
import com.huawei.appgallery.quicknotekit.LiveCastSessionManager;

import java.util.LinkedHashMap;

public class LiveReportUtil {

    /**
     * Maps the four LinkCardInfo fields onto report keys: title becomes groupId (always put),
     * description becomes rtnCode, link becomes resultDesc and icon becomes serviceType. Each of
     * the last three is added only when non-empty.
     */
    private static LinkedHashMap<String, String> buildCommonParams(LinkCardInfo linkCardInfo) {
        String groupId = linkCardInfo.getTitle();
        String rtnCode = linkCardInfo.getDescription();
        String resultDesc = linkCardInfo.getLink();
        String serviceType = linkCardInfo.getIcon();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("groupId", groupId);
        if (!TextUtils.isEmpty(rtnCode)) {
            params.put("rtnCode", rtnCode);
        }
        if (!TextUtils.isEmpty(resultDesc)) {
            params.put("resultDesc", resultDesc);
        }
        if (!TextUtils.isEmpty(serviceType)) {
            params.put("serviceType", serviceType);
        }
        return params;
    }

    public static void reportLiveId() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // liveId is added only when a LiveCastInfoService exists and has a non-empty livecast id;
        // the events are still sent otherwise, possibly with an empty map.
        LiveCastInfoService service2 = LiveCastSessionManager.getInstance().getLiveCastInfoService();
        if (service2 != null && !TextUtils.isEmpty(service2.getLivecastId())) {
            map.put("liveId", service2.getLivecastId());
        }
        // The same map instance is reported under both event ids.
        AnalyticsUtils.reportEventWithParams("662000600", map);
        AnalyticsUtils.reportEventWithParams("672000600", map);
    }

    public static void reportBackgroundType(int bgType) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        LiveCastInfoService service2 = LiveCastSessionManager.getInstance().getLiveCastInfoService();
        if (service2 != null && !TextUtils.isEmpty(service2.getLivecastId())) {
            map.put("liveId", service2.getLivecastId());
        }
        // bgType is always present, written as its decimal text.
        map.put("bgType", String.valueOf(bgType));
        AnalyticsUtils.reportEventWithParams("662000601", map);
        AnalyticsUtils.reportEventWithParams("672000601", map);
    }

    public static void reportJoinLiveRoom(int rtnCode, String resultDesc) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // A live start time of 0 means no start has been recorded, so groupId is left out.
        if (LiveCastSessionManager.getInstance().getLiveStartTime() != 0) {
            map.put("groupId", String.valueOf(LiveCastSessionManager.getInstance().getLiveStartTime()));
        }

        // The result of getLiveTimeBean is dereferenced without a check, so it must be non-null
        // here; the same holds in every method below that reads LiveRoomStats.
        LiveRoomStats liveRoomStats = LiveCastSessionManager.getInstance().getLiveTimeBean();
        if (!TextUtils.isEmpty(liveRoomStats.getRoomId())) {
            map.put("roomId", liveRoomStats.getRoomId());
        }
        // anchorFlag is "1" for the anchor and "2" for anyone else.
        map.put("anchorFlag", LiveCastSessionManager.getInstance().isAnchor() ? "1" : "2");

        map.put("stage", "joinLiveRoom");
        // errorCode is always written, even for 0; errorMsg is written only when resultDesc is
        // non-empty.
        map.put("errorCode", String.valueOf(rtnCode));
        if (!TextUtils.isEmpty(resultDesc)) {
            map.put("errorMsg", resultDesc);
        }
        LiveCastInfoService service2 = LiveCastSessionManager.getInstance().getLiveCastInfoService();
        if (service2 != null && !TextUtils.isEmpty(service2.getLivecastId())) {
            map.put("liveId", service2.getLivecastId());
        }
        // A join time of 0 means none was recorded, so delay and beginTime are both omitted. With
        // a join time of 1000 and a current time of 3500, delay is "2500" milliseconds.
        long beginTime = liveRoomStats.getJoinLiveRoomTime();
        if (beginTime != 0) {
            long duration = System.currentTimeMillis() - beginTime;
            map.put("delay", String.valueOf(duration));
            map.put("beginTime", TimeFormatUtil.formatDateTime(beginTime));
        }

        AnalyticsUtils.reportEventWithParams("672000102", map);
    }

    public static void reportStopLinkMic(int rtnCode, String resultDesc, long beginTime) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        if (LiveCastSessionManager.getInstance().getLiveStartTime() != 0) {
            map.put("groupId", String.valueOf(LiveCastSessionManager.getInstance().getLiveStartTime()));
        }

        LiveRoomStats liveRoomStats = LiveCastSessionManager.getInstance().getLiveTimeBean();
        if (!TextUtils.isEmpty(liveRoomStats.getRoomId())) {
            map.put("roomId", liveRoomStats.getRoomId());
        }
        map.put("anchorFlag", LiveCastSessionManager.getInstance().isAnchor() ? "1" : "2");

        map.put("stage", "stopLinkMic");
        map.put("errorCode", String.valueOf(rtnCode));
        if (!TextUtils.isEmpty(resultDesc)) {
            map.put("errorMsg", resultDesc);
        }
        LiveCastInfoService service2 = LiveCastSessionManager.getInstance().getLiveCastInfoService();
        if (service2 != null && !TextUtils.isEmpty(service2.getLivecastId())) {
            map.put("liveId", service2.getLivecastId());
        }
        // The caller's beginTime feeds delay and leaveTime. The variable is then reused for the
        // link-mic start time, so the two timings come from different sources.
        if (beginTime != 0) {
            long duration = System.currentTimeMillis() - beginTime;
            map.put("delay", String.valueOf(duration));
            map.put("leaveTime", TimeFormatUtil.formatDateTime(beginTime));
        }

        // duration here is the milliseconds since the link-mic start; it is skipped when that
        // start is 0.
        beginTime = liveRoomStats.getStartLinkMicTime();
        if (beginTime != 0) {
            long duration = System.currentTimeMillis() - beginTime;
            map.put("duration", String.valueOf(duration));
        }

        AnalyticsUtils.reportEventWithParams("672000201", map);
    }

    /**
     * Unlike the other stage reports, groupId and roomId come from the arguments rather than the
     * session, and the anchor flag is written under the key type.
     */
    public static void reportSelectLiveRoom(int rtnCode, String resultDesc, long beginTime, long groupId, String roomId) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        if (groupId != 0) {
            map.put("groupId", String.valueOf(groupId));
        }
        if (!TextUtils.isEmpty(roomId)) {
            map.put("roomId", roomId);
        }
        map.put("type", LiveCastSessionManager.getInstance().isAnchor() ? "1" : "2");

        map.put("stage", "selectLiveRoom");
        map.put("errorCode", String.valueOf(rtnCode));
        if (!TextUtils.isEmpty(resultDesc)) {
            map.put("errorMsg", resultDesc);
        }

        // The roomId argument doubles as liveId; the session's livecast id is not consulted.
        if (!TextUtils.isEmpty(roomId)) {
            map.put("liveId", roomId);
        }
        if (beginTime != 0) {
            long duration = System.currentTimeMillis() - beginTime;
            map.put("delay", String.valueOf(duration));
        }

        AnalyticsUtils.reportEventWithParams("672000300", map);
    }

    public static void reportGroupError(int errorCode, String uri, String countryCode, long groupId) {
        // The builder carries the values into buildCommonParams. groupId goes in as title,
        // errorCode as description, uri as link and countryCode as icon, so countryCode is
        // reported under serviceType and uri under resultDesc.
        LinkCardInfo.Builder builder = new LinkCardInfo.Builder();
        builder.setTitle(String.valueOf(groupId));
        builder.setIcon(countryCode);
        builder.setDescription(String.valueOf(errorCode));
        builder.setLink(uri);
        // The returned map is already filled, and both event ids receive that same instance.
        LinkedHashMap<String, String> map = buildCommonParams(builder.build());
        AnalyticsUtils.reportEventWithParams("661000201", map);
        AnalyticsUtils.reportEventWithParams("671000201", map);
    }

    public static void reportStartLive(Bundle beginTimeBundle, int rtnCode, String resultDesc) {
        // Nothing is reported without a start time, because delay and beginTime below would have
        // nothing to measure from.
        if (beginTimeBundle == null) {
            return;
        }
        // getLong defaults to 0, so a missing key and a stored 0 both end the method with no
        // event.
        long beginTime = beginTimeBundle.getLong("beginTime", 0);
        if (beginTime == 0) {
            return;
        }
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // groupId is written unconditionally here, so it is "0" when no live start time is set.
        map.put("groupId", String.valueOf(LiveCastSessionManager.getInstance().getLiveStartTime()));
        LiveRoomStats liveRoomStats = LiveCastSessionManager.getInstance().getLiveTimeBean();
        if (!TextUtils.isEmpty(liveRoomStats.getRoomId())) {
            map.put("roomId", liveRoomStats.getRoomId());
        }
        map.put("stage", "startLive");
        map.put("errorCode", String.valueOf(rtnCode));
        if (!TextUtils.isEmpty(resultDesc)) {
            map.put("errorMsg", resultDesc);
        }
        LiveCastInfoService service2 = LiveCastSessionManager.getInstance().getLiveCastInfoService();
        if (service2 != null && !TextUtils.isEmpty(service2.getLivecastId())) {
            map.put("liveId", service2.getLivecastId());
        }
        long duration = System.currentTimeMillis() - beginTime;
        map.put("delay", String.valueOf(duration));
        map.put("beginTime", TimeFormatUtil.formatDateTime(beginTime));

        AnalyticsUtils.reportEventWithParams("672000100", map);
    }

    public static void reportAnchorStatus(boolean bStart) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("anchorFlag", LiveCastSessionManager.getInstance().isAnchor() ? "1" : "2");
        // status is "1" when bStart is true and "2" otherwise.
        map.put("status", bStart ? "1" : "2");
        LiveCastInfoService service2 = LiveCastSessionManager.getInstance().getLiveCastInfoService();
        if (service2 != null && !TextUtils.isEmpty(service2.getLivecastId())) {
            map.put("liveId", service2.getLivecastId());
        }

        AnalyticsUtils.reportEventWithParams("662000400", map);
        AnalyticsUtils.reportEventWithParams("672000400", map);
    }

    public static void reportPlayEvent() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        LiveCastInfoService service2 = LiveCastSessionManager.getInstance().getLiveCastInfoService();
        if (service2 != null && !TextUtils.isEmpty(service2.getLivecastId())) {
            map.put("liveId", service2.getLivecastId());
        }
        AnalyticsUtils.reportEventWithParams("662000500", map);
        AnalyticsUtils.reportEventWithParams("672000500", map);
    }

    public static void reportExitLiveRoom(int rtnCode, String resultDesc) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        if (LiveCastSessionManager.getInstance().getLiveStartTime() != 0) {
            map.put("groupId", String.valueOf(LiveCastSessionManager.getInstance().getLiveStartTime()));
        }

        LiveRoomStats liveRoomStats = LiveCastSessionManager.getInstance().getLiveTimeBean();
        if (!TextUtils.isEmpty(liveRoomStats.getRoomId())) {
            map.put("roomId", liveRoomStats.getRoomId());
        }
        // type comes from LiveRoomStats as stored, not from isAnchor.
        if (!TextUtils.isEmpty(liveRoomStats.getType())) {
            map.put("type", liveRoomStats.getType());
        }

        map.put("stage", "exitLiveRoom");
        map.put("errorCode", String.valueOf(rtnCode));
        if (!TextUtils.isEmpty(resultDesc)) {
            map.put("errorMsg", resultDesc);
        }
        LiveCastInfoService service2 = LiveCastSessionManager.getInstance().getLiveCastInfoService();
        if (service2 != null && !TextUtils.isEmpty(service2.getLivecastId())) {
            map.put("liveId", service2.getLivecastId());
        }

        // The leave time is the start of the delay measurement, and leaveTime shows it formatted;
        // 0 omits both.
        long beginTime = liveRoomStats.getLeaveTime();
        if (beginTime != 0) {
            long duration = System.currentTimeMillis() - beginTime;
            map.put("delay", String.valueOf(duration));
            map.put("leaveTime", TimeFormatUtil.formatDateTime(beginTime));
        }
        // duration comes from getElapsedSeconds and is written only when positive, so it is absent
        // at 0.
        long duration = LiveCastSessionManager.getInstance().getElapsedSeconds();
        if (duration > 0) {
            map.put("duration", String.valueOf(duration));
        }

        String stuckFlag = liveRoomStats.getStuckFlag();
        // A missing or empty stuck flag is reported as "0", so stuckFlag is always present.
        if (TextUtils.isEmpty(stuckFlag)) {
            stuckFlag = "0";
        }
        map.put("stuckFlag", stuckFlag);

        AnalyticsUtils.reportEventWithParams("672000103", map);
    }

    public static void reportStartCdnLive(int rtnCode, String resultDesc, long beginTime) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        if (LiveCastSessionManager.getInstance().getLiveStartTime() != 0) {
            map.put("groupId", String.valueOf(LiveCastSessionManager.getInstance().getLiveStartTime()));
        }

        LiveRoomStats liveRoomStats = LiveCastSessionManager.getInstance().getLiveTimeBean();
        if (!TextUtils.isEmpty(liveRoomStats.getRoomId())) {
            map.put("roomId", liveRoomStats.getRoomId());
        }

        map.put("stage", "startCDNLive");
        map.put("errorCode", String.valueOf(rtnCode));
        if (!TextUtils.isEmpty(resultDesc)) {
            map.put("errorMsg", resultDesc);
        }
        LiveCastInfoService service2 = LiveCastSessionManager.getInstance().getLiveCastInfoService();
        if (service2 != null && !TextUtils.isEmpty(service2.getLivecastId())) {
            map.put("liveId", service2.getLivecastId());
        }

        // beginTime is not checked for zero, so callers must pass a recorded start; with 0, delay
        // would equal the current epoch time in milliseconds.
        long duration = System.currentTimeMillis() - beginTime;
        map.put("delay", String.valueOf(duration));
        map.put("beginTime", TimeFormatUtil.formatDateTime(beginTime));

        AnalyticsUtils.reportEventWithParams("672000104", map);
    }

    public static void reportLiveAction() {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        LiveCastInfoService service2 = LiveCastSessionManager.getInstance().getLiveCastInfoService();
        if (service2 != null && !TextUtils.isEmpty(service2.getLivecastId())) {
            map.put("liveId", service2.getLivecastId());
        }
        AnalyticsUtils.reportEventWithParams("662000700", map);
        AnalyticsUtils.reportEventWithParams("672000700", map);
    }

    public static void reportStartLinkMic(int rtnCode, String resultDesc) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        if (LiveCastSessionManager.getInstance().getLiveStartTime() != 0) {
            map.put("groupId", String.valueOf(LiveCastSessionManager.getInstance().getLiveStartTime()));
        }

        LiveRoomStats liveRoomStats = LiveCastSessionManager.getInstance().getLiveTimeBean();
        if (!TextUtils.isEmpty(liveRoomStats.getRoomId())) {
            map.put("roomId", liveRoomStats.getRoomId());
        }
        // type is fixed to "2" for this stage.
        map.put("type", "2");

        map.put("stage", "startLinkMic");
        map.put("errorCode", String.valueOf(rtnCode));
        if (!TextUtils.isEmpty(resultDesc)) {
            map.put("errorMsg", resultDesc);
        }
        LiveCastInfoService service2 = LiveCastSessionManager.getInstance().getLiveCastInfoService();
        if (service2 != null && !TextUtils.isEmpty(service2.getLivecastId())) {
            map.put("liveId", service2.getLivecastId());
        }
        // delay is measured from the recorded click on link mic; a 0 timestamp omits both delay
        // and beginTime.
        long beginTime = liveRoomStats.getStartClickLinkMicTime();
        if (beginTime != 0) {
            long duration = System.currentTimeMillis() - beginTime;
            map.put("delay", String.valueOf(duration));
            map.put("beginTime", TimeFormatUtil.formatDateTime(beginTime));
        }

        AnalyticsUtils.reportEventWithParams("672000200", map);
    }

    public static void reportStopLive(int rtnCode, String resultDesc) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // As in reportStartLive, groupId is written even when the start time is 0.
        map.put("groupId", String.valueOf(LiveCastSessionManager.getInstance().getLiveStartTime()));

        LiveRoomStats liveRoomStats = LiveCastSessionManager.getInstance().getLiveTimeBean();
        if (!TextUtils.isEmpty(liveRoomStats.getRoomId())) {
            map.put("roomId", liveRoomStats.getRoomId());
        }
        map.put("stage", "stopLive");
        map.put("errorCode", String.valueOf(rtnCode));
        if (!TextUtils.isEmpty(resultDesc)) {
            map.put("errorMsg", resultDesc);
        }
        LiveCastInfoService service2 = LiveCastSessionManager.getInstance().getLiveCastInfoService();
        if (service2 != null && !TextUtils.isEmpty(service2.getLivecastId())) {
            map.put("liveId", service2.getLivecastId());
        }

        // audienceNum is always written, taken from the link-mic user count.
        int userCount = LiveCastSessionManager.getInstance().getLinkMicUserCount();
        map.put("audienceNum", String.valueOf(userCount));

        long beginTime = liveRoomStats.getLeaveTime();
        if (beginTime != 0) {
            long duration = System.currentTimeMillis() - beginTime;
            map.put("delay", String.valueOf(duration));
            map.put("leaveTime", TimeFormatUtil.formatDateTime(beginTime));
        }
        // duration here comes from getElapsedSeconds, not from a millisecond difference as in
        // reportStopLinkMic.
        long duration = LiveCastSessionManager.getInstance().getElapsedSeconds();
        if (duration > 0) {
            map.put("duration", String.valueOf(duration));
        }

        String stuckFlag = liveRoomStats.getStuckFlag();
        if (TextUtils.isEmpty(stuckFlag)) {
            stuckFlag = "0";
        }
        map.put("stuckFlag", stuckFlag);

        AnalyticsUtils.reportEventWithParams("672000101", map);
    }

}
