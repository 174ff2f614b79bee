/*
 * Maps a host app's conference-control calls onto asynchronous ConfSession requests, and applies
 * incoming control messages to shared conference state. Outgoing operations first check the
 * session, the chairman privilege and the target user. They then send the request and return a
 * status code at once; the server's result arrives later through ConfControllerListener. Incoming
 * messages enter through handleConfBean, are filtered by conference id in checkConfBean, and are
 * routed by event type in dispatchImEvent. The routed handlers update ConferenceStateInfo and
 * ConferenceUserManager before or alongside listener callbacks. Both listeners, the role
 * synchronizer and the media-role handler are injected through setters after construction, so they
 * may be null.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.cloudservice.mediasdk.MediaServiceFactory;
import com.huawei.cloudservice.mediasdk.capability.entry.HwLiveTranscoding;
import com.huawei.cloudservice.mediasdk.capability.entry.TranscodingImage;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.QuerySharingAnnotationDocRsp;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.MediaDataWrapper;
import com.huawei.cloudservice.mediasdk.common.encrypt.C2CKeyPairUtil;
import com.huawei.cloudservice.mediasdk.common.encrypt.EncryptUtilAM;
import com.huawei.cloudservice.mediasdk.common.internal.MeetingHandler;
import com.huawei.cloudservice.mediasdk.common.call.ApiException2;
import com.huawei.cloudservice.mediasdk.common.call.CtrlResultListener;
import com.huawei.cloudservice.mediasdk.common.util.CollectionUtil;
import com.huawei.cloudservice.mediasdk.common.util.CombinedIdUtil;
import com.huawei.cloudservice.mediasdk.common.util.StringUtils2;
import com.huawei.cloudservice.mediasdk.common.util.UserInfoUtil;
import com.huawei.cloudservice.mediasdk.conference.api.ConfController;
import com.huawei.cloudservice.mediasdk.conference.api.ConfControllerListener;
import com.huawei.cloudservice.mediasdk.conference.api.ConferenceListener;
import com.huawei.cloudservice.mediasdk.conference.bean.ConfControlBean;
import com.huawei.cloudservice.mediasdk.conference.bean.ConfMediaParam;
import com.huawei.cloudservice.mediasdk.conference.bean.Participant;
import com.huawei.cloudservice.mediasdk.conference.bean.control.AllShareRsp;
import com.huawei.cloudservice.mediasdk.conference.bean.control.ApplyChairmanRsp;
import com.huawei.cloudservice.mediasdk.conference.bean.control.AttendeeInfo;
import com.huawei.cloudservice.mediasdk.conference.bean.control.BaseCtrlRsp;
import com.huawei.cloudservice.mediasdk.conference.bean.control.ChairmanTransferRsp;
import com.huawei.cloudservice.mediasdk.conference.bean.control.InConferenceInfo;
import com.huawei.cloudservice.mediasdk.conference.bean.control.NotifyAppDataRsp;
import com.huawei.cloudservice.mediasdk.conference.bean.control.QueryUserListRsp;
import com.huawei.cloudservice.mediasdk.conference.bean.control.QueryWaitingUserListRsp;
import com.huawei.cloudservice.mediasdk.conference.bean.control.ScreenShareBaseRsp;
import com.huawei.cloudservice.mediasdk.conference.bean.global.ReportSelfInfoRequest;
import com.huawei.cloudservice.mediasdk.conference.bean.global.UserReportInfo;
import com.huawei.cloudservice.mediasdk.conference.bean.negotiatekey.NegotiateKey;
import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;
import com.huawei.cloudservice.mediasdk.conference.entry.ConferenceStateInfo;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.AudioOption;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.Canvas;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.CdnLiveConverter;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.Layout;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.Region;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.StreamTranscodeOption;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.VideoOption;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The synchronous return values follow one scheme, checked in a fixed order per method: 1 for an
 * out-of-range argument, 4 when there is no session or the request cannot be built, 3 when the
 * local user is not chairman, 10 when the target user is unknown, and 0 once the request has been
 * handed to the session. A 0 says nothing about the server outcome, which arrives only through the
 * listener.
 */
class ConfControllerImpl implements ConfController {
    /**
     * Carries every outgoing control request and is released on conference cancel (event 126).
     * Most int-returning operations return 4 without sending anything when it is null.
     */
    private ConfSession confSession;

    /**
     * Source of the local user's record and of remote users looked up by combined id (user id
     * joined with device id). Handlers mutate these records in place, so changes are visible to
     * anyone else holding the same ConfUserInfo.
     */
    private ConferenceUserManager confUserManager;

    /**
     * Conference-wide flags mirrored locally: lock, locked user, chairman id, camera and mic mute,
     * allow-open flags, waiting-room state, business states. Incoming events and successful
     * outgoing requests write it.
     */
    private ConferenceStateInfo confStateInfo;

    /**
     * Set through setUserRoleSynchronizer; when null, role-switch events still merge user data but
     * the role and media-role change notifications are skipped and logged.
     */
    private UserRoleManager userRoleSynchronizer;

    /**
     * Set through setMediaRoleHandler; when present, it takes over role-switch events that carry a
     * media provider token.
     */
    private MediaRoleHandler mediaRoleHandler;

    /**
     * Receiver of both operation results (onOper... callbacks) and incoming-event notifications;
     * stays null until setControllerListener is called, and most call sites skip the callback in
     * that case.
     */
    private ConfControllerListener controllerListener = null;

    /**
     * Used by notifyMediaProviderChanged, on event 117.
     */
    private ConferenceListener conferenceListener = null;

    /**
     * Key passed to MediaServiceFactory to obtain the conference API for cross-site nickname
     * changes; other code reads the conference id from confStateInfo.
     */
    private String conferenceId;

    /**
     * Provides the media parameters that decide whether app data is encrypted, and the conference
     * info that receives lock-state updates.
     */
    private final ConferenceImpl confParams;

    /**
     * Only stores the collaborators; the role synchronizer, media-role handler and listeners must
     * be set afterwards through their setters.
     */
    public ConfControllerImpl(ConferenceImpl confParams, ConfSession confSession,
            ConferenceUserManager confUserManager, ConferenceStateInfo confStateInfo, String conferenceId,
            String confHandler) {
        this.confParams = confParams;
        this.confStateInfo = confStateInfo;
        this.confSession = confSession;
        this.confUserManager = confUserManager;
        this.conferenceId = conferenceId;
    }

    /**
     * Shared by notifyNicknameChange (isInited false) and the cross-site nickname callback
     * (isInited true). When isInited is true, the listener first gets an immediate result of 0 and
     * the self record takes the new name. Then the nickname request goes to the session, and its
     * response code is reported again through onOperSetNickname. With isInited false, only the
     * server's result reaches the listener.
     */
    private int updateNickname(String nickName, boolean isInited) {
        if (controllerListener != null && isInited) {
            controllerListener.onOperSetNickname(0, nickName);
        }
        if (isInited) {
            confUserManager.setSelfChangeName(nickName);
        }
        // With no user manager, nothing is sent and 4 is returned, matching the public no-session
        // code.
        if (confUserManager == null) {
            return 4;
        }
        confSession.muteUser(nickName, new CtrlResultListener<BaseCtrlRsp>() {
            @Override
            public void onSuccess(BaseCtrlRsp resp) {
                if (controllerListener != null) {
                    controllerListener.onOperSetNickname(resp.getCode(), nickName);
                }
            }

            @Override
            public void onFailure(ApiException2 exception) {
                if (controllerListener != null) {
                    controllerListener.onOperSetNickname(exception.getCode(), nickName);
                }
            }
        });
        // 0 only means the request was queued; the real code comes through onOperSetNickname in
        // one of the callbacks above.
        return 0;
    }

    /**
     * Builds the live-cast request from the caller's transcoding layout and returns null when
     * checkCdnParam rejects the input. Audio options are attached only when hasAudioEnabledUser
     * allows it, video options always are. Each transcoding user becomes one layout region bound
     * to that user's RTC media uid. A watermark region, if valid, is appended last. The
     * stop-stream flag is copied from layoutEnabled; startPushStream2CdnLiveCast later forces it
     * to false.
     */
    private CdnLiveConverter buildCdnConverter(HwLiveTranscoding viewParams) {
        if (!checkCdnParam(viewParams)) {
            Logger.e("ConfControllerImpl", "CdnConverterAdapter, viewParams error");
            return null;
        }
        CdnLiveConverter cdnConverter = new CdnLiveConverter();
        StreamTranscodeOption streamTranscodeOption = new StreamTranscodeOption();
        AudioOption audioOption = new AudioOption();
        audioOption.setBitrate(viewParams.audioBitrate);
        audioOption.setSampleRate(HwLiveTranscoding.AudioSampleRateType.getValue(viewParams.audioSampleRate));
        audioOption.setCodecProfile(viewParams.audioProfile);

        boolean hasAudioUser = hasAudioEnabledUser(viewParams);
        // Leaving audio options unset, rather than setting them empty, is what keeps audio out of
        // the transcoded stream when a desktop-share user has the layout disabled.
        if (hasAudioUser) {
            streamTranscodeOption.setAudioOptions(audioOption);
        }

        VideoOption videoOption = new VideoOption();
        videoOption.setBitrate(viewParams.videoBitrate);
        videoOption.setFrameRate(viewParams.videoFrameRate);
        // The transcode URL travels as the video SEI extra info, not as a separate field.
        videoOption.setSeiExtraInfo(viewParams.transcodeUrl);

        Canvas canvas = new Canvas();
        canvas.width = viewParams.width;
        canvas.height = viewParams.height;
        videoOption.setCanvas(canvas);

        String codecProfile;
        // Enum profiles map to lower-case strings: MAIN to main, BASELINE to baseline, and every
        // other value, including HIGH, to high.
        switch (viewParams.videoProfile) {
            case MAIN:
                codecProfile = "main";
                break;
            case BASELINE:
                codecProfile = "baseline";
                break;
            default:
                codecProfile = "high";
                break;
        }
        videoOption.setCodecProfile(codecProfile);

        List<Layout> layouts = new ArrayList<Layout>();
        // Users are resolved through the user manager by combined id; a user absent from the
        // conference is logged and dropped, so the layout list can be shorter than
        // viewParams.getUsers().
        for (HwLiveTranscoding.TranscodingUser user : viewParams.getUsers()) {
            Layout layout = new Layout();
            Region region = new Region();
            ConfUserInfo confUserInfo = confUserManager.getUserByCombinedId(user.userId);
            if (confUserInfo != null) {
                region.width = user.width;
                region.height = user.height;
                region.xpos = user.x;
                region.ypos = user.y;
                region.zindex = user.zOrder;

                layout.setRegion(region);
                // Each user region gets the background image URL as its placeholder, so
                // backgroundImage must be non-null whenever at least one user resolves.
                layout.setPlaceholderImageUrl(viewParams.backgroundImage.url);
                // The region is tied to the user's numeric RTC media uid, not to the combined id
                // the caller supplied.
                layout.setRtcStreamUid(confUserInfo.getMediaUidAsInt());
                layout.setContent(user.label);
                Logger.i("ConfControllerImpl", "CdnConverterAdapter, content=" + user.label);
                layouts.add(layout);
            } else {
                Logger.e("ConfControllerImpl", "user not exist");
            }
        }

        TranscodingImage transcodingImage = viewParams.watermark;
        // A watermark is added only with non-zero width, non-zero x and a non-empty URL. For
        // example, a 100x50 watermark at x=0 is left out entirely.
        if (transcodingImage.width != 0 && transcodingImage.x != 0 && !TextUtils.isEmpty(transcodingImage.url)) {
            Layout layout = new Layout();
            Region region = new Region();

            region.width = transcodingImage.width;
            region.height = transcodingImage.height;
            region.xpos = transcodingImage.x;
            region.ypos = transcodingImage.y;

            layout.setImageUrl(transcodingImage.url);
            layout.setRegion(region);
            layouts.add(layout);
        }
        videoOption.setLayout(layouts);
        streamTranscodeOption.setVideoOptions(videoOption);

        cdnConverter.setStreamTranscodeOptions(streamTranscodeOption);
        // layoutEnabled ends up as the stop flag; callers that must start or keep streaming
        // override it with setStopStream afterwards.
        cdnConverter.setStopStream(viewParams.layoutEnabled);

        return cdnConverter;
    }

