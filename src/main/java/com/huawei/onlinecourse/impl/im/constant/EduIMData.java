/*
 * Holds the static, process-wide state of one live course session: the user's role, the room id,
 * the chat switches, the teacher and student media flags, the member roster, the users on the mic
 * link and the message list. Setters write fields directly, and query methods such as canSendMsg,
 * isTeacherInClass and noStudentsInLiveRoom combine them. setMemberList rebuilds a userId index
 * from the roster, and the lining-list methods find users by uid with equalsNullSafe. destroy
 * resets most fields between sessions. onSaveInstanceState and onRestoreInstanceState copy a
 * subset through an Android Bundle under matching string keys. Only conflict, login and badMsgTip
 * use atomic or volatile access; every other field is a plain static.
 */
package com.huawei.onlinecourse.impl.im.constant;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.appgallery.quicknotekit.UiHelper;
import com.huawei.appgallery.quicknotekit.WeLinkAccountHelper;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.cloudservice.mediasdk.livecast.entry.ImMsgWrapper;
import com.huawei.cloudservice.mediasdk.livecast.entry.LiveCastUserInfo;
import com.huawei.onlinecourse.impl.liveservice.bean.LinkerUserStatusBean;
import com.huawei.onlinecourse.impl.liveservice.view.member.StudentGroupMember;
import com.huawei.onlinecourse.impl.service.section.api.GetUserClassMemberInfoBySectionIdResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * IM state of the current live course
 *
 */
public class EduIMData {
    /**
     * STATUS_UN_MUTE
     */
    public static final int STATUS_UN_MUTE = 1;

    /**
     * STATUS_MUTE
     */
    public static final int STATUS_MUTE = 2;

    /**
     * command
     */
    public static final String EXTRA_COMMAND = "command";

    /**
     * REASON_NORMAL_END
     */
    public static final String REASON_NORMAL_END = "user";

    /**
     * REASON_FORCE_END
     */
    public static final String REASON_FORCE_END = "permissionRevoke";

    /**
     * REASON_DEACTIVATE_END
     */
    public static final String REASON_DEACTIVATE_END = "userComplain";

    /**
     * roomId
     */
    public static final String EXTRA_ROOM_ID = "roomId";

    /**
     * log tag of the course module
     */
    public static final String COURSE_TAG = "CourseTag";

    /**
     * EDU_PKG_NAME
     */
    public static final String EDU_PKG_NAME = "com.huawei.educenter";

    /**
     * LINK_PKG_NAME
     */
    public static final String LINK_PKG_NAME = "com.huawei.welinknow";

    /**
     * ON_LINING_STATUS_CHANGING
     */
    public static final String ON_LINING_STATUS_CHANGING = "lining_status_changing";

    /**
     * ON_QUERY_MEMBER_GROUP
     */
    public static final String ON_QUERY_MEMBER_GROUP = "query_group_member";

    /**
     * LINK_MIC_SIZE_TEACHER
     */
    public static final int LINK_MIC_SIZE_TEACHER = 8;

    /**
     * ANSWER_QUESTION_ENABLE
     */
    public static final int ANSWER_QUESTION_ENABLE = 1;

    /**
     * ANSWER_QUESTION_CANCELED
     */
    public static final int ANSWER_QUESTION_CANCELED = 0;

    /**
     * TEACHER_STATUS_PERSON
     */
    public static final int TEACHER_STATUS_PERSON = 0;

    /**
     * TEACHER_STATUS_NOT_IN_CLASS
     */
    public static final int TEACHER_STATUS_NOT_IN_CLASS = 0;

    /**
     * TEACHER_STATUS_IN_CLASS
     */
    public static final int TEACHER_STATUS_IN_CLASS = 1;

    /**
     * TEACHER_TRIAL_STATUS
     */
    public static final int TEACHER_TRIAL_STATUS = 1;

    /**
     * TEACHER_TRIAL_FORMAL_STATUS
     */
    public static final int TEACHER_TRIAL_FORMAL_STATUS = 2;

    /**
     * STATUS_IM_DISABLE
     */
    public static final int STATUS_IM_DISABLE = 0;

    /**
     * STATUS_IM_ENABLE
     */
    public static final int STATUS_IM_ENABLE = 1;

    private static final String TAG = "EduIMData--";

