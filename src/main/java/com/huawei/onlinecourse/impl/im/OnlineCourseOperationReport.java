/*
 * Turns online-teaching actions and live-playback states into analytics events. Each reporting
 * method builds an insertion-ordered LinkedHashMap of string parameters and passes it, with an
 * event ID, to AnalyticsUtils.reportEventWithParams; the event ID is normally one of the constants
 * below. The class keeps no state of its own: the current user comes from UserSession, the room
 * id, creator id and teacher flag from EduIMData, and the teacher application card flag from
 * TeacherApplicationCardStore. onReceiveState is the one dispatcher: it reads a VideoEvent's code
 * and state and routes to the start-play or frame-freeze reporter. Numbers are turned into text
 * with String.valueOf, and every userId value is passed through StringEncoder.encode before it
 * goes into a map.
 */
package com.huawei.onlinecourse.impl.im;

import android.text.TextUtils;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.AnalyticsUtils;
import com.huawei.appgallery.quicknotekit.TeacherApplicationCardStore;
import com.huawei.appgallery.quicknotekit.StringEncoder;
import com.huawei.appgallery.videokit.impl.eventbus.VideoEvent;
import com.huawei.onlinecourse.impl.im.constant.EduIMData;
import com.huawei.onlinecourse.impl.service.liveroom.summary.client.LiveGetCourseRecordResponse;

import java.util.LinkedHashMap;

/**
 * 线上教学数据埋点上报工具类
 *
 */
public class OnlineCourseOperationReport {

    /**
     * Parameter key for the sign-in count that operationReportClassStatistic copies from the
     * course record response.
     */
    private static final String SIGN_IN_COUNT = "signInCount";
    /**
     * Parameter key used only by the screen-share report, which sends an int state where the mic
     * and camera reports send a String status.
     */
    private static final String STATE = "state";
    /**
     * Parameter key for the duration text, which operationReportClassStatistic passes through
     * unchanged from its caller.
     */
    private static final String DURATION = "duration";
    /**
     * Parameter key for the course type, filled from the response type in the class statistic
     * report and from the type argument in operationReportCreateCourse.
     */
    private static final String COURSE_TYPE = "courseType";
    /**
     * Parameter key for the viewer count that operationReportClassStatistic takes from the course
     * record response.
     */
    private static final String VIEWER_COUNT = "viewerCount";


    /**
     * 教师申请
     */
     public static final String ONLINE_COURSE_APPLY_EVENT_ID = "671800501";

    /**
     * 试用体验教师申请
     */
    public static final String ONLINE_COURSE_TRAIL_APPLY_EVENT_ID = "671800502";

    /**
     * 教师试用体验申请正式教师事件ID
     */
    public static final String ONLINE_COURSE_TRAIL_TEACHER_FORMAL_EVENT_ID = "671800504";

    /**
     * Parameter key used only by operationReportSendMsg; the sender value is stored as given and
     * is not encoded the way userId values are.
     */
    private static final String SENDER = "sender";


    /**
     * 在线教学首页事件id
     */
    public static final String ONLINE_COURSE_HOME_EVENT_ID = "671800001";

    /**
     * 播放卡顿事件id
     */
    public static final String ONLINE_COURSE_PLAY_FREEZING_EVENT_ID = "671800202";

    /**
     * 屏幕共享事件ID
     */

    public static final String ONLINE_COURSE_SHARE_SCREEN_EVENT_ID = "671800203";

    /**
     * 开始直播事件ID
     */
    public static final String ONLINE_COURSE_START_PLAY_EVENT_ID = "671800201";

    /**
     * 老师打开摄像头事件id
     */
    public static final String ONLINE_COURSE_OPEN_CAMERA_EVENT_ID = "671800204";


    /**
     * 老师打开麦克风事件id
     */
    public static final String ONLINE_COURSE_OPEN_MIC_EVENT_ID = "671800205";

    /**
     * 学生打开摄像头事件id
     */
    public static final String ONLINE_COURSE_STUDENT_OPEN_CAMERA_EVENT_ID = "671800206";

    /**
     * 学生打开麦克风事件id
     */
    public static final String ONLINE_COURSE_STUDENT_OPEN_MIC_EVENT_ID = "671800207";

    /**
     * 学生举手性上报ID
     */
    public static final String ONLINE_COURSE_HANDS_UP_EVENT_ID = "671800301";


    /**
     * 老师允许举手性上报ID
     */
    public static final String ONLINE_COURSE_AGREE_HANDS_UP_EVENT_ID = "671800302";

    /**
     * 老师邀请学生连麦事件ID
     */
    public static final String ONLINE_COURSE_INVITE_STUDENT_LINK_MIC_EVENT_ID = "671800303";

    /**
     * 发送消息事件ID
     */
    public static final String ONLINE_COURSE_SEND_MSG_EVENT_ID = "671800401";

    /**
     * 老师创建班级事件ID
     */
    public static final String ONLINE_COURSE_CREATE_CLASS_EVENT_ID = "671800601";

    /**
     * 老师开启课堂事件ID
     */
    public static final String ONLINE_COURSE_OPEN_CLASS_EVENT_ID = "671800602";

    /**
     * 老师查找班级事件ID
     */
    public static final String ONLINE_COURSE_FIND_CLASS_EVENT_ID = "671800603";

    /**
     * 老师删除成员事件id
     */
    public static final String ONLINE_COURSE_DEL_MEMBER_EVENT_ID = "671800604";

    /**
     * 老师邀请成员事件id
     */
    public static final String ONLINE_COURSE_ADD_MEMBER_EVENT_ID = "671800605";

