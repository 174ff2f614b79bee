/*
 * Receives conference SDK callbacks and turns each one into updates of shared state. Per-meeting
 * flags go into the ConferenceSession singleton; roster, chairman and conference data go into the
 * ConferenceDataManager singleton; media, dialog and view actions go through the
 * InMeetingMediatorImpl singleton. Many handlers share one shape: a result of 0 commits the new
 * state, shows a toast or dialog and sends a numbered event to ClickReporter, while a nonzero
 * result shows a failure toast or hands a failure resource to the StateListener5 taken from the
 * mediator. Participant lists are enriched through asynchronous UserInfoSiteUtil lookups whose
 * answers are reported as well. The listener keeps its own state only for reconnect toasts and for
 * acting on the first leave.
 */
package com.huawei.appgallery.quicknotekit;

import android.Manifest;
import android.text.TextUtils;

import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.optioncmd.AttendeeOptions;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.ToastUtil;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.WhiteboardServiceEvent;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.bireport.ConferenceBiReport;
import com.huawei.cloudservice.mediasdk.common.util.CollectionUtil;
import com.huawei.cloudservice.mediasdk.common.util.CombinedIdUtil;
import com.huawei.cloudservice.mediasdk.common.util.MainThreadDispatcher;
import com.huawei.cloudservice.mediasdk.conference.api.AbstractConferenceListener;
import com.huawei.cloudservice.mediasdk.conference.api.Conference;
import com.huawei.cloudservice.mediasdk.conference.bean.ConferenceInfo;
import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;
import com.huawei.cloudservice.mediasdk.conference.entry.ConferenceStateInfo;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Receives conference callbacks and mirrors them into ConferenceSession and ConferenceDataManager.
 * It shows toasts and dialogs through InMeetingMediatorImpl and reports through ClickReporter.
 */
public class ConfMessageListener extends AbstractConferenceListener {
    /**
     * Used by every Logger call in this class; its text differs from the class name, so search the
     * logs for this string rather than the class name.
     */
    private static final String TAG = "ConfControllerMsgImpl";

    /**
     * Set when onStateChange sees state 4 change to 2 and cleared on 3 to 1. It only decides
     * whether the reconnect-success toast appears, so a 3 to 1 change with no earlier drop shows
     * nothing.
     */
    private boolean isReconnect;

    /**
     * 会议是否正在离会 只通知一次
     */
    private volatile boolean isLeave;

    /**
     * Captured once when the listener is created; every UI, media and dialog action in this class
     * goes through this instance.
     */
    private final InMeetingMediatorImpl inMeetingMediator = InMeetingMediatorImpl.getInstance();
    /**
     * Receives failure resources, raw result codes and progress codes. It is read only by
     * initOperationCallback, so a callback the mediator takes on later is not seen until that
     * method runs again.
     */
    private StateListener5 conferenceStateListener;

    /**
     * A listener built before the mediator holds its callback keeps a null conferenceStateListener
     * until initOperationCallback is called again.
     */
    public ConfMessageListener() {
        initOperationCallback();
    }

    /**
     * Fills an empty nickname from the attendee's extensions map. The key "username" followed by
     * the device id is tried first, then plain "username". Example: device id D1 looks up
     * "usernameD1", and if that value is empty "username" is used. A nickname that is already set,
     * a null or empty map, or empty values under both keys leave the attendee unchanged.
     */
    private void fillNickname(ConfUserInfo attendee) {
        if (TextUtils.isEmpty(attendee.getNickName())) {
            Map extensionMap = attendee.getExtensions();
            if (extensionMap != null) {
                if (extensionMap.isEmpty()) {
                    return;
                }
                // Values under these keys must be strings, since the cast throws
                // ClassCastException for any other type.
                String nikename = (String) extensionMap.get("username" + attendee.getDeviceId());
                if (TextUtils.isEmpty(nikename)) {
                    nikename = (String) extensionMap.get("username");
                }
                if (!TextUtils.isEmpty(nikename)) {
                    attendee.setNickName(nikename);
                }
            }
        }
    }

    /**
     * Splits users by whether both nickname and head image are present and refreshes each group
     * with a different UserInfoSiteUtil lookup. Users missing either field are looked up within
     * the mediator's current conference info; complete users are looked up by id. Each lookup that
     * reports success is sent to ClickReporter under the caller's actionId, so one call can
     * produce two separate reports. Null or empty input does nothing.
     */
    private void queryUserSnsInfo(List<ConfUserInfo> userList, int actionId) {
        if (CollectionUtil.isEmpty(userList)) {
            return;
        }
        List<ConfUserInfo> emptySnsInfoList = new ArrayList<>();
        List<ConfUserInfo> notEmptySnsInfoList = new ArrayList<>();
        for (ConfUserInfo userInfo : userList) {
            // Missing either field is enough: a user with a nickname but no head image still goes
            // to the conference lookup.
            if (TextUtils.isEmpty(userInfo.getNickName()) || TextUtils.isEmpty(userInfo.getHeadImg())) {
                emptySnsInfoList.add(userInfo);
            } else {
                notEmptySnsInfoList.add(userInfo);
            }
        }
        if (!CollectionUtil.isEmpty(emptySnsInfoList)) {
            UserInfoSiteUtil.queryUsersByConference(inMeetingMediator.getConferenceInfo(), emptySnsInfoList,
                    (code, result, userInfos) -> {
                        if (result) {
                            ClickReporter.report(actionId, userInfos);
                        }
                    });
        }
        if (!CollectionUtil.isEmpty(notEmptySnsInfoList)) {
            UserInfoSiteUtil.queryUsersByIds(notEmptySnsInfoList,
                    (code, result, userInfos) -> {
                        if (result) {
                            ClickReporter.report(actionId, userInfos);
                        }
                    });
        }
    }

    /**
     * Public so the listener can be rebound after the mediator's callback changes; it simply
     * overwrites conferenceStateListener.
     */
    public void initOperationCallback() {
        conferenceStateListener = inMeetingMediator.getConferenceCallback();
    }

    /**
     * Re-queries the conference by its id when the host joins. Without conference info there is no
     * id to query, so the call only logs.
     */
    @Override
    public void hostJoinNotify() {
        if (inMeetingMediator == null || inMeetingMediator.getConferenceInfo() == null) {
            Logger.e(TAG, "hostJoinNotify error at inMeetingMediator != null");
            return;
        }
        inMeetingMediator.queryConferenceById(inMeetingMediator.getConferenceInfo().getConferenceId());
    }

    /**
     * Records the share permission in the mediator's conference info, toasts the enabled or closed
     * text and reports code 30 with the flag; onOperAllShare reports the same code when the local
     * user made the change.
     */
    @Override
    public void onAllShareEnable(boolean enable) {
        inMeetingMediator.getConferenceInfo().setOpenShare(enable);
        ToastUtil.showShortToastRes(inMeetingMediator.getMediaContext(),
                enable ? ConfStringResources.conf_all_share_enabled : ConfStringResources.conf_all_share_closed);
        ClickReporter.report(30, enable);
    }

    /**
     * Only a grant shows a toast; a revoke just updates the session flag. The base class handler
     * runs first.
     */
    @Override
    public void onAllowOpenCamera(boolean allow) {
        super.onAllowOpenCamera(allow);
        ConferenceSession.getInstance().setAllowOpenCamera(allow);
        if (allow) {
            // This toast uses the host context, while the other toasts in this class use the media
            // context.
            ToastUtil.showShortToastRes(inMeetingMediator.getHostContext(),
                    ConfStringResources.conf_allow_open_camera_by_self);
        }
    }

    /**
     * Mic counterpart of onAllowOpenCamera, without a base class call; a revoke only clears the
     * session flag.
     */
    @Override
    public void onAllowOpenMic(boolean allow) {
        ConferenceSession.getInstance().setAllowOpenMic(allow);
        if (allow) {
            ToastUtil.showShortToastRes(inMeetingMediator.getMediaContext(),
                    ConfStringResources.conf_already_allow_unmute);
        }
    }

    @Override
    public void onAppData(String appData) {
        Logger.d(TAG, "onAppData");
    }

    /**
     * Admission re-queries the conference by id so local data is refreshed; a refusal instead
     * reports the start-meeting event through the mediator.
     */
    @Override
    public void onApprovedJoinConf(boolean isAllowed) {
        // 获准入会
        if (isAllowed) {
            inMeetingMediator.queryConferenceById(inMeetingMediator.getConferenceInfo().getConferenceId());
        } else {
            inMeetingMediator.reportStartMeetingEvent();
        }
    }

