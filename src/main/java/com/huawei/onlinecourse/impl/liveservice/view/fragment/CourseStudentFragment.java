/*
 * Runs the student side of a live course room: it joins or re-attaches to the live cast, plays the
 * teacher and share streams, and handles raise-hand and link-mic, call roll, in-class tests and
 * leaving. Events from LiveCastManager arrive through two listeners registered in initLiveManager.
 * Their handlers read and write the FlowState singleton and the static EduIMData store, then drive
 * the views through StudentUIManager. Playback is reached by a chain of calls: a user list query
 * finds the creator, a CDN query returns stream URLs, and handleGetUrls and handleGetShareUrls
 * build the video views. onAttach must run before onCreateView, which sets up the manager before
 * any UI exists.
 */
package com.huawei.onlinecourse.impl.liveservice.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.LifecycleOwner;

import com.huawei.appgallery.accountservice.api.TokenSnapshot;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.BiEventReporter;
import com.huawei.appgallery.quicknotekit.StudentSignInPopupController;
import com.huawei.appgallery.quicknotekit.CameraHelper;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.CommonUtil2;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.DeviceInfo2;
import com.huawei.appgallery.quicknotekit.DialogBuilderFactory;
import com.huawei.appgallery.quicknotekit.EmptyMediaListener;
import com.huawei.appgallery.quicknotekit.EventBusDispatcher;
import com.huawei.appgallery.quicknotekit.FlowState;
import com.huawei.appgallery.quicknotekit.ImMessageDispatcher;
import com.huawei.appgallery.quicknotekit.IsFlagStore;
import com.huawei.appgallery.quicknotekit.JumpDispatcher;
import com.huawei.appgallery.quicknotekit.LiveCastHelper;
import com.huawei.appgallery.quicknotekit.LiveCastListener2;
import com.huawei.appgallery.quicknotekit.LiveCastManager;
import com.huawei.appgallery.quicknotekit.LiveCastUiHelper;
import com.huawei.appgallery.quicknotekit.LiveStudentProtocol;
import com.huawei.appgallery.quicknotekit.LiveSectionConverter;
import com.huawei.appgallery.quicknotekit.LiveStreamCommonUtil;
import com.huawei.appgallery.quicknotekit.MediaSessionManager;
import com.huawei.appgallery.quicknotekit.ServerRequestSender;
import com.huawei.appgallery.quicknotekit.StringRes2;
import com.huawei.appgallery.quicknotekit.StringResIds2;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.appgallery.quicknotekit.StudentUIManager;
import com.huawei.appgallery.quicknotekit.Tagged;
import com.huawei.appgallery.quicknotekit.TimeFormatUtil2;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.quicknotekit.UiModeManager2;
import com.huawei.appgallery.quicknotekit.VideoKitManager;
import com.huawei.appgallery.quicknotekit.WeLinkAccountHelper;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.videokit.api.PlayerConfig;
import com.huawei.appgallery.videokit.api.WiseVideoView;
import com.huawei.appgallery.videokit.impl.eventbus.LiveDataEventBus;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.cloudservice.mediasdk.capability.entry.StreamInfo;
import com.huawei.cloudservice.mediasdk.common.util.CombinedIdUtil;
import com.huawei.cloudservice.mediasdk.livecast.entry.CdnLive;
import com.huawei.cloudservice.mediasdk.livecast.entry.CdnLiveInfo;
import com.huawei.cloudservice.mediasdk.livecast.entry.CdnLivePlay;
import com.huawei.cloudservice.mediasdk.livecast.entry.CdnLivePlayBaseInfo;
import com.huawei.cloudservice.mediasdk.livecast.entry.ImMsgReport;
import com.huawei.cloudservice.mediasdk.livecast.entry.ImMsgWrapper;
import com.huawei.cloudservice.mediasdk.livecast.entry.LinkMic;
import com.huawei.cloudservice.mediasdk.livecast.entry.Live;
import com.huawei.cloudservice.mediasdk.livecast.entry.LiveCastStateInfo;
import com.huawei.cloudservice.mediasdk.livecast.entry.LiveCastUserInfo;
import com.huawei.cloudservice.mediasdk.livecast.entry.LiveMediaSettings;
import com.huawei.cloudservice.mediasdk.livecast.entry.QueryCdnLiveRsp;
import com.huawei.cloudservice.mediasdk.livecast.entry.QueryLiveRsp;
import com.huawei.hms.imsnssdk.im.server.im.IMStatusListener;
import com.huawei.onlinecourse.impl.im.OnlineCourseBiReport;
import com.huawei.onlinecourse.impl.im.OnlineCourseOperationReport;
import com.huawei.onlinecourse.impl.im.PermissionsUtil;
import com.huawei.onlinecourse.impl.im.constant.EduIMData;
import com.huawei.onlinecourse.impl.im.customlivecontrol.LiveContentProvider;
import com.huawei.onlinecourse.impl.im.customlivecontrol.content.CommandContent;
import com.huawei.onlinecourse.impl.im.customlivecontrol.content.InstructionContent;
import com.huawei.onlinecourse.impl.im.customlivecontrol.content.ToolletContent;
import com.huawei.onlinecourse.impl.liveservice.bean.ApplyLinkUserInfo;
import com.huawei.onlinecourse.impl.liveservice.bean.LiveInfo;
import com.huawei.onlinecourse.impl.liveservice.view.activity.LiveRoomActivity;
import com.huawei.onlinecourse.impl.liveservice.view.api.AbstractLiveInterface;
import com.huawei.onlinecourse.impl.liveservice.view.dialog.LiveCommonDialog;
import com.huawei.onlinecourse.impl.liveservice.view.dialog.MoreDevicesLoginDialog;
import com.huawei.onlinecourse.impl.liveservice.view.dialog.TeacherLinkDialog;
import com.huawei.onlinecourse.impl.liveservice.view.liveview.CourseTestLayout;
import com.huawei.onlinecourse.impl.liveservice.view.member.StudentGroupMember;
import com.huawei.onlinecourse.impl.service.classcoursereport.GetUserComplainStatusRequest;
import com.huawei.onlinecourse.impl.service.classcoursereport.GetUserComplainStatusResponse;
import com.huawei.onlinecourse.impl.service.classcoursereport.UserComplainHolder;
import com.huawei.onlinecourse.impl.service.common.CourseCommonServerCallBack;
import com.huawei.onlinecourse.impl.service.liveroom.AgreeCallback;
import com.huawei.onlinecourse.impl.service.liveroom.bean.GetLastCallRollRequest;
import com.huawei.onlinecourse.impl.service.liveroom.bean.GetLastCallRollResponse;
import com.huawei.onlinecourse.impl.service.liveroom.bean.RespondCallRollRequest;
import com.huawei.onlinecourse.impl.service.liveroom.view.RaiseHandState;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the StudentUiCallback for its StudentUIManager, so UI actions such as raising a hand,
 * closing the room or answering a test come back here and are forwarded to LiveCastManager or the
 * server.
 */
public class CourseStudentFragment extends AbstractLiveInterface<LiveStudentProtocol> implements StudentUIManager.StudentUiCallback, Tagged {

    private static final String TAG = "CourseStudentFragment";

    /**
     * Milliseconds per second, used for the dialog countdown ticks and for the leave-duration
     * report.
     */
    private static final int ONE_SECOND = 1000;

    /**
     * Length in seconds of the countdown on the link-mic prompt. It is also passed as the quantity
     * when the cancel label is first built.
     */
    private static final int DIALOG_TIME_OUT_SECOND = 15;

    /**
     * Divisor that turns millisecond differences into seconds for the top bar duration.
     */
    private static final int TIME_TRANSFORM = 1000;

    /**
     * Read from the protocol and used only as the count field of the complaint request.
     */
    private int courseType;

    private String toastText;

    /**
     * Live id from the protocol. It is the complaint object id, the summary page key and the tag
     * on state reports.
     */
    private long liveId;

    private long courseId;

    private StudentUIManager uiManager;

    /**
     * Share-stream view. A new one is created each time handleGetShareUrls finds a URL, and its
     * video key routes size events to the share layout.
     */
    private WiseVideoView shareVideoView;

    /**
     * Teacher-stream view, created once by handleGetUrls and reused after that. Its video key
     * routes size events to the student layout.
     */
    private WiseVideoView liveVideoView;

    /**
     * Created in onCreateView. It builds the video views, and onStart, onStop and onDestroy
     * resume, pause and stop them.
     */
    private VideoKitManager lifecycleHelper;

    /**
     * Created lazily by acquireWakeLock. setKeepScreenOn(false) releases it and sets it back to
     * null, so the next keep-on builds a fresh one.
     */
    private PowerManager.WakeLock wakeLock;

    /**
     * Room start time in epoch milliseconds, parsed from the room_start_time extra. It stays 0
     * until that extra arrives, and exitLiveRoom measures the stay from it.
     */
    private long startTime = 0;

    private LiveCastManager liveCastManager;

    /**
     * Timer of the link-mic prompt. It is kept as a field so the dialog buttons and onDestroy can
     * cancel it.
     */
    private CountDownTimer countDownTimer;

    /**
     * Set in onAttach. Null checks on it guard dialogs and toasts that need an Activity.
     */
    private Activity hostActivity;

    /**
     * Taken from the protocol. The value 2 makes a re-attached fragment go straight to the ended
     * state, and 1 lets handleRtcUserList re-query the CDN while sharing.
     */
    private int viewMode = 0;

    /**
     * Last CDN live answer. handleMemberList reuses it when the member list arrives after the CDN
     * query.
     */
    private CdnLive cdnLive;

    /**
     * Set by onLiveEvent and reported to by checkMediaPermission and handlePermissionsResult. A
     * later invite replaces it.
     */
    private AgreeCallback agreeCallback;

    private LiveRoomActivity liveRoomActivity;

    /**
     * Last status from onPauseResume, or -1 before any arrives. handleStopCdnLive resets the
     * layout unless it is 0.
     */
    private int pauseStatus = -1;