    /**
     * 老师修改班级名称事件id
     */
    public static final String ONLINE_COURSE_CHANGE_CLASS_NAME_EVENT_ID = "671800606";

    /**
     * 老师解散班级事件id
     */
    public static final String ONLINE_COURSE_DISBAND_CLASS_EVENT_ID = "671800607";

    /**
     * 退出班级事件id
     */
    public static final String ONLINE_COURSE_EXIT_CLASS_EVENT_ID = "671800608";

    /**
     * 老师修改昵称事件id
     */
    public static final String ONLINE_COURSE_CHANGE_NICK_NAME_EVENT_ID = "671800609";

    /**
     * 老师编辑副讲和协管事件id
     */
    public static final String ONLINE_COURSE_EDIT_TEACHERS_EVENT_ID = "671800610";

    /**
     * 老师是否开启加群审批事件id
     */
    public static final String ONLINE_COURSE_UPDATE_JOIN_STATUS_EVENT_ID = "671800611";

    /**
     * 老师创建课程事件id
     */
    public static final String ONLINE_COURSE_CREATE_COURSE_EVENT_ID = "671800701";

    /**
     * 老师开启课程事件id
     */
    public static final String ONLINE_COURSE_OPEN_COURSE_EVENT_ID = "671800702";

    /**
     * 老师查找课程事件id
     */
    public static final String ONLINE_COURSE_FIND_COURSE_EVENT_ID = "671800703";

    /**
     * 老师删除课程事件id
     */
    public static final String ONLINE_COURSE_DEL_COURSE_EVENT_ID = "671800704";

    /**
     * 老师编辑课程事件id
     */
    public static final String ONLINE_COURSE_EDIT_COURSE_EVENT_ID = "671800705";

    /**
     * 老师创建课时事件id
     */
    public static final String CREATE_SECTION_COURSE_EVENT_ID = "671800706";

    /**
     * 老师复制课时事件id
     */
    public static final String COPY_SECTION_COURSE_EVENT_ID = "671800707";

    /**
     * 同学加入班级事件id
     */
    public static final String ONLINE_COURSE_CLASSED_EVENT_ID = "671800801";

    /**
     * 同学选择学习事件id
     */
    public static final String ONLINE_COURSE_LEARNE_EVENT_ID = "671800802";

    /**
     * 同学课程回放事件id
     */
    public static final String ONLINE_COURSE_PLAYBACK_EVENT_ID = "671800803";

    /**
     * 同学课程回放卡顿事件id
     */
    public static final String ONLINE_COURSE_PLAYBACK_FREEZES_EVENT_ID = "671800804";

    /**
     * 同学签到事件id
     */
    public static final String ONLINE_COURSE_SIGN_IN_EVENT_ID = "671800805";

    /**
     * 同学举报班级事件id
     */
    public static final String ONLINE_COURSE_REPORT_CLASS_EVENT_ID = "671800806";

    /**
     * 同学课堂统计
     */
    public static final String ONLINE_COURSE_CLASS_STATISTIC_EVENT_ID = "671800807";

    /**
     * 同学同步到系统日历事件id
     */
    public static final String ONLINE_COURSE_SYNC_CALENDAR_EVENT_ID = "671800808";

    /**
     * 背景模糊状态id
     */
    public static final String ONLINE_COURSE_BACKGROUND_BLUR_STATUS_ID = "671800103";

    /**
     * 美颜状态事件id
     */
    public static final String ONLINE_COURSE_BEAUTIFICATION_STATUS_ID = "671800101";

    /**
     * 切换摄像头状态事件id
     */
    public static final String ONLINE_COURSE_SWITCH_CAMERA_STATUS_ID = "671800102";

    /**
     * 新增班级编辑  数据上报  重命名课程分组id
     */

    public static final String MANAGE_SUBJECT_RENAME_SUBJECT_EVENT_ID = "671801101";

    /**
     * 新增班级编辑   数据上报  添加课程分组id
     */

    public static final String MANAGE_SUBJECT_ADD_SUBJECT_EVENT_ID = "671801102";

    /**
     * 新增班级编辑   数据上报  删除课程分组id
     */

    public static final String MANAGE_SUBJECT_DELETE_SUBJECT_EVENT_ID = "671801103";

    /**
     * 新增班级编辑   数据上报  获取课程分组id
     */

    public static final String MANAGE_SUBJECT_GET_SUBJECT_LIST_EVENT_ID = "671801104";

    /**
     * 新增班级编辑   数据上报  课程分组排序id
     */

    public static final String MANAGE_SUBJECT_ORDER_SERIES_EVENT_ID = "671801105";

    /**
     * 上报参数 结果:成功
     */
    public static final int MANAGE_SUBJECT_RESULT_SUCCEEDED = 0;

    /**
     * 上报参数 结果:失败
     */
    public static final int MANAGE_SUBJECT_RESULT_FAILED = 1;

    /**
     * 课程ID
     */
    public static final String COURSEID = "courseId";

    /**
     * 用户ID
     */
    public static final String USERID = "userId";

    /**
     * 备课组ID
     */
    public static final String GROUP_ID = "groupId";

    /**
     * 班级ID
     */
    public static final String CLASSID = "classId";

    /**
     * 结果
     */
    public static final String RESULT = "result";

    /**
     * 结果状态码
     */
    public static final String CODE = "rtnCode";

    /**
     * 延迟
     */
    public static final String DELAY = "delay";

    /**
     * 新增班级编辑   数据上报  逻辑班id
     */
    public static final String MANAGE_SUBJECT_LOGIC_CLASS_ID = "logicClassId";

