/*
 * Adapts the SDK's RTC service calls onto one process-wide RtcEngine. Most methods check the
 * static engine for null, turn SDK beans or enums into engine types, and return either the
 * engine's result code or a fixed code such as 2 when no engine exists. initEngine must run before
 * the other calls: it records the context, app id and event listener, then creates the engine, or
 * reuses the existing one and recreates it when the app id differs. Engine callbacks travel the
 * other way through engineEventHandler, which copies engine statistics into reused SDK stat
 * objects and forwards them and other events to the inherited eventListener. The engine, its
 * registered handler and its app id are static, so every wrapper instance shares them, and release
 * or destroyEngine tears the engine down for all of them.
 */
package com.huawei.cloudservice.mediasdk.capability.rtc.sdk;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.huawei.cloudservice.mediasdk.MediaSdkStrings;
import com.huawei.cloudservice.mediasdk.capability.bean.MediaItem;
import com.huawei.cloudservice.mediasdk.capability.bean.HwMediaStats;
import com.huawei.cloudservice.mediasdk.capability.bean.JoinRtcParam;
import com.huawei.cloudservice.mediasdk.capability.bean.VideoFrame;
import com.huawei.cloudservice.mediasdk.capability.channel.RtcConfig;
import com.huawei.cloudservice.mediasdk.capability.entry.AudioEnhancementConfig;
import com.huawei.cloudservice.mediasdk.capability.entry.HwLiveTranscoding;
import com.huawei.cloudservice.mediasdk.capability.entry.HwLocalAudioStats;
import com.huawei.cloudservice.mediasdk.capability.entry.HwLocalVideoStats;
import com.huawei.cloudservice.mediasdk.capability.entry.HwRemoteAudioStats;
import com.huawei.cloudservice.mediasdk.capability.entry.HwRemoteVideoStats;
import com.huawei.cloudservice.mediasdk.capability.entry.HwVideoCaptureConfig;
import com.huawei.cloudservice.mediasdk.capability.entry.HwVideoCaptureConfig.CameraDirection;
import com.huawei.cloudservice.mediasdk.capability.entry.HwVideoCaptureConfig.CapturerOutputPreference;
import com.huawei.cloudservice.mediasdk.capability.entry.HwVideoEncoderConfig;
import com.huawei.cloudservice.mediasdk.capability.entry.StreamInfo;
import com.huawei.cloudservice.mediasdk.capability.screenshare.agora.ScreenCaptureSource;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.MediaDataWrapper;
import com.huawei.cloudservice.mediasdk.common.util.MainThreadDispatcher;

import io.agora.rtc.IAudioEffectManager;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.RtcEngineConfig;
import io.agora.rtc.internal.EncryptionConfig;
import io.agora.rtc.live.LiveTranscoding;
import io.agora.rtc.video.AgoraVideoFrame;
import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.CameraCapturerConfiguration;
import io.agora.rtc.video.CameraCapturerConfiguration.CAMERA_DIRECTION;
import io.agora.rtc.video.CameraCapturerConfiguration.CAPTURER_OUTPUT_PREFERENCE;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Agora rtc engine wrapper.
 */
public class AgoraRtcEngineWrapper extends RtcServiceBase {
    /**
     * rtc engine
     */
    static volatile RtcEngine rtcEngine;
    /**
     * event handler currently registered on the shared engine
     */
    @SuppressWarnings("StaticFieldLeak")
    static volatile IRtcEngineEventHandler sharedEventHandler;

    /**
     * app id for init engine, only allow the same appid,else restart the engine
     */
    static volatile String engineAppId;


    /**
     * Set by initEngine and read later by the error toast and by the record-audio permission check
     * in enableAudio, so both of those paths need initEngine to have run first.
     */
    private Context context;
    /**
     * App id from the last initEngine call; it is compared with the static engineAppId to decide
     * whether the shared engine can be reused or must be destroyed and created again.
     */
    private String appId;

    /**
     * Created lazily by setVideoSource and then kept for the life of this wrapper; onVideoFrame
     * forwards texture frames to its consumer once one is attached.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private ScreenCaptureSource screenShareSource;
    /**
     * engine event handler, forwards engine callbacks to the event listener
     */
    private final IRtcEngineEventHandler engineEventHandler = new IRtcEngineEventHandler() {
        // Each stats object is allocated once per wrapper and overwritten in place on every
        // report, so a listener that keeps a reference sees the values change on the next callback
        // instead of holding a snapshot.
        private final HwMediaStats rtcStats = new HwMediaStats();
        private final HwLocalVideoStats localVideoStats = new HwLocalVideoStats();
        private final HwRemoteVideoStats remoteVideoStats = new HwRemoteVideoStats();
        private final HwLocalAudioStats localAudioStats = new HwLocalAudioStats();
        private final HwRemoteAudioStats remoteAudioStats = new HwRemoteAudioStats();
        // Warnings are forwarded as a bare code through startIndex, without logging, unlike
        // errors.
        @Override
        public void onWarning(int warn) {
            eventListener.startIndex(warn);
        }

        // Every error is logged and forwarded to the listener. Code 103 also posts a long toast
        // through MainThreadDispatcher, so the Toast is built on the main thread whatever thread
        // delivers the callback. The toast is skipped while no context has been set, but the error
        // still reaches the listener.
        @Override
        public void onError(int err) {
            Logger.e("AgoraRtcSdk", "onError errorCode:" + err);
            if (context != null && err == 103) {
                MainThreadDispatcher.post(this::showNotSupportedToast);
            }
            eventListener.onError(err);
        }

        @Override
        public void onApiCallExecuted(int err, String api, String result) {
        }

        // Channel name, uid and elapsed time go to clearStringParam unchanged; the log line
        // records the channel name next to the uid.
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            Logger.d("AgoraRtcSdk", "onJoinChannelSuccess media:" + channel + ' ' + uid + ",elapsed:" + elapsed);
            eventListener.clearStringParam(channel, uid, elapsed);
        }