    /**
     * Called after a release-chairman response; only code 0 demotes the local user, to role 0.
     */
    private void updateSelfRole(int resultCode) {
        if (resultCode == 0) {
            confUserManager.getSelfInfo().setRole(0);
        }
    }

    /**
     * Called after apply-chairman; on code 0 the local user becomes role 1 and takes the media
     * state the server returned.
     */
    private void updateSelfRoleAndMediaState(int resultCode, int mediaState) {
        if (resultCode == 0) {
            confUserManager.getSelfInfo().setRole(1);
            confUserManager.getSelfInfo().setMediaState(mediaState);
        }
    }

    /**
     * Only code 0 stores the raised-hand flag locally, so a rejected request leaves the previous
     * value.
     */
    private void updateSelfRaiseHand(int resultCode, boolean raise) {
        if (resultCode == 0) {
            confUserManager.getSelfInfo().setRaiseHanded(raise);
        }
    }

    /**
     * Handles lock-screen events 109 (lock) and 110 (unlock). The locked-user bookkeeping is
     * updated first. Then, for non-chairman users only, the listener gets the lock flag with the
     * combined id built from the message's lock user and device.
     */
    private void handleLockScreenEvent(ConfControlBean confControlBean, boolean lock) {
        InConferenceInfo confInfo = confControlBean.getConference();
        if (confInfo == null) {
            Logger.e("ConfControllerImpl", "processLockScreenEvent, confInfo is null");
            return;
        }
        updateLockedUser(lock, confInfo);
        if (controllerListener != null && !hasPrivilege()) {
            String combinedId = CombinedIdUtil.combineIds(confInfo.getLockUser(), confInfo.getLockUserDeviceId());
            controllerListener.onBroadcastUserVideo(lock, combinedId);
        }
    }

    /**
     * Cross-site path of setNickname. It reports the new name to the conference API as part of the
     * self report, using the highest role code available from getSelfCode. Success, or a failure
     * with code 200, is then finished through updateNickname(nickName, true). Any other failure
     * code goes straight to the listener. If the factory returns no API, the method returns
     * without any listener callback.
     */
    private void changeNicknameCrossSite(final String nickName) {
        ConferenceApi confApi = MediaServiceFactory.getInstance().stopConfService(conferenceId);
        if (confApi == null) {
            return;
        }
        ReportSelfInfoRequest request = new ReportSelfInfoRequest();
        request.setCode(getSelfCode());
        UserReportInfo userReportInfo = confUserManager.getSelfReport();
        // The name is recorded in the self report's extensions together with the local device id,
        // and those extensions are what the request carries.
        userReportInfo.setChangeName(nickName, confUserManager.getLocalDeviceId());
        request.setSiteId(confUserManager.getSelfSiteId());
        request.setExtensions(userReportInfo.getExtensions());
        confApi.reportSelfInfo(confStateInfo.getConferenceId(), request, new ReportCallback() {
            @Override
            public void onSuccess() {
                Logger.i("ConfControllerImpl", "changename success");
                updateNickname(nickName, true);
            }

            @Override
            public void onFailure(int i, String s) {
                // Code 200 is treated like success, so the local name is applied and the session
                // request sent, just as in onSuccess.
                if (i == 200) {
                    updateNickname(nickName, true);
                    Logger.i("ConfControllerImpl", "changename 200 success");
                } else {
                    Logger.e("ConfControllerImpl", i + "changename  Fail");
                    if (controllerListener != null) {
                        controllerListener.onOperSetNickname(i, nickName);
                    }
                }
            }
        });
    }

    /**
     * Shared by the success and failure paths of transferChairman. On failure it receives a
     * response that carries only the exception code. Local roles are set, only on code 0, before
     * the listener is called.
     */
    private void onChairmanTransferred(String combinedId, ChairmanTransferRsp rsp) {
        // Roles change only on code 0. The failure path's synthetic response carries the exception
        // code, so a failed transfer never touches local roles.
        if (confUserManager != null && rsp.getCode() == 0) {
            ConfUserInfo newChairman = confUserManager.getUserByCombinedId(combinedId);
            if (newChairman != null) {
                // The new chairman is promoted to role 1 and self demoted to role 0; either step
                // is skipped if that record is missing.
                newChairman.setRole(1);
            }
            ConfUserInfo selfInfo = confUserManager.getSelfInfo();
            if (selfInfo != null) {
                selfInfo.setRole(0);
            }
        }
        if (controllerListener != null) {
            controllerListener.onOperTransferChairman(rsp.getCode(), combinedId, rsp.getMediaState());
        }
    }

    /**
     * Keeps confStateInfo's locked-user id and the per-user locked flags in step. On lock, the new
     * combined id replaces the stored one and the new user is flagged. On unlock, the stored id is
     * cleared to an empty string and the previously locked user is unflagged. Example: with A
     * locked, a lock event for B stores B, flags B and unflags A.
     */
    private void updateLockedUser(boolean islocked, InConferenceInfo confInfo) {
        String newLock;
        String oldLock = null;
        // The combined id is rebuilt from the message's lock user and device every time; it is not
        // taken from the stored value.
        if (islocked) {
            newLock = CombinedIdUtil.combineIds(confInfo.getLockUser(), confInfo.getLockUserDeviceId());
            if (confStateInfo != null) {
                oldLock = confStateInfo.getLockedUserCombinedId();
                confStateInfo.setLockedUserCombinedId(newLock);
            }
            if (confUserManager == null) {
                return;
            }
            // The new user is flagged before the old one is cleared. If the same id is locked
            // twice, that user stays locked.
            if (confUserManager.getUserByCombinedId(newLock) != null) {
                confUserManager.getUserInfo(newLock).setLocked(true);
            }
            // Skips the clear step when the id is unchanged, which would otherwise undo the flag
            // just set, or when the old user has left.
            if (TextUtils.equals(oldLock, newLock) || confUserManager.getUserByCombinedId(oldLock) == null) {
                return;
            }
            confUserManager.getUserByCombinedId(oldLock).setLocked(false);
        } else {
            // Without state info, oldLock stays null and the lookup below finds no user, so
            // nothing is unflagged.
            if (confStateInfo != null) {
                oldLock = confStateInfo.getLockedUserCombinedId();
                confStateInfo.setLockedUserCombinedId("");
            }
            if (confUserManager == null || confUserManager.getUserInfo(oldLock) == null) {
                return;
            }
            confUserManager.getUserInfo(oldLock).setLocked(false);
        }
    }

    /**
     * Picks the strongest role code held for the conference: the chairman code if non-empty, else
     * the attendee code, else the audience code, which may itself be empty or null. Returns null
     * when there is no state info.
     */
    private String getSelfCode() {
        if (confStateInfo == null) {
            return null;
        }
        if (!TextUtils.isEmpty(confStateInfo.getChairmanCode())) {
            return confStateInfo.getChairmanCode();
        }
        if (!TextUtils.isEmpty(confStateInfo.getAttendeeCode())) {
            return confStateInfo.getAttendeeCode();
        }
        return confStateInfo.getAudienceCode();
    }

    /**
     * Stores the requested state on the self record only on code 0.
     */
    private void updateSelfState(int resultCode, int state) {
        if (resultCode == 0) {
            confUserManager.getSelfInfo().setState(state);
        }
    }

    /**
     * Applied from setNickname's onSuccess callback, whatever response code it carries.
     */
    private void updateSelfNickname(String nickname) {
        confUserManager.getSelfInfo().setChangeName(nickname);
    }

    /**
     * Preconditions for live-cast layouts: a non-null request, a non-zero canvas width and height,
     * and for each user a non-zero width, a non-zero y and a non-empty user id. The local user
     * must also have joined RTC. That last check sits inside the user loop, so it applies only
     * when at least one user is listed. Example: a 1280x720 canvas with one user at y=0 fails.
     */
    private boolean checkCdnParam(HwLiveTranscoding viewParams) {
        if (viewParams == null) {
            Logger.e("ConfControllerImpl", "checkCdnParam, viewParams is null");
            return false;
        }

        if (viewParams.width == 0 || viewParams.height == 0) {
            Logger.e("ConfControllerImpl", "height or width is 0");
            return false;
        }

        for (HwLiveTranscoding.TranscodingUser user : viewParams.getUsers()) {
            if (user.width == 0 || user.y == 0) {
                Logger.e("ConfControllerImpl", "user height or width is 0");
                return false;
            }

            if (TextUtils.isEmpty(user.userId)) {
                Logger.e("ConfControllerImpl", "user empty");
                return false;
            }

            if (!confUserManager.getSelfInfo().isRtcJoined()) {
                Logger.e("ConfControllerImpl", "user not exist");
                return false;
            }
        }
        return true;
    }

    /**
     * Gate for every incoming control message. It needs a known, non-empty current conference id,
     * a non-null bean, and a bean whose conference id equals the current one exactly. The current
     * id must also consist of digits. Any failure drops the message with only a log line.
     */
    private boolean checkConfBean(ConfControlBean confControlBean) {
        if (confStateInfo == null || TextUtils.isEmpty(confStateInfo.getConferenceId())) {
            Logger.i("ConfControllerImpl", "conference info is empty");
            return false;
        }

        if (confControlBean == null) {
            Logger.i("ConfControllerImpl", "imConfControlBean  is empty");
            return false;
        }

        String currentConf = confStateInfo.getConferenceId();
        String imConf = confControlBean.getConferenceId();
        // Messages that belong to another conference are ignored rather than applied to this one.
        if (!TextUtils.equals(currentConf, imConf)) {
            Logger.i("ConfControllerImpl", "im conference msg is not current conference  is empty");
            return false;
        }

        if (!StringUtils2.isDigits(currentConf)) {
            Logger.e("ConfControllerImpl", "illegal argument conferencdId:" + currentConf);
            return false;
        }

        return true;
    }

    /**
     * Handles event 117; forwards to conferenceListener rather than the controller listener.
     */
    private void notifyMediaProviderChanged() {
        if (null != conferenceListener) {
            conferenceListener.onMediaProviderChanged();
        }
    }

    /**
     * Handles event 127. The business states are stored before the listener is told, so a listener
     * that reads confStateInfo sees the new values. They come from getInConferenceInfo, not from
     * getConference as in the lock and chairman handlers.
     */
    private void handleBusinessStatesChange(ConfControlBean confControlBean) {
        Logger.i("ConfControllerImpl", "handleConfBusinessStatesChangeNotify");
        confStateInfo.setBusinessStates(confControlBean.getInConferenceInfo().getBusinessStates());
        if (controllerListener != null) {
            controllerListener.onConfExtensionsChange(confControlBean.getInConferenceInfo().getBusinessStates());
        }
    }

    /**
     * Handles events 115 (true) and 116 (false); the local flag and the listener are updated
     * independently, each only if present.
     */
    private void handleAllShareChange(boolean allShare) {
        if (confStateInfo != null) {
            confStateInfo.setOpenShare(allShare);
        }
        if (controllerListener != null) {
            controllerListener.onAllShareEnable(allShare);
        }
    }

    /**
     * Returns the enabled flag of the first user marked desktop, and true when no user is a
     * desktop share or the request is null. Example: users camera then desktop with enabled=false
     * give false, so audio options are left out of the live cast.
     */
    private boolean hasAudioEnabledUser(HwLiveTranscoding performance) {
        if (performance != null) {
            for (HwLiveTranscoding.TranscodingUser user : performance.getUsers()) {
                if (user.desktop) {
                    return performance.enabled;
                }
            }
            return true;
        }
        return true;
    }

    /**
     * Handles event 228.
     */
    private void notifyHostJoin() {
        if (controllerListener != null) {
            controllerListener.hostJoinNotify();
        }
    }