    /**
     * Handles a broadcast set or cleared by someone else. Locking clears the hand-up flag and
     * title, then toasts by target: the local user gets the "all see you" text, while another
     * known user triggers report 9, the CHOOSE_SEE option and a named toast. That toast's text
     * depends on whether the previous broadcast target's user id belongs to the local user, which
     * is why the new id is stored only after these checks read the old one.
     */
    @Override
    public void onBroadcastUserVideo(boolean lock, String combinedId) {
        Logger.i(TAG, " onBroadcastUserVideo  lock " + lock);
        // Looked up before any state change and may be null for an unknown id; on lock that skips
        // the report, option and toast for another user but the id is still stored.
        ConfUserInfo attendee = ConferenceDataManager.getInstance().getUserInfo(combinedId);
        if (lock) {
            ConferenceSession.getInstance().setHandUp(false);
            ConferenceSession.getInstance().setTitle(null);
            if (ConferenceDataManager.getInstance().isSelfUser(combinedId)) {
                // 所有人可见我
                ToastUtil.showShortToastRes(inMeetingMediator.getMediaContext(),
                        ConfStringResources.conf_all_see_you_now_new);
            } else {
                if (attendee != null) {
                    String name = attendee.getDisplayName();
                    ClickReporter.report(9, true, attendee);
                    inMeetingMediator.executeAttendeeOption(AttendeeOptions.CHOOSE_SEE, attendee);
                    if (!TextUtils.isEmpty(name)) {
                        // 所有人可见某人
                        if (ConferenceDataManager.getInstance().isMyUser(CombinedIdUtil.getUserIdFromCombinedId(
                                ConferenceSession.getInstance().getBroadcastCombinedId()))) {
                            ToastUtil.showShortToastFormatted(inMeetingMediator.getMediaContext(),
                                    ConfStringResources.conf_host_cancel_see_you_and_see_that, name);
                        } else {
                            ToastUtil.showShortToastFormatted(inMeetingMediator.getMediaContext(),
                                    ConfStringResources.conf_all_see_someone_now, name);
                        }
                    }
                }
            }
            // Stored last because the toast choice above reads the previous broadcast id from the
            // session.
            ConferenceSession.getInstance().setBroadcastCombinedId(combinedId);
        } else {
            // On unlock, the "host cancelled all see you" toast needs a non-empty stored id that
            // belongs to the local user; the stored id is then cleared, and report 9 and
            // CHOOSE_SEE run without a chosen target.
            if (!TextUtils.isEmpty(ConferenceSession.getInstance().getBroadcastCombinedId()) &&
                    ConferenceDataManager.getInstance().isMyUser(
                            ConferenceSession.getInstance().getBroadcastCombinedId())) {
                ToastUtil.showShortToastRes(inMeetingMediator.getMediaContext(),
                        ConfStringResources.conf_host_cancel_all_see_you);
            }
            ConferenceSession.getInstance().setBroadcastCombinedId(null);
            ClickReporter.report(9, false, attendee);
            inMeetingMediator.executeAttendeeOption(AttendeeOptions.CHOOSE_SEE);
        }
    }

    /**
     * Applies a media state change for the local user; any nonzero result is ignored. State 0
     * takes audio away: when isChatEnabled is true the silenced toast and MUTE run, then local
     * audio is disabled. Any other state enables local audio but keeps it muted. In a video
     * conference the camera follows: 0 closes and disables video when isMicEnabled is true, 1
     * enables video kept muted, and other values leave video alone.
     */
    @Override
    public void onChangeMediaState(int result, int mediaState) {
        Logger.i(TAG, "onChangeMediaState mediaState=" + mediaState);
        if (result != 0) {
            return;
        }
        // Stored before the branches so anything they trigger already sees the new state.
        ConferenceDataManager.getInstance().setSelfMediaState(mediaState);
        if (mediaState == 0) {
            if (ConferenceSession.getInstance().isChatEnabled()) {
                ToastUtil.showShortToastRes(inMeetingMediator.getMediaContext(), ConfStringResources.conf_been_silenced);
                inMeetingMediator.executeOptionForSelected(AttendeeOptions.MUTE);
            }
            inMeetingMediator.enableLocalAudio(false);
        } else {
            inMeetingMediator.enableLocalAudio(true);
            inMeetingMediator.muteLocalAudio(true);
        }
        // Audio handling above runs for every conference type; only this block depends on the
        // conference being a video conference.
        if (ConferenceDataManager.getInstance().isVideoConference()) {
            if (mediaState == 0) {
                if (ConferenceSession.getInstance().isMicEnabled()) {
                    ToastUtil.showShortToastRes(inMeetingMediator.getMediaContext(),
                            ConfStringResources.conf_been_close_camera);
                    inMeetingMediator.executeOptionForSelected(AttendeeOptions.CLOSE_CAMERA);
                }
                inMeetingMediator.enableLocalVideo(false);
            } else if (mediaState == 1) {
                inMeetingMediator.enableLocalVideo(true);
                inMeetingMediator.muteLocalVideo(true, false);
            }
        }
    }

    /**
     * Shows the cancel tip through the error dialog only when the mediator holds a dialog;
     * otherwise the callback has no effect.
     */
    @Override
    public void onConfCancel() {
        if (inMeetingMediator.getDialog() != null) {
            inMeetingMediator.getDialog().showErrorDialog(ConfStringResources.conf_cancel_success_tip);
        }
    }

    /**
     * An open request is dropped if isMicEnabled is already true or the session is not loading.
     * Otherwise cameraApplying is cleared; with a raised hand the request counts as an invitation,
     * so cameraInvited is set, the hand is lowered and the camera is opened directly, and without
     * one the user is asked through the open-camera dialog. A close request acts only when
     * isMicEnabled is true, closing the camera and toasting unless quitting.
     */
    @Override
    public void onConferenceOpenCamera(boolean open) {
        Logger.i(TAG, " onConferenceOpenCamera  open " + open);
        if (open) {
            if (ConferenceSession.getInstance().isMicEnabled()) {
                return;
            }
            // isLoading is set true by a successful onJoinConf and false by a failed one, so
            // requests arriving before a successful join are ignored.
            if (!ConferenceSession.getInstance().isLoading()) {
                return;
            }
            ConferenceSession.getInstance().setCameraApplying(false);
            if (ConferenceSession.getInstance().isHandRaised()) {
                ConferenceSession.getInstance().setCameraInvited(true);
                inMeetingMediator.executeOptionForSelected(AttendeeOptions.CANCEL_RAISE_HAND);
                inMeetingMediator.executeOptionForSelected(AttendeeOptions.OPEN_CAMERA);
            } else {
                inMeetingMediator.getDialog().showOpenCameraRequestDialog();
            }
        } else {
            // The camera is closed even while quitting; only the toast is skipped then.
            if (ConferenceSession.getInstance().isMicEnabled()) {
                inMeetingMediator.executeOptionForSelected(AttendeeOptions.CLOSE_CAMERA);
                // 已经是结束会议， 则不进行toast 弹窗提示能
                if (ConferenceSession.getInstance().isQuitting()) {
                    return;
                }
                ToastUtil.showShortToastRes(inMeetingMediator.getMediaContext(),
                        ConfStringResources.conf_been_close_camera);
            }
        }
    }

    /**
     * Only a chairman sees the extended-time toast, and only on result 0; remainTime is logged but
     * not used.
     */
    @Override
    public void onExtendConference(int result, int remainTime) {
        Logger.i(TAG, "onExtendConference " + remainTime + " " + result);
        if (result == 0) {
            if (ConferenceDataManager.getInstance().isChairman()) {
                ToastUtil.showShortToastRes(inMeetingMediator.getMediaContext(), ConfStringResources.conf_extend_time);
            }
        }
    }

    /**
     * An unmute invitation is ignored when isChatEnabled is already true. With a raised hand it is
     * accepted once RECORD_AUDIO is granted through showOptionsDialog; a denial only shows the
     * permission tip. Without a raised hand the user is asked through the open-mic dialog, but
     * only while the session is loading.
     */
    @Override
    public void onInviteUnmute() {
        if (ConferenceSession.getInstance().isChatEnabled()) {
            Logger.e(TAG, "already unmute");
            return;
        }
        if (ConferenceSession.getInstance().isHandRaised()) {
            // On grant, micInvited is set and then CANCEL_MUTE runs before CANCEL_RAISE_HAND.
            inMeetingMediator.showOptionsDialog(new String[]{Manifest.permission.RECORD_AUDIO},
                    new ResultCallback14() {
                        @Override
                        public void onComplete() {
                            ConferenceSession.getInstance().setMicInvited(true);
                            inMeetingMediator.executeOptionForSelected(AttendeeOptions.CANCEL_MUTE);
                            inMeetingMediator.executeOptionForSelected(AttendeeOptions.CANCEL_RAISE_HAND);
                        }

                        @Override
                        public void onResult(List<String> deniedPermissions) {
                            ToastUtil.showShortToastRes(InMeetingMediatorImpl.getInstance().getMediaContext(),
                                    ConfStringResources.uconference_permission_tips);
                        }
                    });
        } else {
            if (ConferenceSession.getInstance().isLoading()) {
                inMeetingMediator.getDialog().showOpenMicRequestDialog();
            }
        }
    }

