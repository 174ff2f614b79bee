/*
 * Receives media-SDK callbacks for a conference and mirrors them into shared singletons: share and
 * recording flags on ConferenceSession, per-user quality maps held by InMeetingMediatorImpl, and
 * render modes on attendee canvases. Each stats callback copies fields into one of four reused
 * quality objects and stores that object in the mediator or its per-user map. It then reports a
 * numbered ClickReporter code and, when conference info exists, forwards the raw stats to
 * ConferenceBiReport. The mute callbacks add or remove map entries, and the stats callbacks
 * overwrite only users already in a map, so muting decides whose stats are kept. Speaker detection
 * keeps the loudest mic-enabled user for at least three seconds before switching to another.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.NotificationManager;
import android.text.TextUtils;

import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.bean.AudioQuality;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.bean.VideoQuality;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.MediaUiUtil;
import com.huawei.cloudservice.mediasdk.capability.bean.VideoFrame;
import com.huawei.cloudservice.mediasdk.capability.entry.HwLocalAudioStats;
import com.huawei.cloudservice.mediasdk.capability.entry.HwLocalVideoStats;
import com.huawei.cloudservice.mediasdk.capability.entry.HwRemoteAudioStats;
import com.huawei.cloudservice.mediasdk.capability.entry.HwRemoteVideoStats;
import com.huawei.cloudservice.mediasdk.capability.entry.HwVideoCanvas;
import com.huawei.cloudservice.mediasdk.capability.entry.StreamInfo;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.WhiteboardServiceEvent;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.bireport.ConferenceBiReport;
import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;
import com.huawei.cloudservice.mediasdk.livecast.entry.ImMsgReport;
import com.huawei.cloudservice.mediasdk.livecast.entry.ImMsgWrapper;
import com.huawei.cloudservice.mediasdk.livecast.entry.message.ImGpMember;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Turns live-room media callbacks into ClickReporter codes, quality maps and BI reports. Stats
 * reach BI only while conference info is present.
 */
public class ConfMediaListener extends MediaListener {
    /**
     * One instance is reused for every remote user: each onObjectEvent overwrites its fields and
     * puts this same object under that user's key.
     */
    private final VideoQuality remoteVideoQuality = new VideoQuality();
    private final VideoQuality screenShareVideoQuality = new VideoQuality();
    private final AudioQuality localAudioQuality = new AudioQuality();
    private final AudioQuality remoteAudioQuality = new AudioQuality();
    private final InMeetingMediatorImpl conferenceManager;
    /**
     * The speaker last reported, or null when none; together with speakerSinceTime it is read and
     * replaced by onItemsReceived to hold a speaker for three seconds.
     */
    private volatile ConfUserInfo currentSpeaker;
    /**
     * When currentSpeaker was last chosen, in epoch milliseconds; 0 means no speaker is held.
     */
    private volatile long speakerSinceTime = 0L;
    private static final String TAG = "ConfMediaListener";
    /**
     * Starts at 0, so the first onRegionUpdated call always passes the five-second check.
     */
    private volatile long lastStatsTime = 0;

    public ConfMediaListener() {
        this.conferenceManager = InMeetingMediatorImpl.getInstance();
    }

    /**
     * Share state becomes 1 while the recording flag is set, else 0, so callers must update that
     * flag first. Code 41 is reported even when there is no self user.
     */
    private void notifyShareState() {
        ConfUserInfo selfUser = ConferenceDataManager.getInstance().getSelfUser();
        if (selfUser != null) {
            if (ConferenceSession.getInstance().isRecording()) {
                selfUser.setShareState(1);
            } else {
                selfUser.setShareState(0);
            }
        }

        ClickReporter.report(41, true);
    }

