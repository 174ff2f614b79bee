/*
 * Turns live-cast callbacks for the teacher side of a live class into changes to the shared
 * EduIMData state, the presenter's view and member list, and LiveCastManager transcoding requests.
 * Most callbacks call super first, then check the presenter and its parts and return early when
 * one is missing. The link-mic ("lining") list in EduIMData is the main shared state: a joining
 * user is added and transcoding switches to "lining", while a leaving user is removed and
 * updateTransCodingMode picks "single" once the list is empty. Several callbacks end the session
 * by muting audio and finishing the activity, which is held through a weak reference.
 * onGroupMembersLoaded and onUserStatus post their work to the main looper; the other callbacks
 * run on the thread that calls them.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.huawei.appgallery.videokit.impl.eventbus.LiveDataEventBus;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.cloudservice.mediasdk.livecast.entry.CdnLive;
import com.huawei.cloudservice.mediasdk.livecast.entry.CdnLiveInfo;
import com.huawei.cloudservice.mediasdk.livecast.entry.ImMsgWrapper;
import com.huawei.cloudservice.mediasdk.livecast.entry.LinkMic;
import com.huawei.cloudservice.mediasdk.livecast.entry.Live;
import com.huawei.cloudservice.mediasdk.livecast.entry.LiveCastUserInfo;
import com.huawei.cloudservice.mediasdk.livecast.entry.QueryLiveRsp;
import com.huawei.onlinecourse.impl.im.CameraAndAudioPermissionDialog;
import com.huawei.onlinecourse.impl.im.constant.EduIMData;
import com.huawei.onlinecourse.impl.im.customlivecontrol.LiveContentProvider;
import com.huawei.onlinecourse.impl.im.customlivecontrol.content.Attr;
import com.huawei.onlinecourse.impl.im.customlivecontrol.content.MuteContent;
import com.huawei.onlinecourse.impl.liveservice.view.dialog.CourseErrNetExceptionDialog;
import com.huawei.onlinecourse.impl.liveservice.view.dialog.LiveCommonDialog;
import com.huawei.onlinecourse.impl.liveservice.view.dialog.MoreDevicesLoginDialog;
import com.huawei.onlinecourse.impl.liveservice.view.member.StudentGroupMember;
import com.huawei.onlinecourse.impl.service.createcourse.CourseOrgPermissionDialogs;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

/**
 * 老师端直播监听
 */
public class TeacherCastListener extends LiveCastListener2 {
    private static final String TAG = "TeacherCastListener";

    /**
     * Held weakly so that the listener does not keep a closed activity in memory. getActivity
     * returns null once it is collected, and the callbacks that need an activity then log and
     * stop.
     */
    private WeakReference<Activity> activityRef;

    /**
     * Set once in the constructor and never replaced; some callbacks test it for null before use
     * and others use it directly.
     */
    private TeacherPresenter present;

    /**
     * Bound to the main looper, so the lambdas posted from onGroupMembersLoaded and onUserStatus
     * run on the UI thread whatever thread delivers the callback.
     */
    private Handler handler;

    public TeacherCastListener(Activity activity, TeacherPresenter presenter) {
        this.activityRef = new WeakReference<Activity>(activity);
        this.handler = new Handler(Looper.getMainLooper());
        this.present = presenter;
    }

    /**
     * The map must be non-null and writable, because a default "mutemessage" entry may be put into
     * it. The IM status is set to full state before the map is handed to ImMessageDispatcher. The creator
     * id is used as the sender, so the map is handled as the creator's full room state.
     */
    private void dealLiveRoomState(Map<String, String> msg) {
        // The wrapper is filled only at the end, after the map may have gained the default mute
        // entry, so the dispatcher sees the completed map.
        ImMsgWrapper imMsgWrapper = new ImMsgWrapper();
        //上课时间以进入直播间返回的直播间开播时间为准
        if (msg.containsKey("room_start_time")) {
            AppLogs.LOG.debug(TAG,
                "dealLiveRoomState has Time" + msg.get("room_start_time"));
            // The start time is parsed twice from the same entry: once as the session's link-mic
            // time and once to start the top bar's elapsed timer, so both begin from the room's
            // start time and not from the local clock.
            present.getSessionState().setLinkMicTime(
                TimeFormatUtil2.parseUtcSeconds(msg.get("room_start_time")));
            present.getView()
                .getTeacherTopBar()
                .startElapsedTimer(TimeFormatUtil2.parseUtcSeconds(msg.get("room_start_time")));
        }

        // 设置IM状态全量
        EduIMData.setImStatus(1);

        // Without a mute entry, a MuteContent whose Attr status is 1 is built and serialized into
        // the map for local handling, and a sendMuteMessage(false) request also goes out through
        // the manager.
        if (!msg.containsKey("mutemessage")) {
            AppLogs.LOG.error(TAG, "dealLiveRoomState haven't mute message");
            MuteContent content = new MuteContent();
            Attr attr = new Attr();
            attr.setStatus(1);
            content.setAttr(attr);
            msg.put("mutemessage", LiveContentProvider.content2Json(content));
            present.getLiveCastManager()
                    .sendMuteMessage(false, new TeacherLiveCastCallback("mutemessage"));
        }

        // The same map instance becomes the extras, including any entry put in above.
        imMsgWrapper.extras = msg;
        imMsgWrapper.sender = EduIMData.getCreatorId();
        // 处理IM状态全量
        ImMessageDispatcher.getInstance().onReceiveMsg(imMsgWrapper);
    }

