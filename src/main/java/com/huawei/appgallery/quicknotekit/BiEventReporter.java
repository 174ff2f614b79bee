package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.AnalyticsUtils;
import com.huawei.appgallery.quicknotekit.AnalyticsUtils;

import java.util.LinkedHashMap;

/**
 * BIEventReport
 *
 */
public class BiEventReporter {

    /**
     * 对象操作上报
     *
     * @param result 结果
     * @param objectType 操作对象代号
     * @param objectId 操作对象
     * @param category 操作节点代号
     * @param resultCode 错误码
     */
    public static void reportObjectOperation(int result, int objectType, String objectId,
        int category, String resultCode) {
        // LinkedHashMap keeps the keys in insertion order, so each event lists its fields in the
        // order they are put here.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();

        // The session user id is encoded before it goes into the report. It is read from the
        // session on every call.
        map.put("userId", StringEncoder.encode(UserSession.getInstance().
            getUserId()));
        map.put("result", String.valueOf(result));
        map.put("objectType", String.valueOf(objectType));
        // objectId and resultCode go into the map exactly as passed, with no conversion.
        map.put("objectId", objectId);
        map.put("category", String.valueOf(category));
        map.put("resultCode", resultCode);

        // The same map instance is sent to both reporters, so any change made to it between the
        // two calls would also reach the second one.
        AnalyticsUtils.reportEventWithParams("11020901", map);
        AnalyticsUtils.reportEventWithParams("671800806", map);
    }

    /**
     * 课堂结果上报
     *
     * @param classId 课堂id
     * @param result 结果
     * @param resultCode 错误码
     */
    public static void reportClassResult(long classId, int result, int resultCode) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("userId", StringEncoder.encode(UserSession.getInstance().
            getUserId()));
        map.put("classId", String.valueOf(classId));
        map.put("result", String.valueOf(result));
        map.put("resultCode", String.valueOf(resultCode));

        AnalyticsUtils.reportEventWithParams("11020609", map);
        AnalyticsUtils.reportEventWithParams("671800607", map);

    }

    /**
     * 课堂动作上报
     *
     * @param classId 课程ID
     * @param action 动作
     * @param result  结果
     */
    public static void reportClassAction(String classId, int action, int result) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("userId", StringEncoder.encode(UserSession.getInstance().
            getUserId()));
        map.put("classId", classId);
        map.put("action", String.valueOf(action));
        map.put("result", String.valueOf(result));

        // Class actions go only to BIReportUtil and are not sent through OperationBIReportUtil.
        AnalyticsUtils.reportEventWithParams("11020608", map);
    }

    /**
     * 进房间上报
     *
     * @param roomId 房间号
     * @param role  角色
     */
    public static void reportRoomJoin(String roomId, String role) {
        // A room join carries no userId. Its time is the moment this method runs, formatted by
        // TimeFormatUtil2.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("roomId", roomId);
        map.put("time", TimeFormatUtil2.formatUtcMillis(System.currentTimeMillis()));
        map.put("role", role);

        AnalyticsUtils.reportEventWithParams("11020101", map);
    }

    /**
     * 课堂操作上报
     *
     * @param userId 用户ID
     * @param classId 课程ID
     * @param result 结果
     */
    public static void reportClassJoin(String userId, String classId, int result) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // This encodes the userId argument, not the current session user.
        map.put("userId", StringEncoder.encode(userId));
        map.put("classId", classId);
        map.put("result", String.valueOf(result));

        AnalyticsUtils.reportEventWithParams("11020607", map);
    }

    /**
     * 课程操作上报
     *
     * @param courseId  课程id
     * @param role 角色
     * @param operType 操作类型
     * @param result 结果
     */
    public static void reportCourseOperation(String courseId, String role, int operType,
        int result) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("courseId", courseId);
        map.put("role", role);
        map.put("operType", String.valueOf(operType));
        map.put("result", String.valueOf(result));
        // Course operations go only to OperationBIReportUtil.onEventV2 and are not sent through
        // BIReportUtil.
        AnalyticsUtils.reportEventWithParams("671800805", map);
    }

    /**
     * 退房间上报
     *
     * @param roomId  房间号
     * @param duration 停留时间
     * @param totals 总计
     * @param role 角色
     */
    public static void reportRoomLeave(String roomId, String duration, String totals, String role) {
        // All four values are strings and are put into the map without conversion or validation.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("roomId", roomId);
        map.put("duration", duration);
        map.put("totals", totals);
        map.put("role", role);
        AnalyticsUtils.reportEventWithParams("11020102", map);
    }

    /**
     * 课堂结束上报
     *
     * @param classId  课程ID
     * @param result 课程结果
     * @param resultCode 课程结果码
     */
    public static void reportClassFinish(long classId, int result, int resultCode) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("userId", StringEncoder.encode(UserSession.getInstance().
            getUserId()));
        map.put("classId", String.valueOf(classId));
        map.put("result", String.valueOf(result));
        map.put("resultCode", String.valueOf(resultCode));

        AnalyticsUtils.reportEventWithParams("11020610", map);
        AnalyticsUtils.reportEventWithParams("671800608", map);

    }

    /**
     * 新建课堂上报
     *
     * @param userId  用户Id
     * @param classId 课程id
     * @param addType 新建类型
     * @param result 结果
     */
    public static void reportClassAdd(String userId, String classId, int addType, int result) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("userId", StringEncoder.encode(userId));
        map.put("classId", classId);
        map.put("addType", String.valueOf(addType));
        map.put("result", String.valueOf(result));

        AnalyticsUtils.reportEventWithParams("11020602", map);

        AnalyticsUtils.reportEventWithParams("671800605", map);

    }
}
