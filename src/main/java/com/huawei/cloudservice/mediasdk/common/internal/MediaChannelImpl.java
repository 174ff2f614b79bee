/*
 * Wraps one RTC engine (RtcSdk) behind the channel, audio, video and share operator interfaces,
 * and keeps the channel's join state, uid mappings and listeners around it. create builds or
 * reinitialises the engine from a ChannelConfig and hands it rtcEventListener. joinChannel then
 * applies cached pre-join settings and joins. leaveChannel leaves and drops the engine, so create
 * must run again before the next join. Engine callbacks arrive on rtcEventListener, which updates
 * joinState, leftChannel, the availability sets and stateHolder, then forwards each event to
 * whichever of the four listeners is registered. Numeric engine uids are turned into string
 * combined ids through two hash maps filled by addUserMapping, setUserInfo and setExtraInfo.
 */
package com.huawei.cloudservice.mediasdk.common.internal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.google.gson.Gson;
import com.huawei.appgallery.quicknotekit.AudioEngineApi;
import com.huawei.appgallery.quicknotekit.MediaCallback;
import com.huawei.appgallery.quicknotekit.MediaStreamListener;
import com.huawei.appgallery.quicknotekit.NoOpListener2;
import com.huawei.appgallery.quicknotekit.PlayerEventListener;
import com.huawei.appgallery.quicknotekit.ShareCallback;
import com.huawei.appgallery.quicknotekit.SurfaceCapability;
import com.huawei.appgallery.quicknotekit.VideoOperator;
import com.huawei.cloudservice.mediasdk.capability.bean.MediaItem;
import com.huawei.cloudservice.mediasdk.capability.bean.HwMediaStats;
import com.huawei.cloudservice.mediasdk.capability.bean.VideoFrame;
import com.huawei.cloudservice.mediasdk.capability.bean.JoinRtcParam;
import com.huawei.cloudservice.mediasdk.capability.channel.ChannelConfig;
import com.huawei.cloudservice.mediasdk.capability.channel.ChannelListener;
import com.huawei.cloudservice.mediasdk.capability.channel.RtcConfig;
import com.huawei.cloudservice.mediasdk.capability.entry.AudioEnhancementConfig;
import com.huawei.cloudservice.mediasdk.capability.entry.HwLiveTranscoding;
import com.huawei.cloudservice.mediasdk.capability.entry.HwLocalAudioStats;
import com.huawei.cloudservice.mediasdk.capability.entry.HwLocalVideoStats;
import com.huawei.cloudservice.mediasdk.capability.entry.HwRemoteAudioStats;
import com.huawei.cloudservice.mediasdk.capability.entry.HwRemoteVideoStats;
import com.huawei.cloudservice.mediasdk.capability.entry.HwVideoCanvas;
import com.huawei.cloudservice.mediasdk.capability.entry.HwVideoCaptureConfig;
import com.huawei.cloudservice.mediasdk.capability.entry.HwVideoEncoderConfig;
import com.huawei.cloudservice.mediasdk.capability.entry.StreamInfo;
import com.huawei.cloudservice.mediasdk.capability.entry.VolumeConfig;
import com.huawei.cloudservice.mediasdk.capability.error.ErrorCodeException;
import com.huawei.cloudservice.mediasdk.capability.rtc.sdk.AgoraRtcEngineWrapper;
import com.huawei.cloudservice.mediasdk.capability.rtc.sdk.RtcSdk;
import com.huawei.cloudservice.mediasdk.capability.rtc.sdk.RtcSdkFactory;
import com.huawei.cloudservice.mediasdk.capability.rtc.sdk.SparkRtcEngine;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.MediaDataWrapper;
import com.huawei.cloudservice.mediasdk.common.bean.ReportManagerReq;
import com.huawei.cloudservice.mediasdk.common.bireport.BIReportDispatcher;
import com.huawei.cloudservice.mediasdk.common.bireport.ReportMessageUtils;
import com.huawei.cloudservice.mediasdk.common.entry.ApiException;
import com.huawei.cloudservice.mediasdk.common.state.MediaState;
import com.huawei.cloudservice.mediasdk.common.state.MediaStateDispatcher;
import com.huawei.cloudservice.mediasdk.common.state.MediaStateProvider;
import com.huawei.cloudservice.mediasdk.common.util.AsyncExec;
import com.huawei.cloudservice.mediasdk.common.util.HardwareFeatureUtils;
import com.huawei.cloudservice.mediasdk.common.util.ImageDownloader;
import com.huawei.cloudservice.mediasdk.common.util.StringUtils2;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.ConfProfileInfo;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.ConferenceVideo;
import com.huawei.cloudservice.mediasdk.livecast.bean.CdnEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class MediaChannelImpl extends NoOpMediaChannel {

    private static final String TAG = "MediaChannelImpl";

    /**
     * Sentinel for "no cached profile". applyPreJoinSettings sends the cached profile only when
     * both audioProfile and audioScenario differ from their -1 sentinels.
     */
    private static final int AUDIO_PROFILE_NONE = -1;

    private static final int AUDIO_SCENARIO_NONE = -1;

    private static final int CLIENT_ROLE_NONE = -1;

    /**
     * Values of joinState. isJoined is true only for JOIN_STATE_JOINED, so the two reconnect
     * states count as not joined.
     */
    private static final int JOIN_STATE_IDLE = 0;

    private static final int JOIN_STATE_JOINING = 1;

    private static final int JOIN_STATE_JOINED = 2;

    /**
     * Set from connection state 1 only while leftChannel is false. JOIN_STATE_RECONNECTING is set
     * from connection state 4, which also publishes MEDIA_RE_CONNECTING.
     */
    private static final int JOIN_STATE_RECONNECT = 3;

    private static final int JOIN_STATE_RECONNECTING = 4;

    /**
     * Only joinChannel leaves idle. Every other state makes it return 9. Engine callbacks,
     * leaveChannel and connection state 5 move it back.
     */
    private int joinState = JOIN_STATE_IDLE;

    /**
     * Set by joinChannel and kept after leaving. Engine uid 0 is translated to this uid when
     * looking up combined ids, and it tags the BI reports. It stays 0 until the first join.
     */
    private int localUid;

    /**
     * Current share user's engine uid, set only by setExtraInfo. 0 means no share user, and the
     * share view and share mute operations then return 4 before touching the engine.
     */
    private int shareUid;

    /**
     * Set by setChannelConfig or by create with a non-null config. reportBiError, joinChannel,
     * leaveChannel, renewToken, resolveIntentCode and getVideoWidth read it without a null check,
     * so it must be set before they run.
     */
    private ChannelConfig channelConfig;

    /**
     * Set true only by the engine's leave callback. It is cleared by join, rejoin and
     * leaveChannel, and it keeps connection state 1 from marking a reconnect after leaving.
     */
    private boolean leftChannel = false;

    /**
     * Engine uid to combined id, used to label every forwarded engine event. Entries are removed
     * by removeUserMapping when a user goes offline and by setExtraInfo for an old provider 0
     * share uid.
     */
    private final HashMap<Integer, String> uidToCombinedId = new HashMap<>();

    /**
     * Reverse of uidToCombinedId, written only by addUserMapping and setUserInfo. No code in this
     * class removes entries from it.
     */
    private final HashMap<String, Integer> combinedIdToUid = new HashMap<>();

    /**
     * Uids whose remote video was last reported unmuted. Cleared by leaveChannel.
     */
    private final HashSet<Integer> videoAvailableUids = new HashSet<>();

    /**
     * Uids whose remote audio was last reported unmuted. Cleared by leaveChannel.
     */
    private final HashSet<Integer> audioAvailableUids = new HashSet<>();

    /**
     * Created or reinitialised by create and set to null by leaveChannel. Nearly every operation
     * returns an error code (2 or 4, depending on the method) when it is null.
     */
    private RtcSdk rtcClient;

    private Context appContext;

    /**
     * Each of the four listeners may be null. Every callback checks its listener before
     * forwarding, so an unset listener only drops events.
     */
    private MediaStreamListener mediaListener;

    private PlayerEventListener mediaVideoListener;

    private ShareCallback shareListener;

    private ChannelListener mediaChannelListener;

    /**
     * The external audio and video source fields are read only by applyPreJoinSettings and are
     * sent to the engine just before each join.
     */
    private boolean externalAudioEnabled;

    private int externalAudioSampleRate;

    private int externalAudioChannels;

    private boolean externalVideoEnabled = false;

    private boolean externalVideoSourceFlag = false;
    /**
     * Published by getDispatcher. It moves through MEDIA_CREATE, MEDIA_CONNECTING or
     * MEDIA_JOIN_FAIL, MEDIA_JOINED, MEDIA_RE_CONNECTING and MEDIA_LEAVE as create, joinChannel
     * and the engine callbacks run.
     */
    private MediaStateProvider stateHolder = new MediaStateProvider();

    /**
     * Time of the last volume BI report. It starts at 0, so the first non-empty speaker list is
     * always reported.
     */
    private long lastVolumeReportTimeMillis;

    /**
     * Time of the last remote video stats log. 0 means none has been logged yet.
     */
    private long lastVideoStatsTime = 0;

    /**
     * Written only when setAudioProfile runs with no engine. The cached pair is replayed by
     * applyPreJoinSettings at the next join.
     */
    private int audioProfile = AUDIO_PROFILE_NONE;

    private int audioScenario = AUDIO_SCENARIO_NONE;

    /**
     * Written only by enableDoubleStreamMode while no engine exists. applyPreJoinSettings sends
     * its value on every join.
     */
    private boolean doubleStreamEnabled = false;

    /**
     * setAppInfo skips the engine call when the role is unchanged. joinChannel overwrites it with
     * its flags.
     */
    private int clientRole = CLIENT_ROLE_NONE;

    /**
     * Serialises the speaker array for the throttled volume BI report.
     */
    private Gson gson = new Gson();

    /**
     * Event sink passed to the engine through RtcConfig in create. Its callbacks translate engine
     * uids into combined ids with getCombinedIdByUid, update the join bookkeeping and forward each
     * event to the matching listener.
     */
    private final MediaCallback rtcEventListener = new NoOpListener2() {
        @Override
        public void reset() {
            BIReportDispatcher.getInstance().reportWithCode("onConnectionLost", 0, "uId:" + localUid);
            Logger.w(TAG, "rtc onConnectionLost");
            if (mediaChannelListener != null) {
                mediaChannelListener.onConnectionLost();
            }
        }

        @Override
        public void sendBufferFrame(int mediaUid, int type, int len, int width, int height, ByteBuffer frame) {
            if (mediaVideoListener == null) {
                return;
            }
            VideoFrame newFrame = new VideoFrame();
            newFrame.type = type;
            newFrame.width = width;
            newFrame.length = len;
            newFrame.height = height;
            int frameLen = frame.remaining();
            byte[] bytes = new byte[frameLen];
            frame.get(bytes, 0, frameLen);
            newFrame.data = bytes;

            mediaVideoListener.onDataEvent(getCombinedIdByUid(mediaUid), newFrame);
        }

        @Override
        public void clearFlagState(int mediaUid, boolean muted) {
            BIReportDispatcher.getInstance().reportWithCode("onRemoteVideoMute", 0,
                "uId:" + mediaUid + " muted:" + muted);
            Logger.d(TAG, "onRemoteVideoMute media:" + mediaUid + " muted:" + muted);
            if (muted) {
                videoAvailableUids.remove(mediaUid);
            } else {
                videoAvailableUids.add(mediaUid);
            }

            String combinedId = getCombinedIdByUid(mediaUid);
            if (TextUtils.isEmpty(combinedId)) {
                Logger.w(TAG, "onRemoteVideoMute, user not exist");
            }
            if (mediaVideoListener != null && !TextUtils.isEmpty(combinedId)) {
                mediaVideoListener.onBooleanEvent(combinedId, muted);
            }
        }

        @Override
        public void clearStringParam(String channel, int mediaUid, int elapsed) {
            Logger.i(TAG, "onJoinChannelSuccess uid=%s, elapsed=%s", mediaUid, elapsed);
            BIReportDispatcher.getInstance()
                .reportWithCode("onJoinChannelSuccess", 0,
                    "cId:" + channel + " uid:" + mediaUid + " elapsed:" + elapsed);
            joinState = JOIN_STATE_JOINED;
            leftChannel = false;
            if (mediaChannelListener != null) {
                mediaChannelListener.onJoinChannelSuccess(false, getCombinedIdByUid(mediaUid), elapsed);
            }
            stateHolder.setState(MediaState.MEDIA_JOINED);
        }

        @Override
        public void clearIndex(int metrics) {
            if (mediaChannelListener != null) {
                mediaChannelListener.onAudioVolumeChanged(metrics);
            }
        }

        @Override
        public void setStringParam(String url, int state) {
            if (mediaVideoListener != null) {
                mediaVideoListener.onIntEvent(url, state);
            }
            EventBus.getDefault().post(new CdnEvent(2, url, state, 0, ""));
        }

        @Override
        public void setStringPairRange(String info, String channel, int seconds, int code) {
            if (mediaVideoListener != null) {
                mediaVideoListener.onStringEvent(info, channel, seconds, code);
            }
            EventBus.getDefault().post(new CdnEvent(1, info, code, seconds, channel));
        }

        @Override
        public void clearIndexRange(int mediaUid, int status) {
            if (mediaVideoListener != null) {
                mediaVideoListener.onBufferUpdate(mediaUid, status);
            }
        }

        @Override
        public void clearTriple(int mediaUid, int width, int height) {
            if (mediaListener != null) {
                mediaListener.onRegionUpdated(mediaUid, width, height);
            }
        }

        @Override
        public void clearQuad(int mediaUid, int trackIndex, int width, int height) {
            String combinedId = getCombinedIdByUid(mediaUid);
            if (TextUtils.isEmpty(combinedId)) {
                Logger.w(TAG, "onVideoSizeChanged, user not exist");
            }
            if (mediaVideoListener != null && !TextUtils.isEmpty(combinedId)) {
                mediaVideoListener.onTrackStatus(combinedId, trackIndex, width, height);
            }
            // As in cancelQuad, excluding 0 stops an unset shareUid from matching the engine's
            // local uid 0.
            if (mediaUid != 0 && mediaUid == shareUid) {
                if (shareListener != null) {
                    shareListener.onOffsetChange(trackIndex, width);
                } else {
                    Logger.e(TAG, "mediaChannelShareListener is null");
                }
            }
        }

        @Override
        public void clearBufferFrame(int mediaUid, int type, int len, int width, int height, ByteBuffer frame) {
            if (mediaVideoListener == null) {
                return;
            }
            VideoFrame newFrame = new VideoFrame();
            newFrame.type = type;
            newFrame.width = width;
            newFrame.length = len;
            newFrame.height = height;
            int frameLen = frame.remaining();
            byte[] bytes = new byte[frameLen];
            frame.get(bytes, 0, frameLen);
            newFrame.data = bytes;
            mediaVideoListener.onDataUpdate(getCombinedIdByUid(mediaUid), newFrame);
        }

        @Override
        public void removeCapabilityBean(HwMediaStats callStats) {
            if (mediaChannelListener != null) {
                mediaChannelListener.onRemoteStreamRemoved(callStats);
            }
        }

        @Override
        public void release() {
            BIReportDispatcher.getInstance().reportWithCode("onRequestToken", 0, "uId:" + localUid);
            Logger.d(TAG, "onRequestToken");
            if (mediaChannelListener != null) {
                mediaChannelListener.onRequestToken();
            }
        }

        @Override
        public void cancelIndex(int status) {
            if (mediaChannelListener != null) {
                mediaChannelListener.onAudioVolumeChanged(status);
            }
        }

        @Override
        public void cancelStringParam(String channel, int mediaUid, int elapsed) {
            Logger.i(TAG, "onRejoinChannelSuccess uid=%s, elapsed=%s", mediaUid, elapsed);
            BIReportDispatcher.getInstance()
                .reportWithCode("onRejoinChannelSuccess", 0,
                    "cId:" + channel + " uid:" + mediaUid + " elapsed:" + elapsed);
            joinState = JOIN_STATE_JOINED;
            leftChannel = false;
            if (mediaChannelListener != null) {
                mediaChannelListener
                    .onJoinChannelSuccess(true, getCombinedIdByUid(mediaUid), elapsed);
            }
            stateHolder.setState(MediaState.MEDIA_JOINED);
        }

        @Override
        public void cancelFlagState(int mediaUid, boolean isStuck) {
            Logger.d(TAG, "onRemoteSubscribeFallbackToAudioOnly");
            String combinedId = getCombinedIdByUid(mediaUid);
            if (mediaVideoListener != null && !TextUtils.isEmpty(combinedId)) {
                mediaVideoListener.onStateChanged(combinedId, isStuck);
            } else {
                Logger.w(TAG, "onRemoteSubscribeFallbackToAudioOnly, user not exist");
            }
        }

        @Override
        public void cancelIndexRange(int mediaUid, int callState) {
            Logger.i(TAG, "onUserOffline, reason = %d", callState);
            if (mediaChannelListener != null) {
                mediaChannelListener.onRemoteVideoStateChanged(mediaUid, callState);
            }
            removeUserMapping(mediaUid);
        }

        @Override
        public void cancelTriple(int mediaUid, int status, int reason) {
            String combinedId = getCombinedIdByUid(mediaUid);
            boolean isSelf = mediaUid == localUid;
            if (mediaChannelListener != null) {
                mediaChannelListener.onRtmpStreamStateChanged(combinedId, status, reason, isSelf);
            } else {
                Logger.w(TAG, "mediaChannelListener is null");
            }
        }

        @Override
        public void cancelQuad(int mediaUid, int trackIndex, int width, int height) {
            Logger.i(TAG, "onFirstRemoteVideoFrame mediaUid=%s, width=%s, height=%s, elapsed=%s", mediaUid, trackIndex,
                width, height);
            if (mediaVideoListener != null) {
                mediaVideoListener.onTrackEvent(getCombinedIdByUid(mediaUid), trackIndex, width, height);
            }
            if (mediaUid != 0 && mediaUid == shareUid) {
                if (shareListener != null) {
                    shareListener.onViewSizeChange(trackIndex, width);
                }
            }
        }

        @Override
        public void pauseIndex(int value) {
            Logger.d(TAG, "onFirstLocalAudioFrame");
            if (mediaListener != null) {
                mediaListener.onProgress(value);
            }
        }

        @Override
        public void handleEntryStatus(HwLocalVideoStats stats) {
            if (mediaVideoListener != null) {
                mediaVideoListener.onPrepared(stats);
            }
        }

        @Override
        public void handleEntryOption(HwRemoteAudioStats callStats) {
            if (mediaListener != null) {
                int uid;
                if (callStats.uid == 0 && audioAvailableUids.size() > 0) {
                    uid = audioAvailableUids.iterator().next();
                } else {
                    uid = callStats.uid;
                }

                String combinedId = getCombinedIdByUid(uid);
                mediaListener.onEntryReceived(combinedId, callStats);
            }
        }

        @Override
        public void handleEntryConfig(HwRemoteVideoStats stats) {
            if (mediaVideoListener != null) {
                String combinedId = getCombinedIdByUid(stats.uid);
                mediaVideoListener.onObjectEvent(combinedId, stats);
            }
            if (shareListener != null && stats.rxStreamType == 1 && channelConfig.getMediaProvider() == 1) {
                shareListener.onViewSizeChange(stats.width, stats.height);
                shareListener.onOffsetChange(stats.width, stats.height);
            }
            if (lastVideoStatsTime != 0 && (System.currentTimeMillis() - lastVideoStatsTime) <= 60000) {
                return;
            }
            lastVideoStatsTime = System.currentTimeMillis();
            Logger.d(TAG, "onRemoteVideoStats = " + stats.toString());
        }

        @Override
        public void handleCapabilityBean(HwMediaStats callStats) {
            BIReportDispatcher.getInstance()
                .reportWithCode("onLeaveChannel", 0, "uId:" + localUid);
            Logger.i(TAG, "onLeaveChannel");

            joinState = JOIN_STATE_IDLE;
            leftChannel = true;
            if (mediaChannelListener != null) {
                mediaChannelListener.onRemoteStreamAdded(callStats);
            }
            stateHolder.setState(MediaState.MEDIA_LEAVE);
        }

        @Override
        public void handleEntryArray(StreamInfo[] speakers, int totalVolume) {
            if (speakers != null && speakers.length > 0 && shouldReportVolume()) {
                BIReportDispatcher.getInstance()
                    .reportWithCode("onAudioVolumeIndication", 0,
                        gson.toJson(speakers) + " total:" + totalVolume);
            }
            if (speakers != null && speakers.length > 0) {
                for (StreamInfo speaker : speakers) {

                    int mediaUid = speaker.uid;
                    String combinedId;
                    // Engine uid 0 stands for the local user here, the same translation
                    // getCombinedIdByUid already applies.
                    if (mediaUid == 0) {
                        combinedId = getCombinedIdByUid(localUid);
                    } else {
                        combinedId = getCombinedIdByUid(mediaUid);
                    }
                    // Writes into the engine's StreamInfo objects in place, so the listener
                    // receives the same array with combinedId set, or null for unmapped uids.
                    speaker.combinedId = combinedId;
                }
            }
            if (speakers != null && mediaListener != null) {
                mediaListener.onItemsReceived(speakers, totalVolume);
            }
        }

        @Override
        public void handleEntryRecord(HwLocalAudioStats callStats) {
            if (mediaListener != null) {
                mediaListener.onCapabilityChanged(callStats);
            }
        }

        @Override
        public void startIndex(int warning) {
            Logger.e(TAG, "rtc onWarning, warn =" + warning);
        }

        @Override
        public void resumeIndex(int state) {
            BIReportDispatcher.getInstance()
                .reportWithCode("onAudioRouteChanged", 0, "routing:" + state);
            Logger.d(TAG, "onAudioRouteChanged: " + state);
            if (mediaListener != null) {
                mediaListener.onCompleted(state);
            }
        }

        @Override
        public void onError(int errCode) {
            Logger.e(TAG, "onError," + "rtc onError, MediaSdkRtcErrorCode =" + errCode);
            if (errCode == 30014 || errCode == 30017) {
                // join failed because the channel has already joined.
                Logger.w(TAG, "onError, already join, force leave channel");
                // The forced leave runs before the listener hears the error. leaveChannel resets
                // joinState to idle and drops rtcClient, so the listener sees a channel already
                // left and no engine.
                leaveChannel();
            }
            if (mediaChannelListener != null) {
                mediaChannelListener.onError(errCode);
            }
        }

        @Override
        public void setEnabledFlag(boolean fallback) {
            Logger.d(TAG, "onLocalPublishFallbackToAudioOnly");
            if (mediaVideoListener != null) {
                mediaVideoListener.onFlagChanged(fallback);
            }
        }

        @Override
        public void setFlagState(int mediaUid, boolean isStuck) {
            Logger.d(TAG, "onRemoteAudioMute media:" + mediaUid + " muted:" + isStuck);
            String combinedId = getCombinedIdByUid(mediaUid);

            if (isStuck) {
                audioAvailableUids.remove(mediaUid);
            } else {
                audioAvailableUids.add(mediaUid);
            }

            if (TextUtils.isEmpty(combinedId)) {
                Logger.w(TAG, "onRemoteAudioMute, user not exist");
                return;
            }

            if (mediaListener != null) {
                mediaListener.onFlagChanged(combinedId, isStuck);
            }
        }

        @Override
        public void startIndexRange(int state, int reason) {
            Logger.i(TAG, "onLocalAudioStateChanged, state = %d, error = %d", state, reason);
            if (mediaListener != null) {
                mediaListener.onSizeChanged2(state, reason);
            }
        }

        @Override
        public void resumeIndexRange(int state, int reason) {
            BIReportDispatcher.getInstance()
                .reportWithCode("onConnectionStateChanged", 0,
                    "state:" + state + " reason:" + reason);
            Logger.i(TAG, "onConnectionStateChanged, state = %d, reason = %d",
                state, reason);
            if (state == 5) {
                joinState = JOIN_STATE_IDLE;
                stateHolder.setState(MediaState.MEDIA_JOIN_FAIL);
            } else if (state == 3) {
                joinState = JOIN_STATE_JOINED;
            } else if (state == 1) {
                if (!leftChannel) {
                    joinState = JOIN_STATE_RECONNECT;
                }
            } else if (state == 4) {
                joinState = JOIN_STATE_RECONNECTING;
                stateHolder.setState(MediaState.MEDIA_RE_CONNECTING);
            }
            if (mediaChannelListener != null) {
                mediaChannelListener.onShareStateChanged(state, reason);
            }
        }

        @Override
        public void stopIndex(int mediaUid) {
            String combinedId = getCombinedIdByUid(mediaUid);
            if (TextUtils.isEmpty(combinedId)) {
                Logger.w(TAG, "onActiveSpeaker, user not exist");
            }
            if (mediaListener != null && !TextUtils.isEmpty(combinedId)) {
                mediaListener.onTextReceived(combinedId);
            }
        }

        @Override
        public void updateIndexRange(int state, int errorCode) {
            if (mediaListener != null) {
                mediaListener.onRateChanged(state, errorCode);
            }
            Logger.i(TAG, "onAudioMixingStateChanged, state：%s, errorCode:%s", state, errorCode);
        }

        @Override
        public void onTokenPrivilegeWillExpire(String token) {
            BIReportDispatcher.getInstance()
                .reportWithCode("onTokenPrivilegeWillExpire", 0, "uId:" + localUid);
            Logger.d(TAG, "onTokenPrivilegeWillExpire");
            if (mediaChannelListener != null) {
                mediaChannelListener.onTokenPrivilegeWillExpire(token);
            }
        }

        @Override
        public void stopIndexRange(int uid, int quality) {
            if (mediaChannelListener != null) {
                mediaChannelListener.onNetworkQualityChanged(uid, quality);
            }
        }

        @Override
        public void notifyStatus(int soundId) {
            Logger.i(TAG, "onAudioEffectFinished, soundId：%s, errorCode:%s", soundId);
            if (mediaListener != null) {
                mediaListener.onStateChanged(soundId);
            }
        }

        @Override
        public void onStreamMessage(int uid, int streamId, String data) {
            if (mediaListener != null) {
                mediaListener.onStreamMessage(uid, streamId, data);
            }
        }

        @Override
        public void onStreamMessageError(int uid, int streamId, int code, int missed, int cached) {
            if (mediaListener != null) {
                mediaListener.onStreamMessageError(uid, streamId, code, missed, cached);
            }
        }

        @Override
        public void pauseIndexRange(int reason, int elapsed) {
            Logger.d(TAG, "onUserJoined");
            if (mediaChannelListener != null) {
                mediaChannelListener.onLocalVideoStateChanged(reason, elapsed);
            }
        }

        @Override
        public void isStuckFlag(int status) {
            if (mediaVideoListener != null) {
                mediaVideoListener.isStuckFlag(status);
            }
        }

        @Override
        public void onNetworkTypeChanged(int type) {
            if (mediaChannelListener != null) {
                mediaChannelListener.onNetworkTypeChanged(type);
            }
        }

        @Override
        public void notifyStatusWithCode(int prevRole, int newRole) {
            BIReportDispatcher.getInstance().reportWithCode("onClientRoleChanged", 0,
                "uId:" + localUid + " newRole:" + newRole);
            Logger.i(TAG, "onClientRoleChanged");
            if (mediaChannelListener != null) {
                mediaChannelListener.onVideoSizeChanged(prevRole, newRole);
            }
        }

        @Override
        public void notifyProgress(int width, int height, int elapsed) {

            Logger.d(TAG, "onFirstLocalVideoFrame width:" + width + "height:" + height);

            if (mediaVideoListener != null) {
                mediaVideoListener.onSizeChanged(width, height, elapsed);
            }
        }

        @Override
        public void notifyRange(int mediaUid, int state, int reason, int elapsed) {
            BIReportDispatcher.getInstance().reportWithCode("onRemoteAudioStateChanged", 0,
                "uId:" + mediaUid + " state:" + state);
            Logger.i(TAG, "onRemoteAudioStateChanged: stage = " + state);
            if (mediaListener != null) {
                mediaListener.onTrackUpdated(getCombinedIdByUid(mediaUid), state, reason, elapsed);
            }
        }

        @Override
        public void sendBytes(int mediaUid, byte[] data, int length) {
            if (mediaVideoListener != null) {
                mediaVideoListener.onBytesEvent(getCombinedIdByUid(mediaUid), data, length);
            }
        }

        @Override
        public boolean trySendBuffer(int what, int arg1, int arg2, int arg3, int arg4, ByteBuffer frame,
            long timestampUs, int flags) {
            if (mediaListener != null) {
                return mediaListener.onFrameAvailable(what, arg1, arg2, arg3, arg4, frame, timestampUs, flags);
            } else {
                return false;
            }
        }

        @Override
        public void setFlagWithCode(int streamUid, boolean isEnabled, int code) {

            if (rtcClient instanceof SparkRtcEngine) {
                ((SparkRtcEngine) rtcClient).setShareVideoAvailable(!isEnabled, streamUid);
            }
        }
    };

    /**
     * Logs the instance identity so several channel objects can be told apart in the log.
     */
    public MediaChannelImpl() {
        Logger.i(TAG, "MediaChannelImpl " + this);
    }

    /**
     * Skipped without error when the channel or service id is empty. channelConfig must be
     * non-null.
     */
    private void reportBiError(String type, String action, int errorCode) {
        if (TextUtils.isEmpty(channelConfig.getChannelId())) {
            Logger.d(TAG, "report error channelId is null ");
            return;
        }
        if (TextUtils.isEmpty(channelConfig.getCdnUrl())) {
            Logger.d(TAG, "report error serviceId is null ");
            return;
        }

        // Every field comes from channelConfig, and the error code is sent as given, including 0
        // for success.
        ReportManagerReq reportManagerReq = new ReportManagerReq();
        reportManagerReq.setChannelType(channelConfig.getPriority());
        reportManagerReq.setType(type);
        reportManagerReq.setAction(action);
        reportManagerReq.setProvider(channelConfig.getMediaProvider());
        reportManagerReq.setCode(errorCode);
        reportManagerReq.setChannelId(channelConfig.getChannelId());
        reportManagerReq.setInChannelId(channelConfig.getConferenceId());
        ReportMessageUtils.sendReport(appContext, reportManagerReq, channelConfig.getChannelToken(),
            channelConfig.getCdnUrl());
    }

    /**
     * Only the forward map is cleaned. combinedIdToUid keeps the reverse entry.
     */
    private void removeUserMapping(int mediaUid) {
        uidToCombinedId.remove(mediaUid);
    }

    /**
     * Returns null for an unmapped uid. Uid 0 is read as localUid: with localUid 1001 mapped to
     * "a", both get(1001) and get(0) give "a".
     */
    private String getCombinedIdByUid(int mediaUid) {
        if (mediaUid == 0) {
            return uidToCombinedId.get(localUid);
        }

        return uidToCombinedId.get(mediaUid);
    }

    /**
     * Returns -1 for an empty id, an unknown id or a null mapping. setupRemoteVideo,
     * setVideoFeatureEnabled and the availability checks test for -1, while setVideoParameter and
     * setAudioBoolOption pass it to the engine unchanged.
     */
    private int getUidByCombinedId(String combinedId) {
        if (TextUtils.isEmpty(combinedId)) {
            Logger.e(TAG, "combinedId is empty");
            return -1;
        }
        if (combinedIdToUid.containsKey(combinedId)) {
            Integer uid = combinedIdToUid.get(combinedId);
            if (uid == null) {
                Logger.e(TAG, "uid is null");
                return -1;
            }
            return uid;
        }

        Logger.e(TAG, "getUidByCombinedId, does not contains this combinedId");
        return -1;
    }

    /**
     * False unless both the conference profile and its video section exist, in which case the
     * section's flag decides.
     */
    private boolean isAllowBlur() {
        boolean allow = false;
        ConfProfileInfo info = MediaDataWrapper.getInstance().getConfProfileInfo();
        ConferenceVideo video = null;
        if (null != info) {
            video = info.getConferenceVideo();
        }
        if (null != video) {
            allow = video.isAllowBlur();
        }
        Logger.d(TAG, "isAllowBlur:" + allow);
        return allow;
    }

    /**
     * Allows at most one volume report per 15 s and restarts the window only when it allows one.
     * Reported at 100000 ms, a call at 110000 gives false and one at 116000 gives true.
     */
    private boolean shouldReportVolume() {
        if (System.currentTimeMillis() - lastVolumeReportTimeMillis < 15000) {
            return false;
        }

        lastVolumeReportTimeMillis = System.currentTimeMillis();
        return true;
    }

    /**
     * Called by joinChannel after the config parameters. It sends the cached audio profile when
     * both parts are set, then always sends the double stream flag and the external video and
     * audio source settings, whichever branch runs.
     */
    private void applyPreJoinSettings() {
        if (rtcClient == null) {
            Logger.e(TAG, "preJoinAction, mRtcClient is NULL");
            return;
        }

        Logger.i(TAG, "preJoinAction");
        if (audioProfile != AUDIO_PROFILE_NONE && audioScenario != AUDIO_SCENARIO_NONE) {
            rtcClient.setAudioProfile(audioProfile, audioScenario);
        }

        if (doubleStreamEnabled) {
            rtcClient.enableDoubleStreamMode(true);
        } else {
            rtcClient.enableDoubleStreamMode(false);
        }

        if (externalVideoEnabled) {
            rtcClient.setExternalVideoSource(true, externalVideoSourceFlag);
        } else {
            rtcClient.setExternalVideoSource(false, externalVideoSourceFlag);
        }

        if (externalAudioEnabled) {
            rtcClient.setExternalAudioSource(externalAudioEnabled, externalAudioSampleRate, externalAudioChannels);
        } else {
            rtcClient.setExternalAudioSource(externalAudioEnabled, externalAudioSampleRate, externalAudioChannels);
        }
    }

    /**
     * The second argument goes to the engine in its second position and is logged as the mirror
     * mode.
     */
    public int setLocalRenderMode(int value, int mediaUid) {
        if (rtcClient == null) {
            Logger.e(TAG, "setLocalRenderMode, mRtcClient is null");
            return 4;
        }
        Logger.d(TAG, "setLocal renderMode %s mirrorMode %s ", value, mediaUid);
        return rtcClient.setLocalRenderMode(value, mediaUid);
    }

    @Override
    public int setVideoDimensions(int sampleRate, int configUid, int density, int quality) {
        if (rtcClient == null) {
            Logger.e(TAG, "setRecordingAudioFrameParameters, mRtcClient is null");
            return 4;
        }
        return rtcClient.setRecordingAudioFrameParameters(sampleRate, configUid, density, quality);
    }

    @Override
    public int setAppInfo(int role, String streamName) {
        if (rtcClient == null) {
            Logger.e(TAG, "setClientRole, mRtcClient is null");
            return 2;
        }
        // clientRole starts at -1 and joinChannel overwrites it with the join flags, so a call
        // whose role matches either returns 0 without reaching the engine.
        if (clientRole == role) {
            Logger.e(TAG, "setClientRole, new role is as same as previous");
            return 0;
        }
        // The role is recorded only after the engine accepts it, so a failed engine call can be
        // repeated with the same role.
        Logger.i(TAG, "setClientRole,role:" + role);
        int ret = rtcClient.setClientRole(role, streamName);
        if (ret == 0) {
            clientRole = role;
        }
        return ret;
    }

    @Override
    public int joinChannel(int mediaUid, String token, String combinedId, int flags) {
        if (rtcClient == null) {
            Logger.e(TAG, "joinChannel, mRtcClient is NULL");
            return 2;
        }
        if (joinState != JOIN_STATE_IDLE) {
            Logger.w(TAG, "joinChannel, already join channel " +  joinState);
            return 9;
        }
        // The local mapping and localUid are recorded before the engine call and stay in place
        // even if the join fails.
        addUserMapping(mediaUid, combinedId);
        joinState = JOIN_STATE_JOINING;
        localUid = mediaUid;

        // Each configured parameter is sent before applyPreJoinSettings, so the cached settings
        // run after the raw parameters.
        if (channelConfig != null && channelConfig.getParameters() != null) {
            for (String parameter : channelConfig.getParameters()) {
                rtcClient.setRtcParameters(parameter);
            }
        }
        Logger.i(TAG, "joinChannel with externalVideo " + externalVideoEnabled);
        applyPreJoinSettings();
        // Recording the flags as the role makes a later setAppInfo with the same value a no-op.
        clientRole = flags;
        JoinRtcParam.JoinRtcParamBuilder builder = JoinRtcParam
            .create(token, channelConfig.getChannelId(), mediaUid, flags,
                MediaDataWrapper.getInstance().getTraceId());
        builder.setSupportBigConference(channelConfig.isSupportBigConference());
        int ret = rtcClient.join(builder.build());
        // A non-zero result marks MEDIA_JOIN_FAIL and returns joinState to idle, so the join can
        // be retried.
        if (ret != 0) {
            joinState = JOIN_STATE_IDLE;
        }
        // A successful engine call only means connecting. MEDIA_JOINED comes later from the join
        // callback.
        stateHolder.setState(0 == ret ? MediaState.MEDIA_CONNECTING : MediaState.MEDIA_JOIN_FAIL);
        return ret;
    }

    @Override
    public int resolveIntentCode(Intent data) {
        if (rtcClient == null) {
            Logger.e(TAG, "startShare, mRtcClient is null");
            return 2;
        }
        if (channelConfig.getMediaProvider() != 1) {
            return 0;
        }
        return rtcClient.startLocalDesktop(data);
    }

    @Override
    public int getVideoWidth() {
        if (rtcClient == null) {
            Logger.e(TAG, "stopShare, mRtcClient is null");
            return 2;
        }
        if (channelConfig.getMediaProvider() != 1) {
            return 0;
        }
        rtcClient.stopEngine();
        return 0;

    }

    @Override
    public int publishStreams(MediaItem sourceMedia, List<MediaItem> destMediaList) {
        if (rtcClient == null) {
            Logger.e(TAG, "startChannelMediaRelay, mRtcClient is null");
            return 4;
        }
        int ret = rtcClient.startChannelMediaRelay(sourceMedia, destMediaList);
        if (sourceMedia != null && destMediaList != null) {
            String srcInfo = "channel:" + sourceMedia.getRoomId() + " uid:" + sourceMedia.getUserId();
            String destInfo = "";
            for (MediaItem mediaItem : destMediaList) {
                destInfo = destInfo + "channel:" + mediaItem.getRoomId() + " uid:" + mediaItem.getUserId() + ",";
            }
            BIReportDispatcher.getInstance().reportWithCode("startChannelMediaRelay", ret,
                StringUtils2.formatSafely("src{%s} dst{%s}", srcInfo, destInfo));
        }
        Logger.w(TAG, "startChannelMediaRelay ret:" + ret);
        return ret;
    }

    @Override
    public int setVideoCaptureConfig(HwVideoCaptureConfig config) {
        if (rtcClient == null) {
            Logger.e(TAG, "setCaptureConfiguration, mRtcClient is null");
            return 4;
        }
        return rtcClient.setCameraCaptureConfiguration(config);
    }

    @Override
    public int setVideoEncoderConfig(HwVideoEncoderConfig config) {
        if (rtcClient == null) {
            Logger.e(TAG, "setEncoderConfiguration, mRtcClient is null");
            return 4;
        }
        return rtcClient.setVideoEncoderConfiguration(config);
    }

    /**
     * True only between the engine's leave callback and the next join, rejoin or leaveChannel,
     * and only for provider 1.
     */
    public boolean isRtcReusable(ChannelConfig channelConfig) {
        return leftChannel && channelConfig != null && channelConfig.getMediaProvider() == 1;
    }

    @Override
    public int resolveLoadCode(HwVideoCanvas canvas) {
        int provider = 0;
        if (channelConfig != null) {
            provider = channelConfig.getMediaProvider();
        }

        Logger.i(TAG, "setupShareView provider=%s, mShareUid=%s", provider, shareUid);
        if (shareUid == 0) {
            return 4;
        }

        if (rtcClient == null) {
            Logger.e(TAG, "setupShareView, mRtcClient is null");
            return 2;
        }

        switch (provider) {
            case 1:
                if (!(rtcClient instanceof SparkRtcEngine)) {
                    Logger.e(TAG, "setupShareView, mRtcClient is not huawei SDK");
                    return 11;
                }
                return rtcClient
                    .setupRemoteShareVideo(canvas.getView(), shareUid, canvas.getRenderMode());

            case 0:
                return rtcClient.setupRemoteShareVideo(canvas.getView(), shareUid, canvas.getRenderMode());

            default:
                return 2;
        }
    }

    @Override
    public int setRtcParameters(String parameters) {
        if (rtcClient == null) {
            Logger.e(TAG, "setRtcParameters, mRtcClient is null");
            return 2;
        }
        return rtcClient.setRtcParameters(parameters);
    }

    @Override
    public int setVideoOption(String combinedId, int value) {
        return setRemoteRenderModeWithMirror(combinedId, value, 0);
    }

    /**
     * An empty combined id targets uid 0. A non-empty unknown id gives -1, which is passed to the
     * engine.
     */
    public int setRemoteRenderModeWithMirror(String combinedId, int value, int mediaUid) {
        if (rtcClient == null) {
            Logger.e(TAG, "setRemoteRenderMode, mRtcClient is null");
            return 4;
        }
        int uid = 0;
        if (!TextUtils.isEmpty(combinedId)) {
            uid = getUidByCombinedId(combinedId);
        }
        Logger.d(TAG, "setRemote renderMode %s mirrorMode %s ", value, mediaUid);
        return rtcClient.setRemoteRenderMode(uid, value, mediaUid);
    }

    @Override
    public int setLiveTranscoding(String liveStreamUrl, HwLiveTranscoding transcoding) {
        if (rtcClient == null) {
            Logger.e(TAG, "setLiveTranscoding, mRtcClient is null");
            return 4;
        }
        return rtcClient.startPublishStream(liveStreamUrl, transcoding);
    }

    @Override
    public int setupRemoteVideo(String combinedId, HwVideoCanvas canvas) {
        if (rtcClient == null) {
            Logger.e(TAG, "setupRemoteVideo, mRtcClient is null");
            return 4;
        }
        int uid = getUidByCombinedId(combinedId);
        if (uid == -1) {
            Logger.i(TAG, "setupRemoteVideo, combinedId not exist");
            return 10;
        }

        int ret = rtcClient.setupRemoteVideo(canvas.getView(), canvas.getRenderMode(), canvas.getMirrorMode(),
            uid);
        // Every result is sent as a BI error report, including 0, unless the channel or service id
        // is empty.
        reportBiError("rtc", "sub", ret);
        Logger.d(TAG, "setupRemoteVideo " + uid + " ret:" + ret);
        return ret;
    }

    @Override
    public int enableDoubleStreamMode(boolean enable) {
        if (rtcClient == null) {
            Logger.e(TAG, "enableDoubleStreamMode, mRtcClient is null");
            doubleStreamEnabled = enable;
            return 2;
        }
        Logger.i(TAG, "enableDoubleStreamMode , enabled =" + enable);
        return rtcClient.enableDoubleStreamMode(enable);
    }

    @Override
    public int removePublishStreamUrl(String streamId, String url) {
        if (rtcClient == null) {
            Logger.e(TAG, "removePublishStreamUrl, mRtcClient is null");
            return 4;
        }
        return rtcClient.removePublishStreamUrl(streamId, url);
    }

    @Override
    public int setPublishStreamEnabled(String streamId, String url, boolean isEnable) {
        if (rtcClient == null) {
            Logger.e(TAG, "addPublishStreamUrl, mRtcClient is null");
            return 4;
        }
        return rtcClient.addPublishStreamUrl(streamId, url, isEnable);
    }

    @Override
    public int setVideoFeatureEnabled(String combinedId, boolean stop) {
        if (rtcClient == null) {
            Logger.e(TAG, "muteRemoteVideoStream, mRtcClient is null");
            return 4;
        }

        int uid = getUidByCombinedId(combinedId);
        if (uid == -1) {
            Logger.e(TAG, "mute remote video stream， combinedId not exist");
            return 4;
        }
        return rtcClient.muteRemoteVideoStream(uid, stop, false);
    }

    @Override
    public int resolveFlagCode(boolean stop) {
        Logger.i(TAG, "muteRemoteShareStream muted=%s", stop);
        if (shareUid == 0) {
            Logger.e(TAG, "muteRemoteShareStream mShareUid == 0");
            return 4;
        }

        if (rtcClient != null) {
            return rtcClient.muteRemoteVideoStream(shareUid, stop, true);
        }
        Logger.e(TAG, "muteRemoteShareStream, mRtcClient is null");

        return 4;
    }

    @Override
    public int setVolumeConfig(boolean enabled, VolumeConfig options) {
        if (rtcClient == null) {
            Logger.e(TAG, "setBgBlurOptions, mRtcClient is null");
            return 4;
        }

        Logger.e(TAG, "setBgBlurOptions enabled:" + enabled);
        return rtcClient.setBackgroundBlur(enabled, options.volume);
    }

    @Override
    public String getErrorMessage(int uid) {
        return uidToCombinedId.get(uid);
    }

    @Override
    public void setAudioListener(MediaStreamListener listener) {
        mediaListener = listener;
    }

    @Override
    public void setNetworkListener(ShareCallback listener) {
        if (listener == null) {
            Logger.e(TAG, "MediaShareListener is null");
            return;
        }
        Logger.i(TAG, "registerShareListener");
        shareListener = listener;
    }

    @Override
    public void setStreamingListener(PlayerEventListener listener) {
        mediaVideoListener = listener;
    }

    @Override
    public void setChannelConfig(ChannelConfig config) {
        channelConfig = config;
    }

    @Override
    public void setChannelListener(ChannelListener listener) {
        mediaChannelListener = listener;
    }

    @Override
    public boolean isJoined() {
        return joinState == JOIN_STATE_JOINED;
    }

    @Override
    public int getConnectionState() {
        if (rtcClient == null) {
            Logger.e(TAG, "stopChannelMediaRelay, mRtcClient is null");
            return 4;
        }
        int ret = rtcClient.stopChannelMediaRelay();
        BIReportDispatcher.getInstance().reportWithCode("stopChannelMediaRelay", ret, "");
        Logger.w(TAG, "stopChannelMediaRelay ret:" + ret);
        return ret;
    }

    @Override
    public int setClientRole(int role) {
        if (rtcClient == null) {
            Logger.e(TAG, "setChannelProfile, mRtcClient is NULL");
            return 2;
        }
        rtcClient.setProfile(role);
        return 0;
    }

    @Override
    public int create(ChannelConfig config) {
        RtcConfig rtcConfig = new RtcConfig();

        if (config != null) {
            channelConfig = config;
            appContext = config.getContext();

            rtcConfig.setMediaProvider(config.getMediaProvider());
            rtcConfig.setEventListener(rtcEventListener);
            rtcConfig.setNetworkListener(shareListener);
            rtcConfig.setContext(config.getContext());
            rtcConfig.setRtcAppId(config.getRtcAppId());
            rtcConfig.setAppKey(MediaDataWrapper.getInstance().getAppKey());
            rtcConfig.setSecret(config.getDeviceId());
            rtcConfig.setDomain(MediaDataWrapper.getInstance().getMediaServerAddress());
            rtcConfig.setAudioEnabled(externalVideoEnabled);
            rtcConfig.setRegion(MediaDataWrapper.getInstance().getRegion());
            rtcConfig.setScenario(config.getScenario());
            rtcConfig.setVideoProfile(config.getChannelProfile());
            // A non-empty app secret is used as the log file path, and the Logger default applies
            // only when it is empty.
            String storeLogFilePath = MediaDataWrapper.getInstance().getAppSecret();
            if (TextUtils.isEmpty(storeLogFilePath)) {
                storeLogFilePath = Logger.getLogFilePath(false, config.getContext());
            }
            rtcConfig.setLogFilePath(storeLogFilePath);
            rtcConfig.setLogLevel(config.getLogLevel());
            rtcConfig.setServerUrl(MediaDataWrapper.getInstance().getServerAddress());
            rtcConfig.setExtraParams(MediaDataWrapper.getInstance().getExtraParams());
        } else {
            Logger.w(TAG, "create, info is NULL");
        }

        // For provider 1 (the Spark engine) the shared Agora engine is destroyed before the factory
        // or updateConfig runs.
        if (config != null) {
            if (config.getMediaProvider() == 1) {
                AgoraRtcEngineWrapper.destroyEngine();
            }
        }


        // An existing engine is reinitialised unless isRtcReusable holds, in which case a new one
        // is built. After leaveChannel rtcClient is null, so the factory runs. ErrorCodeException
        // returns its own code, other exceptions return 14 and Errors return 11.
        try {
            if (rtcClient != null && !isRtcReusable(config)) {
                rtcClient.initEngine(rtcConfig);
            } else {
                rtcClient = RtcSdkFactory.createSdk(rtcConfig);
                BIReportDispatcher.getInstance().reportWithCode("loadRtcSdk",
                    0, "mRtcClient:" + (null != rtcClient));
            }
        } catch (ErrorCodeException e) {
            Logger.e(TAG, "LoadRtcException");
            BIReportDispatcher.getInstance()
                .reportFailure("loadRtcError", e.getErrorCode(), "error:LoadRtcException");
            return e.getErrorCode();
        } catch (Exception e) {
            Logger.w(TAG, "create error=" + e.getClass().getSimpleName() + " error:" + e.getMessage());
            BIReportDispatcher.getInstance()
                .reportFailure("loadRtcError", 14, "error:" + e.getMessage());
            return 14;
        } catch (Error error) {
            Logger.e(TAG, "create error= " + error.getClass().getSimpleName() + " error:" + error.getMessage());
            BIReportDispatcher.getInstance()
                .reportFailure("loadRtcError", 11, "error:" + error.getMessage());
            return 11;
        }

        // The factory may return null without throwing. That also returns 11 and skips the
        // remaining setup.
        if (rtcClient == null) {
            Logger.e(TAG, "create error,mRtcClient is null");
            return 11;
        }

        // The config's RTC parameters are applied here and again by joinChannel from
        // channelConfig, so each one reaches the engine twice when create is followed by a join.
        if (config != null && config.getParameters() != null) {
            for (String parameter : config.getParameters()) {
                rtcClient.setRtcParameters(parameter);
            }
        }

        // appContext comes from the config, or from an earlier create when config is null.
        if (HardwareFeatureUtils.hasMicrophoneFeature(appContext)) {
            rtcClient.enableAudio(true);
        } else {
            rtcClient.enableAudio(false);
            Logger.e(TAG, "microphone is not support");
        }

        // Reads channelConfig rather than config, so it must be set. Profile 1 disables video and
        // turns on the speaker default unless speaker mode is 1. Profile 0 turns on the speaker
        // default and enables video with auto output and the front camera when a camera exists.
        if (channelConfig.getChannelProfile() == 1) {
            rtcClient.enableVideo(false);
            rtcClient.setDefaultSpeakerphone(channelConfig.getSpeakerMode() != 1);
        } else if (channelConfig.getChannelProfile() == 0) {
            rtcClient.setDefaultSpeakerphone(true);
            boolean support = HardwareFeatureUtils.hasCameraFeature(appContext);
            if (support) {
                rtcClient.enableVideo(true);
                setVideoCaptureConfig(new HwVideoCaptureConfig(
                    HwVideoCaptureConfig.CapturerOutputPreference.CAPTURER_OUTPUT_PREFERENCE_AUTO,
                    HwVideoCaptureConfig.CameraDirection.CAMERA_FRONT));
            } else {
                rtcClient.enableVideo(false);
                Logger.e(TAG, "camera is not support");
            }
        } else {
            Logger.w(TAG, "media type is error");
        }

        // MEDIA_CREATE is published only on this success path, and every failure above returns
        // before it.
        stateHolder.setState(MediaState.MEDIA_CREATE);

        Logger.i(TAG, "create succeed");
        return 0;
    }

    @Override
    public int setupLocalVideo(HwVideoCanvas canvas) {
        if (rtcClient == null) {
            Logger.e(TAG, "setupLocalVideo, mRtcClient is null");
            return 4;
        }

        // localUid stays 0 until joinChannel sets it.
        int result = rtcClient.setupLocalVideoWithMirror(canvas.getView(), canvas.getRenderMode(),
            canvas.getMirrorMode(), localUid);
        Logger.d(TAG, "setupLocalVideo " + canvas.toString() + " result=" + result);
        return result;
    }

    @Override
    public int setEncryptionSecret(String password) {
        if (rtcClient == null || TextUtils.isEmpty(password)) {
            Logger.e(TAG, "setEncryptionSecret, mRtcClient is null");
            return 2;
        }
        return rtcClient.setEncryptionSecret(password);
    }

    @Override
    public int setVideoParameter(String combinedId, int type) {
        if (rtcClient == null) {
            Logger.e(TAG, "setRemoteVideoStreamType, mRtcClient is null");
            return 2;
        }
        return rtcClient.setRemoteVideoStreamType(getUidByCombinedId(combinedId), type);

    }

    @Override
    public void setExtraInfo(int newShareUid, String combinedId) {
        int provider;
        if (channelConfig != null) {
            provider = channelConfig.getMediaProvider();
        } else {
            provider = 0;
        }
        if (newShareUid == 0) {
            if (shareUid != 0) {
                if (provider == 0) {
                    uidToCombinedId.remove(shareUid);
                }
                if (rtcClient != null) {
                    rtcClient.releaseShareVideo(shareUid);
                }
            }
        } else {
            if (shareUid != 0) {
                if (provider == 0) {
                    uidToCombinedId.remove(shareUid);
                }
                if (rtcClient != null && shareUid != newShareUid) {
                    rtcClient.releaseShareVideo(shareUid);
                }
            }
            // Only the forward map receives the share user, so getUidByCombinedId cannot find a
            // share user's combined id through this call.
            uidToCombinedId.put(newShareUid, combinedId);
        }
        Logger.i(TAG, "update share user old shareUid=%s new shareUid=%s", shareUid, newShareUid);
        shareUid = newShareUid;
    }

    @Override
    public int leaveChannel() {
        if (rtcClient == null) {
            Logger.w(TAG, "leaveChannel,mRtcClient is null");
            return 2;
        }
        if (joinState == JOIN_STATE_IDLE) {
            Logger.i(TAG, "leaveChannel,state is idle");
        }

        int ret = rtcClient.leave(false);
        BIReportDispatcher.getInstance().reportWithCode("rtcLeave", ret,
            "cId:" + channelConfig.getChannelId() + " uId:" + localUid);
        joinState = JOIN_STATE_IDLE;
        leftChannel = false;
        Logger.i(TAG, "leaveChannel ret=%s", ret);
        videoAvailableUids.clear();
        audioAvailableUids.clear();
        rtcClient = null;
        return ret;
    }

    @Override
    public int setOrientationMode(int value) {
        return setLocalRenderMode(value, 0);
    }

    @Override
    public int renewToken(String token) {
        if (rtcClient == null) {
            Logger.e(TAG, "refreshToken, mRtcClient is null");
            return 2;
        }
        Logger.i(TAG, "refreshToken");
        int ret = rtcClient.renewToken(token);
        BIReportDispatcher.getInstance().reportWithCode("rtcRefreshToken", ret,
            "cId:" + channelConfig.getChannelId() + " uId:" + localUid);
        return ret;
    }

    @Override
    public void setUserInfo(int uid, String streamName) {
        uidToCombinedId.put(uid, streamName);
        combinedIdToUid.put(streamName, uid);
    }

    @Override
    public MediaStateDispatcher getDispatcher() {
        return stateHolder;
    }

    /**
     * Same maps as setUserInfo. joinChannel uses this for the local user.
     */
    public void addUserMapping(int uid, String combinedId) {
        Logger.i(TAG, "addUserRelationShip,rtcId:%s", uid);
        uidToCombinedId.put(uid, combinedId);
        combinedIdToUid.put(combinedId, uid);
    }

    @Override
    public boolean isCodecSupported(String combinedId) {
        int uid = getUidByCombinedId(combinedId);
        if (uid == -1) {
            Logger.w(TAG, "availableVideo: combinedId not found");
            return false;
        }
        Logger.w(TAG, "availableVideo: combinedId " + videoAvailableUids.contains(uid));
        return videoAvailableUids.contains(uid);
    }

    @Override
    public SurfaceView getSurfaceView() {
        if (rtcClient == null) {
            Logger.e(TAG, "createShareView, mRtcClient is null");
            return null;
        }
        return rtcClient.createRenderView(appContext);
    }

    @Override
    public boolean isFeatureAvailable(String combinedId) {
        int uid = getUidByCombinedId(combinedId);
        if (uid == -1) {
            Logger.w(TAG, "availableAudio: combinedId not found");
            return false;
        }
        Logger.w(TAG, "availableAudio: combinedId " + audioAvailableUids.contains(uid));
        return audioAvailableUids.contains(uid);
    }

    @Override
    public int enableAudioVolumeIndication(int interval, int smooth, boolean report) {
        if (rtcClient == null) {
            Logger.e(TAG, "enableAudioVolumeIndication, mRtcClient is null");
            return 2;
        }

        return rtcClient.enableAudioVolumeIndication(interval, smooth, report);
    }

    @Override
    public int muteLocalAudioStream(boolean muted) {
        int result = 2;
        if (rtcClient != null) {
            result = rtcClient.muteLocalAudioStream(muted);
        }

        Logger.i(TAG, "muteLocalAudioStream，muted：%s，result：%s", muted, result);
        return result;
    }

    @Override
    public int enableLocalAudio(boolean enabled) {
        if (rtcClient == null) {
            Logger.e(TAG, "enableLocalAudio, mRtcClient is null");
            return 2;
        }

        return rtcClient.enableLocalAudio(enabled);
    }

    @Override
    public int enableLocalVideo(boolean enabled) {
        if (rtcClient == null) {
            Logger.e(TAG, "enableLocalVideo, mRtcClient is null");
            return 4;
        }
        Logger.i(TAG, "enableLocalVideo , enabled =" + enabled);
        return rtcClient.enableLocalVideo(enabled);
    }

    @Override
    public int getVideoHeight() {
        int provider = 0;
        if (channelConfig != null) {
            provider = channelConfig.getMediaProvider();
        }

        Logger.i(TAG, "setupShareView provider=%s, mShareUid=%s", provider, shareUid);
        if (shareUid == 0) {
            return 4;
        }

        if (rtcClient == null) {
            Logger.e(TAG, "setupShareView, mRtcClient is null");
            return 2;
        }

        switch (provider) {
            case 1:
                if (!(rtcClient instanceof SparkRtcEngine)) {
                    Logger.e(TAG, "setupShareView, mRtcClient is not huawei SDK");
                    return 11;
                }
                return rtcClient.releaseShareVideo(shareUid);

            case 0:
                return rtcClient.releaseShareVideo(shareUid);

            default:
                return 2;
        }
    }

    @Override
    public AudioEngineApi getAudioOperator() {
        return this;
    }

    @Override
    public SurfaceCapability getShareOperator() {
        return this;
    }

    @Override
    public VideoOperator getVideoOperator() {
        return this;
    }

    @Override
    public SurfaceView getRemoteSurfaceView() {
        if (rtcClient == null) {
            Logger.e(TAG, "createRendererView, mRtcClient is null");
            return null;
        }
        return rtcClient.createRenderView(appContext);
    }

    @Override
    public SurfaceView getLocalSurfaceView() {
        if (rtcClient == null) {
            Logger.e(TAG, "createRendererView, mRtcClient is null");
            return null;
        }
        return rtcClient.createLocalRenderView(appContext);
    }

    @Override
    public boolean isSpeakerphoneEnabled() {
        if (rtcClient == null) {
            Logger.e(TAG, "isSpeakerphoneEnabled, mRtcClient is null");
            return false;
        }

        return rtcClient.isSpeakerphoneEnabled();
    }

    @Override
    public boolean isExtendedMode() {
        return channelConfig != null && channelConfig.getMediaProvider() == 1 && isAllowBlur();
    }

    @Override
    public int muteAllRemoteAudioStreams(boolean muted) {
        if (rtcClient == null) {
            Logger.e(TAG, "muteAllRemoteAudioStreams, mRtcClient is null");
            return 2;
        }
        return rtcClient.muteAllRemoteAudioStreams(muted);
    }

    @Override
    public int muteAllRemoteVideoStreams(boolean stop) {
        if (rtcClient == null) {
            Logger.e(TAG, "muteAllRemoteVideoStreams, mRtcClient is null");
            return 4;
        }
        return rtcClient.muteAllRemoteVideoStreams(stop);
    }

    @Override
    public int setAudioBoolOption(String combinedId, boolean stop) {
        if (rtcClient == null) {
            Logger.e(TAG, "muteRemoteAudioStream, mRtcClient is null");
            return 2;
        }

        return rtcClient.muteRemoteAudioStream(getUidByCombinedId(combinedId), stop);
    }

    @Override
    public int muteLocalVideoStream(boolean stop) {
        if (rtcClient == null) {
            Logger.e(TAG, "muteLocalVideoStream, mRtcClient is null");
            return 4;
        }
        Logger.i(TAG, "muteLocalVideoStream , muted =" + stop);
        return rtcClient.muteLocalVideoStream(stop);
    }

    @Override
    public int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, double gain,
        boolean publish) {
        if (rtcClient == null) {
            Logger.e(TAG, "playEffect, mRtcClient is null");
            return 2;
        }
        return rtcClient.playEffect(soundId, filePath, loopCount, pitch, pan, gain, publish);
    }

    @Override
    public int setAudioProfile(int profile, int scenario) {
        if (rtcClient == null) {
            Logger.e(TAG, "setAudioProfile, mRtcClient is NULL");
            audioProfile = profile;
            audioScenario = scenario;
            return 2;
        }
        Logger.i(TAG, "setAudioProfile " + profile + ", " + scenario);
        return rtcClient.setAudioProfile(profile, scenario);
    }

    @Override
    public int setBackgroundReplace(boolean enable, String path) {
        Logger.e(TAG, "setBackgroundReplace enable:" + enable);
        if (enable) {
            ImageDownloader.download(path, new ImageDownloader.ImageDownloadCallback() {
                @Override
                public void onSuccess(final byte[] data) {
                    AsyncExec.executeCalculation(() -> {
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        Bitmap mergeBitmapWithoutExif =
                            BitmapFactory.decodeByteArray(data, 0, data.length);

                        // A failed mkdirs is only logged. The write below then fails, and saved
                        // stays false.
                        File file = new File(appContext.getFilesDir() + "/" + "pic");
                        if (!file.exists()) {
                            if (!file.mkdirs()) {
                                Logger.e("Logger", "file.mkdirs fail！");
                            }
                        }
                        // Each call writes a new file named after the current time in milliseconds
                        // under files/pic.
                        File realPicPath = new File(file, "/" + System.currentTimeMillis() + ".jpg");
                        FileOutputStream fos = null;
                        boolean saved = false;
                        try {
                            fos = new FileOutputStream(realPicPath);
                            // If decoding returned null, compress throws inside the try and saved
                            // stays false. A false compress result also leaves saved false.
                            boolean compressed =
                                mergeBitmapWithoutExif.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.flush();
                            saved = compressed;
                        } catch (Exception e) {
                            Logger.e(TAG, "Exception:" + e.getClass());
                        } finally {
                            try {
                                if (fos != null) {
                                    fos.close();
                                }
                            } catch (IOException e) {
                                // A failed close overrides an earlier success, so the path is not
                                // handed to the engine.
                                saved = false;
                                Logger.e(TAG, "Exception:" + e.getClass());
                            }
                        }
                        // rtcClient is read when the background task runs, not when
                        // setBackgroundReplace was called. A failed decode or write is reported
                        // to the listener and the path is not handed to the engine.
                        RtcSdk client = rtcClient;
                        if (!saved) {
                            Logger.e(TAG, "setBackgroundReplace, image not saved");
                            if (mediaVideoListener != null) {
                                mediaVideoListener.onError(2, 1);
                            }
                        } else if (client == null) {
                            Logger.e(TAG, "setBackgroundReplace, mRtcClient is null");
                        } else {
                            int result = client.setBackgroundReplace(enable,
                                realPicPath.getAbsolutePath());
                            Logger.e(TAG, "setBackgroundReplace:" + result);
                        }
                    });
                }

                @Override
                public void onFail(ApiException error) {
                    Logger.e(TAG, "onFail:" + error);
                    if (mediaVideoListener != null) {
                        mediaVideoListener.onError(2, 1);
                    }
                }
            });
        } else {
            if (rtcClient != null) {
                return rtcClient.setBackgroundReplace(false, "");
            }
            return 2;
        }
        return 0;
    }

    @Override
    public int setBeautyEffectOptions(boolean enabled, AudioEnhancementConfig options) {
        if (rtcClient == null) {
            Logger.e(TAG, "setBeautyEffectOptions, mRtcClient is null");
            return 2;
        }

        return rtcClient.setBeautyEffectOptions(enabled, options);
    }

    @Override
    public int setDefaultMuteAllRemoteVideoStreams(boolean mute) {
        if (rtcClient == null) {
            Logger.e(TAG, "setDefaultMuteAllRemoteVideoStreams, mRtcClient is null");
            return 2;
        }
        Logger.i(TAG, "setDefaultMuteAllRemoteVideoStreams " + mute);
        return rtcClient.setDefaultMuteAllRemoteVideoStreams(mute);
    }

    @Override
    public int setEnableSpeakerphone(boolean enabled) {
        if (rtcClient == null) {
            Logger.e(TAG, "setEnableSpeakerphone, mRtcClient is null");
            return 2;
        }
        Logger.i(TAG, "setEnableSpeakerphone , enabled =" + enabled);
        return rtcClient.setEnableSpeakerphone(enabled);
    }

    @Override
    public int setVideoCaptureOrientation(int degrees) {

        if (rtcClient == null) {
            Logger.e(TAG, "setVideoCaptureOrientation, mRtcClient is null");
            return 4;
        }

        int ret = rtcClient.setVideoCaptureOrientation(degrees);
        Logger.d(TAG, "setVideoCaptureOrientation ori:" + degrees);
        return ret;

    }

    @Override
    public int switchCamera() {
        if (rtcClient == null) {
            Logger.e(TAG, "switchCamera, mRtcClient is null");
            return 4;
        }
        return rtcClient.switchCamera();
    }

    @Override
    public int unloadEffect(int soundId) {
        if (rtcClient == null) {
            Logger.e(TAG, "unloadEffect, mRtcClient is null");
            return 2;
        }
        return rtcClient.unloadEffect(soundId);
    }
}