    /**
     * Handles event 229. A message with a non-blank media provider token goes entirely to
     * mediaRoleHandler, using the first user's media role, so the users list must be non-empty in
     * that case. Otherwise each known attendee's record is merged with the message data, and the
     * synchronizer is told the old and new role and media role. Unknown attendees are skipped with
     * a warning.
     */
    private void handleSwitchUserRole(ConfControlBean confControlBean) {
        if (confUserManager == null || controllerListener == null) {
            Logger.e("ConfControllerImpl", "handleSwitchUserRoleNotify, internal error");
            return;
        }
        // If the token is present but no handler is set, the message falls through to the per-user
        // merge below.
        if (!StringUtils2.isBlank(confControlBean.getMediaProviderToken()) && mediaRoleHandler != null) {
            Logger.i("ConfControllerImpl", "handleSwitchUserRoleNotify, contain mediaProviderToken");
            mediaRoleHandler.handleMediaRole(confControlBean.getUsers().get(0).getMediaRole(),
                    confControlBean.getMediaProviderToken());
            return;
        }
        for (AttendeeInfo attendee : confControlBean.getUsers()) {
            if (confUserManager.getUserByCombinedId(attendee.getCombinedId()) == null) {
                Logger.w("ConfControllerImpl", "handleSwitchUserRoleNotify, internal error, user not exist");
                continue;
            }

            // The clone is taken before the merge because mergeControlUser changes the manager's
            // own record. Without the copy, the old and new values passed to the synchronizer
            // would be the same object.
            ConfUserInfo oldUserInfo =
                    (ConfUserInfo) confUserManager.getUserByCombinedId(attendee.getCombinedId()).clone();
            confUserManager.getUserByCombinedId(attendee.getCombinedId()).mergeControlUser(attendee);
            ConfUserInfo newUserInfo = confUserManager.getUserByCombinedId(attendee.getCombinedId());

            if (userRoleSynchronizer != null) {
                // Both notifications fire for every merged user, even when the role did not
                // change; the synchronizer gets old and new values to compare.
                userRoleSynchronizer.onUserRoleChanged(newUserInfo, oldUserInfo.getRole(), newUserInfo.getRole());
            } else {
                Logger.e("ConfControllerImpl", "userRoleSynchronizer is null");
            }

            if (userRoleSynchronizer != null) {
                userRoleSynchronizer.onMediaRoleChanged(newUserInfo, oldUserInfo.getMediaRole(),
                        newUserInfo.getMediaRole());
            } else {
                Logger.e("ConfControllerImpl", "userRoleSynchronizer is null");
            }
        }
    }

    /**
     * Handles events 226 (true) and 227 (false).
     */
    private void notifyApprovedJoin(boolean isApprovedJoinConf) {
        if (this.controllerListener != null) {
            this.controllerListener.onApprovedJoinConf(isApprovedJoinConf);
        }
    }

    /**
     * Handles event 214: marks the conference camera-muted and tells the listener the camera is
     * closed.
     */
    private void handleCameraMuteEvent() {
        if (confStateInfo != null) {
            confStateInfo.setConfCameraMute(true);
        }
        if (controllerListener != null) {
            controllerListener.onConferenceOpenCamera(false);
        }
    }

    /**
     * Handles event 128. The roles list and state are stored first, then each role in the list is
     * examined. Role 0 forwards the waiting-room state. Role 2 with state 0 reports preparation
     * mode as 0. Other roles produce no callback. Example: roles [0, 2] with state 0 produce both
     * callbacks; with state 1, only the first.
     */
    private void handleWaitingRoomStateChange(ConfControlBean confControlBean) {
        Logger.i("ConfControllerImpl",
                "handleSwitchWaitingRoomStateNotify, waitingRoomRoles: " + confControlBean.getWaitingRoomRoles()
                        + " waitingRoomState: " + confControlBean.getWaitRoomState());
        confStateInfo.setWaitingRoomRoles(confControlBean.getWaitingRoomRoles());
        confStateInfo.setWaitingRoomState(confControlBean.getWaitRoomState());

        for (int role : confControlBean.getWaitingRoomRoles()) {
            if (role == 0) {
                Logger.i("ConfControllerImpl", "invoke onWaitingRoomStateChange");
                controllerListener.onWaitingRoomStateChange(confControlBean.getWaitRoomState());
            } else if (role == 2 && confControlBean.getWaitRoomState() == 0) {
                Logger.i("ConfControllerImpl", "invoke onWebinarPreparationModeChange");
                controllerListener.onWebinarPreparationModeChange(0);
            }
        }
    }

    /**
     * Lock state lives in two places, the state info and the conference info in confParams, and
     * both are written here so they do not diverge.
     */
    private void updateLockState(boolean isLocked) {
        if (confStateInfo != null) {
            confStateInfo.setLock(isLocked);
        }
        confParams.getConferenceInfo().setLock(isLocked);
    }

    /**
     * Handles event 212: the self record's mic is turned off before onMute is raised.
     */
    private void handleMuteEvent() {
        if (confUserManager != null) {
            confUserManager.getSelfInfo().setEnableMic(false);
        }
        // The field is read once into a local, so the null check and the call use the same
        // reference.
        ConfControllerListener listener = controllerListener;
        if (listener != null) {
            listener.onMute();
        }
    }

    /**
     * Validates the message with checkConfBean, then routes on the event type. A type that matches
     * no branch is only logged; the branches are tested in order and do not overlap.
     */
    private void dispatchImEvent(ConfControlBean confControlBean) {
        if (!checkConfBean(confControlBean)) {
            return;
        }

        int eventType = confControlBean.getEventType();
        Logger.d("ConfControllerImpl", "parser im msg event type:" + eventType);
        // && binds tighter than ||, so this selects 101–104 or 118–121. Types 101–104 reach
        // handleMuteAllEvent's default branch, which logs a mismatch and changes no state.
        if (eventType >= 101 && eventType <= 104 || eventType >= 118 && eventType <= 121) {
            handleMuteAllEvent(confControlBean);
        } else if (eventType >= 122 && eventType <= 125) {
            handleCameraControlEvent(confControlBean);
        } else if (eventType == 109) {
            handleLockScreenEvent(confControlBean, true);
        } else if (eventType == 110) {
            handleLockScreenEvent(confControlBean, false);
        } else if (eventType == 111) {
            handleLockConference();
        } else if (eventType == 112) {
            handleUnlockConference();
        } else if (eventType == 212) {
            handleMuteEvent();
        } else if (eventType == 213) {
            handleInviteUnmute();
        } else if (eventType == 214) {
            handleCameraMuteEvent();
        } else if (eventType == 215) {
            handleCameraOpenEvent();
        } else if (eventType == 208 || eventType == 219) {
            handleApplyChairman(confControlBean);
        } else if (eventType == 209) {
            handleReleaseChairman(confControlBean);
        } else if (eventType == 114) {
            handleExtendConference();
        } else if (eventType == 115) {
            handleAllShareChange(true);
        } else if (eventType == 116) {
            handleAllShareChange(false);
        } else if (eventType == 217) {
            handlePutDown();
        } else if (eventType == 202) {
            handleEmptyEvent(confControlBean);
        } else if (eventType == 220) {
            handleShareInvited(confControlBean);
        } else if (eventType == 223) {
            handleStopShareApply(confControlBean);
        } else if (eventType == 224) {
            handleAppData(confControlBean);
        } else if (eventType == 225) {
            handleUsersJoinWaitingRoom(confControlBean);
        } else if (eventType == 226) {
            notifyApprovedJoin(true);
        } else if (eventType == 227) {
            notifyApprovedJoin(false);
        } else if (eventType == 228) {
            notifyHostJoin();
            Logger.i("ConfControllerImpl", "hostJoinNotify");
        } else if (eventType == 126) {
            Logger.i("ConfControllerImpl", "conf cancel");
            if (controllerListener != null) {
                controllerListener.onConfCancel();
            }
            // The listener hears about the cancel before the session is released, so it can still
            // act on the session state during the callback.
            MeetingHandler ins = confSession;
            if (ins != null) {
                ins.release();
            }
        } else if (eventType == 229) {
            Logger.i("ConfControllerImpl", "handle SwitchUserRole event");
            handleSwitchUserRole(confControlBean);
        } else if (eventType == 128) {
            Logger.i("ConfControllerImpl", "handle SwitchWaitingRoomState event");
            handleWaitingRoomStateChange(confControlBean);
        } else if (eventType == 127) {
            Logger.i("ConfControllerImpl", "handle ConfBusinessStatesChanged event");
            handleBusinessStatesChange(confControlBean);
        } else if (eventType == 117) {
            Logger.i("ConfControllerImpl", "handle mediaProviderNotify");
            notifyMediaProviderChanged();
        } else {
            Logger.i("ConfControllerImpl", "unsupported event type:" + eventType);
        }
    }

    /**
     * Handles event 213.
     */
    private void handleInviteUnmute() {
        if (controllerListener != null) {
            controllerListener.onInviteUnmute();
        }
    }

    /**
     * Handles events 208 and 219. The new chairman's combined id is built from the message. If it
     * is the local user, the self record is promoted. The chairman id is stored, and the
     * waiting-room state too when the message carries one. The listener gets the new id last,
     * after local state matches it.
     */
    private void handleApplyChairman(ConfControlBean confControlBean) {
        InConferenceInfo confInfo = confControlBean.getConference();
        if (confInfo != null) {
            String newChairman = CombinedIdUtil.combineIds(confInfo.getChairmanUserId(), confInfo.getChairmanDeviceId());

            if (confUserManager != null) {
                if (TextUtils.equals(confUserManager.getSelfCombinedId(), newChairman)) {
                    Logger.i("ConfControllerImpl", "processApplyChairmanEvent, self is new chairman");
                    confUserManager.setSelfChairman();
                }
            }
            if (confStateInfo != null) {
                confStateInfo.setChairmanCombinedId(newChairman);
                // A null waiting-room state in the message keeps the stored one rather than
                // overwriting it.
                if (confInfo.getWaitingRoomState() != null) {
                    confStateInfo.setWaitingRoomState(confInfo.getWaitingRoomState());
                }
            }

            if (controllerListener != null) {
                controllerListener.onUpdateChairman(newChairman);
            }
        } else {
            Logger.e("ConfControllerImpl", "ConfInfo in ConfControlBean is null ");
        }
    }

    /**
     * Handles event 215, the inverse of handleCameraMuteEvent.
     */
    private void handleCameraOpenEvent() {
        if (confStateInfo != null) {
            confStateInfo.setConfCameraMute(false);
        }
        if (controllerListener != null) {
            controllerListener.onConferenceOpenCamera(true);
        }
    }

    /**
     * Handles events 122–125. The current mute and allow flags are read from state info, the event
     * overwrites one of them and is reported through its own callback, and the combined pair is
     * then reported. Example: event 124 with camera mute stored as true gives
     * onAllowOpenCamera(true), then onConferenceOpenCamera(false, true).
     */
    private void handleCameraControlEvent(ConfControlBean controlBean) {
        // 主持人不处理该消息
        if (hasPrivilege()) {
            return;
        }

        int eventId = controlBean.getEventType();
        boolean bMute;
        boolean isAllow = false;
        if (confStateInfo == null) {
            Logger.e("ConfControllerImpl", "mConfStateInfo is null");
            return;
        }
        if (controllerListener == null) {
            Logger.e("ConfControllerImpl", "controllerListener is null");
            return;
        }

        // Starting from the stored values means the final report reflects both the changed flag
        // and the unchanged one.
        isAllow = confStateInfo.isAllowOpenCamera();
        bMute = confStateInfo.isConfCameraMute();

        switch (eventId) {
            case 122:
                confStateInfo.setConfCameraMute(false);
                controllerListener.onMuteAllCamera(false);
                bMute = false;
                break;

            case 123:
                confStateInfo.setConfCameraMute(true);
                controllerListener.onMuteAllCamera(true);
                bMute = true;
                break;

            case 124:
                confStateInfo.setAllowOpenCamera(true);
                controllerListener.onAllowOpenCamera(true);
                isAllow = true;
                break;

            case 125:
                confStateInfo.setAllowOpenCamera(false);
                controllerListener.onAllowOpenCamera(false);
                isAllow = false;
                break;
            default:
                break;
        }

        Logger.i("ConfControllerImpl", "processMicroPhoneEvent, bMute =" + bMute + ",isAllow = " + isAllow);
        controllerListener.onConferenceOpenCamera(!bMute, isAllow);
    }

    /**
     * Event 114 only produces a debug log, and only when a listener is set; no callback is made.
     */
    private void handleExtendConference() {
        if (controllerListener != null) {
            Logger.d("ConfControllerImpl", "processExtendConference");
        }
    }