    /**
     * On result 0 this stops the preview, marks the session loading, copies the joined conference
     * into ConferenceDataManager and derives session flags from it. Non-chairmen are then held to
     * the meeting's mute and camera restrictions, media state 1 is set, code 1 is reported and the
     * local user's profile is looked up. Any other result clears loading and passes the raw result
     * to the state listener as progress.
     */
    @Override
    public void onJoinConf(int result, ConfUserInfo userInfo, ConferenceStateInfo stateInfo) {
        Logger.i(TAG, "onJoinConf result= " + result);
        if (result == 0) {
            inMeetingMediator.stopPreview();
            ConferenceSession.getInstance().setLoading(true);
            Conference conference = inMeetingMediator.getConference();
            // The conference is copied into ConferenceDataManager before setMuteAllCamera reads
            // the conference camera mute from it. Swapping these lines would read the state from
            // before the join.
            ConferenceDataManager.getInstance().setConference(conference);
            // A null state counts as cameras not muted.
            ConferenceStateInfo confState = ConferenceDataManager.getInstance().getConferenceState();
            ConferenceSession.getInstance().setMuteAllCamera(confState != null && confState.isConfCameraMute());
            // Both flags are reset on every join, so a quitting flag left from an earlier meeting
            // does not keep suppressing toasts.
            ConferenceSession.getInstance().setQuitting(false);
            ConferenceSession.getInstance().setLockShown(false);
            // A non-chairman joining while mute-all is on or opening the mic is not allowed gets
            // MUTE when isChatEnabled is true; the chairman is exempt.
            if (!ConferenceDataManager.getInstance().isChairman() &&
                    (ConferenceSession.getInstance().isMuteAll() || !ConferenceSession.getInstance().isAllowOpenMic())) {
                if (ConferenceSession.getInstance().isChatEnabled()) {
                    Logger.i(TAG, "is all mute");
                    inMeetingMediator.executeOptionForSelected(AttendeeOptions.MUTE);
                }
            }
            // Camera counterpart of the check above, keyed on mute-all-camera or a disallowed
            // camera and acting only when isMicEnabled is true.
            if (!ConferenceDataManager.getInstance().isChairman() &&
                    (ConferenceSession.getInstance().isMuteAllCamera()
                            || !ConferenceSession.getInstance().isAllowOpenCamera())) {
                if (ConferenceSession.getInstance().isMicEnabled()) {
                    Logger.i(TAG, "is all close camera");
                    inMeetingMediator.executeOptionForSelected(AttendeeOptions.CLOSE_CAMERA);
                }
            }
            // Media state is set to 1 for every successful join, chairman or not.
            inMeetingMediator.setMediaState(1);
            ClickReporter.report(1);
            // The lookup callback reports code 23 whatever its result, unlike queryUserSnsInfo,
            // which reports only on success. A null self user skips the lookup.
            final ConfUserInfo selfUser = ConferenceDataManager.getInstance().getSelfUser();
            if (selfUser != null) {
                List<ConfUserInfo> attendeeList = new ArrayList<>();
                attendeeList.add(selfUser);
                UserInfoSiteUtil.queryUsersByIds(attendeeList,
                        (code, result1, userInfos) -> {
                            ClickReporter.report(23, userInfos);
                        });
                Logger.i(TAG, "query self sns");
            }
        } else {
            // On failure the state listener, when present, receives the SDK result itself as its
            // progress value.
            ConferenceSession.getInstance().setLoading(false);
            if (conferenceStateListener != null) {
                conferenceStateListener.onProgress(result);
            }
        }
    }

    /**
     * Acts on the first call only: isLeave is set here and nothing in this class clears it, so
     * later calls such as a kick-out after a normal end just log. Reasons 0, 1, 2 and 4 set end
     * type 2, while reason 3 and unknown values keep end type 1. Every reason except 4 reports
     * code 18 with a message resource; 4 reports code 19. Example: onUserKickOut passes 4, giving
     * end type 2 and report 19.
     */
    @Override
    public void onLeaveConf(int reason) {
        if (isLeave) {
            Logger.i(TAG, " onLeaveConf already " + reason);
            return;
        }
        // Default end type for reason 3 and unlisted reasons; the switch raises it to 2 for the
        // rest.
        int endType = 1;
        isLeave = true;
        Logger.d(TAG, " onLeaveConf reason=" + reason);
        switch (reason) {
            case 0:
                endType = 2;
                ClickReporter.report(18, ConfStringResources.conf_over);
                break;
            case 1:
                endType = 2;
                ClickReporter.report(18, ConfStringResources.conf_joined_meeting_interrupted);
                break;
            case 2:
                endType = 2;
                ClickReporter.report(18, ConfStringResources.conf_is_ended);
                break;
            case 3:
                ClickReporter.report(18, ConfStringResources.mediasdk_net_error);
                break;
            case 4:
                endType = 2;
                ClickReporter.report(19);
                break;
            default:
                ClickReporter.report(18, ConfStringResources.conf_inner_error_tip);
                break;
        }
        // The end type is stored whether or not the summary report below can be sent.
        ConferenceSession.getInstance().setEndType(endType);
        String serviceId = ConferenceDataManager.getInstance().getSelectedId();
        ConferenceInfo conferenceInfo = inMeetingMediator.getConferenceInfo();
        // The summary needs both the selected id and the mediator's conference info; if either is
        // null it is only logged.
        if (serviceId != null && conferenceInfo != null) {
            ConferenceBiReport.getInstance().reportConfSummary(serviceId, conferenceInfo);
        } else {
            Logger.d(TAG, " onLeaveConf report serviceId or conferenceInfo is null ");
        }
    }

    /**
     * Posted through MainThreadDispatcher so the preview stop and the report run on the main
     * thread.
     */
    @Override
    public void onMediaAbilityReady() {
        MainThreadDispatcher.post(() -> {
            inMeetingMediator.stopPreview();
            ClickReporter.report(77);
        });
    }

    /**
     * MUTE runs whenever isChatEnabled is true, even while quitting; quitting suppresses only the
     * toast.
     */
    @Override
    public void onMute() {
        if (ConferenceSession.getInstance().isChatEnabled()) {
            inMeetingMediator.executeOptionForSelected(AttendeeOptions.MUTE);
        }
        if (ConferenceSession.getInstance().isQuitting()) {
            return;
        }
        ToastUtil.showShortToastRes(inMeetingMediator.getMediaContext(), ConfStringResources.conf_been_silenced);
    }

    /**
     * The flag is stored for every role, and lifting mute-all does nothing more. When enabled, the
     * chairman stops after storing it, while others see the mute-all dialog and are muted.
     */
    @Override
    public void onMuteAll(boolean muteAll) {
        ConferenceSession.getInstance().setMuteAll(muteAll);
        if (muteAll) {
            if (ConferenceDataManager.getInstance().isChairman()) {
                return;
            }
            // 主持人开启全体静音
            inMeetingMediator.getDialog().muteAll();
            // With isChatEnabled true MUTE runs; otherwise a pending unmute request is cleared and
            // the view's audio control is set disabled.
            if (ConferenceSession.getInstance().isChatEnabled()) {
                inMeetingMediator.executeOptionForSelected(AttendeeOptions.MUTE);
            } else {
                ConferenceSession.getInstance().setUnmuteRequested(false);
                inMeetingMediator.getInMeetingView().setAudioEnabled(false);
            }
            // 已经是结束会议， 则不进行toast 弹窗提示能
            if (ConferenceSession.getInstance().isQuitting()) {
                return;
            }
            ToastUtil.showShortToastRes(inMeetingMediator.getMediaContext(),
                    ConfStringResources.conf_all_mute);
        }
    }

    /**
     * Lifting mute-all-camera only updates the flag after the base class handler.
     */
    @Override
    public void onMuteAllCamera(boolean muteAllCamera) {
        super.onMuteAllCamera(muteAllCamera);
        ConferenceSession.getInstance().setMuteAllCamera(muteAllCamera);
        if (muteAllCamera) {
            // The camera apply dialog is dismissed for every role, including the chairman, before
            // the camera check.
            inMeetingMediator.getDialog().dismissCameraApplyDialog();
            if (ConferenceSession.getInstance().isMicEnabled()) {
                inMeetingMediator.executeOptionForSelected(AttendeeOptions.CLOSE_CAMERA);
                if (ConferenceSession.getInstance().isQuitting()) {
                    return;
                }
                ToastUtil.showShortToastRes(inMeetingMediator.getMediaContext(),
                        ConfStringResources.conf_been_close_camera);
            }
        }
    }

