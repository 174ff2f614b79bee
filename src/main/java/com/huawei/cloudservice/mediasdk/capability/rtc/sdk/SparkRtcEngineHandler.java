/*
 * Receives the HRTC engine's event, statistics, volume and raw audio and video frame callbacks and
 * turns each one into calls on a MediaCallback, or on a ShareCallback for auxiliary-stream
 * statistics and size. Handlers usually call the superclass method and log. They then convert
 * engine enums into integer codes, or HRTC model objects into Hw* beans, before forwarding. A
 * forward is skipped when the listener it needs is null. Several values persist across callbacks:
 * the local media uid recorded on join or rejoin, which tags local volume and network quality; an
 * in-room flag; and a three-sample volume window used for loudness detection. The engine and the
 * publish-stream map arrive through setters after construction, and onJoinRoomSuccess uses the
 * engine, so setRtcEngine has to run before a join succeeds.
 */
package com.huawei.cloudservice.mediasdk.capability.rtc.sdk;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.MediaCallback;
import com.huawei.appgallery.quicknotekit.ShareCallback;
import com.huawei.cloudservice.mediasdk.capability.bean.HwMediaStats;
import com.huawei.cloudservice.mediasdk.capability.channel.ErrorCodeMapper;
import com.huawei.cloudservice.mediasdk.capability.entry.HwLocalAudioStats;
import com.huawei.cloudservice.mediasdk.capability.entry.HwLocalVideoStats;
import com.huawei.cloudservice.mediasdk.capability.entry.HwRemoteAudioStats;
import com.huawei.cloudservice.mediasdk.capability.entry.HwRemoteVideoStats;
import com.huawei.cloudservice.mediasdk.capability.entry.PublishStreamEntity;
import com.huawei.cloudservice.mediasdk.capability.entry.StreamInfo;
import com.huawei.cloudservice.mediasdk.capability.entry.SurfaceRenderer;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.util.StringUtils2;
import com.huawei.sparkrtc.HRTCEngine;
import com.huawei.sparkrtc.IHRTCAudioFrameObserver;
import com.huawei.sparkrtc.IHRTCEngineEventHandler;
import com.huawei.sparkrtc.IHRTCVideoFrameObserver;
import com.huawei.sparkrtc.models.HRTCAudioFrame;
import com.huawei.sparkrtc.models.HRTCLocalAudioStats;
import com.huawei.sparkrtc.models.HRTCLocalVideoStats;
import com.huawei.sparkrtc.models.HRTCNetworkTestResult;
import com.huawei.sparkrtc.models.HRTCOnStats;
import com.huawei.sparkrtc.models.HRTCQualityInfo;
import com.huawei.sparkrtc.models.HRTCRemoteAudioStats;
import com.huawei.sparkrtc.models.HRTCRemoteVideoStats;
import com.huawei.sparkrtc.models.HRTCRtmpUrlInfo;
import com.huawei.sparkrtc.models.HRTCStatsInfo;
import com.huawei.sparkrtc.models.HRTCStreamPacketInfo;
import com.huawei.sparkrtc.models.HRTCUserInfo;
import com.huawei.sparkrtc.models.HRTCVideoFrame;
import com.huawei.sparkrtc.models.HRTCVolumeInfo;
import com.huawei.allplatform.HRTCEnums;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serves as the engine event handler and also as the audio and video frame observer. The require*
 * overrides at the end answer with the flags stored by initHandler, and they request recorded
 * audio unconditionally.
 */
