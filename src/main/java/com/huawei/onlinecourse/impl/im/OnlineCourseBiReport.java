/*
 * Builds analytics event parameter maps and passes each one to
 * AnalyticsUtils.reportEventWithParams under a fixed event id string. Every method is static and
 * keeps no state: it creates a new LinkedHashMap, puts string values in a set key order, and
 * reports it. Numbers and ints are turned into decimal strings with String.valueOf. Two helpers
 * build shared key prefixes: one for homework create events and one for share events. A few
 * methods report the same map under two event ids, and the no-parameter events pass null instead
 * of a map.
 */
package com.huawei.onlinecourse.impl.im;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.AnalyticsUtils;
import com.huawei.appgallery.quicknotekit.AnalyticsUtils;
import com.huawei.appgallery.quicknotekit.StringEncoder;

import java.util.LinkedHashMap;

public class OnlineCourseBiReport {
    /**
     * The private constants below are of two kinds: parameter key names put into the maps, and
     * event id strings passed as the first argument of reportEventWithParams. Only the role and
     * status codes are public, for callers to use.
     */
    private static final String COURSE_TYPE = "courseType";
    private static final String EDU_COURSE_SHARE = "11020808";
    private static final String EVENT_ID_COPY_SECTION = "661800703";
    private static final String EVENT_ID_CREATE_SECTION = "661800702";
    private static final String EVENT_ID_EDU_END_COURSE = "661800704";
    private static final String EVENT_ID_EDU_EXIT_COURSE = "661800707";
    private static final String EVENT_ID_EDU_FILTER_SUBJECT = "661801103";
    private static final String EVENT_ID_EDU_JOIN_COURSE = "661800706";
    private static final String EVENT_ID_EDU_RESUME_COURSE = "661800705";
    private static final String HOMEWORK_CLICK_COMMENT = "661801006";
    private static final String HOMEWORK_CLICK_GROUP_BUBBLE = "661801011";
    private static final String HOMEWORK_CLICK_HOME_ALL = "661801003";
    private static final String HOMEWORK_CLICK_RE_REVIEW = "661801005";
    private static final String HOMEWORK_CLICK_TEMPLATE = "661801004";
    private static final String HOMEWORK_CREATE_ASSIGNMENT = "661801001";
    private static final String HOMEWORK_CREATE_TEMPLATE = "661801002";
    private static final String HOMEWORK_ENTER_HOME = "661801012";
    private static final String HOMEWORK_FAST_CARD_NEW_COMMENT = "661801010";
    private static final String HOMEWORK_FAST_CARD_STUDENT_BACK = "661801008";
    private static final String HOMEWORK_FAST_CARD_STUDENT_JOB_DETAIL = "661801007";
    private static final String HOMEWORK_FAST_CARD_STUDENT_REVIEWED = "661801009";
    private static final String HOMEWORK_FAST_CARD_UPDATE_JOB = "661801013";
    private static final String RESULT = "result";
    private static final String ROLE = "role";
    /**
     * Role values for the role key. Most methods fix the role themselves, while enter takes it
     * from its caller. These codes differ from OnlineCourseMapKey.Role, where student is "1" and
     * teacher is "0".
     */
    public static final String ROLE_STUDENT = "1002";
    public static final String ROLE_TEACHER = "1001";
    private static final String ROOM_ID = "roomId";
    private static final String SECTION_ID = "sectionId";
    private static final String SERIES_ID = "seriesId";
    private static final String SHARE_PUBLIC_COURSE = "11020804";
    private static final String SHARE_PUBLIC_COURSE_LIVE = "11020805";
    /**
     * Public so callers can pass them, for example as the status argument of
     * reportTeacherOpenCamera. STATUS_ONE and STATUS_SUCCESS both hold "1", and STATUS_TWO and
     * STATUS_FAILED both hold "2", so the reported value is the same whichever name is used.
     */
    public static final String STATUS = "status";
    public static final String STATUS_CANCEL = "3";
    public static final String STATUS_FAILED = "2";
    public static final String STATUS_ONE = "1";
    public static final String STATUS_SUCCESS = "1";
    public static final String STATUS_TWO = "2";
    private static final String STREAM_ID = "streamId";
    private static final String SUBJECT_ID = "subjectId";
    private static final String TEACHER_OPEN_CAMERA = "12020203";
    private static final String TEACHER_OPEN_SCREENSHARE = "12020202";
    private static final String USER_ID = "userId";
    /**
     * The time key always holds System.currentTimeMillis() as read at the moment the map is built,
     * not when the event happened.
     */
    private static final String TIME = "time";
    private static final String DURATION = "duration";
    private static final String ENTER_EVENT = "11020101";
    private static final String HANDS_UP_EVENT = "11020301";
    private static final String SEND_MSG_EVENT = "11020401";
    private static final String TEACHER_ALLOW_HANDS_UP = "12020302";
    private static final String TEACHER_INVITE_STUDENT_LINK_MIC = "12020303";
    private static final String START_PLAY_EVENT = "11020201";
    private static final String EXIT_EVENT = "11020102";
    private static final String ENTER_COURSE_WITH_SHARE = "11020806";
    private static final String ENTER_COURSE_LIVE_WITH_SHARE = "11020807";
    private static final String COURSE_ID = "courseId";
    /**
     * CODE has the same text, "rtnCode", as OnlineCourseMapKey.RTN_CODE.
     */
    private static final String CODE = "rtnCode";
    private static final String CREATE_SUBJECT = "661801102";
    private static final String MANAGE_SUBJECT = "661801101";