    /**
     * Only the local user's quality is handled; a null attendee or anyone else returns early.
     * Report 27 goes out for every local sample, and the BI report also needs conference info for
     * its id. onWsStateChange sends code 27 as well, with fixed values.
     */
    @Override
    public void onNetworkQuality(ConfUserInfo attendee, int value, int isAudio) {
        if (attendee != null) {
            if (!ConferenceDataManager.getInstance().isSelfUser(attendee.getCombinedId())) {
                return;
            }
            ClickReporter.report(27, value, isAudio);
            if (InMeetingMediatorImpl.getInstance().getConferenceInfo() != null) {
                ConferenceBiReport.getInstance().reportNetworkQuality(value, isAudio,
                        ConferenceDataManager.getInstance().getMyUserId(),
                        InMeetingMediatorImpl.getInstance().getConferenceInfo().getConferenceId());
            }
        }
    }

    /**
     * Every value is logged, but only 1 is reported, as code 28.
     */
    @Override
    public void onNotify(int notify) {
        if (notify == 1) {
            ClickReporter.report(28);
        }
        Logger.i(TAG, " onNotify " + notify);
    }

    @Override
    public void onNotifyAppData(String appData) {
        Logger.i(TAG, " onNotifyAppData ");
    }

    /**
     * Outcome of the local user's own share-permission change; only allow equal to 1 counts as
     * enabled, so any other value records sharing closed.
     */
    @Override
    public void onOperAllShare(int result, int allow) {
        if (result == 0) {
            // Writes the mediator's conference info, as onAllShareEnable does.
            inMeetingMediator.getConferenceInfo().setOpenShare(allow == 1);
            ClickReporter.report(30, allow == 1);
        } else {
            ToastUtil.showShortToastRes(inMeetingMediator.getMediaContext(),
                    ConfStringResources.uconference_operation_failure);
        }
    }

    /**
     * Outcome of the local user's allow-mic operation. Success stores mic state 1 or 0 on
     * ConferenceDataManager's conference info when it exists.
     */
    @Override
    public void onOperAllowOpenMic(int result, boolean allow) {
        Logger.i(TAG, "onOperAllowOpenMic " + allow + " " + result);
        if (result == 0) {
            // This reads ConferenceDataManager's info, while the share handlers above write the
            // mediator's info.
            ConferenceInfo conferenceInfo = ConferenceDataManager.getInstance().getConferenceInfo();
            if (conferenceInfo != null) {
                conferenceInfo.setMicState(allow ? 1 : 0);
            }
        } else {
            if (conferenceStateListener != null) {
                conferenceStateListener.onStateChanged(ConfStringResources.uconference_operation_failure);
            }
        }
    }

    /**
     * Only an empty combinedId changes state; a result for a single user is ignored. The session's
     * allow flag takes lock, and the stored camera state is 1 unless all cameras are muted and
     * opening is not allowed.
     */
    @Override
    public void onOperAllowUserCamera(int result, boolean lock, String combinedId) {
        Logger.i(TAG, "onAllowOpenUserCamera " + lock + " " + result);
        if (result == 0) {
            if (TextUtils.isEmpty(combinedId)) {
                ConferenceSession.getInstance().setAllowOpenCamera(lock);
                // Example: muteAllCamera true and lock false gives 0; lock true gives 1 whatever
                // muteAllCamera is; muteAllCamera false always gives 1.
                boolean allowCamera = !ConferenceSession.getInstance().isMuteAllCamera() || lock;
                ConferenceInfo conferenceInfo = ConferenceDataManager.getInstance().getConferenceInfo();
                if (conferenceInfo != null) {
                    conferenceInfo.setCameraState(allowCamera ? 1 : 0);
                }
            }
        } else {
            if (conferenceStateListener != null) {
                conferenceStateListener.onStateChanged(ConfStringResources.uconference_operation_failure);
            }
        }
    }

    /**
     * Success makes the local user chairman, sets media state 1 and reports code 4; structId is
     * only logged.
     */
    @Override
    public void onOperApplyChairman(int result, int structId) {
        Logger.i(TAG, "onOperApplyChairman " + structId + " " + result);
        if (result == 0) {
            ConferenceDataManager.getInstance().setChairman(true);
            inMeetingMediator.setMediaState(1);
            ClickReporter.report(4);
        } else {
            conferenceStateListener.onStateChanged(ConfStringResources.conf_apply_chairman_failed);
        }
    }

    /**
     * Outcome of the local user's own broadcast operation. Both the previous broadcast user and
     * the new target get their locked flag updated and are collected for report 8. Locking toasts
     * by target and stores the new id; unlocking clears the id and toasts about the previous
     * target. Toasts are skipped while quitting, while reports still go out except in the
     * self-lock case.
     */
    @Override
    public void onOperBroadcastUserVideo(int result, boolean lock, String combinedId) {
        Logger.i(TAG, "onOperBroadcastUserVideo " + lock + " " + result);
        if (result == 0) {
            if (lock) {
                ConferenceSession.getInstance().setHandUp(false);
                ConferenceSession.getInstance().setTitle(null);
            }
            // Read before any update, since the locked flags, the toast choice and the unlock
            // toast all depend on the previous target.
            String oldBroadcastCombinedId = ConferenceSession.getInstance().getBroadcastCombinedId();
            List<ConfUserInfo> attendeeList = new ArrayList<>();
            ConfUserInfo oldBroadcastUser = ConferenceDataManager.getInstance().
                    getUserInfo(oldBroadcastCombinedId);
            ConfUserInfo broadcastUser = ConferenceDataManager.getInstance().
                    getUserInfo(combinedId);
            // The previous user keeps the new lock state only when it is the same user as the
            // target; any other previous user is unlocked.
            if (oldBroadcastUser != null) {
                if (TextUtils.equals(combinedId, oldBroadcastUser.getCombinedId())) {
                    oldBroadcastUser.setLocked(lock);
                } else {
                    oldBroadcastUser.setLocked(false);
                }
                attendeeList.add(oldBroadcastUser);
            }
            if (broadcastUser != null) {
                broadcastUser.setLocked(lock);
                // Adds the target only if it is not already in the list at index 0. Example:
                // re-locking user A gives [A]; switching from A to B gives [A, B].
                if (attendeeList.isEmpty() ||
                        !TextUtils.equals(attendeeList.get(0).getCombinedId(), broadcastUser.getCombinedId())) {
                    attendeeList.add(broadcastUser);
                }
            }
            // On lock the self case reports only inside the non-quitting branch, while another
            // user's lock reports even when quitting.
            if (lock) {
                if (ConferenceDataManager.getInstance().isSelfUser(combinedId)) {
                    // 所有人可见我
                    if (!ConferenceSession.getInstance().isQuitting()) {
                        ToastUtil.showShortToastRes(inMeetingMediator.getMediaContext(),
                                ConfStringResources.conf_all_see_you_now_new);
                        ClickReporter.report(8, attendeeList);
                    }
                } else {
                    // A target that is unknown or has no display name ends the handler here,
                    // before any report.
                    if (broadcastUser == null || TextUtils.isEmpty(broadcastUser.getDisplayName())) {
                        return;
                    }
                    String name = broadcastUser.getDisplayName();
                    if (!ConferenceSession.getInstance().isQuitting()) {
                        // 所有人可见某人
                        if (ConferenceDataManager.getInstance().isMyUser(
                                CombinedIdUtil.getUserIdFromCombinedId(oldBroadcastCombinedId))) {
                            ToastUtil.showShortToastFormatted(inMeetingMediator.getMediaContext(),
                                    ConfStringResources.conf_host_cancel_see_you_and_see_that, name);
                        } else {
                            ToastUtil.showShortToastFormatted(inMeetingMediator.getMediaContext(),
                                    ConfStringResources.conf_all_see_someone_now, name);
                        }
                    }
                    ClickReporter.report(9, true, broadcastUser);
                    ClickReporter.report(8, attendeeList);
                }
                ConferenceSession.getInstance().setBroadcastCombinedId(combinedId);
            } else {
                // Cleared first, while oldBroadcastCombinedId still holds the previous target for
                // the toast below.
                ConferenceSession.getInstance().setBroadcastCombinedId(null);
                if (!ConferenceSession.getInstance().isQuitting() &&
                        !TextUtils.isEmpty(oldBroadcastCombinedId)) {
                    // The "cancelled all see you" text is used when combinedId is the local user
                    // or the previous id belongs to the local user; otherwise the target is named
                    // when it is known.
                    if (ConferenceDataManager.getInstance().isSelfUser(combinedId) ||
                            ConferenceDataManager.getInstance().isMyUser(oldBroadcastCombinedId)) {
                        ToastUtil.showShortToastRes(inMeetingMediator.getMediaContext(),
                                ConfStringResources.conf_host_cancel_all_see_you);
                    } else {
                        ConfUserInfo currentBroadcast = ConferenceDataManager.getInstance().getUserInfo(combinedId);
                        if (currentBroadcast != null) {
                            ToastUtil.showShortToastFormatted(inMeetingMediator.getMediaContext(),
                                    ConfStringResources.conf_host_cancel_all_see_that, currentBroadcast.getDisplayName());
                        }
                    }
                }
                ClickReporter.report(9, false, broadcastUser);
                ClickReporter.report(8, attendeeList);
            }
        }
    }

