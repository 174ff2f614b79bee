/*
 * Keeps one process-wide mediator between the in-meeting screen and a media SDK conference.
 * initConference turns launch intent extras into encoded ids and join settings, gets the
 * conference service, and then either queries and joins the conference or resumes the one held in
 * ConferenceDataManager. bindConference stores the conference's controller and its audio, video
 * and share operators, and UI actions go through these. Most such actions return the SDK result
 * code and show a failure toast when it is non-zero. State is split between the singleton's fields
 * and the ConferenceSession and ConferenceDataManager singletons. setInMeetingView supplies the
 * dialog and state callback that later paths read, and handleExit tears the meeting down through
 * release and clearData.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.SurfaceView;

import androidx.camera.view.PreviewView;
import androidx.lifecycle.LifecycleOwner;

import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.activity.BaseActivity;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.bean.AudioQuality;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.bean.VideoQuality;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.dialog.ConfDialogManager;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.optioncmd.AttendeeOptions;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.optioncmd.OptionCmd;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.optioncmd.OptionCmdFactory;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.view.ConferenceMainView;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.receiver.MeetingReceiver;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.StringCipherUtils;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.ToastUtil;
import com.huawei.cloudservice.mediasdk.MediaServiceFactory;
import com.huawei.cloudservice.mediasdk.capability.entry.AudioEnhancementConfig;
import com.huawei.cloudservice.mediasdk.capability.entry.HwVideoCanvas;
import com.huawei.cloudservice.mediasdk.capability.entry.VolumeConfig;
import com.huawei.cloudservice.mediasdk.capability.rtc.preview.ICameraUnableCallback;
import com.huawei.cloudservice.mediasdk.capability.rtc.preview.IPreview;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.bean.ReportManagerReq;
import com.huawei.cloudservice.mediasdk.common.bireport.ConferenceBiReport;
import com.huawei.cloudservice.mediasdk.common.bireport.ReportMessageUtils;
import com.huawei.cloudservice.mediasdk.common.entry.JoinOption;
import com.huawei.cloudservice.mediasdk.common.internal.AbstractWsChannel;
import com.huawei.cloudservice.mediasdk.common.internal.PhoneStateChangeListener;
import com.huawei.cloudservice.mediasdk.common.util.DeviceUtil;
import com.huawei.cloudservice.mediasdk.common.util.HardwareFeatureUtils;
import com.huawei.cloudservice.mediasdk.common.util.MainThreadDispatcher;
import com.huawei.cloudservice.mediasdk.conference.api.ConfController;
import com.huawei.cloudservice.mediasdk.conference.api.Conference;
import com.huawei.cloudservice.mediasdk.conference.bean.ConferenceInfo;
import com.huawei.cloudservice.mediasdk.conference.bean.Participant;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.ConfProfileInfo;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.ConferenceInformation;
import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;
import com.huawei.cloudservice.mediasdk.conference.entry.ConferenceStateInfo;
import com.huawei.hmf.services.internal.ContextHolder;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Every caller shares this one instance, so a field changed by one screen is what the next call
 * sees. A meeting's references stay in place until handleExit clears them.
 */
public class InMeetingMediatorImpl implements ThumbnailMarker {
    //singleton
    private static final InMeetingMediatorImpl instance = new InMeetingMediatorImpl();

    private static final String TAG = "InMeetingMediatorImpl";

    /**
     * Key read from IsFlagStore with a default of true. It is combined with QuickNoteFacade
     * readiness to decide whether the join options enable BI reporting.
     */
    private static final String REPORT_BI_FLAG = "reportBiFlag";

    /**
     * Minimum gap, in milliseconds, between two enter-effect plays in playEnterEffect. For
     * example, calls at 5000 and 5600 give a gap of 600, which is below 1000, so the second call
     * is skipped.
     */
    private static final int EFFECT_INTERVAL_MIN = 1000;

    /**
     * This path and the start offset, magnification and loop count constants below are passed
     * unchanged to playEffect in playEnterEffect.
     */
    private static final String ENTER_EFFECT_FILE_PATH = "/assets/enter_conf.mp3";

    private static final double ENTER_EFFECT_BEGIN_MILES = 0;

    private static final int MUSIC_MAGNIFICATION = 100;

    private static final int LOOP_COUNT = 0;

    /**
     * Boolean intent extra that checkForScreenService reads with a default of false. When it is
     * true, the launch extras are rewritten from the current session.
     */
    private static final String ENTER_FROM_SCREEN = "FROM_SERVICE";

    /**
     * Int intent extra, default 0, that checkForScreenService copies into
     * ConferenceSession.setMode.
     */
    private static final String ENTER_END_FROM_SCREEN = "FROM_SERVICE_END";

    /**
     * Set by setInMeetingView and nulled by clearData. Several methods dereference
     * getInMeetingView() without a null check, so they assume a view has been set.
     */
    private ConferenceMainView inMeetingView;

    private ConfDialogManager dialog;

    /**
     * Taken from the view's getPermissionHelper in setInMeetingView. Join and query failures reach
     * it through onProgress, onError and onComplete, and getConferenceCallback() is called without
     * a null check.
     */
    private StateListener5 conferenceCallback;

    /**
     * Holds the StringCipherUtils-encoded id from the launch intent. It is used as the query key,
     * as the nickname cache key and in BI reports.
     */
    private String conferenceId;

    /**
     * Encoded conference code, or null when the intent extra was empty. rejoinConference and the
     * 2043 retry send it as the password.
     */
    private String conferenceCode;

    private String serviceId;

    /**
     * Built by OptionCmdFactory.createOptionMap in bindConference. executeAttendeeOption does
     * nothing while the map is null, so options only work after a conference has been bound.
     */
    private Map<AttendeeOptions, OptionCmd> optionCommands;

    private AudioQuality audioQuality;

    private VideoQuality videoQuality;

    /**
     * ConcurrentHashMaps with an initial capacity of 16. Binding a different conference creates
     * new maps, while clearData only empties the existing ones.
     */
    private Map<String, AudioQuality> audioQualities;

    private Map<String, VideoQuality> videoQualities;

    /**
     * Fetched in initConference from the media service factory, keyed by the encoded service id.
     * clearData leaves it in place.
     */
    private ConferenceApi conferenceService;

    /**
     * Set by bindConference and resumeConference. clearData does not null it, so after an exit the
     * next bindConference of the same object takes the "same conference" branch.
     */
    private Conference conference;

    /**
     * The controller and the three operators below are copied from the conference in
     * bindConference and nulled by clearData. Methods check them and return -1 (or 4 in two cases)
     * when they are absent.
     */
    private ConfController confController;

    private AudioEngineApi audioOperator;

    private VideoOperator videoOperator;

    private SurfaceCapability shareOperator;

    /**
     * Front-camera choice for the next join. It comes from the intent, defaulting to
     * ConferenceSession.isSpeakerOn, and switchLocalCamera updates it through setFrontCamera.
     */
    private boolean frontCamera;

    /**
     * Join-time mic and camera states, both true by default. initConference recomputes them, and
     * clearData does not reset them.
     */
    private boolean micEnabled = true;

    /**
     * Forced to false when a queried conference reports media type 1, before the join reads it.
     */
    private boolean cameraEnabled = true;

    /**
     * Makes release run its work at most once per meeting. initConference resets it to false.
     */
    private boolean released = false;

    /**
     * Set to true only by queryConferenceById. It lets error code 2043 trigger one retry with the
     * stored id and code instead of reporting the error.
     */
    private boolean queryingById = false;

    /**
     * A single final instance reused by every join path and setter. Values set for an earlier join
     * stay until they are overwritten.
     */
    private final JoinOption joinOption = new JoinOption();

    private ConfMessageListener conferenceListener = null;

    private ConfMediaListener mediaListener = null;

    private MeetingReceiver meetingReceiver = null;

    /**
     * Wall-clock milliseconds of the last enter-effect attempt. It is updated even when the play
     * is skipped, and clearData resets it to 0.
     */
    private long lastEffectTime = 0L;

    private ConfReceiverCallbackImpl meetingCallback = null;

    /**
     * Kept so the exact listener object can later be passed to
     * PhoneStateChangeListener.removeListener.
     */
    private PhoneStateChangeListener.CallStateListener mediaEventCallback = null;

    private ResultCallback14 inMeetingListener = null;

    /**
     * Holder written by setPendingTag and read by getPendingTag. clearData leaves it unchanged.
     */
    private String pendingTag = null;

    /**
     * -1 means no effect is loaded. unloadEnterEffect unloads the effect and resets this to -1
     * only when it holds another value.
     */
    private int effectId = -1;

    /**
     * Drops the per-meeting view, callbacks, receiver, controller and operators after an exit. The
     * following are left as they are: conference, conferenceService, optionCommands, joinOption,
     * the mic/camera/front-camera flags, released, effectId and pendingTag. Because the listeners
     * become null, the next prepareStates builds new ones.
     */
    private void clearData() {
        inMeetingView = null;
        dialog = null;
        conferenceCallback = null;
        conferenceId = null;
        conferenceCode = null;
        serviceId = null;
        audioQuality = null;
        videoQuality = null;
        // The quality maps are emptied in place rather than nulled, so any caller still holding a
        // map from getAudioQualities or getVideoQualities sees it empty.
        if (audioQualities != null) {
            audioQualities.clear();
        }
        if (videoQualities != null) {
            videoQualities.clear();
        }
        conferenceListener = null;
        mediaListener = null;
        // The receiver is only dropped here. handleExit calls release first, and that is where the
        // receiver is unregistered.
        meetingReceiver = null;
        confController = null;
        audioOperator = null;
        videoOperator = null;
        shareOperator = null;
        lastEffectTime = 0L;
        meetingCallback = null;
        mediaEventCallback = null;
        Logger.i(TAG, "clearData");
    }