    /**
     * Number of equal slots the available video width is split into by getMickCameraWidth.
     */
    private static final int LINK_MIC_SIZE = 9;

    /**
     * Maps a package name to an IM module name. The static block fills it, and
     * registerPackageModule can add to it at any time.
     */
    private static final Map<String, String> PACKAGE_2_MODULE = new HashMap<>();

    private static boolean isTeacher;

    private static long roomId;

    private static int muteStatus;

    /**
     * Read back by getCreatorId only when the user is not a teacher.
     */
    private static String creatorId = null;

    /**
     * Compared with STATUS_IM_ENABLE in canSendMsg. The default 0 equals STATUS_IM_DISABLE, so
     * sending is blocked until it is set.
     */
    private static int imStatus;

    private static int inputWidth;

    /**
     * Starts as TEACHER_STATUS_IN_CLASS, but destroy sets TEACHER_STATUS_PERSON (0), so the value
     * after a session differs from the value at class load.
     */
    private static int teacherStatus = TEACHER_STATUS_IN_CLASS;

    private static String uidAskQuestion;

    private static String MCode;

    private static int askQuestionStatus = ANSWER_QUESTION_ENABLE;

    private static GetUserClassMemberInfoBySectionIdResponse groupResponse;

    /**
     * Plain ArrayList with no locking. addUserToLiningList refuses duplicates, but getLiningList
     * hands out this same list, so callers can change it without that check.
     */
    private static List<LinkerUserStatusBean> uidLiningList = new ArrayList<>();

    private static volatile String badMsgTip;

    /**
     * The AtomicBoolean is changed in place with set and is never replaced, so the flag's updates
     * stay atomic.
     */
    private static volatile AtomicBoolean conflict = new AtomicBoolean(false);

    private static volatile AtomicBoolean login = new AtomicBoolean(false);

    /**
     * Index of the roster by userId. setMemberList rebuilds it, and putGroupMember writes to it
     * without touching memberList, so the two can differ.
     */
    private static Map<String, StudentGroupMember> groupMembers = new HashMap<>();

    /**
     * Null until setMemberList is called, and null again after destroy, so readers must handle
     * null.
     */
    private static List<StudentGroupMember> memberList;

    private static List<Pair<ImMsgWrapper, Object>> messages;

    private static int reportRate;

    private static boolean report;

    private static boolean teacherVoiceStatus;

    private static boolean teacherCameraStatus = true;

    private static boolean teacherBeautifyStatus;

    private static boolean isStartedLive;

    private static boolean studentVoiceStatus = false;

    private static boolean studentCameraStatus = true;

    private static boolean isTakeBreak;

    private static long teacherCallRollId;

    static {
        // Static initializers run in the order they appear in the source, so PACKAGE_2_MODULE must
        // stay declared above this block or put would hit a null map.
        registerPackageModule(EDU_PKG_NAME, "app");
        registerPackageModule(LINK_PKG_NAME, "Course");
    }

    /**
     * A value of 0 means not computed yet. getMickCameraWidth then derives and caches a width.
     */
    private static int mickCameraWidth = 0;

    private static int mickCameraheight = 0;

    private static int wiseVideoWidth = 0;

    private static boolean isKickoffFinishPage = false;

    // 最早可进教室时间
    private static int earlyEnterMaxTime = 30;

    /**
     * 判断当前教师状态是否在课堂中
     *
     * @return 结果
     */
    public static boolean isTeacherInClass() {
        // Only the value 1 counts as in class. After destroy the status is 0, so this returns
        // false until setTeacherStatus(1) is called.
        if (teacherStatus == TEACHER_STATUS_IN_CLASS) {
            return true;
        }
        return false;
    }

    /**
     * 判断当前直播间是否无学生
     *
     * @return 结果
     */
    public static boolean noStudentsInLiveRoom() {
        // True when the roster is null or empty, or when it holds exactly one entry (size 1 gives
        // 1 - 1 == 0). For example, a roster of 2 returns false.
        if (ListUtils.isListEmpty(EduIMData.getMemberList())
                || !ListUtils.isListEmpty(EduIMData.getMemberList())
                        && EduIMData.getMemberList().size() - 1 == 0) {
            return true;
        }
        return false;
    }

    public static void setCreatorId(String creatorId) {
        EduIMData.creatorId = creatorId;
    }