    /**
     * Room and link-mic callbacks, registered in initLiveManager through setEventHandler. Each
     * handler is named after the listener method it overrides, and its body decides what it
     * actually does with the event.
     */
    private LiveCastListener2 liveEventListener = new LiveCastListener2() {
        @Override
        public void onStopLinkMic(int result, String reason, Map<String, CdnLivePlay> cdnLivePlays) {
            super.onStopLinkMic(result, reason, cdnLivePlays);
            AppLogs.LOG.debug(TAG, "onStopLinkMicResult code ===" + result);
            // Once the local user has been marked expired, by onUserDisconnected or
            // onErrorReported, a late stop result must not rebuild the view.
            if (FlowState.getInstance().isExpired()) {
                AppLogs.LOG.error(TAG, "onStopLinkMicResult the stdudent is already exit live room");
                return;
            }
            // A result of 0 clears the linking list and the link view, then picks the next state
            // from the live cast. Live state 1 re-queries RTC users with the creator check, 2
            // shows error state 2, and any other value or a missing state info shows state 0.
            if (result == 0) {
                EduIMData.clearLiningList();
                resetLinkMicView(false);
                if (liveCastManager != null && liveCastManager.getLiveCast() != null) {
                    LiveCastStateInfo stateInfo = liveCastManager.getLiveCast().getStateInfo();
                    if (stateInfo == null) {
                        uiManager.updateErrorState(0);
                        return;
                    }
                    if (stateInfo.getLiveState() == 1) {
                        liveCastManager.getUserRtcList(true);
                    } else if (stateInfo.getLiveState() == 2) {
                        uiManager.updateErrorState(2);
                    } else {
                        uiManager.updateErrorState(0);
                    }
                } else {
                    AppLogs.LOG.error(TAG, "liveCastManager is null" + (liveCastManager == null));
                }
            }
        }

        @Override
        public void onCdnLive(CdnLive live) {
            // Sets state 2 before the CDN query, because onQueryCdnLive only starts playback when
            // the state is 2 and the teacher is visible.
            super.onCdnLive(CourseStudentFragment.this.cdnLive);
            AppLogs.LOG.debug(TAG, "onStartCdnLiveNotify");
            FlowState.getInstance().setState(2);
            liveCastManager.queryCdnLive();
            liveCastManager.getUserRtcList(false);
        }

        @Override
        public void onReportLinkMicStatus(LiveCastUserInfo userInfo, int status) {
            super.onReportLinkMicStatus(userInfo, status);
            handleLinkMicStatusNotify(userInfo, status);
        }

        @Override
        public void onErrorReported(int errCode, String result) {
            super.onErrorReported(errCode, result);
            AppLogs.LOG.debug(TAG, "onLeaveLiveRoomResult");
            // The session is over at this point. Marking it expired stops the link-mic handlers,
            // clearing hidden keeps exitLiveRoom off the summary path, and the screen may sleep
            // again.
            FlowState.getInstance().setExpired(true);
            FlowState.getInstance().setHidden(false);
            resetRoomView();
            setKeepScreenOn(false);
            // Code 5 gets the no-network toast, and any other non-zero code gets the server
            // failure toast. Code 0 leaves without a toast.
            if (errCode == 5) {
                ToastHelper.makeResToast(ApplicationWrapper.getInstance().getContext(),
                    StringRes2.video_no_available_network_prompt_toast, Toast.LENGTH_SHORT).show();
            } else if (errCode != 0) {
                ToastHelper.makeResToast(ApplicationWrapper.getInstance().getContext(),
                    StringRes2.course_connect_server_fail_prompt_toast, Toast.LENGTH_SHORT).show();
            }
            // The kickoff flag is used up once. When it is set, the kickoff flow owns the page, so
            // the Activity is not finished here.
            if (EduIMData.isIsKickoffFinishPage()) {
                EduIMData.setIsKickoffFinishPage(false);
                AppLogs.LOG.debug(TAG, "stu onLeaveLiveRoomResult by kickoff");
            } else {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        }

        @Override
        public void onResultWithParams(int result, String errMsg, Map<String, String> errors) {
            super.onResultWithParams(result, errMsg, errors);
            AppLogs.LOG.debug(TAG, "onJoinLiveRoomResult");
            handleJoinLiveRoomResult(result, errors);
        }

        @Override
        public void onMessage(String content) {
            AppLogs.LOG.info(TAG, "onLoginForceKickoffTip");
            // Setting audio muted before finishing is what makes onDestroy do the full release of
            // the live cast, FlowState and EduIMData.
            MoreDevicesLoginDialog.getInstance().startKickoffFlow(hostActivity, content, new MoreDevicesLoginDialog.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    LiveCastManager.getInstance().setAudioMuted(true);
                    if (hostActivity != null) {
                        hostActivity.finish();
                    }
                }
            });
        }

        @Override
        public void onTextReceived(String userJson) {
            // Cancelling leaves the room through exitLiveRoom. Confirming starts the media service
            // again with true, whereas a fresh join in onCreateView passes false.
            MoreDevicesLoginDialog.getInstance().showKickoffConfirmDialog(hostActivity, userJson, new LiveCommonDialog.ExitCallback() {
                @Override
                public void onCancel() {
                    exitLiveRoom();
                }

                @Override
                public void onConfirm() {
                    liveCastManager.initMediaService(true);
                }
            });
        }

        @Override
        public void onCancelApplyLinkMic() {
            super.onCancelApplyLinkMic();
            AppLogs.LOG.debug(TAG, "onCancelApplyLinkMic");
            // Clears connected, so exitLiveRoom no longer cancels a hand-raise and
            // updateRaiseHandState shows the default button.
            FlowState.getInstance().setConnected(false);
            uiManager.updateRaiseHandState(RaiseHandState.DEFAULT);
            if (hostActivity != null) {
                ToastHelper.makeResToast(hostActivity, StringRes2.course_living_link_apply_cancel,
                    Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onCancelApplyLinkMicFail() {
            if (hostActivity != null) {
                ToastHelper.makeResToast(hostActivity, StringRes2.course_living_link_apply_cancel_fault,
                    Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onClose() {
            AppLogs.LOG.error(TAG, "onLoginLivingResult");
            // Same teardown as the kickoff dialog: muting first, then finishing, so onDestroy
            // releases everything.
            MoreDevicesLoginDialog.getInstance().showLivingDialog(hostActivity, new MoreDevicesLoginDialog.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    LiveCastManager.getInstance().setAudioMuted(true);
                    if (hostActivity != null) {
                        hostActivity.finish();
                    }
                }
            });
        }

        @Override
        public void onDestroy() {
            AppLogs.LOG.info(TAG, "onLoginDeviceLimitTip");
            // Device-limit dialog with the same mute-then-finish exit.
            MoreDevicesLoginDialog.getInstance().showOverDeviceLimitDialog(hostActivity, new MoreDevicesLoginDialog.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    LiveCastManager.getInstance().setAudioMuted(true);
                    if (hostActivity != null) {
                        hostActivity.finish();
                    }
                }
            });
        }

        @Override
        public void onIds(List<String> ids) {
            super.onIds(ids);
            // A null id list is ignored. The list holds stream ids, which handleStopCdnLive checks
            // against the share stream.
            if (ids == null) {
                return;
            }
            AppLogs.LOG.info(TAG, "onStopCdnLiveNotify");
            handleStopCdnLive(ids);
        }

        @Override
        public void onPauseResume(int status) {
            super.onPauseResume(status);
            AppLogs.LOG.debug(TAG, "onPauseResumeLiveNotify");
            // Stored for handleStopCdnLive, which skips the layout reset during a break (status
            // 0).
            pauseStatus = status;
            ToastHelper toastHelper;
            // Status 0 starts a break: link state is cleared, the room is reset, members are shown
            // and back navigation is allowed. Any other status resumes the class.
            if (status == 0) {
                EduIMData.clearLiningList();
                EduIMData.setTakeBreak(true);
                resetLiveState();
                uiManager.updateMembers(EduIMData.getMemberList());
                uiManager.getTopBar().setBackEnable(true);
                toastHelper = ToastHelper.makeToast(hostActivity, getString(StringRes2.course_teacher_stop_share_toast),
                    Toast.LENGTH_SHORT);
                toastHelper.show();
            } else {
                EduIMData.setTakeBreak(false);
                uiManager.getTopBar().setBackEnable(false);
                uiManager.updateRaiseHandState(RaiseHandState.DEFAULT);
                // With video present, playback resumes and the retry count returns to 1, which
                // startLink and the link-status handler need. Without video, the RTC user query
                // with the creator check rebuilds the chain from the start.
                if (uiManager.hasVideo()) {
                    uiManager.playWiseAndShare();
                    uiManager.resumeShareVideo();
                    uiManager.updateErrorState(1);
                    FlowState.getInstance().setRetryCount(1);
                    uiManager.setRaiseHandEnabled(true);
                    BiEventReporter.reportRoomJoin(String.valueOf(courseId), "1002");
                    liveCastManager.getUserRtcList(false);
                } else {
                    liveCastManager.getUserRtcList(true);
                }
            }
        }

        @Override
        public void onGroupMembersLoaded(int memberCount, List<StudentGroupMember> memberList) {
            super.onGroupMembersLoaded(memberCount, memberList);
            AppLogs.LOG.debug(TAG, "onQueryUserList");
            if (memberList == null || memberList.size() == 0) {
                AppLogs.LOG.error(TAG, "onQueryUserListByRest : list is error");
                return;
            }

            handleMemberList(memberList);
        }

        @Override
        public void onStatesChanged(boolean voiceClosed, boolean webcamClosed, boolean notifyOperator) {
            super.onStatesChanged(voiceClosed, webcamClosed, notifyOperator);
            AppLogs.LOG.info(TAG, "onLiveMuteVoice");
            // When both flags are false the student must confirm through a dialog that dismisses
            // itself after 15 seconds. In every other case the flag is applied at once.
            if (!voiceClosed && !webcamClosed) {
                HwDialogFragment.DialogBuilder dialogBuilder = DialogBuilderFactory.createBuilder((Context) getActivity());
                dialogBuilder.setTitle(getResources().getString(StringRes2.course_student_enable_link_mic_title));
                dialogBuilder.setConfirmText(getResources().getString(StringRes2.course_student_enable_link_mic_agree));
                dialogBuilder.setContent(getResources().getString(StringRes2.course_student_enable_link_mic_content));
                dialogBuilder.setCancelText(getResources().getQuantityString(StringResIds2.course_student_enable_link_mic_cancel,
                    DIALOG_TIME_OUT_SECOND, DIALOG_TIME_OUT_SECOND));
                dialogBuilder.setCancelable(true);
                HwDialogFragment dialog = dialogBuilder.build();
                dialog.setEventListener(new DialogListener() {
                    @Override
                    public void onButtonsInited(HwTextView cancelButton, HwTextView confirmButton) {
                        // Counts down 15000 ms in 1000 ms steps. The first label shows 15 and each
                        // tick shows the whole seconds left, so 14500 ms left displays 14.
                        countDownTimer = new CountDownTimer(DIALOG_TIME_OUT_SECOND * ONE_SECOND, ONE_SECOND) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                int seconds = (int) (millisUntilFinished / ONE_SECOND);
                                cancelButton.setText(getResources().getQuantityString(StringResIds2.course_student_enable_link_mic_cancel,
                                                                                        seconds, seconds));
                            }
                            @Override
                            public void onFinish() {
                                // A timeout only dismisses the dialog, so running out the clock
                                // acts like cancel and changes no audio state.
                                dialog.dismissAllowingStateLoss();
                            }
                        };
                        countDownTimer.start();
                    }

                    @Override
                    public void onCancelClicked(HwDialogFragment dialog) {
                        // The timer is cancelled first so that a later onFinish cannot dismiss a
                        // dialog that is already gone.
                        countDownTimer.cancel();
                        dialog.dismissAllowingStateLoss();
                    }

                    @Override
                    public void onConfirmClicked(HwDialogFragment dialog) {
                        countDownTimer.cancel();
                        dialog.dismissAllowingStateLoss();
                        // The mute call is skipped when the live cast is not live.
                        if (liveCastManager.isLive()) {
                            liveCastManager.muteLocalAudio(webcamClosed);
                        }
                    }
                });
                dialog.show(getActivity().getFragmentManager(), "CourseStudentFragment");
            } else {
                if (liveCastManager.isLive()) {
                    liveCastManager.muteLocalAudio(webcamClosed);
                }
            }
        }