    /**
     * get Instance.
     *
     * @return InMeetingMediatorImpl
     */
    public static InMeetingMediatorImpl getInstance() {
        return instance;
    }

    /**
     * Makes sure the listener and receiver callbacks exist before bindConference registers them.
     * It is called from both setInMeetingView and bindConference.
     */
    private void prepareStates() {
        if (conferenceListener == null) {
            conferenceListener = new ConfMessageListener();
        } else {
            conferenceListener.initOperationCallback();
        }
        if (mediaListener == null) {
            mediaListener = new ConfMediaListener();
        }

        if (meetingCallback == null) {
            meetingCallback = new ConfReceiverCallbackImpl();
        } else {
            meetingCallback.initDialogHelper();
        }
    }

    /**
     * Fills the shared joinOption from the current fields and joins with the code chosen by the
     * query callback. A non-zero result goes to the state callback's onProgress. On success, the
     * query start time and the join camera state are recorded in the conference's local extension
     * map.
     */
    private void joinConference(String strRetCode, long startTimes) {

        joinOption.setMicState(micEnabled);
        joinOption.setCameraState(cameraEnabled);
        joinOption.setFrontCamera(frontCamera);
        // The nickname is looked up by the encoded conference id stored from the intent.
        joinOption.setNickName(ConferenceDataManager.getInstance().getMyCachedName(conferenceId));
        ConferenceSession.getInstance().setMicEnabled(cameraEnabled);
        ConferenceSession.getInstance().setChatEnabled(micEnabled);
        ConferenceSession.getInstance().setSpeakerOn(frontCamera);
        // BI reporting is on only when the flag (default true) is set and the facade is ready. For
        // example, with the flag missing but the facade not ready, the result is false.
        boolean isOpenReportBi = IsFlagStore.getInstance().getBoolean(REPORT_BI_FLAG, true)
                && QuickNoteFacade.getInstance().isReady();
        joinOption.setEnableBIReport(isOpenReportBi);
        int result = conference.join(strRetCode, joinOption);

        if (result != 0) {
            getConferenceCallback().onProgress(result);
        } else {
            Map<String, Object> extension = conference.getConferenceInfo().getConfLocalExtension();
            // The stored value is the wall-clock time taken before the query was sent, not a
            // duration.
            extension.put("query_conf", startTimes);
            extension.put("join_camera_state", cameraEnabled);
        }

        Logger.i(TAG, "join conference result is " + result);
    }

    /**
     * Sends one report about the current conference with channel type 1, the given type, action
     * and code, the provider, and the channel and in-channel ids. It returns early when the
     * conference id is empty. It reads this.conference, so a conference must already be bound.
     */
    private void reportBi(String type, String acion, int value) {
        if (TextUtils.isEmpty(conference.getConferenceInfo().getConferenceId())) {
            Logger.d(TAG, "report error mConferenceId is null ");
            return;
        }
        ReportManagerReq req = new ReportManagerReq();
        req.setChannelType(1);
        req.setType(type);
        req.setAction(acion);
        req.setProvider(conference.getConferenceInfo().getMediaProvider());
        req.setCode(value);
        req.setChannelId(conference.getConferenceInfo().getConferenceId());
        req.setInChannelId(conference.getConferenceInfo().getInConferenceId());
        // Site id comes from the conference info; serviceId is the encoded id from initConference.
        ReportMessageUtils.sendReport(getMediaContext(), req,
                conference.getConferenceInfo().getSiteId(), serviceId);
    }

    /**
     * binds first, so listeners and operators are in place before deciding. While loading, pending
     * or ended, the view only moves on. Otherwise the meeting is rejoined if isChairmanPresent()
     * is true, and the join-fail dialog is shown if it is false.
     */
    private void resumeConference(Conference conference) {
        bindConference(conference);
        if (ConferenceSession.getInstance().isLoading()
                || ConferenceSession.getInstance().isPending()
                || ConferenceSession.getInstance().isEnded()) {
            getInMeetingView().onNext();
        } else {
            this.conference = conference;
            if (ConferenceDataManager.getInstance().isChairmanPresent()) {
                Logger.e(TAG, "back from floatView but last join error");
                joinOption.setMicState(micEnabled);
                joinOption.setCameraState(cameraEnabled);
                joinOption.setNickName(
                        ConferenceDataManager.getInstance().getMyCachedName(conferenceId));
                ConferenceSession.getInstance().setMicEnabled(cameraEnabled);
                ConferenceSession.getInstance().setChatEnabled(micEnabled);
                ConferenceStateInfo conferenceStateInfo = this.conference.getConferenceStateInfo();
                String chairmanCode = conferenceStateInfo.getChairmanCode();
                String attendeeCode = conferenceStateInfo.getAttendeeCode();
                // The chairman code is preferred and the attendee code is used only when the
                // chairman code is empty. For example, an empty chairman code with attendee code A
                // joins with A.
                String code = TextUtils.isEmpty(chairmanCode) ? attendeeCode : chairmanCode;
                boolean isOpenReportBi = IsFlagStore.getInstance().getBoolean(REPORT_BI_FLAG, true)
                        && QuickNoteFacade.getInstance().isReady();
                joinOption.setEnableBIReport(isOpenReportBi);
                // Unlike joinConference, a successful rejoin writes nothing into the conference's
                // local extension map.
                int ret = this.conference.join(code, joinOption);
                if (ret != 0) {
                    getConferenceCallback().onProgress(ret);
                }
            } else {
                Logger.e(TAG, "back from floatView but host not in meeting");
                getDialog().showJoinFailDialog();
            }
        }
    }

    /**
     * the switch to the front camera or back camera.
     *
     * @return 201 if the camera device is not available, otherwise -1.
     */
    public int switchLocalCamera() {
        // Checks availability of camera id 1 when ConferenceSession.isSpeakerOn is false and id 0
        // when it is true. 201 is returned only when that camera is unavailable.
        if (!HardwareFeatureUtils.isCameraIdAvailable(
                !ConferenceSession.getInstance().isSpeakerOn() ? 1 : 0)) {
            return 201;
        }
        // A missing operator skips the switch and still returns -1.
        VideoOperator behavior = videoOperator;
        if (behavior != null) {
            int result = videoOperator.switchCamera();
            Logger.i(TAG, "switchLocalCamera result=" + result);
            if (result != 0) {
                ToastUtil.showShortToastRes(getMediaContext(),
                        ConfStringResources.uconference_operation_failure);
            } else {
                // On success, the session flag is flipped and setFrontCamera copies the new value
                // into frontCamera and joinOption and notifies status 4.
                ConferenceSession.getInstance().toggleSpeakerOn();
                setFrontCamera(ConferenceSession.getInstance().isSpeakerOn());
            }
        }

        return -1;
    }

    /**
     * Switch the controller UI to state 3.
     */
    public void updateUiStateThree() {
        ControllerUiSwitcher.getInstance()
                .switchControllerUI(3);
    }

    /**
     * Lock or unlock conference.
     *
     * @return 0, lock or unlock successfully.
     */
    public int toggleConferenceLock() {
        // Requests the opposite of ConferenceSession.isLocked. The session flag is not changed
        // here, and the controller's code is returned as is.
        if (confController != null) {
            boolean result = !ConferenceSession.getInstance().isLocked();
            int ret = confController.lockConf(result);
            Logger.i(TAG, "toggleConferenceLock result=" + ret);
            if (ret != 0) {
                ToastUtil.showShortToastRes(getMediaContext(),
                        ConfStringResources.uconference_operation_failure);
            }
            return ret;
        }
        return -1;
    }

    /**
     * Unload effect.
     */
    public void unloadEnterEffect() {
        // The engine is needed to unload, so handleExit calls this before clearData nulls
        // audioOperator.
        if (audioOperator == null) {
            return;
        }
        if (effectId != -1) {
            audioOperator.unloadEffect(effectId);
            effectId = -1;
        }
    }

    /**
     * Stops the phone-state listener and unregisters the meeting receiver using the application
     * context. The released flag makes repeat calls return at once until initConference clears it.
     */
    public void release() {

        try {
            if (released) {
                return;
            }
            released = true;
            PhoneStateChangeListener.getInstance().removeListener(mediaEventCallback);
            if (meetingReceiver != null) {
                meetingReceiver.unregister(getApplicationContext());
                meetingReceiver = null;
            }
        } catch (NoClassDefFoundError ex) {
            Logger.e(TAG, "NoClassDefFoundError=" + ex.getMessage());
        }
    }