    /**
     * On success three cases apply. The pending revoke target reaching state 0 ends its broadcast
     * if it is the current broadcaster, clears the revoke id and passes the pending grant id to
     * setRemoteMediaHigh. The pending grant target reaching state 1 clears the grant id, reports
     * 13 and toasts its name. Anything else gets the same name toast with the pending ids
     * untouched.
     */
    @Override
    public void onOperChangeMediaState(int result, String combinedId, int mediaState) {
        Logger.i(TAG, "onOperChangeMediaState " + result);
        if (result == 0) {
            if (TextUtils.equals(combinedId, ConferenceSession.getInstance().getRevokeMediaUserId()) &&
                    mediaState == 0) {
                Logger.d(TAG, "turn off media permissions success");
                if (ConferenceSession.getInstance().isBroadcasting() &&
                        TextUtils.equals(combinedId, ConferenceSession.getInstance().getBroadcastCombinedId())) {
                    ConfUserInfo info = ConferenceDataManager.getInstance().getUserInfo(combinedId);
                    inMeetingMediator.executeAttendeeOption(AttendeeOptions.CANCEL_BROADCAST, info);
                }
                ConferenceSession.getInstance().setRevokeMediaUserId(null);
                // The grant id is read after the revoke id is cleared and may itself be null.
                inMeetingMediator.setRemoteMediaHigh(ConferenceSession.getInstance().getGrantMediaUserId());
            } else if (TextUtils.equals(combinedId, ConferenceSession.getInstance().getGrantMediaUserId()) &&
                    mediaState == 1) {
                Logger.d(TAG, "turn on media permissions success");
                // Cleared before the report and toast, so the grant counts as done even if the
                // user lookup below fails.
                ConferenceSession.getInstance().setGrantMediaUserId((String) null);
                ClickReporter.report(13);
                String name = null;
                ConfUserInfo info = ConferenceDataManager.getInstance().getUserInfo(combinedId);
                if (info != null) {
                    name = info.getDisplayName();
                }
                if (!TextUtils.isEmpty(name)) {
                    ToastUtil.showShortToastFormatted(inMeetingMediator.getMediaContext(),
                            ConfStringResources.conf_have_voice, name);
                } else {
                    ToastUtil.showShortToastRes(inMeetingMediator.getMediaContext(),
                            ConfStringResources.uconference_operation_success);
                }
            } else {
                // With an unknown user or an empty display name the plain success text is shown
                // instead of the named one.
                String name = null;
                ConfUserInfo info = ConferenceDataManager.getInstance().getUserInfo(combinedId);
                if (info != null) {
                    name = info.getDisplayName();
                }
                if (!TextUtils.isEmpty(name)) {
                    ToastUtil.showShortToastFormatted(inMeetingMediator.getMediaContext(),
                            ConfStringResources.conf_have_voice, name);
                } else {
                    ToastUtil.showShortToastRes(inMeetingMediator.getMediaContext(),
                            ConfStringResources.uconference_operation_success);
                }
            }
        } else {
            ToastUtil.showShortToastRes(inMeetingMediator.getMediaContext(),
                    ConfStringResources.uconference_operation_failure);
        }
    }

    /**
     * On success the invitees are keyed by combined id, so a repeated id keeps its last entry. A
     * copy of the current conference's share info receives that map and is passed to the joiner
     * callback's joinConference with the application context. A nonzero result falls through to
     * the fail toast; missing conference info or a null list returns without a toast.
     */
    @Override
    public void onOperInviteParticipant(int result, List<ConfUserInfo> attendeeList) {
        Logger.i(TAG, result + " onOperInviteParticipant  ");
        if (result == 0) {
            if (ConferenceDataManager.getInstance().getConferenceInfo() == null) {
                return;
            }
            if (attendeeList == null) {
                return;
            }
            Map<String, ConfUserInfo> attendeeInfoMap = new HashMap<>();
            for (ConfUserInfo attendee : attendeeList) {
                attendeeInfoMap.put(attendee.getCombinedId(), attendee);
            }
            // Any exception on this path, including from copyShareInfo, is logged and falls
            // through to the fail toast.
            try {
                ClickReporter.report(12);
                ConferenceInfo newInfo = ConferenceDataManager.getInstance().getConferenceInfo().copyShareInfo();
                newInfo.setAttendeeUserInfoMap(attendeeInfoMap);
                // Without a joiner callback the invitation cannot be sent, so the fail toast is
                // shown inside the try.
                if (ConferenceJoiner.getInstance().getConferenceCallback() != null) {
                    ConferenceJoiner.getInstance().getConferenceCallback().joinConference(
                            newInfo, inMeetingMediator.getMediaContext().getApplicationContext());
                    Logger.d(TAG, "invite user copy share");
                    ToastUtil.showShortToastRes(inMeetingMediator.getMediaContext(),
                            ConfStringResources.conf_invite_user_success);
                } else {
                    Logger.e(TAG, "invite user getUserProvider is null");
                    ToastUtil.showShortToastRes(inMeetingMediator.getMediaContext(),
                            ConfStringResources.conf_invite_user_fail);
                }
                // Returning here keeps the fail toast below from following an invitation already
                // handled above.
                return;
            } catch (Exception exception) {
                Logger.e(TAG, "mConferenceInfo deep clone error");
            }
        }
        ToastUtil.showShortToastRes(inMeetingMediator.getMediaContext(),
                ConfStringResources.conf_invite_user_fail);
    }

    /**
     * Success removes the user from ConferenceDataManager by the given id and reports code 12, the
     * same code the invite path uses.
     */
    @Override
    public void onOperKickoffParticipant(int result, String userId) {
        Logger.i(TAG, "onOperKickoffParticipant " + result);
        if (result == 0) {
            ConferenceDataManager.getInstance().removeAttendeeUserInfo(userId);
            ClickReporter.report(12);
        } else {
            if (conferenceStateListener != null) {
                conferenceStateListener.onStateChanged(ConfStringResources.uconference_operation_failure);
            }
        }
    }

    /**
     * Success stores the lock flag and reports code 3.
     */
    @Override
    public void onOperLockConference(int result, boolean lock) {
        Logger.i(TAG, "onOperLockConference " + lock + " " + result);
        if (result == 0) {
            ConferenceSession.getInstance().setLocked(lock);
            ClickReporter.report(3, lock);
        } else {
            // Unlike most failure paths here, the raw result code is passed on rather than a
            // string resource.
            conferenceStateListener.onResultCode(result);
        }
    }

    /**
     * Success needs no local work here; only failure reaches the state listener.
     */
    @Override
    public void onOperMute(int result, boolean muted, ConfUserInfo attendee) {
        Logger.i(TAG, "onOperMute " + muted + " " + result);
        if (result != 0) {
            if (conferenceStateListener != null) {
                conferenceStateListener.onStateChanged(ConfStringResources.uconference_operation_failure);
            }
        }
    }

    /**
     * Success stores the flag, but only lifting mute-all toasts; enabling it is silent for the
     * operator.
     */
    @Override
    public void onOperMuteAll(int result, boolean muteAll) {
        Logger.i(TAG, "onOperMuteAll " + muteAll + " " + result);
        if (result == 0) {
            // 主持人操作全体静音
            ConferenceSession.getInstance().setMuteAll(muteAll);
            if (!muteAll) {
                ToastUtil.showShortToastRes(inMeetingMediator.getMediaContext(),
                        ConfStringResources.conf_all_mute_cancelled);
            }
        } else {
            if (conferenceStateListener != null) {
                conferenceStateListener.onStateChanged(ConfStringResources.uconference_operation_failure);
            }
        }
    }

    /**
     * Logged only; local audio state is handled by onChangeMediaState and onMute.
     */
    @Override
    public void onOperMuteVoice(int result, boolean muted) {
        Logger.i(TAG, "onOperMuteVoice " + muted + " " + result);
    }

    @Override
    public void onOperOpenCamera(int result, boolean lock) {
        Logger.i(TAG, "onOperOpenCamera " + lock + " " + result);
    }