    /**
     * 新增班级编辑   数据上报  课程组id
     */
    public static final String MANAGE_SUBJECT_SUBJECT_ID = "subjectId";

    /**
     * 直播间ID
     */
    public static final String ROOMID = "roomId";

    /**
     * 角色
     */
    public static final String ROLE = "role";

    /**
     * 班级名称
     */
    public static final String CLASSNAME = "className";

    /**
     * 昵称
     */
    public static final String NICKNAME = "nickname";

    /**
     * 开启或者关闭
     */
    public static final String STATUS = "status";

    /**
     * 开启
     */
    public static final String STATUS_ONE = "1";

    /**
     * 关闭
     */
    public static final String STATUS_TWO = "2";

    /**
     * 来源
     */
    public static final String SOURCE = "source";

    /**
     * 加群来源  选取页面
     */
    public static final String ADD_SOURCE_SELECT_PAGE = "1";

    /**
     * 加群来源  管理教师页面
     */
    public static final String ADD_SOURCE_MANAGE_PAGE = "2";

    /**
     * 上报参数 结果:成功
     */
    public static final int ONLINE_COURSE_RESULT_SUCCEEDED = 1;

    /**
     * 上报参数 结果:失败
     */
    public static final int ONLINE_COURSE_RESULT_FAILED = 2;

    /**
     * 上报参数 结果:取消
     */
    public static final int ONLINE_COURSE_RESULT_CANCEL = 3;

    /**
     * 上报参数 结果:试用体验授权成功
     */
    public static final int ONLINE_COURSE_TRAIL_RESULT_SUCCEEDED = 0;

    /***学生角色***/
    public static final String ROLE_STUDENT = "1002";

    /***老师角色***/
    public static final String ROLE_TEACHER = "1001";

    /**
     * 判断用户是否是老师
     *
     * @return 当前用户是否为创建者
     */
    public static boolean isTeacherByCurrentUser() {
        // Read at call time, so the answer follows whichever session is active when the method
        // runs.
        String userId = UserSession.getInstance().getUserId();
        // The creator id comes from EduIMData's shared state, so the result depends on what
        // EduIMData holds at the moment of the call.
        String creatorId = EduIMData.getCreatorId();
        // The emptiness check comes before the comparison because TextUtils.equals(null, null) is
        // true. Without it, two missing ids would count as a match. For example, userId "a1" with
        // creatorId "a1" gives true, while null with null gives false.
        return TextUtils.isEmpty(userId) || TextUtils.isEmpty(creatorId)
                ? false : TextUtils.equals(userId, creatorId);
    }

    /**
     * 直播播放状态监控，用于监听播放卡顿和播放成功的次数进行打点上报
     *
     * @param videoEvent
     * @param startTime
     * @param roomId
     */
    public static void onReceiveState(VideoEvent videoEvent, long startTime,String roomId) {
        // videoEvent must not be null, because getCode is called on it directly. Each handled code
        // acts only when getState() returns 5; a handled code in any other state sends nothing.
        switch (videoEvent.getCode()) {
            // Code -1 leads to a start-play report with result 2.
            case -1:
                if (videoEvent.getState() == 5) {
                    // The delay is the time elapsed since startTime by the wall clock. For
                    // example, a startTime taken 1500 ms before this line yields delay 1500. The
                    // room id in this report comes from EduIMData, not from the roomId argument.
                    long time = System.currentTimeMillis() - startTime;
                    //打点,开始上报，首先判断用户的角色
                    opertationReportStartPlay(String.valueOf(EduIMData.getRoomId()),time, 2);
                }
                break;
            // Code 22 leads to a start-play report with result 1, with the delay measured the same
            // way as in the -1 branch.
            case 22:
                if (videoEvent.getState() == 5) {
                    long time = System.currentTimeMillis() - startTime;
                    //打点,开始上报，首先判断用户的角色
                    opertationReportStartPlay(String.valueOf(EduIMData.getRoomId()),time, 1);
                }
                break;
            // Code 7 reports a live frame freeze. No elapsed time is measured here, and this
            // branch uses the roomId argument rather than EduIMData.
            case 7:
                if (videoEvent.getState() == 5) {
                    opertationReportFrameFreezing(roomId);
                }
                break;
            // Any code other than -1, 22 and 7 is ignored without reporting.
            default:
                break;
        }

    }

    /**
     * 切换摄像头状态 事件分析上报2.0
     *
     * @param roomId
     * @param status
     * @param role
     */
    public static void operationReportCameraStatus(String roomId, String status, String role) {
        // Sends roomId, status and role exactly as the caller passes them. No user id is attached
        // and no value is converted.
        LinkedHashMap<String, String> extras = new LinkedHashMap<>();
        extras.put(ROOMID, roomId);
        extras.put(STATUS, status);
        extras.put(ROLE, role);
        AnalyticsUtils.reportEventWithParams(ONLINE_COURSE_SWITCH_CAMERA_STATUS_ID, extras);
    }

    /**
     * 美颜 事件分析上报2.0
     *
     * @param roomId
     * @param status
     * @param role
     * @param result
     */
    public static void operationReportBeautification(String roomId, String status, String role, int result) {
        // result is converted to text, so 0 becomes "0". The keys go in the order room, status,
        // result, role, which is the order the LinkedHashMap iterates in.
        LinkedHashMap<String, String> extras = new LinkedHashMap<>();
        extras.put(ROOMID, roomId);
        extras.put(STATUS, status);
        extras.put(RESULT, String.valueOf(result));
        extras.put(ROLE, role);
        AnalyticsUtils.reportEventWithParams(ONLINE_COURSE_BEAUTIFICATION_STATUS_ID, extras);
    }