    /**
     * updateCurrentConferenceInfo.
     */
    public void updateCurrentConferenceInfo() {
        // Re-fetches the participant list for the conference held in ConferenceDataManager, which
        // may differ from this.conference, and replaces that conference's attendee map in the
        // listener callback.
        Logger.d(TAG, "updateCurrentConferenceInfo");
        Conference conference = ConferenceDataManager.getInstance().getConference();
        if (conference == null) {
            Logger.e(TAG, "updateCurrentConferenceInfo  curConference == null");
            return;
        }
        if (conferenceService != null) {
            conferenceService.bindListener(conference.getConferenceInfo().getConferenceId(),
                    new ConferenceListListener() {
                        @Override
                        public void onConferenceListUpdated(
                                List<ConferenceInformation> conferenceInformations) {
                            // A null or empty result leaves the existing attendee map untouched.
                            if (conferenceInformations == null
                                    || conferenceInformations.size() <= 0) {
                                return;
                            }
                            // Only the first entry of the returned list is used.
                            ConferenceInformation confInfo = conferenceInformations.get(0);
                            Map<String, ConfUserInfo> mapUsers = new HashMap<>();
                            if (confInfo.getParticipants() != null
                                    && confInfo.getParticipants().size() > 0) {
                                ConfUserInfo user;
                                for (Participant participant : confInfo.getParticipants()) {
                                    // A participant whose user id equals the chairman id gets 0 as
                                    // the third constructor argument; everyone else gets 1.
                                    if (TextUtils.equals(confInfo.getChairmanId(),
                                            participant.getUserId())) {
                                        user = new ConfUserInfo(participant.getUserId(),
                                                participant.getNickname(),
                                                0);
                                    } else {
                                        user = new ConfUserInfo(participant.getUserId(),
                                                participant.getNickname(),
                                                1);
                                    }
                                    user.setSiteId(participant.getSiteId());
                                    user.setExtensions(participant.getExtensions());
                                    // Entries are keyed by user id, so a repeated id keeps the
                                    // last participant with that id.
                                    mapUsers.put(participant.getUserId(), user);
                                }
                            }
                            // The map is replaced even when the first entry has no participants,
                            // which leaves an empty map.
                            conference.getConferenceInfo().setAttendeeUserInfoMap(mapUsers);
                            Logger.i(TAG, "updateCurrentConferenceInfo attendeeUserInfoMap: "
                                    + mapUsers.size());
                        }

                        @Override
                        public void onError(int code, String message) {
                            Logger.e(TAG, "updateCurrentConferenceInfo onQueryFailed errorCode "
                                    + code + " message " + message);
                        }
                    });

        } else {
            Logger.e(TAG, "updateCurrentConferenceInfo error: mConferenceService is null");
        }
    }

    /**
     * set Media State.
     */
    public int setMediaState(int mediaState) {

        // A mediaState of 1 turns local media on; any other value turns it off. Work is done only
        // on a change relative to ConferenceDataManager.isMediaOn. The new state is recorded in
        // every case where conference info exists, and the method then returns 0; without
        // conference info it returns -1.
        ConferenceInfo confInfo = getConferenceInfo();
        if (confInfo != null) {
            boolean isEnableMic = mediaState == 1;
            // Video is also handled only when the conference media type is 0.
            boolean isEnableCamera =
                    confInfo.getMediaType().intValue() == 0;
            if (isEnableMic && !ConferenceDataManager.getInstance().isMediaOn()) {
                // The engine is enabled first, then the stream is muted again when
                // ConferenceSession.isChatEnabled is false. For example, turning media on with
                // isChatEnabled false calls enableLocalAudio(true) and then muteLocalAudio(true).
                enableLocalAudio(true);
                if (!ConferenceSession.getInstance().isChatEnabled()) {
                    muteLocalAudio(true);
                }
                if (isEnableCamera) {
                    enableLocalVideo(true);
                    if (!ConferenceSession.getInstance().isMicEnabled()) {
                        muteLocalVideo(true, false);
                    }
                }
            } else if (!isEnableMic && ConferenceDataManager.getInstance().isMediaOn()) {
                // When turning off, the MUTE option runs for the self user first if
                // ConferenceSession.isChatEnabled is true, and only then is the engine disabled.
                // Video follows the same order, driven by isMicEnabled.
                if (ConferenceSession.getInstance().isChatEnabled()) {
                    executeOptionForSelected(AttendeeOptions.MUTE);
                }
                enableLocalAudio(false);
                if (isEnableCamera) {
                    if (ConferenceSession.getInstance().isMicEnabled()) {
                        executeOptionForSelected(AttendeeOptions.CLOSE_CAMERA);
                    }
                    enableLocalVideo(false);
                }
            }
            ConferenceDataManager.getInstance().setSelfMediaState(mediaState);
            Logger.i(TAG, "setMediaState result=0");
            return 0;
        }
        return -1;
    }

    /**
     * cancel broadcast user.
     *
     * @param info user info
     * @return result of the controller, -1 if the controller or the param is invalid
     */
    public int cancelUserBroadcast(Object info) {
        // Only a ConfUserInfo argument is accepted; any other type, or null, returns -1.
        // broadcastUserVideo is called with false, which is the counterpart of lockScreen.
        if (confController == null) {
            return -1;
        }
        if (info instanceof ConfUserInfo) {
            ConfUserInfo userInfo = (ConfUserInfo) info;
            int result = confController.broadcastUserVideo(userInfo.getCombinedId(), false);
            if (result != 0) {
                ToastUtil.showShortToastRes(getMediaContext(),
                        ConfStringResources.uconference_operation_failure);
            }
            Logger.i(TAG, "cancelUserBroadcast result=" + result);
            return result;
        }
        return -1;
    }

    /**
     * apply Chairman.
     *
     * @param pwd password string
     * @return result code of the apply.
     */
    public int applyChairman(String pwd) {
        // The password is passed straight to the controller. A non-zero result shows the failure
        // toast and is still returned.
        if (confController == null) {
            return -1;
        }
        int ret = confController.applyChairman(pwd);
        Logger.i(TAG, "applyChairman result=" + ret);
        if (ret != 0) {
            ToastUtil.showShortToastRes(getMediaContext(),
                    ConfStringResources.uconference_operation_failure);
        }
        return ret;
    }

    /**
     * Reply to users in the waiting room.
     *
     * @param userList waiting users
     * @return result of the controller, -1 if no controller
     */
    public int agreeWaitingUsers(List<ConfUserInfo> userList, int replyMode) {
        if (confController == null) {
            return -1;
        }

        // replyMode is passed unchanged. Unlike most controller calls here, a failure shows no
        // toast.
        int ret = confController.replyWaitingUsers(userList, replyMode);

        Logger.e(TAG, "waitingUsersAgree result=" + ret);
        return ret;

    }

    /**
     * switch Allow Open Camera.
     *
     * @param isCurrentAllowOpenCamera Allow open camera
     * @return result code, 4 if no controller.
     */
    public int switchAllowOpenCamera(boolean isCurrentAllowOpenCamera) {
        // Returns 4 rather than -1 when no controller is bound; openAllRemoteCamera does the same.
        if (confController == null) {
            return 4;
        }
        int ret;
        if (isCurrentAllowOpenCamera) {
            ret = confController.allowAllOpenCamera();
        } else {
            ret = confController.prohibitAllOpenCamera();
        }
        Logger.i(TAG, isCurrentAllowOpenCamera + "allowOpenCamera result=" + ret);
        if (ret != 0) {
            ToastUtil.showShortToastRes(getMediaContext(),
                    ConfStringResources.uconference_operation_failure);
        }
        return ret;
    }

    /**
     * apply Background Replace.
     *
     * @param isOpenBackgroundReplace Allow apply
     * @return result code, -1 if no video operator.
     */
    public int applyBackgroundReplace(boolean isOpenBackgroundReplace, String path) {
        int ret = -1;
        // Only a missing video operator returns early; the BI report below is sent whatever the
        // operator returns.
        if (videoOperator == null) {
            return ret;
        }
        ret = videoOperator.setBackgroundReplace(isOpenBackgroundReplace, path);
        if (ret != 0) {
            ToastUtil.showShortToastRes(getMediaContext(),
                    ConfStringResources.uconference_operation_failure);
        }
        // The report carries the requested state and code 0 even when the replace failed.
        // conference must be non-null at this point.
        String selfId = MediaServiceFactory.getInstance().getUserInfoProvider().getUserId();
        int providerType = conference.getConferenceInfo().getMediaProvider();
        ConferenceBiReport.getInstance()
                .reportMediaState(serviceId, conferenceId, selfId,
                        "SetBacGroud", isOpenBackgroundReplace,
                        0, providerType);
        Logger.i(TAG, isOpenBackgroundReplace + " BgReplace result=" + ret);
        return ret;
    }

    /**
     * create local view.
     */
    public HwVideoCanvas createLocalRenderView() {
        // Requires a bound video operator. The local canvas is built with 1 and 0 and registered
        // in ConferenceDataManager under the self combined id.
        SurfaceView surfaceView = videoOperator.getLocalSurfaceView();
        HwVideoCanvas canvas = new HwVideoCanvas(surfaceView,
                1, 0);
        videoOperator.setupLocalVideo(canvas);
        ConferenceDataManager.getInstance()
                .addAttendee(ConferenceDataManager.getInstance().getSelfCombinedId(), canvas);
        return canvas;
    }

    /**
     * create remote view.
     */
    public HwVideoCanvas createRemoteView(String cobimedId, int resolution) {
        // The canvas is built with 2 and 0. The subscribe result is sent as a BI report of type
        // rtc and action sub, and the canvas is returned and registered even when setup failed.
        SurfaceView surfaceView = videoOperator.getRemoteSurfaceView();
        HwVideoCanvas canvas = new HwVideoCanvas(surfaceView,
                2, 0);
        int ret = videoOperator.setupRemoteVideo(cobimedId, canvas);
        reportBi("rtc", "sub", ret);
        ConferenceDataManager.getInstance().addAttendee(cobimedId, canvas);
        return canvas;
    }

