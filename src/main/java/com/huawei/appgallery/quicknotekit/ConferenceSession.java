/*
 * Holds one process-wide set of meeting flags, counters and user ids, reached through getInstance
 * and read or changed through plain accessors. A few setters also write into the ConferenceInfo
 * held by ConferenceDataManager, which keeps the lock state and the locked user matched there.
 * When notifyConfStatus runs, registered ConfStatusListener objects receive a ConfStatusInfo built
 * from the current conference info and some of these flags. The video tier flows from
 * applyConfProfile through setVideoQuality into buildEncoderConfig. clearData returns most fields
 * to their defaults and also removes every listener.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.capability.entry.HwVideoEncoderConfig;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.util.CombinedIdUtil;
import com.huawei.cloudservice.mediasdk.conference.bean.ConferenceInfo;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.ConfProfileInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Only instance and recording are volatile. Every other field is read and written without locking,
 * so callers on different threads must order their own access.
 */
public class ConferenceSession {
    private static final String TAG = "wy0";
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile ConferenceSession instance;
    /**
     * A plain ArrayList: registering the same listener more than once is allowed, and
     * notifyConfStatus walks a copy of it.
     */
    private List<ConfStatusListener> listeners;
    /**
     * Built lazily by getBeautyConfig and never cleared, so it survives clearData; filterConfig
     * below behaves the same way.
     */
    private com.huawei.cloudservice.mediasdk.capability.entry.AudioEnhancementConfig beautyConfig;
    private com.huawei.cloudservice.mediasdk.capability.entry.VolumeConfig filterConfig;
    /**
     * accessCode, password, title and nickname are all set back to null by clearData.
     */
    private String accessCode;
    private String password;
    private String lockedUserId;
    private String title;
    private String nickname;
    /**
     * Unlike most flags, muted is not touched by clearData, and neither are guest or hidden.
     */
    private boolean muted;
    private boolean speakerOn;
    private boolean chatEnabled;
    private boolean micEnabled;
    private boolean tipsEnabled;
    private boolean videoOn;
    private boolean audioOn;
    private boolean ready;
    private boolean running;
    private boolean paused;
    private boolean locked;
    private boolean handRaised;
    private volatile boolean recording;
    /**
     * Package-private, like active, so classes in this package may write it directly without going
     * through a setter.
     */
    boolean resumed;
    private boolean loading;
    private boolean fullscreen;
    private boolean pending;
    private boolean guest;
    private boolean ended;
    private boolean compact;
    private boolean flipped;
    private boolean mirrored;
    private boolean handUp;
    private boolean hidden;
    boolean active;
    private boolean waiting;
    private boolean inviting;
    private boolean videoShown;
    private boolean ringing;
    private boolean autoPlay;
    private boolean autoLayout;
    private boolean sharingAudio;
    private boolean sound;
    private boolean forwarding;
    private boolean speaking;
    /**
     * Starts at -1 and clearData restores -1. isPageIdle reports true only for 0, so a fresh or
     * cleared session is never idle.
     */
    private int pageState;
    private int pageIndex;
    /**
     * Starts at 1 and is not reset by clearData.
     */
    private int layout;
    private int retryCount;
    private int mode;
    private long startTime;
    /**
     * Starts at the 360p tier. applyConfProfile replaces it, buildEncoderConfig reads it, and
     * clearData returns it to 360p.
     */
    private HwVideoEncoderConfig.Resolution videoQuality;
    private boolean quitting;
    private boolean muteAll;
    private boolean muteAllCamera;
    private boolean allowOpenMic;
    private boolean allowOpenCamera;
    private boolean reconnecting;
    private boolean joinNotifyEnabled;
    private boolean voiceNoticeOpen;
    private boolean dndEnabled;
    private boolean beautyEnabled;
    private boolean sharing;
    private boolean toggleState;
    private boolean safeDriveMode;
    private boolean waitingRoomQueried;
    private boolean unmuteRequested;
    private boolean micInvited;
    private boolean cameraInvited;
    /**
     * micApplying and cameraApplying feed isWaitingForAuth, and clearData clears both.
     */
    private boolean micApplying;
    private boolean cameraApplying;
    private boolean lockShown;
    private boolean activeLeave;
    private boolean chooseSee;
    private boolean joinOthersMeeting;
    private boolean minimized;
    private boolean waitingRoomRemindDisabled;
    private boolean waitingInRoom;
    /**
     * These three ints start at 0 and clearData sets them back to 0.
     */
    private int waitingRoomState;
    private int endType;
    private int joinState;
    /**
     * Drives isBroadcasting, where null and empty both mean no broadcast. clearData nulls it,
     * together with the grant and revoke ids, but not replaceVoiceUser.
     */
    private String broadcastCombinedId;
    private String grantMediaUserId;
    private String revokeMediaUserId;
    private String replaceVoiceUser;