    @Override
    public void onShareCancel() {
        Logger.e(TAG, "onShareCancel");
        if (ConferenceSession.getInstance().isGuest()) {
            // "notification" is the NotificationManager service name, and filter value 1 lets all
            // notifications through again. The guest flag is then cleared, so this runs once per
            // guest session.
            NotificationManager notificationManager = (NotificationManager)this.conferenceManager.getMediaContext().getSystemService("notification");
            notificationManager.setInterruptionFilter(1);
            ConferenceSession.getInstance().setGuest(false);
        }

    }

    @Override
    public void onShareEnd() {
        Logger.e(TAG, "onShareEnd");
        // Cleared before notifyShareState, so the self user's share state drops to 0.
        ConferenceSession.getInstance().setRecording(false);
        ClickReporter.report(39, false);
        this.notifyShareState();
    }

    @Override
    public void onShareFail(int errorCode) {
        ConferenceSession.getInstance().setRecording(false);
        ClickReporter.report(39, false);
        this.notifyShareState();
        // The failure code goes out last, after the same teardown that onShareEnd does.
        ClickReporter.report(7, errorCode);
    }

    @Override
    public void onShareRequest() {
        Logger.d(TAG, "onShareRequest");
        // onShareSuccess does not set the flag itself, so the share state it pushes depends on
        // this call having come first.
        ConferenceSession.getInstance().setRecording(true);
    }

    @Override
    public void onShareSuccess() {
        Logger.e(TAG, "onShareSuccess");
        ClickReporter.report(39, true);
        this.notifyShareState();
        ClickReporter.report(40);
    }

    @Override
    public void onStartAnnotation() {
        super.onStartAnnotation();
    }

    public void onLocalMediaStateChanged(int state, int reason, int elapsed) {
    }

    @Override
    public void onCapabilityChanged(HwLocalAudioStats stats) {
        // The local audio quality is stored on the mediator as a single value, not per user, and
        // reported as code 36.
        this.localAudioQuality.setSampleRate(stats.sentSampleRate);
        this.localAudioQuality.setAudioRateBit(stats.sentBitrate);
        this.conferenceManager.setAudioQuality(this.localAudioQuality);
        ClickReporter.report(36, this.localAudioQuality);
        // The check guards the second getConferenceInfo call, whose conference id goes into the BI
        // report.
        if (InMeetingMediatorImpl.getInstance().getConferenceInfo() != null) {
            ConferenceBiReport.getInstance().reportOperationStats(stats, ConferenceDataManager.getInstance().getPassword(), InMeetingMediatorImpl.getInstance().getConferenceInfo().getConferenceId());
        }

    }

    @Override
    public void onPrepared(HwLocalVideoStats stats) {
        // Local encoded-video stats fill the screen-share quality, which is reported as code 33.
        this.screenShareVideoQuality.setWidth(stats.encodedFrameWidth);
        this.screenShareVideoQuality.setHeight(stats.encodedFrameHeight);
        this.screenShareVideoQuality.setFrameRate(stats.sentFrameRate);
        this.screenShareVideoQuality.setRate(stats.sentBitrate);
        this.conferenceManager.setVideoQuality(this.screenShareVideoQuality);
        ClickReporter.report(33, this.screenShareVideoQuality);
        if (InMeetingMediatorImpl.getInstance().getConferenceInfo() != null) {
            ConferenceBiReport.getInstance().reportOperationStats(stats, ConferenceDataManager.getInstance().getPassword(), InMeetingMediatorImpl.getInstance().getConferenceInfo().getConferenceId());
        }

    }

    @Override
    public void onEntryUpdate(HwLocalVideoStats stats) {
    }

    @Override
    public void onStateUpdate(HwRemoteVideoStats stats) {
    }