    /**
     * 获取直播创建人Id
     * 
     * @return String
     */
    public static String getCreatorId() {
        // For a teacher the signed-in account uid is returned and the stored creatorId is ignored.
        if (isTeacher()) {
            return WeLinkAccountHelper.getInstance().getUid();
        }
        return creatorId;
    }

    public static void setTeacherStatus(int teacherStatus) {
        EduIMData.teacherStatus = teacherStatus;
    }

    public static void setRoomId(long roomId) {
        EduIMData.roomId = roomId;
    }

    public static void setMuteStatus(int muteStatus) {
        AppLogs.LOG.debug(TAG, "setMuteStatus" + muteStatus);
        EduIMData.muteStatus = muteStatus;
    }

    public static void setImStatus(int imStatus) {
        AppLogs.LOG.debug(TAG, "setImStatus" + imStatus);
        EduIMData.imStatus = imStatus;
    }

    public static void setInputWidth(int inputWidth) {
        EduIMData.inputWidth = inputWidth;
    }

    public static boolean isTeacher() {
        return isTeacher;
    }

    public static void setIsTeacher(boolean isTeacher) {
        EduIMData.isTeacher = isTeacher;
    }

    public static long getRoomId() {
        return roomId;
    }

    /**
     * 学生摄像头状态
     * 
     * @return boolean
     */
    public static boolean isStudentCameraStatus() {
        return studentCameraStatus;
    }

    public static void setStudentCameraStatus(boolean isStudent) {
        EduIMData.studentCameraStatus = isStudent;
    }

    public static boolean isStudentVoiceStatus() {
        return studentVoiceStatus;
    }

    public static void setStudentVoiceStatus(boolean isStudent) {
        EduIMData.studentVoiceStatus = isStudent;
    }

    public static String getUidAskQuestion() {
        return uidAskQuestion;
    }

    public static void setUidAskQuestion(String uidAskQuestion) {
        EduIMData.uidAskQuestion = uidAskQuestion;
    }

    public static int getReportRate() {
        return reportRate;
    }

    public static void setReportRate(int reportRate) {
        EduIMData.reportRate = reportRate;
    }

    public static boolean isReport() {
        return report;
    }

    public static void setReportFlag(boolean report) {
        EduIMData.report = report;
    }

    public static int getInputWidth() {
        return inputWidth;
    }

    public static String getMCode() {
        return MCode;
    }

    public static void setMCode(String MCode) {
        EduIMData.MCode = MCode;
    }

    public static boolean isConflict() {
        return conflict.get();
    }

    public static void setConflict(boolean conflict) {
        EduIMData.conflict.set(conflict);
    }

    public static boolean isLogin() {
        return login.get();
    }

    public static void setLogin(boolean login) {
        EduIMData.login.set(login);
    }

    public static boolean canSendMsg() {
        AppLogs.LOG.debug(TAG, "canSendMsg:imStatus " + imStatus + ";muteStatus" + muteStatus);
        // Both switches must be in their open state. For example, imStatus 1 with muteStatus 2
        // gives false, and the defaults (0, 0) also give false because 0 matches neither
        // STATUS_UN_MUTE nor STATUS_MUTE.
        return imStatus == STATUS_IM_ENABLE && muteStatus == STATUS_UN_MUTE;
    }

    public static boolean canAnswerQuestion() {
        // Enabled by default, and destroy sets it back to enabled.
        return askQuestionStatus == ANSWER_QUESTION_ENABLE;
    }

    public static void setAskQuestionStatus(int askQuestionStatus) {
        EduIMData.askQuestionStatus = askQuestionStatus;
    }

    /**
     * 设置消息提示文本
     * 
     * @param badMsgTip String
     */
    public static void setBadMsgTip(String badMsgTip) {
        EduIMData.badMsgTip = badMsgTip;
    }

    /**
     * 获取消息提示文本
     * 
     * @return String
     */
    public static String getBadMsgTip() {
        return badMsgTip;
    }

    public static void registerPackageModule(String packageName, String moduleName) {
        // Registering the same package again replaces the earlier module name.
        PACKAGE_2_MODULE.put(packageName, moduleName);
    }

    public static String getIMModule(String packageName) {
        // Returns null for a package that was never registered.
        return PACKAGE_2_MODULE.get(packageName);
    }