    /**
     * Handles events 118–121. 118 and 119 set the conference mic mute to false or true; 120 and
     * 121 set the allow-open-mic flag. Each change is mirrored to the listener. isAllow and bMute
     * feed only the log line. Without state info or a listener, the event is dropped, with no
     * partial update.
     */
    private void handleMuteAllEvent(ConfControlBean controlBean) {
        if (confStateInfo == null) {
            Logger.e("ConfControllerImpl", "mConfStateInfo is null");
            return;
        }
        if (controllerListener == null) {
            Logger.e("ConfControllerImpl", "controllerListener is null");
            return;
        }

        int eventId = controlBean.getEventType();
        boolean isAllow = true;
        boolean bMute = false;
        switch (eventId) {
            case 118:
                confStateInfo.setConfMicMute(false);
                controllerListener.onMuteAll(false);
                isAllow = false;
                break;

            case 119:
                confStateInfo.setConfMicMute(true);
                controllerListener.onMuteAll(true);
                bMute = true;
                isAllow = false;
                break;

            case 120:
                confStateInfo.setAllowOpenMic(true);
                controllerListener.onAllowOpenMic(true);
                break;

            case 121:
                confStateInfo.setAllowOpenMic(false);
                controllerListener.onAllowOpenMic(false);
                isAllow = false;
                break;

            default:
                Logger.e("ConfControllerImpl", "eventType not match");
                isAllow = false;
                break;
        }
        Logger.i("ConfControllerImpl",
                "processMicroPhoneEvent, eventId = " + eventId + "bMute =" + bMute + ",isAllow = " + isAllow);
    }

    /**
     * Handles event 111: the listener gets a result of 0 for a lock, then both lock flags are set.
     */
    private void handleLockConference() {
        if (controllerListener != null) {
            controllerListener.onOperLockConference(0, true);
        }
        updateLockState(true);
    }

    /**
     * Handles event 224. When media data encryption is on, the payload is AES-decrypted with the
     * negotiated key for the current region before it is forwarded. If no key is found, the raw
     * payload is forwarded after an error log. Nothing is decrypted when no listener is set.
     */
    private void handleAppData(ConfControlBean controlBean) {
        if (controllerListener != null) {
            String data = controlBean.getData();
            if (confParams != null) {
                ConfMediaParam mediaParam = confParams.mediaParam;
                if (mediaParam != null && mediaParam.mediaDataEncrypt) {
                    NegotiateKey negotiateKey =
                            C2CKeyPairUtil.getInstance().getNegotiateKey(MediaDataWrapper.getInstance().getRegion());
                    if (negotiateKey != null) {
                        data = EncryptUtilAM.aesDecrypt(negotiateKey.getNegotiateKeyStr(), data);
                    } else {
                        Logger.e("ConfControllerImpl", "processOnNotifyAppData, negotiateKey is null ");
                    }
                }
            }
            controllerListener.onAppData(data);
        }
    }

    /**
     * Handles event 112, the unlock counterpart of handleLockConference.
     */
    private void handleUnlockConference() {
        if (controllerListener != null) {
            controllerListener.onOperLockConference(0, false);
        }
        updateLockState(false);
    }

    /**
     * Handles event 220, reporting the inviting user as a combined id of the message's user and
     * device.
     */
    private void handleShareInvited(ConfControlBean controlBean) {
        if (controllerListener == null) {
            return;
        }
        String combinedId = CombinedIdUtil.combineIds(controlBean.getUserId(), controlBean.getDeviceId());
        controllerListener.onShareInvited(combinedId);
    }

    /**
     * Handles event 217.
     */
    private void handlePutDown() {
        if (controllerListener != null) {
            controllerListener.onUserPutDown();
        }
    }

    /**
     * Handles event 223, with the same combined-id construction as handleShareInvited.
     */
    private void handleStopShareApply(ConfControlBean controlBean) {
        if (controllerListener == null) {
            return;
        }
        String combinedId = CombinedIdUtil.combineIds(controlBean.getUserId(), controlBean.getDeviceId());
        controllerListener.onStopShareApply(combinedId);
    }

    /**
     * Handles event 209. If the released chairman is the local user, self drops to role 0. The
     * stored chairman id is cleared to an empty string, and the listener gets the released id.
     */
    private void handleReleaseChairman(ConfControlBean confControlBean) {
        InConferenceInfo confInfo = confControlBean.getConference();
        if (confInfo != null) {
            String combinedId = CombinedIdUtil.combineIds(confInfo.getChairmanUserId(), confInfo.getChairmanDeviceId());
            if (confUserManager != null) {
                if (TextUtils.equals(confUserManager.getSelfCombinedId(), combinedId)) {
                    confUserManager.getSelfInfo().setRole(0);
                }
            }
            if (confStateInfo != null) {
                confStateInfo.setChairmanCombinedId("");
            }
            if (controllerListener != null) {
                controllerListener.onReleaseChairman(combinedId);
            }
        } else {
            Logger.e("ConfControllerImpl", "confInfo in confControlBean is null");
        }
    }

    /**
     * Handles event 225. Incoming users are compared with the current waiting-room list by plain
     * user id, not combined id, so a known user on a new device is not added again. Each new user
     * is created with the id, the nickname and a third constructor argument of 0. It takes an
     * optional head image from the extensions map and is then merged with the rest of the message
     * data. The manager and listener are updated only when at least one user is new.
     */
    private void handleUsersJoinWaitingRoom(ConfControlBean confControlBean) {
        if (controllerListener == null) {
            return;
        }
        List<ConfUserInfo> addList = new ArrayList<>();
        List<String> userIdList = new ArrayList<>();
        List<ConfUserInfo> waitingRoomUsers = confUserManager.getWaitingRoomUsers();
        for (ConfUserInfo confUserInfo : waitingRoomUsers) {
            userIdList.add(confUserInfo.getUserId());
        }
        for (AttendeeInfo userInfo : confControlBean.getUsers()) {
            if (!userIdList.contains(userInfo.getUserId())) {
                ConfUserInfo confUserInfo =
                        new ConfUserInfo(userInfo.getUserId(), userInfo.getNickname(), 0);
                if (userInfo.getExtensions() != null) {
                    String headImg = userInfo.getExtensions().get("head_imd");
                    if (!TextUtils.isEmpty(headImg)) {
                        confUserInfo.setHeadImg(headImg);
                    }
                }
                confUserInfo.mergeControlUser(userInfo);
                addList.add(confUserInfo);
            }
        }
        if (!CollectionUtil.isEmpty(addList)) {
            confUserManager.addWaitingRoomUsers(addList);
            controllerListener.onUserJoinWaitingRoom(addList);
        } else {
            Logger.d("ConfControllerImpl", "do not need add user list");
        }
    }

    private void handleEmptyEvent(ConfControlBean confControlBean) {
    }

    /**
     * Sends the camera request and reports its result with the requested flag through
     * onOperOpenCamera. Local camera state is not changed here.
     */
    public int updateCamera(final boolean enableCamera) {
        if (confSession == null) {
            return 4;
        }
        Logger.i("ConfControllerImpl", "updateCamera, enableCamera =" + enableCamera);
        confSession.setMicMuted(enableCamera, new CtrlResultListener<BaseCtrlRsp>() {
            @Override
            public void onSuccess(BaseCtrlRsp baseCtrlRsp) {
                if (controllerListener != null) {
                    controllerListener.onOperOpenCamera(baseCtrlRsp.getCode(), enableCamera);
                }
            }

            @Override
            public void onFailure(ApiException2 exception) {
                if (controllerListener != null) {
                    controllerListener.onOperOpenCamera(exception.getCode(), enableCamera);
                }
            }
        });
        return 0;
    }

    /**
     * Must be set before role-switch events carrying a media provider token arrive, or those
     * events are merged per user instead.
     */
    public void setMediaRoleHandler(MediaRoleHandler mediaRoleHandler) {
        this.mediaRoleHandler = mediaRoleHandler;
    }

    /**
     * Without it, role-switch events update user records silently.
     */
    public void setUserRoleSynchronizer(UserRoleManager userRoleSynchronizer) {
        this.userRoleSynchronizer = userRoleSynchronizer;
    }

    /**
     * Forwards the session's result to the caller's callback. With no session, it returns without
     * ever calling the callback, unlike queryAttendees.
     */
    public void querySharingAnnotationDoc(final CtrlResultListener<QuerySharingAnnotationDocRsp> callback) {
        if (confSession == null) {
            Logger.d("ConfControllerImpl", "mConfSession is null or mConfRequest2 is null.");
            return;
        }

        confSession.queryShareAnnotationDoc(new CtrlResultListener<QuerySharingAnnotationDocRsp>() {
            @Override
            public void onSuccess(QuerySharingAnnotationDocRsp resp) {
                if (callback != null) {
                    callback.onSuccess(resp);
                }
            }

            @Override
            public void onFailure(ApiException2 exception) {
                if (callback != null) {
                    callback.onFailure(exception);
                }
            }
        });
    }

    /**
     * 设置控制监听事件
     *
     * @param controllerListener 监听
     */
    public void setControllerListener(ConfControllerListener controllerListener) {
        this.controllerListener = controllerListener;
    }

    /**
     * Needed only for event 117.
     */
    public void setConferenceListener(ConferenceListener listener) {
        this.conferenceListener = listener;
    }

    /**
     * Entry point for incoming control messages; all validation and routing happen in
     * dispatchImEvent.
     */
    public void handleConfBean(final ConfControlBean confControlBean) {
        dispatchImEvent(confControlBean);
    }

    /**
     * Pages through attendees from nextUri, asking for needCount entries, and passes the session's
     * response to the callback unchanged. With no session, the callback gets onFailure with code 4
     * at once, so callers always hear back.
     */
    public void queryAttendees(String nextUri, int needCount, final CtrlResultListener<QueryUserListRsp> callback) {
        if (confSession == null) {
            Logger.d("ConfControllerImpl", "mConfSession is null or mConfRequest2 is null.");
            if (callback != null) {
                callback.onFailure(new ApiException2(4, ""));
            }
            return;
        }
        Logger.d("ConfControllerImpl", "queryAttendeesList");
        confSession.queryUserList(nextUri, needCount, new CtrlResultListener<QueryUserListRsp>() {
            @Override
            public void onSuccess(QueryUserListRsp resp) {
                if (callback != null) {
                    callback.onSuccess(resp);
                }
            }

            @Override
            public void onFailure(ApiException2 exception) {
                if (callback != null) {
                    callback.onFailure(exception);
                }
            }
        });
    }

    /**
     * Privilege means the local user is chairman; most host operations return 3 without it, and
     * incoming lock-screen and camera events are handled differently for the chairman.
     */
    boolean hasPrivilege() {
        return confUserManager.isSelfChairman();
    }

    /**
     * Normalises the id through checkUserId before the session and privilege checks. It then
     * splits the combined id into user and device for the request, and reports the result through
     * onOperShareBaseRsp. There is no membership check, so an unknown id is still sent.
     */
    @Override
    public int agreeShareApply(String confUserId) {
        // 检查userId是否正确及过滤
        final String comUserId = confUserManager.checkUserId(confUserId);
        if (confSession == null) {
            return 4;
        }
        if (!hasPrivilege()) {
            return 3;
        }

        confSession.stopUserScreenShare(CombinedIdUtil.getUserIdFromCombinedId(comUserId),
                CombinedIdUtil.getDeviceIdFromCombinedId(comUserId), new CtrlResultListener<ScreenShareBaseRsp>() {
                    @Override
                    public void onSuccess(final ScreenShareBaseRsp resp) {
                        if (controllerListener != null) {
                            controllerListener.onOperShareBaseRsp(resp.getCode());
                        }
                    }

                    @Override
                    public void onFailure(final ApiException2 exception) {
                        if (controllerListener != null) {
                            controllerListener.onOperShareBaseRsp(exception.getCode());
                        }
                    }
                });
        return 0;
    }

    /**
     * Needs no chairman privilege. On any successful response, the local share flag takes the
     * requested value, whatever the response code. The listener gets the server's allShare value;
     * on failure it gets 0.
     */
    @Override
    public int allShare(final boolean enable) {
        if (confSession == null) {
            return 4;
        }
        confSession.setAllShare(enable, new CtrlResultListener<AllShareRsp>() {
            @Override
            public void onSuccess(AllShareRsp resp) {
                if (confStateInfo != null) {
                    confStateInfo.setOpenShare(enable);
                }
                if (controllerListener != null) {
                    controllerListener.onOperAllShare(resp.getCode(), resp.getAllShare());
                }
            }

            @Override
            public void onFailure(ApiException2 exception) {
                if (controllerListener != null) {
                    controllerListener.onOperAllShare(exception.getCode(), 0);
                }
            }
        });
        return 0;
    }