    /**
     * Private, so instances come only from getInstance. paused is not assigned here and therefore
     * starts false, while clearData sets it to true.
     */
    private ConferenceSession() {
        this.ready = true;
        this.videoOn = false;
        this.audioOn = false;
        this.pageState = -1;
        this.pageIndex = -1;
        this.fullscreen = false;
        this.chatEnabled = true;
        this.tipsEnabled = true;
        this.micEnabled = true;
        this.speakerOn = true;
        this.startTime = 0L;
        this.retryCount = 0;
        this.waiting = false;
        this.layout = 1;
        this.nickname = null;
        this.handRaised = false;
        this.videoShown = true;
        this.autoLayout = true;
        this.hidden = false;
        this.mode = 0;
        this.resumed = true;
        this.ringing = false;
        this.pending = false;
        this.ended = false;
        this.handUp = false;
        this.sound = true;
        this.compact = false;
        this.flipped = false;
        this.guest = false;
        this.mirrored = false;
        this.sharingAudio = false;
        this.speaking = false;
        this.autoPlay = true;
        this.videoQuality = HwVideoEncoderConfig.RESOLUTION_360P;
        this.allowOpenMic = true;
        this.allowOpenCamera = true;
        this.joinNotifyEnabled = true;
        this.voiceNoticeOpen = true;
        this.listeners = new ArrayList();
    }

    /**
     * The outer null check skips the lock once the instance exists. The inner check, made inside
     * the lock, stops two threads that both saw null from building two objects.
     */
    public static ConferenceSession getInstance() {
        if (instance == null) {
            synchronized (ConferenceSession.class) {
                if (instance == null) {
                    instance = new ConferenceSession();
                }
            }
        }
        return instance;
    }

    public void setGuest(boolean guest) {
        this.guest = guest;
    }

    public boolean isActive() {
        return this.active;
    }

    /**
     * Writes handRaised, the same field that setHandRaised writes and that isHandRaised and
     * isPreviewing read, so both pairs always report the same value.
     */
    public void setPreviewing(boolean previewing) {
        this.handRaised = previewing;
    }

    public boolean isSpeaking() {
        return this.speaking;
    }

    /**
     * recording is volatile, so a write here becomes visible to isRecording on other threads.
     */
    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    public boolean isSpeakerOn() {
        return this.speakerOn;
    }

    public void setCompact(boolean compact) {
        this.compact = compact;
    }