    /**
     * An empty combinedId refers to the whole-meeting camera setting; a result for a single user
     * changes nothing locally.
     */
    @Override
    public void onOperOpenUserCamera(int result, boolean lock, String combinedId, ConfUserInfo attendee) {
        Logger.i(TAG, "onOperOpenUserCamera " + lock + " " + result);
        if (result == 0) {
            if (TextUtils.isEmpty(combinedId)) {
                // Inverted: lock true lifts mute-all-camera and lock false sets it.
                ConferenceSession.getInstance().setMuteAllCamera(!lock);
            }
        } else {
            if (conferenceStateListener != null) {
                conferenceStateListener.onStateChanged(ConfStringResources.uconference_operation_failure);
            }
        }
    }

    /**
     * Logged only; this overload carries isInAttended but takes no action.
     */
    @Override
    public void onOperOpenUserCamera(int result, boolean lock, boolean isInAttended, String combinedId) {
        Logger.i(TAG, "onOperOpenUserCamera " + lock + " " + result);
    }

    /**
     * Success updates both the self user record and the session flag, then reports code 5 with the
     * new value.
     */
    @Override
    public void onOperRaiseHand(int result, boolean raise) {
        Logger.i(TAG, "onOperRaiseHand " + raise + " " + result);
        if (result == 0) {
            ConfUserInfo self = ConferenceDataManager.getInstance().getSelfUser();
            if (self != null) {
                self.setRaiseHanded(raise);
            }
            // Set even when the self user record is null, so the session flag and the roster can
            // differ in that case.
            ConferenceSession.getInstance().setHandRaised(raise);
            ClickReporter.report(5, raise);
        } else {
            conferenceStateListener.onStateChanged(ConfStringResources.uconference_operation_failure);
        }
    }

    /**
     * Only result 0 does anything; failures are only logged.
     */
    @Override
    public void onOperReleaseChairman(int result) {
        Logger.i(TAG, "onOperReleaseChairman " + result);
        if (result == 0) {
            // Clears the chairman flag on ConferenceDataManager's conference info.
            ConferenceDataManager.getInstance().getConferenceInfo().setChairman(false);
            String combinedId = ConferenceDataManager.getInstance().getChairmanCombinedId();
            // Looked up before the ids are cleared, so report 10 still carries the released
            // chairman.
            ConfUserInfo userInfo = ConferenceDataManager.getInstance().getUserInfo(combinedId);
            if (TextUtils.equals(combinedId, ConferenceDataManager.getInstance().getSelfCombinedId())) {
                // Chairman ids are cleared only when the stored chairman is the local user.
                ConferenceDataManager.getInstance().setChairmanIds("");
            }
            ClickReporter.report(10, userInfo);
        }
    }

    /**
     * On success a non-empty name is cached under the local combined id; onUserJoined and
     * onUserUpdate later apply cached names as changeName. An empty name is neither cached nor
     * reported.
     */
    @Override
    public void onOperSetNickname(int result, String newName) {
        Logger.i(TAG, "onOperSetNickname " + result);
        if (result == 0) {
            if (!TextUtils.isEmpty(newName)) {
                ConferenceDataManager.getInstance().cacheDisplayName(
                        ConferenceDataManager.getInstance().getSelfCombinedId(), newName);
                ClickReporter.report(6, newName);
            }
        } else {
            if (conferenceStateListener != null) {
                conferenceStateListener.onStateChanged(ConfStringResources.uconference_operation_failure);
            }
        }
    }

    /**
     * Logged only; share state is acted on in onShareState.
     */
    @Override
    public void onOperSetShareState(int result, Integer shareState) {
        Logger.i(TAG, "onOperSetShareState " + shareState + " " + result);
    }

    @Override
    public void onOperSetState(int result, Integer state) {
        Logger.i(TAG, "onOperSetState " + state + " " + result);
    }

    /**
     * Only nonzero codes are reported, as code 7; the log line uses the onOperSetShareState label.
     */
    @Override
    public void onOperShareBaseRsp(int retCode) {
        Logger.i(TAG, "onOperSetShareState " + retCode);
        if (retCode != 0) {
            ClickReporter.report(7, retCode);
        }
    }

    /**
     * Waiting room state lives in both conference info and the session, and both are updated
     * together on success.
     */
    @Override
    public void onOperSwitchWaitingRoomState(int result, int state) {
        Logger.i(TAG, " onOperSwitchWaitingRoomState " + state + " code=" + result);
        if (result == 0) {
            ConferenceDataManager.getInstance().getConferenceInfo().setWaitingRoomState(state);
            ConferenceSession.getInstance().setWaitingRoomState(state);
        }
    }

    /**
     * Outcome of the local user handing the chair to combinedId. The self user is read before any
     * change, chairman status is dropped, chairman ids point at the new holder and the local
     * waiting list is cleared. Self takes the returned media state and the new chairman gets 1. If
     * the local user was broadcasting itself, that broadcast is cancelled; report 11 carries the
     * old and new users.
     */
    @Override
    public void onOperTransferChairman(int result, String combinedId, int selfMediaState) {
        Logger.i(TAG, result + " onOperTransferChairman " + selfMediaState + " ");
        if (result == 0) {
            ConfUserInfo oldAttendee = ConferenceDataManager.getInstance().getSelfUser();
            ConferenceDataManager.getInstance().setChairman(false);
            ConferenceDataManager.getInstance().setChairmanIds(combinedId);
            // Clears the shared waiting list in place, so every holder of that list sees it empty.
            ConferenceDataManager.getInstance().getWaitingRoomUsers().clear();
            ConfUserInfo newAttendee = ConferenceDataManager.getInstance().getUserInfo(combinedId);
            if (oldAttendee != null) {
                oldAttendee.setMediaState(selfMediaState);
            }
            if (newAttendee != null) {
                newAttendee.setMediaState(1);
            }
            if (inMeetingMediator != null) {
                inMeetingMediator.setMediaState(selfMediaState);
                // The broadcast is cancelled only if the broadcast id is the local user's, not any
                // broadcast in progress.
                if (ConferenceSession.getInstance().isBroadcasting() &&
                        TextUtils.equals(ConferenceDataManager.getInstance().getSelfCombinedId(),
                                ConferenceSession.getInstance().getBroadcastCombinedId())) {
                    inMeetingMediator.executeAttendeeOption(AttendeeOptions.CANCEL_BROADCAST,
                            ConferenceDataManager.getInstance().getSelfUser());
                }
            }
            ClickReporter.report(11, oldAttendee, newAttendee);
        }
    }

    /**
     * Success needs no local work; failure shows a toast.
     */
    @Override
    public void onOperUnhandsParticipant(int result, String combinedId) {
        Logger.i(TAG, "onOperUnhandsParticipant " + result);
        if (result != 0) {
            ToastUtil.showShortToastRes(inMeetingMediator.getMediaContext(),
                    ConfStringResources.uconference_operation_failure);
        }
    }

    /**
     * On success the waiting list from ConferenceDataManager is refilled, then codes 31 and 56 are
     * reported and profiles are looked up with action 31. Failures are only logged.
     */
    @Override
    public void onQueryWaitingUserList(int result, List<ConfUserInfo> attendeeList) {
        if (result == 0) {
            List<ConfUserInfo> waitingList = ConferenceDataManager.getInstance().getWaitingRoomUsers();
            if (waitingList != null) {
                // Refilled in place rather than replaced, so every holder of the list reference
                // sees the new users.
                waitingList.clear();
                waitingList.addAll(attendeeList);
            }
            // Code 56 carries whether anyone is waiting: an empty list reports false.
            ClickReporter.report(31, attendeeList);
            ClickReporter.report(56, !CollectionUtil.isEmpty(attendeeList));
            queryUserSnsInfo(attendeeList, 31);
        } else {
            Logger.w(TAG, "onQueryWaitingUserList: " + result);
        }
    }

    /**
     * Shows the reconnect-success toast.
     */
    @Override
    public void onReJoinConfSuccess() {
        Logger.i(TAG, "onReJoinConfSuccess");
        ToastUtil.showShortToastRes(inMeetingMediator.getMediaContext(),
                ConfStringResources.conf_reconnect_net_success);
    }

    /**
     * A chair released by someone else clears chairman ids and the local flag unconditionally,
     * unlike onOperReleaseChairman, which clears ids only when the local user held the chair.
     */
    @Override
    public void onReleaseChairman(String combinedId) {
        Logger.i(TAG, " onReleaseChairman  ");
        ConferenceDataManager.getInstance().setChairmanIds("");
        ConferenceDataManager.getInstance().setChairman(false);
        ClickReporter.report(10, ConferenceDataManager.getInstance().getUserInfo(combinedId));
    }