        // The rejoin path calls cancelStringParam instead of clearStringParam, so the listener
        // gets first joins and rejoins through separate methods.
        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
            Logger.d("AgoraRtcSdk", "onRejoinChannelSuccess media:" + uid + ",elapsed:" + elapsed);
            eventListener.cancelStringParam(channel, uid, elapsed);
        }

        // Turns each engine speaker entry into a new StreamInfo that copies uid, vad and volume,
        // then hands the whole array and the mixed total volume to handleEntryArray. A null
        // speaker array ends the callback with nothing forwarded, while an empty one forwards an
        // empty array.
        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            if (speakers == null) {
                return;
            }
            StreamInfo[] streamInfos = new StreamInfo[speakers.length];
            for (int i = 0; i < speakers.length; i++) {
                streamInfos[i] = new StreamInfo();
                streamInfos[i].uid = speakers[i].uid;
                streamInfos[i].vad = speakers[i].vad;
                streamInfos[i].volume = speakers[i].volume;

                // uid 0 is the local user: count consecutive reports clearly above the previous level
                if (streamInfos[i].uid == 0) {
                    // getOldVolume is given the current volume, and its result is the reference
                    // level for the check below; a reference of 0 can raise the count but never
                    // triggers the report.
                    int maxVolume = getOldVolume(streamInfos[i].volume);
                    int currentVolume = streamInfos[i].volume;
                    float noiseRatio = 0.7f;
                    float timeRatio = 0.1f;
                    float minDifValue = 10;
                    // A report counts when it exceeds 70 percent of the reference by at least the
                    // larger of 10 percent of that threshold and 10. Example: reference 100 gives
                    // threshold 70 and a required gap of max(7, 10) = 10, so volume 80 counts (80
                    // - 70 = 10) while 79 resets the count to 0.
                    float noiseThreshold = maxVolume * noiseRatio;
                    if (currentVolume - noiseThreshold >= Math.max(timeRatio * noiseThreshold, minDifValue)) {
                        mNoiseCount += 1;
                    } else {
                        mNoiseCount = 0;
                    }
                    // mNoiseCount persists across callbacks, so clearTriple fires on the second
                    // consecutive qualifying report and again on each later one until a report
                    // falls short and resets it. The threshold is truncated to int when passed, so
                    // 70.7 is sent as 70.
                    int maxNoiseCount = 2;
                    if (mNoiseCount >= maxNoiseCount && maxVolume != 0) {
                        eventListener.clearTriple(currentVolume, (int) noiseThreshold, mNoiseInfo);
                    }
                }
            }
            // Called once per callback after the loop, so the noise check above has already run
            // for the local entry before the listener sees the array.
            eventListener.handleEntryArray(streamInfos, totalVolume);
        }

        // Copies only the subset of fields the leave report carries into the shared rtcStats; the
        // per-media byte counts, packet loss rates, gateway RTT and memory figures keep whatever
        // the last onRtcStats wrote.
        @Override
        public void onLeaveChannel(RtcStats stats) {
            rtcStats.totalDuration = stats.totalDuration;
            rtcStats.txBytes = stats.txBytes;
            rtcStats.rxBytes = stats.rxBytes;
            rtcStats.txKBitRate = stats.txKBitRate;
            rtcStats.rxKBitRate = stats.rxKBitRate;
            rtcStats.txAudioKBitRate = stats.txAudioKBitRate;
            rtcStats.rxAudioKBitRate = stats.rxAudioKBitRate;
            rtcStats.txVideoKBitRate = stats.txVideoKBitRate;
            rtcStats.rxVideoKBitRate = stats.rxVideoKBitRate;
            rtcStats.users = stats.users;
            rtcStats.lastmileDelay = stats.lastmileDelay;
            rtcStats.cpuTotalUsage = stats.cpuTotalUsage;
            rtcStats.cpuAppUsage = stats.cpuAppUsage;
            eventListener.handleCapabilityBean(rtcStats);
        }

        // Refreshes the full set of fields on the same rtcStats object that onLeaveChannel fills,
        // then passes it to removeCapabilityBean.
        @Override
        public void onRtcStats(RtcStats stats) {
            rtcStats.totalDuration = stats.totalDuration;
            rtcStats.txBytes = stats.txBytes;
            rtcStats.rxBytes = stats.rxBytes;
            rtcStats.txAudioBytes = stats.txAudioBytes;
            rtcStats.txVideoBytes = stats.txVideoBytes;
            rtcStats.rxAudioBytes = stats.rxAudioBytes;
            rtcStats.rxVideoBytes = stats.rxVideoBytes;
            rtcStats.txKBitRate = stats.txKBitRate;
            rtcStats.rxKBitRate = stats.rxKBitRate;
            rtcStats.txAudioKBitRate = stats.txAudioKBitRate;
            rtcStats.rxAudioKBitRate = stats.rxAudioKBitRate;
            rtcStats.txVideoKBitRate = stats.txVideoKBitRate;
            rtcStats.rxVideoKBitRate = stats.rxVideoKBitRate;
            rtcStats.users = stats.users;
            rtcStats.lastmileDelay = stats.lastmileDelay;
            rtcStats.txPacketLossRate = stats.txPacketLossRate;
            rtcStats.rxPacketLossRate = stats.rxPacketLossRate;
            rtcStats.cpuTotalUsage = stats.cpuTotalUsage;
            rtcStats.cpuAppUsage = stats.cpuAppUsage;
            rtcStats.gatewayRtt = stats.gatewayRtt;
            rtcStats.memoryAppUsageRatio = stats.memoryAppUsageRatio;
            rtcStats.memoryTotalUsageRatio = stats.memoryTotalUsageRatio;
            rtcStats.memoryAppUsageInKbytes = stats.memoryAppUsageInKbytes;

            eventListener.removeCapabilityBean(rtcStats);
        }

        // Quality values are passed through as the engine reports them, keyed by uid, with no
        // conversion.
        @Override
        public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
            eventListener.cancelTriple(uid, txQuality, rxQuality);
        }

        @Override
        public void onMediaEngineLoadSuccess() {
        }

        // Only logged; the listener is not called for this event.
        @Override
        public void onMediaEngineStartCallSuccess() {
            Logger.i("AgoraRtcSdk", "onMediaEngineStartCallSuccess");
        }

        // Join and offline events pass the engine's uid and its elapsed time or reason code
        // unchanged, to pauseIndexRange and cancelIndexRange respectively.
        @Override
        public void onUserJoined(int uid, int elapsed) {
            Logger.d("AgoraRtcSdk", "onUserJoined media:" + uid + ",elapsed:" + elapsed);
            eventListener.pauseIndexRange(uid, elapsed);
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            Logger.d("AgoraRtcSdk", "onUserOffline media:" + uid + ",reason:" + reason);
            eventListener.cancelIndexRange(uid, reason);
        }

        // Both fallback callbacks log and forward the engine's fallback-or-recover flag unchanged;
        // the remote one also carries the uid.
        @Override
        public void onRemoteSubscribeFallbackToAudioOnly(int uid, boolean isFallbackOrRecover) {
            Logger.d("AgoraRtcSdk", "onRemoteSubscribeFallbackToAudioOnly media:" + uid + ",isFallbackOrRecover:" + isFallbackOrRecover);
            eventListener.cancelFlagState(uid, isFallbackOrRecover);
        }

        @Override
        public void onLocalPublishFallbackToAudioOnly(boolean isFallbackOrRecover) {
            Logger.d("AgoraRtcSdk", "onLocalPublishFallbackToAudioOnly isFallbackOrRecover:" + isFallbackOrRecover);
            eventListener.setEnabledFlag(isFallbackOrRecover);
        }

        // Old and new role codes pass straight through in the engine's own numbering.
        @Override
        public void onClientRoleChanged(int oldRole, int newRole) {
            eventListener.notifyStatusWithCode(oldRole, newRole);
        }

        // First-frame and size-change events are logged and forwarded with their dimensions
        // untouched; the fourth value is elapsed time for first frames and rotation for size
        // changes.
        @Override
        public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
            Logger.d("AgoraRtcSdk", "onFirstRemoteVideoFrame media:" + uid + ",width:" + width + ",height:"
                    + height + ",elapsed:" + elapsed);
            eventListener.cancelQuad(uid, width, height, elapsed);
        }

        @Override
        public void onVideoSizeChanged(int uid, int width, int height, int rotation) {
            Logger.d("AgoraRtcSdk", "onVideoSizeChanged media:" + uid + ",width:" + width + ",height:" + height
                    + ",rotation:" + rotation);
            eventListener.clearQuad(uid, width, height, rotation);
        }

        @Override
        public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
            Logger.d("AgoraRtcSdk", "onFirstLocalVideoFrame width:" + width + ",height:"
                    + height + ",elapsed:" + elapsed);
            eventListener.notifyProgress(width, height, elapsed);
        }

        // A token request from the engine is reported by calling the listener's release method;
        // nothing here renews the token, which renewToken does when the caller supplies one.
        @Override
        public void onRequestToken() {
            eventListener.release();
        }

        @Override
        public void onTokenPrivilegeWillExpire(String token) {
            eventListener.onTokenPrivilegeWillExpire(token);
        }

        @Override
        public void onConnectionLost() {
            eventListener.reset();
        }

        // Connection state and reason are logged and handed to resumeIndexRange as raw engine
        // codes.
        @Override
        public void onConnectionStateChanged(int state, int reason) {
            Logger.d("AgoraRtcSdk", "onConnectionStateChanged state:" + state + ",reason:" + reason);
            eventListener.resumeIndexRange(state, reason);
        }

        // Runs the base implementation first, then forwards the elapsed time to pauseIndex.
        @Override
        public void onFirstLocalAudioFramePublished(int elapsed) {
            super.onFirstLocalAudioFramePublished(elapsed);
            eventListener.pauseIndex(elapsed);
        }

        @Override
        public void onActiveSpeaker(int uid) {
            eventListener.stopIndex(uid);
        }

        @Override
        public void onNetworkTypeChanged(int type) {
            Logger.d("AgoraRtcSdk", "onNetworkTypeChanged type:" + type);
            eventListener.onNetworkTypeChanged(type);
        }

        // Overwrites the shared remoteAudioStats, which holds one uid at a time, so with several
        // remote users each callback replaces the previous user's values.
        @Override
        public void onRemoteAudioStats(RemoteAudioStats stats) {
            remoteAudioStats.uid = stats.uid;
            remoteAudioStats.quality = stats.quality;
            remoteAudioStats.networkTransportDelay = stats.networkTransportDelay;
            remoteAudioStats.jitterBufferDelay = stats.jitterBufferDelay;
            remoteAudioStats.audioLossRate = stats.audioLossRate;
            remoteAudioStats.numChannels = stats.numChannels;
            remoteAudioStats.receivedSampleRate = stats.receivedSampleRate;
            remoteAudioStats.receivedBitrate = stats.receivedBitrate;
            remoteAudioStats.totalFrozenTime = stats.totalFrozenTime;
            remoteAudioStats.frozenRate = stats.frozenRate;
            eventListener.handleEntryOption(remoteAudioStats);
        }

        // Only channel count, sample rate and bitrate are copied before the shared object is
        // forwarded.
        @Override
        public void onLocalAudioStats(LocalAudioStats stats) {
            localAudioStats.numChannels = stats.numChannels;
            localAudioStats.sentSampleRate = stats.sentSampleRate;
            localAudioStats.sentBitrate = stats.sentBitrate;
            eventListener.handleEntryRecord(localAudioStats);
        }

        // All twelve local video figures are copied into the shared localVideoStats before it is
        // handed to handleEntryStatus.
        @Override
        public void onLocalVideoStats(LocalVideoStats stats) {
            localVideoStats.sentBitrate = stats.sentBitrate;
            localVideoStats.sentFrameRate = stats.sentFrameRate;
            localVideoStats.encoderOutputFrameRate = stats.encoderOutputFrameRate;
            localVideoStats.rendererOutputFrameRate = stats.rendererOutputFrameRate;
            localVideoStats.targetBitrate = stats.targetBitrate;
            localVideoStats.qualityAdaptIndication = stats.qualityAdaptIndication;
            localVideoStats.encodedBitrate = stats.encodedBitrate;
            localVideoStats.encodedFrameWidth = stats.encodedFrameWidth;
            localVideoStats.encodedFrameHeight = stats.encodedFrameHeight;
            localVideoStats.encodedFrameCount = stats.encodedFrameCount;
            localVideoStats.codecType = stats.codecType;
            localVideoStats.targetFrameRate = stats.targetFrameRate;
            eventListener.handleEntryStatus(localVideoStats);
        }

        // States 0 and 2 become setFlagState with true and false respectively, state 1 goes in
        // full to notifyRange, and every other state is logged but not forwarded.
        @Override
        public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {
            Logger.d("AgoraRtcSdk", "onRemoteAudioStateChanged media:" + uid + ",state:" + state
                    + ",reason:" + reason + ",elapsed:" + elapsed);
            switch (state) {
                case 0:
                    eventListener.setFlagState(uid, true);
                    break;
                case 1:
                    eventListener.notifyRange(uid, state, reason, elapsed);
                    break;
                case 2:
                    eventListener.setFlagState(uid, false);
                    break;
                default:
                    break;
            }
        }

        // Local audio and video state changes pass state and error code straight to
        // startIndexRange and clearIndexRange.
        @Override
        public void onLocalAudioStateChanged(int state, int errorCode) {
            eventListener.startIndexRange(state, errorCode);
        }

        // Overwrites the shared remoteVideoStats in place; like the remote audio stats it carries
        // one uid per report.
        @Override
        public void onRemoteVideoStats(RemoteVideoStats stats) {
            remoteVideoStats.uid = stats.uid;
            remoteVideoStats.width = stats.width;
            remoteVideoStats.height = stats.height;
            remoteVideoStats.receivedBitrate = stats.receivedBitrate;
            remoteVideoStats.decoderOutputFrameRate = stats.decoderOutputFrameRate;
            remoteVideoStats.rendererOutputFrameRate = stats.rendererOutputFrameRate;
            remoteVideoStats.packetLossRate = stats.packetLossRate;
            remoteVideoStats.rxStreamType = stats.rxStreamType;
            remoteVideoStats.totalFrozenTime = stats.totalFrozenTime;
            remoteVideoStats.delay = stats.delay;
            remoteVideoStats.frozenRate = stats.frozenRate;
            eventListener.handleEntryConfig(remoteVideoStats);
        }

        @Override
        public void onLocalVideoStateChanged(int state, int errorCode) {
            eventListener.clearIndexRange(state, errorCode);
        }

        @Override
        public void onCameraFocusAreaChanged(Rect rect) {
        }

        // States 0 and 1 always set the flag, to true and false. State 2 sets it false only for
        // reasons 4, 6 and 9, and state 3 always calls isStuckFlag(1) but sets the flag true only
        // for reason 8. Example: state 2 with reason 5 is logged and changes nothing.
        @Override
        public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
            Logger.d("AgoraRtcSdk", "onRemoteVideoStateChanged media:" + uid + ",state:" + state + ",reason:"
                    + reason + ",elapsed:" + elapsed);
            if (state == 0) {
                eventListener.clearFlagState(uid, true);
            } else if (state == 1) {
                eventListener.clearFlagState(uid, false);
            } else if (state == 2) {
                if (reason == 4 || reason == 6 || reason == 9) {
                    eventListener.clearFlagState(uid, false);
                }
            } else if (state == 3) {
                eventListener.isStuckFlag(1);
                if (reason == 8) {
                    eventListener.clearFlagState(uid, true);
                }
            }
        }

        @Override
        public void onLastmileQuality(int quality) {
            eventListener.onLastmileQuality(quality);
        }

        @Override
        public void onLastmileProbeResult(LastmileProbeResult result) {
        }

        @Override
        public void onLocalUserRegistered(int uid, String userAccount) {
        }

        // The finished sound id is forwarded to notifyStatus so the listener can match it to the
        // id given to playEffect.
        @Override
        public void onAudioEffectFinished(int soundId) {
            eventListener.notifyStatus(soundId);
        }

        @Override
        public void onChannelMediaRelayStateChanged(int state, int code) {
        }

        @Override
        public void onChannelMediaRelayEvent(int code) {
        }

        // The first string argument is always empty; the stream URL, state and error code follow
        // unchanged.
        @Override
        public void onRtmpStreamingStateChanged(String url, int state, int errCode) {
           eventListener.setStringPairRange("", url, state, errCode);
        }

        // The engine gives no data here, so the listener receives an empty string and 0.
        @Override
        public void onTranscodingUpdated() {
            eventListener.setStringParam("", 0);
        }

        @Override
        public void onAudioRouteChanged(int routing) {
            eventListener.resumeIndex(routing);
        }

        // Injected stream URL, uid and status are passed through as a pair-style call without
        // logging.
        @Override
        public void onStreamInjectedStatus(String url, int uid, int status) {
            eventListener.setStringParamPair(url, uid, status);
        }

        // Decodes the payload with the platform default charset, the same one sendStreamMessage
        // encodes with, so text round-trips between peers that share that default.
        @Override
        public void onStreamMessage(int uid, int streamId, byte[] data) {
            Charset charset = Charset.defaultCharset();
            String dataString = new String(data, charset);
            eventListener.onStreamMessage(uid, streamId, dataString);
        }

        // Stream message errors pass all five engine values through unchanged.
        @Override
        public void onStreamMessageError(int uid, int streamId, int error, int missed, int cached) {
            eventListener.onStreamMessageError(uid, streamId, error, missed, cached);
        }

        @Override
        public void onAudioMixingStateChanged(int state, int reason) {
            eventListener.updateIndexRange(state, reason);
        }

        // Reads the message from the SDK string resources through the captured context; it is
        // reached only from onError, after that method's non-null context check.
        private void showNotSupportedToast() {
            Toast.makeText(context, context.getResources().getString(MediaSdkStrings.teamservice_is_not_supported),
                Toast.LENGTH_LONG).show();
        }
    };
    /**
     * One frame object reused by every pushExternalVideoFrame call; its fields are overwritten
     * each time before it is handed to the engine.
     */
    final AgoraVideoFrame videoFrame = new AgoraVideoFrame();

    /**
     * Reused across startPublishStream calls: each call overwrites the fields that method writes
     * and replaces the user map, while fields it never writes keep the LiveTranscoding defaults.
     */
    final LiveTranscoding liveTranscoding = new LiveTranscoding();
    /**
     * Records the flag of the last enableAudio call that got past the permission check, whatever
     * the engine returned; enableLocalAudio reads it to decide whether audio must be switched on
     * first.
     */
    private boolean audioEnabled = false;
    /**
     * Starts true and becomes false when enableAudio finds the record-audio permission missing;
     * the next permitted enableAudio call disables audio once before enabling it and sets this
     * back to true.
     */
    private boolean audioPermissionGranted = true;
    /**
     * Set by enableLocalAudio before it calls the engine; while it is false, muteLocalAudioStream
     * turns local audio on before muting.
     */
    private boolean localAudioEnabled = false;

    /**
     * convert transcoding user config.
     */
    private LiveTranscoding.TranscodingUser toTranscodingUser(HwLiveTranscoding.TranscodingUser user) {
        // Builds a fresh engine user on each call, copying position, size, uid, z-order, alpha and
        // audio channel; the input must be non-null, since its fields are read directly.
        LiveTranscoding.TranscodingUser transcodingUser = new LiveTranscoding.TranscodingUser();
        transcodingUser.x = user.x;
        transcodingUser.y = user.y;
        transcodingUser.width = user.width;
        transcodingUser.height = user.height;
        transcodingUser.uid = user.uid;
        transcodingUser.zOrder = user.zOrder;
        transcodingUser.alpha = user.alpha;
        transcodingUser.audioChannel = user.audioChannel;
        return transcodingUser;
    }

    /**
     * Only records the handler and does not register it with the engine; initEngine keeps this in
     * step with the handler it adds, so a later initEngine can remove it.
     */
    public static void setEventHandler(IRtcEngineEventHandler eventHandler) {
        AgoraRtcEngineWrapper.sharedEventHandler = eventHandler;
    }

    /**
     * Replaces the shared engine reference for every wrapper; destroyEngine, release and
     * initEngine call it with null right after RtcEngine.destroy().
     */
    public static void setRtcEngine(RtcEngine engine) {
        AgoraRtcEngineWrapper.rtcEngine = engine;
    }

    private void fillTranscodingUsers(ArrayList<HwLiveTranscoding.TranscodingUser> includedTranscodingUsers,
            Map<Integer, LiveTranscoding.TranscodingUser> agoraLiveTranscodingUsers) {
        // Either argument being null leaves the map untouched. Users are keyed by uid, so uids 7,
        // 9, 7 yield two entries, with the second uid 7 user replacing the first.
        if (includedTranscodingUsers == null || agoraLiveTranscodingUsers == null) {
            return;
        }
        for (HwLiveTranscoding.TranscodingUser user : includedTranscodingUsers) {
            LiveTranscoding.TranscodingUser agoraTranscodingUser = toTranscodingUser(user);
            agoraLiveTranscodingUsers.put(user.uid, agoraTranscodingUser);
        }
    }

    /**
     * maps a country code to the engine area code, -1 when no region matches.
     */
    private int getAreaCode(String countryCode) {
        // Checks the region sets in a fixed order, CN, AS, EU, JP, IN, so a code present in more
        // than one set takes the first match. Example: a code found only in AREA_EU_COUNTRIES
        // gives 4, and a code in none of them keeps -1.
        int areaCode = -1;
        if (RtcServiceBase.AREA_CN_COUNTRIES.contains(countryCode)) {
            areaCode = 1;
        } else if (RtcServiceBase.AREA_AS_COUNTRIES.contains(countryCode)) {
            areaCode = 8;
        } else if (RtcServiceBase.AREA_EU_COUNTRIES.contains(countryCode)) {
            areaCode = 4;
        } else if (RtcServiceBase.AREA_JP_COUNTRIES.contains(countryCode)) {
            areaCode = 16;
        } else if (RtcServiceBase.AREA_IN_COUNTRIES.contains(countryCode)) {
            areaCode = 32;
        }
        return areaCode;
    }

    /**
     * Static, so it tears down the engine for every wrapper. The null check runs outside the lock,
     * and the lock is the same class object initEngine uses while creating or replacing the
     * engine. The exit log is written even when there was no engine.
     */
    public static void destroyEngine() {
        if (rtcEngine != null) {
            synchronized (AgoraRtcEngineWrapper.class) {
                RtcEngine.destroy();
                setRtcEngine(null);
            }
        }
        Logger.i("AgoraRtcSdk", "exit");
    }

    /**
     * Records the app id the shared engine was created with; initEngine compares the next app id
     * against it.
     */
    public static void setEngineAppId(String newAppId) {
        engineAppId = newAppId;
    }

    /**
     * Returns 0 without touching the engine, as releaseRemoteVideo does.
     */
    @Override
    public int releaseLocalVideo() {
        return 0;
    }

    @Override
    public int releaseRemoteVideo(int media) {
        return 0;
    }

    /**
     * Like most methods below, this returns 2 when no engine exists and otherwise the engine's own
     * result code.
     */
    @Override
    public int setLocalRenderMode(int mediaType, int renderMode) {
        if (rtcEngine == null) {
            Logger.e("AgoraRtcSdk", "setLocalRenderMode , mRtcEngine is null");
            return 2;
        }

        return rtcEngine.setLocalRenderMode(mediaType, renderMode);
    }

    @Override
    public int setRemoteRenderMode(int uid, int media, int renderMode) {
        if (rtcEngine == null) {
            Logger.e("AgoraRtcSdk", "setRemoteRenderMode , mRtcEngine is null");
            return 2;
        }

        return rtcEngine.setRemoteRenderMode(uid, media, renderMode);
    }

    /**
     * Returns 4 instead of 2 when no engine exists, as removePublishStreamUrl also does.
     */
    @Override
    public int setRecordingAudioFrameParameters(int sampleRate, int channel, int mode, int nSamplesPerCall) {
        if (rtcEngine == null) {
            Logger.e("AgoraRtcSdk", "setRecordingAudioFrameParameters , mRtcEngine  is null");
            return 4;
        }
        return rtcEngine.setRecordingAudioFrameParameters(sampleRate, channel, mode, nSamplesPerCall);
    }

    @Override
    public int setClientRole(int role, String key) {
        if (rtcEngine == null) {
            Logger.e("AgoraRtcSdk", "setClientRole , mRtcEngine is null");
            return 2;
        }
        return rtcEngine.setClientRole(role);
    }

    @Override
    public int muteRemoteAudioStream(int uid, boolean muted) {
        if (rtcEngine == null) {
            Logger.e("AgoraRtcSdk", "muteRemoteAudioStream , mRtcEngine is null");
            return 2;
        }
        Logger.d("AgoraRtcSdk", "muteRemoteAudioStream muted:" + muted);
        return rtcEngine.muteRemoteAudioStream(uid, muted);
    }


    @Override
    public int muteRemoteVideoStream(int uid, boolean muted, boolean mediaPub) {
        if (rtcEngine == null) {
            Logger.e("AgoraRtcSdk", "muteRemoteVideoStream , mRtcEngine is null");
            return 2;
        }
        Logger.d("AgoraRtcSdk", "muteRemoteVideoStream media:" + uid + ",muted:" + muted);
        return rtcEngine.muteRemoteVideoStream(uid, muted);
    }

    /**
     * Returns 13, the value sendAudioSEIMsg pairs with its not-supported log, without reaching the
     * engine.
     */
    @Override
    public int sendCommandMsg(int type, byte[] msg, int msgLen) {
        return 13;
    }

    /**
     * Returns 0 without calling the engine, as startChannelMediaRelay and stopChannelMediaRelay
     * do.
     */
    @Override
    public int startLocalDesktop(Intent data) {
        return 0;
    }

    /**
     * Binds the view with the three-argument VideoCanvas, so unlike setupRemoteVideo no mirror
     * mode is given; renderMode is logged first, even when the engine is missing.
     */
    @Override
    public int setupRemoteShareVideo(SurfaceView view, int uid, int renderMode) {
        Logger.i("AgoraRtcSdk", "setupRemoteShareVideo , viewMode:%s", renderMode);
        if (rtcEngine == null) {
            Logger.e("AgoraRtcSdk", "setupRemoteShareVideo , mRtcEngine is null");
            return 2;
        }
        return rtcEngine.setupRemoteVideo(new VideoCanvas(view, renderMode, uid));
    }

    /**
     * The four-argument VideoCanvas carries view, render mode, uid and mirror mode to the engine.
     */
    @Override
    public int setupRemoteVideo(SurfaceView video, int renderMode, int mirrorMode, int uid) {
        if (rtcEngine == null) {
            Logger.e("AgoraRtcSdk", "setupRemoteVideo , mRtcEngine is null");
            return 2;
        }
        return rtcEngine.setupRemoteVideo(new VideoCanvas(video, renderMode, uid, mirrorMode));
    }

    @Override
    public int startChannelMediaRelay(MediaItem src, List<MediaItem> mediaItem) {
        return 0;
    }

    /**
     * Big-conference requests are refused with 1 before the engine is checked, so they never
     * report 2. The role is applied before joinChannel so the engine joins with it, and only the
     * join result is returned, not the role call's result.
     */
    @Override
    public int join(JoinRtcParam param) {
        if (param.isSupportBigConference()) {
            Logger.e("AgoraRtcSdk", "join failed, bigConference unsupported ");
            return 1;
        }
        if (rtcEngine == null) {
            Logger.e("AgoraRtcSdk", "join , mRtcEngine is null ");
            return 2;
        }
        rtcEngine.setClientRole(param.getRole());
        int ret = rtcEngine.joinChannel(param.getToken(), param.getChannelId(), "", param.getUId());
        // Logs only whether token and channel id are non-empty, never their values, along with the
        // uid.
        Logger.d("AgoraRtcSdk", "joinChannel token:%s,channelId:%s,uId:%s", !TextUtils.isEmpty(param.getToken()),
            !TextUtils.isEmpty(param.getChannelId()), param.getUId());
        return ret;
    }

    /**
     * A null config is rejected with -1 after the engine check, so a missing engine still reports
     * 2. Direction values that match neither branch fall back to the rear camera, and unmatched
     * preferences fall back to AUTO.
     */
    @Override
    public int setCameraCaptureConfiguration(HwVideoCaptureConfig captureConfig) {
        if (rtcEngine == null) {
            Logger.e("AgoraRtcSdk", "setCameraCaptureConfiguration , mRtcEngine is null");
            return 2;
        }
        if (captureConfig == null) {
            Logger.e("AgoraRtcSdk", "setCameraCaptureConfiguration , config is null");
            return -1;
        }

        CAMERA_DIRECTION cameraDirection = CAMERA_DIRECTION.CAMERA_REAR;
        if (captureConfig.cameraDirection == CameraDirection.CAMERA_REAR) {
            cameraDirection = CAMERA_DIRECTION.CAMERA_REAR;
        } else if (captureConfig.cameraDirection == CameraDirection.CAMERA_FRONT) {
            cameraDirection = CAMERA_DIRECTION.CAMERA_FRONT;
        }

        CAPTURER_OUTPUT_PREFERENCE capturerOutputPreference = CAPTURER_OUTPUT_PREFERENCE.CAPTURER_OUTPUT_PREFERENCE_AUTO;
        if (captureConfig.capturerOutputPreference == CapturerOutputPreference.CAPTURER_OUTPUT_PREFERENCE_AUTO) {
            capturerOutputPreference = CAPTURER_OUTPUT_PREFERENCE.CAPTURER_OUTPUT_PREFERENCE_AUTO;
        } else if (captureConfig.capturerOutputPreference
            == CapturerOutputPreference.CAPTURER_OUTPUT_PREFERENCE_PERFORMANCE) {
            capturerOutputPreference = CAPTURER_OUTPUT_PREFERENCE.CAPTURER_OUTPUT_PREFERENCE_PERFORMANCE;
        } else if (captureConfig.capturerOutputPreference
            == CapturerOutputPreference.CAPTURER_OUTPUT_PREFERENCE_PREVIEW) {
            capturerOutputPreference = CAPTURER_OUTPUT_PREFERENCE.CAPTURER_OUTPUT_PREFERENCE_PREVIEW;
        }

        CameraCapturerConfiguration lastTimeDevice = new CameraCapturerConfiguration(
            capturerOutputPreference, cameraDirection);
        return rtcEngine.setCameraCapturerConfiguration(lastTimeDevice);
    }

    /**
     * Copies bitrate, dimensions, frame rate and minimum bitrate, then maps orientation and mirror
     * mode; config and its dimensions must be non-null, since their fields are read directly.
     */
    @Override
    public int setVideoEncoderConfiguration(HwVideoEncoderConfig config) {
        if (rtcEngine == null) {
            Logger.e("AgoraRtcSdk", "setVideoEncoderConfiguration , mRtcEngine is null");
            return 2;
        }

        VideoEncoderConfiguration configuration = new VideoEncoderConfiguration();
        configuration.bitrate = config.bitrate;
        configuration.dimensions = new VideoEncoderConfiguration.VideoDimensions(config.dimensions.width,
            config.dimensions.height);
        configuration.frameRate = config.frameRate;
        configuration.minBitrate = config.minBitrate;

        // The default label sits before case 0 and falls through into it, so any orientation value
        // other than 1 or 2 becomes adaptive; for example 5 gives ORIENTATION_MODE_ADAPTIVE.
        switch (config.orientationMode.getValue()) {
            default:
            case 0:
                configuration.orientationMode = VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE;
                break;
            case 1:
                configuration.orientationMode = VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_LANDSCAPE;
                break;
            case 2:
                configuration.orientationMode = VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT;
                break;
        }

        // Mirror enable maps to 1, disable to 2, and any other mirror setting to 0.
        switch (config.getMirrorMode()) {
            case HRTC_VIDEO_MIRROR_TYPE_ENABLE:
                configuration.mirrorMode = 1;
                break;
            case HRTC_VIDEO_MIRROR_TYPE_DISABLE:
                configuration.mirrorMode = 2;
                break;
            default:
                configuration.mirrorMode = 0;
                break;
        }
        return rtcEngine.setVideoEncoderConfiguration(configuration);
    }

    /**
     * The parameter string reaches the engine as given, with no parsing or checking here.
     */
    @Override
    public int setRtcParameters(String parameters) {
        if (rtcEngine == null) {
            Logger.e("AgoraRtcSdk", "setRtcParameters , mRtcEngine is null");
            return 2;
        }
        return rtcEngine.setParameters(parameters);
    }

    /**
     * Fills the shared liveTranscoding from the SDK config and applies it with setLiveTranscoding.
     * transcoding, its watermark and its background image must be non-null, because their fields
     * are read directly.
     */
    @Override
    public int startPublishStream(String accessId, HwLiveTranscoding transcoding) {
        if (rtcEngine == null) {
            Logger.e("AgoraRtcSdk", "setLiveTranscoding , mRtcEngine is null");
            return 2;
        }
        // Profiles other than HIGH and MAIN become BASELINE.
        switch (transcoding.videoProfile) {
            case HIGH:
                liveTranscoding.videoCodecProfile = LiveTranscoding.VideoCodecProfileType.HIGH;
                break;
            case MAIN:
                liveTranscoding.videoCodecProfile = LiveTranscoding.VideoCodecProfileType.MAIN;
                break;
            default:
                liveTranscoding.videoCodecProfile = LiveTranscoding.VideoCodecProfileType.BASELINE;
                break;
        }

        // Sample rates other than 44100 and 48000 become 32000.
        switch (transcoding.audioSampleRate) {
            case TYPE_44100:
                liveTranscoding.audioSampleRate = LiveTranscoding.AudioSampleRateType.TYPE_44100;
                break;
            case TYPE_48000:
                liveTranscoding.audioSampleRate = LiveTranscoding.AudioSampleRateType.TYPE_48000;
                break;
            default:
                liveTranscoding.audioSampleRate = LiveTranscoding.AudioSampleRateType.TYPE_32000;
                break;
        }

        liveTranscoding.width = transcoding.width;
        liveTranscoding.height = transcoding.height;
        liveTranscoding.videoBitrate = transcoding.videoBitrate;
        liveTranscoding.videoFramerate = transcoding.videoFrameRate;
        liveTranscoding.videoGop = transcoding.videoGop;

        {
            liveTranscoding.watermark.url = transcoding.watermark.url;
            liveTranscoding.watermark.height = transcoding.watermark.height;
            liveTranscoding.watermark.width = transcoding.watermark.width;
            liveTranscoding.watermark.x = transcoding.watermark.x;
            liveTranscoding.watermark.y = transcoding.watermark.y;
        }

        {
            liveTranscoding.backgroundImage.url = transcoding.backgroundImage.url;
            liveTranscoding.backgroundImage.height = transcoding.backgroundImage.height;
            liveTranscoding.backgroundImage.width = transcoding.backgroundImage.width;
            liveTranscoding.backgroundImage.x = transcoding.backgroundImage.x;
            liveTranscoding.backgroundImage.y = transcoding.backgroundImage.y;
        }

        liveTranscoding.audioBitrate = transcoding.audioBitrate;
        liveTranscoding.audioChannels = transcoding.audioChannels;
        // A new map on each call replaces the previous user set entirely instead of merging into
        // it; a null user list leaves the map empty.
        Map<Integer, LiveTranscoding.TranscodingUser> agoraLiveUsers = new HashMap<>();
        fillTranscodingUsers(transcoding.getUsers(), agoraLiveUsers);
        liveTranscoding.setUsers(agoraLiveUsers);
        return rtcEngine.setLiveTranscoding(liveTranscoding);
    }

    @Override
    public int removePublishStreamUrl(String channelId, String url) {
        if (rtcEngine == null) {
            Logger.e("AgoraRtcSdk", "removePublishStreamUrl , mRtcEngine is null");
            return 4;
        }
        return rtcEngine.removePublishStreamUrl(url);
    }

    /**
     * The transcoding flag goes to the engine with the URL; the channel id stays here.
     */
    @Override
    public int addPublishStreamUrl(String channelId, String url, boolean transcodingEnabled) {
        if (rtcEngine == null) {
            Logger.e("AgoraRtcSdk", "addPublishStreamUrl , mRtcEngine is null");
            return 2;
        }
        return rtcEngine.addPublishStreamUrl(url, transcodingEnabled);
    }

    /**
     * Maps the flag onto two separate engine calls, enableVideo or disableVideo, and returns
     * whichever result that call gave.
     */
    @Override
    public int enableVideo(boolean enable) {
        if (rtcEngine == null) {
            Logger.e("AgoraRtcSdk", "enableVideo , mRtcEngine is null");
            return 2;
        }
        Logger.d("AgoraRtcSdk", "enableVideo enable:" + enable);
        if (enable) {
            return rtcEngine.enableVideo();
        } else {
            return rtcEngine.disableVideo();
        }
    }

    /**
     * Both render-view factories call the static RtcEngine.CreateRendererView, so neither reads
     * the shared engine reference or checks it for null.
     */
    @Override
    public SurfaceView createLocalRenderView(Context context) {
        return RtcEngine.CreateRendererView(context);
    }

    /**
     * Same teardown as destroyEngine: it destroys the engine shared by every wrapper, not only
     * this wrapper's state.
     */
    @Override
    public void release() {
        if (rtcEngine != null) {
            synchronized (AgoraRtcEngineWrapper.class) {
                RtcEngine.destroy();
                setRtcEngine(null);
            }
        }
        Logger.i("AgoraRtcSdk", "exit");
    }

    /**
     * Frames reach the screen share source only after setVideoSource has created it and a consumer
     * is attached; earlier frames are dropped. Rotation is always passed as 0.
     */
    @Override
    public void onVideoFrame(int textureId, int format, int width, int height, long timestamp, float[] transform) {
        if (null != screenShareSource && null != screenShareSource.getConsumer()) {
            screenShareSource.getConsumer().consumeTextureFrame(textureId, format, width, height, 0, timestamp,
                transform);
        }
    }

    /**
     * Must run before the other calls, because it sets context, appId and the inherited
     * eventListener that the handler forwards to. A failure from RtcEngine.create propagates to
     * the caller and leaves the engine null.
     */
    @Override
    public void initEngine(RtcConfig rtcConfig) throws Exception {
        context = rtcConfig.getContext();
        appId = rtcConfig.getRtcAppId();
        eventListener = rtcConfig.getEventListener();

        // A live engine created for another app id is destroyed first, so the block below builds a
        // new one; TextUtils.equals treats two nulls as equal.
        if (rtcEngine != null && (!TextUtils.equals(engineAppId, appId))) {
            synchronized (AgoraRtcEngineWrapper.class) {
                Logger.i("AgoraRtcSdk", "init , destroy engine 1 ");
                RtcEngine.destroy();
                setRtcEngine(null);
                Logger.i("AgoraRtcSdk", "init , destroy engine 2 ");
            }
        }

        // Double-checked creation under the class lock: only the first caller that still sees null
        // builds the engine, with this wrapper's handler passed in through the config.
        if (rtcEngine == null) {
            synchronized (AgoraRtcEngineWrapper.class) {
                if (rtcEngine == null) {
                    RtcEngineConfig engineConfig = new RtcEngineConfig();
                    engineConfig.mContext = context;
                    engineConfig.mAppId = appId;
                    engineConfig.mEventHandler = engineEventHandler;

                    RtcEngine engine;
                    // The region-aware create is used only when MediaDataWrapper reports media
                    // ready; the area code comes from getAreaCode on rtcConfig.getSecret() and is
                    // -1 when no region matches.
                    if (MediaDataWrapper.getInstance().isMediaReady()) {
                        engineConfig.mAreaCode = getAreaCode(rtcConfig.getSecret());
                        Logger.d("AgoraRtcSdk", "RtcEngine.create CC:" + rtcConfig.getSecret()
                            + " AC:" + engineConfig.mAreaCode);
                        engine = RtcEngine.create(engineConfig);
                    } else {
                        Logger.d("AgoraRtcSdk", "RtcEngine.create without AreaCode");
                        engine = RtcEngine.create(engineConfig.mContext, engineConfig.mAppId, engineEventHandler);
                    }
                    // Static state is set in this order, engine, handler, app id, so a later
                    // initEngine can compare the app id and remove this handler.
                    setRtcEngine(engine);
                    setEventHandler(engineEventHandler);
                    setEngineAppId(appId);
                    // set channel profile
                    rtcEngine.setChannelProfile(1);
                }
            }
        } else {
            // Reusing the existing engine: audio and video are switched off first, then the
            // previous wrapper's handler is swapped for this one, so only this wrapper's listener
            // receives callbacks. The channel profile is not set again on this path.
            rtcEngine.disableAudio();
            rtcEngine.disableVideo();
            if (sharedEventHandler != null) {
                rtcEngine.removeHandler(sharedEventHandler);
            }
            rtcEngine.addHandler(engineEventHandler);
            setEventHandler(engineEventHandler);
        }

        // clear any registered audio frame observer
        rtcEngine.registerAudioFrameObserver(null);
        Logger.i("AgoraRtcSdk", "init , mRtcEngine = " + rtcEngine);
    }

    /**
     * The three mixing-volume setters log first and then pass the volume to their matching engine
     * call.
     */
    @Override
    public int adjustAudioMixingPlayoutVolume(int volume) {
        Logger.i("AgoraRtcSdk", "Agora RTC adjustAudioMixingPlayoutVolume ");
        if (rtcEngine == null) {
            Logger.e("AgoraRtcSdk", "adjustAudioMixingPlayoutVolume , mRtcEngine is null");
            return 2;
        }
        return rtcEngine.adjustAudioMixingPlayoutVolume(volume);
    }

    @Override
    public int adjustAudioMixingPublishVolume(int volume) {
        Logger.i("AgoraRtcSdk", "Agora RTC adjustAudioMixingPublishVolume ");
        if (rtcEngine == null) {
            Logger.e("AgoraRtcSdk", "adjustAudioMixingPublishVolume , mRtcEngine is null");
            return 2;
        }
        return rtcEngine.adjustAudioMixingPublishVolume(volume);
    }

    @Override
    public int adjustAudioMixingVolume(int volume) {
        Logger.i("AgoraRtcSdk", "Agora RTC adjustAudioMixingVolume ");
        if (rtcEngine == null) {
            Logger.e("AgoraRtcSdk", "adjustAudioMixingVolume , mRtcEngine is null");
            return 2;
        }
        return rtcEngine.adjustAudioMixingVolume(volume);
    }

    /**
     * Same engine call as setAudioRecordingVolume, but this one logs when the engine is missing.
     */
    @Override
    public int adjustRecordingSignalVolume(int volume) {
        if (rtcEngine == null) {
            Logger.e("AgoraRtcSdk", "adjustRecordingSignalVolume , mRtcEngine is null");
            return 2;
        }
        return rtcEngine.adjustRecordingSignalVolume(volume);
    }

    @Override
    public int stopChannelMediaRelay() {
        return 0;
    }

    /**
     * Maps to the engine's playback signal volume, with no log when the engine is missing.
     */
    @Override
    public int setAudioPlaybackVolume(int volume) {
        if (rtcEngine == null) {
            return 2;
        }
        return rtcEngine.adjustPlaybackSignalVolume(volume);
    }

    /**
     * media is passed as the engine's uid argument and subMedia as the stream type.
     */
    @Override
    public int setRemoteVideoStreamType(int media, int subMedia) {
        if (rtcEngine == null) {
            return 2;
        }
        Logger.d("AgoraRtcSdk", "setRemoteVideoStreamType media:" + media + ",streamType:" + subMedia);
        return rtcEngine.setRemoteVideoStreamType(media, subMedia);
    }

    @Override
    public int setupLocalVideoWithMirror(SurfaceView view, int renderMode, int mirrorMode, int uid) {
        if (rtcEngine == null) {
            Logger.e("AgoraRtcSdk", "setupLocalVideo , mRtcEngine is null");
            return 2;
        }
        return rtcEngine.setupLocalVideo(new VideoCanvas(view, renderMode, uid, mirrorMode));
    }

    /**
     * Each call enables encryption with AES-256-XTS and the given key.
     */
    @Override
    public int setEncryptionSecret(String key) {
        if (rtcEngine == null) {
            return 2;
        }
        EncryptionConfig config = new EncryptionConfig();
        config.encryptionMode = EncryptionConfig.EncryptionMode.AES_256_XTS;
        config.encryptionKey = key;
        return rtcEngine.enableEncryption(true, config);
    }

    /**
     * Enabling checks RECORD_AUDIO first and returns 7 without touching the engine or audioEnabled
     * when it is missing. Example: a denied call followed by a permitted one makes the second call
     * run disableAudio and then enableAudio; later permitted calls run enableAudio only. Disabling
     * needs no permission.
     */
    @Override
    public int enableAudio(boolean enable) {
        int resultCode;
        if (rtcEngine == null) {
            Logger.e("AgoraRtcSdk", "enableAudio , mRtcEngine is null");
            return 2;
        }
        if (enable) {
            boolean checkAudio = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                    == PackageManager.PERMISSION_GRANTED;
            if (!checkAudio) {
                audioPermissionGranted = false;
                Logger.e("AgoraRtcSdk", "enableAudio no permission");
                return 7;
            }

            // permission was granted after a denied attempt: reset audio before enabling it again
            if (!audioPermissionGranted) {
                rtcEngine.disableAudio();
                audioPermissionGranted = true;
            }
            resultCode = rtcEngine.enableAudio();
        } else {
            resultCode = rtcEngine.disableAudio();
        }
        // Stored whatever result code the engine returned.
        audioEnabled = enable;
        Logger.d("AgoraRtcSdk", "enableAudio enabled:" + enable + " result:" + resultCode);
        return resultCode;
    }

    /**
     * Same factory as createLocalRenderView; the parameter shadows the context field.
     */
    @Override
    public SurfaceView createRenderView(Context context) {
        return RtcEngine.CreateRendererView(context);
    }


    @Override
    public int setAudioRecordingVolume(int volume) {
        if (rtcEngine == null) {
            return 2;
        }
        return rtcEngine.adjustRecordingSignalVolume(volume);
    }

    /**
     * Maps to the engine's default speakerphone routing and returns 2 when no engine exists.
     */
    @Override
    public int setDefaultSpeakerphone(boolean defaultToSpeaker) {
        if (rtcEngine == null) {
            return 2;
        }
        return rtcEngine.setDefaultAudioRoutetoSpeakerphone(defaultToSpeaker);
    }

    /**
     * Does nothing with the engine, as setCustomInfo also does.
     */
    @Override
    public void stopEngine() {
    }

    @Override
    public void setCustomInfo(String customInfo) {
    }

    /**
     * Reliability and ordering flags go straight to the engine, whose result is returned
     * unchanged.
     */
    @Override
    public int createDataStream(boolean reliable, boolean ordered) {
        if (rtcEngine == null) {
            Logger.e("AgoraRtcSdk", "createDataStream , mRtcEngine is null");
            return 2;
        }
        return rtcEngine.createDataStream(reliable, ordered);
    }

    /**
     * Returns 13 without reaching the engine, like the other unsupported operations.
     */
    @Override
    public int releaseShareVideo(int media) {
        return 13;
    }

    /**
     * get audio effect
     *
     * @return audioEffect
     */
    public IAudioEffectManager getAudioEffectManager() {
        // Returns null instead of a status code when no engine exists; playEffect, preloadEffect
        // and unloadEffect turn that null into 2.
        if (rtcEngine == null) {
            Logger.e("AgoraRtcSdk", "getAudioEffectManager , mRtcEngine is null");
            return null;
        }
        return rtcEngine.getAudioEffectManager();
    }

    /**
     * Unlike initEngine, which sets channel profile 1 only when it creates the engine, this
     * applies whatever profile value the caller gives.
     */
    @Override
    public void setProfile(int profile) {
        if (rtcEngine == null) {
            Logger.e("AgoraRtcSdk", "setProfile , mRtcEngine is null ");
            return;
        }
        rtcEngine.setChannelProfile(profile);
    }

    /**
     * Interval, smoothing and VAD flag pass straight through; the reports come back through
     * onAudioVolumeIndication.
     */
    @Override
    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVAD) {
        if (rtcEngine == null) {
            Logger.e("AgoraRtcSdk", "enableAudioVolumeIndication , mRtcEngine is null");
            return 2;
        }
        return rtcEngine.enableAudioVolumeIndication(interval, smooth, reportVAD);
    }

    /**
     * Maps to the engine's dual stream mode.
     */
    @Override
    public int enableDoubleStreamMode(boolean enable) {
        if (rtcEngine == null) {
            return 2;
        }
        Logger.d("AgoraRtcSdk", "enableDoubleStreamMode enabled:" + enable);
        return rtcEngine.enableDualStreamMode(enable);
    }

    /**
     * When audio has not been enabled this first calls enableAudio(true); only a 7 from that call
     * stops here, and other results fall through to the local-audio call. localAudioEnabled is
     * stored before the engine call, whatever it returns.
     */
    @Override
    public int enableLocalAudio(boolean enabled) {
        if (rtcEngine == null) {
            Logger.e("AgoraRtcSdk", "enableLocalAudio , mRtcEngine is null");
            return 2;
        }
        if (!audioEnabled && (enableAudio(true) == 7)) {
            return 7;
        }
        localAudioEnabled = enabled;
        int resultCode = rtcEngine.enableLocalAudio(enabled);

        Logger.d("AgoraRtcSdk", "enableLocalAudio enabled:" + enabled + "  result:" + resultCode);
        return resultCode;
    }

    /**
     * Logs the flag and returns the engine's result unchanged.
     */
    @Override
    public int enableLocalVideo(boolean enabled) {
        if (rtcEngine == null) {
            Logger.e("AgoraRtcSdk", "enableLocalVideo , mRtcEngine is null");
            return 2;
        }

        Logger.d("AgoraRtcSdk", "enableLocalVideo enabled:" + enabled);
        return rtcEngine.enableLocalVideo(enabled);
    }


    /**
     * Returns 2 when no engine exists, otherwise the engine's position; getAudioMixingDuration
     * follows the same rule.
     */
    @Override
    public int getAudioMixingCurrentPosition() {
        if (rtcEngine == null) {
            Logger.e("AgoraRtcSdk", "getAudioMixingCurrentPosition , mRtcEngine is null");
            return 2;
        }

        return rtcEngine.getAudioMixingCurrentPosition();
    }

    @Override
    public int getAudioMixingDuration() {
        if (rtcEngine == null) {
            Logger.e("AgoraRtcSdk", "getAudioMixingDurations , mRtcEngine is null");
            return 2;
        }
        return rtcEngine.getAudioMixingDuration();
    }

    /**
     * Reports false when no engine exists.
     */
    @Override
    public boolean isSpeakerphoneEnabled() {
        if (rtcEngine == null) {
            return false;
        }
        return rtcEngine.isSpeakerphoneEnabled();
    }

    /**
     * Leaves the channel but keeps the engine; release or destroyEngine is what destroys it.
     */
    @Override
    public int leave(boolean pre) {
        if (rtcEngine == null) {
            Logger.e("AgoraRtcSdk", "leave , mRtcEngine is null");
            return 2;
        }
        return rtcEngine.leaveChannel();
    }

    /**
     * Both mute-all calls log the flag and pass it through, returning the engine's result.
     */
    @Override
    public int muteAllRemoteAudioStreams(boolean muted) {
        if (rtcEngine == null) {
            Logger.e("AgoraRtcSdk", "muteAllRemoteAudioStreams , mRtcEngine is null");
            return 2;
        }
        Logger.d("AgoraRtcSdk", "muteAllRemoteAudioStreams muted:" + muted);
        return rtcEngine.muteAllRemoteAudioStreams(muted);
    }

    @Override
    public int muteAllRemoteVideoStreams(boolean muted) {
        if (rtcEngine == null) {
            Logger.e("AgoraRtcSdk", "muteAllRemoteVideoStreams , mRtcEngine is null");
            return 2;
        }
        Logger.d("AgoraRtcSdk", "muteAllRemoteVideoStreams muted:" + muted);
        return rtcEngine.muteAllRemoteVideoStreams(muted);
    }


    /**
     * While local audio is off this first runs enableLocalAudio(true), which may itself run
     * enableAudio(true); a 7 anywhere in that chain returns 7 before muting. Example on a fresh
     * wrapper with permission granted: muteLocalAudioStream(true) enables audio, then local audio,
     * then mutes.
     */
    @Override
    public int muteLocalAudioStream(boolean muted) {
        if (rtcEngine == null) {
            Logger.e("AgoraRtcSdk", "muteLocalAudioStream , mRtcEngine is null");
            return 2;
        }
        if (!localAudioEnabled && (enableLocalAudio(true) == 7)) {
            return 7;
        }
        int resultCode = rtcEngine.muteLocalAudioStream(muted);

        Logger.d("AgoraRtcSdk", "muteLocalAudioStream muted:" + muted + " result:" + resultCode);
        return resultCode;
    }

    /**
     * Video muting has no permission chain, unlike muteLocalAudioStream.
     */
    @Override
    public int muteLocalVideoStream(boolean muted) {
        if (rtcEngine == null) {
            Logger.e("AgoraRtcSdk", "muteLocalVideoStream , mRtcEngine is null");
            return 2;
        }
        Logger.d("AgoraRtcSdk", "muteLocalVideoStream muted:" + muted);
        return rtcEngine.muteLocalVideoStream(muted);
    }

    @Override
    public int pauseAudioMixing() {
        Logger.i("AgoraRtcSdk", "Agora RTC pauseAudioMixing ");
        if (rtcEngine == null) {
            Logger.e("AgoraRtcSdk", "pauseAudioMixing , mRtcEngine is null");
            return 2;
        }
        return rtcEngine.pauseAudioMixing();
    }

    /**
     * Fetches the effect manager twice, once for the null check and once for the call, and each
     * fetch runs getAudioEffectManager's own engine check.
     */
    @Override
    public int playEffect(int soundID, String filePath, int loopCount, double pitch, double pan, double gain,
            boolean pushToPublisher) {
        if (getAudioEffectManager() == null) {
            Logger.e("AgoraRtcSdk", "playEffect , getAudioEffectManager is null");
            return 2;
        }
        return getAudioEffectManager().playEffect(soundID, filePath, loopCount, pitch, pan, gain, pushToPublisher);
    }

    /**
     * Same two-step effect manager lookup as playEffect, returning 2 when either finds no engine.
     */
    @Override
    public int preloadEffect(int soundID, String filePath) {
        if (getAudioEffectManager() == null) {
            Logger.e("AgoraRtcSdk", "preloadEffect , getAudioEffectManager is null");
            return 2;
        }
        return getAudioEffectManager().preloadEffect(soundID, filePath);
    }

    /**
     * The byte buffer and timestamp go to the engine as given.
     */
    @Override
    public int pushExternalAudioFrame(byte[] data, long timestamp) {
        if (rtcEngine == null) {
            Logger.e("AgoraRtcSdk", "pushExternalAudioFrame , mRtcEngine is null");
            return 2;
        }
        return rtcEngine.pushExternalAudioFrame(data, timestamp);
    }

    /**
     * Copies the SDK frame into the shared videoFrame field by field, taking the timestamp from
     * timestampUs and both EGL contexts, then returns the engine's push result, or false when no
     * engine exists.
     */
    @Override
    public boolean pushExternalVideoFrame(VideoFrame frame) {
        if (rtcEngine == null) {
            Logger.e("AgoraRtcSdk", "pushExternalVideoFrame , mRtcEngine is null");
            return false;
        }
        videoFrame.format = frame.format;
        videoFrame.timeStamp = frame.timestampUs;
        videoFrame.stride = frame.stride;
        videoFrame.height = frame.height;
        videoFrame.textureID = frame.textureId;
        videoFrame.syncMode = frame.syncMode;
        videoFrame.transform = frame.transformMatrix;
        videoFrame.eglContext11 = frame.eglContext;
        videoFrame.eglContext14 = frame.androidEglContext;

        // buf takes the same array as frame.data, so the caller's byte array is handed on by
        // reference, not copied.
        videoFrame.buf = frame.data;

        videoFrame.cropLeft = frame.cropLeft;
        videoFrame.cropTop = frame.cropTop;
        videoFrame.cropRight = frame.cropRight;
        videoFrame.cropBottom = frame.cropBottom;
        videoFrame.rotation = frame.rotation;
        return rtcEngine.pushExternalVideoFrame(videoFrame);
    }

    /**
     * Passes the new token to the engine unchanged.
     */
    @Override
    public int renewToken(String token) {
        if (rtcEngine == null) {
            Logger.e("AgoraRtcSdk", "renewToken , mRtcEngine is null");
            return 2;
        }
        return rtcEngine.renewToken(token);
    }

    @Override
    public int resumeAudioMixing() {
        Logger.i("AgoraRtcSdk", "Agora RTC resumeAudioMixing ");
        if (rtcEngine == null) {
            Logger.e("AgoraRtcSdk", "resumeAudioMixing , mRtcEngine is null");
            return 2;
        }
        return rtcEngine.resumeAudioMixing();
    }

    /**
     * Never reaches the engine; every call logs an error and returns 13.
     */
    @Override
    public int sendAudioSEIMsg(String msg, int repeatCount) {
        Logger.e("AgoraRtcSdk", "AgoraRTC Not support sendAudioSEIMsg！");
        return 13;
    }

    /**
     * Encodes with the platform default charset, the same one onStreamMessage decodes with;
     * message must be non-null.
     */
    @Override
    public int sendStreamMessage(int streamId, String message) {
        if (rtcEngine == null) {
            Logger.e("AgoraRtcSdk", "sendStreamMessage , mRtcEngine  is null");
            return 2;
        }
        Charset charset = Charset.defaultCharset();
        byte[] data = message.getBytes(charset);
        return rtcEngine.sendStreamMessage(streamId, data);
    }

    @Override
    public int setAudioMixingPosition(int pos) {
        Logger.i("AgoraRtcSdk", "Agora RTC setAudioMixingPosition ");
        if (rtcEngine == null) {
            Logger.e("AgoraRtcSdk", "setAudioMixingPosition , mRtcEngine is null");
            return 2;
        }
        return rtcEngine.setAudioMixingPosition(pos);
    }

    /**
     * Profiles 0 to 4 pass through unchanged and any other value becomes 0. Scenarios 0 to 2 pass
     * through, 3 and 4 both become 3, and anything else becomes 0; for example profile 7 with
     * scenario 4 is sent as profile 0, scenario 3.
     */
    @Override
    public int setAudioProfile(int profile, int scenario) {
        if (rtcEngine == null) {
            Logger.e("AgoraRtcSdk", "setAudioProfile , mRtcEngine is null");
            return 2;
        }
        int retProfile = 0;
        switch (profile) {
            case 0:
                retProfile = 0;
                break;
            case 1:
                retProfile = 1;
                break;
            case 2:
                retProfile = 2;
                break;
            case 3:
                retProfile = 3;
                break;
            case 4:
                retProfile = 4;
                break;
            default:
                break;
        }

        int value = 0;
        switch (scenario) {
            case 0:
                value = 0;
                break;
            case 1:
                value = 1;
                break;
            case 2:
                value = 2;
                break;
            case 3:
            case 4:
                value = 3;
                break;
            default:
                break;
        }

        int ret = rtcEngine.setAudioProfile(retProfile, value);
        Logger.d("AgoraRtcSdk",
                "setAudioProfile:" + retProfile + " value:" + value + " ret:" + ret);
        return ret;
    }

    /**
     * Returns 0 without calling the engine, as setBackgroundReplace does.
     */
    @Override
    public int setBackgroundBlur(boolean enable, int blurDegree) {
        return 0;
    }

    @Override
    public int setBackgroundReplace(boolean enable, String source) {
        return 0;
    }

    /**
     * Builds BeautyOptions from the config's mode, intensity, smoothness and threshold in that
     * constructor order; beautyOptions must be non-null.
     */
    @Override
    public int setBeautyEffectOptions(boolean enable, AudioEnhancementConfig beautyOptions) {
        if (rtcEngine == null) {
            Logger.e("AgoraRtcSdk", "setBeautyEffectOptions , mRtcEngine is null");
            return 2;
        }
        BeautyOptions options = new BeautyOptions(
                beautyOptions.mode,
                beautyOptions.intensity,
                beautyOptions.smoothness,
                beautyOptions.threshold);
        return rtcEngine.setBeautyEffectOptions(enable, options);
    }

    /**
     * Both default-mute setters log the flag and pass it straight to the engine.
     */
    @Override
    public int setDefaultMuteAllRemoteAudioStreams(boolean muted) {
        if (rtcEngine == null) {
            Logger.e("AgoraRtcSdk", "setDefaultMuteAllRemoteAudioStreams , mRtcEngine is null");
            return 2;
        }
        Logger.d("AgoraRtcSdk", "setDefaultMuteAllRemoteAudioStreams muted:" + muted);
        return rtcEngine.setDefaultMuteAllRemoteAudioStreams(muted);
    }

    @Override
    public int setDefaultMuteAllRemoteVideoStreams(boolean muted) {
        if (rtcEngine == null) {
            Logger.e("AgoraRtcSdk", "setDefaultMuteAllRemoteVideoStreams , mRtcEngine is null");
            return 2;
        }
        Logger.d("AgoraRtcSdk", "setDefaultMuteAllRemoteVideoStreams muted:" + muted);
        return rtcEngine.setDefaultMuteAllRemoteVideoStreams(muted);
    }


    @Override
    public int setEnableSpeakerphone(boolean enableSpeaker) {
        if (rtcEngine == null) {
            return 2;
        }
        return rtcEngine.setEnableSpeakerphone(enableSpeaker);
    }

    /**
     * Enable flag, sample rate and channel count go straight to the engine.
     */
    @Override
    public int setExternalAudioSource(boolean enable, int sampleRate, int channels) {
        if (rtcEngine == null) {
            Logger.e("AgoraRtcSdk", "setExternalAudioSource , mRtcEngine is null");
            return 2;
        }
        return rtcEngine.setExternalAudioSource(enable, sampleRate, channels);
    }

    /**
     * Returns nothing, so a missing engine shows only in the log; the third engine argument is
     * always false.
     */
    @Override
    public void setExternalVideoSource(boolean enable, boolean useTexture) {
        if (rtcEngine == null) {
            Logger.e("AgoraRtcSdk", "setExternalVideoSource , mRtcEngine is null");
            return;
        }
        rtcEngine.setExternalVideoSource(enable, useTexture, false);
    }

    /**
     * Returns 13 without calling the engine, as setVideoPaddingImage does.
     */
    @Override
    public int setVideoCaptureOrientation(int videoOrientation) {
        return 13;
    }

    @Override
    public int setVideoPaddingImage(String sourceUrl, int enablePadding) {
        return 13;
    }

    /**
     * Profile and swap flag are passed unchanged to the engine.
     */
    @Override
    public int setVideoProfile(int profile, boolean swapWidthAndHeight) {
        if (rtcEngine == null) {
            Logger.e("AgoraRtcSdk", "setVideoProfile , mRtcEngine is null");
            return 2;
        }
        return rtcEngine.setVideoProfile(profile, swapWidthAndHeight);
    }

    /**
     * Creates the ScreenCaptureSource only once per wrapper and hands the same source to the
     * engine on every call; onVideoFrame feeds frames into it.
     */
    @Override
    public int setVideoSource() {
        if (rtcEngine == null) {
            return 2;
        }
        if (screenShareSource == null) {
            screenShareSource = new ScreenCaptureSource();
        }
        return rtcEngine.setVideoSource(screenShareSource);
    }

    /**
     * Path, loopback, replace and cycle count go to the engine as given after the entry log.
     */
    @Override
    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
        Logger.i("AgoraRtcSdk", "Agora RTC startAudioMixing ");
        if (rtcEngine == null) {
            Logger.e("AgoraRtcSdk", "startAudioMixing , mRtcEngine is null");
            return 2;
        }
        return rtcEngine.startAudioMixing(filePath, loopback, replace, cycle);
    }

    /**
     * Returns 2 without an engine, otherwise the engine's startPreview result.
     */
    @Override
    public int startPreview(SurfaceView sf) {
        if (rtcEngine == null) {
            return 2;
        }
        return rtcEngine.startPreview();
    }

    @Override
    public int stopAudioMixing() {
        Logger.i("AgoraRtcSdk", "Agora RTC stopAudioMixing ");
        if (rtcEngine == null) {
            Logger.e("AgoraRtcSdk", "stopAudioMixing , mRtcEngine is null");
            return 2;
        }
        return rtcEngine.stopAudioMixing();
    }

    /**
     * Returns 2 without an engine, otherwise the engine's stopPreview result.
     */
    @Override
    public int stopPreview() {
        if (rtcEngine == null) {
            return 2;
        }
        return rtcEngine.stopPreview();
    }

    /**
     * Returns 2 without an engine, otherwise the engine's switchCamera result.
     */
    @Override
    public int switchCamera() {
        if (rtcEngine == null) {
            return 2;
        }
        return rtcEngine.switchCamera();
    }

    /**
     * Uses the same two-step effect manager lookup as playEffect and preloadEffect.
     */
    @Override
    public int unloadEffect(int soundID) {
        if (getAudioEffectManager() == null) {
            Logger.e("AgoraRtcSdk", "unloadEffect , getAudioEffectManager is null");
            return 2;
        }
        return getAudioEffectManager().unloadEffect(soundID);
    }
}