    /**
     * Rebuilds the teacher layout after the link-mic set changes. With allRevoke true, the teacher
     * layout is restored if EduIMData no longer reports lining, otherwise the live is queried
     * again, and a pending share is stopped. With false, the pause path, transcoding drops to
     * "single", the view is released and the status is set to 1. The member list is refreshed in
     * both cases.
     */
    private void changeTeacherLinkLayout(boolean allRevoke) {
        // Every object that both branches dereference is checked here, so neither branch has to
        // check again.
        if (present == null
            || present.getView() == null
            || present.getLiveCastManager() == null
            || present.getSessionState() == null
            || present.getSessionState().getMember() == null) {
            AppLogs.LOG.debug(TAG, "changeTeacherLinkLayout isPlay present == null?");
            return;
        }
        if (allRevoke) {
            if (!EduIMData.isLining()) {
                updateTeacherLayout();

            } else {
                present.getLiveCastManager()
                        .queryLive(false);
            }
            // Reads the pending-share flag from the LiveCastManager singleton but stops the share
            // through the presenter's manager.
            if (LiveCastManager.getInstance().isSharePending()) {
                // 老师为共享老师，停止共享
                present.getLiveCastManager()
                        .stopShare();
            }
        } else {
            // Transcoding is switched to "single" before the view is released, so the request goes
            // out while the session member is still readable.
            updateTransCodingSingle();
            present.getView()
                    .release();
            present.getView().setLiveStatus(1);
            present.getView().hideStudentView("");
        }
        if (present.getMemberListener() != null) {
            present.getMemberListener().refresh();
        }
    }

    /**
     * 更新转码模式，自己单独讲课
     *
     */
    private void updateTransCodingSingle() {
        // An empty id passed to hideStudentView is used here and in other methods to hide every
        // student view. The lining list is cleared before the request, so updateTransCodingMode
        // will also choose "single" until someone is added again.
        present.getView()
                .hideStudentView("");

        EduIMData.clearLiningList();
        // The final argument passes whether the session member has started; the same call pattern
        // appears wherever transcoding is updated.
        present.getLiveCastManager()
                .updateTransCoding("single", new TeacherLiveCastCallback(
                        "updateTransCoding"), false,
                        present.getSessionState().getMember().isStarted());
    }

    /**
     * 更新老师界面
     */
    private void updateTeacherLayout() {
        // Status 2 means the teacher's camera is on and the top bar is hidden; status 3 means the
        // camera is off. Status 1 is the state that other callbacks log as "init" and treat as not
        // yet live.
        int liveStatus;
        if (EduIMData.isTeacherCameraStatus()) {
            // 老师开视频
            present.getView()
                    .hideTopBar();
            liveStatus = 2;
        } else {
            // 老师关视频
            liveStatus = 3;
        }
        present.getView()
                .setLiveStatus(liveStatus);
    }

    /**
     * 判断是否老师一个人上课
     *
     * @return 直播间内没有学生时返回true
     */
    private boolean noStudentsInRoom() {
        return EduIMData.noStudentsInLiveRoom();
    }

    private void updateTransCodingMode() {
        // Example: when the last linked student leaves, the list is empty and "single" is sent;
        // with one student still linked, "lining" is sent.
        String mode = EduIMData.isEmptyLiningList() ? "single"
                : "lining";
        present.getLiveCastManager()
                .updateTransCoding(mode, new TeacherLiveCastCallback(
                        "updateTransCoding"), false,
                        present.getSessionState().getMember().isStarted());
    }

    /**
     * Used when the start result is not 0 and not 12: the link list is cleared, an error toast is
     * shown over the view, and the status goes back to 1 so the teacher can start again.
     */
    private void handleStartLiveFailure() {
        if (present == null || present.getView() == null) {
            AppLogs.LOG
                    .error(TAG,
                            "onStartLiveCastResult onFailure monLayer == null");
            return;
        }
        EduIMData.clearLiningList();
        // The message text comes from the application context, so the toast does not depend on the
        // activity reference.
        CameraAndAudioPermissionDialog.showToast(ApplicationWrapper.getInstance().getContext()
                .getString(R.string.course_teacher_publish_stream_error), present.getView().getView());
        present.getView().setLiveStatus(1);
    }

    /**
     * Returns null when the reference is missing or the activity has been garbage-collected.
     * Callers must handle null.
     */
    private Activity getActivity() {
        if (null != activityRef) {
            Activity activity = activityRef.get();
            if (null != activity) {
                return activity;
            }
        }
        return null;
    }