    /**
     * 背景模糊状态 事件分析上报2.0
     *
     * @param roomId
     * @param type
     * @param hasError 业务自定义
     */
    public static void operationBgBlurStatus(String roomId, int type, int hasError) {
        // type and hasError are ints converted with String.valueOf; for example, hasError 1 is
        // sent as "1" under the key "error".
        LinkedHashMap<String, String> extras = new LinkedHashMap<>();
        extras.put(ROOMID, roomId);
        extras.put("type", String.valueOf(type));
        extras.put("error", String.valueOf(hasError));
        // The role is fixed to ROLE_TEACHER ("1001") whatever the caller is, so this event carries
        // no caller-supplied role.
        extras.put(ROLE, ROLE_TEACHER);
        AnalyticsUtils.reportEventWithParams(ONLINE_COURSE_BACKGROUND_BLUR_STATUS_ID, extras);
    }

    /**
     * 老师开关麦克风 事件分析上报2.0
     *
     * @param roomId
     * @param status
     * @param result
     */
    public static void operationReportTeacherOpenMic(String roomId, String status, int result) {
        // The current user id is read from UserSession when the call is made and encoded before
        // reporting. The role is fixed to the teacher code.
        LinkedHashMap<String, String> extras = new LinkedHashMap<>();
        extras.put(USERID, StringEncoder.encode(UserSession.getInstance().getUserId()));
        extras.put(ROOMID, roomId);
        extras.put(STATUS, status);
        extras.put(RESULT, String.valueOf(result));
        extras.put(ROLE, ROLE_TEACHER);
        AnalyticsUtils.reportEventWithParams(ONLINE_COURSE_OPEN_MIC_EVENT_ID, extras);
    }

    /**
     * 老师开关摄像头 事件分析上报2.0
     *
     * @param roomId
     * @param status
     * @param result
     */
    public static void operationReportTeacherOpenCamera(String roomId, String status, int result) {
        // Same shape as the teacher microphone report, but under the teacher camera event ID.
        LinkedHashMap<String, String> extras = new LinkedHashMap<>();
        extras.put(USERID, StringEncoder.encode(UserSession.getInstance().getUserId()));
        extras.put(ROOMID, roomId);
        extras.put(STATUS, status);
        extras.put(RESULT, String.valueOf(result));
        extras.put(ROLE, ROLE_TEACHER);
        AnalyticsUtils.reportEventWithParams(ONLINE_COURSE_OPEN_CAMERA_EVENT_ID, extras);
    }

    /**
     * 老师开关屏幕 事件分析上报2.0
     *
     * @param roomId
     * @param state
     */
    public static void operationReportTeacherOpenScreenShare(String roomId, int state) {
        // Unlike the mic and camera reports, the open or closed value here is an int and goes
        // under the "state" key. For example, state 1 becomes "1".
        LinkedHashMap<String, String> extras = new LinkedHashMap<>();

        extras.put(USERID, StringEncoder.encode(UserSession.getInstance().getUserId()));
        extras.put(ROOMID, roomId);
        extras.put(STATE, String.valueOf(state));
        extras.put(ROLE, ROLE_TEACHER);
        AnalyticsUtils.reportEventWithParams(ONLINE_COURSE_SHARE_SCREEN_EVENT_ID, extras);
    }

    /**
     * 老师允许学生举手 事件分析上报2.0
     *
     * @param roomId
     * @param students
     * @param result
     */
    public static void operationReportTeacherAllowHandsUp(String roomId, String students, int result) {
        // Here the encoded userId is the students argument, not the logged-in user. Whatever
        // string the caller passes, whether one id or several, is encoded as a single value.
        LinkedHashMap<String, String> extras = new LinkedHashMap<>();
        extras.put(ROOMID, roomId);
        extras.put(USERID, StringEncoder.encode(students));
        extras.put(ROLE, ROLE_TEACHER);
        extras.put(RESULT, String.valueOf(result));
        AnalyticsUtils.reportEventWithParams(ONLINE_COURSE_AGREE_HANDS_UP_EVENT_ID, extras);
    }

    /**
     * 老师邀请学生连麦 事件分析上报2.0
     *
     * @param roomId
     * @param result
     */
    public static void operationReportTeacherInviteStudentLinkMic(String roomId, int result) {
        // The result goes under rtnCode (CODE), not under result, so this event's dashboards read
        // it from a different key than the mic and camera events.
        LinkedHashMap<String, String> extras = new LinkedHashMap<>();
        extras.put(ROOMID, roomId);
        extras.put(CODE, String.valueOf(result));
        extras.put(ROLE, ROLE_TEACHER);
        AnalyticsUtils.reportEventWithParams(ONLINE_COURSE_INVITE_STUDENT_LINK_MIC_EVENT_ID, extras);
    }

    /**
     * 老师是否开启加群审批 事件分析上报2.0
     *
     * @param roomId    班级id
     * @param isTeacher 开关状态 true 开启  false 关闭
     * @param result
     */
    public static void operationReportUserJoinClass(long roomId, int result, boolean isTeacher) {
        // The long roomId is sent under classId. The boolean becomes a "switch" value of
        // STATUS_ONE ("1") when true and STATUS_TWO ("2") when false, and the result goes under
        // rtnCode.
        LinkedHashMap<String, String> extras = new LinkedHashMap<>();
        extras.put(USERID, StringEncoder.encode(UserSession.getInstance().getUserId()));
        extras.put(CLASSID, String.valueOf(roomId));
        extras.put(CODE, String.valueOf(result));
        extras.put("switch", isTeacher ? STATUS_ONE : STATUS_TWO);
        AnalyticsUtils.reportEventWithParams(ONLINE_COURSE_UPDATE_JOIN_STATUS_EVENT_ID, extras);
    }