    public static void putGroupMember(String userId, StudentGroupMember groupMember) {
        groupMembers.put(userId, groupMember);
    }

    public static StudentGroupMember getMember(String userId) {
        return groupMembers.get(userId);
    }

    public static Map<String, StudentGroupMember> getGroupMembers() {
        // Returns the live map itself, so changes made by callers affect getMember and
        // getUserName(String).
        return groupMembers;
    }

    public static List<StudentGroupMember> getMemberList() {
        return memberList;
    }

    /**
     * 设置教室全部用户信息
     * 
     * @param memberList 教室用户
     */
    public static void setMemberList(List<StudentGroupMember> memberList) {
        // The list is kept by reference, not copied. A null list throws at the loop below after
        // the reference is stored.
        EduIMData.memberList = memberList;
        // Clearing first drops users who are not in the new roster. If two members share a userId,
        // the list keeps both while the map keeps the later one.
        groupMembers.clear();
        for (StudentGroupMember groupMember : memberList) {
            EduIMData.putGroupMember(groupMember.getUserId(), groupMember);
        }
    }

    public static List<Pair<ImMsgWrapper, Object>> getMessages() {
        return messages;
    }

    public static void setMessages(List<Pair<ImMsgWrapper, Object>> messages) {
        EduIMData.messages = messages;
    }

    /**
     * 设置联麦列表
     * 
     * @param uid 用户id
     * @param orientation 麦克风状态
     */
    public static void addUserToLiningList(String uid, boolean orientation) {
        // An empty uid and a uid already present both return early with the same log message. A
        // user is only ever added through this path with the given mic flag.
        if (TextUtils.isEmpty(uid) || isAlreadyInLiningList(uid)) {
            AppLogs.LOG.debug(TAG, "the user is already in this list");
            return;
        }
        LinkerUserStatusBean linkerUserStatusBean = new LinkerUserStatusBean();
        linkerUserStatusBean.setUserId(uid);
        linkerUserStatusBean.setMicStatus(orientation);
        uidLiningList.add(linkerUserStatusBean);
    }

    /**
     * 设置联麦状态
     * 
     * @param uid uid
     * @param isCamera 相机状态
     */
    public static void setLinkerUserCameraOrMicStatus(String uid, Boolean isCamera) {
        if (TextUtils.isEmpty(uid)) {
            AppLogs.LOG.debug(TAG, "setLinkerUserCameraOrMicStatus the user is empty");
            return;
        }
        // The given value is stored through setMicStatus. Every entry with a matching uid is
        // updated, and a null value leaves all entries unchanged.
        for (LinkerUserStatusBean linkerUserStatusBean : uidLiningList) {
            if (StringUtils2.equalsNullSafe(uid, linkerUserStatusBean.getUserId()) && isCamera != null) {
                linkerUserStatusBean.setMicStatus(isCamera);
            }
        }
    }

    /**
     * 判断当前联麦用户是否开启麦克风
     * 
     * @param uid 用户Id
     * @return boolean
     */
    public static boolean getLinkUserMicStatus(String uid) {
        // An empty uid gives false, the same answer as a uid not on the link.
        if (TextUtils.isEmpty(uid)) {
            AppLogs.LOG.debug(TAG, "the user is already in this list");
            return false;
        }
        // The first matching entry decides the result.
        for (LinkerUserStatusBean linkerUserStatusBean : uidLiningList) {
            if (StringUtils2.equalsNullSafe(uid, linkerUserStatusBean.getUserId())) {
                return linkerUserStatusBean.isMicStatus();
            }
        }
        return false;
    }

    public static void deleteUserFromLiningList(String uid) {
        // The iterator allows removal during the scan. The loop breaks after the first match, so
        // at most one entry is removed per call.
        Iterator<LinkerUserStatusBean> iterator = uidLiningList.iterator();
        while (iterator.hasNext()) {
            if (StringUtils2.equalsNullSafe(uid, iterator.next().getUserId())) {
                iterator.remove();
                break;
            }
        }
    }

    public static void clearLiningList() {
        uidLiningList.clear();
    }

    public static boolean isLining() {
        // True as soon as the link list has any entry, whether that user's mic is on or off.
        return !isEmptyLiningList();

    }

    public static List<LinkerUserStatusBean> getLiningList() {
        return uidLiningList;
    }