    // 开始直播结果返回
    @Override
    public void onCdnLiveStarted(int result, String errorMessage, CdnLive cdnLive) {
        // Result 12 ends the session, 0 continues into CDN start, and any other value goes to
        // handleStartLiveFailure.
        super.onCdnLiveStarted(result, errorMessage, cdnLive);
        AppLogs.LOG
                .error(TAG, "onStartLiveCastResult: code: " + result + ", message: "
                        + errorMessage);
        if (present == null || present.getSessionState().getMember() == null) {
            AppLogs.LOG
                    .error(TAG, "onStartLiveCastResult present || protocol = null");
            return;
        }
        // For code 12, audio is muted and the activity finished only if it still exists, but the
        // dynamic-update route is dispatched either way.
        if (result == 12) {
            Activity activity = getActivity();
            if (activity != null) {
                LiveCastManager.getInstance().setAudioMuted(true);
                activity.finish();
            }
            JumpDispatcher.getInstance().dispatch("api://conference/DynamicUpdate/update");
            return;
        }
        if (result != 0) {
            handleStartLiveFailure();
            return;
        }

        // CDN live is started only on success. The TeacherStartCdnCallback keeps the presenter for
        // its own result handling.
        present.getLiveCastManager().startCdnLive(new TeacherStartCdnCallback(present),
                present.getSessionState().getMember().isStarted());

        // The section refresh event is posted only after CDN start has been requested, never on
        // the failure paths above.
        LiveDataEventBus.getChannel("REFRESH_SECTION_TYPE").postValue(true);
    }

    // 更新在线列表
    @Override
    public void onGroupMembersLoaded(int result, List<StudentGroupMember> members) {
        super.onGroupMembersLoaded(result, members);
        // Runs on the main thread because it touches the view and the member listener.
        handler.post(() -> {
            if (present == null || present.getMemberListener() == null) {
                AppLogs.LOG.error(TAG, "onQueryUserList present = null || present.getUserListCallBack() == null");
                return;
            }
            // The new members are stored in EduIMData, the session state and the listener only
            // when mergeMembers returns true. showOrUpdateState below runs either way, so the
            // empty-room indicator is refreshed even when the list has not changed.
            if (LiveStreamCommonUtil.mergeMembers(members, EduIMData.getGroupMembers())) {
                AppLogs.LOG.info("CourseTag", "TeacherCastListener notify group member changed");
                EduIMData.setMemberList(members);
                present.getSessionState().updateGroupMembers(members);
                present.getMemberListener().setStudents(members);
            }
            if (present.getMessageHandler() != null) {
                present.getMessageHandler().showOrUpdateState(noStudentsInRoom());
            } else {
                AppLogs.LOG.debug(TAG, " onQueryUserList getTeacherSignManager is null");
            }
        });
    }

    // 转码完成通知
    @Override
    public void onCdnLive(CdnLive cdnLive) {
        super.onCdnLive(cdnLive);
        AppLogs.LOG.debug(TAG, "onStartCdnLiveNotify");
        if (cdnLive == null || cdnLive.getCdnLiveInfos() == null) {
            AppLogs.LOG
                    .debug(TAG, "onStartCdnLiveNotify cdnLive is null ?" + (cdnLive == null));
            return;
        }

        if (present == null || present.getLiveCastManager() == null) {
            AppLogs.LOG
                    .error(TAG, "onStartCdnLiveNotify present is null ?" + (present == null));
            return;
        }

        // Each info whose stream id equals "1000" triggers startPlaybackTranscoding, so a repeated
        // entry triggers it again. Other ids are ignored.
        for (CdnLiveInfo cdnLiveInfo : cdnLive.getCdnLiveInfos()) {
            if (StringUtils.equalsNullSafe(
                    cdnLiveInfo.getStreamId(), String.valueOf(1000))) {
                // 开始转码任务
                present.getLiveCastManager().startPlaybackTranscoding();
            }
        }
    }