    /**
     * 学生开关麦克风 事件分析上报2.0
     *
     * @param roomId
     * @param status
     * @param result
     */
    public static void operationReportStudentOpenMic(String roomId, String status, int result) {
        // Same fields as the teacher microphone report, but the role is fixed to ROLE_STUDENT
        // ("1002") and the student event ID is used.
        LinkedHashMap<String, String> extras = new LinkedHashMap<>();
        extras.put(USERID, StringEncoder.encode(UserSession.getInstance().getUserId()));
        extras.put(ROOMID, roomId);
        extras.put(STATUS, status);
        extras.put(RESULT, String.valueOf(result));
        extras.put(ROLE, ROLE_STUDENT);
        AnalyticsUtils.reportEventWithParams(ONLINE_COURSE_STUDENT_OPEN_MIC_EVENT_ID, extras);
    }

    /**
     * 学生开关摄像头 事件分析上报2.0
     *
     * @param roomId
     * @param status
     * @param result
     */
    public static void operationReportStudentOpenCamera(String roomId, String status, int result) {
        // Same fields as the teacher camera report, with the role fixed to ROLE_STUDENT and the
        // student camera event ID.
        LinkedHashMap<String, String> extras = new LinkedHashMap<>();
        extras.put(USERID, StringEncoder.encode(UserSession.getInstance().getUserId()));
        extras.put(ROOMID, roomId);
        extras.put(STATUS, status);
        extras.put(RESULT, String.valueOf(result));
        extras.put(ROLE, ROLE_STUDENT);
        AnalyticsUtils.reportEventWithParams(ONLINE_COURSE_STUDENT_OPEN_CAMERA_EVENT_ID, extras);
    }

    /**
     * 学生举手 事件分析上报2.0
     *
     * @param roomId
     * @param result
     */
    public static void operationReportStudentHandUp(String roomId, int result) {
        // No user id is attached; only the room, the fixed student role and the result are sent.
        LinkedHashMap<String, String> extras = new LinkedHashMap<>();
        extras.put(ROOMID, roomId);
        extras.put(ROLE, ROLE_STUDENT);
        extras.put(RESULT, String.valueOf(result));
        AnalyticsUtils.reportEventWithParams(ONLINE_COURSE_HANDS_UP_EVENT_ID, extras);
    }

    /**
     * 同学同步到系统日历事件id
     *
     * @param courseId
     * @param classId
     * @param role
     * @param switchState
     */
    public static void operationReportSyncCalendar(long courseId, long classId, String role, String switchState) {
        // courseId is sent under the roomId key and classId under classId, both as decimal text;
        // for example, courseId 42 becomes "42". switchState and role are passed as given.
        LinkedHashMap<String, String> extras = new LinkedHashMap<>();
        extras.put(ROOMID, String.valueOf(courseId));
        extras.put(CLASSID, String.valueOf(classId));
        extras.put(STATUS, switchState);
        extras.put(ROLE, role);
        AnalyticsUtils.reportEventWithParams(ONLINE_COURSE_SYNC_CALENDAR_EVENT_ID, extras);
    }

    /**
     * 班课统计数据
     *
     * @param response
     * @param classId
     * @param duration
     */
    public static void operationReportClassStatistic(LiveGetCourseRecordResponse response, long classId, String duration) {
        // response must not be null, because its getters are called without a check. The counts
        // and type go through String.valueOf, while name, nickname and role are stored as the
        // response returns them.
        LinkedHashMap<String, String> extras = new LinkedHashMap<>();
        extras.put(CLASSID, String.valueOf(classId));
        extras.put(CLASSNAME, response.getName());
        extras.put(NICKNAME, response.getNickname());
        extras.put(DURATION, duration);
        extras.put(VIEWER_COUNT, String.valueOf(response.getViewerCount()));
        extras.put(SIGN_IN_COUNT, String.valueOf(response.getSigninCount()));
        extras.put(ROLE, response.getRole());
        extras.put(COURSE_TYPE, String.valueOf(response.getType()));
        AnalyticsUtils.reportEventWithParams(ONLINE_COURSE_CLASS_STATISTIC_EVENT_ID, extras);
    }

    /**
     * 课程分组管理事件上报
     *
     * @param eventId       EventId
     * @param logicClassId  逻辑班id
     * @param subjectId     课程组id
     * @param result        结果:0 表示成功，1:表示失败
     */
    public static void operationReportManageSubject(String eventId,
                                                    String logicClassId,
                                                    String subjectId,
                                                    int result) {
        // This is the only reporter whose event ID comes from the caller, and it attaches no user
        // id. Its result codes follow MANAGE_SUBJECT_RESULT_*, where 0 means success.
        // ONLINE_COURSE_RESULT_* uses 1 for success, so callers must pick the matching set.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put(MANAGE_SUBJECT_LOGIC_CLASS_ID, logicClassId);
        params.put(MANAGE_SUBJECT_SUBJECT_ID, subjectId);
        params.put(RESULT, String.valueOf(result));
        AnalyticsUtils.reportEventWithParams(eventId, params);
    }