    /**
     * Unlike most events here, the role comes from the
     * caller and is not fixed, and no user id is sent.
     */
    public static void enter(String roomId, String role) {
        // Key order here is role and then roomId; LinkedHashMap keeps keys in insertion order.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put(ROLE, role);
        linkedHashMap.put(ROOM_ID, roomId);
        AnalyticsUtils.reportEventWithParams(ENTER_EVENT, linkedHashMap);
    }

    /**
     * The map holds userId, time and shareType from the shared base, then seriesId. There is no
     * result key, unlike reportSharePublicCourse, and it is reported under one event id only.
     */
    public static void enterCourseWithShare(String seriesId, String shareType) {
        LinkedHashMap linkedHashMap = generateCourseShareCommonMap(shareType);
        linkedHashMap.put(SERIES_ID, seriesId);
        AnalyticsUtils.reportEventWithParams(ENTER_COURSE_WITH_SHARE, linkedHashMap);
    }

    /**
     * Same shape as enterCourseWithShare, but it adds sectionId and reports under
     * ENTER_COURSE_LIVE_WITH_SHARE.
     */
    public static void enterSectionWithShare(String sectionId, String shareType) {
        LinkedHashMap linkedHashMap = generateCourseShareCommonMap(shareType);
        linkedHashMap.put(SECTION_ID, sectionId);
        AnalyticsUtils.reportEventWithParams(ENTER_COURSE_LIVE_WITH_SHARE, linkedHashMap);
    }