public class SparkRtcEngineHandler extends IHRTCEngineEventHandler
    implements IHRTCAudioFrameObserver, IHRTCVideoFrameObserver {
    /**
     * Codes in this list reach the listener through startIndex with their raw value, the path
     * onWarning uses. They are not translated by ErrorCodeMapper and not reported through onError.
     * Arrays.asList returns a fixed-size list. contains compares the autoboxed int by Integer
     * equality.
     */
    private static final List<Integer> ignoredErrorCodes = Arrays.asList(
        200004, 200007, 200013, 200024, 90000033, 90000062);

    /**
     * Assigned only by setRtcEngine and null until then. onJoinRoomSuccess calls a method on it.
     */
    private HRTCEngine rtcEngine = null;
    /**
     * Receives nearly every forwarded event. When the constructor rejects its arguments,
     * initHandler is skipped and this and mediaShareListener keep their null defaults.
     */
    private MediaCallback rtcSdkListener = null;
    private ShareCallback mediaShareListener = null;
    /**
     * Duration of the last trySendBuffer call in milliseconds, measured in onAudioFrameRecord.
     */
    private long recordCostMs;
    /**
     * Wall-clock time taken just before recorded audio is handed to the listener. It is the start
     * point for recordCostMs.
     */
    private long lastRecordTimeMs;
    /**
     * Local media uid reported by onJoinRoomSuccess or onRejoinRoomSuccess, and null before either
     * runs. The volume handler and onRemoteUserOnline compare it with remote ids, and it tags the
     * first list of network-quality entries.
     */
    private String localMediaUid;
    /**
     * Publish stream id to entity, supplied by setPublishMap. The publish start and stop callbacks
     * read the URL from it and skip reporting while it is null.
     */
    private ConcurrentHashMap<String, PublishStreamEntity> publishInfoMap;
    /**
     * Holds the previous local volume samples, up to three, oldest first. pushVolumeSample
     * maintains it, and the loudness check uses its maximum as the baseline.
     */
    private final List<Integer> recentVolumes = new ArrayList<>(3);
    /**
     * Highest local volume seen since construction. pushVolumeSample raises it and nothing in this
     * class lowers it.
     */
    private int peakVolume;
    /**
     * Count of consecutive local volume samples that passed the loudness threshold. It returns to
     * zero on the first sample that does not pass.
     */
    private int loudnessStreak = 0;
    private boolean remoteUserIdIgnored = false;
    /**
     * Returned by both requireMixedAudioFrame and requirePlaybackAudioFrame.
     */
    private boolean mixedAudioRequired = false;
    /**
     * Returned by both requireCaptureVideoFrame and requireRenderVideoFrame.
     */
    private boolean videoFrameRequired = false;

    /**
     * Set true by a successful join and false by a failed join, in both cases only when
     * rtcSdkListener is non-null. onLeaveRoom does not change it.
     */
    private boolean inRoom = false;

    /**
     * Only the two listeners are validated. If either is null the constructor logs and returns,
     * leaving every field at its default. The engine and renderViewMap arguments go to
     * initHandler, which stores neither.
     */
    public SparkRtcEngineHandler(SparkRtcEngine engine, MediaCallback rtcListener,
        ShareCallback shareListener,
        ConcurrentHashMap<Integer, SurfaceRenderer> renderViewMap, boolean mixedAudioFlag,
        boolean videoFlag) {
        if (rtcListener == null || shareListener == null) {
            Logger.e(SparkRtcEngineHandler.class.getSimpleName(),
                "new SparkRtcEngineHandler failed, param illegal");
            return;
        }
        Logger.i(SparkRtcEngineHandler.class.getSimpleName(), "new SparkRtcEngineHandler");
        initHandler(engine, rtcListener, shareListener, renderViewMap, mixedAudioFlag, videoFlag);
    }

    /**
     * Translates the engine frame format into the integer code the listener's frame methods take.
     * RGBA becomes 4, YUV420P becomes 1 and the 2D image format becomes 10. Any other format
     * yields -1.
     */
    private static int mapFrameFormat(HRTCVideoFrame frame) {
        switch (frame.getFormat()) {
            case HRTC_VIDEO_FRAME_FORMAT_RGBA:
                return 4;
            case HRTC_VIDEO_FRAME_FORMAT_YUV420P:
                return 1;
            case HRTC_VIDEO_IMAGE_FORMAT_2D:
                return 10;
            default:
                break;
        }
        return -1;
    }

    /**
     * Linear scan that returns the largest element, or 0 for a null or empty list. Because the
     * scan starts from the first element, lists of negatives work: [-5, -2, -9] gives -2.
     */
    private int findMaxValue(List<Integer> list) {
        if (list == null || list.isEmpty()) {
            return 0;
        }
        int maxValue = list.get(0);

        // Starting at index 0 re-compares the first element with itself, which is harmless.
        for (int i = 0; i < list.size(); ++i) {
            if (list.get(i) > maxValue) {
                maxValue = list.get(i);
            }
        }

        return maxValue;
    }

    /**
     * Records a sample and returns the maximum of the three samples stored before it. While fewer
     * than three samples have been stored it returns 0, so the first three calls all return 0. The
     * maximum is taken before the oldest entry is evicted, so the new sample never counts toward
     * its own baseline. Example: window [40, 60, 50], push 90. The call returns 60, the window
     * becomes [60, 50, 90], and peakVolume becomes 90 if it was lower.
     */
    private int pushVolumeSample(int volume) {
        if (this.peakVolume < volume) {
            this.peakVolume = volume;
        }

        int meanVolume = 0;
        if (this.recentVolumes.size() < 3) {
            this.recentVolumes.add(Integer.valueOf(volume));
        } else {
            meanVolume = this.findMaxValue(this.recentVolumes);
            this.recentVolumes.remove(0);
            this.recentVolumes.add(Integer.valueOf(volume));
        }

        return meanVolume;
    }

    /**
     * Copies channel count, sample rate and bitrate. Every other HwLocalAudioStats field keeps the
     * value its constructor gives it.
     */
    private HwLocalAudioStats toLocalAudioStats(HRTCLocalAudioStats audioStats) {
        HwLocalAudioStats result = new HwLocalAudioStats();
        result.numChannels = audioStats.getChannels();
        result.sentSampleRate = audioStats.getSampleRate();
        result.sentBitrate = audioStats.getBitRate();
        return result;
    }

    /**
     * encoderOutputFrameRate is filled from the same getter as rendererOutputFrameRate, so the two always match.
     */
    private HwLocalVideoStats toLocalVideoStats(HRTCLocalVideoStats presenterStats) {
        HwLocalVideoStats result = new HwLocalVideoStats();
        result.encodedBitrate = presenterStats.getBitRate();
        result.encodedFrameHeight = presenterStats.getHeight();
        result.encodedFrameWidth = presenterStats.getWidth();
        result.rendererOutputFrameRate = presenterStats.getFrameRate();
        result.sentBitrate = presenterStats.getSendBitRate();
        result.encoderOutputFrameRate = presenterStats.getFrameRate();
        result.targetBitrate = presenterStats.getEstimateBitRate();
        result.sentFrameRate = presenterStats.getSendFrameRate();
        return result;
    }

    /**
     * quality is fixed at 0 instead of being read from the engine. Engine packet loss, jitter and
     * delay land in audioLossRate, jitterBufferDelay and networkTransportDelay.
     */
    private HwRemoteAudioStats toRemoteAudioStats(HRTCRemoteAudioStats audioStats) {
        HwRemoteAudioStats result = new HwRemoteAudioStats();
        result.frozenRate = audioStats.getFrozenRate();
        result.numChannels = audioStats.getChannels();
        result.totalFrozenTime = audioStats.getTotalFrozenTime();
        result.audioLossRate = audioStats.getPacketLoss();
        result.jitterBufferDelay = audioStats.getJitter();
        result.networkTransportDelay = audioStats.getDelay();
        result.quality = 0;
        result.receivedSampleRate = audioStats.getSampleRate();
        result.receivedBitrate = audioStats.getBitRate();
        // While the remote id is ignored, uid is left at the value HwRemoteAudioStats is
        // constructed with.
        if (!this.remoteUserIdIgnored) {
            result.uid = StringUtils2.parseIntSafely(audioStats.getUserId());
        }

        return result;
    }

    /**
     * rxStreamType is filled from the video type, so it always equals videoType.
     */
    private HwRemoteVideoStats toRemoteVideoStats(HRTCRemoteVideoStats videoStats) {
        HwRemoteVideoStats result = new HwRemoteVideoStats();
        // Unlike toRemoteAudioStats, this parses the uid every time and ignores
        // remoteUserIdIgnored.
        result.uid = StringUtils2.parseIntSafely(videoStats.getUserId());
        result.width = videoStats.getWidth();
        result.height = videoStats.getHeight();
        result.receivedBitrate = videoStats.getBitRate();
        result.rendererOutputFrameRate = videoStats.getRendererOutputFrameRate();
        result.decoderOutputFrameRate = videoStats.getFrameRate();
        result.frozenRate = videoStats.getFrozenRate();
        result.totalFrozenTime = videoStats.getTotalFrozenTime();
        result.packetLossRate = videoStats.getPacketLoss();
        result.delay = videoStats.getDelay();
        result.videoType = videoStats.getVideoType();
        result.rxStreamType = videoStats.getVideoType();
        return result;
    }

    /**
     * Stores the listeners and frame-requirement flags. Being public, it can be called again on an
     * existing handler to replace them. It does not null-check the listeners, unlike the
     * constructor. engine and renderViewMap are accepted but discarded.
     */
    public void initHandler(SparkRtcEngine engine, MediaCallback rtcListener,
        ShareCallback shareListener, ConcurrentHashMap<Integer, SurfaceRenderer> renderViewMap,
        boolean mixedAudioFlag, boolean videoFlag) {
        Logger.i(SparkRtcEngineHandler.class.getSimpleName(), "init SparkRtcEngineHandler");
        this.rtcSdkListener = rtcListener;
        this.mediaShareListener = shareListener;
        this.mixedAudioRequired = mixedAudioFlag;
        this.videoFrameRequired = videoFlag;
    }

    /**
     * A null engine is logged and ignored, so any engine set earlier stays in place.
     */
    public void setRtcEngine(HRTCEngine engine) {
        if (engine == null) {
            Logger.e(SparkRtcEngineHandler.class.getSimpleName(),
                "setRtcEngine, rtcEngine is null");
            return;
        }
        Logger.i(SparkRtcEngineHandler.class.getSimpleName(), "setRtcEngine");
        this.rtcEngine = engine;
    }

    /**
     * Keeps a reference to the caller's map rather than a copy, so entries the caller adds later
     * are visible to the publish callbacks. A null map is logged and ignored.
     */
    public void setPublishMap(ConcurrentHashMap<String, PublishStreamEntity> publishItemMap) {
        if (publishItemMap == null) {
            Logger.e(SparkRtcEngineHandler.class.getSimpleName(),
                "publishMap, publishMap is null");
            return;
        }
        Logger.i(SparkRtcEngineHandler.class.getSimpleName(), "publishMap");
        this.publishInfoMap = publishItemMap;
    }

    public void setRemoteUserIdIgnored(boolean ignored) {
        this.remoteUserIdIgnored = ignored;
    }

    public boolean isInRoom() {
        return inRoom;
    }

    @Override
    public void onAudioClipFinished(int soundId) {
        super.onAudioClipFinished(soundId);
        Logger.i(SparkRtcEngineHandler.class.getSimpleName(),
            "onAudioClipFinished, soundId: " + soundId);
    }

    @Override
    public void onAudioFrameMixed(HRTCAudioFrame audioFrame) {}

    @Override
    public void onAudioFramePlayback(HRTCAudioFrame frame) {}

    /**
     * Hands each recorded audio frame to the listener synchronously, with the frame's sample rate,
     * bytes per sample, channels, samples per second and buffer. The leading argument and the last
     * two are constants of 0. The call is timed and a warning is logged when it exceeds 30 ms.
     */
    @Override
    public void onAudioFrameRecord(HRTCAudioFrame audioFrame) {
        if (this.rtcSdkListener != null) {
            this.lastRecordTimeMs = System.currentTimeMillis();
            this.rtcSdkListener.trySendBuffer(0, audioFrame.getSampleRate(),
                audioFrame.getBytesPerSample(), audioFrame.getChannels(),
                audioFrame.getSamplesPerSec(), audioFrame.getByteBuffer(), 0L, 0);

            // The measurement brackets only trySendBuffer, so the figure reflects the listener's
            // own handling time.
            this.recordCostMs = System.currentTimeMillis() - this.lastRecordTimeMs;
            if (this.recordCostMs > 30L) {
                Logger.w(SparkRtcEngineHandler.class.getSimpleName(),
                    "it's may effect audio.AudioRecordTimeCast" + this.recordCostMs);
            }
        }
    }

    /**
     * Maps audio-mixing file states to listener codes: playing 710, paused 711, stopped 713,
     * failed 714 and play-completed 716. The idle, opening, open-completed and unknown states are
     * only logged and leave the code at 0.
     */
    @Override
    public void onAudioMixStateChangedNotify(HRTCEnums.HRTCAudioFileState audioFileState,
        HRTCEnums.HRTCAudioFileReason audioFileReason, long extra) {
        super.onAudioMixStateChangedNotify(audioFileState, audioFileReason, extra);

        int errorCode = 0;
        switch (audioFileState) {
            case HRTC_AUDIO_FILE_FAILED:
                errorCode = 714;
                break;
            case HRTC_AUDIO_FILE_PAUSED:
                errorCode = 711;
                break;
            case HRTC_AUDIO_FILE_PLAYING:
                errorCode = 710;
                break;
            case HRTC_AUDIO_FILE_STOPPED:
                errorCode = 713;
                break;
            case HRTC_AUDIO_FILE_PLAY_COMPLETED:
                errorCode = 716;
                break;
            case HRTC_AUDIO_FILE_IDLE:
            case HRTC_AUDIO_FILE_OPEN_COMPLETED:
            case HRTC_AUDIO_FILE_STATE_UNKNOWN:
            case HRTC_AUDIO_FILE_OPENING:
                Logger.i(SparkRtcEngineHandler.class.getSimpleName(),
                    "onAudioMixStateChangedNotify:" + audioFileState.ordinal());
        }

        // A code of 0 means the state had no mapping, so no updateIndexRange call is made for it.
        if (errorCode != 0) {
            this.rtcSdkListener.updateIndexRange(errorCode, 0);
        }
    }

    /**
     * Translates the audio route into an index for resumeIndex: receiver 1, headset 0, Bluetooth
     * 5, speaker 3. Any other route is only logged.
     */
    @Override
    public void onAudioRouteStateChangedNotify(HRTCEnums.HRTCAudioRoute audioRoute) {
        super.onAudioRouteStateChangedNotify(audioRoute);
        Logger.i(SparkRtcEngineHandler.class.getSimpleName(),
            "onAudioRouteStateChangedNotify route: " + audioRoute);

        if (this.rtcSdkListener != null) {
            switch (audioRoute) {
                case HRTC_AUDIO_ROUTE_RECEIVER:
                    this.rtcSdkListener.resumeIndex(1);
                    break;
                case HRTC_AUDIO_ROUTE_HEADSET:
                    this.rtcSdkListener.resumeIndex(0);
                    break;
                case HRTC_AUDIO_ROUTE_BLUETOOTH:
                    this.rtcSdkListener.resumeIndex(5);
                    break;
                case HRTC_AUDIO_ROUTE_SPEAKER:
                    this.rtcSdkListener.resumeIndex(3);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * An expired authorization leads straight to the listener's release call. No state in this
     * handler changes.
     */
    @Override
    public void onAuthorizationExpired() {
        super.onAuthorizationExpired();
        Logger.i(SparkRtcEngineHandler.class.getSimpleName(), "onAuthorizationExpired");
        if (this.rtcSdkListener != null) {
            this.rtcSdkListener.release();
        }
    }

    /**
     * Local auxiliary-stream stats go to onEntryUpdate and remote ones to onStateUpdate. Both use
     * the conversions that the main video stats use. Both lists are iterated without a null check,
     * and each element is logged.
     */
    @Override
    public void onAuxiliaryStreamStatsNotify(List<HRTCLocalVideoStats> localStatsList,
        List<HRTCRemoteVideoStats> remoteStatsList) {
        super.onAuxiliaryStreamStatsNotify(localStatsList, remoteStatsList);
        if (this.mediaShareListener == null) {
            Logger.e(SparkRtcEngineHandler.class.getSimpleName(),
                "onAuxiliaryStreamStatsNotify failed, mediaShareListener is null");
            return;
        }

        Iterator iterator = localStatsList.iterator();

        HRTCLocalVideoStats localStats;
        while (iterator.hasNext()) {
            localStats = (HRTCLocalVideoStats) iterator.next();
            Logger.i(SparkRtcEngineHandler.class.getSimpleName(),
                "onLocalAuxiliaryStreamStatsNotify");
            this.mediaShareListener.onEntryUpdate(toLocalVideoStats(localStats));
        }

        iterator = remoteStatsList.iterator();

        while (iterator.hasNext()) {
            HRTCRemoteVideoStats remoteStats = (HRTCRemoteVideoStats) iterator.next();
            Logger.i(SparkRtcEngineHandler.class.getSimpleName(),
                "onRemoteAuxiliaryStreamStatsNotify");
            this.mediaShareListener.onStateUpdate(toRemoteVideoStats(remoteStats));
        }
    }

    /**
     * Converts the connection state and the change reason into integer codes and forwards them as
     * a pair through resumeIndexRange. A state or reason without a case keeps the code 0. Example:
     * a connected state after a successful join sends (3, 7), and a reconnecting state with reason
     * reconnecting sends (4, 8).
     */
    @Override
    public void onConnectionChangedNotify(HRTCEnums.HRTCConnStateTypes connStateTypes,
        HRTCEnums.HRTCConnChangeReason connChangeReason, String description) {
        super.onConnectionChangedNotify(connStateTypes, connChangeReason, description);
        Logger.i(SparkRtcEngineHandler.class.getSimpleName(),
            "onConnectionChangedNotify connStateTypes: " + connStateTypes + " connChangeReason: "
                + connChangeReason + " description:" + description);

        int stateCode = 0;
        switch (connStateTypes) {
            case HRTC_CONN_CONNECTING:
                stateCode = 2;
                break;
            case HRTC_CONN_CONNECTED:
                stateCode = 3;
                break;
            case HRTC_CONN_DISCONNECTED:
                stateCode = 1;
                break;
            case HRTC_CONN_FAILED:
                stateCode = 5;
                break;
            case HRTC_CONN_RECONNETING:
                stateCode = 4;
                break;
            // A lost connection takes a separate path: it calls reset and returns before the
            // reason is mapped, so resumeIndexRange is not called.
            case HRTC_CONN_LOST:
                this.rtcSdkListener.reset();
                return;
            default:
                break;
        }

        int reasonCode = 0;
        switch (connChangeReason) {
            case HRTC_CONN_CHANGED_CONNECTING:
                reasonCode = 2;
                break;
            case HRTC_CONN_CHANGED_JOIN_SUCCESS:
                reasonCode = 7;
                break;
            case HRTC_CONN_CHANGED_JOIN_FAILED:
                reasonCode = 6;
                break;
            case HRTC_CONN_CHANGED_LOST:
                reasonCode = 1;
                break;
            case HRTC_CONN_CHANGED_RECONNECTING:
                reasonCode = 8;
                break;
            case HRTC_CONN_CHANGED_RECONNCET_FAILED:
                reasonCode = 13;
                break;
            case HRTC_CONN_CHANGED_SFU_BREAKDOWN:
                reasonCode = 10;
                break;
            case HRTC_CONN_CHANGED_ROOM_DISMISSED:
                reasonCode = 12;
                break;
            case HRTC_CONN_CHANGED_LEAVE_ROOM:
                reasonCode = 4;
                break;
            case HRTC_CONN_CHANGED_KICKED_OFF:
                reasonCode = 3;
                break;
            case HRTC_CONN_CHANGED_INTERRUPTED:
                reasonCode = 5;
                break;
            case HRTC_CONN_CHANGED_INTERNAL_ERROR:
                reasonCode = 11;
                break;
            case HRTC_CONN_CHANGED_USER_REMOVED:
                reasonCode = 9;
                break;
            case HRTC_CONN_CHANGED_SIGNATURE_EXPIRED:
                reasonCode = 15;
                break;
            case HRTC_CONN_CHANGED_KEEP_ALIVE_TIMEOUT:
                reasonCode = 16;
                break;
            case HRTC_CONN_CHANGED_RECONNECT_SUCCESS:
                reasonCode = 14;
                break;
            case HRTC_CONN_CHANGED_JOIN_ROOM_SERVER_ERROR:
                reasonCode = 20;
                break;
            case HRTC_CONN_CHANGED_JOIN_ROOM_AUTH_FAILED:
                reasonCode = 19;
                break;
            case HRTC_CONN_CHANGED_REGION_NOT_COVERED:
                reasonCode = 17;
                break;
            case HRTC_CONN_CHANGED_JOIN_ROOM_URL_NOT_RIGHT:
                reasonCode = 21;
                break;
            case HRTC_CONN_CHANGED_JOIN_ROOM_AUTH_CLOCK_SYNC:
                reasonCode = 22;
                break;
            case HRTC_CONN_CHANGED_JOIN_ROOM_SERVICE_UNREACHABLE:
                reasonCode = 23;
                break;
            case HRTC_CONN_CHANGED_JOIN_ROOM_AUTH_RETRY:
                reasonCode = 18;
            default:
                break;
        }

        if (this.rtcSdkListener != null) {
            this.rtcSdkListener.resumeIndexRange(stateCode, reasonCode);
        }
    }

    /**
     * Logs every error. Codes in ignoredErrorCodes are forwarded raw to startIndex, and all other
     * codes are translated by ErrorCodeMapper and reported through onError.
     */
    @Override
    public void onError(int error, String s) {
        super.onError(error, s);
        Logger.w(SparkRtcEngineHandler.class.getSimpleName(),
            "onError, msg: " + s + " warn: " + error);
        if (this.rtcSdkListener != null) {
            if (ignoredErrorCodes.contains(error)) {
                this.rtcSdkListener.startIndex(error);
            } else {
                this.rtcSdkListener.onError(ErrorCodeMapper.mapErrorCode(error));
            }
        }
    }

    /**
     * Passes the engine-reported cost of the first local audio frame to pauseIndex unchanged.
     */
    @Override
    public void onFirstLocalAudioFrame(int sdkCostTime) {
        super.onFirstLocalAudioFrame(sdkCostTime);
        Logger.i(SparkRtcEngineHandler.class.getSimpleName(),
            "onFirstLocalAudioFrame, elapsed: " + sdkCostTime);
        if (this.rtcSdkListener != null) {
            this.rtcSdkListener.pauseIndex(sdkCostTime);
        }
    }

    /**
     * The log labels the value as elapsed, but it is the video type argument. It is sent as the
     * third argument of notifyProgress, with zeros before it.
     */
    @Override
    public void onFirstLocalVideoFrameNotify(int videoType) {
        super.onFirstLocalVideoFrameNotify(videoType);
        Logger.i(SparkRtcEngineHandler.class.getSimpleName(),
            "onFirstLocalVideoFrameNotify, elapsed: " + videoType);
        if (this.rtcSdkListener != null) {
            this.rtcSdkListener.notifyProgress(0, 0, videoType);
        }
    }

    /**
     * The share listener gets the decoded size and the main listener gets cancelQuad with the
     * parsed user id, size and frame rate. The two listeners are checked independently, so either
     * can be notified without the other.
     */
    @Override
    public void onFirstRemoteAuxiliaryStreamDecoded(String roomId, String userId, int width,
        int height, int fps) {
        super.onFirstRemoteAuxiliaryStreamDecoded(roomId, userId, width, height, fps);
        Logger.i(SparkRtcEngineHandler.class.getSimpleName(),
            "onFirstRemoteAuxiliaryStreamDecoded");
        if (this.mediaShareListener != null) {
            this.mediaShareListener.onViewSizeChange(width, height);
        }
        if (this.rtcSdkListener != null) {
            this.rtcSdkListener.cancelQuad(StringUtils2.parseIntSafely(userId), width, height, fps);
        }
    }

    /**
     * This overload without a video type only reaches the superclass. The five-argument overload
     * below is the one that notifies the listener.
     */
    @Override
    public void onFirstRemoteVideoDecoded(String roomId, String userId, int width, int height) {
        super.onFirstRemoteVideoDecoded(roomId, userId, width, height);
    }

    /**
     * Uses the same cancelQuad call as the auxiliary-stream variant, but the last slot carries the
     * video type where that one passes fps.
     */
    @Override
    public void onFirstRemoteVideoDecoded(String roomId, String userId, int width, int height,
        int videoType) {
        super.onFirstRemoteVideoDecoded(roomId, userId, width, height, videoType);
        Logger.i(SparkRtcEngineHandler.class.getSimpleName(),
            "onFirstRemoteVideoDecoded mediaUid: " + userId + " width: " + width + " height:"
                + height);
        if (this.rtcSdkListener != null) {
            this.rtcSdkListener.cancelQuad(StringUtils2.parseIntSafely(userId), width, height,
                videoType);
        }
    }

    @Override
    public void onHowlingDownDetected(int level) {
        super.onHowlingDownDetected(level);
    }

    @Override
    public void onHowlingUpDetected(int level) {
        super.onHowlingUpDetected(level);
    }

    /**
     * Forwards the engine error code unmapped, unlike onError. inRoom is cleared only when a
     * listener exists.
     */
    @Override
    public void onJoinRoomFailure(int error, String msg) {
        super.onJoinRoomFailure(error, msg);
        Logger.e(SparkRtcEngineHandler.class.getSimpleName(),
            "onJoinRoomFailure, msg: " + msg + " error: " + error);
        if (this.rtcSdkListener != null) {
            this.rtcSdkListener.onError(error);
            this.inRoom = false;
        }
    }

    /**
     * Sets the engine's layout to sensor orientation, which needs setRtcEngine to have run
     * earlier. The uid is stored before the listener is told, so volume and quality callbacks that
     * follow can tag local data. The listener gets the channel, the parsed uid and 0 through
     * clearStringParam.
     */
    @Override
    public void onJoinRoomSuccess(String channel, String mediaUid) {
        super.onJoinRoomSuccess(channel, mediaUid);
        Logger.d(SparkRtcEngineHandler.class.getSimpleName(), "onJoinRoomSuccess media:" + mediaUid);
        this.rtcEngine
            .setLayoutDirect(HRTCEnums.HRTCOrientationMode.HRTC_ORIENTATION_MODE_SENSOR);
        this.localMediaUid = mediaUid;
        if (this.rtcSdkListener != null) {
            this.rtcSdkListener.clearStringParam(channel, StringUtils2.parseIntSafely(mediaUid), 0);
            this.inRoom = true;
        }
    }

    /**
     * Reports the leave by passing null to handleCapabilityBean. The leave reason and the final
     * statistics are not forwarded.
     */
    @Override
    public void onLeaveRoom(HRTCEnums.HRTCLeaveReason hrtcLeaveReason,
        HRTCStatsInfo hrtcStatsInfo) {
        super.onLeaveRoom(hrtcLeaveReason, hrtcStatsInfo);
        Logger.i(SparkRtcEngineHandler.class.getSimpleName(), "onLeaveRoom");
        if (this.rtcSdkListener != null) {
            this.rtcSdkListener.handleCapabilityBean((HwMediaStats) null);
        }
    }

    @Override
    public void onLocalAudioMutedStatusDetected() {
        super.onLocalAudioMutedStatusDetected();
    }

    /**
     * The state maps to 3 for failed, 0 for stopped and 1 for anything else. The reason maps to 3
     * for no device, 1 for failure, 4 for record failure, 0 for OK and 2 for any other reason.
     * Example: stopped with OK sends (0, 0), and failed with no device sends (3, 3).
     */
    @Override
    public void onLocalAudioStateChangedNotify(
        HRTCEnums.HRTCLocalAudioStreamState audioStreamState,
        HRTCEnums.HRTCLocalAudioStreamStateReason audioStreamStateReason) {
        super.onLocalAudioStateChangedNotify(audioStreamState, audioStreamStateReason);
        int stateType = 1;
        int errorCode = 0;
        switch (audioStreamState) {
            case HRTC_LOCAL_AUDIO_STATE_FAILED:
                stateType = 3;
                break;
            case HRTC_LOCAL_AUDIO_STATE_STOPPED:
                stateType = 0;
            default:
                break;
        }

        switch (audioStreamStateReason) {
            case HRTC_LOCAL_AUDIO_REASON_ERROR_NO_DEVICE:
                errorCode = 3;
                break;
            case HRTC_LOCAL_AUDIO_REASON_ERROR_FAILURE:
                errorCode = 1;
                break;
            case HRTC_LOCAL_AUDIO_REASON_ERROR_RECORD_FAILURE:
                errorCode = 4;
                break;
            case HRTC_LOCAL_AUDIO_REASON_ERROR_OK:
                break;
            default:
                errorCode = 2;
        }

        if (this.rtcSdkListener != null) {
            this.rtcSdkListener.startIndexRange(stateType, errorCode);
            // Whenever local audio is not recording, a default-constructed HwLocalAudioStats goes
            // to handleEntryRecord, the method that also receives real stats from
            // onLocalAudioStatsNotify.
            if (audioStreamState
                != HRTCEnums.HRTCLocalAudioStreamState.HRTC_LOCAL_AUDIO_STATE_RECORDING) {
                this.rtcSdkListener.handleEntryRecord(new HwLocalAudioStats());
            }
        }

    }

    /**
     * Each entry is converted and delivered separately through handleEntryRecord. The list is
     * iterated without a null check.
     */
    @Override
    public void onLocalAudioStatsNotify(List<HRTCLocalAudioStats> list) {
        super.onLocalAudioStatsNotify(list);
        if (this.rtcSdkListener == null) {
            return;
        }

        Iterator iterator = list.iterator();

        while (iterator.hasNext()) {
            HRTCLocalAudioStats audioStats = (HRTCLocalAudioStats) iterator.next();
            this.rtcSdkListener.handleEntryRecord(this.toLocalAudioStats(audioStats));
        }
    }

    /**
     * Sends the enum ordinals, not mapped codes, so the listener sees the engine enums'
     * declaration positions. Outside the capturing state, a default-constructed HwLocalVideoStats
     * follows through handleEntryStatus, mirroring the audio case.
     */
    @Override
    public void onLocalVideoStateChangedNotify(
        HRTCEnums.HRTCLocalVideoStreamState videoStreamState,
        HRTCEnums.HRTCLocalVideoStreamStateReason videoStreamStateReason) {
        super.onLocalVideoStateChangedNotify(videoStreamState, videoStreamStateReason);
        Logger.i(SparkRtcEngineHandler.class.getSimpleName(), "onLocalVideoStateChangedNotify");
        if (this.rtcSdkListener != null) {
            this.rtcSdkListener.clearIndexRange(videoStreamState.ordinal(),
                videoStreamStateReason.ordinal());
            if (videoStreamState
                != HRTCEnums.HRTCLocalVideoStreamState.HRTC_LOCAL_VIDEO_STATE_CAPTURING) {
                this.rtcSdkListener.handleEntryStatus(new HwLocalVideoStats());
            }
        }
    }

    /**
     * Converted entries reach handleEntryStatus one at a time, the same method that receives the
     * empty bean from the state handler.
     */
    @Override
    public void onLocalVideoStatsNotify(List<HRTCLocalVideoStats> list) {
        super.onLocalVideoStatsNotify(list);
        if (this.rtcSdkListener == null) {
            return;
        }

        Iterator iterator = list.iterator();

        while (iterator.hasNext()) {
            HRTCLocalVideoStats videoStats = (HRTCLocalVideoStats) iterator.next();
            this.rtcSdkListener.handleEntryStatus(this.toLocalVideoStats(videoStats));
        }
    }

    @Override
    public void onLocalVolumeChangedNotify(int volume, int type) {
        super.onLocalVolumeChangedNotify(volume, type);
    }

    @Override
    public void onLogUploadProgress(int result) {
        super.onLogUploadProgress(result);
    }

    @Override
    public void onLogUploadResult(int result) {
        super.onLogUploadResult(result);
    }

    @Override
    public void onMediaConnectStateChangedNotify(HRTCEnums.HRTCMediaConnStateTypes stateTypes,
        HRTCEnums.HRTCMediaConnChangeReason changeReason, String description) {
        super.onMediaConnectStateChangedNotify(stateTypes, changeReason, description);
        Logger.i(SparkRtcEngineHandler.class.getSimpleName(),
            "onMediaConnectStateChangedNotify, state: " + stateTypes + " reason: "
                + changeReason);
    }

    @Override
    public void onMediaStreamRecvPktNotify(List<HRTCStreamPacketInfo> list) {
        super.onMediaStreamRecvPktNotify(list);
    }

    /**
     * Relay events are logged at error level and passed to cancelIndex as they arrive. The
     * superclass is not called.
     */
    @Override
    public void onMultiRoomMediaRelayEvent(int event) {
        Logger.e(SparkRtcEngineHandler.class.getSimpleName(),
            "onMultiRoomMediaRelayEvent:" + event);
        if (this.rtcSdkListener != null) {
            this.rtcSdkListener.cancelIndex(event);
        }
    }

    /**
     * A state of 3 with error 5 or 15 is logged and dropped, and every other pair goes to
     * stopIndexRange. The hash code in the log tells handler instances apart.
     */
    @Override
    public void onMultiRoomMediaRelayStateChanged(String roomId, int state, int errCode) {
        Logger.e(SparkRtcEngineHandler.class.getSimpleName(),
            "onMultiRoomMediaRelayStateChanged:" + state + "," + errCode + " hash:"
                + this.hashCode());
        if (state == 3 && (errCode == 5 || errCode == 15)) {
            Logger.e(SparkRtcEngineHandler.class.getSimpleName(), "exit ignore");
        } else {
            if (this.rtcSdkListener != null) {
                this.rtcSdkListener.stopIndexRange(state, errCode);
            }
        }
    }

    /**
     * The first list is reported under the local uid, with the level in the second slot of
     * cancelTriple and 0 in the third. The second list is reported under each entry's own user id,
     * with the level in the third slot. Levels map excellent 1, good 2, poor 3, bad 4, very bad 5
     * and anything else 0. Null entries are skipped. Example: a local GOOD entry sends (localUid,
     * 2, 0).
     */
    @Override
    public void onNetworkQualityNotify(List<HRTCQualityInfo> list1, List<HRTCQualityInfo> list2) {
        super.onNetworkQualityNotify(list1, list2);
        if (this.rtcSdkListener == null) {
            return;
        }

        Iterator iterator = list1.iterator();

        while (iterator.hasNext()) {
            HRTCQualityInfo qualityInfo = (HRTCQualityInfo) iterator.next();
            if (qualityInfo == null) {
                continue;
            }
            int quality = 0;
            switch (qualityInfo.getLevel()) {
                case HRTC_NETWORK_QUALITY_EXCELLENT:
                    quality = 1;
                    break;
                case HRTC_NETWORK_QUALITY_GOOD:
                    quality = 2;
                    break;
                case HRTC_NETWORK_QUALITY_POOR:
                    quality = 3;
                    break;
                case HRTC_NETWORK_QUALITY_BAD:
                    quality = 4;
                    break;
                case HRTC_NETWORK_QUALITY_VBAD:
                    quality = 5;
                default:
                    break;
            }

            this.rtcSdkListener.cancelTriple(StringUtils2.parseIntSafely(this.localMediaUid),
                quality, 0);
        }

        iterator = list2.iterator();

        while (iterator.hasNext()) {
            HRTCQualityInfo qualityInfo = (HRTCQualityInfo) iterator.next();
            if (qualityInfo == null) {
                continue;
            }

            int quality = 0;
            switch (qualityInfo.getLevel()) {
                case HRTC_NETWORK_QUALITY_EXCELLENT:
                    quality = 1;
                    break;
                case HRTC_NETWORK_QUALITY_GOOD:
                    quality = 2;
                    break;
                case HRTC_NETWORK_QUALITY_POOR:
                    quality = 3;
                    break;
                case HRTC_NETWORK_QUALITY_BAD:
                    quality = 4;
                    break;
                case HRTC_NETWORK_QUALITY_VBAD:
                    quality = 5;
                default:
                    break;
            }

            this.rtcSdkListener
                .cancelTriple(StringUtils2.parseIntSafely(qualityInfo.getUserId()), 0, quality);
        }
    }

    /**
     * Network test quality is logged and passed to the superclass only, and onNetworkTestResult
     * below does the same. Neither listener sees these results.
     */
    @Override
    public void onNetworkTestQuality(HRTCEnums.HRTCNetworkQualityLevel networkQualityLevel) {
        Logger.i(SparkRtcEngineHandler.class.getSimpleName(),
            "onNetworkTestQuality, level: " + networkQualityLevel.ordinal());
        super.onNetworkTestQuality(networkQualityLevel);
    }

    @Override
    public void onNetworkTestResult(HRTCNetworkTestResult networkTestResult) {
        Logger.i(SparkRtcEngineHandler.class.getSimpleName(), "onNetworkTestResult");
        super.onNetworkTestResult(networkTestResult);
    }

    @Override
    public void onPlaybackExternalAudioFrame(String roomId,
        HRTCEnums.HRTCMediaDirection mediaDirection, HRTCAudioFrame audioFrame) {
        super.onPlaybackExternalAudioFrame(roomId, mediaDirection, audioFrame);
    }

    /**
     * Refreshes the local uid and notifies through cancelStringParam, not the clearStringParam
     * used on first join. This handler sets neither inRoom nor the orientation mode.
     */
    @Override
    public void onRejoinRoomSuccess(String roomId, String mediaUid) {
        super.onRejoinRoomSuccess(roomId, mediaUid);
        Logger.d(SparkRtcEngineHandler.class.getSimpleName(),
            "onRejoinChannelSuccess media:" + mediaUid);
        try {
            this.localMediaUid = mediaUid;
        } catch (NumberFormatException ex) {
            Logger.d(SparkRtcEngineHandler.class.getSimpleName(),
                "onRejoinRoomSuccess parseInt error");
        }

        try {
            if (this.rtcSdkListener != null) {
                this.rtcSdkListener
                    .cancelStringParam(roomId, StringUtils2.parseIntSafely(mediaUid), 0);
            }
        } catch (NumberFormatException ex) {
            Logger.e(SparkRtcEngineHandler.class.getSimpleName(),
                "onRejoinRoomSuccess :" + ex.getClass().getSimpleName());
        }

    }

    /**
     * For each remote user, stopped sets a flag to true and starting sets it to false.
     * First-decoded goes to notifyRange with 1 and the reason's ordinal, or 0 when the reason is
     * null. Other states are only logged a second time.
     */
    @Override
    public void onRemoteAudioStateChangedNotify(String roomId, String userId,
        HRTCEnums.HRTCRemoteAudioStreamState audioStreamState,
        HRTCEnums.HRTCRemoteAudioStreamStateReason audioStreamStateReason) {
        super.onRemoteAudioStateChangedNotify(roomId, userId, audioStreamState,
            audioStreamStateReason);
        Logger.i(SparkRtcEngineHandler.class.getSimpleName(),
            "onRemoteAudioStateChangedNotify, mediaUid: " + userId + " state: " + audioStreamState
                + " reason: " + audioStreamStateReason);
        if (this.rtcSdkListener == null) {
            return;
        }

        switch (audioStreamState) {
            case HRTC_REMOTE_AUDIO_STATE_STOPPED:
                this.rtcSdkListener.setFlagState(StringUtils2.parseIntSafely(userId), true);
                break;
            case HRTC_REMOTE_AUDIO_STATE_STARTING:
                this.rtcSdkListener.setFlagState(StringUtils2.parseIntSafely(userId), false);
                break;
            case HRTC_REMOTE_AUDIO_STATE_FIRST_DECODED:
                this.rtcSdkListener.notifyRange(StringUtils2.parseIntSafely(userId), 1,
                    audioStreamStateReason == null ? 0 : audioStreamStateReason.ordinal(), 0);
                break;
            default:
                Logger.i(SparkRtcEngineHandler.class.getSimpleName(),
                    "onRemoteAudioStateChangedNotify userId =" + userId + " state:"
                        + audioStreamState + " reason:" + audioStreamStateReason);
                break;
        }
    }

    /**
     * Conversion goes through toRemoteAudioStats, so the uid is left unset while
     * remoteUserIdIgnored is true.
     */
    @Override
    public void onRemoteAudioStatsNotify(List<HRTCRemoteAudioStats> list) {
        super.onRemoteAudioStatsNotify(list);
        if (this.rtcSdkListener == null) {
            return;
        }

        Iterator iterator = list.iterator();

        while (iterator.hasNext()) {
            HRTCRemoteAudioStats audioStats = (HRTCRemoteAudioStats) iterator.next();
            this.rtcSdkListener.handleEntryOption(this.toRemoteAudioStats(audioStats));
        }
    }

    /**
     * Forwards the command bytes and length unchanged, together with the parsed sender id.
     */
    @Override
    public void onRemoteCommandPacket(String userId, byte[] data, int dataLen) {
        super.onRemoteCommandPacket(userId, data, dataLen);
        this.rtcSdkListener.sendBytes(StringUtils2.parseIntSafely(userId), data, dataLen);
    }

    @Override
    public void onRemoteUserNameChangedNotify(String roomId, String userId, String userName) {
        super.onRemoteUserNameChangedNotify(roomId, userId, userName);
        Logger.i(SparkRtcEngineHandler.class.getSimpleName(),
            "onRemoteUserNameChangedNotify mediaUid: " + userId + " userName: " + userName);
    }

    /**
     * Forwards the parsed user id and the engine's offline code through cancelIndexRange.
     */
    @Override
    public void onRemoteUserOffline(String roomId, String userId, int errCode) {
        super.onRemoteUserOffline(roomId, userId, errCode);
        Logger.i(SparkRtcEngineHandler.class.getSimpleName(),
            "onRemoteUserOffline mediaUid: " + userId + " reason: " + errCode);
        if (this.rtcSdkListener != null) {
            this.rtcSdkListener.cancelIndexRange(StringUtils2.parseIntSafely(userId),
                errCode);
        }
    }

    /**
     * Online events for the local uid are dropped, so only other users reach pauseIndexRange.
     * equals is called on userId, so a null id is not handled here.
     */
    @Override
    public void onRemoteUserOnline(String roomId, String userId, String userName) {
        super.onRemoteUserOnline(roomId, userId, userName);
        Logger.i(SparkRtcEngineHandler.class.getSimpleName(),
            "onRemoteUserOnline mediaUid: " + userId + " userName: " + userName);
        if (!userId.equals(this.localMediaUid)) {
            if (this.rtcSdkListener != null) {
                this.rtcSdkListener
                    .pauseIndexRange(StringUtils2.parseIntSafely(userId), 0);
            }

        }
    }

    /**
     * Starting calls clearFlagState with false and stopped calls it with true. All other remote
     * video states are ignored after the log.
     */
    @Override
    public void onRemoteVideoStateChangedNotify(String roomId, String userId,
        HRTCEnums.HRTCRemoteVideoStreamState videoStreamState,
        HRTCEnums.HRTCRemoteVideoStreamStateReason videoStreamStateReason) {
        super.onRemoteVideoStateChangedNotify(roomId, userId, videoStreamState,
            videoStreamStateReason);
        Logger.i(SparkRtcEngineHandler.class.getSimpleName(),
            "onRemoteVideoStateChangedNotify, mediaUid: " + userId + " state: " + videoStreamState
                + " reason: " + videoStreamStateReason);
        if (this.rtcSdkListener == null) {
            return;
        }

        switch (videoStreamState) {
            case HRTC_REMOTE_VIDEO_STATE_STARTING:
                this.rtcSdkListener.clearFlagState(StringUtils2.parseIntSafely(userId),
                    false);
                break;
            case HRTC_REMOTE_VIDEO_STATE_STOPPED:
                this.rtcSdkListener.clearFlagState(StringUtils2.parseIntSafely(userId), true);
                break;
            default:
                break;
        }

    }

    /**
     * Each remote video entry reaches handleEntryConfig after toRemoteVideoStats, which parses the
     * uid regardless of remoteUserIdIgnored.
     */
    @Override
    public void onRemoteVideoStatsNotify(List<HRTCRemoteVideoStats> list) {
        super.onRemoteVideoStatsNotify(list);
        if (this.rtcSdkListener == null) {
            return;
        }

        Iterator iterator = list.iterator();

        while (iterator.hasNext()) {
            HRTCRemoteVideoStats videoStats = (HRTCRemoteVideoStats) iterator.next();
            this.rtcSdkListener.handleEntryConfig(this.toRemoteVideoStats(videoStats));
        }
    }

    /**
     * Sends the auxiliary frame's mapped format, size, texture id and buffer to clearBufferFrame.
     * Nothing is sent when the frame or the listener is null. This handler logs on every frame and
     * does not call the superclass.
     */
    @Override
    public void onRenderAuxiliaryExternalVideoFrame(String roomId,
        HRTCEnums.HRTCMediaDirection mediaDirection, String userId, HRTCVideoFrame videoFrame) {
        Logger.i(SparkRtcEngineHandler.class.getSimpleName(),
            "onRenderAuxiliaryExternalVideoFrame");
        if (this.rtcSdkListener != null && videoFrame != null) {
            this.rtcSdkListener.clearBufferFrame(StringUtils2.parseIntSafely(userId),
                mapFrameFormat(videoFrame), videoFrame.getWidth(),
                videoFrame.getHeight(), videoFrame.getTextureId(),
                videoFrame.getBuffer());
        }
    }

    /**
     * Only the superclass sees these frames, and no listener is notified.
     */
    @Override
    public void onRenderExternalVideoFrame(String roomId,
        HRTCEnums.HRTCMediaDirection mediaDirection, String userId, HRTCVideoFrame videoFrame) {
        super.onRenderExternalVideoFrame(roomId, mediaDirection, userId, videoFrame);
    }

    @Override
    public void onRenderSuccessNotify(String userId, boolean success) {
        super.onRenderSuccessNotify(userId, success);
        Logger.i(SparkRtcEngineHandler.class.getSimpleName(),
            "onRenderSuccessNotify, mediaUid: " + userId);
    }

    @Override
    public void onScreenShareStarted() {
        super.onScreenShareStarted();
        Logger.i(SparkRtcEngineHandler.class.getSimpleName(), "onScreenShareStarted");
    }

    @Override
    public void onScreenShareStopped(int reason) {
        super.onScreenShareStopped(reason);
        Logger.i(SparkRtcEngineHandler.class.getSimpleName(), "onScreenShareStopped");
    }

    /**
     * SEI messages reach onStreamMessage with the parsed sender id, a constant 0 and the message
     * text.
     */
    @Override
    public void onSeiRecvMsg(String userId, String msg) {
        super.onSeiRecvMsg(userId, msg);
        if (this.rtcSdkListener != null) {
            this.rtcSdkListener.onStreamMessage(StringUtils2.parseIntSafely(userId), 0, msg);
        }

    }

    @Override
    public void onSeiSendMsgSuccess(String message) {
        super.onSeiSendMsgSuccess(message);
    }

    /**
     * Looks the stream id up in the shared publish map to attach its URL, using an empty string
     * for unknown ids. A start is reported with 2 in the third slot. Nothing is reported until
     * both the listener and the map are set.
     */
    @Override
    public void onStartPublishStream(int ret, String hlsStreamId) {
        super.onStartPublishStream(ret, hlsStreamId);
        Logger.d(SparkRtcEngineHandler.class.getSimpleName(),
            "onStartPublishStream " + hlsStreamId + " ret:" + ret);
        if (this.rtcSdkListener != null && this.publishInfoMap != null) {
            String publishUrl =
                this.publishInfoMap.get(hlsStreamId) == null ? ""
                    : this.publishInfoMap.get(hlsStreamId).publishUrl;
            this.rtcSdkListener.setStringPairRange(hlsStreamId, publishUrl, 2, ret);
        }
    }

    @Override
    public void onStatsNotify(HRTCOnStats onStats) {
        super.onStatsNotify(onStats);
        // Copies the engine's periodic stats into HwMediaStats. The byte and bitrate counters
        // are narrowed from long to int, which keeps only the low 32 bits, so values above
        // 2147483647 come out wrapped.
        HwMediaStats mediaStats = new HwMediaStats();
        mediaStats.memoryTotalUsageRatio = onStats.getMemoryTotalUsageRatio();
        mediaStats.memoryAppUsageRatio = onStats.getMemoryAppUsageRatio();
        mediaStats.cpuTotalUsage = onStats.getCpuTotalUsage();
        mediaStats.cpuAppUsage = onStats.getCpuAppUsage();
        mediaStats.memoryAppUsageInKbytes = onStats.getMemoryAppUsageInKbytes();
        mediaStats.gatewayRtt = onStats.getGatewayRtt();
        mediaStats.txBytes = (int) onStats.getSendBytes();
        mediaStats.rxBytes = (int) onStats.getReceiveBytes();
        mediaStats.txAudioBytes = (int) onStats.getSendAudioBytes();
        mediaStats.txVideoBytes = (int) onStats.getSendVideoBytes();
        mediaStats.rxAudioBytes = (int) onStats.getReceiveAudioBytes();
        mediaStats.rxVideoBytes = (int) onStats.getReceiveVideoBytes();
        mediaStats.txKBitRate = (int) onStats.getSendBitRate();
        mediaStats.rxKBitRate = (int) onStats.getReceiveBitRate();
        mediaStats.txAudioKBitRate = (int) onStats.getSendAudioBitRate();
        mediaStats.rxAudioKBitRate = (int) onStats.getReceiveAudioBitRate();
        mediaStats.txVideoKBitRate = (int) onStats.getSendVideoBitRate();
        mediaStats.rxVideoKBitRate = (int) onStats.getReceiveVideoBitRate();
        mediaStats.lastmileDelay = onStats.getLastmileDelay();
        mediaStats.txPacketLossRate = onStats.getSendLossRate();
        mediaStats.rxPacketLossRate = onStats.getReceiveLossRate();
        // The filled stats are delivered through removeCapabilityBean. onLeaveRoom uses
        // handleCapabilityBean with null instead.
        if (this.rtcSdkListener != null) {
            this.rtcSdkListener.removeCapabilityBean(mediaStats);
        }
    }

    /**
     * Same lookup as onStartPublishStream, but a stop is reported with 0 in the third slot instead
     * of 2.
     */
    @Override
    public void onStopPublishStream(int ret, String hlsStreamId) {
        super.onStopPublishStream(ret, hlsStreamId);
        Logger.d(SparkRtcEngineHandler.class.getSimpleName(),
            "onStopPublishStream " + hlsStreamId + " ret:" + ret);
        if (this.rtcSdkListener != null && this.publishInfoMap != null) {
            String publishUrl =
                this.publishInfoMap.get(hlsStreamId) == null ? ""
                    : this.publishInfoMap.get(hlsStreamId).publishUrl;
            this.rtcSdkListener.setStringPairRange(hlsStreamId, publishUrl, 0, ret);
        }
    }

    @Override
    public void onStreamPublishStateChange(int state, String taskId,
        List<HRTCRtmpUrlInfo> urlInfos) {
        super.onStreamPublishStateChange(state, taskId, urlInfos);
    }

    @Override
    public void onUpdateTransCoding(int ret, String taskId) {
        super.onUpdateTransCoding(ret, taskId);
    }

    /**
     * Availability is inverted before forwarding: an available stream sends false to
     * setFlagWithCode and an unavailable one sends true, both with code 0.
     */
    @Override
    public void onUserAuxiliaryStreamAvailable(String roomId, String userId, boolean available) {
        super.onUserAuxiliaryStreamAvailable(roomId, userId, available);
        Logger.i(SparkRtcEngineHandler.class.getSimpleName(),
            "onUserAuxiliaryStreamAvailable, mediaUid: " + userId + "available: " + available);
        if (this.rtcSdkListener != null) {
            this.rtcSdkListener
                .setFlagWithCode(StringUtils2.parseIntSafely(userId), !available, 0);
        }
    }

    @Override
    public void onUserNameChangedNotify(String oldUserName, String newUserName) {
        super.onUserNameChangedNotify(oldUserName, newUserName);
        Logger.i(SparkRtcEngineHandler.class.getSimpleName(),
            "onUserNameChangedNotify oldUserName: " + oldUserName + " newUserName: "
                + newUserName);
    }

    /**
     * Roles collapse to two codes: joiner is 1 and every other role is 2, so changes between two
     * non-joiner roles arrive as (2, 2). Example: joiner to any other role sends (1, 2).
     */
    @Override
    public void onUserRoleChangedNotify(HRTCUserInfo.HRTCRoleType oldRoleType,
        HRTCUserInfo.HRTCRoleType newRoleType) {
        super.onUserRoleChangedNotify(oldRoleType, newRoleType);
        Logger.i(SparkRtcEngineHandler.class.getSimpleName(),
            "onUserRoleChangedNotify oldRole: " + oldRoleType + " newRole: " + newRoleType);

        if (this.rtcSdkListener != null) {
            this.rtcSdkListener.notifyStatusWithCode(
                oldRoleType == HRTCUserInfo.HRTCRoleType.HRTC_ROLE_TYPE_JOINER ? 1 : 2,
                newRoleType == HRTCUserInfo.HRTCRoleType.HRTC_ROLE_TYPE_JOINER ? 1 : 2);
        }
    }

    /**
     * Builds one StreamInfo per volume entry, rescales each volume, tracks the loudest uid and
     * runs loudness detection on the local entry. It then hands the array with the total volume to
     * handleEntryArray and the loudest uid to stopIndex. The list is read without a null check.
     */
    @Override
    public void onUserVolumeStatsNotify(List<HRTCVolumeInfo> list, int totalVolume) {
        super.onUserVolumeStatsNotify(list, totalVolume);
        if (this.rtcSdkListener == null) {
            Logger.e(SparkRtcEngineHandler.class.getSimpleName(),
                "onUserVolumeStatsNotify rtcSdkListener is null");
            return;
        }

        StreamInfo[] streamInfos = new StreamInfo[list.size()];
        // Stays 0 when the list is empty or every scaled volume is 0. Because the comparison is
        // strict, a tie keeps the earliest entry.
        int nMaxVolumeUid = 0;
        int nMaxVolume = 0;

        for (int i = 0; i < list.size(); ++i) {
            streamInfos[i] = new StreamInfo();

            HRTCVolumeInfo volumeInfo = list.get(i);
            // An entry with an empty id keeps the uid StreamInfo is constructed with.
            if (!TextUtils.isEmpty(volumeInfo.getUserId())) {
                try {
                    streamInfos[i].uid = StringUtils2.parseIntSafely(volumeInfo.getUserId());
                } catch (NumberFormatException ex) {
                    Logger.e(SparkRtcEngineHandler.class.getSimpleName(),
                        "str 2 num exception");
                }
            }

            // Local is decided by comparing the raw id strings, while the loudness block below
            // compares parsed uids.
            streamInfos[i].local = TextUtils.equals(list.get(i).getUserId(), this.localMediaUid)
                ? 1 : 0;
            // Multiplies by 255/200 and truncates, then clamps at 255. Example: 100 becomes 127
            // (from 127.5), 200 becomes 255, and 240 would give 306, which is clamped to 255.
            streamInfos[i].volume = (int) ((double) list.get(i).getVolume() * 255.0D / 200.0D);
            if (streamInfos[i].volume > 255) {
                streamInfos[i].volume = 255;
            }

            if (streamInfos[i].volume > nMaxVolume) {
                nMaxVolume = streamInfos[i].volume;
                nMaxVolumeUid = streamInfos[i].uid;
            }

            // Runs the loudness check for the local user only. The baseline is the maximum of the
            // previous three local samples. A sample counts as loud when it exceeds 70% of the
            // baseline by at least the larger of 10% of that figure and 10. Example: a baseline of
            // 100 gives loudVolume 70 and gap 10, so a sample of 80 or more is loud.
            if (streamInfos[i].uid == StringUtils2.parseIntSafely(this.localMediaUid)) {
                // 自适应参数设置
                int meanVolume = this.pushVolumeSample(streamInfos[i].volume);
                int currentVolume = streamInfos[i].volume;
                float loudVolume = 0.7F * (float) meanVolume;
                float gap = Math.max(0.1F * loudVolume, 10.0F);
                // During the first three samples the baseline is 0, so loudVolume is 0 and gap is
                // 10. Any volume of 10 or more extends the streak then, but the meanVolume check
                // below blocks the report.
                if ((float) currentVolume - loudVolume >= gap) {
                    ++this.loudnessStreak;
                } else {
                    this.loudnessStreak = 0;
                }

                // Two or more loud samples in a row with a non-zero baseline send the current
                // volume, the truncated threshold and the all-time peak through clearTriple. The
                // streak is not reset here, so each further loud sample sends again.
                if (this.loudnessStreak >= 2 && meanVolume != 0) {
                    this.rtcSdkListener.clearTriple(currentVolume, (int) loudVolume,
                        this.peakVolume);
                }
            }
        }

        // Runs even for an empty list, in which case the listener gets a zero-length array and
        // then uid 0.
        this.rtcSdkListener.handleEntryArray(streamInfos, totalVolume);
        this.rtcSdkListener.stopIndex(nMaxVolumeUid);
    }

    /**
     * Captured frames are only logged, even when videoFrameRequired is true.
     */
    @Override
    public void onVideoFrameCapture(HRTCVideoFrame videoFrame) {
        Logger.i(SparkRtcEngineHandler.class.getSimpleName(), "onVideoFrameCapture");
    }

    /**
     * Frames from the frame observer go to sendBufferFrame with the same fields the auxiliary path
     * sends to clearBufferFrame.
     */
    @Override
    public void onVideoFrameRender(String userId, HRTCVideoFrame videoFrame) {
        Logger.i(SparkRtcEngineHandler.class.getSimpleName(), "onVideoFrameRender");
        if (this.rtcSdkListener != null && videoFrame != null) {
            this.rtcSdkListener.sendBufferFrame(StringUtils2.parseIntSafely(userId),
                mapFrameFormat(videoFrame), videoFrame.getWidth(), videoFrame.getHeight(),
                videoFrame.getTextureId(), videoFrame.getBuffer());
        }
    }

    /**
     * This room-scoped overload only logs and calls the superclass.
     */
    @Override
    public void onVideoFrameRender(String roomId, String userId, HRTCVideoFrame videoFrame) {
        super.onVideoFrameRender(roomId, userId, videoFrame);
        Logger.i(SparkRtcEngineHandler.class.getSimpleName(),
            "onVideoFrameRender, mediaUid: " + userId);
    }

    /**
     * Forwards the new size through clearQuad with the parsed uid and 0 in the last slot.
     */
    @Override
    public void onVideoResolutionChangedNotify(String userId, int width, int height) {
        super.onVideoResolutionChangedNotify(userId, width, height);
        Logger.i(SparkRtcEngineHandler.class.getSimpleName(),
            "onVideoResolutionChangedNotify  width " + width + "  height  " + height);
        if (this.rtcSdkListener != null) {
            this.rtcSdkListener
                .clearQuad(StringUtils2.parseIntSafely(userId), width, height, 0);
        }
    }

    /**
     * Every warning goes to startIndex unmapped, the same method onError uses for codes in
     * ignoredErrorCodes.
     */
    @Override
    public void onWarning(int warn, String msg) {
        super.onWarning(warn, msg);
        Logger.w(SparkRtcEngineHandler.class.getSimpleName(),
            "onWarning, msg: " + msg + " warn: " + warn);
        if (this.rtcSdkListener != null) {
            this.rtcSdkListener.startIndex(warn);
        }
    }

    /**
     * Both video frame answers come from videoFrameRequired, fixed at initHandler. The engine is
     * not consulted.
     */
    @Override
    public boolean requireCaptureVideoFrame() {
        Logger.i(SparkRtcEngineHandler.class.getSimpleName(), "requireCaptureVideoFrame");
        return this.videoFrameRequired;
    }

    @Override
    public boolean requireMixedAudioFrame() {
        Logger.i(SparkRtcEngineHandler.class.getSimpleName(), "requireMixedAudioFrame");
        return this.mixedAudioRequired;
    }

    /**
     * Playback audio shares its flag with mixed audio, so the two cannot be requested separately.
     */
    @Override
    public boolean requirePlaybackAudioFrame() {
        Logger.i(SparkRtcEngineHandler.class.getSimpleName(), "requirePlaybackAudioFrame");
        return this.mixedAudioRequired;
    }

    /**
     * Recorded audio is requested unconditionally, whatever flags were passed in.
     */
    @Override
    public boolean requireRecordAudioFrame() {
        Logger.i(SparkRtcEngineHandler.class.getSimpleName(), "requireRecordAudioFrame");
        return true;
    }

    @Override
    public boolean requireRenderVideoFrame() {
        Logger.i(SparkRtcEngineHandler.class.getSimpleName(), "requireRenderVideoFrame");
        return this.videoFrameRequired;
    }
}