    /**
     * 教师申请 事件分析上报
     *
     * @param result 上报结果
     */
    public static void opertationReportApply(int result) {
        // The user id is encoded before the source and result are added, and keys keep that
        // insertion order.
        LinkedHashMap<String, String> extras = new LinkedHashMap<>();
        extras.put(USERID, StringEncoder.encode(UserSession.getInstance().getUserId()));
        // 根据教师申请卡片是否不再显示区分来源
        String date = TeacherApplicationCardStore.getInstance().getString("TEACHER_APPLICATION_CARD_APPEAR", "no" + " " + "sign");
        // source is 2 only when the stored value equals "NO_MORE_APPEAR_VALUE" exactly; any other
        // value, the default included, gives 1.
        extras.put(SOURCE, String.valueOf(date.
                equals("NO_MORE_APPEAR_VALUE") ? 2 : 1));
        extras.put(RESULT, String.valueOf(result));
        AnalyticsUtils.reportEventWithParams(ONLINE_COURSE_APPLY_EVENT_ID, extras);
    }

    /**
     * 试用体验申请的事件上报
     */
    public static void opertationTrialApply() {
        // No source or caller result is involved. Only the encoded user id and the fixed trial
        // result are reported.
        LinkedHashMap<String, String> extras = new LinkedHashMap<>();
        extras.put(USERID, StringEncoder.encode(UserSession.getInstance().getUserId()));
        // 填0 表示成功
        extras.put(RESULT, String.valueOf(ONLINE_COURSE_TRAIL_RESULT_SUCCEEDED));
        AnalyticsUtils.reportEventWithParams(ONLINE_COURSE_TRAIL_APPLY_EVENT_ID, extras);
    }

    /**
     * 试用体验申请正式教师
     *
     * @param result
     */
    public static void opertationTrialTeacherToFormalTeacher(int result) {
        // Repeats the source logic of opertationReportApply with the same key and default. A
        // change to the card key or its marker value has to be made in both methods.
        LinkedHashMap<String, String> extras = new LinkedHashMap<>();
        extras.put(USERID, StringEncoder.encode(UserSession.getInstance().getUserId()));
        // 根据教师申请卡片是否不再显示区分来源
        String date = TeacherApplicationCardStore.getInstance().getString("TEACHER_APPLICATION_CARD_APPEAR", "no" + " " + "sign");
        // As in opertationReportApply, the value "NO_MORE_APPEAR_VALUE" gives source 2 and
        // anything else gives 1.
        extras.put(SOURCE, String.valueOf(date.equals("NO_MORE_APPEAR_VALUE") ? 2 : 1));
        extras.put(RESULT, String.valueOf(result));
        AnalyticsUtils.reportEventWithParams(ONLINE_COURSE_TRAIL_TEACHER_FORMAL_EVENT_ID, extras);
    }

    /**
     * 直播播放成功次数上报，需要区分教师和学生端
     */
    public static void opertationReportStartPlay(String roomId, long dataDelay, int result) {
        // The role comes from EduIMData.isTeacher() at call time, not from isTeacherByCurrentUser,
        // so the two can disagree if EduIMData and the session differ.
        boolean isTeacher = EduIMData.isTeacher();
        LinkedHashMap<String, String> extras = new LinkedHashMap<>();
        extras.put(ROOMID, roomId);
        extras.put(ROLE, isTeacher ? ROLE_TEACHER : ROLE_STUDENT);
        // 上报延迟时间
        extras.put(DELAY, String.valueOf(dataDelay));
        extras.put(RESULT, String.valueOf(result));
        AnalyticsUtils.reportEventWithParams(ONLINE_COURSE_START_PLAY_EVENT_ID, extras);
    }

    /**
     * 直播中播放卡顿次数上报
     */
    public static void opertationReportFrameFreezing(String roomId) {
        // Only the room id is sent, so each call counts as one freeze occurrence with no duration.
        LinkedHashMap<String, String> extras = new LinkedHashMap<>();
        extras.put(ROOMID, roomId);
        AnalyticsUtils.reportEventWithParams(ONLINE_COURSE_PLAY_FREEZING_EVENT_ID, extras);
    }

    /**
     * 课堂回放的卡顿上报次数
     */
    public static void opertationReportPlaybackFreezes(long courseId) {
        // Only the course id is sent, as decimal text, so each call counts as one playback freeze.
        LinkedHashMap<String, String> extras = new LinkedHashMap<>();
        extras.put(COURSEID, String.valueOf(courseId));
        AnalyticsUtils.reportEventWithParams(ONLINE_COURSE_PLAYBACK_FREEZES_EVENT_ID, extras);
    }

    /**
     * 课程回放事件上报
     *
     * @param courseId  课程id
     * @param dataDelay 数据延迟
     * @param result    结果
     */
    public static void opertationReportPlayback(long courseId, long dataDelay, int result) {
        // Adds the encoded user, the course id as text, a role chosen from EduIMData.isTeacher(),
        // then the delay and result, in that order.
        LinkedHashMap<String, String> extras = new LinkedHashMap<>();
        extras.put(USERID, StringEncoder.encode(UserSession.getInstance().getUserId()));
        extras.put(COURSEID, String.valueOf(courseId));
        // Maps the teacher flag to "1001" and otherwise to "1002", the same choice
        // opertationReportStartPlay makes with a ternary.
        if (EduIMData.isTeacher()) {
            extras.put(ROLE, ROLE_TEACHER);
        } else {
            extras.put(ROLE, ROLE_STUDENT);
        }
        // 上报延迟时间
        extras.put(DELAY, String.valueOf(dataDelay));
        extras.put(RESULT, String.valueOf(result));
        AnalyticsUtils.reportEventWithParams(ONLINE_COURSE_PLAYBACK_EVENT_ID, extras);
    }