        @Override
        public void onQueryUserKick(LiveCastUserInfo userInfo) {
            super.onQueryUserKick(userInfo);
            AppLogs.LOG.debug(TAG, "onReportStatusNotify");
            // A null user or a missing manager ends the handler after a log, before any UI call.
            if (userInfo == null || liveCastManager == null) {
                AppLogs.LOG.error(TAG, "onReportStatusNotify error, userInfo is null==="
                                        + (userInfo == null));
                return;
            }

            // Only the creator's camera state is kept in EduIMData. Every user still gets a camera
            // and mic update in the UI.
            if (StringUtils2.equalsNullSafe(EduIMData.getCreatorId(), userInfo.getUserId())) {
                EduIMData.setTeacherCameraStatus(userInfo.isCameraState());
            }

            AppLogs.LOG.debug(TAG, "onReportStatusNotify, CameraState = "
                    + userInfo.isCameraState() + ", MicState = " + userInfo.isMicState());
            uiManager.updateCameraStatus(userInfo.getUserId(), userInfo.isCameraState());
            uiManager.updateWiseAudio(userInfo.getUserId(), userInfo.isMicState());
        }

        @Override
        public void onSwitchChanged(boolean isOpen) {
            super.onSwitchChanged(isOpen);
            AppLogs.LOG.debug(TAG, "onEnableLocalVideo");
            uiManager.updateLocalVideoStatus(isOpen);
        }

        @Override
        public void onRefresh() {
            super.onRefresh();
            AppLogs.LOG.debug(TAG, "onApplyLinkMic");
            FlowState.getInstance().setConnected(true);
            uiManager.updateRaiseHandState(RaiseHandState.RAISING);
            if (hostActivity != null) {
                ToastHelper.makeResToast(hostActivity, StringRes2.course_living_link_apply,
                    Toast.LENGTH_SHORT).show();
            }
            OnlineCourseOperationReport.operationReportStudentHandUp(String.valueOf(courseId), 1);
        }

        @Override
        public void onUserJoined(LiveCastUserInfo userInfo) {
            super.onUserJoined(userInfo);
            // Only an event for the local user changes the expired flag: false here, true in
            // onUserDisconnected. That flag gates later link-mic callbacks.
            if (StringUtils2.equalsNullSafe(WeLinkAccountHelper.getInstance().getUid(), userInfo.getUserId())) {
                FlowState.getInstance().setExpired(false);
            }
            AppLogs.LOG.debug(TAG, "onExitLiveRoomNotify");
        }

        @Override
        public void onUserLeft(LiveCastUserInfo userInfo) {
            super.onUserLeft(userInfo);
            AppLogs.LOG.debug(TAG, "onJoinLiveNotify");
            ToastHelper toastHelper;
            if (userInfo == null) {
                AppLogs.LOG.debug(TAG, "onJoinLiveNotify userInfo is null");
                return;
            }

            // Only the creator's event matters. The "teacher back" toast appears only if the flow
            // state is 1, which onUserLive sets when the creator leaves.
            if (StringUtils2.equalsNullSafe(userInfo.getUserId(), EduIMData.getCreatorId())) {
                FlowState.getInstance().setVisible(true);
                if (FlowState.getInstance().getState() == 1) {
                    toastHelper = ToastHelper.makeResToast(hostActivity, StringRes2.course_user_the_teacher_back,
                        Toast.LENGTH_SHORT);
                    toastHelper.show();
                }
            }
        }

        @Override
        public void onApplyLinkMicResult(boolean isAgree) {
            super.onApplyLinkMicResult(isAgree);
            AppLogs.LOG.debug(TAG, "onApplyLinkMicResultNotify");
            // Only an agreed application goes on to the permission check. A refusal changes
            // nothing here.
            if (isAgree) {
                checkMediaPermission();
            }
        }

        @Override
        public void onStop() {
            super.onStop();
            AppLogs.LOG.debug(TAG, "onInviteLinkMicAnswer");
            // Answering an invite skips the agree check and goes straight to permissions, which
            // then open the camera and mic or ask the user for them.
            checkMediaPermission();
        }

        @Override
        public void onLegacyStatus(int userType, int operationType) {
            super.onLegacyStatus(userType, operationType);
            if (uiManager != null && uiManager.getTopBar() != null) {
                // operationType is passed unchanged as the network signal level. The guard covers
                // events that arrive before uiManager exists.
                uiManager.getTopBar().setNetSignal(operationType);
            }
        }

        @Override
        public void onFinish() {
            // Failure of a hand-raise. It resets the button and reports result 2, where success in
            // onRefresh reports 1.
            uiManager.updateRaiseHandState(RaiseHandState.DEFAULT);
            if (hostActivity != null) {
                ToastHelper.makeResToast(hostActivity, StringRes2.course_living_link_apply_fault,
                    Toast.LENGTH_SHORT).show();
            }
            OnlineCourseOperationReport.operationReportStudentHandUp(String.valueOf(courseId), 2);
        }

        @Override
        public void onStartLinkMic(int errorCode, String reason) {
            super.onStartLinkMic(errorCode, reason);
            AppLogs.LOG.debug(TAG, "onStartLinkMicResult");
            // Code 12 makes the student leave: the pending link is cancelled, media pauses, audio
            // is muted so onDestroy fully releases, the Activity finishes and the update route is
            // dispatched.
            if (errorCode == 12) {
                if (liveCastManager != null) {
                    liveCastManager.cancelLinkMic();
                    liveCastManager.pauseMedia();
                }
                if (getActivity() != null) {
                    LiveCastManager.getInstance().setAudioMuted(true);
                    getActivity().finish();
                }

                JumpDispatcher.getInstance().dispatch("api://conference/DynamicUpdate/update");
            }
        }

        @Override
        public void onEndLive(boolean isAnchor, int ret, String msg) {
            super.onEndLive(isAnchor, ret, msg);
            handleEndLive(msg);
        }

        @Override
        public void onFlagChanged(boolean isEvicted) {
            super.onFlagChanged(isEvicted);
            AppLogs.LOG.debug(TAG, "onMuteLocalAudioStream");
            // The local user's linker status is stored as the inverse of isEvicted, and the link
            // audio indicator shows the same value.
            EduIMData.setLinkerUserCameraOrMicStatus(WeLinkAccountHelper.getInstance().getUid(), !isEvicted);
            uiManager.showLinkAudio(!isEvicted);
        }

        @Override
        public void onLinkMicStatusChanged(List<LiveCastUserInfo> linkInfoList) {
            super.onLinkMicStatusChanged(linkInfoList);
            AppLogs.LOG.debug(TAG, "onLinkMicStateChange");
            // Runs only while the paused flag marks this student as linked. An empty list, or a
            // list without the local uid, means the link has ended and the view is reset.
            if (!FlowState.getInstance().isPaused()) {
                AppLogs.LOG.debug(TAG, "onLinkMicStateChange  liningStatus is not link");
                return;
            }

            if (linkInfoList == null || linkInfoList.size() == 0) {
                resetLinkMicView(true);
                return;
            }

            List<String> userIds = new ArrayList<>();
            for (LiveCastUserInfo linkUserForUpdate : linkInfoList) {
                userIds.add(linkUserForUpdate.getUserId());
            }

            if (!userIds.contains(WeLinkAccountHelper.getInstance().getUid())) {
                resetLinkMicView(true);
            }
        }

        @Override
        public void onUserDisconnected(LiveCastUserInfo userInfo) {
            super.onUserDisconnected(userInfo);
            // Counterpart of onUserJoined. Only the local user's disconnect sets expired.
            if (StringUtils2.equalsNullSafe(WeLinkAccountHelper.getInstance().getUid(), userInfo.getUserId())) {
                FlowState.getInstance().setExpired(true);
            }
            AppLogs.LOG.debug(TAG, "onExitLiveRoomNotify");
        }

        @Override
        public void onUserListUpdated(List<LiveCastUserInfo> services, boolean isTeacher) {
            super.onUserListUpdated(services, isTeacher);
            AppLogs.LOG.debug(TAG, "onQueryRtcUserList " + " checkLink status==" + isTeacher);
            // An empty list with the creator check hides the teacher. Without the check it clears
            // the per-user controls instead.
            if (services == null || services.size() == 0) {
                AppLogs.LOG.error(TAG, "onQueryRtcUserList : list is error");
                if (isTeacher) {
                    FlowState.getInstance().setVisible(false);
                } else {
                    uiManager.clearUserWiseControl();
                }
                return;
            }

            handleRtcUserList(services);

            if (!isTeacher) {
                return;
            }
            // Finding the creator marks the teacher visible and continues the chain to the CDN
            // query. A list without the creator leaves the teacher hidden.
            for (LiveCastUserInfo linkUser : services) {
                if (StringUtils2.equalsNullSafe(linkUser.getUserId(), EduIMData.getCreatorId())) {
                    FlowState.getInstance().setVisible(true);
                    liveCastManager.queryCdnLive();
                    return;
                }
            }
            FlowState.getInstance().setVisible(false);
        }

        @Override
        public void onUserLive(LiveCastUserInfo userInfo, Live live) {
            super.onUserLive(userInfo, live);
            AppLogs.LOG.debug(TAG, "onExitLiveNotify");
            if (userInfo == null) {
                AppLogs.LOG.debug(TAG, "onExitLiveRoomNotify userInfo is null");
                return;
            }

            // When the creator leaves, state 1 arms the teacher-back toast in onUserLeft. A linked
            // student stops its media, and others query RTC users again to see if the teacher
            // returns.
            if (StringUtils2.equalsNullSafe(userInfo.getUserId(), EduIMData.getCreatorId())) {
                FlowState.getInstance().setVisible(false);
                FlowState.getInstance().setState(1);
                resetLiveState();
                if (FlowState.getInstance().isPaused()) {
                    liveCastManager.stopMediaOperation();
                } else {
                    liveCastManager.getUserRtcList(true);
                }
                ToastHelper.makeResToast(hostActivity, StringRes2.course_user_the_teacher_leave,
                    Toast.LENGTH_SHORT).show();
            }
            // Whoever leaves is dropped from the linking list, and also from the linker views when
            // this student is linked.
            if (FlowState.getInstance().isPaused()) {
                uiManager.removeLinker(userInfo.getUserId());
            }
            EduIMData.deleteUserFromLiningList(userInfo.getUserId());
        }