    /**
     * On a successful response, the allow-open-camera flag is set whatever the code. The listener
     * gets an empty user id, because the change applies to everyone.
     */
    @Override
    public int allowAllOpenCamera() {
        if (confSession == null) {
            return 4;
        }
        if (!hasPrivilege()) {
            return 3;
        }
        confSession.setScreenLock(true, new CtrlResultListener<BaseCtrlRsp>() {
            @Override
            public void onSuccess(BaseCtrlRsp resp) {
                if (confStateInfo != null) {
                    confStateInfo.setAllowOpenCamera(true);
                }
                if (controllerListener != null) {
                    controllerListener.onOperAllowUserCamera(resp.getCode(), true, "");
                }
            }

            @Override
            public void onFailure(ApiException2 exception) {
                if (controllerListener != null) {
                    controllerListener.onOperAllowUserCamera(exception.getCode(), true, "");
                }
            }
        });
        return 0;
    }

    /**
     * Unlike the camera variant, the local flag changes only on code 0.
     */
    @Override
    public int allowAllOpenMic() {
        if (confSession == null) {
            return 4;
        }
        if (!hasPrivilege()) {
            return 3;
        }
        confSession.setWhiteboardEnabled(true, new CtrlResultListener<BaseCtrlRsp>() {
            @Override
            public void onSuccess(BaseCtrlRsp resp) {
                if (confStateInfo != null && resp.getCode() == 0) {
                    confStateInfo.setAllowOpenMic(true);
                }
                if (controllerListener != null) {
                    controllerListener.onOperAllowOpenMic(resp.getCode(), true);
                }
            }

            @Override
            public void onFailure(ApiException2 exception) {
                if (controllerListener != null) {
                    controllerListener.onOperAllowOpenMic(exception.getCode(), true);
                }
            }
        });
        return 0;
    }

    @Override
    public int applyChairman(String confUserId) {
        // The id must be digits only; the pattern also accepts an empty string.
        if (!Pattern.matches("^[0-9]*$", confUserId)) {
            return 1;
        }
        if (confSession == null) {
            return 4;
        }
        Logger.i("ConfControllerImpl", "applyChairman");
        confSession.applyChairman(confUserId, new CtrlResultListener<ApplyChairmanRsp>() {
            @Override
            public void onSuccess(ApplyChairmanRsp resp) {
                if (controllerListener != null) {
                    controllerListener.onOperApplyChairman(resp.getCode(), resp.getMediaState());
                }
                // The listener is called before the local role and media state change, so during
                // that callback the self record still shows the old role.
                updateSelfRoleAndMediaState(resp.getCode(), resp.getMediaState());
            }

            @Override
            public void onFailure(ApiException2 exception) {
                if (controllerListener != null) {
                    // A failed request reports media state 0.
                    controllerListener.onOperApplyChairman(exception.getCode(), 0);
                }
            }
        });
        return 0;
    }

    /**
     * Requires chairman privilege and reports only a result code through onOperShareBaseRsp.
     */
    @Override
    public int applyScreenShare() {
        if (confSession == null) {
            return 4;
        }
        if (!hasPrivilege()) {
            return 3;
        }
        confSession.queryScreenShareStatus(new CtrlResultListener<ScreenShareBaseRsp>() {
            @Override
            public void onSuccess(final ScreenShareBaseRsp resp) {
                if (controllerListener != null) {
                    controllerListener.onOperShareBaseRsp(resp.getCode());
                }
            }

            @Override
            public void onFailure(final ApiException2 exception) {
                if (controllerListener != null) {
                    controllerListener.onOperShareBaseRsp(exception.getCode());
                }
            }
        });
        return 0;
    }

    /**
     * Reports the server result with the requested flag through onOperMuteVoice; local mic state
     * is not changed here.
     */
    public int updateMic(final boolean enableMic) {
        if (confSession == null) {
            return 4;
        }
        Logger.i("ConfControllerImpl", "updateMic, enableMic =" + enableMic);
        confSession.setAudioEnabled(enableMic, new CtrlResultListener<BaseCtrlRsp>() {
            @Override
            public void onSuccess(BaseCtrlRsp baseCtrlRsp) {
                if (controllerListener != null) {
                    controllerListener.onOperMuteVoice(baseCtrlRsp.getCode(), enableMic);
                }
            }

            @Override
            public void onFailure(ApiException2 exception) {
                if (controllerListener != null) {
                    controllerListener.onOperMuteVoice(exception.getCode(), enableMic);
                }
            }
        });

        return 0;
    }

    @Override
    public int broadcastUserVideo(String userId, final boolean broadcast) {
        // The id is normalised before any check, and the normalised form is what the listener gets
        // back.
        final String userId2 = confUserManager.checkUserId(userId);// 检查userId是否正确及过滤
        if (confSession == null) {
            return 4;
        }
        if (!hasPrivilege()) {
            return 3;
        }
        // 10 is returned when the normalised id is not a current participant, before anything is
        // sent.
        if (!confUserManager.containsUser(userId2)) {
            return 10;
        }
        confSession.setUserMuted(CombinedIdUtil.getUserIdFromCombinedId(userId2),
                CombinedIdUtil.getDeviceIdFromCombinedId(userId2), broadcast, new CtrlResultListener<BaseCtrlRsp>() {
                    @Override
                    public void onSuccess(BaseCtrlRsp resp) {
                        if (controllerListener != null) {
                            controllerListener.onOperBroadcastUserVideo(resp.getCode(), broadcast, userId2);
                        }
                    }

                    @Override
                    public void onFailure(ApiException2 exception) {
                        if (controllerListener != null) {
                            controllerListener.onOperBroadcastUserVideo(exception.getCode(), broadcast, userId2);
                        }
                    }
                });
        return 0;
    }

    /**
     * Marks the conference camera-muted on any successful response. It reports an empty user id
     * and null user info, because the request targets everyone.
     */
    @Override
    public int closeAllRemoteCamera() {
        if (confSession == null) {
            return 4;
        }
        if (!hasPrivilege()) {
            return 3;
        }
        confSession.setChatEnabled(false, new CtrlResultListener<BaseCtrlRsp>() {
            @Override
            public void onSuccess(BaseCtrlRsp resp) {
                if (confStateInfo != null) {
                    confStateInfo.setConfCameraMute(true);
                }
                if (controllerListener != null) {
                    controllerListener.onOperOpenUserCamera(resp.getCode(), false, "", null);
                }
            }

            @Override
            public void onFailure(ApiException2 exception) {
                if (controllerListener != null) {
                    controllerListener.onOperOpenUserCamera(exception.getCode(), false, "", null);
                }
            }
        });
        return 0;
    }

    /**
     * The user info passed to the listener is looked up when the callback runs, so it reflects the
     * record at that time and may be null if the user has left.
     */
    @Override
    public int closeCamera(String confUserId) {
        // 检查userId是否正确及过滤
        final String userId = confUserManager.checkUserId(confUserId);
        if (confSession == null) {
            return 4;
        }
        if (!hasPrivilege()) {
            return 3;
        }
        if (!confUserManager.containsUser(userId)) {
            return 10;
        }
        confSession.setUserCamera(CombinedIdUtil.getUserIdFromCombinedId(userId),
                CombinedIdUtil.getDeviceIdFromCombinedId(userId), false, new CtrlResultListener<BaseCtrlRsp>() {
                    @Override
                    public void onSuccess(BaseCtrlRsp resp) {
                        if (controllerListener != null) {
                            controllerListener.onOperOpenUserCamera(resp.getCode(), false, userId,
                                    confUserManager.getUserInfo(userId));
                        }
                    }

                    @Override
                    public void onFailure(ApiException2 exception) {
                        if (controllerListener != null) {
                            controllerListener.onOperOpenUserCamera(exception.getCode(), false, userId,
                                    confUserManager.getUserInfo(userId));
                        }
                    }
                });
        return 0;
    }

    /**
     * Sends 0 with the single role 2. On any successful response, the stored waiting-room state
     * becomes 0 before the listener is told.
     */
    @Override
    public int closePreparationMode() {
        if (confSession == null) {
            Logger.e("ConfControllerImpl", "closePreparationMode, conf session is null");
            return 4;
        }

        if (!hasPrivilege()) {
            Logger.i("ConfControllerImpl", "closePreparationMode, no privilege");
            return 3;
        }

        confSession.modifyUserRoles(0,
                Collections.singletonList(2), new CtrlResultListener<BaseCtrlRsp>() {
                    @Override
                    public void onSuccess(BaseCtrlRsp baseCtrlRsp) {
                        Logger.i("ConfControllerImpl", "closePreparationMode onResponse, code: " + baseCtrlRsp.getCode());
                        confStateInfo.setWaitingRoomState(0);
                        if (controllerListener != null) {
                            controllerListener.onOperClosePreparationMode(baseCtrlRsp.getCode());
                        }
                    }

                    @Override
                    public void onFailure(ApiException2 exception) {
                        Logger.i("ConfControllerImpl", "closePreparationMode onFail, code: " + exception.getCode());
                        if (controllerListener != null) {
                            controllerListener.onOperClosePreparationMode(exception.getCode());
                        }
                    }
                });
        return 0;
    }

    /**
     * Uses the combined id as given, without checkUserId. It sends the user's current media role
     * with target role 0 for an attendee and 2 otherwise. On success, the local record takes that
     * role whatever the response code.
     */
    @Override
    public int convertAudienceRole(final String combinedId, final boolean isAttendee) {
        if (confSession == null) {
            Logger.e("ConfControllerImpl", "convertAudienceRole, conf session is null");
            return 4;
        }

        if (!hasPrivilege()) {
            Logger.w("ConfControllerImpl", "convertAudienceRole, no privilege");
            return 3;
        }

        ConfUserInfo user = confUserManager.getUserByCombinedId(combinedId);
        if (user == null) {
            Logger.w("ConfControllerImpl", "convertAudienceRole, user not exist");
            return 10;
        }

        confSession.setVideoRegion(CombinedIdUtil.getUserIdFromCombinedId(combinedId),
                CombinedIdUtil.getDeviceIdFromCombinedId(combinedId), user.getMediaRole(),
                isAttendee ? 0 : 2,
                new CtrlResultListener<BaseCtrlRsp>() {
                    @Override
                    public void onSuccess(BaseCtrlRsp baseCtrlRsp) {
                        Logger.i("ConfControllerImpl", "convertAudienceRole onResponse, code: " + baseCtrlRsp.getCode());
                        confUserManager.getUserInfo(combinedId)
                                .setRole(isAttendee ? 0 : 2);
                        if (controllerListener != null) {
                            controllerListener.onOperConvertAudienceRole(baseCtrlRsp.getCode(), combinedId);
                        }
                    }

                    @Override
                    public void onFailure(ApiException2 exception) {
                        Logger.w("ConfControllerImpl", "convertAudienceRole onFail, code: " + exception.getCode());
                        if (controllerListener != null) {
                            controllerListener.onOperConvertAudienceRole(exception.getCode(), combinedId);
                        }
                    }
                });
        return 0;
    }

    /**
     * Same flow as closeCamera with the enable flag set to true.
     */
    @Override
    public int inviteOpenCamera(String confUserId) {
        // 检查userId是否正确及过滤
        final String userId = confUserManager.checkUserId(confUserId);
        if (confSession == null) {
            return 4;
        }
        if (!hasPrivilege()) {
            return 3;
        }
        if (!confUserManager.containsUser(userId)) {
            return 10;
        }
        confSession.setUserCamera(CombinedIdUtil.getUserIdFromCombinedId(userId),
                CombinedIdUtil.getDeviceIdFromCombinedId(userId), true, new CtrlResultListener<BaseCtrlRsp>() {
                    @Override
                    public void onSuccess(BaseCtrlRsp resp) {
                        if (controllerListener != null) {
                            controllerListener.onOperOpenUserCamera(resp.getCode(), true, userId,
                                    confUserManager.getUserInfo(userId));
                        }
                    }

                    @Override
                    public void onFailure(ApiException2 exception) {
                        if (controllerListener != null) {
                            controllerListener.onOperOpenUserCamera(exception.getCode(), true, userId,
                                    confUserManager.getUserInfo(userId));
                        }
                    }
                });
        return 0;
    }