    @Override
    public void onObjectEvent(String userId, HwRemoteVideoStats stats) {
        this.remoteVideoQuality.setWidth(stats.width);
        this.remoteVideoQuality.setHeight(stats.height);
        this.remoteVideoQuality.setFrameRate(stats.decoderOutputFrameRate);
        this.remoteVideoQuality.setFrameRate(stats.decoderOutputFrameRate);
        this.remoteVideoQuality.setRate(stats.receivedBitrate);
        this.remoteVideoQuality.setLossRate(stats.packetLossRate);
        this.remoteVideoQuality.setVideoType(stats.videoType);
        Map<String, VideoQuality> qualities = this.conferenceManager.getVideoQualities();
        // Only users already in the map are updated. When the data is not provided by the server,
        // any video type is stored. Otherwise a user with local media keeps only type 1 stats, and
        // any other user keeps only type 0. For example, with server data, type 0 stats for a user
        // with local media are dropped and no report is sent.
        if (qualities != null && !TextUtils.isEmpty(userId)) {
            if (qualities.containsKey(userId)) {
                if (!ConferenceDataManager.getInstance().isProvidedByServer()) {
                    qualities.put(userId, this.remoteVideoQuality);
                    ClickReporter.report(34, qualities);
                } else if (ConferenceDataManager.getInstance().hasLocalMedia(userId)) {
                    if (this.remoteVideoQuality.getVideoType() == 1) {
                        qualities.put(userId, this.remoteVideoQuality);
                        ClickReporter.report(34, qualities);
                    }
                } else if (this.remoteVideoQuality.getVideoType() == 0) {
                    qualities.put(userId, this.remoteVideoQuality);
                    ClickReporter.report(34, qualities);
                }
            } else {
                // An unknown user is not added, and the unchanged map is reported again.
                ClickReporter.report(34, this.conferenceManager.getVideoQualities());
            }
        }

        if (InMeetingMediatorImpl.getInstance().getConferenceInfo() != null) {
            ConferenceBiReport.getInstance().reportOperationStats(stats, ConferenceDataManager.getInstance().getPassword(), InMeetingMediatorImpl.getInstance().getConferenceInfo().getConferenceId());
        }

    }

    @Override
    public void onTrackUpdated(String userId, int state, int reason, int elapsed) {
        Logger.i(TAG, "onRemoteAudioStateChanged state=" + state + "reason=" + reason);
    }

    @Override
    public void onEntryReceived(String userId, HwRemoteAudioStats stats) {
        // Remote audio stats reuse one AudioQuality for all users, as the video path does.
        this.remoteAudioQuality.setSampleRate(stats.receivedSampleRate);
        this.remoteAudioQuality.setAudioRateBit(stats.receivedBitrate);
        this.remoteAudioQuality.setAudioDelay(stats.networkTransportDelay);
        this.remoteAudioQuality.setAudioLoss(stats.audioLossRate);
        Map<String, AudioQuality> qualities = this.conferenceManager.getAudioQualities();
        if (qualities != null && !TextUtils.isEmpty(userId)) {
            // Entries exist only for users that onFlagChanged unmuted, so stats for anyone else
            // leave the map as it is.
            if (qualities.containsKey(userId)) {
                qualities.put(userId, this.remoteAudioQuality);
                ClickReporter.report(37, qualities);
            } else {
                Logger.i(TAG, "onRemoteAudioStats : updateOnMute ");
                ClickReporter.report(37, this.conferenceManager.getAudioQualities());
            }
        }

        if (InMeetingMediatorImpl.getInstance().getConferenceInfo() != null) {
            ConferenceBiReport.getInstance().reportOperationStats(stats, ConferenceDataManager.getInstance().getPassword(), InMeetingMediatorImpl.getInstance().getConferenceInfo().getConferenceId());
        }

    }