        @Override
        public void onQueryCdnLive(QueryCdnLiveRsp rsp) {
            super.onQueryCdnLive(rsp);
            AppLogs.LOG.debug(TAG, "onQueryCdnLive");
            // The answer is cached for handleMemberList even when playback does not start.
            // refreshUserList and the join report run even when rsp is null.
            if (rsp != null) {
                cdnLive = rsp.cdnLive;
                liveCastManager.setCdnLive(cdnLive);
                if (FlowState.getInstance().isVisible()) {
                    int startStatus = FlowState.getInstance().getState();
                    // This path needs state 2, set by onCdnLive or a successful login, whereas
                    // handleMemberList needs state 1, set after joining. Either path then plays
                    // both streams in the big window.
                    if (startStatus == 2 && cdnLive != null) {
                        handleGetUrls(cdnLive);
                        handleGetShareUrls(cdnLive);
                        uiManager.playInBigWindow();
                        updateRaiseHandState();
                        LiveDataEventBus.getChannel("REFRESH_COURSE_LIST_TYPE").postValue(true);
                    } else {
                        AppLogs.LOG.error(TAG, "onQueryCdnLive ,the current start status ==="
                                                + FlowState.getInstance().getState() + "cdnLive is null"
                                                + (cdnLive == null ? true : false));
                    }
                } else {
                    AppLogs.LOG.error(TAG, "onQueryCdnLive ,the teacher is not in class");
                }
            }
            liveCastManager.refreshUserList();
            BiEventReporter.reportRoomJoin(String.valueOf(courseId), "1002");
        }

        @Override
        public void onQueryLive(QueryLiveRsp rsp, boolean isTeacherInLive) {
            super.onQueryLive(rsp, isTeacherInLive);
            AppLogs.LOG.debug(TAG, "onQueryLive");
            handleGetLinkMembers(rsp);
        }

        @Override
        public void onExtras(Map<String, String> extras) {
            super.onExtras(extras);
            receiveMsg(extras);
        }

        @Override
        public void onShareState(int shareStatus, String resultDescription) {
            super.onShareState(shareStatus, resultDescription);
            AppLogs.LOG.debug(TAG, "onShareState state ====" + shareStatus);
            // A share state of 0 clears the finished and share-pending flags only when finished is
            // set, i.e. after handleGetShareUrls found a share URL.
            if (shareStatus == 0
                    && FlowState.getInstance().isFinished()) {
                FlowState.getInstance().setFinished(false);
                LiveCastManager.getInstance().setSharePending(false);
            }
        }

        @Override
        public void onAppData(LiveCastUserInfo userInfo, String data) {
            super.onAppData(userInfo, data);
            AppLogs.LOG.debug(TAG, "onAppDataNotify");
            // Empty data is ignored. The two content checks are independent, so a call-roll
            // instruction and test content are each handled on their own.
            if (TextUtils.isEmpty(data)) {
                return;
            }

            CommandContent content = LiveContentProvider.parse(data);
            if (content instanceof InstructionContent) {
                InstructionContent ic = (InstructionContent) content;
                if ("callroll".equals(ic.getAttr().getType())) {
                    handleCallRollCommand(ic.getAttr().getAction());
                }
            }
            if (content instanceof ToolletContent) {
                AppLogs.LOG.debug(TAG, "onAppDataNotify receive ToolletContent");
                ToolletContent toolletContent = (ToolletContent) content;
                uiManager.handleTestLayout(toolletContent);
            }
        }