    /**
     * 在线教学首页事件上报
     *
     * @param dataDelay 数据延迟
     * @param result    结果
     */
    public static void operationReportOnlineCourse(long dataDelay, int result) {
        // Only the delay and result are sent: no user, room or course id is attached to the home
        // page event.
        LinkedHashMap<String, String> extras = new LinkedHashMap<>();
        extras.put(DELAY, String.valueOf(dataDelay));
        extras.put(RESULT, String.valueOf(result));
        AnalyticsUtils.reportEventWithParams(ONLINE_COURSE_HOME_EVENT_ID, extras);
    }

    /**
     * Records a chat message send with the encoded current user, the room, the sender value as
     * given and the result under the result key.
     */
    public static void operationReportSendMsg(String roomId, String sender, int result) {
        LinkedHashMap<String, String> extras = new LinkedHashMap<>();
        extras.put(USERID, StringEncoder.encode(UserSession.getInstance().getUserId()));
        extras.put(ROOMID, roomId);
        extras.put(SENDER, sender);
        extras.put(RESULT, String.valueOf(result));
        AnalyticsUtils.reportEventWithParams(ONLINE_COURSE_SEND_MSG_EVENT_ID, extras);
    }

    /**
     * 老师创建班级埋点，包括成功失败都需要进行上报
     *
     * @param result  结果状态码
     * @param classId 班级id
     */
    public static void opertationReportCreateClass(int result, long classId) {
        // The encoded user id and result are always added; classId is added only afterwards, on
        // success.
        LinkedHashMap<String, String> extras = new LinkedHashMap<>();
        extras.put(USERID, StringEncoder.encode(UserSession.getInstance().getUserId()));
        extras.put(RESULT, String.valueOf(result));
        // classId is added only when result equals ONLINE_COURSE_RESULT_SUCCEEDED (1). For
        // example, result 2 sends just userId and result, and the classId argument is ignored.
        if (result == ONLINE_COURSE_RESULT_SUCCEEDED) {
            extras.put(CLASSID, String.valueOf(classId));
        }
        AnalyticsUtils.reportEventWithParams(ONLINE_COURSE_CREATE_CLASS_EVENT_ID, extras);
    }

    /**
     * 老师开启课堂埋点
     *
     * @param classId   班级id
     * @param dataDelay 数据延迟
     * @param result    结果
     */
    public static void opertationReportOpenClass(long classId, long dataDelay, int result) {
        // No user id is attached. The class id and delay are converted from long and sent
        // alongside the result.
        LinkedHashMap<String, String> extras = new LinkedHashMap<>();
        extras.put(CLASSID, String.valueOf(classId));
        extras.put(DELAY, String.valueOf(dataDelay));
        extras.put(RESULT, String.valueOf(result));
        AnalyticsUtils.reportEventWithParams(ONLINE_COURSE_OPEN_CLASS_EVENT_ID, extras);
    }

    /**
     * 老师查找上课班级信息页面统计
     *
     * @param classId
     * @param result
     */
    public static void operationReportFindClass(String classId, int result) {
        // classId is a String here and is stored unchanged; the result goes under rtnCode.
        LinkedHashMap<String, String> extras = new LinkedHashMap<>();
        extras.put(USERID, StringEncoder.encode(UserSession.getInstance().getUserId()));
        extras.put(CLASSID, classId);
        extras.put(CODE, String.valueOf(result));
        AnalyticsUtils.reportEventWithParams(ONLINE_COURSE_FIND_CLASS_EVENT_ID, extras);
    }

    /**
     * 老师删除班级成员埋点
     *
     * @param result  结果状态码
     * @param classId 班级id
     */
    public static void operationReportDeleteMember(long classId, int result) {
        // The long classId becomes decimal text, and the result goes under rtnCode instead of
        // result.
        LinkedHashMap<String, String> extras = new LinkedHashMap<>();
        extras.put(USERID, StringEncoder.encode(UserSession.getInstance().getUserId()));
        extras.put(CLASSID, String.valueOf(classId));
        extras.put(CODE, String.valueOf(result));
        AnalyticsUtils.reportEventWithParams(ONLINE_COURSE_DEL_MEMBER_EVENT_ID, extras);
    }

    /**
     * 用户修改班级名称
     *
     * @param classId
     * @param result
     */
    public static void operationReportUpdateClassName(long classId, int result) {
        // Same shape as the delete-member report, under the change-class-name event ID.
        LinkedHashMap<String, String> extras = new LinkedHashMap<>();
        extras.put(USERID, StringEncoder.encode(UserSession.getInstance().getUserId()));
        extras.put(CLASSID, String.valueOf(classId));
        extras.put(CODE, String.valueOf(result));
        AnalyticsUtils.reportEventWithParams(ONLINE_COURSE_CHANGE_CLASS_NAME_EVENT_ID, extras);
    }

    /**
     * 修改班级成员昵称
     *
     * @param classId
     * @param nickName
     * @param result
     */
    public static void operationReportChangeNickName(long classId, String nickName, int result) {
        // The long classId is sent under the groupId key, not classId. The nickname is stored as
        // given, and the encoded user id is added last.
        LinkedHashMap<String, String> extras = new LinkedHashMap<>();
        extras.put(GROUP_ID, String.valueOf(classId));
        extras.put(NICKNAME, nickName);
        extras.put(CODE, String.valueOf(result));
        extras.put(USERID, StringEncoder.encode(UserSession.getInstance().getUserId()));
        AnalyticsUtils.reportEventWithParams(ONLINE_COURSE_CHANGE_NICK_NAME_EVENT_ID, extras);
    }