    /**
     * Obtains the operation list of attendees.
     */
    public List<AttendeeOptions> getUserOptions(ConfUserInfo userInfo) {
        // Returns null when there is no conference info. Otherwise it returns a list, possibly
        // empty, whose entries depend on whether the user is self, the local chairman role, the
        // conference type and the user's mic, camera, hand and share states.
        if (getConferenceInfo() == null) {
            Logger.i(TAG, "getUserOptions: ConferenceInfo == null");
            return null;
        }
        List<AttendeeOptions> options = new ArrayList<>();
        // Example for the self user: the chairman is present, the local user is not the chairman,
        // it is an audio conference, the mic is on, no hand is raised, share state is 0 and
        // isChairmanOrSharing is false. The result is MUTE, RAISE_HAND, RENAME.
        if (ConferenceDataManager.getInstance().isSelfUser(userInfo.getCombinedId())) {
            if (!ConferenceDataManager.getInstance().isChairmanPresent()) {
                options.add(AttendeeOptions.APPLY_CHAIRMAN);
            }
            if (ConferenceDataManager.getInstance().isVideoConference()
                    && getConferenceInfo().isChairman()) {
                if (TextUtils.equals(ConferenceSession.getInstance().getLockedUserId(),
                        userInfo.getCombinedId())) {
                    options.add(AttendeeOptions.CANCEL_BROADCAST);
                } else {
                    options.add(AttendeeOptions.BROADCAST);
                }
            }
            options.add(
                    userInfo.isEnableMic() ? AttendeeOptions.MUTE : AttendeeOptions.CANCEL_MUTE);
            if (!(getConferenceInfo().isChairman())) {
                if (userInfo.isRaiseHanded()) {
                    options.add(AttendeeOptions.CANCEL_RAISE_HAND);
                } else {
                    options.add(AttendeeOptions.RAISE_HAND);
                }

            }
            if (ConferenceDataManager.getInstance().isVideoConference()) {
                options.add(
                        userInfo.isEnableCamera() ? AttendeeOptions.CLOSE_CAMERA
                                : AttendeeOptions.OPEN_CAMERA);
            }
            // A share state of 1 offers closing the share. Otherwise, starting a share is offered
            // only when ConferenceDataManager.isChairmanOrSharing is true.
            if (userInfo.getShareState() == 1) {
                options.add(AttendeeOptions.SCREEN_SHARE_CLOSE);

            } else {
                if (ConferenceDataManager.getInstance().isChairmanOrSharing()) {
                    options.add(AttendeeOptions.SCREEN_SHARE);
                }

            }
            options.add(AttendeeOptions.RENAME);

        } else {

            // choose is true when the session is inviting and its title equals this user's
            // combined id. It selects the CANCEL_CHOOSE_SEE variant.
            boolean choose = ConferenceSession.getInstance().isInviting()
                    && TextUtils.equals(ConferenceSession.getInstance().getTitle(),
                    userInfo.getCombinedId());
            // For a remote user, the local chairman gets the management options, including
            // KICK_OUT and SET_CHAIRMAN. A non-chairman gets only CHOOSE_SEE or CANCEL_CHOOSE_SEE,
            // and only in a video conference, so in an audio conference the list is empty.
            if (getConferenceInfo().isChairman()) {
                options.add(userInfo.isEnableMic() ? AttendeeOptions.MUTE_ATTENDEE
                        : AttendeeOptions.CANCEL_MUTE_ATTENDEE);
                if (userInfo.isRaiseHanded()) {
                    options.add(AttendeeOptions.CANCEL_RAISE_HAND_ATTENDEE);
                }
                if (ConferenceDataManager.getInstance().isVideoConference()) {
                    options.add(userInfo.isEnableCamera() ? AttendeeOptions.CLOSE_CAMERA_ATTENDEE
                            : AttendeeOptions.OPEN_CAMERA_ATTENDEE);
                    if (TextUtils.equals(ConferenceSession.getInstance().getLockedUserId(),
                            userInfo.getCombinedId())) {
                        options.add(AttendeeOptions.CANCEL_BROADCAST);
                    } else {
                        options.add(AttendeeOptions.BROADCAST);
                    }
                    options.add(choose ? AttendeeOptions.CANCEL_CHOOSE_SEE
                            : AttendeeOptions.CHOOSE_SEE);
                }
                options.add(AttendeeOptions.SET_CHAIRMAN);
                options.add(userInfo.getShareState() == 1
                        ? AttendeeOptions.SCREEN_SHARE_CLOSE : AttendeeOptions.SCREEN_SHARE);
                options.add(AttendeeOptions.KICK_OUT);
            } else {
                if (ConferenceDataManager.getInstance().isVideoConference()) {
                    options.add(choose ? AttendeeOptions.CANCEL_CHOOSE_SEE
                            : AttendeeOptions.CHOOSE_SEE);
                }
            }
        }
        return options;
    }

    public void startPreview(PreviewView previewView, int previewType, LifecycleOwner owner,
            ICameraUnableCallback cameraCallback) {
        // The preview service is looked up from the factory with
        // ConferenceDataManager.getPassword. When none is returned, only an error is logged.
        IPreview service = MediaServiceFactory.getInstance()
                .stopConfService(ConferenceDataManager.getInstance().getPassword());
        if (service != null) {
            service.startPreview(previewView, previewType, owner, cameraCallback);
        } else {
            Logger.e(TAG, "conference service doesn't exist when start preview");
        }
    }

    /**
     * Set conference call back.
     *
     * @param conferenceCallback call back event.
     */
    public void setConferenceCallback(StateListener5 conferenceCallback) {
        this.conferenceCallback = conferenceCallback;
    }

    /**
     * Set in meeting listener.
     *
     * @param inMeetingListener in meeting call back listener.
     */
    public void setInMeetingListener(ResultCallback14 inMeetingListener) {
        this.inMeetingListener = inMeetingListener;
    }

    /**
     * Set audio quality.
     *
     * @param audioQuality audio quality call back.
     */
    public void setAudioQuality(AudioQuality audioQuality) {
        this.audioQuality = audioQuality;
    }

    /**
     * Set video quality.
     *
     * @param videoQuality video quality call back.
     */
    public void setVideoQuality(VideoQuality videoQuality) {
        this.videoQuality = videoQuality;
    }

    /**
     * Set ConfDialogManager.
     */
    public void setDialog(ConfDialogManager dialog) {
        this.dialog = dialog;
    }

    public void executeAttendeeOption(AttendeeOptions option) {
        executeAttendeeOption(option, "");
    }

    /**
     * Looks up the command for the option and runs it with the given argument. It silently does
     * nothing when no view is set, the option is null, or no conference has been bound yet,
     * because the command map is then null.
     */
    public void executeAttendeeOption(AttendeeOptions option, Object object) {
        if (getInMeetingView() == null) {
            Logger.e(TAG, "executeAttendeeOption inMeetingView is null ");
            return;
        }
        if (option == null) {
            return;
        }
        if (optionCommands == null) {
            return;
        }
        OptionCmd cmd = optionCommands.get(option);
        if (cmd != null) {
            cmd.execute(object);
        } else {
            Logger.w(TAG, "cannot find option: " + option);
        }
    }

    /**
     * Set main inMeetingView of conference.
     *
     * @param view main inMeetingView of conference.
     */
    public void setInMeetingView(ConferenceMainView view) {
        // Setting the same view again returns early, so the dialog, callback and listeners are not
        // refreshed. A new view must be non-null because its dialog and permission helper are read
        // at once.
        if (inMeetingView == view) {
            return;
        }
        inMeetingView = view;
        setDialog(view.getSettingsDialog());
        setConferenceCallback(view.getPermissionHelper());
        prepareStates();
    }

    /**
     * Set conference.
     *
     * @param conference conference setting.
     */
    public void bindConference(Conference conference) {
        // Attaches the mediator to a conference: it prepares listeners, resets or fills the
        // per-conference holders, copies the controller and operators, registers the receiver
        // once, and registers the listeners with the conference. A null conference is logged and
        // ignored.
        if (conference == null) {
            Logger.e(TAG, "conference is null");
            return;
        }
        prepareStates();

        // A different conference gets fresh quality maps, quality holders and commands. The same
        // conference keeps what it has and only fills the null fields, so data gathered for it
        // survives a rebind.
        if (this.conference != conference) {
            audioQualities = new ConcurrentHashMap<>(16);
            videoQualities = new ConcurrentHashMap<>(16);
            audioQuality = new AudioQuality();
            videoQuality = new VideoQuality();
            optionCommands = OptionCmdFactory.createOptionMap();
        } else {
            if (this.audioQualities == null) {
                this.audioQualities = new ConcurrentHashMap<>(16);
            }
            if (this.videoQualities == null) {
                this.videoQualities = new ConcurrentHashMap<>(16);
            }
            if (this.audioQuality == null) {
                this.audioQuality = new AudioQuality();
            }
            if (this.videoQuality == null) {
                this.videoQuality = new VideoQuality();
            }
            if (this.optionCommands == null) {
                this.optionCommands = OptionCmdFactory.createOptionMap();
            }

        }
        this.conference = conference;
        this.confController = this.conference.getConfController();
        this.audioOperator = this.conference.getAudioOperator();
        this.videoOperator = this.conference.getVideoOperator();
        this.shareOperator = this.conference.getShareOperator();
        // The receiver is created and registered only while the field is null. After release and
        // clearData, the next bind registers a new one.
        if (meetingReceiver == null) {
            meetingReceiver = new MeetingReceiver();
            meetingReceiver.register(getApplicationContext(), meetingCallback);
        }

        // Registration happens on every bind, including a rebind of the same conference.
        this.conference.registerListener(conferenceListener);
        this.conference.registerMediaListener(mediaListener);
        Logger.i(TAG, "conference registerListener");
    }