    @Override
    public void onItemsReceived(StreamInfo[] streams, int totalVolume) {
        ConfUserInfo loudest = null;
        List<ConfUserInfo> speakers = new ArrayList<>();
        // With null or empty streams, loudest stays null and speakers is empty, so the hold logic
        // below decides what gets reported.
        if (streams != null && streams.length > 0) {
            for (StreamInfo stream : streams) {
                ConfUserInfo user = ConferenceDataManager.getInstance().getUserInfo(stream.name);
                // Unknown users and users with the mic off are left out of both speakers and the
                // loudest pick.
                if (user != null && user.isEnableMic()) {
                    String cachedName = ConferenceDataManager.getInstance().getCachedName(user.getCombinedId());
                    if (!TextUtils.isEmpty(cachedName)) {
                        user.setNickName(cachedName);
                    }

                    // The stream's type field is used as that user's volume.
                    user.setCurVolume(stream.type);
                    // Only volumes of 20 or more can be picked, and ties keep the earlier stream
                    // because the test is strict. For example, volumes 25, 40 and 15 pick the 40
                    // user, while the 15 user still goes into speakers.
                    if (stream.type >= 20) {
                        if (loudest == null) {
                            user.setCurVolume(stream.type);
                            loudest = user;
                        } else if (stream.type > loudest.getCurVolume()) {
                            loudest = user;
                        }
                    }

                    speakers.add(user);
                }
            }
        }

        // When speakerSinceTime is 0 this difference is the full epoch time, so any check against
        // 3000 passes.
        long elapsed = System.currentTimeMillis() - this.speakerSinceTime;
        // A held speaker stays reported for three seconds. For example, if A is chosen at t=0 and
        // B is louder at t=2000, A is still reported. At t=3500 B replaces A and the timer
        // restarts, and if nobody is loud then, the speaker is cleared and null is reported.
        if (this.currentSpeaker != null) {
            if (elapsed > 3000L) {
                if (loudest != null && !TextUtils.equals(loudest.getCombinedId(), this.currentSpeaker.getCombinedId())) {
                    this.currentSpeaker = loudest;
                    this.speakerSinceTime = System.currentTimeMillis();
                } else if (loudest != null && TextUtils.equals(loudest.getCombinedId(), this.currentSpeaker.getCombinedId())) {
                    // The same speaker is kept without restarting the timer, so each later call
                    // past three seconds can switch at once.
                    loudest = this.currentSpeaker;
                } else {
                    this.currentSpeaker = null;
                    this.speakerSinceTime = 0L;
                }
            } else {
                loudest = this.currentSpeaker;
            }
        } else if (loudest == null) {
            if (System.currentTimeMillis() - this.speakerSinceTime > 3000L) {
                this.currentSpeaker = null;
                this.speakerSinceTime = 0L;
            }
        } else {
            // With no held speaker, any loudest user is taken at once and the three-second hold
            // starts.
            this.currentSpeaker = loudest;
            this.speakerSinceTime = System.currentTimeMillis();
        }

        // loudest may be null. speakers holds every mic-enabled known user, whatever their volume.
        ClickReporter.report(35, loudest, speakers, totalVolume);
    }

    @Override
    public void onFlagChanged(boolean isFallback) {
        super.onFlagChanged(isFallback);
        Logger.d(TAG, "on Local Video Fall back To Audio " + isFallback);
        if (this.conferenceManager != null) {
            // The local fallback flag is passed on after the superclass handles it.
            this.conferenceManager.onLocalNetworkFallback(isFallback);
        }

    }

    @Override
    public void onStateChanged(String userId, boolean isFallback) {
        super.onStateChanged(userId, isFallback);
        Logger.d(TAG, "on Remote Video Fall back To Audio " + isFallback);
        if (this.conferenceManager != null) {
            this.conferenceManager.onUserNetworkFallback(userId, isFallback);
        }

    }