    public static boolean isEmptyLiningList() {
        return uidLiningList.size() == 0;
    }

    /**
     * 根据uid，判断该用户是否已经在麦上
     * 
     * @param uid uid
     * @return boolean
     */
    public static boolean isAlreadyInLiningList(String uid) {
        // An empty uid counts as not present. addUserToLiningList rejects it with its own empty
        // check before calling this.
        if (TextUtils.isEmpty(uid)) {
            AppLogs.LOG.debug(TAG, "isAlreadyInLiningList userId is null" + TextUtils.isEmpty(uid));
            return false;
        }
        for (LinkerUserStatusBean linkerUserStatusBean : uidLiningList) {
            if (StringUtils2.equalsNullSafe(uid, linkerUserStatusBean.getUserId())) {
                return true;
            }
        }
        return false;
    }

    public static GetUserClassMemberInfoBySectionIdResponse getGroupInfo() {
        return groupResponse;
    }

    public static void setGroupInfo(GetUserClassMemberInfoBySectionIdResponse groupResponse) {
        EduIMData.groupResponse = groupResponse;
    }

    /**
     * destroy
     */
    public static void destroy() {
        AppLogs.LOG.info(EduIMData.COURSE_TAG, "EduIMData--destroy");

        // 清除联麦
        EduIMData.groupMembers.clear();
        // Empties the mic link list so isLining returns false for the next session.
        EduIMData.clearLiningList();

        // 清除
        EduIMData.setConflict(false);
        EduIMData.setLogin(false);
        EduIMData.setUidAskQuestion(null);
        EduIMData.setMemberList(new ArrayList<>());
        EduIMData.setRoomId(0);
        EduIMData.setAskQuestionStatus(ANSWER_QUESTION_ENABLE);
        EduIMData.setCreatorId(null);
        // TEACHER_STATUS_PERSON is 0, the same value as TEACHER_STATUS_NOT_IN_CLASS. These fields
        // are not reset here and carry over into the next session: muteStatus, imStatus,
        // isTeacher, MCode, inputWidth, reportRate, report, mickCameraWidth, isKickoffFinishPage,
        // earlyEnterMaxTime and orgSwitch.
        EduIMData.setTeacherStatus(TEACHER_STATUS_PERSON);
        EduIMData.setBadMsgTip(null);
        memberList = null;
        messages = null;
        EduIMData.setTeacherBeautifyStatus(false);
        EduIMData.setTeacherVoiceStatus(false);
        // The camera flags go back to true, which matches their field defaults.
        EduIMData.setTeacherCameraStatus(true);
        EduIMData.setTakeBreak(false);
        EduIMData.setStartedLive(false);
        EduIMData.setStudentVoiceStatus(false);
        EduIMData.setStudentCameraStatus(true);
        EduIMData.setTeacherCallRollId(0L);
        groupResponse = null;
    }

    public static int getMuteStatus() {
        return muteStatus;
    }

    /**
     * 得到本地流宽度
     *
     * @return int
     */
    public static int getMickCameraWidth() {
        // Computes the width once from getWiseVideoWidth and caches it. For example, 900 px of
        // available width gives 900 / 9 = 100. A result of 0 is not cached as computed, so it is
        // worked out again on the next call.
        if (mickCameraWidth != 0) {
            return mickCameraWidth;
        } else {
            int min = getWiseVideoWidth() / LINK_MIC_SIZE;
            setMickCameraWidth(min);
            return min;
        }
    }

    /**
     * 得到本地流高度
     *
     * @return int
     */
    public static int getMickCameraheight() {
        // Keeps a 4:3 shape and truncates the result. For example, a width of 100 gives 75, and a
        // width of 101 gives 75.75, which becomes 75.
        return (int) (getMickCameraWidth() * 3.0f / 4.0f);
    }

    /**
     * 设置本地流宽度
     *
     * @param width .
     */
    public static void setMickCameraWidth(int width) {
        mickCameraWidth = width;
    }

    public static void setMickCameraheight(int height) {
        mickCameraheight = height;
    }

    public static int getWiseVideoWidth() {
        // Screen width in pixels minus the pixel value of 60 dp, both read from the application
        // context. For example, a width of 1080 with 60 dp converting to 180 px gives 900. The
        // result is computed on every call.
        return ScreenUiHelper.getDisplayMetrics(ApplicationWrapper.getInstance().getContext()).widthPixels - UiHelper.dpToPx(ApplicationWrapper.getInstance().getContext(), 60);
    }