    /**
     * Query Conference by code.
     */
    public void queryConferenceByCode(String code, String password) {

        Logger.d(TAG, "queryConferenceByConferenceCode");
        // Taken before the request is sent, then passed to joinConference to be stored as
        // query_conf.
        final long startTimes = System.currentTimeMillis();
        if (conferenceService != null) {

            // Issues the lookup through the service's muteMember with the code, the password and
            // this callback. Success binds the result, resets the phone-state hook, stores the
            // conference, and joins.
            conferenceService.muteMember(code, password, new ConferenceQueryCallback() {
                @Override
                public void onSuccess(Conference conferenceQuery) {
                    // Success clears the by-id flag, so a later 2043 error is reported instead of
                    // retried.
                    queryingById = false;
                    if (conferenceQuery == null) {
                        getConferenceCallback().onError(-1, "conference  is null");
                        return;
                    }
                    ConferenceStateInfo confStateInfo = conferenceQuery.getConferenceStateInfo();
                    if (confStateInfo == null) {
                        getConferenceCallback().onError(-1, "conference info is null");
                        return;
                    }
                    // A media type of 1 forces cameraEnabled to false before binding and joining,
                    // so the join goes out without the camera.
                    if (confStateInfo.getMediaType().intValue() == 1) {
                        cameraEnabled = false;
                    }
                    bindConference(conferenceQuery);
                    // A new phone-state listener is added on every conference found, and the one
                    // stored before it is removed. release() removes the one stored in this field.
                    if (mediaEventCallback != null) {
                        PhoneStateChangeListener.getInstance().removeListener(mediaEventCallback);
                    }
                    mediaEventCallback = (state, phone) -> {
                        if (meetingCallback != null) {
                            meetingCallback.onPhoneStateChange(state);
                        }
                    };
                    PhoneStateChangeListener.getInstance().addListener(mediaEventCallback);
                    ConferenceDataManager.getInstance().setConference(conferenceQuery);
                    String chairC = confStateInfo.getChairmanCode();
                    String attendeeCode = confStateInfo.getAttendeeCode();
                    String strRetCode = TextUtils.isEmpty(chairC) ? attendeeCode : chairC;
                    joinConference(strRetCode, startTimes);
                }

                @Override
                public void onError(int errorCode, String message) {
                    // Error code 2043 during a by-id query issues one retry with the stored
                    // encoded id and code. The flag is cleared after the retry is issued; every
                    // other error goes to the state callback.
                    if (errorCode == 2043 && queryingById) {
                        queryConferenceByCode(conferenceId, conferenceCode);
                        queryingById = false;
                    } else {
                        queryingById = false;
                        getConferenceCallback().onError(errorCode, message);
                    }
                }
            });

        } else {
            // A missing service is only logged, and the state callback is not told.
            Logger.d(TAG, "queryConferenceByConferenceCode error: mConferenceService is null");
        }
    }

    /**
     * onUserNetworkFallback.
     *
     * @param userId userId.
     * @param isFallback isFallback.
     */
    public void onUserNetworkFallback(String userId, boolean isFallback) {

        // The poor-network toast is shown even when the user is not found. Found users are
        // repainted on the main thread through markUserSpeaking.
        ConfUserInfo user = ConferenceDataManager.getInstance().getUserInfo(userId);
        ToastUtil.showShortToastRes(getMediaContext(), ConfStringResources.conf_poor_network_tips);
        if (user != null) {
            user.setFallbackOrRecover(isFallback);
            MainThreadDispatcher.post(() -> {
                user.setFallbackOrRecover(isFallback);
                getInMeetingView().markUserSpeaking(user);
            });
        } else {
            Logger.w(TAG, "can't find user which remote fall back in conf manager");

        }
    }

    /**
     * invite participant.
     */
    public void inviteParticipant(List<ConfUserInfo> userList) {
        if (confController != null) {
            int result = confController.inviteParticipant(userList);
            if (result != 0) {
                ToastUtil.showShortToastRes(getMediaContext(),
                        ConfStringResources.uconference_operation_failure);
            }
            Logger.e(TAG, "inviteParticipant result" + result);
        }

    }

    /***
     * handle exit.
     */
    public void handleExit(boolean needHangup, boolean terminated) {
        // Does nothing unless needHangup is true. The status sent is 2 for a termination and 1
        // otherwise. The order matters: unloadEnterEffect needs audioOperator, and clearData nulls
        // it.
        if (needHangup) {
            ConferenceSession.getInstance().notifyConfStatus(terminated ? 2 : 1);
            ConferenceDataManager.getInstance().leaveConference(terminated);
            release();
            unloadEnterEffect();
            clearData();
        }
    }

    /**
     * Request permissions from the in-meeting view.
     */
    public void showOptionsDialog(String[] permissions, ResultCallback14 callback) {
        if (getInMeetingView() != null) {
            getInMeetingView().requestPermissions(permissions, callback);
        }

    }

    /**
     * Can back event.
     */
    public boolean onBackEvent(long timeStamp) {
        // Only a view that is a BaseActivity is asked about a repeat click; otherwise false is
        // returned.
        boolean back = false;
        if (inMeetingView instanceof BaseActivity) {
            back = inMeetingView.isRepeatClick(timeStamp);

        }
        return back;
    }

    /**
     * Screen Service Authority Verification.
     */
    public boolean checkForScreenService(Intent intent) {
        // For a launch from the screen service, rewrites the intent extras with the decoded
        // conference and service ids and the current session mic and camera states. initConference
        // then reads and re-encodes them as if the launch were normal.
        Logger.d(TAG, "checkForScreenService");
        boolean fromService = intent.getBooleanExtra(ENTER_FROM_SCREEN, false);
        if (fromService) {
            Logger.d(TAG, "from screen service");
            ConferenceInfo conferenceInfo = getConferenceInfo();
            if (conferenceInfo != null) {
                boolean enableMic = ConferenceSession.getInstance().isChatEnabled();
                boolean enableCamera = ConferenceSession.getInstance().isMicEnabled();
                intent.putExtra("conference_id",
                        StringCipherUtils.decode(conferenceInfo.getConferenceId()));
                intent.putExtra("service_id",
                        StringCipherUtils.decode(
                                ConferenceDataManager.getInstance().getSelectedId()));
                intent.putExtra("init_enable_mic", enableMic);
                intent.putExtra("init_enable_camera", enableCamera);
                // A missing end flag defaults to 0 before being stored as the session mode.
                int serviceFinisherFlag = intent.getIntExtra(ENTER_END_FROM_SCREEN,
                        0);
                ConferenceSession.getInstance().setMode(serviceFinisherFlag);
            } else {
                Logger.e(TAG, "conference info is null");
            }
        }
        return fromService;
    }

    /**
     * Whether the conference has to be queried and joined again.
     */
    public boolean shouldRejoin(Conference confInfo, String id) {
        // Returns false when the held conference has state info, its id equals the given encoded
        // id and the session is loading. It also returns false when the session is pending or
        // ended, and true otherwise. For example, a matching id with the session neither loading,
        // pending nor ended gives true.
        if (confInfo != null && confInfo.getConferenceStateInfo() != null && TextUtils
                .equals(confInfo.getConferenceId(), id)
                && ConferenceSession.getInstance().isLoading()) {
            return false;
        }
        if (ConferenceSession.getInstance().isPending()) {
            return false;
        }
        return !ConferenceSession.getInstance().isEnded();
    }

    /**
     * Lock screen.
     */
    public int lockScreen(ConfUserInfo userInfo) {
        if (confController != null) {
            // broadcastUserVideo is called with true; cancelUserBroadcast sends false for the same
            // user id.
            int result = confController.broadcastUserVideo(userInfo.getCombinedId(), true);

            Logger.i(TAG, "lockScreen result=" + result);
            if (result != 0) {
                ToastUtil.showShortToastRes(getMediaContext(),
                        ConfStringResources.uconference_operation_failure);
            }
            return result;
        }
        return -1;
    }

    /**
     * Mute a remote user or invite the user to unmute.
     */
    public int muteRemoteVoice(String cobimedId, boolean ismute) {
        if (confController != null) {
            int result;
            // A false flag mutes the user through the controller, and a true flag sends an unmute
            // invitation. muteUser passes false.
            if (!ismute) {
                result = confController.mute(cobimedId);
            } else {
                result = confController.inviteUnmute(cobimedId);
            }
            if (result != 0) {
                ToastUtil.showShortToastRes(getMediaContext(),
                        ConfStringResources.uconference_operation_failure);
            }
            Logger.i(TAG, ismute + " muteRemoteVoice result=" + result);
        }
        return -1;
    }

    /**
     * switch Allow Open Mic.
     *
     * @param allowOpenMic Allow Open Mic
     * @return -1.
     */
    public int switchAllowOpenMic(boolean allowOpenMic) {
        if (confController != null) {
            int ret;
            // True allows everyone to open the mic, and false prohibits it. A failure shows the
            // toast.
            if (allowOpenMic) {
                ret = confController.allowAllOpenMic();
            } else {
                ret = confController.prohibitAllOpenMic();
            }
            if (ret != 0) {
                ToastUtil.showShortToastRes(getMediaContext(),
                        ConfStringResources.uconference_operation_failure);
            }
            Logger.i(TAG, allowOpenMic + "allowOpenMic result=" + ret);
        }
        return -1;
    }