    /**
     * 上报连麦状态
     *
     * @param user        连麦用户
     * @param issuccessfl 为1时表示上麦
     */
    @Override
    public void onUserStatus(LiveCastUserInfo user, int issuccessfl) {
        super.onUserStatus(user, issuccessfl);
        // Posted to the main looper. The checks inside run when the lambda executes, not when the
        // callback arrives.
        handler.post(() -> {
            if (present == null || present.getView() == null
                    || present.getMemberListener() == null || present.getSessionState().getMember() == null) {
                AppLogs.LOG
                        .error(TAG, "onReportLinkMicStatusNotify present = null || present.getTeacherMonLayer() == null");
                return;
            }

            // Only another user is handled here. A user with a null id counts as another user,
            // while the teacher's own id from getUid() is skipped. When the view status is 1, the
            // whole update is dropped.
            if (user != null && (user.getUserId() == null || !user.getUserId().equals(WeLinkAccountHelper.getInstance().getUid()))) {
                if (present.getView().getStatus() == 1) {
                    AppLogs.LOG.error(TAG, "status is init");
                    return;
                }

                // Only the value 1 counts as joining the mic; any other value is handled as
                // leaving. A joining user is stored with its mic flag set to true.
                if (issuccessfl == 1) {
                    EduIMData.addUserToLiningList(user.getUserId(), true);
                    present.getView()
                            .addStudentView(user.getUserId());

                    present.getLiveCastManager()
                            .updateTransCoding("lining", new TeacherLiveCastCallback(
                                            "updateTransCoding"), false,
                                    present.getSessionState().getMember().isStarted());
                } else {
                    // The user is removed from the list before updateTransCodingMode runs, so the
                    // mode reflects only the users who remain.
                    present.getView()
                            .hideStudentView(user.getUserId());

                    // 更新列表
                    EduIMData.deleteUserFromLiningList(user.getUserId());

                    updateTransCodingMode();
                    present.getView()
                            .setTeacherName(user.getUserId());
                }

                // Both branches end by refreshing the member list and setting the status from the
                // teacher camera flag, as updateTeacherLayout does but without hiding the top bar.
                present.getMemberListener().refresh();
                int liveStatus;
                if (EduIMData.isTeacherCameraStatus()) {
                    liveStatus = 2;
                } else {
                    liveStatus = 3;
                }
                present.getView()
                        .setLiveStatus(liveStatus);
            } else {
                AppLogs.LOG.error(TAG, "onReportLinkMicStatusNotify linkMicUser == null || is me");
            }
        });
    }

    /**
     * 退出直播间通知
     *
     * @param user 退出的用户
     * @param live 直播信息
     */
    @Override
    public void onUserLive(LiveCastUserInfo user, Live live) {
        super.onUserLive(user, live);
        // A null user ends handling here, because its id is needed for both the lining check and
        // the applicant removal.
        if (present == null || user == null) {
            AppLogs.LOG.error(TAG, "onExitLiveRoomNotify present = null");
            return;
        }

        // Only users who were linked get their view removed and transcoding recalculated. Users
        // who were only watching skip this block.
        if (EduIMData.isAlreadyInLiningList(user.getUserId())) {
            present.getView()
                    .setTeacherName(user.getUserId());

            present.getView()
                    .hideStudentView(user.getUserId());

            EduIMData.deleteUserFromLiningList(user.getUserId());

            present.getView()
                    .hideTopBar();
            updateTransCodingMode();
        }

        // Applies whether or not the user was linked, so a student who leaves with a raised hand
        // also drops out of the applicant list.
        if (LiveCastManager.getInstance().removeApplyUser(user)) {
            present.getView().hideRaiseLayout();
        }
    }

    // 查询直播信息的回调
    @Override
    public void onQueryLive(QueryLiveRsp rsp, boolean isHasSub) {
        super.onQueryLive(rsp, isHasSub);
        if (present == null || present.getView() == null || present.getSessionState() == null) {
            AppLogs.LOG
                    .error(TAG, "onQueryLive present = null" + (present == null));
            return;
        }
        AppLogs.LOG.error(TAG, "onQueryLive");
        // In the isHasSub path, nothing changes when the response carries a desktop share or there
        // is no manager. Otherwise the share is stopped and a relink toast is shown, and the
        // link-mic data is not processed.
        if (isHasSub) {
            if ((rsp != null && rsp.getDesktopShare() != null)
                    || present.getLiveCastManager() == null) {
                AppLogs.LOG
                        .error(TAG, "onQueryLive rsp.getDesktopShare() is null ?" + (rsp == null || rsp.getDesktopShare() == null));
                return;
            }
            // 老师为共享老师，停止共享
            present.getLiveCastManager().stopShare();
            ToastHelper.makeResToast(getActivity(), R.string.network_relink_toast, Toast.LENGTH_SHORT).show();
            return;
        }

        // The teacher layout is refreshed before the link-mic data is read, so the error paths
        // below still leave a consistent status.
        updateTeacherLayout();

        // A missing or empty link-mic list is handled the same way: all student views are hidden,
        // transcoding returns to "single", and showError is called on the view.
        if (rsp == null || rsp.getLinkMic() == null) {
            updateTransCodingSingle();
            present.getView().showError();
            return;
        }

        List<LinkMic> linkMicMems = rsp.getLinkMic().getLinkMics();

        if (linkMicMems == null || linkMicMems.size() == 0) {
            updateTransCodingSingle();
            present.getView().showError();
            AppLogs.LOG.debug(TAG, "handleGetLinkMembers membersP is null");
            return;
        }

        // Only members in state 3 whose invitee is not the teacher are added. Each is stored with
        // its mic flag true and given a student view.
        for (LinkMic member : linkMicMems) {
            if (member.getState() == 3
                    && !StringUtils.equalsNullSafe(
                            WeLinkAccountHelper.getInstance().getUid(), member.getInviteeId())) {
                EduIMData.addUserToLiningList(member.getInviteeId(), true);
                present.getView()
                        .addStudentView(member.getInviteeId());
            }
        }
        // Called once after the loop to fetch RTC user details for the linked students.
        present.getLiveCastManager().getUserRtcList(false);
    }