    /**
     * Converts the users to participants with UserInfoUtil before sending. It needs no privilege
     * and echoes the caller's original list to the listener.
     */
    @Override
    public int inviteParticipant(final List<ConfUserInfo> userList) {
        if (confSession == null) {
            return 4;
        }
        List<Participant> removeList = UserInfoUtil.toParticipants(userList);
        confSession.removeParticipants(removeList, new CtrlResultListener<BaseCtrlRsp>() {
            @Override
            public void onSuccess(BaseCtrlRsp resp) {
                if (controllerListener != null) {
                    controllerListener.onOperInviteParticipant(resp.getCode(), userList);
                }
            }

            @Override
            public void onFailure(ApiException2 exception) {
                if (controllerListener != null) {
                    controllerListener.onOperInviteParticipant(exception.getCode(), userList);
                }
            }
        });
        return 0;
    }

    /**
     * Requires privilege and a known user, and reports the result code through onOperShareBaseRsp.
     */
    @Override
    public int inviteShare(String confUserId) {
        final String userId = confUserManager.checkUserId(confUserId); // 检查userId是否正确及过滤
        if (confSession == null) {
            return 4;
        }
        if (!hasPrivilege()) {
            return 3;
        }
        if (!confUserManager.containsUser(userId)) {
            return 10;
        }

        confSession.startScreenShare(CombinedIdUtil.getUserIdFromCombinedId(userId),
                CombinedIdUtil.getDeviceIdFromCombinedId(userId), new CtrlResultListener<ScreenShareBaseRsp>() {
                    @Override
                    public void onSuccess(final ScreenShareBaseRsp resp) {
                        if (controllerListener != null) {
                            controllerListener.onOperShareBaseRsp(resp.getCode());
                        }
                    }

                    @Override
                    public void onFailure(final ApiException2 exception) {
                        if (controllerListener != null) {
                            controllerListener.onOperShareBaseRsp(exception.getCode());
                        }
                    }
                });

        return 0;
    }

    /**
     * Uses the id as given, with no normalisation or membership check, and reports mute=false with
     * the user's record looked up at callback time.
     */
    @Override
    public int inviteUnmute(String userId) {
        if (confSession == null) {
            return 4;
        }
        if (!hasPrivilege()) {
            return 3;
        }
        confSession.setUserSpeaker(CombinedIdUtil.getUserIdFromCombinedId(userId),
                CombinedIdUtil.getDeviceIdFromCombinedId(userId), true, new CtrlResultListener<BaseCtrlRsp>() {
                    @Override
                    public void onSuccess(BaseCtrlRsp resp) {
                        if (controllerListener != null) {
                            controllerListener.onOperMute(resp.getCode(), false, confUserManager.getUserInfo(userId));
                        }
                    }

                    @Override
                    public void onFailure(ApiException2 exception) {
                        if (controllerListener != null) {
                            controllerListener.onOperMute(exception.getCode(), false, confUserManager.getUserInfo(userId));
                        }
                    }
                });

        return 0;
    }

    /**
     * Accepts an id known either exactly (containsUser) or through hasUserContaining, so a partial
     * match is enough to send the request.
     */
    @Override
    public int kickoffParticipant(final String confUserId) {
        if (confSession == null) {
            return 4;
        }
        if (!hasPrivilege()) {
            return 3;
        }
        if (!confUserManager.containsUser(confUserId) && !confUserManager.hasUserContaining(confUserId)) {
            return 10;
        }
        confSession.renameUser(CombinedIdUtil.getUserIdFromCombinedId(confUserId),
                CombinedIdUtil.getDeviceIdFromCombinedId(confUserId), new CtrlResultListener<BaseCtrlRsp>() {
                    @Override
                    public void onSuccess(BaseCtrlRsp resp) {
                        if (controllerListener != null) {
                            controllerListener.onOperKickoffParticipant(resp.getCode(), confUserId);
                        }
                    }

                    @Override
                    public void onFailure(ApiException2 exception) {
                        if (controllerListener != null) {
                            controllerListener.onOperKickoffParticipant(exception.getCode(), confUserId);
                        }
                    }
                });
        return 0;
    }

    /**
     * On a successful response, the listener gets the code and the lock flags are set to the
     * requested value whatever the code. Failure leaves local lock state untouched.
     */
    @Override
    public int lockConf(final boolean lock) {
        if (confSession == null) {
            return 4;
        }
        if (!hasPrivilege()) {
            return 3;
        }
        confSession.setLocked(lock, new CtrlResultListener<BaseCtrlRsp>() {
            @Override
            public void onSuccess(BaseCtrlRsp resp) {
                if (controllerListener != null) {
                    controllerListener.onOperLockConference(resp.getCode(), lock);
                    updateLockState(lock);
                }
            }

            @Override
            public void onFailure(ApiException2 exception) {
                if (controllerListener != null) {
                    controllerListener.onOperLockConference(exception.getCode(), lock);
                }
            }
        });
        return 0;
    }

    /**
     * Mirror of inviteUnmute with the speaker flag false, reported to the listener as mute=true.
     */
    @Override
    public int mute(String userId) {
        if (confSession == null) {
            return 4;
        }
        if (!hasPrivilege()) {
            return 3;
        }
        confSession.setUserSpeaker(CombinedIdUtil.getUserIdFromCombinedId(userId),
                CombinedIdUtil.getDeviceIdFromCombinedId(userId), false, new CtrlResultListener<BaseCtrlRsp>() {
                    @Override
                    public void onSuccess(BaseCtrlRsp resp) {
                        if (controllerListener != null) {
                            controllerListener.onOperMute(resp.getCode(), true, confUserManager.getUserInfo(userId));
                        }
                    }

                    @Override
                    public void onFailure(ApiException2 exception) {
                        if (controllerListener != null) {
                            controllerListener.onOperMute(exception.getCode(), true, confUserManager.getUserInfo(userId));
                        }
                    }
                });
        return 0;
    }

    /**
     * The conference mic-mute flag is set only on code 0, but the listener hears every response.
     */
    @Override
    public int muteAll() {
        if (confSession == null) {
            return 4;
        }
        if (!hasPrivilege()) {
            return 3;
        }
        confSession.setCameraMuted(false, new CtrlResultListener<BaseCtrlRsp>() {
            @Override
            public void onSuccess(BaseCtrlRsp resp) {
                if (confStateInfo != null && resp.getCode() == 0) {
                    confStateInfo.setConfMicMute(true);
                }
                if (controllerListener != null) {
                    controllerListener.onOperMuteAll(resp.getCode(), true);
                }
            }

            @Override
            public void onFailure(ApiException2 exception) {
                if (controllerListener != null) {
                    controllerListener.onOperMuteAll(exception.getCode(), true);
                }
            }
        });
        return 0;
    }

    /**
     * Outgoing counterpart of handleAppData: when media data encryption is on, the payload is
     * AES-encrypted with the negotiated key for the current region. Without a key it is sent as
     * plain text after an error log. The send result is only logged, so callers get no callback.
     */
    @Override
    public int notifyAppData(String data, List<ConfUserInfo> userInfoList) {
        if (confSession == null) {
            return 4;
        }
        if (confParams != null) {
            ConfMediaParam mediaParam = confParams.mediaParam;
            if (mediaParam != null && mediaParam.mediaDataEncrypt) {
                NegotiateKey negotiateKey =
                        C2CKeyPairUtil.getInstance().getNegotiateKey(MediaDataWrapper.getInstance().getRegion());
                if (negotiateKey != null) {
                    data = EncryptUtilAM.aesEncrypt(negotiateKey.getNegotiateKeyStr(), data);
                } else {
                    Logger.e("ConfControllerImpl", "notifyAppData, negotiateKey is null ");
                }
            }
        }
        confSession.notifyAppData(data, userInfoList, new CtrlResultListener<NotifyAppDataRsp>() {
            @Override
            public void onSuccess(NotifyAppDataRsp notifyAppDataRsp) {
                Logger.d("ConfControllerImpl", "NotifyAppDataRsp success");
            }

            @Override
            public void onFailure(ApiException2 exception) {
                Logger.d("ConfControllerImpl", "NotifyAppDataRsp wsException:" + exception.getCode());
            }
        });
        return 0;
    }

    /**
     * Rejects names longer than 128 characters with 1. Otherwise it defers to updateNickname with
     * isInited false, which skips the immediate 0 report and the local name change.
     */
    @Override
    public int notifyNicknameChange(String nickName) {
        if (nickName.length() > 128) {
            return 1;
        }
        return updateNickname(nickName, false);
    }

    /**
     * Inverse of closeAllRemoteCamera: clears the conference camera-mute flag on any successful
     * response.
     */
    @Override
    public int openAllRemoteCamera() {
        if (confSession == null) {
            return 4;
        }
        if (!hasPrivilege()) {
            return 3;
        }
        confSession.setChatEnabled(true, new CtrlResultListener<BaseCtrlRsp>() {
            @Override
            public void onSuccess(BaseCtrlRsp resp) {
                if (confStateInfo != null) {
                    confStateInfo.setConfCameraMute(false);
                }
                if (controllerListener != null) {
                    controllerListener.onOperOpenUserCamera(resp.getCode(), true, "", null);
                }
            }

            @Override
            public void onFailure(ApiException2 exception) {
                if (controllerListener != null) {
                    controllerListener.onOperOpenUserCamera(exception.getCode(), true, "", null);
                }
            }
        });
        return 0;
    }

    /**
     * Sends both flags in one request and reports them back. This overload leaves confStateInfo
     * unchanged.
     */
    @Override
    public int openAllRemoteCamera(final boolean enableCamera, final boolean enableMic) {
        if (confSession == null) {
            return 4;
        }
        if (!hasPrivilege()) {
            return 3;
        }
        confSession.setMuteAll(enableCamera, enableMic, new CtrlResultListener<BaseCtrlRsp>() {
            @Override
            public void onSuccess(BaseCtrlRsp resp) {
                if (controllerListener != null) {
                    controllerListener.onOperOpenUserCamera(resp.getCode(), enableCamera, enableMic, "");
                }
            }

            @Override
            public void onFailure(ApiException2 exception) {
                if (controllerListener != null) {
                    controllerListener.onOperOpenUserCamera(exception.getCode(), enableCamera, enableMic, "");
                }
            }
        });
        return 0;
    }

    /**
     * On any successful response, conference-wide camera state in confStateInfo is rewritten from
     * the two requested flags before the listener hears the result.
     */
    @Override
    public int openRemoteCamera(String confUserId, final boolean enableCamera, final boolean enableMic) {
        // 检查userId是否正确及过滤
        final String userId = confUserManager.checkUserId(confUserId);
        if (confSession == null) {
            return 4;
        }
        if (!hasPrivilege()) {
            return 3;
        }
        if (!confUserManager.containsUser(userId)) {
            return 10;
        }
        confSession.setUserPermission(CombinedIdUtil.getUserIdFromCombinedId(userId),
                CombinedIdUtil.getDeviceIdFromCombinedId(userId), enableCamera, enableMic,
                new CtrlResultListener<BaseCtrlRsp>() {
                    @Override
                    public void onSuccess(BaseCtrlRsp resp) {
                        if (confStateInfo != null) {
                            confStateInfo.setConfCameraMute(!enableCamera);
                            confStateInfo.setAllowOpenCamera(enableMic);
                        }
                        if (controllerListener != null) {
                            controllerListener.onOperOpenUserCamera(resp.getCode(), enableCamera, enableMic, userId);
                        }
                    }

                    @Override
                    public void onFailure(ApiException2 exception) {
                        if (controllerListener != null) {
                            controllerListener.onOperOpenUserCamera(exception.getCode(), enableCamera, enableMic, userId);
                        }
                    }
                });
        return 0;
    }

    /**
     * Mirror of allowAllOpenCamera that clears the allow-open-camera flag on any successful
     * response.
     */
    @Override
    public int prohibitAllOpenCamera() {
        if (confSession == null) {
            return 4;
        }
        if (!hasPrivilege()) {
            return 3;
        }
        confSession.setScreenLock(false, new CtrlResultListener<BaseCtrlRsp>() {
            @Override
            public void onSuccess(BaseCtrlRsp resp) {
                if (confStateInfo != null) {
                    confStateInfo.setAllowOpenCamera(false);
                }
                if (controllerListener != null) {
                    controllerListener.onOperAllowUserCamera(resp.getCode(), false, "");
                }
            }

            @Override
            public void onFailure(ApiException2 exception) {
                if (controllerListener != null) {
                    controllerListener.onOperAllowUserCamera(exception.getCode(), false, "");
                }
            }
        });
        return 0;
    }