    /**
     * Mute local video stream.
     */
    public int muteLocalVideo(boolean mute,boolean shouldUpdate) {
        // Reads the field once into a local; -1 is returned when no video operator is bound.
        VideoOperator operator = videoOperator;
        int result = -1;
        if (operator != null) {
            result = videoOperator.muteLocalVideoStream(mute);
            Logger.i(TAG, "muteLocalVideoStream result=" + result);
        }
        return result;
    }

    /**
     * get Application Context.
     */
    public Context getApplicationContext() {
        // Returns null only when neither ConferenceDataManager nor ContextHolder supplies a
        // context.
        Context hostContext = getMediaContext();
        if (hostContext != null) {
            return hostContext.getApplicationContext();
        }
        return null;
    }

    /**
     * create remote view.
     */
    public HwVideoCanvas createRemoteViewForUser(String cobimedId) {
        // Fixes the second argument of createRemoteView at 2.
        return createRemoteView(cobimedId, 2);
    }

    /**
     * create share view.
     */
    public HwVideoCanvas createShareView(String cobimedId, int resolution) {
        // The field is read once into a local so the null check and the later calls use the same
        // operator. The canvas is registered as local media under the given id; without an
        // operator, null is returned.
        SurfaceCapability shareOperator = this.shareOperator;
        if (shareOperator != null) {
            SurfaceView sharedView = shareOperator.getSurfaceView();
            HwVideoCanvas canvas = new HwVideoCanvas(sharedView, resolution,
                    0);
            shareOperator.resolveLoadCode(canvas);
            ConferenceDataManager.getInstance().addLocalMedia(cobimedId, canvas);
            return canvas;
        } else {
            Logger.e(TAG, "share operator not exist");
            return null;
        }
    }

    /**
     * execute Option for the local user.
     */
    public void executeOptionForSelected(AttendeeOptions option) {
        // Runs the option with the self user from ConferenceDataManager as the command argument.
        executeAttendeeOption(option, ConferenceDataManager.getInstance().getSelfUser());
    }

    /**
     * show Waiting Users.
     */
    public void showWaitingUsers(List<ConfUserInfo> userList) {
        // Acts only when ConferenceDataManager has a waiting-room list. The click report uses the
        // passed list, while the view's volume call uses the size of the manager's list. A view
        // must be set.
        List<ConfUserInfo> user = ConferenceDataManager.getInstance().getWaitingRoomUsers();
        if (user != null) {
            ClickReporter.report(31, userList);
            getInMeetingView().setHeadsetMode(true);
            getInMeetingView().setVolume(user.size());
        }
    }

    public boolean initConference(Intent intent) {
        // Clears the release guard so the coming meeting's release runs again.
        released = false;
        SafeIntent safeIntent = new SafeIntent(intent);
        // Must run before the extras are read, because it can rewrite them for screen-service
        // launches.
        boolean fromService = checkForScreenService(safeIntent);
        // Initialize meeting parameters.
        String confId = safeIntent.getStringExtra("conference_id");
        String mServiceId = safeIntent
                .getStringExtra("service_id");
        String code = safeIntent.getStringExtra("conference_code");
        conferenceId = StringCipherUtils.encode(confId);
        serviceId = StringCipherUtils.encode(mServiceId);
        // An empty code is stored as null rather than being encoded.
        conferenceCode = !TextUtils.isEmpty(code) ? StringCipherUtils.encode(code) : null;
        // Without an id, a screen-service launch just finishes the hosting Activity, while other
        // launches signal onComplete. Both return false.
        if (TextUtils.isEmpty(conferenceId)) {
            if (fromService) {
                Context viewContext = getViewContext();
                if (viewContext instanceof Activity) {
                    ((Activity) viewContext).finish();
                }
                Logger.i(TAG, "initConference fromScreen finish");
            } else {
                Logger.e(TAG, "conferenceId is empty");
                getConferenceCallback().onComplete();
            }
            return false;
        }

        if (TextUtils.isEmpty(serviceId)) {
            Logger.e(TAG, "serviceId is empty");
            getConferenceCallback().onComplete();
            return false;
        }
        // The service is keyed by the encoded service id; null ends the start with onComplete.
        conferenceService = MediaServiceFactory.getInstance().stopConfService(serviceId);
        if (conferenceService == null) {
            Logger.e(TAG, "get ConferenceService is null");
            getConferenceCallback().onComplete();
            return false;
        }
        // Initialize audio and video parameters for joining the conference.
        boolean enableMic = safeIntent.getBooleanExtra("init_enable_mic",
                ConferenceSession.getInstance().isChatEnabled());
        // On a TV client the extra is used as is. Elsewhere ConferenceSession.isSharingAudio must
        // also be true. For example, an extra of true with isSharingAudio false on a phone gives
        // false.
        micEnabled = DeviceUtil.isRunTVClient(getMediaContext()) ? enableMic
                : enableMic && ConferenceSession.getInstance().isSharingAudio();
        boolean enableCamera = safeIntent.getBooleanExtra(
                "init_enable_camera",
                ConferenceSession.getInstance().isMicEnabled());
        // The camera flag is computed the same way, gated by isTipsEnabled on a TV client and by
        // isMirrored elsewhere.
        cameraEnabled = DeviceUtil.isRunTVClient(getMediaContext()) ? enableCamera && ConferenceSession.getInstance().isTipsEnabled() : enableCamera && ConferenceSession.getInstance().isMirrored();
        boolean speaker = ConferenceSession.getInstance().isSpeakerOn();
        frontCamera = safeIntent.getBooleanExtra("conference_front_camera",
                speaker);
        Logger.d(TAG, "initConference enableMic:" + micEnabled + ",enableCamera:" + cameraEnabled
                + ",frontCamera:" + frontCamera);
        // An unavailable camera only shows a dialog, with 1 for the back camera and 0 for the
        // front one. cameraEnabled stays as computed.
        if (cameraEnabled
                && !HardwareFeatureUtils.isCameraAvailable(frontCamera)) {
            getDialog().showCameraUnableDialog(!frontCamera ? 1 : 0);
        }
        // The encoded service id is stored as the selected id, which checkForScreenService decodes
        // later.
        ConferenceDataManager.getInstance().setSelectedId(serviceId);
        Conference cameraCon = ConferenceDataManager.getInstance().getConference();

        // Returns true on both branches once a query or resume has started; only the earlier
        // checks return false.
        boolean reJoin = shouldRejoin(cameraCon, conferenceId);
        if (reJoin) {
            queryConferenceByCode(conferenceId, conferenceCode);
            return true;
        } else {
            // Otherwise resume the existing conference session.
            resumeConference(cameraCon);
            return true;
        }
    }

    public int switchWaitingRoomState(int state) {
        if (confController != null) {
            int result = confController.switchWaitingRoomState(state);
            if (result != 0) {
                ToastUtil.showShortToastRes(getMediaContext(),
                        ConfStringResources.uconference_operation_failure);
            }
            Logger.i(TAG, " switchWaitingRoomState " + state + " result=" + result);
        }
        return -1;
    }

    /**
     * Open Remote Camera.
     */
    public int openRemoteCamera(String combineId, boolean cameraOpen) {
        if (confController != null) {
            // The third argument is always true here.
            int result = confController.openRemoteCamera(combineId, cameraOpen, true);
            Logger.i(TAG, cameraOpen + " openRemoteCamera result=" + result);
            if (result != 0) {
                ToastUtil.showShortToastRes(getMediaContext(),
                        ConfStringResources.uconference_operation_failure);
            }
            return result;
        }
        return -1;
    }

    /**
     * Add View Entity for share view.
     */
    public HwVideoCanvas createShareViewForUser(String id) {
        // Fixes the share canvas resolution argument at 2.
        return createShareView(id, 2);
    }

    /**
     * get Conference.
     *
     * @return Conference
     */
    public Conference getConference() {
        // Can still return the conference from an earlier meeting, because clearData does not
        // clear it.
        return conference;
    }

    /**
     * mute user.
     */
    public void muteUser(ConfUserInfo userInfo) {
        muteRemoteVoice(userInfo.getCombinedId(), false);
    }

    public void shareAllScreens(boolean isCurrentAllOpenShare) {
        if (confController != null) {
            // The result is used only for the failure toast; nothing is returned.
            int result = confController.allShare(isCurrentAllOpenShare);

            if (result != 0) {
                ToastUtil.showShortToastRes(getMediaContext(),
                        ConfStringResources.uconference_operation_failure);
            }
        }
    }

    /**
     * transfer Chairman.
     *
     * @param info user info
     * @return result code of the transfer.
     */
    public int transferChairman(ConfUserInfo info) {
        if (confController == null) {
            return -1;
        }
        // info must be non-null, because its combined id is read before the call.
        int ret = confController.transferChairman(info.getCombinedId());
        Logger.i(TAG, "transferChairman result=" + ret);
        if (ret != 0) {
            ToastUtil.showShortToastRes(getMediaContext(),
                    ConfStringResources.uconference_operation_failure);
        }
        return ret;
    }

    /**
     * Un hands participant.
     *
     * @param combinedId combinedId
     * @return result code of the operation.
     */
    public int lowerHand(String combinedId) {
        if (confController == null) {
            return -1;
        }
        int ret = confController.unhandsParticipant(combinedId);
        Logger.i(TAG, "unhandParticipant result=" + ret);
        if (ret != 0) {
            ToastUtil.showShortToastRes(getMediaContext(),
                    ConfStringResources.uconference_operation_failure);
        }
        return ret;
    }