    @Override
    public void onCompleted(int routing) {
        Logger.i(TAG, " onAudioRouteChanged routing=" + routing);
        // Maps the routing value to a retry count: 0 and 2 give 2, 1 gives 1, 5 gives 3, and 4 or
        // any unlisted value gives 0. The default label sits before case 5, but matching is by
        // value, so 5 still gets 3.
        switch(routing) {
            case 0:
                ConferenceSession.getInstance().setRetryCount(2);
                break;
            case 1:
                ConferenceSession.getInstance().setRetryCount(1);
                break;
            case 2:
                ConferenceSession.getInstance().setRetryCount(2);
                break;
            case 3:
                // While the session is not resumed, routing 3 turns the speakerphone off and
                // returns, so no code 38 is reported and the retry count is left unchanged.
                if (!ConferenceSession.getInstance().isResumed()) {
                    int result = this.conferenceManager.setSpeakerphone(false);
                    Logger.i(TAG, "setEnableSpeakerphone result = " + result);
                    return;
                }

                ConferenceSession.getInstance().setRetryCount(0);
                break;
            case 4:
            default:
                ConferenceSession.getInstance().setRetryCount(0);
                break;
            case 5:
                ConferenceSession.getInstance().setRetryCount(3);
        }

        // Reports whatever count the session now holds.
        ClickReporter.report(38, ConferenceSession.getInstance().getRetryCount());
    }

    @Override
    public void onMsgWrapper(ImMsgWrapper wrapper) {
    }

    @Override
    public void onMsgReport(ImMsgReport report) {
    }

    @Override
    public void onResume() {
        Logger.i(TAG, "init whiteboard done, start to add view");
        // Unlike onStart, this does not report code 39.
        ClickReporter.report(75);
    }

    /**
     * Unlike onResume, this also sends 39 true. onClose undoes it with 39 false; onStop does
     * not.
     */
    @Override
    public void onStart() {
        Logger.i(TAG, "init whiteboard done, start to add view");
        ClickReporter.report(75);
        ClickReporter.report(39, true);
    }

    @Override
    public void onValueChanged(String whiteboardId, String pageId) {
        Logger.i(TAG, "whiteboard add a new page");
        // The new page is switched to at once. This needs the mediator's conference to exist when
        // the callback comes.
        this.conferenceManager.getConference().getWhiteBoardApi().switchPage(whiteboardId, pageId);
    }

    @Override
    public void onClose() {
        Logger.i(TAG, "onStop whiteboard, remove view");
        // Sends 39 false, which undoes the 39 true sent by onStart.
        ClickReporter.report(76);
        ClickReporter.report(39, false);
    }

    @Override
    public void onStop() {
        Logger.i(TAG, "onStop whiteboard, remove view");
        ClickReporter.report(76);
    }

    @Override
    public void onErrorCode(int role) {
        super.onErrorCode(role);
        // Posted on the default EventBus with endService true; onProgress posts
        // the same event with false.
        WhiteboardServiceEvent event = new WhiteboardServiceEvent();
        event.setEndService(true);
        event.setTargetRole(role);
        EventBus.getDefault().post(event);
    }

    public void onStatusChanged(int status) {
    }

    @Override
    public void onTextReceived(String text) {
    }

    public void onStringEvent(String userId, int state, int reason, int elapsed) {
    }

    @Override
    public void onGroupMembers(List<ImGpMember> members) {
    }

    @Override
    public void onDataEvent(String userId, VideoFrame frame) {
        super.onDataEvent(userId, frame);
    }

    @Override
    public void onRegionUpdated(int quality, int unused, int baseline) {
        // Reports at most once per five seconds, and calls in between are dropped. Code 67 is sent
        // when quality is below 70% of baseline, else 66. For example, with a baseline of 100, a
        // quality of 60 gives 67 and a quality of 80 gives 66.
        if (System.currentTimeMillis() - this.lastStatsTime >= 5000L) {
            this.lastStatsTime = System.currentTimeMillis();
            ClickReporter.report(quality < 0.7 * (double)baseline ? 67 : 66);
        }

    }