    /**
     * Mirror of allowAllOpenMic; the flag is cleared only on code 0.
     */
    @Override
    public int prohibitAllOpenMic() {
        if (confSession == null) {
            return 4;
        }
        if (!hasPrivilege()) {
            return 3;
        }
        confSession.setWhiteboardEnabled(false, new CtrlResultListener<BaseCtrlRsp>() {
            @Override
            public void onSuccess(BaseCtrlRsp resp) {
                if (confStateInfo != null && resp.getCode() == 0) {
                    confStateInfo.setAllowOpenMic(false);
                }
                if (controllerListener != null) {
                    controllerListener.onOperAllowOpenMic(resp.getCode(), false);
                }
            }

            @Override
            public void onFailure(ApiException2 exception) {
                if (controllerListener != null) {
                    controllerListener.onOperAllowOpenMic(exception.getCode(), false);
                }
            }
        });
        return 0;
    }

    /**
     * Converts the returned users to ConfUserInfo for the listener. On failure it sends an empty
     * list rather than null, so the listener can iterate without a check.
     */
    @Override
    public int queryUsersInWaitRoom() {
        if (confSession == null) {
            return 4;
        }
        if (!hasPrivilege()) {
            return 3;
        }
        confSession.queryWaitingUserList(new CtrlResultListener<QueryWaitingUserListRsp>() {
            @Override
            public void onSuccess(QueryWaitingUserListRsp queryWaitingUserListRsp) {
                if (controllerListener != null) {
                    controllerListener.onQueryWaitingUserList(queryWaitingUserListRsp.getCode(),
                            UserInfoUtil.toConfUserInfos(queryWaitingUserListRsp.getUserList()));
                }
            }

            @Override
            public void onFailure(ApiException2 exception) {
                if (controllerListener != null) {
                    controllerListener.onQueryWaitingUserList(exception.getCode(), Collections.<ConfUserInfo>emptyList());
                }
            }
        });
        return 0;
    }

    /**
     * The listener is called first, then the local raised-hand flag is stored on code 0.
     */
    @Override
    public int raiseHand(final boolean hand) {
        if (confSession == null) {
            return 4;
        }
        Logger.i("ConfControllerImpl", "raiseHand, hand =" + hand);
        confSession.setHandRaised(hand, new CtrlResultListener<BaseCtrlRsp>() {
            @Override
            public void onSuccess(BaseCtrlRsp baseCtrlRsp) {
                if (controllerListener != null) {
                    controllerListener.onOperRaiseHand(baseCtrlRsp.getCode(), hand);
                }
                updateSelfRaiseHand(baseCtrlRsp.getCode(), hand);
            }

            @Override
            public void onFailure(ApiException2 exception) {
                if (controllerListener != null) {
                    controllerListener.onOperRaiseHand(exception.getCode(), hand);
                }
            }
        });
        return 0;
    }

    /**
     * On success, the listener hears first and the local user then drops to role 0 if the code is
     * 0.
     */
    @Override
    public int releaseChairman() {
        if (confSession == null) {
            return 4;
        }
        if (!hasPrivilege()) {
            return 3;
        }
        Logger.i("ConfControllerImpl", "releaseChairman");
        confSession.endConference(new CtrlResultListener<BaseCtrlRsp>() {
            @Override
            public void onSuccess(BaseCtrlRsp resp) {
                if (controllerListener != null) {
                    controllerListener.onOperReleaseChairman(resp.getCode());
                }
                updateSelfRole(resp.getCode());
            }

            @Override
            public void onFailure(ApiException2 exception) {
                if (controllerListener != null) {
                    controllerListener.onOperReleaseChairman(exception.getCode());
                }
            }
        });
        return 0;
    }

    @Override
    public int replyWaitingUsers(final List<ConfUserInfo> userInfos, final int role) {
        // Only roles 0 and 1 are accepted, and this is checked before the session, so a bad role
        // returns 1 even without a session.
        switch (role) {
            case 0:
                break;

            case 1:
                break;

            default:
                return 1;
        }
        if (confSession == null) {
            return 4;
        }
        if (!hasPrivilege()) {
            return 3;
        }
        List<Participant> participants = UserInfoUtil.toParticipants(userInfos);
        // The same list the caller passed is echoed to the listener, whatever the outcome.
        confSession.setParticipantsRole(participants, role, new CtrlResultListener<BaseCtrlRsp>() {
            @Override
            public void onSuccess(BaseCtrlRsp resp) {
                if (controllerListener != null) {
                    controllerListener.onReplyWaitingUsers(resp.getCode(), userInfos);
                }
            }

            @Override
            public void onFailure(ApiException2 exception) {
                if (controllerListener != null) {
                    controllerListener.onReplyWaitingUsers(exception.getCode(), userInfos);
                }
            }
        });
        return 0;
    }

    @Override
    public int setAttendeeMediaRight(String uid, final int newMediaState) {
        Logger.i("ConfControllerImpl",
                "setAttendeeMediaRight, user: " + StringUtils2.maskSecret(uid) + " newMediaState: " + newMediaState);
        final String userId = confUserManager.checkUserId(uid);
        // Media state must be 0 or 1; anything else returns 1 before the session and privilege
        // checks.
        switch (newMediaState) {
            case 0:
                break;

            case 1:
                break;

            default:
                Logger.w("ConfControllerImpl", "setAttendeeMediaRight, invalid param");
                return 1;
        }
        if (confSession == null) {
            Logger.e("ConfControllerImpl", "setAttendeeMediaRight, conf session is null");
            return 4;
        }
        if (!hasPrivilege()) {
            Logger.w("ConfControllerImpl", "setAttendeeMediaRight, no privilege");
            return 3;
        }
        if (!confUserManager.containsUser(userId)) {
            Logger.w("ConfControllerImpl", "setAttendeeMediaRight, user not exist");
            return 10;
        }
        confSession.setUserRole(CombinedIdUtil.getUserIdFromCombinedId(userId),
                CombinedIdUtil.getDeviceIdFromCombinedId(userId), newMediaState, new CtrlResultListener<BaseCtrlRsp>() {
                    @Override
                    public void onSuccess(BaseCtrlRsp baseCtrlRsp) {
                        Logger.i("ConfControllerImpl", "setRemoteMedia onResponse, code: " + baseCtrlRsp.getCode());
                        if (controllerListener != null) {
                            controllerListener.onOperSetAttendeeMediaRight(baseCtrlRsp.getCode(), userId,
                                    newMediaState);
                        }
                    }

                    @Override
                    public void onFailure(ApiException2 exception) {
                        Logger.w("ConfControllerImpl", "setRemoteMedia onFail, code: " + exception.getCode());
                        if (controllerListener != null) {
                            controllerListener.onOperSetAttendeeMediaRight(exception.getCode(), userId,
                                    confUserManager.getUserByCombinedId(userId).getMediaState());
                        }
                    }
                });
        return 0;
    }

    /**
     * Sends the new media right together with the user's current role. On success, the local
     * record takes the new right whatever the code. On failure, the listener gets the record's
     * current media role instead.
     */
    @Override
    public int setAudienceMediaRight(final String combinedId, final int newMediaRight) {
        if (confSession == null) {
            Logger.e("ConfControllerImpl", "setAudienceMediaRight, conf session is null");
            return 4;
        }

        if (!hasPrivilege()) {
            Logger.w("ConfControllerImpl", "setAudienceMediaRight, no privilege");
            return 3;
        }

        ConfUserInfo user = confUserManager.getUserByCombinedId(combinedId);
        if (user == null) {
            Logger.w("ConfControllerImpl", "setAudienceMediaRight, user not exist");
            return 10;
        }

        confSession.setVideoRegion(CombinedIdUtil.getUserIdFromCombinedId(combinedId),
                CombinedIdUtil.getDeviceIdFromCombinedId(combinedId), newMediaRight, user.getRole(),
                new CtrlResultListener<BaseCtrlRsp>() {
                    @Override
                    public void onSuccess(BaseCtrlRsp baseCtrlRsp) {
                        Logger.i("ConfControllerImpl", "setAudienceMediaRight onResponse, code: " + baseCtrlRsp.getCode());
                        confUserManager.getUserInfo(combinedId).setMediaRole(newMediaRight);
                        if (controllerListener != null) {
                            controllerListener.onOperSetAudienceMediaRight(baseCtrlRsp.getCode(), combinedId,
                                    newMediaRight);
                        }
                    }

                    @Override
                    public void onFailure(ApiException2 exception) {
                        Logger.w("ConfControllerImpl", "setAudienceMediaRight onFail, code: " + exception.getCode());
                        if (controllerListener != null) {
                            controllerListener.onOperSetAudienceMediaRight(exception.getCode(), combinedId,
                                    confUserManager.getUserByCombinedId(combinedId).getMediaRole());
                        }
                    }
                });
        return 0;
    }

    /**
     * Forwards the extensions map as is and reports only the result code.
     */
    @Override
    public int setConfExtensions(Map<String, String> conferenceExtensions) {
        if (confSession == null) {
            Logger.e("ConfControllerImpl", "setConfExtensions, conf session is null");
            return 4;
        }
        if (!hasPrivilege()) {
            Logger.w("ConfControllerImpl", "setConfExtensions, no privilege");
            return 3;
        }
        confSession.setUserProperties(conferenceExtensions, new CtrlResultListener<BaseCtrlRsp>() {
            @Override
            public void onSuccess(BaseCtrlRsp baseCtrlRsp) {
                Logger.i("ConfControllerImpl", "setConfExtensions onResponse, code: " + baseCtrlRsp.getCode());
                if (controllerListener != null) {
                    controllerListener.onOperSetConfExtensions(baseCtrlRsp.getCode());
                }

            }

            @Override
            public void onFailure(ApiException2 exception) {
                Logger.w("ConfControllerImpl", "setConfExtensions onFail, code: " + exception.getCode());
                if (controllerListener != null) {
                    controllerListener.onOperSetConfExtensions(exception.getCode());
                }
            }
        });
        return 0;
    }

    @Override
    public int setNickname(final String nickName) {
        if (confSession == null) {
            return 4;
        }
        // The length limit is checked after the session check, so a long name with no session
        // returns 4, not 1.
        if (nickName.length() > 128) {
            return 1;
        }

        // When the manager reports a conference id, the cross-site path is taken. That path
        // reports success or failure asynchronously, or not at all if no conference API is found,
        // while this method still returns 0.
        if (confUserManager.isConfIdPresent()) { // 跨站点切换昵称
            Logger.i("ConfControllerImpl", "change nickname cross site");
            changeNicknameCrossSite(nickName);
        } else {
            Logger.i("ConfControllerImpl", "change nickname not cross site");
            confSession.kickUser(nickName, new CtrlResultListener<BaseCtrlRsp>() {
                @Override
                public void onSuccess(BaseCtrlRsp resp) {
                    if (controllerListener != null) {
                        controllerListener.onOperSetNickname(resp.getCode(), nickName);
                    }
                    // The local nickname is updated on any successful response, after the listener
                    // has been told.
                    updateSelfNickname(nickName);
                }

                @Override
                public void onFailure(ApiException2 exception) {
                    if (controllerListener != null) {
                        controllerListener.onOperSetNickname(exception.getCode(), nickName);
                    }
                }
            });
        }
        return 0;
    }

    /**
     * Normalises the id, accepts media state 0 or 1 only, and reports the requested state back
     * with the result code in both outcomes.
     */
    @Override
    public int setRemoteMedia(String combinedId, final int mediaState) {
        final String id = confUserManager.checkUserId(combinedId);// 检查userId是否正确及过滤
        switch (mediaState) {
            case 0:
                break;

            case 1:
                break;

            default:
                return 1;
        }

        if (confSession == null) {
            return 4;
        }
        if (!hasPrivilege()) {
            return 3;
        }
        if (!confUserManager.containsUser(id)) {
            return 10;
        }

        confSession.setUserRole(CombinedIdUtil.getUserIdFromCombinedId(id),
                CombinedIdUtil.getDeviceIdFromCombinedId(id), mediaState, new CtrlResultListener<BaseCtrlRsp>() {
                    @Override
                    public void onSuccess(BaseCtrlRsp resp) {
                        if (controllerListener != null) {
                            controllerListener.onOperChangeMediaState(resp.getCode(), id, mediaState);
                        }
                    }

                    @Override
                    public void onFailure(ApiException2 exception) {
                        if (controllerListener != null) {
                            controllerListener.onOperChangeMediaState(exception.getCode(), id, mediaState);
                        }
                    }
                });
        return 0;
    }