    public static void setWiseVideoWidth(int width) {
        wiseVideoWidth = width;
    }

    /**
     * Tries the group's MbNickName, then UserNickname, then the account display name.
     */
    public static String getUserName() {
        AppLogs.LOG.info(TAG, "getUserName starts");
        GetUserClassMemberInfoBySectionIdResponse groupInfo = getGroupInfo();
        if (groupInfo != null) {
            if (!StringUtils2.isEmpty(groupInfo.getMbNickName())) {
                AppLogs.LOG.info(TAG, "MbNickName is ok");
                return groupInfo.getMbNickName();
            }
            if (!StringUtils2.isEmpty(groupInfo.getUserNickname())) {
                AppLogs.LOG.info(TAG, "UserNickname is ok");
                return groupInfo.getUserNickname();
            }
            AppLogs.LOG.info(TAG, "there is not one is ok in groupInfo，so use default");

            // When groupInfo exists, the display name is returned as-is without the emptiness
            // check used in the branch below.
            return WeLinkAccountHelper.getInstance().getDisplayName();
        } else {
            AppLogs.LOG.info(TAG, "groupInfo is null");

            String name = WeLinkAccountHelper.getInstance().getDisplayName();
            if (!StringUtils2.isEmpty(name)) {
                AppLogs.LOG.info(TAG, "name is ok");
                return name;
            }
        }

        AppLogs.LOG.info(TAG, "there is not one is ok in method，so use default,getUserName ends");
        // Reached only when groupInfo is null and the display name is empty.
        return "";
    }

    /**
     * 根据uid查找昵称
     * 
     * @param key 用户ID
     * @return 昵称
     */
    public static String getUserName(String key) {
        // Looks the uid up in groupMembers. An unknown uid gives "" instead of null.
        LiveCastUserInfo groupMember = getMember(key);
        if (groupMember == null) {
            return "";
        }
        return groupMember.getName();
    }

    public static boolean isIsKickoffFinishPage() {
        return isKickoffFinishPage;
    }

    public static void setIsKickoffFinishPage(boolean isKickoffFinishPage) {
        EduIMData.isKickoffFinishPage = isKickoffFinishPage;
    }

    /**
     * 设置最早可进教室时间
     * 
     * @param earlyEnterMaxTime int
     */
    public static void setEarlyEnterMaxTime(int earlyEnterMaxTime) {
        EduIMData.earlyEnterMaxTime = earlyEnterMaxTime;
    }

    /**
     * 获得最早可进教室时间
     * 
     * @return integer
     */
    public static int getEarlyEnterMaxTime() {
        return earlyEnterMaxTime;
    }

    public static boolean isTeacherVoiceStatus() {
        return teacherVoiceStatus;
    }

    public static void setTeacherVoiceStatus(boolean teacherVoiceStatus) {
        EduIMData.teacherVoiceStatus = teacherVoiceStatus;
    }

    public static boolean isTeacherCameraStatus() {
        return teacherCameraStatus;
    }

    public static void setTeacherCameraStatus(boolean teacherCameraStatus) {
        EduIMData.teacherCameraStatus = teacherCameraStatus;
    }

    public static boolean isTeacherBeautifyStatus() {
        return teacherBeautifyStatus;
    }

    public static void setTeacherBeautifyStatus(boolean teacherBeautifyStatus) {
        EduIMData.teacherBeautifyStatus = teacherBeautifyStatus;
    }

    public static boolean isTakeBreak() {
        return isTakeBreak;
    }

    public static void setTakeBreak(boolean takeBreak) {
        EduIMData.isTakeBreak = takeBreak;
    }

    public static boolean isStartedLive() {
        return isStartedLive;
    }

    public static void setStartedLive(boolean startedLive) {
        EduIMData.isStartedLive = startedLive;
    }

    private static int orgSwitch = 0;

    public static int getOrgSwitch() {
        return orgSwitch;
    }

    public static void setOrgSwitch(int orgSwitch) {
        EduIMData.orgSwitch = orgSwitch;
    }

    /**
     * 点名id
     * 
     * @return long
     */
    public static long getTeacherCallRollId() {
        return teacherCallRollId;
    }