    // 连麦状态变化通知
    @Override
    public void onUsersUpdated(List<LiveCastUserInfo> userInfos) {
        super.onUsersUpdated(userInfos);
        AppLogs.LOG.debug(TAG, "onLinkMicStateChange");
        if (present == null || present.getLiveCastManager() == null) {
            AppLogs.LOG
                    .error(TAG, "onLinkMicStatusChanged present == null?" + (present == null));
            return;
        }
        // Updates are ignored until the live has started, and while the manager's pause state is
        // 0.
        if (!EduIMData.isStartedLive() || present.getLiveCastManager().getPauseState() == 0) {
            AppLogs.LOG.error(TAG, "onLinkMicStatusChanged isStartedLive is not");
            return;
        }

        // A null or empty list is read as every linked user having left.
        if (null == userInfos || userInfos.size() == 0) {
            // 已经上麦的用户都已经结束连麦
            changeTeacherLinkLayout(true);
        } else {
            // Checked only in the non-empty path, because changeTeacherLinkLayout above does its
            // own checks.
            if (present.getView() == null || present.getMemberListener() == null || present.getSessionState().getMember() == null) {
                AppLogs.LOG
                        .error(TAG, "onLinkMicStatusChanged present = null || present.getTeacherMonLayer() == null");
                return;
            }
            if (present.getView().getStatus() == 1) {
                AppLogs.LOG.error(TAG, "status is init");
                return;
            }
            // The teacher's own entry is skipped. A new user is added with its mic state, given a
            // view and switched to "lining" transcoding, and the list is refreshed once per new
            // user. An existing user only has its mic status updated.
            for (LiveCastUserInfo info : userInfos) {
                if (StringUtils.equalsNullSafe(info.getUserId(), WeLinkAccountHelper.getInstance().getUid())) {
                    AppLogs.LOG.error(TAG, "onReportLinkMicStatusNotify linkMicUser == null || is me");
                    continue;
                }

                if (!EduIMData.isAlreadyInLiningList(info.getUserId())) {
                    EduIMData.addUserToLiningList(info.getUserId(), info.isMicState());

                    present.getView().addStudentView(info.getUserId());

                    present.getLiveCastManager().updateTransCoding("lining",
                            new TeacherLiveCastCallback("updateTransCoding"), false,
                            present.getSessionState().getMember().isStarted());
                    present.getMemberListener().refresh();
                } else {
                    EduIMData.setLinkerUserCameraOrMicStatus(info.getUserId(), info.isMicState());
                    AppLogs.LOG.debug(TAG, "onLinkMicStatusChanged the user is already in the link list");
                }
                // Reported for every non-teacher user in both branches: 2 when the mic is on, 1
                // when it is off.
                int status = info.isMicState() ? 2 : 1;
                present.getMemberListener().onMicStateChanged(info.getUserId(), status);
            }
        }
    }

    // 查询RTC用户列表的回调
    @Override
    public void onUserListUpdated(List<LiveCastUserInfo> users, boolean fullUsers) {
        super.onUserListUpdated(users, fullUsers);
        AppLogs.LOG.debug(TAG, "onQueryRtcUserList checkLink" + fullUsers);
        // A list of one user is treated like an empty one. If lining was active, the view shows an
        // error and transcoding returns to "single", and then the teacher layout is refreshed.
        if (users == null || users.size() == 0 || users.size() == 1) {
            if(EduIMData.isLining()) {
                present.getView().showError();
                updateTransCodingSingle();
            }
            updateTeacherLayout();
            return;
        }
        // The camera flag drives setStudentStatus and the mic flag drives setStudentCameraState,
        // each with 2 for on and 1 for off. EduIMData then records the mic flag for the user.
        for (LiveCastUserInfo info : users) {
            // 设置学生状态
            if (info.isCameraState()) { // 判断画面
                present.getView().setStudentStatus(info.getUserId(), 2);
            } else {
                present.getView().setStudentStatus(info.getUserId(), 1);
            }
            // 设置麦克风
            if (info.isMicState()) {
                present.getView().setStudentCameraState(info.getUserId(), 2);
            } else {
                present.getView().setStudentCameraState(info.getUserId(), 1);
            }
            EduIMData.setLinkerUserCameraOrMicStatus(info.getUserId(), info.isMicState());
        }
    }