        @Override
        public void onUserRequest(LiveCastUserInfo userInfo, String userId, int actionId) {
            super.onUserRequest(userInfo, userId, actionId);
            // Only invites aimed at the local uid open the dialog. Setting the timeout to 0 first
            // separates these direct invites from the timed ones restored by checkInviteLink.
            if (WeLinkAccountHelper.getInstance().getUid().equals(userId)) {
                TeacherLinkDialog.getInstance().setTimeoutMillis(0);
                showLinkMicInvite(userInfo.getUserId());
            }
        }
    };

    /**
     * Media callbacks registered through setMediaEventHandler. They cover camera and mic states,
     * IM traffic, login results and audio volumes.
     */
    private EmptyMediaListener shareEventListener = new EmptyMediaListener() {
        @Override
        public void onCameraStateChanged(String userId, boolean isEnabled) {
            super.onCameraStateChanged(userId, isEnabled);
            // The teacher camera flag is stored inverted (enabled stores false). The creator check
            // uses the raw id, and only afterwards is the id cut from its combined form for the
            // UI, which gets 1 for enabled and 2 for disabled.
            if (StringUtils2.equalsNullSafe(EduIMData.getCreatorId(), userId)) {
                EduIMData.setTeacherCameraStatus(!isEnabled);
            }

            userId = CombinedIdUtil.getUserIdFromCombinedId(userId);
            uiManager.updateLinkerCamera(userId, isEnabled ? 1 : 2);
        }

        @Override
        public void onShareSuccess() {
            super.onShareSuccess();
            AppLogs.LOG.debug(TAG, "onShareSuccess");
        }

        @Override
        public void onMicStateChanged(String userId, boolean isEnabled) {
            super.onMicStateChanged(userId, isEnabled);
            // The teacher's mic flag goes to teacher voice status and any other user's to linker
            // status, both inverted. The UI receives 1 for enabled and 2 for disabled.
            if (StringUtils2.equalsNullSafe(EduIMData.getCreatorId(), userId)) {
                EduIMData.setTeacherVoiceStatus(!isEnabled);
            } else {
                EduIMData.setLinkerUserCameraOrMicStatus(userId, !isEnabled);
            }

            userId = CombinedIdUtil.getUserIdFromCombinedId(userId);
            uiManager.updateMuteStatus(userId, isEnabled ? 1 : 2);
        }

        @Override
        public void onLoginResult(int status) {
            super.onLoginResult(status);
            if (liveCastManager == null) {
                AppLogs.LOG.error(TAG, "notifyLoginResult liveCastManager == null");
                return;
            }
            AppLogs.LOG.debug(TAG, "notifyLoginResult");
            // The status is compared with enum ordinals. Success re-enters state 2 and queries RTC
            // users, but only while the teacher is visible. A connect conflict mutes, pauses and
            // releases the manager and clears FlowState and EduIMData.
            if (status == IMStatusListener.LoginCode.SUCCESS.ordinal()) {
                if (FlowState.getInstance().isVisible()) {
                    FlowState.getInstance().setState(2);
                    liveCastManager.getUserRtcList(true);
                }
            } else if (status == IMStatusListener.LoginCode.CONNECT_CONFLICT.ordinal()) {
                liveCastManager.setAudioMuted(true);
                liveCastManager.pauseMedia();
                liveCastManager.release();
                FlowState.getInstance().reset();
                EduIMData.destroy();
            }
        }

        @Override
        public void onMsgWrapper(ImMsgWrapper wrapper) {
            super.onMsgWrapper(wrapper);
            ImMessageDispatcher.getInstance().filterAndReceive(wrapper);
        }

        @Override
        public void onMsgReport(ImMsgReport report) {
            super.onMsgReport(report);
            ImMessageDispatcher.getInstance().onMsgReport(report);
        }

        @Override
        public void onShareEnd() {
            super.onShareEnd();
            AppLogs.LOG.debug(TAG, "onShareEnd");
        }

        @Override
        public void onAudioVolumeIndication(StreamInfo[] audioVolumes, int totalVolume) {
            super.onAudioVolumeIndication(audioVolumes, totalVolume);
            List<StreamInfo> volumes = new ArrayList<>();
            // Remote entries are kept only when their type exceeds 5 and their id is non-zero. An
            // entry with id 0 is replaced by one carrying the local uid and totalVolume as its
            // type. If the uid does not parse, that new entry keeps its default id.
            for (StreamInfo volume : audioVolumes) {
                if (volume.type > 5 && volume.id != 0) {
                    volumes.add(volume);
                }

                if (volume.id == 0) {
                    StreamInfo localSteamInfo = new StreamInfo();
                    try {
                        localSteamInfo.id = Integer.parseInt(WeLinkAccountHelper.getInstance().getUid());
                    } catch (NumberFormatException e) {
                        AppLogs.LOG.error(TAG, "onAudioVolumeIndication NumberFormatException");
                    }
                    localSteamInfo.type = totalVolume;
                    volumes.add(localSteamInfo);
                }
            }
            // With more than two entries the list is sorted ascending by type and the smallest is
            // dropped. For example, types 7, 12 and 30 leave 12 and 30.
            if (volumes.size() > 2) {
                Collections.sort(volumes, new Comparator<StreamInfo>() {
                    @Override
                    public int compare(StreamInfo o1, StreamInfo o2) {
                        return o1.type - o2.type;
                    }
                });
                volumes.remove(0);
            }
        }
    };

    /**
     * handleJoinLiveRoomResult
     *
     * @param result result
     * @param errors errors
     */
    private void handleJoinLiveRoomResult(int result, Map<String, String> errors) {
        // State 1 is set before anything else so handleMemberList can start playback once members
        // arrive. The errors map is treated as message extras and passed to receiveMsg.
        FlowState.getInstance().setState(1);
        if (result == 0) {
            receiveMsg(errors);
            if (LiveCastManager.getInstance().isLive()) {
                liveCastManager.getUserRtcList(true);
            } else {
                AppLogs.LOG.debug(TAG, "onQueryRtcUserList  the teacher is not living");
            }
            // Restores a call roll that was already running when the student joined.
            getLastCallRoll();
        } else {
            // A join that fails ends the page at once.
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        }
    }

    /**
     * Looks up the FLV URL of stream 1000. A missing stream or an empty URL, or a manager that is
     * not sharing, clears the share flags and shows share state 0. Otherwise the flags are set and
     * a share view is attached.
     */
    private void handleGetShareUrls(CdnLive cdnLive) {
        if (cdnLive == null) {
            return;
        }
        AppLogs.LOG.debug(TAG, "handleGetShareUrls");
        CdnLiveInfo liveInfo = LiveCastHelper.findLiveInfoByStreamId(cdnLive.getCdnLiveInfos(),
                String.valueOf(1000));
        CdnLivePlayBaseInfo cdnLivePlay = liveInfo == null ? null : liveInfo.getCdnLivePlay();
        String url = LiveCastHelper.findPlayUrlWithoutTemplate(cdnLivePlay == null ? null : cdnLivePlay.getPlayUrls(), "FLV");
        PlayerConfig.PlayerConfigBuilder builder = new PlayerConfig.PlayerConfigBuilder();
        builder.setTitle(null);
        builder.setSubtitle(url);
        builder.setAutoPlay(false);
        PlayerConfig playerConfig = builder.build();
        if (TextUtils.isEmpty(url) || !liveCastManager.isSharing()) {
            AppLogs.LOG.error(TAG, "Share uri is empty ?" + TextUtils.isEmpty(url));
            FlowState.getInstance().setFinished(false);
            LiveCastManager.getInstance().setSharePending(false);
            uiManager.updateShareState(0);
        } else {
            FlowState.getInstance().setFinished(true);
            LiveCastManager.getInstance().setSharePending(true);
            if (hostActivity != null) {
                // A new view is created on every call with a URL. The previous one is not reused.
                shareVideoView = lifecycleHelper.createVideoView(hostActivity, playerConfig, 0, 2);
                shareVideoView.setNeedCenterCrop(false);
            }
            if (shareVideoView != null) {
                VideoLiveController mediaController = new VideoLiveController(getContext());
                mediaController.setClickable(false);
                shareVideoView.setController(mediaController);
                uiManager.setShareVideoView(shareVideoView);
            }
            uiManager.updateShareState(1);
            // State 0 stops the member-list and CDN paths from starting playback again until
            // something moves the state back to 1 or 2.
            FlowState.getInstance().setState(0);
        }
    }

    /**
     * Applies one user's link status. Status 1 (up-link) queries the live link list through
     * stopLocalMedia, and any other status removes the user from link views and lists.
     */
    private void handleLinkMicStatusNotify(LiveCastUserInfo userId, int status) {
        AppLogs.LOG.debug(TAG, "onReportLinkMicStatusNotify");
        if (userId == null) {
            AppLogs.LOG.debug(TAG, "onReportLinkMicStatusNotify userId is Null");
            return;
        }

        // A retry count of 0 means no teacher stream has been found yet, so link events are
        // ignored until handleGetUrls or a resume sets it to 1.
        if (FlowState.getInstance().getRetryCount() == 0) {
            AppLogs.LOG.debug(TAG, "teacher is not publish stream");
            return;
        }

        boolean isUpLink = status == 1;
        if (isUpLink) {
            stopLocalMedia();
            EduIMData.addUserToLiningList(userId.getUserId(), true);
            EduIMData.setStudentCameraStatus(true);
        } else {
            // If the local user is the one dropped, the whole linking list and link view are
            // reset. For another user, only that user's entries are removed.
            if (StringUtils2.equalsNullSafe(userId.getUserId(), WeLinkAccountHelper.getInstance()
                    .getUid())) {
                EduIMData.clearLiningList();
                resetLinkMicView(true);
            } else {
                uiManager.removeLinker(userId.getUserId());
                EduIMData.deleteUserFromLiningList(userId.getUserId());
            }
            uiManager.removeWiseControlItem(userId.getUserId());
            uiManager.setWiseStatusVisibility(FlowState.getInstance().isPaused() ? View.GONE : View.VISIBLE);
        }
        // The network signal is visible only while up-linked.
        if (uiManager != null && uiManager.getTopBar() != null) {
            uiManager.getTopBar().setNetSignalVis(isUpLink);
        }
        // Checked after the local UI updates but before the refresh, so an expired session does
        // not query the server again.
        if (FlowState.getInstance().isExpired()) {
            AppLogs.LOG.error(TAG, "onReportLinkMicStatusNotifyExecute the stdudent is already exit live room");
            return;
        }

        liveCastManager.refreshUserList();
    }

    /**
     * Rebuilds link state from a live query. Only entries in state 3 count. For example, states 3,
     * 1 and 3 give two ready links. A ready link where the local uid is the invitee marks this
     * student as linked. Any other adds controls for both parties and lists the invitee as
     * linking.
     */
    private void handleGetLinkMembers(QueryLiveRsp rsp) {
        AppLogs.LOG.debug(TAG, "handleGetLinkMembers");
        if (rsp == null || rsp.getLinkMic() == null) {
            AppLogs.LOG.debug(TAG, "handleGetLinkMembers rsp is null" + (rsp == null));
            return;
        }

        List<LinkMic> linkMics = rsp.getLinkMic().getLinkMics();
        if (linkMics == null) {
            AppLogs.LOG.debug(TAG, "handleGetLinkMembers membersP is null");
            return;
        }
        List<LinkMic> linkMicReady = new ArrayList<>();
        for (LinkMic membersID : linkMics) {
            int stateUp = membersID.getState();
            if (stateUp == 3) {
                linkMicReady.add(membersID);
            }
        }
        for (int appLinkMicIndex = 0; appLinkMicIndex < linkMicReady.size(); appLinkMicIndex++) {
            if (StringUtils2.equalsNullSafe(WeLinkAccountHelper.getInstance().getUid(),
                    linkMicReady.get(appLinkMicIndex).getInviteeId())) {
                FlowState.getInstance().setPaused(true);
                uiManager.updateRaiseHandState(RaiseHandState.LINING);
                uiManager.showLinkView(linkMicReady.size());
                uiManager.addLinkers(linkMicReady);
            } else {
                uiManager.addWiseControlItem(linkMicReady.get(appLinkMicIndex).getInviterId(),
                        true, true);
                uiManager.addWiseControlItem(linkMicReady.get(appLinkMicIndex).getInviteeId(),
                        true, true);
                EduIMData.addUserToLiningList(linkMicReady.get(appLinkMicIndex).getInviteeId(),
                        true);
            }
        }
        uiManager.setWiseStatusVisibility(FlowState.getInstance().isPaused() ? View.GONE : View.VISIBLE);
        // The RTC query without the creator check only refreshes per-user controls, since
        // visibility is already known.
        liveCastManager.getUserRtcList(false);
    }

    private void handleCallRollInfo(GetLastCallRollResponse.OngoingCallRollInfo callRoll) {
        if (callRoll != null) {
            // A malformed number inside the call roll info makes showCallRoll throw, and the call
            // roll is then not shown.
            try {
                uiManager.showCallRoll(callRoll);
            } catch (NumberFormatException e) {
                AppLogs.LOG.error(TAG, "NumberFormatException");
            }
        }
    }

    /**
     * Handles extras from the join result or a live notification. It sets the enabled flag from
     * the login device, wakes the views when IM is on but nothing is live, restores the class
     * timer, and forwards the extras to the IM dispatcher as if sent by the creator.
     */
    private void receiveMsg(Map<String, String> info) {
        if (info == null) {
            AppLogs.LOG.info(TAG, "receiveMsg info == null");
            return;
        }

        ImMsgWrapper wrapper = new ImMsgWrapper();
        wrapper.extras = info;

        String deviceType = info.get("logindevice");
        // The comparison ignores case, so "PC" also disables the flag. A missing key gives null
        // and leaves it enabled.
        FlowState.getInstance().setEnabled(!"pc".equalsIgnoreCase(deviceType));
        if (info.containsKey("enableim") && !LiveCastManager.getInstance().isLive()) {
            uiManager.updateErrorState(0);
            uiManager.notifyVideosResume();
        }
        if (info.containsKey("room_start_time")) {
            String studentStartTime = info.get("room_start_time");
            // The subtraction treats the parsed value as epoch milliseconds. If the start was
            // 90000 ms ago, media is 90000 and the bar shows 90 seconds.
            startTime = TimeFormatUtil2.parseUtcSeconds(studentStartTime);
            IsFlagStore.getInstance().putLong("course_student_start_time", startTime);
            long currentTimeMillis = System.currentTimeMillis();
            long media = currentTimeMillis - startTime;
            AppLogs.LOG.info(TAG, "currentTimeMillis:" + currentTimeMillis + ",studentStartTime:" + startTime);
            if (uiManager != null && uiManager.getTopBar() != null) {
                uiManager.getTopBar().setDuration((int) (media) / TIME_TRANSFORM);
            }
        }

        wrapper.sender = EduIMData.getCreatorId();
        ImMessageDispatcher.getInstance().onReceiveMsg(wrapper);
    }

    /**
     * Builds playback for the teacher stream 1001 from its FLV URL. It needs both hostActivity and
     * cdnLive. An empty URL only logs and leaves state and views as they were.
     */
    private void handleGetUrls(CdnLive cdnLive) {
        if (hostActivity == null) {
            AppLogs.LOG.error(TAG, "handleGetUrls activity is null!");
            return;
        }

        if (cdnLive == null) {
            AppLogs.LOG.error(TAG, "handleGetUrls cdnLive is null!");
            return;
        }

        AppLogs.LOG.debug(TAG, "handleGetUrls");
        CdnLiveInfo liveInfo = LiveCastHelper.findLiveInfoByStreamId(cdnLive.getCdnLiveInfos(), String.valueOf(1001));
        CdnLivePlayBaseInfo cdnLivePlay = liveInfo == null ? null : liveInfo.getCdnLivePlay();
        String url = LiveCastHelper.findPlayUrlWithoutTemplate(cdnLivePlay == null ? null : cdnLivePlay.getPlayUrls(), "FLV");
        PlayerConfig.PlayerConfigBuilder builder = new PlayerConfig.PlayerConfigBuilder();
        builder.setTitle(null);
        builder.setSubtitle(url);
        builder.setAutoPlay(false);
        PlayerConfig playerConfig = builder.build();
        if (!TextUtils.isEmpty(url)) {
            // A retry count of 1 enables startLink and link-status handling. Raise hand is allowed
            // and back navigation is locked while the class plays.
            FlowState.getInstance().setRetryCount(1);
            MediaSessionManager.getInstance().addSession("LiveVideo");
            uiManager.setRaiseHandEnabled(true);
            uiManager.getTopBar().setBackEnable(false);
            OnlineCourseBiReport.startPlay(String.valueOf(courseId), liveInfo.getStreamId());
            // The view and its controller are built once. Later calls only update the state around
            // the existing view.
            if (liveVideoView == null) {
                liveVideoView = lifecycleHelper.createVideoView(hostActivity, playerConfig, 0, 2);
                liveVideoView.setNeedCenterCrop(false);
                VideoLiveController controller = new VideoLiveController(getContext());
                controller.setWlanDialogClickListener(new VideoLiveController.WlanDialogClickListener() {
                    @Override
                    public void cancel() {
                        exitLiveRoom();
                    }
                    @Override
                    public void start() {
                        uiManager.playWiseAndShare();
                    }
                });
                liveVideoView.setController(controller);
                uiManager.setWiseVideo(liveVideoView);
            }
            // A linked student keeps its link button state. Everyone else gets the default
            // raise-hand state.
            if (!FlowState.getInstance().isPaused()) {
                uiManager.updateRaiseHandState(RaiseHandState.DEFAULT);
            }

            uiManager.updateErrorState(1);
            // State 0 marks playback as started, so the member-list and CDN-query paths do not
            // rebuild it.
            FlowState.getInstance().setState(0);
        } else {
            AppLogs.LOG.error(TAG, "handleGetUrls Stream uri is empty!");
        }
    }

    /**
     * Asks the server for the latest call roll. Success needs the right response type and both
     * codes equal to 0. Status 1 means one is ongoing and it is shown. Any failure only logs the
     * description.
     */
    private void getLastCallRoll() {
        GetLastCallRollRequest getLastCallRollRequest = new GetLastCallRollRequest();
        ServerRequestSender.sendRequest(getLastCallRollRequest, new CourseCommonServerCallBack(getContext()) {
            @Override
            public void doNotifyResult(RequestBean request, ResponseBean response) {
                if (response instanceof GetLastCallRollResponse) {
                    int responseCode = response.getResponseCode();
                    int rtnCode = response.getRtnCode_();
                    if (responseCode == 0 && rtnCode == 0) {
                        GetLastCallRollResponse res = (GetLastCallRollResponse) response;
                        if (res.getStatus() == 1) {
                            AppLogs.LOG.info(TAG, "getLastCallRoll: ongoing call roll");
                            handleCallRollInfo(res.getOngoingCallRollInfo());
                        } else {
                            AppLogs.LOG.info(TAG, "getLastCallRoll:call roll ended or not started");
                        }
                        return;
                    }
                }
                AppLogs.LOG.info(TAG, "getLastCallRoll: " + response.getRtnDesc_());
            }

            @Override
            public void prePostResult(RequestBean request, ResponseBean response) {

            }
        });
    }

    /**
     * Accepting the teacher's invite answers through onLiveEvent. Only a failure gives the student
     * feedback, as a toast.
     */
    private void showLinkMicInvite(String userId) {
        TeacherLinkDialog.getInstance().showTeacherLinkDialog(hostActivity, new TeacherLinkDialog.AcceptCallback() {
            @Override
            public void onAccept() {
                onLiveEvent(userId, new AgreeCallback() {
                    @Override
                    public void onAgreeFail() {
                        AppLogs.LOG.debug(TAG, "onAgreeFail callback");
                        if (hostActivity != null) {
                            ToastHelper.makeResToast(hostActivity,
                                StringRes2.course_living_link_apply_fault,
                                Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onAgreeSuccess() {
                        AppLogs.LOG.debug(TAG, "onAgreeSuccess callback");
                    }
                });
            }
        });
    }

    /**
     * A linked student keeps its state. Others see raising while their application is pending and
     * default otherwise.
     */
    private void updateRaiseHandState() {
        if (!FlowState.getInstance().isPaused()) {
            uiManager.updateRaiseHandState(FlowState.getInstance().isConnected()
                ? RaiseHandState.RAISING : RaiseHandState.DEFAULT);
        }
    }

    /**
     * Restores a pending teacher invite when the fragment re-attaches. Only the first stored entry
     * is examined.
     */
    private void checkInviteLink() {
        List<ApplyLinkUserInfo> listApplyLink = LiveCastManager.getInstance().getApplyUserList();
        if (!ListUtils.isListEmpty(listApplyLink)) {
            ApplyLinkUserInfo userInfo = listApplyLink.get(0);
            if (userInfo == null) {
                AppLogs.LOG.error(TAG, "checkInviteLink userInfo is null");
                return;
            }
            long currentTime = System.currentTimeMillis();
            long applyTime = currentTime - userInfo.getApplyTime();
            // An entry past its expiry is dropped. With expiry 30000 ms applied 12000 ms ago, the
            // dialog gets 18000 ms left. Applied 30000 ms ago, it is removed and no dialog
            // appears.
            if (applyTime >= userInfo.getExpiredTime()) {
                LiveCastManager.getInstance().removeApplyUser(userInfo.getUserInfo());
            } else {
                TeacherLinkDialog.getInstance().setTimeoutMillis(
                    (int) (userInfo.getExpiredTime() - applyTime));
                showLinkMicInvite(userInfo.getUserInfo().getUserId());
            }
        }
    }

    /**
     * On a fresh join the live cast is initialised from the stored live info. When re-attaching,
     * the existing one is reused. In both cases this fragment's listeners replace the event
     * handlers.
     */
    private void initLiveManager() {
        liveCastManager = LiveCastManager.getInstance();
        if (!liveRoomActivity.isJoined()) {
            LiveInfo info = liveCastManager.getLiveInfo();
            liveCastManager.initLiveCast(info, 5);
        }

        liveCastManager.setEventHandler(liveEventListener);
        liveCastManager.setMediaEventHandler(shareEventListener);
        ImMessageDispatcher.getInstance().setLiveCastManager(liveCastManager);

        // Keyed by this fragment's hash so onDestroy can remove the same entry.
        EventBusDispatcher.getInstance().putItem(String.valueOf(hashCode()),
            (EventBusDispatcher.EventListener) videoSizeMessage -> {
                if (videoSizeMessage == null) {
                    AppLogs.LOG.error(TAG, "videoSizeMessage is null");
                    return;
                }

                OnlineCourseOperationReport.onReceiveState(videoSizeMessage,
                        System.currentTimeMillis(), String.valueOf(liveId));

                // A video size event carries the width where playback events carry the
                // position, and the height where they carry the total.
                if (videoSizeMessage.getDuration() == 0) {
                    return;
                }

                AppLogs.LOG.error(TAG, "videoSizeMessage video width" + videoSizeMessage.getDuration());
                // The width goes to the student layout only when the event's video key matches the
                // teacher view.
                if (liveVideoView != null
                        && StringUtils2.equalsNullSafe(liveVideoView.getVideoKey(), videoSizeMessage.getVideoKey())) {
                    uiManager.resizeStudentVideoLayout(videoSizeMessage.getDuration());
                }

                if (shareVideoView != null
                        && StringUtils2.equalsNullSafe(shareVideoView.getVideoKey(), videoSizeMessage.getVideoKey())) {
                    // The share layout gets the height-to-width ratio. A 1920 by 1080 event gives
                    // 1080 / 1920 = 0.5625.
                    uiManager.resizeShareVideoLayout(
                            (float) (videoSizeMessage.getTotal() * 1.0 / videoSizeMessage.getDuration()));
                }
            });
        // Observes with the host Activity as lifecycle owner, so onAttach must have run. Any
        // non-null event starts the float service and finishes the Activity. The share surface is
        // removed first only when the value is true.
        LiveDataEventBus.getTypedChannel("DELETE_SHARE_VIDEO_VIEW", Boolean.class)
            .observe((LifecycleOwner) hostActivity, isRemove -> {
                if (isRemove == null) {
                    AppLogs.LOG.error(TAG, "delete_share_video_view isRemove is null");
                    return;
                }

                AppLogs.LOG.error(TAG, "delete_share_video_view");
                if (uiManager != null && isRemove) {
                    uiManager.removeShareSurface();
                }

                LiveCastUiHelper.startFloatService();
                getActivity().finish();
            });
    }

    /**
     * START fetches the current call roll from the server rather than trusting the instruction,
     * STOP hides it, and other actions are ignored.
     */
    private void handleCallRollCommand(String action) {
        if ("START".equals(action)) {
            getLastCallRoll();
        } else if ("STOP".equals(action)) {
            uiManager.hideCallRoll();
        }
    }

    /**
     * Stores the member list and, if the teacher is visible, the state is 1 and a CDN answer is
     * cached, starts both streams. This is the join-time path to playback.
     */
    private void handleMemberList(List<StudentGroupMember> memberList) {
        EduIMData.setMemberList(memberList);
        if (FlowState.getInstance().isVisible()) {
            AppLogs.LOG.debug(TAG, "doQueryUserList ,the teacher is in class");
            int startStatus = FlowState.getInstance().getState();
            if (startStatus == 1 && cdnLive != null) {
                handleGetUrls(cdnLive);
                handleGetShareUrls(cdnLive);
                uiManager.playInBigWindow();
                liveCastManager.getUserRtcList(false);
                updateRaiseHandState();
                LiveDataEventBus.getChannel("REFRESH_COURSE_LIST_TYPE").postValue(true);
                AppLogs.LOG.debug(TAG, "doQueryUserList ,the teacher getStartStatus is JOIN_LIVE_ROOM");
            } else {
                AppLogs.LOG.error(TAG, "onQueryUserList ,the current start status ==="
                        + FlowState.getInstance().getState()
                        + "cdnLive is null" + (cdnLive == null ? true : false));
            }
        } else {
            AppLogs.LOG.error(TAG, "onQueryUserList ,the teacher is not in class");
        }
        // The creator is removed after the list goes to EduIMData.setMemberList. The loop breaks
        // right after the removal, so it never iterates over the changed list.
        for (StudentGroupMember member : memberList) {
            String userId = member.getUserId();
            if (TextUtils.equals(userId, getProtocol().getCreatorId())) {
                memberList.remove(member);
                break;
            }
        }

        uiManager.updateMembers(memberList);
    }

    /**
     * Muting audio first marks this as a real exit, so onDestroy releases everything. A pending
     * hand-raise is cancelled, and a linked student stops its link.
     */
    private void exitLiveRoom() {
        LiveCastManager.getInstance().setAudioMuted(true);
        LiveCastUiHelper.stopFloatService();

        if (!FlowState.getInstance().isPaused()) {
            if (FlowState.getInstance().isConnected()) {
                onLinkRequested();
            }
        } else {
            FlowState.getInstance().setPaused(false);
            onStopLink();
        }

        // hidden is set by handleEndLive. After the class has ended, leaving opens the summary
        // page unless a report was filed, then finishes. During class the media only pauses.
        if (FlowState.getInstance().isHidden()) {
            LiveStreamCommonUtil.notifyLeaveLive(true);
            FlowState.getInstance().setHidden(false);
            resetRoomView();
            setKeepScreenOn(false);
            if (getContext() instanceof Activity) {
                if (!EduIMData.isReport()) {
                    LiveSectionConverter.openLiveRoomSummary(getContext(), liveId, "student");
                }
                ((Activity) getContext()).finish();
            }
        } else {
            liveCastManager.pauseMedia();
        }
        LiveDataEventBus.getChannel("REFRESH_COURSE_LIST_TYPE").postValue(true);
        // The stay is reported in whole seconds. 125400 ms since start reports "125".
        BiEventReporter.reportRoomLeave(String.valueOf(courseId),
                String.valueOf((System.currentTimeMillis() - startTime) / ONE_SECOND), String.valueOf(0), "1002");
    }

    /**
     * Puts the room into its ended state. The retry count drops to 0, so link events and startLink
     * stop working.
     */
    private void handleEndLive(String msg) {
        AppLogs.LOG.debug(TAG, "onEndLiveNotify");
        uiManager.updateErrorState(2);
        uiManager.setTeacherCameraVisibility(View.VISIBLE);
        uiManager.updateRaiseHandState(RaiseHandState.LINING);
        FlowState.getInstance().setRetryCount(0);
        resetLiveStatus();
        LiveDataEventBus.getChannel("REFRESH_COURSE_ACTIVITY").postValue(true);
        // hidden makes the next exitLiveRoom take the summary-and-finish path.
        FlowState.getInstance().setHidden(true);
        uiManager.setRaiseHandEnabled(false);
        uiManager.getTopBar().setBackEnable(true);
        uiManager.updateRaiseHandState(RaiseHandState.LINING);
        uiManager.hideTopBar();
        // A "userComplain" end shows the deactivate dialog and sets the report flag, and that flag
        // keeps exitLiveRoom from opening the summary.
        if (TextUtils.equals(msg, "userComplain")) {
            LiveCommonDialog.showDeactivateDialog(getContext());
            EduIMData.setReportFlag(true);
        } else {
            LiveCommonDialog.showTeacherExitDialog(getContext());
        }
        if (uiManager != null && uiManager.getTopBar() != null) {
            uiManager.getTopBar().stopTimer();
        }
    }

    /**
     * Reacts only to the share stream id 1000 among the stopped ids. It clears the share flags,
     * returns to state 2 and removes the share views.
     */
    private void handleStopCdnLive(List<String> ids) {
        for (int i = 0; i < ids.size(); i++) {
            if (ids.get(i).equals(String.valueOf(1000))) {
                AppLogs.LOG.debug(TAG, "onStopCdnLiveNotify stop 1000");
                FlowState.getInstance().setFinished(false);
                LiveCastManager.getInstance().setSharePending(false);
                FlowState.getInstance().setState(2);
                uiManager.removeShareViews();
                // During a break (pauseStatus 0) the layout stays as it is. Otherwise it is reset
                // and RTC users are queried again with the creator check.
                if (pauseStatus != 0) {
                    uiManager.resetLayout();
                    liveCastManager.getUserRtcList(true);
                }
                uiManager.getTopBar().setBackEnable(false);
            }
        }
    }

    /**
     * Clears both the linked (paused) and connected flags. The raise-hand button is reset only
     * when asked, and the error state then depends on whether the teacher is visible.
     */
    private void resetLinkMicView(boolean isShowFinished) {
        FlowState.getInstance().setPaused(false);
        FlowState.getInstance().setConnected(false);
        if (isShowFinished) {
            uiManager.updateRaiseHandState(RaiseHandState.DEFAULT);
        }
        uiManager.resetLinkState();
        if (FlowState.getInstance().isVisible()) {
            uiManager.updateErrorState(1);
        } else {
            uiManager.updateErrorState(0);
            AppLogs.LOG.debug(TAG, "showUnLinkMicView the teacher is not in live room");
        }
    }

    /**
     * Sends a complaint status request for this live. A successful answer opens the report page,
     * and anything else shows the server failure toast.
     */
    private void checkComplainStatus() {
        if (hostActivity == null) {
            return;
        }

        GetUserComplainStatusRequest getUserComplainStatusRequest = new GetUserComplainStatusRequest();
        getUserComplainStatusRequest.setObjectId(String.valueOf(liveId));
        getUserComplainStatusRequest.setObjectType(1);
        ServerRequestSender.sendRequest(getUserComplainStatusRequest,
                new CourseCommonServerCallBack(hostActivity) {
                    @Override
                    public void doNotifyResult(RequestBean request, ResponseBean response) {
                        if (response instanceof BaseResponseBean && response.getResponseCode() == 0
                                && response.getRtnCode_() == 0 && response instanceof GetUserComplainStatusResponse) {
                            openClassCourseReport();
                        } else {
                            ToastHelper.makeToast(ApplicationWrapper.getInstance().getContext(),
                                ApplicationWrapper.getInstance().getContext()
                                    .getString(StringRes2.course_connect_server_fail_prompt_toast),
                                Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void prePostResult(RequestBean request, ResponseBean response) {

                    }
        });
    }

    /**
     * For a student that is not linked, each user gets a control item. For a linked student,
     * linker views are updated instead: a true camera or mic state maps to 2 and false to 1. The
     * creator's presence also marks the teacher visible.
     */
    private void handleRtcUserList(List<LiveCastUserInfo> userList) {
        if (userList == null) {
            AppLogs.LOG.error(TAG, "queryRtcShowWiseOrRefreshSurface list is null");
        }

        AppLogs.LOG.debug(TAG, "queryRtcShowWiseOrRefreshSurface");
        for (LiveCastUserInfo userInfo : userList) {
            if (StringUtils2.equalsNullSafe(userInfo.getUserId(), EduIMData.getCreatorId())) {
                FlowState.getInstance().setVisible(true);
            }
            if (!FlowState.getInstance().isPaused()) {
                uiManager.addWiseControlItem(userInfo.getUserId(),
                    userInfo.isCameraState(), userInfo.isMicState());
            } else {
                AppLogs.LOG.debug(TAG, "queryRtcShowWiseOrRefreshSurface student is not linking");
                // Runs once per user in the list while linked, view mode is 1 and the manager is
                // sharing.
                if (liveCastManager != null && viewMode == 1
                        && liveCastManager.isSharing()) {
                    liveCastManager.queryCdnLive();
                    AppLogs.LOG.debug(TAG, "queryRtcShowWiseOrRefreshSurface from float window with share");
                } else {
                    AppLogs.LOG.debug(TAG, "queryRtcShowWiseOrRefreshSurface from float window not share");
                }
                if (userInfo.isCameraState()) {
                    uiManager.updateLinkerCamera(userInfo.getUserId(), 2);
                } else {
                    uiManager.updateLinkerCamera(userInfo.getUserId(), 1);
                }
                if (userInfo.isMicState()) {
                    uiManager.updateMuteStatus(userInfo.getUserId(), 2);
                } else {
                    uiManager.updateMuteStatus(userInfo.getUserId(), 1);
                }
                EduIMData.setLinkerUserCameraOrMicStatus(userInfo.getUserId(), userInfo.isMicState());
            }
        }
    }

    /**
     * Keep-on sets the window flag and holds the wake lock. Keep-off clears both. Any throwable is
     * logged and swallowed, so a failure leaves the flags as they were.
     */
    private void setKeepScreenOn(boolean isKeepOn) {
        if (hostActivity == null) {
            return;
        }
        try {
            if (isKeepOn) {
                hostActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                acquireWakeLock();
                if (wakeLock != null) {
                    wakeLock.acquire();
                }
            } else {
                hostActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                if (wakeLock != null) {
                    wakeLock.release();
                    wakeLock = null;
                }
            }
        } catch (Throwable e) {
            AppLogs.LOG.info(TAG, "Throwable e");
        }
    }

    /**
     * Builds at most one wake lock. Reference counting is turned off so a single release frees it
     * however many times it was acquired.
     */
    private void acquireWakeLock() {
        if (hostActivity == null || wakeLock != null) {
            return;
        }
        PowerManager pm = (PowerManager) hostActivity.getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            wakeLock = pm.newWakeLock(26, "example:course");
        }
        if (wakeLock != null) {
            wakeLock.setReferenceCounted(false);
        }
    }

    /**
     * Copies the protocol fields into the fragment. courseId is read before init() and the others
     * after. The creator id set here is what every creator comparison in this class uses. A null
     * protocol leaves all of them at their defaults.
     */
    private void initCourseParams() {
        LiveStudentProtocol params = getProtocol();
        if (params != null) {
            courseId = params.getCourseId();
            params.init();
            liveId = params.getLiveId();
            courseType = params.getType();
            viewMode = params.getViewMode();
            EduIMData.setCreatorId(params.getCreatorId());
        }
    }

    /**
     * Does no local teardown itself. It queries the live state, and the answer arrives in
     * onQueryLive and rebuilds the link views.
     */
    private void stopLocalMedia() {
        liveCastManager.queryLive(false);
    }

    /**
     * Asks for both camera and mic to open in a single settings call.
     */
    private void openCameraAndMic() {
        LiveMediaSettings liveMediaSettings = new LiveMediaSettings();
        liveMediaSettings.setCameraOpen(true);
        liveMediaSettings.setMicOpen(true);
        liveCastManager.setMediaSettings(liveMediaSettings);
    }

    /**
     * Opens the report page for this live, passing courseType as the count and the live id as the
     * value.
     */
    private void openClassCourseReport() {
        UserComplainHolder chatRequest = new UserComplainHolder();
        UserComplainHolder.ComplainRequestData complainRequestData = new UserComplainHolder.ComplainRequestData();
        complainRequestData.setCount(courseType);
        complainRequestData.setValue(String.valueOf(liveId));
        chatRequest.setRequest(complainRequestData);
        ActivityUtil.startActivity("class.course.report.activity", hostActivity, chatRequest);
    }

    /**
     * Returns the room to its empty state. The retry count drops to 0, which disables startLink
     * until a stream is found again.
     */
    private void resetLiveState() {
        uiManager.removeShareViews();
        uiManager.resetLinkState();
        FlowState.getInstance().setRetryCount(0);
        uiManager.setRaiseHandEnabled(false);
        uiManager.resetLayout();
        uiManager.hideTopBar();
        uiManager.updateErrorState(0);
        uiManager.clearUserWiseControl();
    }

    private void resetRoomView() {
        uiManager.hideWiseVideo();
    }

    /**
     * Hides the teacher and sets state 0, so neither playback path restarts until later events set
     * a new state.
     */
    private void resetLiveStatus() {
        FlowState.getInstance().setVisible(false);
        FlowState.getInstance().setState(0);
    }

    /**
     * The text is also stored in toastText. onRaiseHandClosed clears that field before the
     * complaint check.
     */
    private void showCourseNotStartTip() {
        toastText = getString(StringRes2.course_report_course_not_start_tip);
        AppLogs.LOG.info(TAG, "menuClick report course, course no start");
        ToastHelper.makeToast(ApplicationWrapper.getInstance().getContext(), toastText, Toast.LENGTH_LONG).show();
    }

    /**
     * The order matters: the protocol fields are read first, the manager and listeners are set up
     * next, and then the UI is built. A fragment whose Activity has already joined restores its
     * state from stored flags, while a new one starts the media service.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        liveRoomActivity = (LiveRoomActivity) getActivity();
        initCourseParams();
        initLiveManager();
        lifecycleHelper = new VideoKitManager();
        View view = inflater.inflate(CourseLayoutRes.course_student_fragment, container, false);
        uiManager = new StudentUIManager(getContext(), view, this);
        uiManager.updateTopBar(getProtocol());
        uiManager.updateErrorState(7);
        uiManager.setRoomManager(liveCastManager);
        uiManager.setLiveCast(liveCastManager.getLiveCast());
        // viewMode 2 shows the ended room straight away. Otherwise the timer is restored from the
        // stored start time and state 2 is entered.
        if (liveRoomActivity.isJoined()) {
            if (viewMode == 2) {
                handleEndLive(getProtocol().getEndMessage());
            } else {
                // This local shadows the field. It only feeds the top bar, and the field used by
                // the leave report is set only in receiveMsg.
                long startTime = IsFlagStore.getInstance().getLong("course_student_start_time", 0);
                long currentTimeMillis = System.currentTimeMillis();
                AppLogs.LOG.info(TAG, "currentTimeMillis" + ":" + currentTimeMillis + "," + "startTime" + ":" + startTime);
                uiManager.getTopBar().setDuration((int) (currentTimeMillis - startTime) / TIME_TRANSFORM);
                uiManager.getTopBar().setBackEnable(false);
                FlowState.getInstance().setState(2);
                // A student still in the linking list rebuilds its link views through the live
                // query.
                if (LiveCastManager.getInstance().isInLiningList()) {
                    stopLocalMedia();
                    if (FlowState.getInstance().isPaused()) {
                        uiManager.updateRaiseHandState(RaiseHandState.LINING);
                    }
                    uiManager.updateErrorState(1);
                } else {
                    // During a break only error state 0 is shown. Otherwise the RTC user query
                    // runs and any pending teacher invite is restored.
                    if (EduIMData.isTakeBreak()) {
                        uiManager.updateErrorState(0);
                    } else {
                        uiManager.updateErrorState(5);
                        liveCastManager.getUserRtcList(true);
                        checkInviteLink();
                    }
                }
                liveCastManager.registerListeners();
                getLastCallRoll();

            }
            uiManager.setLinkLayoutVisible(true);
            liveCastManager.refreshUserList();
        } else {
            // The beauty switch defaults to true when it has never been stored.
            boolean isOpen = IsFlagStore.getInstance().getBoolean("isBeautyCameraSwitch", true);
            EduIMData.setTeacherBeautifyStatus(isOpen);
            uiManager.updateErrorState(7);
            liveCastManager.initMediaService(false);
            OnlineCourseBiReport.enter(String.valueOf(EduIMData.getRoomId()), "1002");
        }
        // Registration enables handlePhoneStudentTokenEvent. onDestroy unregisters it.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        uiManager.updateShareLayoutIfNeeded();
        if (DeviceInfo2.isSpecialDevice()) {
            uiManager.hideKeyboard();
        }
        // Applies the night-mode bits of the new configuration to AppCompat and notifies
        // listeners. Any other value changes nothing.
        switch (newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_NO:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                UiModeManager2.getInstance().notifyUiModeChange(false);
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                UiModeManager2.getInstance().notifyUiModeChange(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        if (uiManager != null) {
            uiManager.onMultiWindowChanged(isInMultiWindowMode);
            uiManager.updateShareLayoutIfNeeded();
        }
    }

    @Override
    public void enableLocalVideo(boolean isOpen) {
        liveCastManager.enableLocalVideo2(isOpen);
    }

    @Override
    public void muteLocalAudioStream(boolean isEvicted) {
        liveCastManager.muteLocalAudio(isEvicted);
    }

    /**
     * Cancels the link-mic application. exitLiveRoom calls it to withdraw a pending hand-raise.
     */
    @Override
    public void onLinkRequested() {
        liveCastManager.cancelLinkMic();
    }

    @Override
    public SurfaceView getLocalSurfaceView() {
        return liveCastManager.getLocalSurfaceView();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stored here so that dialogs, toasts and the lifecycle observer in initLiveManager have
        // an Activity.
        hostActivity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleHelper.resumeVideo();
    }

    @Override
    public void onStop() {
        super.onStop();
        lifecycleHelper.pauseVideo();
    }

    /**
     * UI and listeners are always torn down. The live cast, FlowState, EduIMData and the media
     * session are released only when audio muted marks a real exit, so a fragment rebuilt without
     * leaving keeps the session.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLogs.LOG.debug(TAG, "onDestroy");
        if (getActivity() != null) {
            EventBusDispatcher.getInstance().removeItem(String.valueOf(hashCode()));
        }
        if (lifecycleHelper != null) {
            lifecycleHelper.stopVideo();
        }
        EventBus.getDefault().unregister(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        uiManager.destroy();
        if (LiveCastManager.getInstance().isAudioMuted()) {
            AppLogs.LOG.debug(TAG, "onDestroy isReallyExit");
            LiveCastManager.getInstance().stopLiveCastMedia();
            CommonUtil2.setDebugMode(false);
            FlowState.getInstance().reset();
            LiveCastManager.getInstance().release();
            EduIMData.destroy();
            MediaSessionManager.getInstance().removeSession("LiveVideo");
        }
    }

    /**
     * Signs the student in to the given call roll. Success stops the call roll UI. Both outcomes
     * are reported with results 1 and 2 for success and failure.
     */
    @Override
    public void onCallRollStart(StudentSignInPopupController callRollResponse, long callRollId) {
        RespondCallRollRequest respondCallRollRequest = new RespondCallRollRequest();
        respondCallRollRequest.setCallRollId(callRollId);
        ServerRequestSender.sendRequest(respondCallRollRequest, new CourseCommonServerCallBack(getContext()) {
            @Override
            public void doNotifyResult(RequestBean request, ResponseBean response) {
                if (response.getResponseCode() == 0
                        && response.getRtnCode_() == 0) {
                    uiManager.stopCallRoll();
                    ToastHelper.makeResToast(getContext(), StringRes2.course_sign_in_success, Toast.LENGTH_SHORT).show();
                    BiEventReporter.reportCourseOperation(String.valueOf(callRollId), "1002", 5, 1);
                } else {
                    ToastHelper.makeToast(getContext(), getResources().getString(StringRes2.course_sign_in_failed),
                        Toast.LENGTH_SHORT).show();
                    AppLogs.LOG.info(TAG, "respondCallRoll: " + response.getRtnDesc_());
                    BiEventReporter.reportCourseOperation(String.valueOf(callRollId), "1002", 5, 2);
                }
            }

            @Override
            public void prePostResult(RequestBean request, ResponseBean response) {

            }
        });
    }

    @Override
    public void startLink() {
        // Raising a hand works only while the retry count is 1, i.e. a teacher stream is playing.
        if (FlowState.getInstance().getRetryCount() == 1) {
            liveCastManager.applyLinkMic();
            OnlineCourseBiReport.handsUp(String.valueOf(courseId));
        }
    }

    @Override
    public void onStopLink() {
        liveCastManager.stopMediaOperation();
    }

    @Override
    public void onTestAnswer(ToolletContent content, CourseTestLayout layout) {
        uiManager.submitTestAnswer(content, layout);
    }

    @Override
    public void onTestClose(ToolletContent content, CourseTestLayout layout) {
        uiManager.removeTestLayout(content, layout);
    }

    /**
     * Handles only request code 1024. Paused teacher video resumes first if the teacher is visible
     * and the stream was playing.
     */
    @Override
    public void handlePermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.handlePermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 1024) {
            return;
        }
        if (FlowState.getInstance().isVisible() && FlowState.getInstance().getRetryCount() == 1) {
            lifecycleHelper.resumeVideo();
        }
        boolean hasAllGranted = checkPermissions(getActivity(), permissions, grantResults);
        if (hasAllGranted) {
            if (uiManager == null) {
                AppLogs.LOG.error(TAG, "handlePermissionsResult uiManager is null");
                return;
            }
            // The requested flag, set by checkMediaPermission, means the grant answers an agreed
            // link and opens the media. Without it the grant came from the raise-hand path and
            // starts the link.
            if (uiManager.isPermissionRequested()) {
                openCameraAndMic();
            } else {
                uiManager.startLink();
            }

            if (agreeCallback != null) {
                agreeCallback.onAgreeSuccess();
            }
        } else {
            if (agreeCallback != null) {
                agreeCallback.onAgreeFail();
            }
        }
    }

    /**
     * Stores the callback for the permission result, then answers the invite for the given user
     * id.
     */
    @Override
    public void onLiveEvent(String key, AgreeCallback callback) {
        super.onLiveEvent(key, callback);
        agreeCallback = callback;
        CameraHelper.checkCameraDevice();
        liveCastManager.inviteLinkMicAnswer(key);
    }

    /**
     * Both camera and mic are needed. The microphone is asked for before the camera, so one dialog
     * shows at a time.
     */
    public void checkMediaPermission() {
        if (hostActivity == null) {
            return;
        }

        boolean microPhonePermission = PermissionsUtil.getInstance().hasPermission(hostActivity, "android.permission.RECORD_AUDIO");
        boolean sourcePermission = (PermissionsUtil.getInstance()
                .hasPermission(hostActivity, "android.permission.CAMERA"))
                && microPhonePermission;

        if (sourcePermission) {
            if (agreeCallback != null) {
                agreeCallback.onAgreeSuccess();
            }
            openCameraAndMic();
        } else {
            // Marks the request so handlePermissionsResult opens the media once access is granted.
            uiManager.setPermissionRequested(true);
            if (!microPhonePermission) {
                LiveCommonDialog.showPermissionDialog(hostActivity, "android.permission.RECORD_AUDIO");
            } else {
                LiveCommonDialog.showPermissionDialog(hostActivity, "android.permission.CAMERA");
            }
        }
    }

    @Override
    public SurfaceView getRemoteSurfaceView(String userId) {
        return liveCastManager.createRemoteSurfaceView(userId);
    }

    @Override
    public void onClose() {
        // Shows the exit prompt. Only its cancel button leaves the room, and confirm does nothing.
        createProtocol();
    }

    public void createProtocol() {
        LiveCommonDialog.ExitCallback callback = new LiveCommonDialog.ExitCallback() {
            @Override
            public void onCancel() {
                exitLiveRoom();
            }

            @Override
            public void onConfirm() {

            }
        };

        LiveCommonDialog dialog = new LiveCommonDialog();
        dialog.setListener(callback);
        dialog.showExitTipsDialog(getContext());
    }

    /**
     * Without a live cast, or while its live state is 0, the course is treated as not started.
     * Otherwise the complaint check runs. Audio is muted only when a live cast exists.
     */
    @Override
    public void onRaiseHandClosed() {
        if (liveCastManager == null || liveCastManager.getLiveCast() == null) {
            showCourseNotStartTip();
        } else {
            LiveCastStateInfo liveCastStateInfo = liveCastManager.getLiveCast().getStateInfo();
            if (liveCastStateInfo.getLiveState() != 0) {
                toastText = "";
                checkComplainStatus();
            } else {
                showCourseNotStartTip();
            }
            LiveCastManager.getInstance().setAudioMuted(true);
        }
    }

    /**
     * MAIN delivery runs this on the main thread, so views can be updated safely.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePhoneStudentTokenEvent(TokenSnapshot event) {
        AppLogs.LOG.debug(TAG, "event = " + event.getState());
        // A token kickoff stops any link first and then leaves through the normal exit path.
        if (event.getState() == TokenSnapshot.State.TOKEN_KICKOUT) {
            onStopLink();
            exitLiveRoom();
        }
    }

}