    @Override
    public int setState(final Integer state) {
        // Only states 1 and 2 are accepted; 0 or 3 return 1.
        if (state < 1 || state > 2) {
            return 1;
        }
        if (confSession == null) {
            return 4;
        }
        Logger.i("ConfControllerImpl", "setState, state =" + state);
        confSession.setCurrentSpeaker(state, new CtrlResultListener<BaseCtrlRsp>() {
            @Override
            public void onSuccess(BaseCtrlRsp baseCtrlRsp) {
                if (controllerListener != null) {
                    controllerListener.onOperSetState(baseCtrlRsp.getCode(), state);
                }
                // The local state is stored only on code 0, after the listener call.
                updateSelfState(baseCtrlRsp.getCode(), state);
            }

            @Override
            public void onFailure(ApiException2 exception) {
                if (controllerListener != null) {
                    controllerListener.onOperSetState(exception.getCode(), state);
                }
            }
        });
        return 0;
    }

    /**
     * checkCdnParam runs here and again inside buildCdnConverter. Any input or build failure
     * returns 4, not 1. The session must also be active. The converter's stop flag is then forced
     * to false, overriding whatever layoutEnabled set.
     */
    @Override
    public int startPushStream2CdnLiveCast(HwLiveTranscoding viewParams) {
        Logger.i("ConfControllerImpl", "startPushStream2CdnLiveCast");
        if (confSession == null) {
            return 4;
        }
        if (!hasPrivilege()) {
            return 3;
        }
        if (!checkCdnParam(viewParams)) {
            Logger.e("ConfControllerImpl", "checkCdnParam, viewParams error");
            return 4;
        }
        CdnLiveConverter cdnConverter = buildCdnConverter(viewParams);
        if (cdnConverter == null || !confSession.isActive()) {
            Logger.e("ConfControllerImpl",
                    "error mConfSession " + confSession.isActive() + " converter " + cdnConverter);
            return 4;
        }

        cdnConverter.setStopStream(false);
        confSession.startLiveCast(cdnConverter, new CtrlResultListener<BaseCtrlRsp>() {
            @Override
            public void onSuccess(BaseCtrlRsp baseCtrlRsp) {
                Logger.i("ConfControllerImpl", "startCdnLive success");
                if (controllerListener != null) {
                    controllerListener.onOperaStartPushStream2CdnLiveCast(baseCtrlRsp.getCode());
                }
            }

            @Override
            public void onFailure(ApiException2 exception) {
                Logger.i("ConfControllerImpl",
                        "startCdnLive failed, code: " + exception.getCode() + " Message: " + exception.getMessage());
                if (controllerListener != null) {
                    controllerListener.onOperaStartPushStream2CdnLiveCast(exception.getCode());
                }
            }
        });
        return 0;
    }

    /**
     * Stopping uses the same startLiveCast call with an empty converter whose stop flag is true.
     * No transcoding options are needed for a stop.
     */
    @Override
    public int stopPushStream2CdnLiveCast() {
        if (confSession == null) {
            return 4;
        }
        if (!hasPrivilege()) {
            return 3;
        }

        Logger.i("ConfControllerImpl", "stopPushStream2CdnLiveCast ");
        CdnLiveConverter cdnConverter = new CdnLiveConverter();
        cdnConverter.setStopStream(true);

        if (!confSession.isActive()) {
            Logger.e("ConfControllerImpl",
                    "stopPushStream2CdnLiveCast error mConfSession " + confSession.isActive() + " converter "
                            + cdnConverter);
            return 4;
        }
        confSession.startLiveCast(cdnConverter, new CtrlResultListener<BaseCtrlRsp>() {
            @Override
            public void onSuccess(BaseCtrlRsp baseCtrlRsp) {
                Logger.i("ConfControllerImpl", "stopCdnLive success");
                if (controllerListener != null) {
                    controllerListener.onOperaStopPushStream2CdnLiveCast(baseCtrlRsp.getCode());
                }
            }

            @Override
            public void onFailure(ApiException2 exception) {
                Logger.i("ConfControllerImpl",
                        "stopCdnLive failed, code: " + exception.getCode() + " Message: " + exception.getMessage());
                if (controllerListener != null) {
                    controllerListener.onOperaStopPushStream2CdnLiveCast(exception.getCode());
                }
            }
        });
        return 0;
    }

    /**
     * Has no privilege or membership check, and reports only the result code.
     */
    @Override
    public int stopUserShare(String userId) {
        final String id = confUserManager.checkUserId(userId); // 检查userId是否正确及过滤
        if (confSession == null) {
            return 4;
        }
        confSession.joinScreenShare(CombinedIdUtil.getUserIdFromCombinedId(id),
                CombinedIdUtil.getDeviceIdFromCombinedId(id), new CtrlResultListener<ScreenShareBaseRsp>() {
                    @Override
                    public void onSuccess(final ScreenShareBaseRsp resp) {
                        if (controllerListener != null) {
                            controllerListener.onOperShareBaseRsp(resp.getCode());
                        }
                    }

                    @Override
                    public void onFailure(ApiException2 exception) {
                        if (controllerListener != null) {
                            controllerListener.onOperShareBaseRsp(exception.getCode());
                        }
                    }
                });
        return 0;
    }

    @Override
    public int switchWaitingRoomState(final int waitingRoomState) {
        if (confSession == null) {
            return 4;
        }

        if (!hasPrivilege()) {
            return 3;
        }
        // The requested state is sent as given, with no range check here.
        confSession.modifyUserRole(waitingRoomState, new CtrlResultListener<BaseCtrlRsp>() {
            @Override
            public void onSuccess(BaseCtrlRsp baseCtrlRsp) {
                if (controllerListener != null) {
                    controllerListener.onOperSwitchWaitingRoomState(baseCtrlRsp.getCode(), waitingRoomState);
                }
                // The stored state takes the requested value on any successful response, after the
                // listener has been told.
                confStateInfo.setWaitingRoomState(waitingRoomState);
            }

            @Override
            public void onFailure(ApiException2 exception) {
                if (controllerListener != null) {
                    controllerListener.onOperSwitchWaitingRoomState(exception.getCode(),
                            confStateInfo.getWaitingRoomState());
                }
            }
        });
        return 0;
    }

    /**
     * Both outcomes funnel through onChairmanTransferred. On failure, a response is built that
     * carries only the exception code, so local roles stay as they are.
     */
    @Override
    public int transferChairman(String userId) {
        final String newChairmanId = confUserManager.checkUserId(userId);// 检查userId是否正确及过滤
        if (confSession == null) {
            return 4;
        }
        if (!hasPrivilege()) {
            return 3;
        }
        if (!confUserManager.containsUser(newChairmanId)) {
            return 10;
        }
        confSession.transferChairman(CombinedIdUtil.getUserIdFromCombinedId(newChairmanId),
                CombinedIdUtil.getDeviceIdFromCombinedId(newChairmanId), new CtrlResultListener<ChairmanTransferRsp>() {
                    @Override
                    public void onSuccess(ChairmanTransferRsp resp) {
                        onChairmanTransferred(newChairmanId, resp);
                    }

                    @Override
                    public void onFailure(ApiException2 exception) {
                        ChairmanTransferRsp result = new ChairmanTransferRsp();
                        result.setCode(exception.getCode());
                        onChairmanTransferred(newChairmanId, result);
                    }
                });
        return 0;
    }

    /**
     * Requires privilege and a known user, and reports the normalised id with the result.
     */
    @Override
    public int unhandsParticipant(String userId) {
        final String id = confUserManager.checkUserId(userId); // 检查userId是否正确及过滤
        if (confSession == null) {
            return 4;
        }
        if (!hasPrivilege()) {
            return 3;
        }
        if (!confUserManager.containsUser(id)) {
            return 10;
        }
        confSession.setUserNickname(CombinedIdUtil.getUserIdFromCombinedId(id),
                CombinedIdUtil.getDeviceIdFromCombinedId(id), new CtrlResultListener<BaseCtrlRsp>() {
                    @Override
                    public void onSuccess(BaseCtrlRsp baseCtrlRsp) {
                        if (controllerListener != null) {
                            controllerListener.onOperUnhandsParticipant(baseCtrlRsp.getCode(), id);
                        }
                    }

                    @Override
                    public void onFailure(ApiException2 exception) {
                        if (controllerListener != null) {
                            controllerListener.onOperUnhandsParticipant(exception.getCode(), id);
                        }
                    }
                });
        return 0;
    }

    /**
     * Inverse of muteAll: clears the conference mic-mute flag only on code 0.
     */
    @Override
    public int unmuteAll() {
        if (confSession == null) {
            return 4;
        }
        if (!hasPrivilege()) {
            return 3;
        }
        confSession.setCameraMuted(true, new CtrlResultListener<BaseCtrlRsp>() {
            @Override
            public void onSuccess(BaseCtrlRsp resp) {
                if (confStateInfo != null && resp.getCode() == 0) {
                    confStateInfo.setConfMicMute(false);
                }
                if (controllerListener != null) {
                    controllerListener.onOperMuteAll(resp.getCode(), false);
                }
            }

            @Override
            public void onFailure(ApiException2 exception) {
                if (controllerListener != null) {
                    controllerListener.onOperMuteAll(exception.getCode(), false);
                }
            }
        });
        return 0;
    }

    /**
     * Same validation and converter build as startPushStream2CdnLiveCast. The stop flag is left as
     * layoutEnabled set it, and the result goes through onOperaUpdateTranscoding.
     */
    @Override
    public int updatePushStream2CdnLiveCastTranscoding(HwLiveTranscoding viewParams) {
        if (confSession == null) {
            return 4;
        }
        if (!hasPrivilege()) {
            return 3;
        }
        if (!checkCdnParam(viewParams)) {
            Logger.e("ConfControllerImpl", "updatePushStream2CdnLiveCastTranscoding checkCdnParam, viewParams error");
            return 4;
        }
        Logger.i("ConfControllerImpl", "updatePushStream2CdnLiveCastTranscoding ");
        CdnLiveConverter cdnConverter = buildCdnConverter(viewParams);
        if (cdnConverter == null || !confSession.isActive()) {
            Logger.e("ConfControllerImpl", "updatePushStream2CdnLiveCastTranscoding error mConfSession "
                    + confSession.isActive() + " converter " + cdnConverter);
            return 4;
        }
        confSession.startLiveCast(cdnConverter, new CtrlResultListener<BaseCtrlRsp>() {
            @Override
            public void onSuccess(BaseCtrlRsp baseCtrlRsp) {
                Logger.i("ConfControllerImpl", "updateCdnLive success");
                if (controllerListener != null) {
                    controllerListener.onOperaUpdateTranscoding(baseCtrlRsp.getCode());
                }
            }

            @Override
            public void onFailure(ApiException2 exception) {
                Logger.i("ConfControllerImpl",
                        "updateCdnLive failed, code: " + exception.getCode() + " Message: " + exception.getMessage());
                if (controllerListener != null) {
                    controllerListener.onOperaUpdateTranscoding(exception.getCode());
                }
            }
        });
        return 0;
    }

    /**
     * Needs no privilege. The boolean is reported as 1 or 0 in both outcomes, and local state is
     * not changed.
     */
    @Override
    public int updateShareState(final boolean share) {
        if (confSession == null) {
            return 4;
        }
        confSession.setRecording(share, new CtrlResultListener<BaseCtrlRsp>() {
            @Override
            public void onSuccess(BaseCtrlRsp baseCtrlRsp) {
                if (controllerListener != null) {
                    controllerListener.onOperSetShareState(baseCtrlRsp.getCode(), share ? 1 : 0);
                }
            }

            @Override
            public void onFailure(ApiException2 exception) {
                if (controllerListener != null) {
                    controllerListener.onOperSetShareState(exception.getCode(), share ? 1 : 0);
                }
            }
        });
        return 0;
    }
}