    public static void setTeacherCallRollId(long teacherCallRollId) {
        EduIMData.teacherCallRollId = teacherCallRollId;
    }

    /**
     * onSaveInstanceState
     * 
     * @param outstate Bundle
     */
    public static void onSaveInstanceState(Bundle outstate) {
        // roomId is stored as a String and parsed back on restore. The roster, the messages, the
        // link list, groupResponse, the report fields, orgSwitch and earlyEnterMaxTime are not
        // saved, so they do not survive a restore.
        outstate.putInt("muteStatus", muteStatus);
        outstate.putInt("imStatus", imStatus);
        outstate.putInt("askQuestionStatus", askQuestionStatus);
        outstate.putInt("teacherStatus", teacherStatus);
        outstate.putString("roomId", String.valueOf(roomId));
        outstate.putInt("inputWidth", inputWidth);
        outstate.putString("creatorId", creatorId);
        outstate.putString("mcode", MCode);
        outstate.putBoolean("isTeacher", isTeacher);
        outstate.putString("askuid", uidAskQuestion);
        outstate.putBoolean("conflict", conflict.get());
        outstate.putBoolean("login", login.get());
        outstate.putString("badMsgTip", badMsgTip);
        outstate.putBoolean("teacherVoiceStatus", teacherVoiceStatus);
        outstate.putBoolean("teacherCameraStatus", teacherCameraStatus);
        outstate.putBoolean("teacherBeautifyStatus", teacherBeautifyStatus);
        outstate.putBoolean("isTakeBreak", isTakeBreak);
        outstate.putBoolean("isStartedLive", isStartedLive);
        outstate.putBoolean("studentCameraStatus", studentCameraStatus);
        outstate.putBoolean("studentVoiceStatus", studentVoiceStatus);
        outstate.putLong("teacherCallRollId", teacherCallRollId);
    }

    /**
     * onRestoreInstanceState
     * 
     * @param savedInstanceState Bundle
     */
    public static void onRestoreInstanceState(Bundle savedInstanceState) {
        // The int and String reads fall back to the current value when a key is absent.
        muteStatus = savedInstanceState.getInt("muteStatus", muteStatus);
        imStatus = savedInstanceState.getInt("imStatus", imStatus);
        askQuestionStatus = savedInstanceState.getInt("askQuestionStatus", askQuestionStatus);
        teacherStatus = savedInstanceState.getInt("teacherStatus", teacherStatus);
        try {
            // getString returns the current roomId when the key is absent. A value that fails to
            // parse is only logged, and roomId keeps its current value.
            roomId = Long.parseLong(savedInstanceState.getString("roomId", String.valueOf(roomId)));
        } catch (NumberFormatException e) {
            AppLogs.LOG.error(TAG, "error");
        }
        inputWidth = savedInstanceState.getInt("inputWidth", inputWidth);
        creatorId = savedInstanceState.getString("creatorId", creatorId);
        MCode = savedInstanceState.getString("mcode", MCode);
        isTeacher = savedInstanceState.getBoolean("isTeacher", isTeacher);
        uidAskQuestion = savedInstanceState.getString("askuid", uidAskQuestion);
        // The atomics are updated in place, and their current value is used when the key is
        // absent.
        conflict.set(savedInstanceState.getBoolean("conflict", conflict.get()));
        login.set(savedInstanceState.getBoolean("login", login.get()));
        badMsgTip = savedInstanceState.getString("badMsgTip", badMsgTip);
        // These single-argument reads return false, or 0 for the long, when a key is absent. A
        // bundle without them therefore turns both camera flags off instead of keeping their true
        // defaults.
        teacherVoiceStatus = savedInstanceState.getBoolean("teacherVoiceStatus");
        teacherCameraStatus = savedInstanceState.getBoolean("teacherCameraStatus");
        teacherBeautifyStatus = savedInstanceState.getBoolean("teacherBeautifyStatus");
        isTakeBreak = savedInstanceState.getBoolean("isTakeBreak");
        isStartedLive = savedInstanceState.getBoolean("isStartedLive");
        studentVoiceStatus = savedInstanceState.getBoolean("studentVoiceStatus");
        studentCameraStatus = savedInstanceState.getBoolean("studentCameraStatus");
        teacherCallRollId = savedInstanceState.getLong("teacherCallRollId");
    }
}