    public boolean isAudioOn() {
        return this.audioOn;
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    public boolean isVideoOn() {
        return this.videoOn;
    }

    public void setEnded(boolean ended) {
        this.ended = ended;
    }

    public boolean isPending() {
        return this.pending;
    }

    public void setAutoLayout(boolean autoLayout) {
        this.autoLayout = autoLayout;
    }

    public boolean isFlipped() {
        return this.flipped;
    }

    public boolean isLoading() {
        return this.loading;
    }

    public boolean isResumed() {
        return this.resumed;
    }

    public boolean isLocked() {
        return this.locked;
    }

    public boolean isWaiting() {
        return this.waiting;
    }

    public boolean isForwarding() {
        return this.forwarding;
    }

    public boolean isSharingAudio() {
        return this.sharingAudio;
    }

    public boolean isChatEnabled() {
        return this.chatEnabled;
    }

    public boolean isSound() {
        return this.sound;
    }

    public boolean isHandUp() {
        return this.handUp;
    }

    public boolean videoShown() {
        return this.videoShown;
    }

    public boolean isGuest() {
        return this.guest;
    }

    public boolean isAutoLayout() {
        return this.autoLayout;
    }

    public boolean isPreviewing() {
        return this.handRaised;
    }

    public boolean isRecording() {
        return this.recording;
    }

    public boolean isCompact() {
        return this.compact;
    }

    public boolean isFullscreen() {
        return this.fullscreen;
    }

    public boolean isHidden() {
        return this.hidden;
    }

    public boolean isEnded() {
        return this.ended;
    }

    /**
     * True only after setPageState was given 0.
     */
    public boolean isPageIdle() {
        return this.pageState == 0;
    }

    /**
     * Resets the per-meeting state and drops every registered listener, so anything that still
     * needs updates must register again afterwards. Fields such as guest, muted, hidden, layout,
     * mirrored, sharingAudio, safeDriveMode, joinNotifyEnabled, voiceNoticeOpen and
     * replaceVoiceUser keep their values, as do the cached beauty and filter configs.
     */
    public void clearData() {
        this.audioOn = false;
        this.videoOn = false;
        this.running = false;
        this.paused = true;
        this.active = false;
        this.lockedUserId = null;
        this.waiting = false;
        this.inviting = false;
        this.title = null;
        this.loading = false;
        this.startTime = 0L;
        this.locked = false;
        this.handRaised = false;
        this.micEnabled = true;
        this.speakerOn = true;
        this.chatEnabled = true;
        this.autoPlay = true;
        this.resumed = true;
        this.retryCount = 0;
        this.videoShown = true;
        this.recording = false;
        this.mode = 0;
        this.accessCode = null;
        this.password = null;
        this.nickname = null;
        this.ringing = false;
        this.fullscreen = false;
        this.pending = false;
        this.ended = false;
        this.handUp = false;
        this.sound = true;
        this.compact = false;
        this.flipped = false;
        this.autoLayout = true;
        this.listeners.clear();
        this.pageState = -1;
        this.pageIndex = -1;
        this.videoQuality = HwVideoEncoderConfig.RESOLUTION_360P;
        this.quitting = false;
        this.muteAll = false;
        this.muteAllCamera = false;
        this.allowOpenMic = true;
        this.allowOpenCamera = true;
        this.reconnecting = false;
        this.micInvited = false;
        this.cameraInvited = false;
        this.micApplying = false;
        this.cameraApplying = false;
        this.unmuteRequested = false;
        this.waitingRoomQueried = false;
        this.activeLeave = false;
        this.minimized = false;
        this.waitingInRoom = false;
        this.waitingRoomState = 0;
        this.endType = 0;
        this.joinState = 0;
        this.broadcastCombinedId = null;
        this.grantMediaUserId = null;
        this.revokeMediaUserId = null;
        Logger.d(TAG, "clearData");
    }

    /**
     * Does nothing beyond logging when ConferenceDataManager has no conference info. Listeners run
     * synchronously on the calling thread, in registration order, and all of them receive the same
     * ConfStatusInfo object.
     */
    public void notifyConfStatus(int confStatus) {
        Logger.d(TAG, "notifyConfStatus confStatus=" + confStatus);
        ConferenceInfo conf = ConferenceDataManager.getInstance().getConferenceInfo();
        if (conf == null) {
            Logger.e(TAG, "conference info is null,confStatus=" + confStatus);
            return;
        }
        ConfStatusInfo confStatusInfo = new ConfStatusInfo();
        confStatusInfo.setConferenceId(conf.getConferenceId());
        confStatusInfo.setMediaType(conf.getMediaType().intValue());
        confStatusInfo.setFrontCamera(isSpeakerOn());
        confStatusInfo.setCameraOn(isMicEnabled());
        confStatusInfo.setMicOn(isChatEnabled());
        confStatusInfo.setConfStatus(confStatus);
        // Iterate over a copy so listeners may unregister while being notified
        List<ConfStatusListener> list = new ArrayList(this.listeners);
        for (ConfStatusListener listener : list) {
            listener.onConfStatusChanged(confStatusInfo);
        }
    }

    public void setStartTime(long ms) {
        this.startTime = ms;
    }

    /**
     * A null listener is ignored but the current count is still logged. Adding one listener twice
     * makes it fire twice per notification.
     */
    public void registerConfStatusListener(ConfStatusListener listener) {
        if (listener != null) {
            this.listeners.add(listener);
        }
        Logger.i(TAG, "registerConfStatusListener callback size:" + this.listeners.size());
    }

    public void setVideoQuality(HwVideoEncoderConfig.Resolution resolution) {
        this.videoQuality = resolution;
    }

    /**
     * Picks the quality tier from the profile's video width: up to 360 gives 360p, 361 to 720
     * gives 720p, and anything wider gives 1080p. For example, 640 gives 720p and 1280 gives
     * 1080p. A null profile or null video leaves the current quality unchanged.
     */
    public void applyConfProfile(ConfProfileInfo profileInfo) {
        if (profileInfo != null && profileInfo.getConferenceVideo() != null) {
            int videoWidth = profileInfo.getConferenceVideo().getWidth();
            HwVideoEncoderConfig.Resolution videoSolution = videoWidth <= 360
                    ? HwVideoEncoderConfig.RESOLUTION_360P
                    : (videoWidth <= 720
                            ? HwVideoEncoderConfig.RESOLUTION_720P : HwVideoEncoderConfig.RESOLUTION_1080P);
            setVideoQuality(videoSolution);
        }
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void toggleFlipped() {
        this.flipped = !this.flipped;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * ArrayList.remove drops only the first matching entry, so a listener that was added twice
     * needs two calls to be fully removed.
     */
    public void unregisterConfStatusListener(ConfStatusListener listener) {
        if (listener != null) {
            this.listeners.remove(listener);
        }
        Logger.i(TAG, "unregisterConfStatusListener callback size:" + this.listeners.size());
    }

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    public void resetReserved(boolean reserved) {
    }

    /**
     * ready is set to true in the constructor and nothing in this class changes it afterwards; the
     * same holds for tipsEnabled.
     */
    public boolean isReady() {
        return this.ready;
    }

    public void toggleHidden() {
        this.hidden = !this.hidden;
    }

    public String getAccessCode() {
        return this.accessCode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void toggleSpeakerOn() {
        this.speakerOn = !this.speakerOn;
    }

    public String getNickname() {
        return this.nickname;
    }

    /**
     * Logs the old and new values before overwriting.
     */
    public void setPageState(int pageState) {
        Logger.d(TAG, "setCurrentPageState: " + this.pageState + "-> " + pageState);
        this.pageState = pageState;
    }

    /**
     * The conference info, when present, gets the user id and device id parts of the combined id.
     * The local field always keeps the raw combined id, even when there is no conference info.
     */
    public void setLockedUserId(String userId) {
        ConferenceInfo conf = ConferenceDataManager.getInstance().getConferenceInfo();
        if (conf != null) {
            String lockUserId = CombinedIdUtil.getUserIdFromCombinedId(userId);
            String lockUserDeviceId = CombinedIdUtil.getDeviceIdFromCombinedId(userId);
            conf.setLockedUserId(lockUserId);
            conf.setLockUserDeviceId(lockUserDeviceId);
        }
        this.lockedUserId = userId;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public int getPageIndex() {
        return this.pageIndex;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
    }

    /**
     * Built on the first call from the stored "mediaBeautyLevels" float, or 0.25 when none is
     * stored, with that value passed as both level arguments. Later changes to the stored float
     * are not seen because the object is kept. There is no lock, so two first calls on different
     * threads may each build one.
     */
    public com.huawei.cloudservice.mediasdk.capability.entry.AudioEnhancementConfig getBeautyConfig() {
        if (this.beautyConfig == null) {
            float beautyLevel = IsFlagStore.getInstance().getFloat("mediaBeautyLevels", 0.25f);
            this.beautyConfig = new com.huawei.cloudservice.mediasdk.capability.entry.AudioEnhancementConfig(1, 0.7f, beautyLevel, beautyLevel);
        }
        return this.beautyConfig;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

    public void setMicEnabled(boolean micEnabled) {
        this.micEnabled = micEnabled;
    }

    /**
     * Same lazy pattern, using a default-constructed config.
     */
    public com.huawei.cloudservice.mediasdk.capability.entry.VolumeConfig getFilterConfig() {
        if (this.filterConfig == null) {
            this.filterConfig = new com.huawei.cloudservice.mediasdk.capability.entry.VolumeConfig();
        }
        return this.filterConfig;
    }

    public void setRinging(boolean ringing) {
        this.ringing = ringing;
    }

    public String getTitle() {
        return this.title;
    }

    public void setInviting(boolean inviting) {
        this.inviting = inviting;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    /**
     * Sets the bitrate to 400 for 360p and 1130 for 720p. Any other value, including 1080p, gets
     * 2080. For example, a profile width of 640 selects 720p, which yields 1130.
     */
    public HwVideoEncoderConfig buildEncoderConfig() {
        HwVideoEncoderConfig vc = new HwVideoEncoderConfig();
        HwVideoEncoderConfig.Resolution resolution = this.videoQuality;
        vc.bitrate = resolution == HwVideoEncoderConfig.RESOLUTION_360P
                ? 400 : (resolution == HwVideoEncoderConfig.RESOLUTION_720P ? 1130 : 2080);
        // dimensions gets the same tier the bitrate was chosen from; for example, 720p pairs with
        // 1130.
        vc.dimensions = this.videoQuality;
        return vc;
    }

    public void resetReserved3(boolean reserved3) {
    }

    public HwVideoEncoderConfig.Resolution getVideoQuality() {
        return this.videoQuality;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public int getPageState() {
        return this.pageState;
    }

    public void setSpeaking(boolean speaking) {
        this.speaking = speaking;
    }

    public String getLockedUserId() {
        return this.lockedUserId;
    }

    public void setSpeakerOn(boolean speakerOn) {
        this.speakerOn = speakerOn;
    }

    public String getPassword() {
        return this.password;
    }

    public void setAudioOn(boolean audioOn) {
        this.audioOn = audioOn;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public void setVideoOn(boolean videoOn) {
        this.videoOn = videoOn;
    }

    public int getLayout() {
        return this.layout;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public boolean isMuted() {
        return this.muted;
    }

    public void setWaiting(boolean waiting) {
        this.waiting = waiting;
    }

    public boolean isAutoPlay() {
        return this.autoPlay;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        if (loading) {
            System.currentTimeMillis();
        }
    }

    public boolean isPaused() {
        return this.paused;
    }

    /**
     * Mirrors the value into ConferenceInfo when one exists; without one, only the local flag
     * changes.
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
        if (ConferenceDataManager.getInstance().getConferenceInfo() != null) {
            ConferenceDataManager.getInstance().getConferenceInfo().setLock(locked);
        }
    }

    public void setForwarding(boolean forwarding) {
        this.forwarding = forwarding;
    }

    public boolean isMirrored() {
        return this.mirrored;
    }

    public void setSharingAudio(boolean sharingAudio) {
        this.sharingAudio = sharingAudio;
    }

    public boolean isMicEnabled() {
        return this.micEnabled;
    }

    public void setChatEnabled(boolean chatEnabled) {
        this.chatEnabled = chatEnabled;
    }

    public boolean isRinging() {
        return this.ringing;
    }

    public void setSound(boolean sound) {
        this.sound = sound;
    }

    public boolean isInviting() {
        return this.inviting;
    }

    public void setHandUp(boolean handUp) {
        this.handUp = handUp;
    }

    /**
     * mode starts at 0 and clearData returns it to 0, so this stays false until setMode(1) is
     * called.
     */
    public boolean isModeOne() {
        return this.mode == 1;
    }

    public void setVideoShown(boolean videoShown) {
        this.videoShown = videoShown;
    }

    public boolean isRunning() {
        return this.running;
    }

    public boolean isTipsEnabled() {
        return this.tipsEnabled;
    }

    public void resetReserved2(boolean reserved2) {
    }

    public boolean isQuitting() {
        return this.quitting;
    }

    public void setQuitting(boolean quitting) {
        this.quitting = quitting;
    }

    public boolean isMuteAll() {
        return this.muteAll;
    }

    public void setMuteAll(boolean muteAll) {
        this.muteAll = muteAll;
    }

    public boolean isMuteAllCamera() {
        return this.muteAllCamera;
    }

    public void setMuteAllCamera(boolean muteAllCamera) {
        this.muteAllCamera = muteAllCamera;
    }

    public boolean isAllowOpenMic() {
        return this.allowOpenMic;
    }

    public void setAllowOpenMic(boolean allowOpenMic) {
        this.allowOpenMic = allowOpenMic;
    }

    public boolean isAllowOpenCamera() {
        return this.allowOpenCamera;
    }

    public void setAllowOpenCamera(boolean allowOpenCamera) {
        this.allowOpenCamera = allowOpenCamera;
    }

    public boolean isHandRaised() {
        return this.handRaised;
    }

    public void setHandRaised(boolean handRaised) {
        this.handRaised = handRaised;
    }

    public void setReconnecting(boolean reconnecting) {
        this.reconnecting = reconnecting;
    }

    public boolean isJoinNotifyEnabled() {
        return this.joinNotifyEnabled;
    }

    public boolean isVoiceNoticeOpen() {
        return this.voiceNoticeOpen;
    }

    public boolean isDndEnabled() {
        return this.dndEnabled;
    }

    public boolean isBeautyEnabled() {
        return this.beautyEnabled;
    }

    public boolean isSharing() {
        return this.sharing;
    }

    public boolean getToggleState() {
        return this.toggleState;
    }

    public boolean isSafeDriveMode() {
        return this.safeDriveMode;
    }

    public void setSafeDriveMode(boolean safeDriveMode) {
        this.safeDriveMode = safeDriveMode;
    }

    public void setWaitingRoomQueried(boolean waitingRoomQueried) {
        this.waitingRoomQueried = waitingRoomQueried;
    }

    public void setUnmuteRequested(boolean unmuteRequested) {
        this.unmuteRequested = unmuteRequested;
    }

    public void setMicInvited(boolean micInvited) {
        this.micInvited = micInvited;
    }

    public void setCameraInvited(boolean cameraInvited) {
        this.cameraInvited = cameraInvited;
    }

    public void setMicApplying(boolean micApplying) {
        this.micApplying = micApplying;
    }

    public void setCameraApplying(boolean cameraApplying) {
        this.cameraApplying = cameraApplying;
    }

    public void setLockShown(boolean lockShown) {
        this.lockShown = lockShown;
    }

    public void setActiveLeave(boolean activeLeave) {
        this.activeLeave = activeLeave;
    }

    public void setChooseSee(boolean chooseSee) {
        this.chooseSee = chooseSee;
    }

    public void setJoinOthersMeeting(boolean joinOthersMeeting) {
        this.joinOthersMeeting = joinOthersMeeting;
    }

    public void setMinimized(boolean minimized) {
        this.minimized = minimized;
    }

    public void setWaitingRoomRemindDisabled(boolean waitingRoomRemindDisabled) {
        this.waitingRoomRemindDisabled = waitingRoomRemindDisabled;
    }

    public int getWaitingRoomState() {
        return this.waitingRoomState;
    }

    public void setWaitingRoomState(int waitingRoomState) {
        this.waitingRoomState = waitingRoomState;
    }

    public void setEndType(int endType) {
        this.endType = endType;
    }

    public void setJoinState(int joinState) {
        this.joinState = joinState;
    }

    public String getBroadcastCombinedId() {
        return this.broadcastCombinedId;
    }

    public void setBroadcastCombinedId(String broadcastCombinedId) {
        this.broadcastCombinedId = broadcastCombinedId;
    }

    public String getGrantMediaUserId() {
        return this.grantMediaUserId;
    }

    public void setGrantMediaUserId(String grantMediaUserId) {
        this.grantMediaUserId = grantMediaUserId;
    }

    public String getRevokeMediaUserId() {
        return this.revokeMediaUserId;
    }

    public void setRevokeMediaUserId(String revokeMediaUserId) {
        this.revokeMediaUserId = revokeMediaUserId;
    }

    public void setReplaceVoiceUser(String replaceVoiceUser) {
        this.replaceVoiceUser = replaceVoiceUser;
    }

    public boolean isWaitingInRoom() {
        return this.waitingInRoom;
    }

    public void setWaitingInRoom(boolean waitingInRoom) {
        this.waitingInRoom = waitingInRoom;
    }

    /**
     * joinNotifyEnabled and voiceNoticeOpen both start true and are changed only by these two
     * toggles in this class.
     */
    public void toggleJoinLeaveNotice() {
        this.joinNotifyEnabled = !this.joinNotifyEnabled;
    }

    public void toggleVoiceNotice() {
        this.voiceNoticeOpen = !this.voiceNoticeOpen;
    }

    /**
     * A user's broadcast is in progress while a broadcast user is set.
     */
    public boolean isBroadcasting() {
        return this.broadcastCombinedId != null && !this.broadcastCombinedId.isEmpty();
    }

    /**
     * A raise-hand request for the mic or the camera is waiting for the chairman's answer.
     */
    public boolean isWaitingForAuth() {
        return this.micApplying || this.cameraApplying;
    }
}