    // 课程结束
    @Override
    public void onEndLive(boolean reason, int endReasonType, String value) {
        super.onEndLive(reason, endReasonType, value);
        AppLogs.LOG.debug(TAG, "onEndLiveNotify endReason ==" + endReasonType);

        Activity activity = getActivity();
        if (activity == null) {
            AppLogs.LOG.error(TAG, "onEndLiveNotify activity = null");
            return;
        }

        // 服务端结束
        if (endReasonType == 4) {
            AppLogs.LOG.error(TAG, "onEndLiveNotify server end");
            present.getView().hideStudentView("");

            // 隐藏前清空列表
            EduIMData.clearLiningList();
            // 旧数据清理
            present.getView().release();
            present.getView().setLiveStatus(1);
            CourseOrgPermissionDialogs.showLimitedPermissionDialog(activity, activity.getString(R.string.course_teacher_exit));
            return;
        }
        // For other reason types, the value string chooses the action: empty is only logged,
        // "permissionRevoke" forces an exit, "userComplain" shows the deactivation dialog, and any
        // other value does nothing.
        if (TextUtils.isEmpty(value)) {
            AppLogs.LOG.error(TAG, "onEndLiveNotify");
        } else if (StringUtils.equalsNullSafe(value, "permissionRevoke")) {
            present.handleForceExit();
        } else if (StringUtils.equalsNullSafe(value, "userComplain")) {
            // 投诉判罚
            present.showDeactivateCourseDialog();
        }
    }

    // 退出直播间
    @Override
    public void onErrorReported(int result, String description) {
        super.onErrorReported(result, description);
        Activity activity = getActivity();
        if (activity == null) {
            AppLogs.LOG.error(TAG, "onLeaveLiveRoomResult activity = null");
            return;
        }

        AppLogs.LOG.debug(TAG, "onLeaveLiveRoomResult code :" + result);
        // The kickoff flag is consumed once: it is reset and the activity stays open. The next
        // call with the flag clear finishes the activity.
        if (EduIMData.isIsKickoffFinishPage()) {
            EduIMData.setIsKickoffFinishPage(false);
            AppLogs.LOG.debug(TAG, "onLeaveLiveRoomResult by kickoff");
            return;
        }
        activity.finish();
    }

    // 进入直播间
    @Override
    public void onResultWithParams(int result, String desc, Map<String, String> map) {
        super.onResultWithParams(result, desc, map);
        AppLogs.LOG
                .error(TAG, "onJoinLiveRoomResult code:" + result);

        Activity activity = getActivity();
        if (activity == null) {
            AppLogs.LOG.error(TAG, "onJoinLiveRoomResult activity = null");
            return;
        }
        // 进入房间失败
        if (result != 0) {
            ToastHelper.makeResToast(
                            activity, R.string.course_connect_server_fail_prompt_toast, Toast.LENGTH_SHORT)
                    .show();
            LiveCastManager.getInstance().setAudioMuted(true);
            activity.finish();
            return;
        }

        if (present == null) {
            AppLogs.LOG
                    .error(TAG, "onJoinLiveRoomResult present = null");
            return;
        }

        // 处理互动房间全量信息
        dealLiveRoomState(map);
        // 进入房间成功
        present.getView().setStartBtnVis(true);
        present.getLiveCastManager()
                .sendEnableIM(true, new TeacherLiveCastCallback("enableim"));
        present.getLiveCastManager()
                .sendLoginDevice(new TeacherLiveCastCallback("logindevice"));
    }

    /**
     * 学生申请连麦通知
     *
     * @param localIfo     申请连麦的用户
     * @param expiredTime  申请过期时间
     */
    @Override
    public void onUserRoleChanged(LiveCastUserInfo localIfo, int expiredTime) {
        super.onUserRoleChanged(localIfo, expiredTime);
        AppLogs.LOG.debug(TAG, "onApplyLinkMicNotify expiredTime:" + expiredTime);
        // The applicant itself must be non-null, because its info is stored in the manager's
        // applicant list.
        if (present == null || present.getView() == null || localIfo == null) {
            AppLogs.LOG
                    .error(TAG, "applyLinkMicNotify present = null || present.getTeacherMonLayer() == null");
            return;
        }
        // The raised-hands button and its list are refreshed only when addApplyUser returns true.
        boolean isLocalApplyUser = LiveCastManager.getInstance().addApplyUser(localIfo, expiredTime);
        AppLogs.LOG.info(TAG, "applyLinkMicNotify size =" + LiveCastManager.getInstance().getApplyUserInfoList().size());
        if (isLocalApplyUser) {
            present.getView().showError();
        }
    }

    // 停止转码任务
    @Override
    public void onIds(List<String> list) {
        super.onIds(list);
        AppLogs.LOG.debug(TAG, "onStopCdnLiveNotify");
        // The list itself is iterated without a check, so a null list would throw once the
        // presenter checks pass.
        if (present == null || present.getLiveCastManager() == null) {
            AppLogs.LOG.debug(TAG, "onStartCdnLiveNotify present is null ?" + (present == null));
            return;
        }

        // When the "1000" (screen share) stream stops, the playback stream goes back to the camera
        // layout. Other ids are ignored.
        for (String cdnLiveInfo : list) {
            if (StringUtils.equalsNullSafe(
                    cdnLiveInfo, String.valueOf(1000))) {
                // 停止转码任务
                present.getLiveCastManager().updatePlaybackTransCoding();
            }
        }
    }