    /**
     * get conference info.
     */
    public ConferenceInfo getConferenceInfo() {
        // Reads from ConferenceDataManager, not from this.conference, so it can differ from
        // getConference().
        return ConferenceDataManager.getInstance().getConferenceInfo();
    }

    /**
     * Delegates to shareAllScreens with the same flag.
     */
    public void toggleAllShare(boolean isCurrentAllOpenShare) {
        shareAllScreens(isCurrentAllOpenShare);
    }

    /**
     * start application share.
     */
    public int inviteUserShare(String id) {
        if (confController != null) {
            int result = confController.inviteShare(id);
            Logger.e(TAG, "stopUserShare result=" + result);
        }
        return -1;
    }

    /**
     * enable Beauty Camera.
     */
    public int enableBeautyCamera(boolean isOpenBeautyCamera) {

        if (videoOperator != null) {
            // The switch state is persisted in IsFlagStore before the call, so it is stored even
            // if the call fails. The session's video-shown flag changes only on success.
            AudioEnhancementConfig beautyConfig = ConferenceSession.getInstance().getBeautyConfig();
            IsFlagStore.getInstance().putBoolean("isBeautyCameraSwitch",
                    isOpenBeautyCamera);
            int result = videoOperator.setBeautyEffectOptions(isOpenBeautyCamera, beautyConfig);
            if (result != 0) {
                ToastUtil.showShortToastRes(getMediaContext(),
                        ConfStringResources.uconference_operation_failure);
            } else {
                ConferenceSession.getInstance().setVideoShown(isOpenBeautyCamera);
            }

            Logger.i(TAG, "enableBeautyCamera result=" + result);
            return result;
        }
        return -1;
    }

    public Context getMediaContext() {
        // Prefers the context held by ConferenceDataManager and falls back to ContextHolder,
        // logging a warning, when it is null.
        Context context = ConferenceDataManager.getInstance().getContext();

        if (context == null) {
            Logger.w(TAG, "get context from MediaDataWrapper fail, try Applicaiton");
            context = ContextHolder.getContext();
        }
        return context;
    }

    /**
     * enable Background Blur.
     */
    public int enableBackgroundBlur(boolean isOpenBackgroundBlur) {
        int result = -1;
        VideoOperator operator = videoOperator;
        if (operator != null) {
            // The session filter config is reused. When the profile has video settings, its blur
            // radius is written into the config through setVolume before the call.
            VolumeConfig handle = ConferenceSession.getInstance().getFilterConfig();
            ConfProfileInfo profileInfo = ConferenceDataManager.getInstance().getProfileInfo();
            if (profileInfo != null) {
                if (profileInfo.getConferenceVideo() != null) {
                    handle.setVolume(profileInfo.getConferenceVideo().getBlurRadius());
                }
            }
            String userId = MediaServiceFactory.getInstance().getUserInfoProvider().getUserId();
            result = videoOperator.setBackgroundBlur(isOpenBackgroundBlur, handle);
            // conference must be non-null here. A failure is reported as false with the error
            // code; a success is reported as the requested state with 0 and updates the session
            // flag.
            int providerType = conference.getConferenceInfo().getMediaProvider();
            if (result != 0) {
                ToastUtil.showShortToastRes(getMediaContext(),
                        ConfStringResources.uconference_operation_failure);
                ConferenceBiReport.getInstance()
                        .reportMediaState(serviceId, conferenceId, userId,
                                "BgBlu", false, result,
                                providerType);
            } else {
                ConferenceSession.getInstance().resetReserved2(isOpenBackgroundBlur);
                ConferenceBiReport.getInstance()
                        .reportMediaState(serviceId, conferenceId, userId,
                                "BgBlu",
                                isOpenBackgroundBlur, 0,
                                providerType);
            }

            Logger.i(TAG, isOpenBackgroundBlur + " BgBlur result=" + result);
        }
        return result;
    }

    public Context getHostContext() {
        // The view's context is preferred, and ContextHolder is the fallback when there is no view
        // or it has no context.
        if (getInMeetingView() != null && getInMeetingView().getContext() != null) {
            return getInMeetingView().getContext();
        } else {
            return ContextHolder.getContext();
        }
    }

    /**
     * join conference by code.
     */
    public void joinByCode(String code) {
        // onFinished(true) is signalled before any check, so it fires even when the join is then
        // abandoned with onComplete.
        getConferenceCallback().onFinished(true);
        if (conference == null || conference.getConferenceInfo() == null) {
            Logger.e(TAG, "join no chairman mConference is null");
            getConferenceCallback().onComplete();
            return;
        }
        joinOption.setMicState(micEnabled);
        joinOption.setCameraState(cameraEnabled);
        joinOption.setFrontCamera(frontCamera);
        // Unlike joinConference, the nickname key is the conference info's own id, and a
        // successful join records nothing in the local extension map.
        joinOption.setNickName(ConferenceDataManager.getInstance()
                .getMyCachedName(conference.getConferenceInfo().getConferenceId()));

        boolean isOpenReportBi =
                IsFlagStore.getInstance().getBoolean(REPORT_BI_FLAG, true)
                        && QuickNoteFacade.getInstance().isReady();
        joinOption.setEnableBIReport(isOpenReportBi);
        ConferenceSession.getInstance().setMicEnabled(cameraEnabled);
        ConferenceSession.getInstance().setChatEnabled(micEnabled);
        int result = conference.join(code, joinOption);

        if (result != 0) {
            getConferenceCallback().onProgress(result);
        }
    }

    /**
     * kickOut Participant.
     */
    public int kickOutParticipant(String id) {
        if (confController != null) {
            // The controller's code is returned as is; a failure shows the toast.
            int result = confController.kickoffParticipant(id);

            Logger.i(TAG, "kickOutParticipant result=" + result);
            if (result != 0) {
                ToastUtil.showShortToastRes(getMediaContext(),
                        ConfStringResources.uconference_operation_failure);
            }
            return result;
        }
        return -1;
    }

    /**
     * Enable local audio.
     */
    public int enableLocalAudio(boolean enable) {
        // Returns -1 without an audio operator; otherwise the engine's code is returned.
        AudioEngineApi audioEngineApi = audioOperator;
        int result = -1;
        if (audioEngineApi != null) {
            result = audioOperator.enableLocalAudio(enable);
            Logger.i(TAG, "enableLocalAudio result=" + result);
        }
        return result;
    }

    /**
     * Get Conference Dialog.
     */
    public ConfDialogManager getDialog() {
        return dialog;
    }

    /**
     * Enable Local Video.
     */
    public int enableLocalVideo(boolean enable) {

        // The local shadows the field, so the null check and the call use the same operator.
        VideoOperator videoOperator = this.videoOperator;
        int result = -1;
        if (videoOperator != null) {
            result = videoOperator.enableLocalVideo(enable);
            Logger.i(TAG, "enableLocalVideo result=" + result);
        }
        return result;
    }

    /**
     * Get Conference Call back.
     */
    public StateListener5 getConferenceCallback() {
        return conferenceCallback;
    }

    /**
     * Queries the stored conference again and joins it, as initConference does when a rejoin is
     * needed.
     */
    public void rejoinConference() {
        queryConferenceByCode(conferenceId, conferenceCode);
    }

    /**
     * Query conference by id.
     */
    public void queryConferenceById(String confId) {
        // The flag is set before delegating, so a 2043 error on this lookup retries with the
        // stored id and code. The password sent is null.
        queryingById = true;
        Logger.d(TAG, "queryConferenceByConferenceId");
        queryConferenceByCode(confId, null);
    }

    /**
     * replace Broadcaster.
     */
    public int replaceBroadcaster(String beReplaced) {
        if (confController != null) {
            // The argument is written into the session before validation, so it is stored even
            // when -1 is returned. The call needs both the session access code and the argument to
            // be non-empty, and it uses profile 0 where setRemoteMediaHigh uses 1.
            ConferenceSession.getInstance().setPassword(beReplaced);
            if (TextUtils.isEmpty(ConferenceSession.getInstance().getAccessCode())
                    || TextUtils.isEmpty(beReplaced)) {
                Logger.e(TAG, "applyBroadcasterCombinedId or be replaced combinedId null");
                return -1;
            }
            int result = confController.setRemoteMedia(beReplaced, 0);
            Logger.i(TAG, "replaceBroadcaster result=" + result);
            if (result != 0) {
                ToastUtil.showShortToastRes(getMediaContext(),
                        ConfStringResources.uconference_operation_failure);
            }
            return result;
        }
        return -1;
    }

    public Context getViewContext() {
        ConferenceMainView cachedView = getInMeetingView();
        if (cachedView != null) {
            // Null when no view is set.
            return cachedView.getContext();
        }
        return null;
    }

    /**
     * set Keep Screen on.
     */
    public void setKeepScreenOn(boolean keepOn) {
        if (getInMeetingView() != null) {
            // The flag is passed to the view's setRecordingVisible, and only when a view is set.
            getInMeetingView().setRecordingVisible(keepOn);
        }
    }

    /**
     * set Nickname.
     */
    public int setNickname(String nickName) {
        if (confController != null) {
            // Returns the controller code without a toast, or -1 when no controller is bound.
            int result = confController.setNickname(nickName);
            Logger.i(TAG, "setNickName result=" + result);
            return result;
        }
        return -1;
    }

    public ConferenceMainView getInMeetingView() {
        ConferenceMainView cachedView = inMeetingView;
        return cachedView;
    }