    /**
     * Muting removes the user's stats entry. Unmuting adds an empty VideoQuality, so later
     * onObjectEvent calls store stats for that user.
     */
    @Override
    public void onBooleanEvent(String userId, boolean muted) {
        Map<String, VideoQuality> qualities = this.conferenceManager.getVideoQualities();
        // Both branches do nothing when the map is null or the user id is empty.
        if (muted) {
            if (qualities != null && !TextUtils.isEmpty(userId)) {
                Logger.i(TAG, "remove remote mute video");
                qualities.remove(userId);
                ClickReporter.report(34, qualities);
            }
        } else if (qualities != null && !TextUtils.isEmpty(userId)) {
            Logger.i(TAG, "add remote mute video");
            VideoQuality quality = new VideoQuality();
            // Any existing stats for the user are replaced by an empty VideoQuality.
            qualities.put(userId, quality);
            ClickReporter.report(34, qualities);
        }

    }

    @Override
    public void onFlagChanged(String userId, boolean muted) {
        Logger.i(TAG, "onRemoteAudioMute " + muted);
        // This is the audio twin of onBooleanEvent, using the audio map and code 37.
        Map<String, AudioQuality> qualities = this.conferenceManager.getAudioQualities();
        if (muted) {
            if (qualities != null && !TextUtils.isEmpty(userId)) {
                Logger.i(TAG, "remove remote mute audio");
                qualities.remove(userId);
                ClickReporter.report(37, qualities);
            }
        } else if (qualities != null && !TextUtils.isEmpty(userId)) {
            Logger.i(TAG, "add remote mute audio");
            AudioQuality quality = new AudioQuality();
            qualities.put(userId, quality);
            ClickReporter.report(37, qualities);
        }

    }

    @Override
    public void onProgress(int role, int width, int height) {
        Logger.i(TAG, "onScreenShareAnnotationInit, start share annotation UI, role: " + role);
        super.onProgress(role, width, height);
        // The event is posted with endService false, the counterpart of onErrorCode's true.
        WhiteboardServiceEvent event = new WhiteboardServiceEvent();
        event.setEndService(false);
        event.setTargetRole(role);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onTrackStatus(String userId, int width, int height, int rotation) {
        // The local user's own stream is skipped, and only remote canvases are adjusted.
        if (!TextUtils.equals(ConferenceDataManager.getInstance().getSelfCombinedId(), userId)) {
            HwVideoCanvas canvas = ConferenceDataManager.getInstance().getAttendeeMedia(userId);
            int videoWidth = width;
            int videoHeight = height;
            // swap dimensions for portrait rotations
            if (rotation == 90 || rotation == 270) {
                // For example, a 1280x720 frame at rotation 90 is treated as 720x1280.
                videoWidth = height;
                videoHeight = width;
            }

            // A user with no canvas gets neither a position nor a mode change.
            if (canvas != null) {
                canvas.setPosition(videoWidth, videoHeight, rotation);
                Logger.i(TAG, "onRemoteVideoStats" + videoWidth + ", " + videoHeight);
                int currentMode;
                int renderMode;
                // Render mode 1 is used when the frame's orientation matches the host context,
                // else 2. The method returns early when the canvas already has that mode, so the
                // stream type is not set again.
                if (MediaUiUtil.isOrientationMatched(videoWidth, videoHeight, this.conferenceManager.getHostContext())) {
                    currentMode = canvas.getRenderMode();
                    if (currentMode == 1) {
                        return;
                    }

                    renderMode = 1;
                    Logger.i(TAG, "onRemoteVideoStats: HIDDEN");
                } else {
                    currentMode = canvas.getRenderMode();
                    if (currentMode == 2) {
                        return;
                    }

                    renderMode = 2;
                    Logger.i(TAG, "onRemoteVideoStats: FIT");
                }

                canvas.setRenderMode(renderMode);
                // The stream type stored for the user is the same number as the render mode.
                ConferenceDataManager.getInstance().setVideoStreamType(userId, renderMode);
            }

        }
    }
}