    @Override
    public void onStopReported(int result, String msg) {
        super.onStopReported(result, msg);
        AppLogs.LOG
                .error(TAG, "onExitLiveCastResult code: " + result);
        // Only code 30011 is handled. The dialog's callback checks the captured activity for null
        // before muting and finishing.
        if (result == 30011) {
            Activity activity = getActivity();
            CourseErrNetExceptionDialog.getInstance()
                    .showErrNetExceptionDialog(
                            activity,
                            () -> {
                                if (null != activity) {
                                    AppLogs.LOG
                                            .error(TAG, "activity finish");
                                    LiveCastManager.getInstance().setAudioMuted(true);
                                    activity.finish();
                                }
                            });
        }
    }

    // 加入直播通知
    @Override
    public void onUserLeft(LiveCastUserInfo user) {
        super.onUserLeft(user);
        AppLogs.LOG.error(TAG, "enter onJoinLiveNotify method");
        if (present == null || user == null) {
            AppLogs.LOG.error(TAG, "onJoinLiveNotify present = null");
            return;
        }
        // Acts only when the reported user is the teacher and a share is pending. The live is then
        // queried again with true.
        if (StringUtils.equalsNullSafe(WeLinkAccountHelper.getInstance().getUid(), user.getUserId())
                && present.getLiveCastManager() != null && present.getLiveCastManager().isSharePending()) {
            present.getLiveCastManager().queryLive(true);
        }
    }

    // 判断是否打开摄像头
    @Override
    public void onSwitchChanged(boolean flag) {
        super.onSwitchChanged(flag);
        AppLogs.LOG.debug(TAG, "onEnableLocalVideo");
        // A true flag sets video state 2, false sets 1. The second argument false separates this
        // from the mute-audio path, which passes true.
        if (flag) {
            present.getView()
                    .updateVideoState(2, false);
        } else {
            present.getView()
                    .updateVideoState(1, false);
        }
    }

    @Override
    public void onLegacyStatus(int quality, int rx) {
        super.onLegacyStatus(quality, rx);
        if (present == null || present.getView() == null) {
            AppLogs.LOG
                    .error(TAG, "onNetworkQuality present = null || present.getView() == null");
            return;
        }
        // Only the quality value is forwarded to the top bar's signal display.
        present.getView().getTeacherTopBar().setNetSignal(quality);
    }

    @Override
    public void onResult(int code, String msg) {
        super.onResult(code, msg);
        Activity activity = getActivity();
        if (activity == null) {
            AppLogs.LOG.error(TAG, "onStopLiveCast activity = null");
            return;
        }
        // Audio is muted and the started flag cleared before the result is checked, so both paths
        // leave the manager stopped, and both finish the activity at the end.
        LiveCastManager.getInstance().setAudioMuted(true);
        LiveCastManager.getInstance().setLiveStarted(false);
        if (code != 0) {
            int errorMsg;
            // Code 5 shows the no-network toast; every other nonzero code shows the server-failure
            // toast.
            if (code == 5) {
                errorMsg = R.string.video_no_available_network_prompt_toast;
            } else {
                errorMsg = R.string.course_connect_server_fail_prompt_toast;
            }
            ToastHelper.makeResToast(activity, errorMsg, Toast.LENGTH_SHORT).show();
        } else {
            // On success, the leave is broadcast, the started flag cleared, and a summary page
            // opened if a session member exists.
            LiveStreamCommonUtil.notifyLeaveLive(true);
            EduIMData.setStartedLive(false);
            if (present != null) {
                LinkMicState linkMicState = present.getSessionState();
                if (linkMicState != null) {
                    LiveSessionInfo liveSessionInfo = linkMicState.getMember();
                    if (liveSessionInfo != null) {
                        LiveSectionConverter.openLiveRoomSummary(
                                activity, liveSessionInfo.getStartTime(), "creator");
                    }
                }
                LiveCastManager liveCastManager = present.getLiveCastManager();
                if (liveCastManager != null) {
                    // Duration is in whole seconds through integer division: start 1,000,000 ms
                    // and now 1,090,500 ms gives "90".
                    BiEventReporter.reportRoomLeave(
                            String.valueOf(EduIMData.getRoomId()),
                            String.valueOf((System.currentTimeMillis() - liveCastManager.getStartTime()) / 1000),
                            String.valueOf(liveCastManager.getOnlineCount()),
                            "1001");
                }
            }
        }
        activity.finish();
    }

    @Override
    public void onMessage(String s) {
        AppLogs.LOG.info(TAG, "onLoginForceKickoffTip");
        Activity activity = getActivity();
        if (activity == null) {
            AppLogs.LOG.error(TAG, "onJoinLiveRoomResult activity = null");
            return;
        }

        // The kickoff flow gets a callback that mutes audio and then finishes the activity. The
        // activity is passed in as found here.
        MoreDevicesLoginDialog.getInstance().startKickoffFlow(activity, s, () -> {
            LiveCastManager.getInstance().setAudioMuted(true);
            if (activity != null) {
                activity.finish();
            }
        });
    }