    /**
     * On success, admitted users are removed from the waiting list by user id and report 32
     * carries what remains, which is null if the list is missing. Failure or a null reply list
     * shows the failure toast. Example: waiting [A, B, C] and reply [B] leave [A, C].
     */
    @Override
    public void onReplyWaitingUsers(int retCode, List<ConfUserInfo> attendeeList) {
        if (retCode == 0 && attendeeList != null) {
            // 主持人同意与会人员入会,从等候室中移除与会人员
            List<ConfUserInfo> mWaitingParticipantList = ConferenceDataManager.getInstance().getWaitingRoomUsers();
            if (mWaitingParticipantList != null) {
                // Removal goes through the iterator so the list can shrink during the loop without
                // a ConcurrentModificationException.
                Iterator<ConfUserInfo> iterator = mWaitingParticipantList.iterator();
                while (iterator.hasNext()) {
                    ConfUserInfo user = iterator.next();
                    for (ConfUserInfo replyUser : attendeeList) {
                        if (TextUtils.equals(user.getUserId(), replyUser.getUserId())) {
                            // The break stops the inner loop once the user is removed, so that
                            // entry is not removed twice.
                            iterator.remove();
                            break;
                        }
                    }
                }
            } else {
                Logger.i(TAG, "local waiting room user is null ");
            }
            ClickReporter.report(32, mWaitingParticipantList);
        } else {
            ToastUtil.showShortToastRes(inMeetingMediator.getMediaContext(),
                    ConfStringResources.uconference_operation_failure);
        }
    }

    /**
     * Reported only when the invitation targets the local user and the local user is not already
     * sharing.
     */
    @Override
    public void onShareInvited(String combinedId) {
        Logger.i(TAG, " onShareInvited ");
        if (ConferenceDataManager.getInstance().isSelfUser(combinedId) &&
                !ConferenceSession.getInstance().isSharing()) {
            ClickReporter.report(16, combinedId);
        }
    }