    /**
     * duration is written as its plain decimal digits with no unit conversion, so the caller fixes the
     * unit. The role is always the student code "1002".
     */
    public static void exit(String roomId, long duration) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        // For example, a duration of 1500 is sent as "1500".
        linkedHashMap.put(DURATION, String.valueOf(duration));
        linkedHashMap.put(ROOM_ID, roomId);
        linkedHashMap.put(ROLE, ROLE_STUDENT);
        AnalyticsUtils.reportEventWithParams(EXIT_EVENT, linkedHashMap);
    }

    /**
     * Base map for the homework create events. Keys go in the order result, encoded session user
     * id, then time in milliseconds. A new map is returned on each call, so each caller appends
     * its own id key without touching other events. For example, reportCreateAssignment("0", "a1")
     * sends result, userId, time, assignmentId.
     */
    public static LinkedHashMap<String, String> generateCommonMap(String result) {
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put(RESULT, result);
        linkedHashMap.put(USER_ID, StringEncoder.encode(UserSession.getInstance().getUserId()));
        linkedHashMap.put(TIME, String.valueOf(System.currentTimeMillis()));
        return linkedHashMap;
    }

    /**
     * Base map for share events: encoded session user id, time, then shareType.
     * Callers add the result and series or section id after these keys.
     */
    private static LinkedHashMap<String, String> generateCourseShareCommonMap(String shareType) {
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put(USER_ID, StringEncoder.encode(UserSession.getInstance().getUserId()));
        linkedHashMap.put(TIME, String.valueOf(System.currentTimeMillis()));
        linkedHashMap.put("shareType", shareType);
        return linkedHashMap;
    }

    /**
     * Only roomId and the fixed student role are sent; there is no user id or time.
     */
    public static void handsUp(String roomId) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put(ROOM_ID, roomId);
        linkedHashMap.put(ROLE, ROLE_STUDENT);
        AnalyticsUtils.reportEventWithParams(HANDS_UP_EVENT, linkedHashMap);
    }

    /**
     * The user id here comes from the userId argument and is encoded, not read from the session. So
     * it can name a user other than the one signed in.
     */
    public static void reportClickComment(String assignmentId, String taskId, String commentId, String userId, String result) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("assignmentId", assignmentId);
        linkedHashMap.put("taskId", taskId);
        // Only commentId uses an OnlineCourseMapKey.IdName constant. The "assignmentId" and
        // "taskId" literals have the same text as IdName.ASSIGNMENT_ID and IdName.TASK_ID.
        linkedHashMap.put(OnlineCourseMapKey.IdName.COMMENT_ID, commentId);
        linkedHashMap.put(USER_ID, StringEncoder.encode(userId));
        linkedHashMap.put(RESULT, result);
        AnalyticsUtils.reportEventWithParams(HOMEWORK_CLICK_COMMENT, linkedHashMap);
    }

    /**
     * Sends only the two ids, with no user or time key.
     */
    public static void reportClickGroupBubble(String classId, String groupId) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("classId", classId);
        linkedHashMap.put("groupId", groupId);
        AnalyticsUtils.reportEventWithParams(HOMEWORK_CLICK_GROUP_BUBBLE, linkedHashMap);
    }

    /**
     * Parameterless events pass null rather than an empty map. reportClickTemplate and
     * reportEnterHomework do the same.
     */
    public static void reportClickHomeWorkAll() {
        AnalyticsUtils.reportEventWithParams(HOMEWORK_CLICK_HOME_ALL, null);
    }

    public static void reportClickReReview(String assignmentId, String taskId) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("assignmentId", assignmentId);
        linkedHashMap.put("taskId", taskId);
        AnalyticsUtils.reportEventWithParams(HOMEWORK_CLICK_RE_REVIEW, linkedHashMap);
    }

    public static void reportClickTemplate() {
        AnalyticsUtils.reportEventWithParams(HOMEWORK_CLICK_TEMPLATE, null);
    }

    /**
     * The user id and time map is reported twice: first under EVENT_ID_COPY_SECTION, then under
     * the literal "671800707". Both calls receive the same map object.
     */
    public static void reportCopySectionEvent() {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put(USER_ID, StringEncoder.encode(UserSession.getInstance().getUserId()));
        linkedHashMap.put(TIME, String.valueOf(System.currentTimeMillis()));
        AnalyticsUtils.reportEventWithParams(EVENT_ID_COPY_SECTION, linkedHashMap);
        AnalyticsUtils.reportEventWithParams("671800707", linkedHashMap);
    }

    /**
     * Adds assignmentId after the result, userId and time keys from generateCommonMap.
     */
    public static void reportCreateAssignment(String result, String assignmentId) {
        LinkedHashMap<String, String> generateCommonMap = generateCommonMap(result);
        generateCommonMap.put("assignmentId", assignmentId);
        AnalyticsUtils.reportEventWithParams(HOMEWORK_CREATE_ASSIGNMENT, generateCommonMap);
    }

    /**
     * There is no time key here. Both ints are sent as decimal strings.
     */
    public static void reportCreateCourseClick(int result, String classId, int courseType) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put(USER_ID, StringEncoder.encode(UserSession.getInstance().getUserId()));
        linkedHashMap.put(COURSE_TYPE, String.valueOf(courseType));
        linkedHashMap.put(RESULT, String.valueOf(result));
        // classId is added only when result is exactly 1. For example, result 0 sends userId,
        // courseType and result with no classId.
        if (result == 1) {
            linkedHashMap.put(OnlineCourseMapKey.IdName.CLASS_ID, classId);
        }
        AnalyticsUtils.reportEventWithParams("11020701", linkedHashMap);
    }

    /**
     * seriesId and sectionId are sent as decimal strings, e.g. 42 becomes "42". The
     * finished map goes to both sinks.
     */
    public static void reportCreateSectionEvent(long seriesId, long sectionId, String result) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put(USER_ID, StringEncoder.encode(UserSession.getInstance().getUserId()));
        linkedHashMap.put(TIME, String.valueOf(System.currentTimeMillis()));
        linkedHashMap.put(SERIES_ID, String.valueOf(seriesId));
        linkedHashMap.put(SECTION_ID, String.valueOf(sectionId));
        linkedHashMap.put(RESULT, result);
        AnalyticsUtils.reportEventWithParams(EVENT_ID_CREATE_SECTION, linkedHashMap);
        AnalyticsUtils.reportEventWithParams("671800706", linkedHashMap);
    }

    /**
     * Keys go in the order logicClassId, subjectId, encoded session userId, addSource, result.
     * reportManageSubject has the same shape but puts subjectActions where addSource is and
     * reports under MANAGE_SUBJECT.
     */
    public static void reportCreateSubject(String logicClassId, String subjectId, String addSource, String result) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("logicClassId", logicClassId);
        linkedHashMap.put(SUBJECT_ID, subjectId);
        linkedHashMap.put(USER_ID, StringEncoder.encode(UserSession.getInstance().getUserId()));
        linkedHashMap.put("addSource", addSource);
        linkedHashMap.put(RESULT, result);
        AnalyticsUtils.reportEventWithParams(CREATE_SUBJECT, linkedHashMap);
    }

    /**
     * Like reportCreateAssignment, but the trailing key is templateId and the id is
     * HOMEWORK_CREATE_TEMPLATE.
     */
    public static void reportCreateTemplate(String result, String templateId) {
        LinkedHashMap<String, String> generateCommonMap = generateCommonMap(result);
        generateCommonMap.put("templateId", templateId);
        AnalyticsUtils.reportEventWithParams(HOMEWORK_CREATE_TEMPLATE, generateCommonMap);
    }

    /**
     * The end, exit, join and restore course methods each build the same two-key map of encoded
     * session userId and result as a decimal string. They differ only in event id; restore reports
     * under EVENT_ID_EDU_RESUME_COURSE.
     */
    public static void reportEduEndCourseEventId(int result) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put(USER_ID, StringEncoder.encode(UserSession.getInstance().getUserId()));
        linkedHashMap.put(RESULT, String.valueOf(result));
        AnalyticsUtils.reportEventWithParams(EVENT_ID_EDU_END_COURSE, linkedHashMap);
    }

    public static void reportEduExitCourseEventId(int result) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put(USER_ID, StringEncoder.encode(UserSession.getInstance().getUserId()));
        linkedHashMap.put(RESULT, String.valueOf(result));
        AnalyticsUtils.reportEventWithParams(EVENT_ID_EDU_EXIT_COURSE, linkedHashMap);
    }

    /**
     * Both long ids are sent as decimal strings after the encoded session user id; no time key is
     * sent.
     */
    public static void reportEduFilterSubjectEventId(long courseId, long subjectId) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put(USER_ID, StringEncoder.encode(UserSession.getInstance().getUserId()));
        linkedHashMap.put(COURSE_ID, String.valueOf(courseId));
        linkedHashMap.put(SUBJECT_ID, String.valueOf(subjectId));
        AnalyticsUtils.reportEventWithParams(EVENT_ID_EDU_FILTER_SUBJECT, linkedHashMap);
    }

    public static void reportEduJoinCourseEventId(int result) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put(USER_ID, StringEncoder.encode(UserSession.getInstance().getUserId()));
        linkedHashMap.put(RESULT, String.valueOf(result));
        AnalyticsUtils.reportEventWithParams(EVENT_ID_EDU_JOIN_COURSE, linkedHashMap);
    }

    public static void reportEduRestoreCourseEventId(int result) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put(USER_ID, StringEncoder.encode(UserSession.getInstance().getUserId()));
        linkedHashMap.put(RESULT, String.valueOf(result));
        AnalyticsUtils.reportEventWithParams(EVENT_ID_EDU_RESUME_COURSE, linkedHashMap);
    }

    public static void reportEnterHomework() {
        AnalyticsUtils.reportEventWithParams(HOMEWORK_ENTER_HOME, null);
    }

    /**
     * All fast-card events share one shape: assignmentId, taskId, and the userId argument encoded as
     * userId. The session user is not used.
     */
    public static void reportFastCardNewComment(String assignmentId, String taskId, String userId) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("assignmentId", assignmentId);
        linkedHashMap.put("taskId", taskId);
        linkedHashMap.put(USER_ID, StringEncoder.encode(userId));
        AnalyticsUtils.reportEventWithParams(HOMEWORK_FAST_CARD_NEW_COMMENT, linkedHashMap);
    }

    public static void reportFastCardStudentBack(String assignmentId, String taskId, String userId) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("assignmentId", assignmentId);
        linkedHashMap.put("taskId", taskId);
        linkedHashMap.put(USER_ID, StringEncoder.encode(userId));
        AnalyticsUtils.reportEventWithParams(HOMEWORK_FAST_CARD_STUDENT_BACK, linkedHashMap);
    }

    public static void reportFastCardStudentJobDetail(String assignmentId, String taskId, String userId) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("assignmentId", assignmentId);
        linkedHashMap.put("taskId", taskId);
        linkedHashMap.put(USER_ID, StringEncoder.encode(userId));
        AnalyticsUtils.reportEventWithParams(HOMEWORK_FAST_CARD_STUDENT_JOB_DETAIL, linkedHashMap);
    }

    public static void reportFastCardStudentReviewed(String assignmentId, String taskId, String userId) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("assignmentId", assignmentId);
        linkedHashMap.put("taskId", taskId);
        linkedHashMap.put(USER_ID, StringEncoder.encode(userId));
        AnalyticsUtils.reportEventWithParams(HOMEWORK_FAST_CARD_STUDENT_REVIEWED, linkedHashMap);
    }

    /**
     * Same three-key shape as the other fast-card events, reported under
     * HOMEWORK_FAST_CARD_UPDATE_JOB.
     */
    public static void reportFastCardUpdateJob(String assignmentId, String taskId, String userId) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("assignmentId", assignmentId);
        linkedHashMap.put("taskId", taskId);
        linkedHashMap.put(USER_ID, StringEncoder.encode(userId));
        AnalyticsUtils.reportEventWithParams(HOMEWORK_FAST_CARD_UPDATE_JOB, linkedHashMap);
    }

    /**
     * The user id is read from the session here, not passed in, so it always names the signed-in
     * user.
     */
    public static void reportManageSubject(String logicClassId, String subjectId, String subjectActions, String result) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("logicClassId", logicClassId);
        linkedHashMap.put(SUBJECT_ID, subjectId);
        linkedHashMap.put(USER_ID, StringEncoder.encode(UserSession.getInstance().getUserId()));
        linkedHashMap.put("subjectActions", subjectActions);
        linkedHashMap.put(RESULT, result);
        AnalyticsUtils.reportEventWithParams(MANAGE_SUBJECT, linkedHashMap);
    }

    /**
     * Only courseType is sent, as a decimal string, with no user id or time.
     */
    public static void reportShareCourse(int courseType) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put(COURSE_TYPE, String.valueOf(courseType));
        AnalyticsUtils.reportEventWithParams(EDU_COURSE_SHARE, linkedHashMap);
    }

    /**
     * The second sink uses
     * OnlineCourseMapKey.EventId.SHARE_PUBLIC_COURSE, a different id from the first.
     */
    public static void reportSharePublicCourse(String seriesId, String shareType, String result) {
        LinkedHashMap linkedHashMap = generateCourseShareCommonMap(shareType);
        // result is put before seriesId, so the key order for both event ids is userId, time,
        // shareType, result, seriesId.
        linkedHashMap.put(RESULT, result);
        linkedHashMap.put(SERIES_ID, seriesId);
        AnalyticsUtils.reportEventWithParams(SHARE_PUBLIC_COURSE, linkedHashMap);
        AnalyticsUtils.reportEventWithParams(OnlineCourseMapKey.EventId.SHARE_PUBLIC_COURSE, linkedHashMap);
    }

    /**
     * Mirrors reportSharePublicCourse with sectionId in place of seriesId. The second report goes
     * to OnlineCourseMapKey.EventId.SHARE_PUBLIC_COURSE_LIVE.
     */
    public static void reportSharePublicCourseLive(String sectionId, String shareType, String result) {
        LinkedHashMap linkedHashMap = generateCourseShareCommonMap(shareType);
        linkedHashMap.put(RESULT, result);
        linkedHashMap.put(SECTION_ID, sectionId);
        AnalyticsUtils.reportEventWithParams(SHARE_PUBLIC_COURSE_LIVE, linkedHashMap);
        AnalyticsUtils.reportEventWithParams(OnlineCourseMapKey.EventId.SHARE_PUBLIC_COURSE_LIVE, linkedHashMap);
    }

    /**
     * userId is the encoded argument, not the session user. The role is always the teacher
     * code "1001".
     */
    public static void reportTeacherAllowHandsUp(String roomId, String userId) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put(ROOM_ID, roomId);
        linkedHashMap.put(USER_ID, StringEncoder.encode(userId));
        linkedHashMap.put(ROLE, ROLE_TEACHER);
        AnalyticsUtils.reportEventWithParams(TEACHER_ALLOW_HANDS_UP, linkedHashMap);
    }

    /**
     * The return code goes under the rtnCode key as a decimal string, for example -1 becomes "-1".
     * No user id is sent.
     */
    public static void reportTeacherInviteStudentLinkMic(String roomId, int rtnCode) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put(ROOM_ID, roomId);
        linkedHashMap.put(CODE, String.valueOf(rtnCode));
        linkedHashMap.put(ROLE, ROLE_TEACHER);
        AnalyticsUtils.reportEventWithParams(TEACHER_INVITE_STUDENT_LINK_MIC, linkedHashMap);
    }

    /**
     * The literal "status" key has the same text as the STATUS constant. The value is the caller's
     * string unchanged, for example STATUS_SUCCESS.
     */
    public static void reportTeacherOpenCamera(String roomId, String status) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put(USER_ID, StringEncoder.encode(UserSession.getInstance().getUserId()));
        linkedHashMap.put(ROOM_ID, roomId);
        linkedHashMap.put("status", status);
        linkedHashMap.put(ROLE, ROLE_TEACHER);
        AnalyticsUtils.reportEventWithParams(TEACHER_OPEN_CAMERA, linkedHashMap);
    }

    /**
     * The teacher is identified by the encoded session user id, with the role fixed to teacher.
     */
    public static void reportTeacherOpenScreenShare(String roomId) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put(USER_ID, StringEncoder.encode(UserSession.getInstance().getUserId()));
        linkedHashMap.put(ROOM_ID, roomId);
        linkedHashMap.put(ROLE, ROLE_TEACHER);
        AnalyticsUtils.reportEventWithParams(TEACHER_OPEN_SCREENSHARE, linkedHashMap);
    }

    /**
     * Unlike handsUp and startPlay, this student event also carries the encoded session user id.
     */
    public static void sendMsg(String roomId) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put(USER_ID, StringEncoder.encode(UserSession.getInstance().getUserId()));
        linkedHashMap.put(ROOM_ID, roomId);
        linkedHashMap.put(ROLE, ROLE_STUDENT);
        AnalyticsUtils.reportEventWithParams(SEND_MSG_EVENT, linkedHashMap);
    }

    /**
     * The role is fixed to student, and no user id is
     * sent.
     */
    public static void startPlay(String roomId, String streamId) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        linkedHashMap.put(ROOM_ID, roomId);
        linkedHashMap.put(STREAM_ID, streamId);
        linkedHashMap.put(ROLE, ROLE_STUDENT);
        AnalyticsUtils.reportEventWithParams(START_PLAY_EVENT, linkedHashMap);
    }
}