    @Override
    public void onFlagChanged(boolean flag) {
        super.onFlagChanged(flag);
        AppLogs.LOG.debug(TAG, "onMuteLocalAudioStream");
        if (flag) {
            present.getView().updateVideoState(1, true);
        } else {
            present.getView().updateVideoState(2, true);
        }
    }

    @Override
    public void onUserDisconnected(LiveCastUserInfo user) {
        super.onUserDisconnected(user);
        AppLogs.LOG.error(TAG, "onExitLiveRoomNotify");
    }

    @Override
    public void onTextReceived(String s) {
        AppLogs.LOG.info(TAG, "onLoginLivingKickoff");
        Activity activity = getActivity();
        if (activity == null) {
            AppLogs.LOG.error(TAG, "onJoinLiveRoomResult activity = null");
            return;
        }

        // The teacher's choice in the confirm dialog is passed to the presenter's onCancel or
        // onConfirm.
        MoreDevicesLoginDialog.getInstance().showKickoffConfirmDialog(activity, s, new LiveCommonDialog.ExitCallback() {
            @Override
            public void onCancel() {
                present.onCancel();
            }

            @Override
            public void onConfirm() {
                present.onConfirm();
            }
        });
    }

    // 取消申请连麦
    @Override
    public void onCancelApplyLinkMic(LiveCastUserInfo userInfo) {
        super.onCancelApplyLinkMic(userInfo);
        if (userInfo == null) {
            AppLogs.LOG.error(TAG, "onCancelApplyLinkMicNotify userInfo = null");
            return;
        }
        // 学生取消举手信令
        boolean isLocalCancelUser = LiveCastManager.getInstance().removeApplyUser(userInfo);
        if (isLocalCancelUser) {
            present.getView().hideRaiseLayout();
            AppLogs.LOG.debug(TAG, "remove CancelApplyLinkMic uid");
        }
    }

    @Override
    public void onDestroy() {
        AppLogs.LOG.info(TAG, "onLoginDeviceLimitTip");
        Activity activity = getActivity();
        if (activity == null) {
            AppLogs.LOG.error(TAG, "onJoinLiveRoomResult activity = null");
            return;
        }
        // Shows the over-device-limit dialog; its callback mutes audio and finishes the activity.
        MoreDevicesLoginDialog.getInstance().showOverDeviceLimitDialog(activity, () -> {
            LiveCastManager.getInstance().setAudioMuted(true);
            if (activity != null) {
                activity.finish();
            }
        });
    }

    @Override
    public void onClose() {
        AppLogs.LOG.info(TAG, "onLoginLivingResult");
        Activity activity = getActivity();
        if (activity == null) {
            AppLogs.LOG.error(TAG, "onLoginLivingResult activity = null");
            return;
        }
        // Shows the living dialog with the same mute-and-finish callback as the other login
        // dialogs.
        MoreDevicesLoginDialog.getInstance().showLivingDialog(activity, () -> {
            LiveCastManager.getInstance().setAudioMuted(true);
            if (activity != null) {
                activity.finish();
            }
        });
    }

    // 休息
    @Override
    public void onPauseResume(int teacherState) {
        super.onPauseResume(teacherState);
        AppLogs.LOG.debug(TAG, "onPauseResumeLiveNotify state =" + teacherState);
        // 更改老师休息状态存储变量
        if (teacherState == 0) { //老师休息
            EduIMData.clearLiningList();
            EduIMData.setTakeBreak(true);
            // changeTeacherLinkLayout(false) clears the list again through
            // updateTransCodingSingle, so the order of the two clears does not matter.
            changeTeacherLinkLayout(false);
            present.getView()
                    .getTeacherTopBar()
                    .setBackEnable(true);
        } else if (teacherState == 1) { //老师回来上课
            EduIMData.setTakeBreak(false);
            EduIMData.setTeacherCameraStatus(true);
            EduIMData.setTeacherVoiceStatus(false);
            present.getView()
                    .getTeacherTopBar()
                    .setBackEnable(false);
            present.getView().showPage();
        }
    }

    @Override
    public void onShareState(int code, String msg) {
        super.onShareState(code, msg);
        if (present == null || present.getLiveCastManager() == null) {
            AppLogs.LOG.error(TAG, "onShareState present = null");
            return;
        }
        AppLogs.LOG.debug(TAG, "onShareState");
        // Only code 1 with the manager's sharing flag set restarts the CDN live cast through the
        // presenter.
        if (code == 1) {
            if (present.getLiveCastManager().sharing) {
                present.startCdnLiveCast();
            }
        }
    }

    @Override
    public void onWhiteboardInternalError(int i) {
        super.onWhiteboardInternalError(i);
        Context appContext = ApplicationWrapper.getInstance().getContext();
        // Four codes share the same server-failure toast; any other code is only passed to super.
        // The application context is used, so no activity is needed.
        if (i == 2118 ||
            i == 2119 ||
            i == 2122 ||
            i == 11005) {
            ToastHelper.showResToast(appContext, R.string.course_connect_server_fail_prompt_toast);
        }
    }
}