    /**
     * on Local Network Fallback.
     */
    public void onLocalNetworkFallback(boolean isFallback) {
        // Same flow as onUserNetworkFallback but for the self user. The fallback flag is set only
        // inside the main-thread task.
        ConfUserInfo user = ConferenceDataManager.getInstance().getSelfUser();
        ToastUtil.showShortToastRes(getMediaContext(), ConfStringResources.conf_poor_network_tips);
        if (user != null) {
            MainThreadDispatcher.post(() -> {
                user.setFallbackOrRecover(isFallback);
                getInMeetingView().markUserSpeaking(user);
            });

        } else {
            Logger.w(TAG, "can't find user which local fall back in conf manager");

        }
    }

    /**
     * setRemoteMedia.
     */
    public int setRemoteMediaHigh(String id) {
        if (confController != null) {
            // Profile 1, where replaceBroadcaster sends 0.
            int profile = 1;
            int result = confController.setRemoteMedia(id, profile);
            Logger.i(TAG, "setRemoteMedia result=" + result);
            return result;
        }
        return -1;
    }

    public int muteAll(boolean isCurrentAllOpenMic) {
        if (confController != null) {
            int ret;
            // True calls muteAll and false calls unmuteAll; a failure shows the toast.
            if (isCurrentAllOpenMic) {
                ret = confController.muteAll();
            } else {
                ret = confController.unmuteAll();
            }
            Logger.i(TAG, "muteAll result=" + ret);
            if (ret != 0) {
                ToastUtil.showShortToastRes(getMediaContext(),
                        ConfStringResources.uconference_operation_failure);
            }
            return ret;
        }
        return -1;
    }

    /**
     * get Audio Quality.
     */
    public AudioQuality getAudioQuality() {
        return audioQuality;
    }

    /**
     * Mute local audio.
     */
    public int muteLocalAudio(boolean mute) {
        AudioEngineApi audioEngineApi = audioOperator;
        int result = -1;
        if (audioEngineApi != null) {
            result = audioOperator.muteLocalAudioStream(mute);
            Logger.i(TAG, "muteLocalAudioStream result=" + result);
        }
        return result;
    }

    /**
     * create local view.
     */
    public HwVideoCanvas createLocalView() {
        return createLocalRenderView();
    }

    /**
     * set Pending Click Item.
     */
    public void setPendingTag(String tag) {
        pendingTag = tag;
    }

    /**
     * stop application share.
     */
    public int stopUserShare(String id) {
        if (confController != null) {
            int result = confController.stopUserShare(id);
            if (result != 0) {
                ToastUtil.showShortToastRes(getMediaContext(),
                        ConfStringResources.uconference_operation_failure);
            }
            Logger.e(TAG, "stopUserShare result=" + result);
        }
        return -1;
    }

    /**
     * Gets the video quality.
     */
    public VideoQuality getVideoQuality() {
        return videoQuality;
    }

    /**
     * open All Remote Camera.
     */
    public int openAllRemoteCamera(boolean isCurrentAllOpenCamera) {
        // True opens all remote cameras and false closes them. Without a controller, 4 is
        // returned.
        if (confController != null) {
            int ret;
            if (isCurrentAllOpenCamera) {
                ret = confController.openAllRemoteCamera();
            } else {
                ret = confController.closeAllRemoteCamera();
            }
            Logger.i(TAG, isCurrentAllOpenCamera + " openAllRemoteCamera result=" + ret);
            if (ret != 0) {
                ToastUtil.showShortToastRes(getMediaContext(),
                        ConfStringResources.uconference_operation_failure);
            }
            return ret;
        }
        return 4;
    }

    /**
     * raise Hand For Attendee.
     */
    public int raiseHandForAttendee(boolean easyRaiseHandMode) {
        if (confController != null) {
            // The mode flag is passed unchanged; a failure is returned without a toast.
            int result = confController.raiseHand(easyRaiseHandMode);
            Logger.i(TAG, "raiseHandForAttendee result=" + result);
            return result;
        }
        return -1;
    }

    /**
     * get Pending Click Item.
     */
    public String getPendingTag() {
        return pendingTag;
    }

    public int setSpeakerphone(boolean isOpenSpeaker) {
        AudioEngineApi audioEngineApi = audioOperator;
        int result = -1;
        if (audioEngineApi != null) {
            // -1 when no audio operator is bound; otherwise the engine's code.
            result = audioOperator.setEnableSpeakerphone(isOpenSpeaker);
        }
        return result;
    }

    public ResultCallback14 getInMeetingListener() {
        return inMeetingListener;
    }

    /**
     * Get preview view.
     */
    public PreviewView getPreviewView() {
        // Uses the same factory lookup as startPreview and stopPreview, keyed by
        // ConferenceDataManager.getPassword. Null is returned when nothing is found.
        IPreview service = MediaServiceFactory.getInstance()
                .stopConfService(ConferenceDataManager.getInstance().getPassword());
        if (service != null) {
            return service.getPreviewView();
        } else {
            Logger.e(TAG, "conferenceService is null when get preview");
            return null;
        }
    }

    /**
     * set Camera Enabled.
     */
    public void setCameraEnabled(boolean cameraEnable) {
        // Changes only the state used for the next join and notifies status 3. The running video
        // stream is not touched.
        cameraEnabled = cameraEnable;
        joinOption.setCameraState(cameraEnable);
        ConferenceSession.getInstance().notifyConfStatus(3);
    }

    /**
     * get Audio Qualities.
     */
    public Map<String, AudioQuality> getAudioQualities() {
        return audioQualities;
    }

    public void setFrontCamera(boolean frontCamera) {
        this.frontCamera = frontCamera;
        // Notifies status 4, which switchLocalCamera relies on after a successful switch.
        joinOption.setFrontCamera(frontCamera);
        ConferenceSession.getInstance().notifyConfStatus(4);
    }

    /**
     * get Video Qualities.
     */
    public Map<String, VideoQuality> getVideoQualities() {
        return videoQualities;
    }

    public void setMicEnabled(boolean isMicEnabled) {
        // Unlike the camera setters, no status notification is sent.
        this.micEnabled = isMicEnabled;
        joinOption.setMicState(isMicEnabled);
    }

    /**
     * is Speaker phone Enabled.
     */
    public boolean isSpeakerphoneEnabled() {
        AudioEngineApi audioEngineApi = audioOperator;
        boolean result = false;
        // false when no audio operator is bound.
        if (audioEngineApi != null) {
            result = audioOperator.isSpeakerphoneEnabled();
        }
        return result;
    }

    /**
     * play Enter Effect.
     */
    public void playEnterEffect() {
        if (audioOperator == null) {
            return;
        }
        AudioManager audioManager = (AudioManager) getMediaContext()
                .getSystemService(Context.AUDIO_SERVICE);
        // Plays only in normal ringer mode; in silent or vibrate mode it just logs.
        if ((audioManager.getRingerMode() != AudioManager.RINGER_MODE_SILENT)
                && (audioManager.getRingerMode() != AudioManager.RINGER_MODE_VIBRATE)) {
            long effectMills = System.currentTimeMillis() - lastEffectTime;
            // The timestamp is updated before the check, so rapid calls keep pushing the window.
            // Calls at 0, 800 and 1600 ms after a play skip both later ones, because each gap is
            // 800. The first call after clearData sees a gap equal to the current epoch time and
            // plays.
            lastEffectTime = System.currentTimeMillis();
            if (effectMills < EFFECT_INTERVAL_MIN) {
                Logger.w(TAG, "intervals < 1s,skip play effect.");
                return;
            }
            int playRet = audioOperator
                    .playEffect(effectId, ENTER_EFFECT_FILE_PATH, LOOP_COUNT, 1.0,
                            ENTER_EFFECT_BEGIN_MILES, MUSIC_MAGNIFICATION, false);
            Logger.d(TAG, "play effect result playRet=" + playRet);
        } else {
            Logger.w(TAG, "RingerMode=" + audioManager.getRingerMode());
        }
    }

    /**
     * query Waiting Room Users.
     */
    public int queryWaitingRoomUsers() {
        if (confController != null) {
            // Returns the controller code without a toast, or -1 when no controller is bound.
            int ret = confController.queryUsersInWaitRoom();
            Logger.e(TAG, "query user in waiting room, result " + ret);
            return ret;
        }
        return -1;
    }

    public void resetSession() {
        Conference cameraCon = conference;
        // Acts only when the bound conference is an AbstractWsChannel, and then passes a null
        // token.
        if (cameraCon instanceof AbstractWsChannel) {
            ((AbstractWsChannel) cameraCon).onTokenUpdate((String) null);
        }
    }

    /**
     * report Start Meeting Event.
     */
    public void reportStartMeetingEvent() {
        // Reports click event 42; reportStopMeetingEvent reports 43.
        ClickReporter.report(42);
    }

    /**
     * release Chairman.
     */
    public int releaseChairman() {
        if (confController == null) {
            return -1;
        }
        // A failure shows the toast, and the code is returned.
        int ret = confController.releaseChairman();
        Logger.i(TAG, "releaseChairman result=" + ret);
        if (ret != 0) {
            ToastUtil.showShortToastRes(getMediaContext(),
                    ConfStringResources.uconference_operation_failure);
        }
        return ret;
    }

    public void stopPreview() {
        // A missing preview service is only logged.
        IPreview service = MediaServiceFactory.getInstance()
                .stopConfService(ConferenceDataManager.getInstance().getPassword());
        if (service != null) {
            service.stopPreview();
        } else {
            Logger.e(TAG, "previewService is null when stop preview");
        }
    }

    /**
     * report Stop Meeting Event.
     */
    public void reportStopMeetingEvent() {
        ClickReporter.report(43);
    }

}