    /**
     * State 0 reports code 21 and state 1 reports code 20, both with the attendee's combined id;
     * other states are ignored. The attendee must be non-null for states 0 and 1.
     */
    @Override
    public void onShareState(int state, ConfUserInfo attendee) {
        Logger.d(TAG, " onShareState " + state);
        switch (state) {
            case 0:
                ClickReporter.report(21, attendee.getCombinedId());
                break;
            case 1:
                ClickReporter.report(20, attendee.getCombinedId());
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the screen on while the small video screen is shown and releases it when hidden.
     */
    @Override
    public void onShowSmallVideoScreen(boolean show) {
        Logger.i(TAG, " onShowSmallVideoScreen ");
        inMeetingMediator.setKeepScreenOn(show);
    }

    /**
     * Ignored until the session is loading. A change from 4 to 2 marks a reconnect and toasts the
     * network loss; 3 to 1 toasts recovery only after such a drop and clears both flags; any
     * change to 9 goes to onTokenError. Example: 4 to 2 then 3 to 1 gives two toasts, while 3 to 1
     * alone gives none.
     */
    @Override
    public void onStateChange(int before, int after) {
        Logger.i(TAG, before + " onStateChange " + after);
        if (!ConferenceSession.getInstance().isLoading()) {
            return;
        }
        if (before == 4 && after == 2) {
            isReconnect = true;
            ConferenceSession.getInstance().setReconnecting(true);
            ToastUtil.showShortToastRes(inMeetingMediator.getMediaContext(),
                    ConfStringResources.conf_attendee_net_invalid);
        } else if (before == 3 && after == 1) {
            // isReconnect is read before it is cleared, so the recovery toast appears once per
            // drop.
            if (isReconnect) {
                ToastUtil.showShortToastRes(inMeetingMediator.getMediaContext(),
                        ConfStringResources.conf_attendee_reconnect);
            }
            isReconnect = false;
            ConferenceSession.getInstance().setReconnecting(false);
        } else if (after == 9) {
            // Shares onTokenError with the SDK's own token error callback, so both paths report
            // code 29.
            onTokenError();
        }
    }

    /**
     * Reported only when the stop request concerns the local user's share.
     */
    @Override
    public void onStopShareApply(String combinedId) {
        Logger.i(TAG, " onStopShareApply ");
        if (ConferenceDataManager.getInstance().isSelfUser(combinedId)) {
            ConfUserInfo shareUser = ConferenceDataManager.getInstance().getUserInfo(combinedId);
            ClickReporter.report(17, shareUser);
        }
    }

    /**
     * Logs and reports code 29; no retry or leave is started here.
     */
    @Override
    public void onTokenError() {
        Logger.e(TAG, "token error");
        ClickReporter.report(29);
    }

    /**
     * Asks the current conference to renew its token; without a conference nothing is renewed.
     */
    @Override
    public void onTokenWillExpire(String oldToken) {
        super.onTokenWillExpire(oldToken);
        Logger.d(TAG, "onTokenWillExpire:" + oldToken);
        Conference conference = inMeetingMediator.getConference();
        if (conference != null) {
            conference.renewToken("");
        }
    }

    /**
     * A repeated update for the current chairman only logs. Otherwise the waiting room state is
     * refreshed, the old chairman gets role 0, the new one role 1 with media state 1, and the new
     * nickname and ids are stored. Report 14 carries the old and new users.
     */
    @Override
    public void onUpdateChairman(String combinedId) {
        Logger.i(TAG, ConferenceDataManager.getInstance().isSelfUser(combinedId) ?
                " onUpdateChairman self" : " onUpdateChairman");
        // Read before setChairmanIds overwrites it, so the old chairman can still be found,
        // demoted and reported.
        String oldChairmanCombinedId = ConferenceDataManager.getInstance().getChairmanCombinedId();
        if (TextUtils.equals(combinedId, oldChairmanCombinedId)) {
            Logger.e(TAG, "onUpdateChairman no change");
            return;
        }
        // Reads the mediator's conference without a null check, so a conference must exist when
        // this callback arrives.
        ConferenceSession.getInstance().setWaitingRoomState(
                inMeetingMediator.getConference().getConferenceStateInfo().getWaitingRoomState());
        // Lookups may return null for users not in the roster; those role updates are skipped, but
        // the report still goes out.
        ConfUserInfo oldAttend = ConferenceDataManager.getInstance().getUserInfo(oldChairmanCombinedId);
        if (oldAttend != null) {
            oldAttend.setRole(0);
        }
        ConfUserInfo newAttend = ConferenceDataManager.getInstance().getUserInfo(combinedId);
        if (newAttend != null) {
            newAttend.setRole(1);
            newAttend.setMediaState(1);
            ConferenceDataManager.getInstance().setChairmanNickname(newAttend.getNickName());
        }
        // Stored even when the new chairman is not in the roster.
        ConferenceDataManager.getInstance().setChairmanIds(combinedId);
        // selfChairman is recomputed on every change, so it turns false when the chair moves to
        // someone else. A self chairman gets media state 1, an open exit dialog that now offers
        // ending the meeting, and has any raised hand lowered.
        ConferenceDataManager.getInstance().setChairman(ConferenceDataManager.getInstance().isSelfUser(combinedId));
        // 如果是自己是主持人
        if (ConferenceDataManager.getInstance().isChairman()) {
            // These steps run only when the local user is now chairman.
            inMeetingMediator.setMediaState(1);
            inMeetingMediator.getDialog().updateExitDialog(true);
            if (ConferenceSession.getInstance().isHandRaised()) {
                inMeetingMediator.executeAttendeeOption(AttendeeOptions.CANCEL_RAISE_HAND);
            }
        }
        ClickReporter.report(14, oldAttend, newAttend);
    }

    /**
     * Copies the latest conference into ConferenceDataManager, then acts on it. A chairman in a
     * meeting whose waiting room state is 1 queries waiting users and records that the query was
     * made. Views are refreshed only when they exist, so the update can arrive before the meeting
     * view is built.
     */
    @Override
    public void onUpdateConf() {
        Logger.i(TAG, " onUpdateConf ");
        Conference conference = inMeetingMediator.getConference();
        ConferenceDataManager.getInstance().setConference(conference);
        // A null state counts as no waiting room.
        Integer waitingRoomState = ConferenceDataManager.getInstance().getWaitingRoomState();
        boolean isWaitingRoom = waitingRoomState != null && waitingRoomState == 1;
        // Only the chairman queries waiting users.
        if (ConferenceDataManager.getInstance().isChairman() && isWaitingRoom) {
            // 查询已经存在的等候室中的人员
            inMeetingMediator.queryWaitingRoomUsers();
            ConferenceSession.getInstance().setWaitingRoomQueried(true);
        }
        // The participant list and the conference view are refreshed independently; either can be
        // missing.
        if (inMeetingMediator.getInMeetingView() != null
                && inMeetingMediator.getInMeetingView().getParticipantFragment() != null) {
            inMeetingMediator.getInMeetingView().getParticipantFragment().refresh();
        }
        if (inMeetingMediator.getInMeetingView() != null
                && inMeetingMediator.getInMeetingView().getConferenceView() != null) {
            inMeetingMediator.getInMeetingView().getConferenceView().refresh();
        }
    }

    /**
     * The list must be non-null, since its size is logged before the report.
     */
    @Override
    public void onUserHandsUp(List<ConfUserInfo> attendeeList) {
        Logger.i(TAG, "onUserHandsUp " + attendeeList.size());
        ClickReporter.report(24, attendeeList);
    }

    /**
     * Shows the new waiting users, then looks up their profiles with action 31, the same action as
     * onQueryWaitingUserList.
     */
    @Override
    public void onUserJoinWaitingRoom(List<ConfUserInfo> attendeeList) {
        inMeetingMediator.showWaitingUsers(attendeeList);
        queryUserSnsInfo(attendeeList, 31);
    }

    /**
     * Each joined user is marked state 1 and given any name cached by cacheDisplayName as
     * changeName. Then code 2 is reported with takeOffBypass and profiles are looked up with
     * action 23. A null or empty list only logs.
     */
    @Override
    public void onUserJoined(List<ConfUserInfo> attendeeList, boolean takeOffBypass) {
        if (attendeeList != null && !attendeeList.isEmpty()) {
            for (ConfUserInfo newInfo : attendeeList) {
                newInfo.setState(1);
                // Names cached through onOperSetNickname are applied as changeName, not nickname,
                // so the SDK's nickname stays as received.
                String changeName = ConferenceDataManager.getInstance().
                        getCachedName(newInfo.getCombinedId());
                if (!TextUtils.isEmpty(changeName)) {
                    newInfo.setChangeName(changeName);
                }
            }
            Logger.i(TAG, takeOffBypass + " onUserJoined " + "size=" + attendeeList.size());
            ClickReporter.report(2, attendeeList, takeOffBypass);
            queryUserSnsInfo(attendeeList, 23);
        } else {
            Logger.e(TAG, "onUserJoined userList is null or empty");
        }
    }

    /**
     * A non-empty kick-out list ends the local meeting through onLeaveConf with reason 4, which
     * acts only once per listener.
     */
    @Override
    public void onUserKickOut(List<ConfUserInfo> attendeeList) {
        Logger.i(TAG, " onUserKickOut " + (attendeeList == null ? 0 : attendeeList.size()));
        if (attendeeList != null && !attendeeList.isEmpty()) {
            onLeaveConf(4);
        }
    }

    /**
     * Each leaver is marked state 2 and gets a nickname from its extensions, so it can still be
     * named. Its quality entries are dropped, the broadcast id is cleared if it was broadcasting,
     * and a whiteboard end command is posted if it was sharing. Report 25 goes out once for the
     * whole list; a null or empty list only logs.
     */
    @Override
    public void onUserLeave(List<ConfUserInfo> attendeeList) {
        if (CollectionUtil.isEmpty(attendeeList)) {
            Logger.i(TAG, " onUserLeave userList null");
            return;
        }
        Logger.e(TAG, "onUserLeave size=" + attendeeList.size());
        for (ConfUserInfo attendee : attendeeList) {
            attendee.setState(2);
            fillNickname(attendee);
            // Entries are removed by combined id, so quality data for users still present is kept.
            inMeetingMediator.getAudioQualities().remove(attendee.getCombinedId());
            inMeetingMediator.getVideoQualities().remove(attendee.getCombinedId());
            // Clears the broadcast id so later broadcast handlers do not act on a user who has
            // left.
            if (TextUtils.equals(attendee.getCombinedId(), ConferenceSession.getInstance().getBroadcastCombinedId())) {
                ConferenceSession.getInstance().setBroadcastCombinedId(null);
            }
            // Only a leaver with share state 1 triggers the whiteboard end command, sent through
            // the default EventBus with target role 2.
            if (attendee.getShareState() == 1) {
                WhiteboardServiceEvent commandEvent = new WhiteboardServiceEvent();
                commandEvent.setEndService(true);
                commandEvent.setTargetRole(2);
                EventBus.getDefault().post(commandEvent);
            }
        }
        ClickReporter.report(25, attendeeList);
    }

    /**
     * Reports the current waiting list; the list itself is not changed here.
     */
    @Override
    public void onUserLeaveWaitingRoom() {
        ClickReporter.report(32, ConferenceDataManager.getInstance().getWaitingRoomUsers());
    }

    /**
     * Resolves the changed users within the mediator's conference info. The callback first runs
     * onUserUpdate with the lookup results, then, when result is true, code is 1 and join
     * notifications are enabled, toasts each user as joining. An empty or null list does nothing.
     */
    @Override
    public void onUserNameChange(List<ConfUserInfo> attendeeList) {
        if (CollectionUtil.isEmpty(attendeeList)) {
            return;
        }
        Logger.i(TAG, "onUserNameChange size=" + attendeeList.size());
        UserInfoSiteUtil.queryUsersByConference(inMeetingMediator.getConferenceInfo(), attendeeList,
                (code, result, userInfos) -> {
                    onUserUpdate(userInfos);
                    // The join toast depends on code 1 as well as result, so other successful
                    // codes update users silently.
                    if (result && code == 1 && ConferenceSession.getInstance().isJoinNotifyEnabled()) {
                        for (ConfUserInfo userInfo : userInfos) {
                            ToastUtil.showShortToastFormatted(inMeetingMediator.getMediaContext(),
                                    ConfStringResources.conf_attendee_join_conf, userInfo.getDisplayName());
                        }
                    }
                });
    }

    /**
     * Lowers the local user's raised hand through the mediator.
     */
    @Override
    public void onUserPutDown() {
        Logger.i(TAG, " onUserPutDown ");
        inMeetingMediator.executeAttendeeOption(AttendeeOptions.CANCEL_RAISE_HAND);
    }

    /**
     * Each user is marked state 1, gets a nickname from its extensions if missing and takes any
     * cached name as changeName. Reports 22 and 23 go out once for the whole list, which must be
     * non-null.
     */
    @Override
    public void onUserUpdate(List<ConfUserInfo> userInfos) {
        Logger.i(TAG, "onUpdateUsers size=" + userInfos.size());
        for (ConfUserInfo userInfo : userInfos) {
            userInfo.setState(1);
            // The cached name is applied after fillNickname, but as changeName, so it does not
            // replace the filled nickname.
            String changeName = ConferenceDataManager.getInstance().
                    getCachedName(userInfo.getCombinedId());
            fillNickname(userInfo);
            if (!TextUtils.isEmpty(changeName)) {
                userInfo.setChangeName(changeName);
            }
            // 通知新加入会议的人员
            if (ConferenceSession.getInstance().isJoinNotifyEnabled() &&
                    ConferenceDataManager.getInstance().getUserInfo(userInfo.getCombinedId()) == null) {
                ToastUtil.showShortToastFormatted(inMeetingMediator.getMediaContext(),
                        ConfStringResources.conf_attendee_join_conf, userInfo.getDisplayName());
            }
        }
        // Code 22 carries no data, and code 23 then carries the updated users.
        ClickReporter.report(22);
        ClickReporter.report(23, userInfos);
    }

    /**
     * Maps four whiteboard error codes to string resources for the state listener. Any other code
     * returns without notifying, and nothing is sent while the listener is null. The base class
     * handler runs first in every case.
     */
    @Override
    public void onWhiteboardInternalError(int errorCode) {
        super.onWhiteboardInternalError(errorCode);
        if (conferenceStateListener != null) {
            int toastId;
            // Each code has its own resource, and the default case returns so unknown codes are
            // never shown.
            switch (errorCode) {
                case 11005:
                    toastId = ConfStringResources.conf_no_network;
                    break;
                case 14005:
                    toastId = ConfStringResources.conf_annotation_end_fail;
                    break;
                case 14001:
                    toastId = ConfStringResources.conf_annotation_internal_error;
                    break;
                case 14002:
                    toastId = ConfStringResources.conf_annotation_start_fail;
                    break;
                default:
                    return;
            }
            conferenceStateListener.onStateChanged(toastId);
        }
    }

    /**
     * State 4 sends progress 204 for close codes 1007, 4003 and 4004 when a listener exists, and
     * reports 27 with 6 and 6 for every code. State 1 reports 27 with zeros; other states do
     * nothing.
     */
    @Override
    public void onWsStateChange(int state, int code) {
        Integer zero = 0;
        if (state == 4) {
            if (code == 1007 || code == 4003 || code == 4004) {
                if (conferenceStateListener != null) {
                    conferenceStateListener.onProgress(204);
                }
            }
            // Reported for every state 4 change, whether or not the close code matched above.
            ClickReporter.report(27, 6, 6);
        } else if (state == 1) {
            ClickReporter.report(27, zero, zero);
        }
    }
}