    /**
     * 修改副班主任和助教埋点
     *
     * @param classId
     * @param result
     */
    public static void operationReportUpdateTeacherList(long classId, int result) {
        // Class id, rtnCode and the encoded user id, added in that order, under the edit-teachers
        // event ID.
        LinkedHashMap<String, String> extras = new LinkedHashMap<>();
        extras.put(CLASSID, String.valueOf(classId));
        extras.put(CODE, String.valueOf(result));
        extras.put(USERID, StringEncoder.encode(UserSession.getInstance().getUserId()));
        AnalyticsUtils.reportEventWithParams(ONLINE_COURSE_EDIT_TEACHERS_EVENT_ID, extras);
    }

    /**
     * 创建课程埋点
     *
     * @param courseId 班级课程id
     * @param result   结果状态码
     * @param type     课程类型
     */
    public static void operationReportCreateCourse(String courseId, int result, int type) {
        // courseType is always sent. The courseId argument goes in under the classId key only when
        // result is 0; for example, result 5 sends userId, rtnCode and courseType only.
        LinkedHashMap<String, String> extras = new LinkedHashMap<>();
        extras.put(USERID, StringEncoder.encode(UserSession.getInstance().getUserId()));
        extras.put(CODE, String.valueOf(result));
        extras.put(COURSE_TYPE, String.valueOf(type));
        if (result == 0) {
            extras.put(CLASSID, courseId);
        }
        AnalyticsUtils.reportEventWithParams(ONLINE_COURSE_CREATE_COURSE_EVENT_ID, extras);
    }

    /**
     * 老师开启课程埋点
     *
     * @param courseId  课程id
     * @param dataDelay 数据延迟
     * @param result    结果
     */
    public static void opertationReportOpenCourse(long courseId, long dataDelay, int result) {
        // Course id and delay are converted from long; no user id or role is attached.
        LinkedHashMap<String, String> extras = new LinkedHashMap<>();
        extras.put(COURSEID, String.valueOf(courseId));
        extras.put(DELAY, String.valueOf(dataDelay));
        extras.put(RESULT, String.valueOf(result));
        AnalyticsUtils.reportEventWithParams(ONLINE_COURSE_OPEN_COURSE_EVENT_ID, extras);
    }

    /**
     * 老师查找上课课程信息页面统计
     *
     * @param courseId
     * @param result
     */
    public static void operationReportFindCourse(String courseId, int result) {
        // String.valueOf on a String argument returns the same text, or the text "null" when
        // courseId is null.
        LinkedHashMap<String, String> extras = new LinkedHashMap<>();
        extras.put(USERID, StringEncoder.encode(UserSession.getInstance().getUserId()));
        extras.put(COURSEID, String.valueOf(courseId));
        extras.put(CODE, String.valueOf(result));
        AnalyticsUtils.reportEventWithParams(ONLINE_COURSE_FIND_COURSE_EVENT_ID, extras);
    }

    /**
     * 老师删除课程埋点
     *
     * @param courseId 班级课程id
     * @param result   结果状态码
     */
    public static void operationReportDeleteCourse(long courseId, int result) {
        // The long courseId becomes decimal text; the result goes under rtnCode.
        LinkedHashMap<String, String> extras = new LinkedHashMap<>();
        extras.put(USERID, StringEncoder.encode(UserSession.getInstance().getUserId()));
        extras.put(COURSEID, String.valueOf(courseId));
        extras.put(CODE, String.valueOf(result));
        AnalyticsUtils.reportEventWithParams(ONLINE_COURSE_DEL_COURSE_EVENT_ID, extras);
    }

    /**
     * 老师编辑课程埋点
     *
     * @param classId 班级课程id
     * @param result  结果状态码
     */
    public static void operationReportEditCourse(String classId, int result) {
        // As in operationReportCreateCourse, the classId argument is added only when result is 0,
        // so a failed edit reports no id.
        LinkedHashMap<String, String> extras = new LinkedHashMap<>();
        extras.put(USERID, StringEncoder.encode(UserSession.getInstance().getUserId()));
        extras.put(CODE, String.valueOf(result));
        if (result == 0) {
            extras.put(CLASSID, classId);
        }
        AnalyticsUtils.reportEventWithParams(ONLINE_COURSE_EDIT_COURSE_EVENT_ID, extras);

    }

    /**
     * 同学加入班级埋点，包括成功失败都需要进行上报
     *
     * @param result 结果状态码
     */
    public static void opertationReportClassed(String courseId, int result) {
        // courseId is stored as given under courseId, and the result goes under result rather than
        // rtnCode.
        LinkedHashMap<String, String> extras = new LinkedHashMap<>();
        extras.put(USERID, StringEncoder.encode(UserSession.getInstance().getUserId()));
        extras.put(COURSEID, courseId);
        extras.put(RESULT, String.valueOf(result));
        AnalyticsUtils.reportEventWithParams(ONLINE_COURSE_CLASSED_EVENT_ID, extras);
    }


    /**
     * 同学选择学习埋点，包括成功失败都需要进行上报
     *
     * @param result 结果状态码
     */
    public static void opertationReportLearne(String courseId, int result) {
        // Same fields and keys as opertationReportClassed; only the event ID differs.
        LinkedHashMap<String, String> extras = new LinkedHashMap<>();
        extras.put(USERID, StringEncoder.encode(UserSession.getInstance().getUserId()));
        extras.put(COURSEID, courseId);
        extras.put(RESULT, String.valueOf(result));
        AnalyticsUtils.reportEventWithParams(ONLINE_COURSE_LEARNE_EVENT_ID, extras);
    }
}
