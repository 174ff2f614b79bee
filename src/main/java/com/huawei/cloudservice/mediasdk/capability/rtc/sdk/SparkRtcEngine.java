/*
 * Wraps one process-wide HRTCEngine behind the RtcSdk calls. initEngine creates or reuses the
 * engine and its event handler, and join enters a room. Most other methods check that an engine
 * exists, forward one SDK call, time it, report it and map the result. Remote main-video views
 * live in remoteVideoMap, which the handler also holds. Remote screen-share views are tracked
 * through ShareEntity records, so a share is pulled only once it is available, subscribed and
 * unmuted, and live-stream publishing per channel is cached in PublishStreamEntity records that
 * move from start to update to stop.
 */
package com.huawei.cloudservice.mediasdk.capability.rtc.sdk;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.SurfaceView;

import androidx.core.content.ContextCompat;

import com.huawei.appgallery.quicknotekit.MediaCallback;
import com.huawei.appgallery.quicknotekit.ShareCallback;
import com.huawei.appgallery.quicknotekit.SoundPoolUtil;
import com.huawei.cloudservice.mediasdk.capability.bean.JoinRtcParam;
import com.huawei.cloudservice.mediasdk.capability.bean.MediaItem;
import com.huawei.cloudservice.mediasdk.capability.bean.VideoFrame;
import com.huawei.cloudservice.mediasdk.capability.channel.ErrorCodeMapper;
import com.huawei.cloudservice.mediasdk.capability.channel.RtcConfig;
import com.huawei.cloudservice.mediasdk.capability.entry.AudioEnhancementConfig;
import com.huawei.cloudservice.mediasdk.capability.entry.HwLiveTranscoding;
import com.huawei.cloudservice.mediasdk.capability.entry.HwVideoCaptureConfig;
import com.huawei.cloudservice.mediasdk.capability.entry.HwVideoEncoderConfig;
import com.huawei.cloudservice.mediasdk.capability.entry.PublishStreamEntity;
import com.huawei.cloudservice.mediasdk.capability.entry.SurfaceRenderer;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.MediaDataWrapper;
import com.huawei.cloudservice.mediasdk.common.bireport.BIReportDispatcher;
import com.huawei.cloudservice.mediasdk.common.util.AsyncExec;
import com.huawei.cloudservice.mediasdk.common.util.GrsUtil;
import com.huawei.sparkrtc.HRTCEngine;
import com.huawei.sparkrtc.internal.HRTCEngineImpl;
import com.huawei.sparkrtc.models.HRTCCameraConfig;
import com.huawei.sparkrtc.models.HRTCDestMultiRoomMediaInfo;
import com.huawei.sparkrtc.models.HRTCEncryptionConfig;
import com.huawei.sparkrtc.models.HRTCEngineConfig;
import com.huawei.sparkrtc.models.HRTCJoinParam;
import com.huawei.sparkrtc.models.HRTCMultiRoomMediaRelayConfiguration;
import com.huawei.sparkrtc.models.HRTCSrcMultiRoomMediaInfo;
import com.huawei.sparkrtc.models.HRTCUserInfo;
import com.huawei.sparkrtc.models.HRTCVideoAuxiliarEncParam;
import com.huawei.sparkrtc.models.HRTCVideoEncParam;
import com.huawei.sparkrtc.models.HRTCVideoFrame;
import com.huawei.sparkrtc.utils.HRTCBeautyOptions;
import com.huawei.allplatform.HRTCEnums;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Adapter from the RtcSdk interface onto the HRTCEngine SDK. The engine, event listener and
 * app ID are static and shared by all instances, while view, share and publish state is per
 * instance. Common return codes are 1 for a bad argument, 2 when no engine exists, 7 for a missing
 * permission, 13 for an unsupported call and 15 when local audio or video has not been enabled.
 * SDK results go through ErrorCodeMapper.mapErrorCode except where noted.
 */
public class SparkRtcEngine implements RtcSdk {

    private static final String TAG = "SparkRTC";

    /**
     * Names of the GRS environments matched in configureEnvironment. ROOT_ENV needs no test
     * configuration; the two TEST_CONFIG values are handed to testConfig for the other
     * environments.
     */
    private static final String ROOT_ENV = "online";

    private static final String GAMMA_ENV_RUN_ON = "gamma";

    private static final String COMMERCE_ENV_RUN_ON = "security";

    private static final String TEST_CONFIG_STED_SECURITY = "security";

    private static final String TEST_CONFIG_STED_GAMMA = "gamma";

    /**
     * Prefix that reportApiResult puts before every BI item name. The API-name constants that
     * follow are appended to it, so changing one changes the reported item; for example JOIN_ROOM
     * is reported as srtcapi:joinRoom.
     */
    private static final String BI_SRTC = "srtcapi:";

    private static final String SET_AUDIO_CONFIG = "setAudioConfig";

    private static final String SWITCH_CAMERA = "switchCamera";

    private static final String UPDATE_LOCAL_RENDER_MODE = "updateLocalRenderMode";

    private static final String RELAY_START_CHANNEL_MEDIA = "addMultiRoomMediaRelay";

    private static final String RELAY_STOP_CHANNEL_MEDIA = "stopMultiRoomMediaRelay";

    private static final String SET_ENCRYPTION = "setEncryption";

    private static final String SET_CLIENT_ROLE = "changeUserRole";

    private static final String CREATE = "create";

    private static final String DESTROY = "destroy";

    private static final String JOIN_ROOM = "joinRoom";

    private static final String SET_SPEAKER_MODEL = "setSpeakerModel";

    private static final String IS_SPEAKER_PHONE_ENABLE = "isSpeakerphoneEnabled";

    private static final String SET_DEFAULT_SPEAKER_MODEL = "setDefaultSpeakerModel";

    private static final String PULL_REMOTE_VIDEO = "pullRemoteVideo";

    private static final String pull_all_remote_video = "pullAllRemoteVideo";

    private static final String SET_LOCAL_VIEW = "setupLocalView1";

    private static final String ADJUST_RECORDING_VOLUME = "adjustRecordingVolume";

    private static final String ADJUST_RECORDING_PUBLISH_VOLUME = "adjustAudioFilePublishVolume";

    private static final String ADJUST_PLAYOUT_VOLUME = "adjustAudioFilePlayoutVolume";

    private static final String ADJUST_AUDIO_FILE_VOLUME = "adjustAudioFileVolume";

    private static final String ENABLE_LOCAL_AUDIO_STREAM = "enableLocalAudioStream";

    private static final String enable_local_video = "enableLocalVideo";

    private static final String push_local_video = "pushLocalVideo";

    private static final String MUTE_REMOTE_AUDIO = "muteRemoteAudio";

    private static final String MUTE_ALL_REMOTE_AUDIO = "muteAllRemoteAudio";

    private static final String MUTE_LOCAL_AUDIO = "muteLocalAudio";

    private static final String PAUSE_AUDIO_MIX = "pauseAudioFile";

    private static final String RESUME_AUDIO_MIX = "resumeAudioFile";

    private static final String ENABLE_SMALL_VIDEO_STREAM = "enableSmallVideoStream";

    private static final String START_AUDIO_FILE = "startAudioFile";

    private static final String STOP_AUDIO_FILE = "stopAudioFile";

    private static final String setupLocalView = "setupLocalView";

    private static final String START_PUBLISH_STREAM = "startPublishStream";

    private static final String STOP_PUBLISH_STREAM = "stopPublishStream";

    private static final String CREATE_RENDERER = "createRenderer";

    private static final String START_REMOTE_STREAM_VIEW = "startRemoteStreamView";

    private static final String STOP_REMOTE_STREAM_VIEW = "stopRemoteStreamView";

    private static final String REMOVE_PUBLISH_STREAM_URL = "removePublishStreamUrl";

    private static final String UPDATE_TRANS_COODING = "updateTransCoding";

    private static final String SET_TOKEN = "renewAuthorization";

    private static final String SET_EXTERNAL_VIDEO_CAPTURE = "setExternalVideoCapture";

    /**
     * Passed as the repeat argument of sendAudioSeiMsg when sendStreamMessage forwards a message.
     */
    private static final int SEND_DATA_TYPE_WITH_SEI = 1; // 按Sei发送数据

    /**
     * Timeout argument handed both to changeUserRole in setClientRole and to renewAuthorization in
     * renewToken.
     */
    private static final int SEND_TIMEOUT = 60000;

    /**
     * Divisor used by adjustRecordingSignalVolume to scale the caller's volume down to one tenth.
     */
    private static final int DIV_NUMBER_10 = 10;

    /**
     * Static, so every instance drives the same engine. It is written through setRtcEngine by
     * initEngine and cleared by resetState. It is volatile so that null checks on any thread see
     * the latest write made under the class lock in initEngine.
     */
    private static volatile HRTCEngine rtcEngine = null;

    /**
     * Single handler that is given to HRTCEngine.create and registered as video and audio frame
     * observer. It is rebound to the calling instance's callbacks with initHandler when an engine
     * is reused and again in join.
     */
    private static volatile SparkRtcEngineHandler eventListener = null;

    /**
     * App ID the current engine was created with. initEngine destroys and recreates the engine
     * only when this stored ID is non-empty and differs from the new one.
     */
    private static volatile String currentAppId = null;

    /**
     * Error sink taken from the config's event listener. createRenderView reports 2 or 4 through
     * it, and it is passed on to the handler.
     */
    private MediaCallback errorCallback = null;

    /**
     * Taken from the config's network listener and passed to the handler in initEngine and in
     * join.
     */
    private ShareCallback renderCallback = null;

    /**
     * Set in initEngine and used for the permission checks, screen sharing and sound effects
     * below; before initEngine it is null.
     */
    private Context appContext; // App上下文

    /**
     * Set by join whatever joinRoom returns, and cleared by leave and resetState. While it is
     * true, startPreview does not bind a view, stopPreview does nothing, enableDoubleStreamMode
     * refuses to disable the small stream, and leave destroys the engine only if the handler
     * reports it is out of the room.
     */
    private boolean joined = false;

    /**
     * Recorded by setExternalVideoSource. join reads it to switch local video capture on before
     * joinRoom when an external source is in use, and leave clears it.
     */
    private boolean externalVideoCapture;

    /**
     * True while the engine holds a local view bound by setupLocalVideo, so releaseLocalVideo
     * unbinds only once; a second release returns 0 without an SDK call.
     */
    private boolean localViewSet;

    /**
     * Small-stream encoder parameters saved by setVideoEncoderConfiguration for degradation
     * preference 1. enableDoubleStreamMode consumes them, and it builds a default set here if none
     * was saved.
     */
    private HRTCVideoEncParam smallStreamParam = null;

    /**
     * Copied from the config in initEngine and passed to the handler at creation and at every
     * initHandler call.
     */
    private volatile boolean videoCaptureExternal;

    /**
     * Copied from the config's screen-share flag in initEngine and passed to the handler alongside
     * videoCaptureExternal.
     */
    private volatile boolean dualStreamEnabled;

    /**
     * uid to renderer for main remote video, shared with the listener. Null after resetState
     * until the next initEngine.
     */
    private ConcurrentHashMap<Integer, SurfaceRenderer> remoteVideoMap =
            new ConcurrentHashMap<>();

    // channelId -> PublishStreamEntity 外部HwLiveTranscoding的缓存
    private final ConcurrentHashMap<String, PublishStreamEntity> publishStreamMap =
            new ConcurrentHashMap<>();

    /**
     * Maps each uid to its share record for every user whose screen share has been reported or
     * requested. Entries are created by setShareVideoAvailable or setupRemoteShareVideo, whichever
     * comes first, and only resetState removes them.
     */
    private final ConcurrentHashMap<Integer, ShareEntity> shareEntityMap = new ConcurrentHashMap<>();

    /**
     * Last value passed to enableLocalAudio, and muteLocalAudioStream returns 15 while it is
     * false. It starts as true, so muting works before any enable call.
     */
    private boolean localAudioEnabled = true;

    /**
     * Last value passed to enableLocalVideo, also forced to true by setVideoPaddingImage.
     * muteLocalVideoStream returns 15 while it is false.
     */
    private boolean localVideoEnabled = true;

    /**
     * Share whose view is currently bound. Only one remote share is shown at a time:
     * setupRemoteShareVideo stops the previous user's auxiliary view when another user is chosen.
     * It is null until the first setupRemoteShareVideo call.
     */
    private ShareEntity currentShare = null;

    /**
     * Shared BI dispatcher that reportApiResult sends each timed API result to.
     */
    private final BIReportDispatcher biReporter = BIReportDispatcher.getInstance();

    /*
       定义一份本地的 share 持有结构
    */
    static class ShareEntity {
        public int uid = -1; // 申请分享用户uid

        public boolean available = false; // 分享流是否可用

        public boolean subscribed = false; // 是否已订阅

        public boolean muted = true; // 是否不订阅

        /**
         * Render-mode code from setupRemoteShareVideo. toDisplayMode turns it into a display mode
         * when the share is pulled.
         */
        public int renderMode;

        public SurfaceView view = null; // 渲染view和订阅状态是一体的，没有view就没有订阅

        /**
         * A pull is needed only when the share is available, a view has been set up (subscribed)
         * and the user has not muted it. For example, after setShareVideoAvailable(true, 7) alone,
         * subscribed is still false, so nothing is pulled until setupRemoteShareVideo binds a view
         * for uid 7.
         */
        public boolean needsPullShareStream() {
            Logger.i(TAG, "ShareEntity,check pull share stream  uid = %s available = %s, isSubscribed = %s, isMuted = %s",
                    uid, available, subscribed, muted);
            boolean isNeedPullShareStream = available && subscribed && !muted;
            if (isNeedPullShareStream) {
                Logger.i(TAG, "ShareEntity, need pull share stream");
            } else {
                Logger.i(TAG, "ShareEntity, do not need pull share stream");
            }
            return isNeedPullShareStream;
        }
    }

    /**
     * The frame's format field selects the pixel format: 1 YUV420P, 4 RGBA, 10 2D texture. Any
     * other value returns null.
     */
    private HRTCVideoFrame toHrtcVideoFrame(VideoFrame videoFrame) {
        HRTCEnums.HRTCVideoFrameFormat hrtcVideoFrameFormat;
        switch (videoFrame.format) {
            case 1:
                hrtcVideoFrameFormat = HRTCEnums.HRTCVideoFrameFormat.HRTC_VIDEO_FRAME_FORMAT_YUV420P;
                break;
            case 4:
                hrtcVideoFrameFormat = HRTCEnums.HRTCVideoFrameFormat.HRTC_VIDEO_FRAME_FORMAT_RGBA;
                break;
            case 10:
                hrtcVideoFrameFormat = HRTCEnums.HRTCVideoFrameFormat.HRTC_VIDEO_IMAGE_FORMAT_2D;
                break;
            default:
                return null;
        }

        // Texture frames carry texture ID, EGL context, width and height; buffer formats carry the
        // data array instead.
        if (hrtcVideoFrameFormat == HRTCEnums.HRTCVideoFrameFormat.HRTC_VIDEO_IMAGE_FORMAT_2D) {
            return new HRTCVideoFrame(hrtcVideoFrameFormat,
                    videoFrame.textureId,
                    videoFrame.androidEglContext, videoFrame.width, videoFrame.height);
        }
        return new HRTCVideoFrame(hrtcVideoFrameFormat, videoFrame.data,
                videoFrame.width, videoFrame.height);
    }

    // 获取sdk中正确的类型
    private HRTCEnums.HRTCVideoMirrorType toSdkMirrorType(HwVideoEncoderConfig.HRTCVideoMirrorType mirrorType) {
        // ENABLE and DISABLE map one to one; every other constant falls back to the SDK's AUTO.
        switch (mirrorType) {
            case HRTC_VIDEO_MIRROR_TYPE_ENABLE:
                return HRTCEnums.HRTCVideoMirrorType.HRTC_VIDEO_MIRROR_TYPE_ENABLE;
            case HRTC_VIDEO_MIRROR_TYPE_DISABLE:
                return HRTCEnums.HRTCVideoMirrorType.HRTC_VIDEO_MIRROR_TYPE_DISABLE;
            default:
                return HRTCEnums.HRTCVideoMirrorType.HRTC_VIDEO_MIRROR_TYPE_AUTO;
        }
    }

    /**
     * Starts publishing only when the entity has both a URL and a transcoding config and has not
     * started yet. The two pieces are set by different calls (addPublishStreamUrl and
     * startPublishStream), so whichever arrives second triggers the start. Otherwise the missing
     * pieces are listed in the log.
     */
    private void startPublish(PublishStreamEntity entity) {
        String errorMsg = "";
        if (entity.publishUrl != null && entity.transcodeConfig != null
                && !entity.transcodingEnabled) {
            if (rtcEngine != null) {
                // The SDK takes a list of RTMP URLs. The entity holds one, so the list has a
                // single element.
                List<String> rtmpUrls = Arrays.asList(entity.publishUrl);
                int ret = rtcEngine.startPublishStream(entity.streamId, rtmpUrls,
                        entity.transcodeConfig);
                // The started flag is set whatever the SDK returns, so later startPublishStream
                // calls for this channel go to updatePublish instead of starting again.
                entity.transcodingEnabled = true;
                errorMsg = START_PUBLISH_STREAM + ":" + entity.streamId + " ret:" + ret;
            } else {
                errorMsg = START_PUBLISH_STREAM + " fail,mRtcEngine is null.";
            }

        } else {
            String reason = "";
            if (TextUtils.isEmpty(entity.publishUrl)) {
                reason += "url is null, ";
            }
            if (entity.transcodeConfig == null) {
                reason += "transcoding is null,";
            }
            if (entity.transcodingEnabled) {
                reason += "have started,";
            }
            errorMsg = START_PUBLISH_STREAM + " " + entity.streamId + " return,because " + reason;
        }
        Logger.e(TAG, errorMsg);
    }

    /**
     * Replaces the shared handler for all instances; resetState passes null.
     */
    public static void setEventListener(SparkRtcEngineHandler spark_rtc_event_handler) {
        eventListener = spark_rtc_event_handler;
    }

    /**
     * Replaces the shared engine reference for all instances; initEngine and resetState call it.
     */
    public static void setRtcEngine(HRTCEngine engine) {
        rtcEngine = engine;
    }

    /**
     * Logs and reports one API result under srtcapi:<name>, with this instance's hash appended to
     * the message so reports from instances sharing the static engine can be told apart. For
     * example, reportApiResult("joinRoom", 0, "room:r1") sends item srtcapi:joinRoom with code 0
     * and message "room:r1 hash:<n>".
     */
    private void reportApiResult(String functionName, int ret, String msg) {
        String biItemName = BI_SRTC + functionName;
        String needCacheTag = msg + " " + "hash:" + this.hashCode();
        Logger.i(TAG, biItemName + " ret:" + ret + " " + needCacheTag);
        biReporter.reportWithCode(biItemName, ret, needCacheTag);
    }

    // 是否静音远端分享流
    private int muteRemoteShare(int uid, boolean mute) {
        // Applies only to the user in currentShare and returns 1 for anyone else. Before
        // setupRemoteShareVideo has run there is no currentShare, and 1 is returned as well.
        // Requesting the state already in place returns 0 with no SDK call.
        int ret = 0;
        if (currentShare == null || currentShare.uid != uid) {
            Logger.i(TAG, "muteRemoteShareStream failed, uid not match currentShareEntity");
            return 1;
        }

        // 同一用户不断的切换mute
        if ((mute && currentShare.muted) || (!mute && !currentShare.muted)) {
            Logger.i(TAG, "same state, ignore operation");
            return ret;
        }

        // Muting records the flag before stopping the view, so needsPullShareStream stays false
        // even if the SDK call fails. Unmuting goes back through setupRemoteShareVideo with the
        // stored view and render mode 1, which toDisplayMode turns into HIDDEN; that clears muted
        // and pulls again. If releaseShareVideo has already cleared the view, that path returns 1.
        if (mute) {
            currentShare.muted = true;
            ret = rtcEngine.stopRemoteAuxiliaryStreamView(String.valueOf(currentShare.uid));
        } else {
            ret = setupRemoteShareVideo(currentShare.view, currentShare.uid, 1);
        }
        return ret;
    }

    // 设置辅流编码参数
    private int setShareEncoderConfig(HwVideoEncoderConfig hrtcVideoEncoderConfig) {
        // Reached from setVideoEncoderConfiguration with degradation preference 2. A frame rate of
        // -1 leaves the SDK default in place; width, height and bitrate are always copied.
        if (hrtcVideoEncoderConfig == null) {
            Logger.e(TAG, "setShareEncoderConfiguration failed, illegal param");
            return 1;
        }
        HRTCVideoAuxiliarEncParam hrtcVideoEncParam = new HRTCVideoAuxiliarEncParam();
        int frameRate = hrtcVideoEncoderConfig.frameRate;
        if (frameRate != -1) {
            hrtcVideoEncParam.setFrameRate(frameRate);
        }
        hrtcVideoEncParam.setWidth(hrtcVideoEncoderConfig.dimensions.width);
        hrtcVideoEncParam.setHeight(hrtcVideoEncoderConfig.dimensions.height);
        hrtcVideoEncParam.setBitrate(hrtcVideoEncoderConfig.bitrate);

        Logger.i(TAG, "setShareEncoderConfiguration, width: " + hrtcVideoEncoderConfig.dimensions.height +
                "height : " + hrtcVideoEncoderConfig.dimensions.width + ", frameRate : " + hrtcVideoEncoderConfig.frameRate);
        // Before the auxiliary encoder is configured, a JSON parameter string is set and smooth
        // encoding is enabled. Only the result of setAuxiliaryVideoEncoderConfig is mapped and
        // returned; the results of the two earlier calls are not checked.
        String parameters = "{\"data.encode.adapt.screen\": 1}";
        rtcEngine.setParameters(parameters);
        rtcEngine.setAuxiliaryVideoEncodeSmooth(true);
        int auxiliaryVideoEncoderConfigRet = rtcEngine.setAuxiliaryVideoEncoderConfig(hrtcVideoEncParam);
        Logger.i(TAG, "setShareEncoderConfiguration, result: " + auxiliaryVideoEncoderConfigRet);
        return ErrorCodeMapper.mapErrorCode(auxiliaryVideoEncoderConfigRet);
    }

    /**
     * Stops only entities that have both a URL and a config. Unlike startPublish it does not check
     * the started flag, so a configured stream that was never started still gets a
     * stopPublishStream call. The SDK result is only logged.
     */
    private void stopPublish(PublishStreamEntity entity) {
        String errorMsg = "";
        if (entity.publishUrl != null && entity.transcodeConfig != null) {
            if (rtcEngine != null) {
                int ret = rtcEngine.stopPublishStream(entity.streamId);
                Logger.d(TAG, STOP_PUBLISH_STREAM + ":" + entity.streamId + " ret:" + ret);
                return;
            }
            errorMsg = STOP_PUBLISH_STREAM + " fail,mRtcEngine is null.";
        } else {
            errorMsg = STOP_PUBLISH_STREAM + ":" + entity.streamId + " return";
        }
        Logger.e(TAG, errorMsg);
    }

    /**
     * Pushes a changed transcoding config to a stream that has already started. Entities that have
     * not started, or that lack a URL or config, are only logged, and the SDK result is logged
     * rather than returned.
     */
    private void updatePublish(PublishStreamEntity entity) {
        String errorMsg = "";
        if (entity.publishUrl != null && entity.transcodeConfig != null && entity.transcodingEnabled) {
            if (rtcEngine != null) {
                int ret = rtcEngine.updateTransCoding(entity.streamId, entity.transcodeConfig);
                Logger.d(TAG, UPDATE_TRANS_COODING + ":" + entity.streamId + " ret:" + ret);
                return;
            }
            errorMsg = UPDATE_TRANS_COODING + " fail,mRtcEngine is null.";
        } else {
            Logger.e(TAG, "updatePublishStream " + entity.streamId + " return");
            String reason = "";
            if (entity.publishUrl == null) {
                reason += "url is null, ";
            }
            if (entity.transcodeConfig == null) {
                reason += "transcoding is null,";
            }
            if (!entity.transcodingEnabled) {
                reason += "not started,";
            }
            errorMsg = UPDATE_TRANS_COODING + " " + entity.streamId + " return,because " + reason;
        }
        Logger.e(TAG, errorMsg);
    }

    /**
     * Returns the cached entity for the channel, creating and caching an empty one on first use.
     * The same map is handed to the event handler in initEngine, so entities created here are
     * visible to it.
     */
    private PublishStreamEntity getOrCreatePublishEntry(String channelId) {
        PublishStreamEntity publishEntity = publishStreamMap.get(channelId);
        if (publishEntity != null) {
            return publishEntity;
        }
        publishEntity = new PublishStreamEntity(channelId);
        publishStreamMap.put(channelId, publishEntity);
        return publishEntity;
    }

    /**
     * Drops the shared engine, handler and app ID so the next initEngine builds a fresh engine,
     * and clears this instance's session flags and maps. Once remoteVideoMap is null,
     * releaseRemoteVideo returns 2 until initEngine recreates the map. currentShare,
     * publishStreamMap and the local audio and video flags are not touched here.
     */
    private void resetState() {
        setCurrentAppId(null);
        setRtcEngine(null);
        setEventListener(null);
        eventListener = null;
        smallStreamParam = null;
        joined = false;
        externalVideoCapture = false;
        shareEntityMap.clear();
        remoteVideoMap.clear();
        remoteVideoMap = null;
        localViewSet = false;
    }

    /**
     * Chooses the SDK test configuration from the GRS environment. "online" leaves the engine
     * untouched, "security" selects the security config, and "gamma" or any unrecognised value
     * selects gamma. initEngine runs this before HRTCEngine.create.
     */
    private void configureEnvironment() {

        String env = GrsUtil.readGrsEnv();
        switch (env) {
            case ROOT_ENV:
                Logger.i(TAG, "SparkRtc run on ROOT ENV");
                break;
            case COMMERCE_ENV_RUN_ON:
                Logger.i(TAG, "SparkRtc run on SECURITY ENV");
                HRTCEngineImpl.getInstance().testConfig(TEST_CONFIG_STED_SECURITY);
                break;
            case GAMMA_ENV_RUN_ON:
            default:
                Logger.i(TAG, "SparkRtc run on GAMMA ENV");
                HRTCEngineImpl.getInstance().testConfig(TEST_CONFIG_STED_GAMMA);
                break;
        }
    }

    /**
     * Static setter paired with rtcEngine. initEngine stores the new ID right after create, and
     * resetState clears it.
     */
    public static void setCurrentAppId(String currentAppId) {
        SparkRtcEngine.currentAppId = currentAppId;
    }

    /**
     * Local and share mirror codes: 1 enables mirroring, 2 disables it, and anything else, 0
     * included, gives AUTO. pullShareStream always passes 2.
     */
    private HRTCEnums.HRTCVideoMirrorType toMirrorTypeFromInt(int type) {
        switch (type) {
            case 1:
                return HRTCEnums.HRTCVideoMirrorType.HRTC_VIDEO_MIRROR_TYPE_ENABLE;
            case 2:
                return HRTCEnums.HRTCVideoMirrorType.HRTC_VIDEO_MIRROR_TYPE_DISABLE;
            default:
                return HRTCEnums.HRTCVideoMirrorType.HRTC_VIDEO_MIRROR_TYPE_AUTO;
        }
    }

    // 获取远端的镜像/正常等效果
    private HRTCEnums.HRTCVideoMirrorType toRemoteMirrorType(int type) {
        // Remote views have no AUTO case: only 1 mirrors, and every other value disables
        // mirroring. For example, mirror code 0 gives AUTO for the local view but DISABLE for a
        // remote one.
        switch (type) {
            case 1:
                return HRTCEnums.HRTCVideoMirrorType.HRTC_VIDEO_MIRROR_TYPE_ENABLE;
            default:
                return HRTCEnums.HRTCVideoMirrorType.HRTC_VIDEO_MIRROR_TYPE_DISABLE;
        }
    }

    /**
     * Render-mode codes: 1 is HIDDEN, 2 is FIT and 4 is FILL. Any other value, for example 0 or 3,
     * keeps the FIT default set before the switch.
     */
    private HRTCEnums.HRTCVideoDisplayMode toDisplayMode(int mode) {
        HRTCEnums.HRTCVideoDisplayMode result = HRTCEnums.HRTCVideoDisplayMode.HRTC_VIDEO_DISPLAY_MODE_FIT;
        switch (mode) {
            case 1:
                result = HRTCEnums.HRTCVideoDisplayMode.HRTC_VIDEO_DISPLAY_MODE_HIDDEN;
                break;
            case 2:
                result = HRTCEnums.HRTCVideoDisplayMode.HRTC_VIDEO_DISPLAY_MODE_FIT;
                break;
            case 4:
                result = HRTCEnums.HRTCVideoDisplayMode.HRTC_VIDEO_DISPLAY_MODE_FILL;
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * The map entry is removed only when stopRemoteStreamView returns 0, so a failed stop leaves
     * the uid registered and a later release tries again. A uid with no entry returns 0 without
     * any SDK call.
     */
    @Override
    public int releaseRemoteVideo(int uid) {
        int ret = 0;
        // 释放指定远端用户视频,主要是停止预览，如果已停止预览，再次停止不进行处理
        if (rtcEngine == null || remoteVideoMap == null) {
            Logger.e(TAG, "releaseRemoteVideo failed, mRtcEngine is null");
            return 2;
        }
        if (remoteVideoMap.get(uid) != null) {
            ret = stopRemoteStream(String.valueOf(uid));
            if (ret == 0) {
                remoteVideoMap.remove(uid);
            }
        }

        return ErrorCodeMapper.mapErrorCode(ret);
    }

    /**
     * Applies both codes through toDisplayMode and toMirrorTypeFromInt; for example, (1, 2) asks
     * for HIDDEN without mirroring.
     */
    @Override
    public int setLocalRenderMode(int mode, int mirrorMode) {
        if (rtcEngine == null) {
            Logger.e(TAG, "setLocalRenderMode failed, mRtcEngine is null");
            return 2;
        }

        int ret = rtcEngine.updateLocalRenderMode(toDisplayMode(mode), toMirrorTypeFromInt(mirrorMode));
        Logger.i(TAG, "setLocalRenderMode, result: " + ret);
        return ErrorCodeMapper.mapErrorCode(ret);
    }

    /**
     * Remote mirror codes go through toRemoteMirrorType, so only 1 mirrors. The uid is sent to the
     * SDK as its decimal string, as in every remote call here.
     */
    @Override
    public int setRemoteRenderMode(int uid, int mode, int mirrorMode) {
        if (rtcEngine == null) {
            Logger.e(TAG, "setRemoteRenderMode failed, mRtcEngine is null");
            return 2;
        }
        int ret = rtcEngine.updateRemoteRenderMode(String.valueOf(uid), toDisplayMode(mode),
                toRemoteMirrorType(mirrorMode));
        Logger.i(TAG, "setRemoteRenderMode, result: " + ret);
        return ErrorCodeMapper.mapErrorCode(ret);
    }

    /**
     * The mode argument is not forwarded: the SDK is always asked for read-and-write access to
     * recorded audio frames.
     */
    @Override
    public int setRecordingAudioFrameParameters(int sampleRate, int channel, int mode, int samplesPerCall) {
        if (rtcEngine == null) {
            Logger.e(TAG, "setRecordingAudioFrameParameters failed, mRtcEngine is null");
            return 2;
        }
        int ret = rtcEngine.setAudioFrameRecordParameters(sampleRate, channel,
                HRTCEnums.HRTCAudioOperateMode.HRTC_AUDIO_OPERATE_READ_AND_WRITE, samplesPerCall);
        Logger.i(TAG, "setRecordingAudioFrameParameters, result: " + ret);
        return ErrorCodeMapper.mapErrorCode(ret);
    }

    /**
     * Role 1 becomes a joiner and every other value a player, the same rule join uses for the
     * initial role. The BI message carries the role and how long the SDK call took.
     */
    @Override
    public int setClientRole(int role, String token) {
        if (rtcEngine == null) {
            Logger.e(TAG, "setClientRole , mRtcEngine is null");
            return 2;
        }
        long start = System.currentTimeMillis();
        int ret = rtcEngine.changeUserRole(
                (role == 1)
                        ? HRTCUserInfo.HRTCRoleType.HRTC_ROLE_TYPE_JOINER
                        : HRTCUserInfo.HRTCRoleType.HRTC_ROLE_TYPE_PLAYER, token, SEND_TIMEOUT);
        long useTime = System.currentTimeMillis() - start;
        reportApiResult(SET_CLIENT_ROLE, ret, String.valueOf(role) + " cost:" + useTime);
        return ErrorCodeMapper.mapErrorCode(ret);
    }

    /**
     * Mutes one remote user's audio, keyed by the uid's decimal string; the timing and result go
     * to BI.
     */
    @Override
    public int muteRemoteAudioStream(int uid, boolean mute) {
        int ret;
        if (rtcEngine == null) {
            Logger.e(TAG, "muteRemoteAudioStream failed, rtc is null");
            return 2;
        }
        long start = System.currentTimeMillis();
        ret = rtcEngine.muteRemoteAudio(String.valueOf(uid), mute);
        long useTime = System.currentTimeMillis() - start;
        reportApiResult(MUTE_REMOTE_AUDIO, ret, "muted:" + mute + " uid:" +
                uid + " cost:" + useTime);
        return ErrorCodeMapper.mapErrorCode(ret);
    }

    /**
     * Share streams go through muteRemoteShare and its currentShare rules. For main video, muting
     * tells the SDK to stop pulling, so mute=true becomes pullRemoteVideo(uid, false). A uid
     * without a view from setupRemoteVideo returns 4 before any SDK call.
     */
    @Override
    public int muteRemoteVideoStream(int uid, boolean mute, boolean isShareStream) {
        int ret;
        if (rtcEngine == null) {
            Logger.e(TAG, "muteRemoteVideoStream failed, mRtcEngine is null");
            return 2;
        }
        if (isShareStream) {
            // 分享流
            ret = muteRemoteShare(uid, mute);
        } else {
            // 不是分享流就需要先鉴定一下
            if (remoteVideoMap.get(uid) == null) {
                Logger.e(TAG, "muteRemoteVideoStream failed, not in remoteVideoMap");
                return 4;
            }
            long start = System.currentTimeMillis();
            ret = rtcEngine.pullRemoteVideo(String.valueOf(uid), !mute);
            long useTime = System.currentTimeMillis() - start;
            reportApiResult(PULL_REMOTE_VIDEO, ret, "uid:" + uid + " isShare: " + isShareStream + " mute:" +
                    mute + " cost:" + useTime);
        }
        return ErrorCodeMapper.mapErrorCode(ret);
    }

    /**
     * Sends raw command bytes to one user. Command messages are enabled on the engine in
     * initEngine and again in join.
     */
    @Override
    public int sendCommandMsg(int uid, byte[] data, int length) {
        int ret;
        if (rtcEngine == null) {
            Logger.e(TAG, "sendCommandMsg failed, mRtcEngine is null");
            return 2;
        }
        ret = rtcEngine.sendCommandData(String.valueOf(uid), data, length);
        Logger.i(TAG, "sendCommandMsg, result: " + ret);
        return ErrorCodeMapper.mapErrorCode(ret);
    }

    /**
     * Screen sharing uses the context stored by initEngine and the caller's MediaProjection result
     * Intent; stopEngine ends it.
     */
    @Override
    public int startLocalDesktop(Intent mediaProjectionIntent) {
        int ret;
        if (rtcEngine == null) {
            Logger.e(TAG, "startLocalDesktop failed, mRtcEngine is null");
            return 2;
        }
        ret = rtcEngine.startScreenShare(appContext, mediaProjectionIntent);
        Logger.i(TAG, "startLocalDesktop, result: " + ret);
        return ErrorCodeMapper.mapErrorCode(ret);
    }

    /**
     * Binds a remote user's screen share to a view and pulls it if the share is already available.
     * The uid's record is marked subscribed and unmuted and given the new view and mode. If
     * another user was current, that user's auxiliary view is stopped first. Example: with user 5
     * current, a call for user 9 stops 5, makes 9 current, and pulls 9 only if its available flag
     * is already true; otherwise setShareVideoAvailable pulls it later.
     */
    @Override
    public int setupRemoteShareVideo(SurfaceView surfaceView, int uid, int renderModes) {
        int ret = 0;
        String errorMsg = "";

        if (surfaceView == null) {
            Logger.e(TAG, "setupRemoteShareVideo failed, illegal param");
            return 1;
        }
        if (rtcEngine == null) {
            Logger.e(TAG, "setupRemoteShareVideo failed, mRtcEngine is null");
            return 2;
        }

        Logger.i(TAG, "setupRemoteShareVideo, result: " + ret + "  view: " + surfaceView.hashCode() +
                " uid: " + uid);

        // 第一个人分享流的时候currentShare为空
        if (currentShare == null) {
            Logger.i(TAG, "first share user, init currentShareEntity");
            // On the very first call, this uid's own record becomes current, so the later uid
            // comparison sees no switch and nothing is stopped.
            if (shareEntityMap.containsKey(uid)) {
                currentShare = shareEntityMap.get(uid);
            } else {
                currentShare = new ShareEntity();
                currentShare.uid = uid;
                shareEntityMap.put(uid, currentShare);
            }
            if (currentShare == null) {
                errorMsg = "get currentShareEntity is null, internal error";
                Logger.e(TAG, errorMsg);
                return 13009;
            }
        }
        ShareEntity shareEntity;

        if (shareEntityMap.containsKey(uid)) {
            shareEntity = shareEntityMap.get(uid);
        } else {
            shareEntity = new ShareEntity();
            shareEntity.uid = uid;
            shareEntityMap.put(uid, shareEntity);
        }
        if (shareEntity == null) {
            errorMsg = "setupRemoteShareVideo failed, internal error";
            Logger.e(TAG, errorMsg);
            return 13009;
        }
        shareEntity.renderMode = renderModes;
        shareEntity.subscribed = true;
        shareEntity.muted = false;
        shareEntity.view = surfaceView;

        if (shareEntity.uid != currentShare.uid) {
            Logger.i(TAG, "setupRemoteShareVideo, not same share user, stop previous");
            // 停止上一个人的流
            rtcEngine.stopRemoteAuxiliaryStreamView(String.valueOf(currentShare.uid));
        }
        // 更新currentShare entity
        currentShare = shareEntity;

        // 如果判断为能够拉流那么就会去拉流  否则就不拉流
        if (currentShare.needsPullShareStream()) {
            ret = pullShareStream(currentShare);
        }

        return ErrorCodeMapper.mapErrorCode(ret);
    }

    /**
     * Starts a remote user's HD main stream in a view. Passing the view already bound to this uid
     * returns 0 and changes nothing; a different view first releases the old binding. The render
     * mode is applied after the start and its result is only logged. Only the start result decides
     * whether the uid is recorded and what is returned.
     */
    @Override
    public int setupRemoteVideo(SurfaceView surfaceView, int mode, int reMode, int uid) {
        int ret;

        if (surfaceView == null) {
            Logger.e(TAG, "setupRemoteVideo with mirrorMode failed, illegal param");
            return 1;
        }
        if (rtcEngine == null) {
            Logger.e(TAG, "setupRemoteVideo with mirrorMode failed, mRtcEngine is null");
            return 2;
        }

        if (remoteVideoMap.containsKey(uid)) {
            SurfaceView prevSv = remoteVideoMap.get(uid).getSurfaceView();
            // 如果操作一致，不做处理
            if (prevSv == surfaceView) {
                Logger.w(TAG, "setupRemoteVideo with mirrorMode failed, new configuration is the same as previous");
                return 0;
            }
        }

        // 重复调用，先释放之前的
        releaseRemoteVideo(uid);

        long start = System.currentTimeMillis();
        SurfaceRenderer surfaceRenderer = new SurfaceRenderer();
        surfaceRenderer.setRotation(uid);
        surfaceRenderer.setMirrorMode(mode);
        surfaceRenderer.setZOrderOnTop(reMode);
        surfaceRenderer.setSurfaceView(surfaceView);
        ret = rtcEngine.startRemoteStreamView(String.valueOf(uid), surfaceView,
                HRTCEnums.HRTCStreamType.HRTC_STREAM_TYPE_HD,
                true);

        long useTime = System.currentTimeMillis() - start;
        reportApiResult(START_REMOTE_STREAM_VIEW, ret,
                "view:" + surfaceView.hashCode() + " uid:" + uid
                        + " cost:" + useTime);
        int code = rtcEngine.updateRemoteRenderMode(String.valueOf(uid), toDisplayMode(mode),
                toRemoteMirrorType(reMode));
        Logger.i(TAG, "updateRemoteRenderMode(" + mode + "," + reMode + "), result: " + code);

        // Only a successful start is recorded, so muteRemoteVideoStream returns 4 for a uid whose
        // start failed.
        if (ret == 0) {
            remoteVideoMap.put(uid, surfaceRenderer);
        }

        return ErrorCodeMapper.mapErrorCode(ret);
    }

    // 开始跨房间媒体流转发
    @Override
    public int startChannelMediaRelay(MediaItem sourceInfo, List<MediaItem> remoteInfos) {
        // Adds one relay configuration per destination, all sharing one source. The loop stops at
        // the first failure and returns its mapped code; destinations added before it stay
        // relayed. An empty list returns 0 without an SDK call. The reported cost is measured from
        // before the loop, so it is cumulative: the third destination's cost includes the first
        // two.
        int ret;
        if (rtcEngine == null) {
            Logger.e(TAG, "startChannelMediaRelay , mRtcEngine is null");
            return 2;
        }
        long start = 0;
        long useTime = 0;
        start = System.currentTimeMillis();
        // 转发源
        HRTCSrcMultiRoomMediaInfo src = new HRTCSrcMultiRoomMediaInfo();
        src.setAuthorization(sourceInfo.authorization);
        src.setUserId(String.valueOf(sourceInfo.userId));
        src.setRoomId(sourceInfo.roomId);
        for (MediaItem mediaItem : remoteInfos) {
            // 转发目的
            HRTCDestMultiRoomMediaInfo dest = new HRTCDestMultiRoomMediaInfo();
            dest.setAuthorization(mediaItem.authorization);
            dest.setUserId(String.valueOf(mediaItem.userId));
            dest.setRoomId(mediaItem.roomId);
            // 配置源，目的
            HRTCMultiRoomMediaRelayConfiguration mediaRelayInfo =
                    new HRTCMultiRoomMediaRelayConfiguration(src, dest);
            ret = rtcEngine.addMultiRoomMediaRelay(mediaRelayInfo);
            useTime = System.currentTimeMillis() - start;
            reportApiResult(RELAY_START_CHANNEL_MEDIA, ret, "uid:" +
                    mediaItem.getUserId() + " cost:" + useTime);
            if (ret != 0) {
                return ErrorCodeMapper.mapErrorCode(ret);
            }
        }
        return 0;
    }

    // 入会使用
    @Override
    public int join(JoinRtcParam info) {
        // Token and channel ID must be non-empty. Video is not auto-subscribed but audio is, so
        // remote video appears only through setupRemoteVideo or muteRemoteVideoStream.
        // Big-conference mode sets scenario 1 and tells the handler to ignore remote user IDs;
        // otherwise the scenario is 0. The handler is rebound to this instance before joinRoom, so
        // callbacks from the join reach the current callbacks and map.
        if (TextUtils.isEmpty(info.getToken()) || TextUtils.isEmpty(info.getChannelId())) {
            Logger.e(TAG, "join failed, illegal param");
            return 1;
        }
        if (rtcEngine == null) {
            Logger.e(TAG, "join failed, rtcEngine is null");
            return 2;
        }
        // 开启命令消息
        rtcEngine.enableCommandMsg(true);

        HRTCJoinParam hrtcJoinParam = new HRTCJoinParam();
        hrtcJoinParam.setUserId(String.valueOf(info.getUId()));
        hrtcJoinParam.setAuthorization(info.getToken());
        eventListener.setRemoteUserIdIgnored(info.isSupportBigConference());
        StringBuilder msg = new StringBuilder();
        if (info.isSupportBigConference()) {
            hrtcJoinParam.setScenario(1); // 大会议
            msg.append("join rtc with bigConf mode");
        } else {
            hrtcJoinParam.setScenario(0); // 小会议模式
            msg.append("join rtc with smallConf mode");
        }
        Logger.i(TAG, msg.toString());
        hrtcJoinParam.setAutoSubscribeVideo(false);
        hrtcJoinParam.setAutoSubscribeAudio(true);
        hrtcJoinParam.setRole((info.getRole() == 1)
                ? HRTCJoinParam.HRTCRoleType.HRTC_ROLE_TYPE_JOINER
                : HRTCJoinParam.HRTCRoleType.HRTC_ROLE_TYPE_PLAYER);
        hrtcJoinParam.setRoomId(info.getChannelId());
        hrtcJoinParam.setUserName(String.valueOf(info.getUId()));
        hrtcJoinParam.setUserTraceId(info.getTraceId());
        if (eventListener != null) {
            eventListener.initHandler(this, errorCallback, renderCallback,
                    remoteVideoMap, videoCaptureExternal, dualStreamEnabled);
        }
        StringBuilder logS = new StringBuilder("enableLocalVideo before joinRoom ");
        // Local capture is switched on before joining only when setExternalVideoSource enabled an
        // external source. Otherwise it starts off, and enableLocalVideo turns it on later.
        int ret = externalVideoCapture ? rtcEngine.enableLocalVideo(true) :
                rtcEngine.enableLocalVideo(false);
        logS.append(" video:").append(ret);
        Logger.i(TAG, logS.toString());

        logS = new StringBuilder();
        logS.append("joinRoom");
        Logger.i(TAG, logS.toString());
        long start = System.currentTimeMillis();
        ret = rtcEngine.joinRoom(hrtcJoinParam);
        long useTime = System.currentTimeMillis() - start;
        reportApiResult(JOIN_ROOM, ret, "room:" + hrtcJoinParam.getRoomId() +
                " uid:" + hrtcJoinParam.getUserId() + " traceId:" +
                hrtcJoinParam.getUserTraceId() + " cost:" + useTime);
        // joined is set even when joinRoom fails, so the preview and double-stream rules apply
        // until leave or release clears it.
        joined = true;
        return ErrorCodeMapper.mapErrorCode(ret);
    }

    /**
     * Only the camera direction is copied; anything other than the front constant selects the rear
     * camera.
     */
    @Override
    public int setCameraCaptureConfiguration(HwVideoCaptureConfig hwVideoCaptureConfig) {
        if (rtcEngine == null) {
            Logger.e(TAG, "setCameraCaptureConfiguration failed, mRtcEngine is null");
            return 2;
        }
        if (hwVideoCaptureConfig == null) {
            Logger.e(TAG, "setCameraCaptureConfiguration failed, config is null");
            return 1;
        }

        HRTCCameraConfig config = new HRTCCameraConfig();
        config.setCameraDirection(
                (hwVideoCaptureConfig.cameraDirection == HwVideoCaptureConfig.CameraDirection.CAMERA_FRONT)
                        ? HRTCEnums.HRTCCameraDirection.HRTC_CAMERA_FRONT
                        : HRTCEnums.HRTCCameraDirection.HRTC_CAMERA_REAR);
        int ret = rtcEngine.setCameraConfig(config);

        Logger.i(TAG, "setCameraCaptureConfiguration, result: " + ret);
        return ErrorCodeMapper.mapErrorCode(ret);
    }

    /**
     * The degradation preference chooses which stream is configured. 1 stores small-stream
     * parameters for enableDoubleStreamMode without calling the SDK. 2 configures the screen-share
     * encoder through setShareEncoderConfig. Every other value configures the HD main stream and
     * then its mirror mode. The default label comes first in the switch, but Java still sends 1
     * and 2 to their own cases.
     */
    @Override
    public int setVideoEncoderConfiguration(HwVideoEncoderConfig hrtcVideoEncoderConfig) {
        int ret = 0;
        if (rtcEngine == null) {
            Logger.e(TAG, "setVideoEncoderConfiguration failed, mRtcEngine is null");
            return 4;
        }

        if (hrtcVideoEncoderConfig == null) {
            Logger.e(TAG, "setVideoEncoderConfiguration failed, mRtcEngine is null");
            return 2;
        }
        HRTCVideoEncParam hrtcVideoEncParam;
        StringBuilder logMsg = new StringBuilder();
        switch (hrtcVideoEncoderConfig.degradationPreference) {
            default:
                hrtcVideoEncParam = new HRTCVideoEncParam(HRTCEnums.HRTCStreamType.HRTC_STREAM_TYPE_HD);
                hrtcVideoEncParam.setHeight(hrtcVideoEncoderConfig.dimensions.height);
                hrtcVideoEncParam.setWidth(hrtcVideoEncoderConfig.dimensions.width);
                hrtcVideoEncParam.setBitrate(hrtcVideoEncoderConfig.bitrate);
                hrtcVideoEncParam.setMinFrameRate(hrtcVideoEncoderConfig.frameRate);
                hrtcVideoEncParam.setFrameRate(hrtcVideoEncoderConfig.frameRate);
                if (hrtcVideoEncoderConfig.minBitrate != -1) {
                    hrtcVideoEncParam.setMinBitrate(hrtcVideoEncoderConfig.minBitrate);
                }
                // For the main stream, the minimum and target frame rates are both set to the
                // config's frame rate, a min bitrate of -1 keeps the SDK default, and resolution
                // adjustment is disabled. If the encoder call fails, the mirror step is skipped
                // and that failure is returned.
                hrtcVideoEncParam.setDisableAdjustRes(true);
                logMsg.append("setVideoEncoderConfiguration, streamType: ")
                        .append(hrtcVideoEncoderConfig.degradationPreference)
                        .append(" RTCStreamType: ")
                        .append(hrtcVideoEncParam.getStreamType().name())
                        .append(" width: ")
                        .append(hrtcVideoEncParam.getWidth())
                        .append(" height: ")
                        .append(hrtcVideoEncParam.getHeight())
                        .append(" bitrate: ")
                        .append(hrtcVideoEncParam.getBitrate())
                        .append(" frameRate: ")
                        .append(hrtcVideoEncParam.getFrameRate())
                        .append(" minBitrate: ")
                        .append(hrtcVideoEncParam.getMinBitrate());
                Logger.i(TAG, logMsg.toString());
                ret = rtcEngine.setVideoEncoderConfig(hrtcVideoEncParam);
                if (ret != 0) {
                    Logger.i(TAG, "setVideoEncoderConfiguration, result: " + ret);
                    return ErrorCodeMapper.mapErrorCode(ret);
                }
                ret = rtcEngine.setVideoEncoderMirror(toSdkMirrorType(hrtcVideoEncoderConfig.getMirrorMode()));
                Logger.i(TAG, "setVideoEncoderConfiguration-setVideoEncoderMirrors, result: " + ret);
                return ErrorCodeMapper.mapErrorCode(ret);
            case 2:
                // 辅流编码配置(分辨率，码率，帧率)
                ret = setShareEncoderConfig(hrtcVideoEncoderConfig);
                return ret;
            case 1:
                hrtcVideoEncParam =
                        new HRTCVideoEncParam(HRTCEnums.HRTCStreamType.HRTC_STREAM_TYPE_SD);

                int frameRate = hrtcVideoEncoderConfig.frameRate;
                if (frameRate != -1) {
                    hrtcVideoEncParam.setFrameRate(frameRate);
                }

                int minBitrate = hrtcVideoEncoderConfig.minBitrate;
                if (minBitrate != -1) {
                    hrtcVideoEncParam.setMinBitrate(minBitrate);
                }

                hrtcVideoEncParam.setBitrate(hrtcVideoEncoderConfig.bitrate);
                hrtcVideoEncParam.setHeight(hrtcVideoEncoderConfig.dimensions.height);
                hrtcVideoEncParam.setWidth(hrtcVideoEncoderConfig.dimensions.width);
                // Nothing reaches the SDK here; the parameters take effect at the next
                // enableDoubleStreamMode call. A frame rate or min bitrate of -1 is left unset.
                smallStreamParam = hrtcVideoEncParam;
                return 0;
        }
    }

    /**
     * Starts the auxiliary view for a share, then sets its render mode with mirroring disabled; a
     * record without a view does nothing and returns the mapping of 0. The render-mode result
     * replaces the start result, so a start failure is returned only when the render step is
     * skipped.
     */
    public int pullShareStream(ShareEntity share) {
        int ret = 0; // 0 代表什么都不做
        if (share.view != null) {
            ret = rtcEngine.startRemoteAuxiliaryStreamView(String.valueOf(share.uid),
                    share.view);
            Logger.i(TAG, "pullShareStream, view: %s", share.view.hashCode());
            if (ret == 0) {
                ret = rtcEngine.updateRemoteAuxiliaryStreamRenderMode(String.valueOf(share.uid),
                        toDisplayMode(share.renderMode),
                        toMirrorTypeFromInt(2));
                Logger.i(TAG, "updateRemoteAuxiliaryStreamRenderMode  code : " + ret);
            }
        }
        Logger.i(TAG, "pullShareStream  code : " + ret);
        return ErrorCodeMapper.mapErrorCode(ret);
    }

    /**
     * The parameter string is passed to the SDK as is, and the SDK result is mapped.
     */
    @Override
    public int setRtcParameters(String parameters) {
        if (rtcEngine == null) {
            Logger.e(TAG, "setRtcParameters , mRtcEngine is null");
            return 2;
        }
        Logger.i(TAG, "setRtcParameters ");
        return ErrorCodeMapper.mapErrorCode(rtcEngine.setParameters(parameters));
    }

    /**
     * Stores the transcoding config for the channel, then either starts the stream or, once it has
     * started, pushes the new config as an update. Always returns 0; failures appear only in the
     * log.
     */
    @Override
    public int startPublishStream(String channelId, HwLiveTranscoding liveTranscoding) {
        PublishStreamEntity entity = getOrCreatePublishEntry(channelId);
        entity.setLiveTranscoding(liveTranscoding);

        if (!entity.transcodingEnabled) {
            startPublish(entity);
        } else {
            updatePublish(entity);
        }
        return 0;
    }

    // 删除一个rtmp地址
    @Override
    public int removePublishStreamUrl(String channelId, String rtmpUrl) {
        // Stops and drops the channel's whole entry. A channel never seen before gets a fresh
        // empty entry, which stopPublish only logs before it is removed. Returns 0 in every case.
        PublishStreamEntity entity = getOrCreatePublishEntry(channelId);
        stopPublish(entity);
        publishStreamMap.remove(channelId);
        Logger.d(TAG, "hw " + REMOVE_PUBLISH_STREAM_URL);
        return 0;
    }

    /**
     * Records the URL and tries to start. Publishing begins here only if startPublishStream has
     * already stored a transcoding config for this channel. Returns 0 in every case.
     */
    @Override
    public int addPublishStreamUrl(String channelId, String rtmpUrl, boolean transcodingEnabled) {
        PublishStreamEntity entity = getOrCreatePublishEntry(channelId);
        entity.setPublishUrl(rtmpUrl);
        startPublish(entity);
        return 0;
    }

    // 检查摄像头权限
    @Override
    public int enableVideo(boolean enabled) {
        // Checks only the camera permission, through the shared app context, and returns 7 when it
        // is missing; the engine itself is not called.
        if (rtcEngine == null) {
            Logger.e(TAG, "enableVideo , mRtcEngine is null");
            return 2;
        }
        if (ContextCompat.checkSelfPermission(MediaDataWrapper.getInstance().getAppContext(),
                Manifest.permission.CAMERA) != 0) {
            return 7;
        }
        return 0;
    }

    /**
     * Same as createRenderView, including the onError reports on failure.
     */
    @Override
    public SurfaceView createLocalRenderView(Context context) {
        Logger.i(TAG, "createLocalRenderView");
        return createRenderView(context);
    }

    /**
     * Leaves the room, then clears the shared engine, handler and app ID through resetState, so
     * any instance must call initEngine again before using the SDK. Unlike leave, this also resets
     * the maps and local-view flag, and it schedules no destroy.
     */
    @Override
    public void release() {
        long start = 0;
        long useTime = 0;

        if (rtcEngine == null) {
            Logger.e(TAG, "exit failed, rtcEngine is null");
            return;
        }

        Logger.i(TAG, "exit rtcEngine");
        start = System.currentTimeMillis();
        int ret = rtcEngine.leaveRoom();
        useTime = System.currentTimeMillis() - start;
        reportApiResult("leaveRoom1", ret, "cost:" + useTime);
        resetState();

    }

    /**
     * Texture frames are not accepted on this path; the call only logs. External frames reach the
     * engine through pushExternalVideoFrame.
     */
    @Override
    public void onVideoFrame(int textureId, int format, int width, int height, long timestampMs,
            float[] transformMatrix) {
        if (rtcEngine == null) {
            Logger.e(TAG, "consumeTextureFrame , mRtcEngine is null");
        }
        Logger.w(TAG, "consumeTextureFrame, unsupported");
    }

    /**
     * Context, event listener, secret and RTC app ID must all be non-null; otherwise the method
     * logs and returns without changing any state. After that the engine is created once,
     * recreated only when a different app ID arrives, and otherwise reused with the listener
     * rebound to this instance.
     */
    @Override
    public void initEngine(RtcConfig rtcConfig) throws Exception {
        if ((rtcConfig.getContext() == null) || (rtcConfig.getEventListener() == null) ||
                (rtcConfig.getSecret() == null) || (rtcConfig.getRtcAppId() == null)) {
            Logger.e(TAG, "init failed, illegal param");
            return;
        }
        String rtcAppId = rtcConfig.getRtcAppId();
        // The map may have been set to null by resetState. It is recreated before the handler
        // receives it, so the handler and this instance share the same map object.
        if (remoteVideoMap == null) {
            remoteVideoMap = new ConcurrentHashMap<>();
        }
        appContext = rtcConfig.getContext();
        errorCallback = rtcConfig.getEventListener();
        renderCallback = rtcConfig.getNetworkListener();
        videoCaptureExternal = rtcConfig.isAudioEnabled();
        dualStreamEnabled = rtcConfig.isScreenShareEnabled();

        // The class lock guards the shared engine, handler and app ID, so two instances
        // initialising at once cannot both create an engine. The instance fields above are set
        // outside the lock.
        synchronized (SparkRtcEngine.class) {
            // 应用ID变化时销毁旧引擎
            if (rtcEngine != null
                    && !TextUtils.isEmpty(currentAppId)
                    && !TextUtils.equals(currentAppId, rtcAppId)) {
                Logger.d(TAG, "HRTCEngine." + DESTROY);
                HRTCEngine.destroy();
                setRtcEngine(null);
            }

            if (rtcEngine == null) {
                // 创建rtc引擎单例
                HRTCEngineConfig hrtcEngineConfig = new HRTCEngineConfig();
                hrtcEngineConfig.setCountryCode(rtcConfig.getSecret());
                hrtcEngineConfig.setAppId(rtcConfig.getRtcAppId());
                hrtcEngineConfig.setContext(appContext);
                hrtcEngineConfig.setLogEnable(true);
                hrtcEngineConfig.setLogPath(rtcConfig.getLogFilePath() + "/rtc");
                hrtcEngineConfig.setLogLevel(HRTCEngineConfig.HRTCLogLevel.HRTC_LOG_LEVEL_DEBUG);
                hrtcEngineConfig.setLogSize(rtcConfig.getBufferSize());

                // The handler is built before create because create takes it. It also gets the
                // publish map, so it sees the live-stream entities this instance creates.
                setEventListener(new SparkRtcEngineHandler(this,
                        errorCallback, renderCallback,
                        remoteVideoMap, videoCaptureExternal, dualStreamEnabled));
                eventListener.setPublishMap(publishStreamMap);
                configureEnvironment();
                long start = System.currentTimeMillis();
                Logger.i(TAG, "SparkRtc create start:" + start);
                HRTCEngine engine = HRTCEngine.create(hrtcEngineConfig, eventListener);
                // The app ID is stored even if create returned null. In that case the BI report
                // gets -1, and the method returns before the setup below.
                setCurrentAppId(rtcAppId);
                setRtcEngine(engine);
                long end = System.currentTimeMillis();
                Logger.i(TAG, "SparkRtc create end:" + end);
                reportApiResult(CREATE,
                        (rtcEngine != null) ? 0 : -1, "cost:" + (end - start) +
                                " version:" + HRTCEngine.getVersion());

                if (rtcEngine == null) {
                    Logger.e(TAG, "init SparkRtcSdk failed, create Rtc failed");
                    return;
                }
                rtcEngine.enableCommandMsg(true);
                // 注入对视频帧和音频帧的处理
                rtcEngine.getMediaEngine().setVideoFrameObserver(eventListener);
                rtcEngine.getMediaEngine().setAudioFrameObserver(eventListener);
                if (rtcConfig.isVideoEnabled()) {
                    rtcEngine.setAuxiliaryExternalVideoFrameOutputEnable(false, true);
                }
                // 存起来rtcEngine，便于处理音视频等请求。
                eventListener.setRtcEngine(rtcEngine);

                // Video profile 1 starts the engine with local video disabled.
                if (rtcConfig.getVideoProfile() == 1) {
                    Logger.i(TAG, "init enableLocalVideo false");
                    rtcEngine.enableLocalVideo(false);
                }
            } else {
                // On the reuse path the existing handler is pointed at this instance's callbacks
                // and map and registered again as frame observer. Command messages and the
                // video-profile setting are not applied again.
                if (rtcConfig.isVideoEnabled()) {
                    rtcEngine.setAuxiliaryExternalVideoFrameOutputEnable(false, true);
                }
                if (eventListener != null) {
                    eventListener.initHandler(this, errorCallback, renderCallback,
                            remoteVideoMap, videoCaptureExternal, dualStreamEnabled);
                    rtcEngine.getMediaEngine().setVideoFrameObserver(eventListener);
                    rtcEngine.getMediaEngine().setAudioFrameObserver(eventListener);
                }
            }
        }
        Logger.i(TAG, "init SparkRtcEngine succeeded");
    }

    // 更新分享流可用状态，满足条件时拉起分享流
    public void setShareVideoAvailable(boolean available, int shareUid) {
        // Records whether a user's share stream is available. A first report only creates the
        // record, since no view can be bound yet. Later reports update the flag and pull when the
        // record is subscribed and unmuted; this pull does not check currentShare.
        Logger.i(TAG, "setShareVideoAvailable, available: %s shareUid: %s", available, shareUid);

        if (!shareEntityMap.containsKey(shareUid)) {
            Logger.i(TAG, "setShareVideoAvailable new share user");
            // 分享流第一次进来
            ShareEntity shareEntity = new ShareEntity();
            shareEntity.available = available;
            shareEntity.uid = shareUid;
            shareEntityMap.put(shareUid, shareEntity);
        } else {
            Logger.i(TAG, "setShareVideoAvailable old share user");
            // 分享流被更新的操作
            ShareEntity shareEntity;
            shareEntity = shareEntityMap.get(shareUid);
            if (shareEntity == null) {
                Logger.e(TAG, "setShareVideoAvailable failed, get entity is null");
                return;
            }
            shareEntity.available = available;
            if (shareEntity.needsPullShareStream()) {
                pullShareStream(shareEntity);
            }
        }
    }

    /**
     * Local playout volume of the mixed audio file, passed through unchanged.
     */
    @Override
    public int adjustAudioMixingPlayoutVolume(int volume) {
        int ret;
        if (rtcEngine == null) {
            Logger.e(TAG, "adjustAudioMixingPlayoutVolume failed, mRtcEngine is null");
            return 2;
        }
        long start = System.currentTimeMillis();
        ret = rtcEngine.adjustAudioFilePlayoutVolume(volume);
        long useTime = System.currentTimeMillis() - start;
        reportApiResult(ADJUST_PLAYOUT_VOLUME, ret, "volume:" + volume + " cost:" + useTime);
        return ErrorCodeMapper.mapErrorCode(ret);
    }

    /**
     * Volume of the mixed audio file in the published stream, passed through unchanged.
     */
    @Override
    public int adjustAudioMixingPublishVolume(int volume) {
        int ret;
        if (rtcEngine == null) {
            Logger.e(TAG, "adjustAudioMixingPublishVolume failed, mRtcEngine is null");
            return 2;
        }
        long start = System.currentTimeMillis();
        ret = rtcEngine.adjustAudioFilePublishVolume(volume);
        long useTime = System.currentTimeMillis() - start;
        reportApiResult(ADJUST_RECORDING_PUBLISH_VOLUME, ret, "volume:" + volume + " cost:" + useTime);
        return ErrorCodeMapper.mapErrorCode(ret);
    }

    /**
     * Sets the audio file's volume in one SDK call; unlike adjustRecordingSignalVolume, no scaling
     * is applied.
     */
    @Override
    public int adjustAudioMixingVolume(int volume) {
        int ret;
        if (rtcEngine == null) {
            Logger.e(TAG, "adjustAudioMixingVolume failed, mRtcEngine is null");
            return 2;
        }
        long start = System.currentTimeMillis();
        ret = rtcEngine.adjustAudioFileVolume(volume);
        long useTime = System.currentTimeMillis() - start;
        reportApiResult(ADJUST_AUDIO_FILE_VOLUME, ret, "volume" + volume + " cost:" + useTime);
        return ErrorCodeMapper.mapErrorCode(ret);
    }

    @Override
    public int adjustRecordingSignalVolume(int volume) {
        int ret;
        if (rtcEngine == null) {
            Logger.e(TAG, "adjustRecordingSignalVolume failed, mRtcEngine is null");
            return 2;
        }
        // 音量缩小为十分之一，1到9按1处理
        int iTempVolume;
        // Worked values: 0 stays 0, 5 becomes 1 instead of truncating to 0, 55 becomes 5 and 100
        // becomes 10. Negative input goes through the division, which truncates toward zero, so -5
        // becomes 0 and -15 becomes -1.
        if (volume == 0) {
            iTempVolume = 0;
        } else if (volume > 0 && volume < DIV_NUMBER_10) {
            iTempVolume = 1;
        } else {
            iTempVolume = volume / DIV_NUMBER_10;
        }
        long start = System.currentTimeMillis();
        ret = rtcEngine.adjustRecordingVolume(iTempVolume);
        long useTime = System.currentTimeMillis() - start;
        reportApiResult(ADJUST_RECORDING_VOLUME, ret, "volume:" + iTempVolume + " cost:" + useTime);
        return ErrorCodeMapper.mapErrorCode(ret);
    }

    // 停止所有的跨房间流转发
    @Override
    public int stopChannelMediaRelay() {
        // Stops every relay added by startChannelMediaRelay in one call.
        if (rtcEngine == null) {
            Logger.e(TAG, "stopChannelMediaRelay , mRtcEngine is null");
            return 2;
        }
        long start = System.currentTimeMillis();
        int ret = rtcEngine.stopMultiRoomMediaRelay();
        long useTime = System.currentTimeMillis() - start;
        reportApiResult(RELAY_STOP_CHANNEL_MEDIA, ret, "cost:" + useTime);
        return ret;
    }

    @Override
    public int setAudioPlaybackVolume(int volume) {
        if (rtcEngine == null) {
            Logger.e(TAG, "setAudioPlaybackVolume , mRtcEngine is null");
            return 2;
        }
        Logger.w(TAG, "setAudioPlaybackVolume, unsupported");
        return 13;
    }

    /**
     * Stream type 0 asks for the big stream; any other value, not only 1, asks for the small
     * stream.
     */
    @Override
    public int setRemoteVideoStreamType(int uid, int streamType) {

        if (rtcEngine == null) {
            Logger.e(TAG, "setRemoteVideoStreamType failed, mRtcEngine is null");
            return 2;
        }

        HRTCEnums.HRTCVideoStreamType hrtcVideoStreamType =
                (streamType == 0)
                        ? HRTCEnums.HRTCVideoStreamType.HRTC_VIDEO_STREAM_TYPE_BIG
                        : HRTCEnums.HRTCVideoStreamType.HRTC_VIDEO_STREAM_TYPE_SMALL;

        int ret = rtcEngine.setRemoteVideoStreamType(String.valueOf(uid), hrtcVideoStreamType);

        Logger.i(TAG, "setRemoteVideoStreamType, result: " + ret);
        return ErrorCodeMapper.mapErrorCode(ret);
    }

    /**
     * Binds the camera preview to a view, first unbinding any earlier local view. localViewSet is
     * set even when the SDK call fails, so the next release still calls setupLocalView(null). The
     * uid only appears in the BI message.
     */
    public int setupLocalVideo(SurfaceView surfaceView, int reMode, int uid) {
        if (surfaceView == null) {
            Logger.e(TAG, "setupLocalVideo failed, illegal param");
            return 1;
        }

        if (rtcEngine == null) {
            Logger.e(TAG, "setupLocalVideo failed, mRtcEngine is null");
            return 2;
        }

        releaseLocalVideo();

        long start = System.currentTimeMillis();
        int ret = rtcEngine.setupLocalView(surfaceView, toDisplayMode(reMode));
        long useTime = System.currentTimeMillis() - start;
        reportApiResult(SET_LOCAL_VIEW, ret, "view:" + surfaceView.hashCode() +
                " uid:" + uid + " cost:" + useTime);

        localViewSet = true;
        return ErrorCodeMapper.mapErrorCode(ret);
    }

    /**
     * Binds the local view through setupLocalVideo, then applies the render and mirror modes; the
     * render-mode result is only reported, and the bind result is returned. The first
     * releaseLocalVideo here leaves localViewSet false, so the one inside setupLocalVideo makes no
     * SDK call. A missing camera permission is logged and the binding still goes ahead.
     */
    @Override
    public int setupLocalVideoWithMirror(SurfaceView surfaceView, int reMode, int mode, int uid) {
        if (rtcEngine == null) {
            Logger.e(TAG, "setupLocalVideo with mirrorMode failed, mRtcEngine is null");
            return 2;
        }
        if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            Logger.e(TAG, "setupLocalVideo PERMISSION_DENIED");
        }
        releaseLocalVideo();
        int ret = setupLocalVideo(surfaceView, reMode, uid);
        localViewSet = true;
        Logger.i(TAG, "setupLocalVideo with mirrorMode, result: " + ret);
        long start = System.currentTimeMillis();
        int renderModeRet = rtcEngine.updateLocalRenderMode(toDisplayMode(reMode), toMirrorTypeFromInt(mode));
        long useTime = System.currentTimeMillis() - start;
        reportApiResult(UPDATE_LOCAL_RENDER_MODE, renderModeRet, "renderMode:" + reMode +
                " mirrorMode:" + mode + " cost:" + useTime);
        return ret;
    }

    /**
     * Builds SDK-authenticated encryption with the 128-bit CTR suite around the caller's secret.
     * Only the cost goes into the BI message, not the secret.
     */
    @Override
    public int setEncryptionSecret(String secret) {
        int ret;
        if (rtcEngine == null) {
            Logger.e(TAG, "setEncryptionSecret failed, mRtcEngine  is null");
            return 2;
        }

        HRTCEncryptionConfig hrtcEncryptionConfig = new HRTCEncryptionConfig();
        hrtcEncryptionConfig.setCryptionSec(secret);
        hrtcEncryptionConfig.setCryptionMode(HRTCEnums.HRTCCryptionMode.HRTC_CRYPTO_AUTHENTICATION_SDK);
        hrtcEncryptionConfig.setSuiteType(HRTCEnums.HRTCSuiteType.HRTC_ENCRYPTION_128_CTR);
        long start = System.currentTimeMillis();
        ret = rtcEngine.setEncryption(hrtcEncryptionConfig);
        long useTime = System.currentTimeMillis() - start;
        reportApiResult(SET_ENCRYPTION, ret, "cost:" + useTime);
        return ErrorCodeMapper.mapErrorCode(ret);
    }

    /**
     * Makes no SDK call and returns 0 whenever an engine exists. enableLocalAudio calls it before
     * opening or after closing the local audio stream.
     */
    @Override
    public int enableAudio(boolean enabled) {
        int ret;
        if (rtcEngine == null) {
            Logger.e(TAG, "enableAudio , mRtcEngine is null");
            return 2;
        }
        Logger.i(TAG, "enableAudio");
        ret = 0;
        return ret;
    }

    /**
     * Asks the SDK for a renderer view built on the application context. Failures are also pushed
     * to errorCallback: 2 when there is no engine and 4 when the SDK returns no view; null is
     * returned in both cases. The BI report always carries code 0, with the view's hash or 0 when
     * there is no view.
     */
    @Override
    public SurfaceView createRenderView(Context context) {
        if (rtcEngine == null) {
            Logger.e(TAG, "createRenderView failed, mRtcEngine  is null");
            errorCallback.onError(2);
            return null;
        }
        long start = System.currentTimeMillis();
        SurfaceView newRender = rtcEngine.createRenderer(context.getApplicationContext());
        long useTime = System.currentTimeMillis() - start;
        reportApiResult(CREATE_RENDERER, 0, ((newRender != null)
                ? newRender.hashCode() : 0) + " cost:" + useTime);
        int certError;
        if (newRender != null) {
            return newRender;
        } else {
            certError = 4;
            Logger.e(TAG, "createRenderView failed");
        }
        errorCallback.onError(certError);
        return null;
    }

    @Override
    public int setAudioRecordingVolume(int volume) {
        if (rtcEngine == null) {
            Logger.e(TAG, "setAudioRecodingVolume , mRtcEngine is null");
            return 2;
        }
        Logger.w(TAG, "setAudioRecodingVolume, unsupported");
        return 13;
    }

    /**
     * true makes the loudspeaker the default route and false the earpiece; setEnableSpeakerphone
     * switches the current route with the same mapping.
     */
    @Override
    public int setDefaultSpeakerphone(boolean speakerPhone) {
        int ret = 0;
        long start = 0;
        long userTime = 0;
        if (rtcEngine == null) {
            Logger.e(TAG, "setDefaultAudioRouteToSpeakerphone failed, mRtcEngine is null");
            return 2;
        }
        start = System.currentTimeMillis();
        ret = rtcEngine.setDefaultSpeakerModel(speakerPhone
                ? HRTCEnums.HRTCSpeakerModel.HRTC_SPEAKER_MODE_SPEAKER
                : HRTCEnums.HRTCSpeakerModel.HRTC_SPEAKER_MODE_EARPIECE);
        userTime = System.currentTimeMillis() - start;
        reportApiResult(SET_DEFAULT_SPEAKER_MODEL, ret, "speaker:" +
                speakerPhone + " cost:" + userTime);
        return ErrorCodeMapper.mapErrorCode(ret);
    }

    /**
     * Only stops the screen sharing started by startLocalDesktop; the engine stays in place and
     * the result is only logged.
     */
    @Override
    public void stopEngine() {
        if (rtcEngine == null) {
            Logger.e(TAG, "stopLocalDesktop failed, mRtcEngine is null");
            return;
        }
        int ret = rtcEngine.stopScreenShare();
        Logger.i(TAG, "stopLocalDesktop, result: " + ret);
    }

    @Override
    public void setCustomInfo(String sn) {
    }

    @Override
    public int createDataStream(boolean reliable, boolean ordered) {
        return 0;
    }

    // 停止接收远端分享流
    @Override
    public int releaseShareVideo(int shareUid) {
        // Keeps the share record but clears its view and marks it unsubscribed and muted, so a
        // later setShareVideoAvailable(true) does not pull it again; only a new
        // setupRemoteShareVideo does. A uid never seen returns 1 without an SDK call.
        int ret;
        if (rtcEngine == null) {
            Logger.e(TAG, "releaseShareVideo failed, mRtcEngine is null");
            return 2;
        }

        Logger.i(TAG, "releaseShareVideo uid: " + shareUid);

        ShareEntity shareEntity = shareEntityMap.get(shareUid);
        if (shareEntity != null) {
            shareEntity.view = null;
            shareEntity.subscribed = false;
            shareEntity.muted = true;
            ret = rtcEngine.stopRemoteAuxiliaryStreamView(String.valueOf(shareEntity.uid));
            Logger.i(TAG, "stopShareStream  code : " + ret);
            return ErrorCodeMapper.mapErrorCode(ret);
        }
        Logger.w(TAG, "releaseShareVideo, share entity not exist");
        return 1;
    }

    @Override
    public void setProfile(int screenProfile) {
        Logger.w(TAG, "setProfile, unsupported");
    }


    /**
     * Only the interval is forwarded to enableUserVolumeNotify; smooth and reportVad appear only
     * in the BI message.
     */
    @Override
    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        if (rtcEngine == null) {
            Logger.e(TAG, "enableAudioVolumeIndication failed, mRtcEngine is null");
            return 2;
        }
        long start = System.currentTimeMillis();
        int ret = rtcEngine.enableUserVolumeNotify(interval);
        long useTime = System.currentTimeMillis() - start;
        reportApiResult("enableAudioVolumeIndication", ret, "interval:" + interval +
                " smooth:" + smooth + " report_vad:" + reportVad + " cost:" + useTime);
        return ErrorCodeMapper.mapErrorCode(ret);
    }

    /**
     * Turns the sender-side small stream on or off. Once joined, disabling returns 30008 before
     * any other check, even without an engine. It uses the parameters saved by
     * setVideoEncoderConfiguration with preference 1, or else a built-in low-definition set that
     * is then kept for later calls.
     */
    @Override
    public int enableDoubleStreamMode(boolean enabled) {
        int ret;
        // 如果已经入会之后不允许关闭这个流
        if (joined && !enabled) {
            Logger.d(TAG, "enableDoubleStreamMode joined:" + joined + " " + "enabled:" + enabled);
            return 30008;
        }
        if (rtcEngine == null) {
            Logger.e(TAG, "stopPreview failed, mRtcEngine is null");
            return 2;
        }

        if (smallStreamParam == null) {
            smallStreamParam = new HRTCVideoEncParam(HRTCEnums.HRTCStreamType.HRTC_STREAM_TYPE_LD, 320, 180, 20,
                    19, 195, 195, true);
        }

        long start = System.currentTimeMillis();
        ret = rtcEngine.enableSmallVideoStream(enabled, smallStreamParam);
        long useTime = System.currentTimeMillis() - start;
        reportApiResult(ENABLE_SMALL_VIDEO_STREAM, ret, "enabled=" + enabled + " cost:" + useTime);
        return ErrorCodeMapper.mapErrorCode(ret);
    }

    /**
     * Enabling runs enableAudio before opening the local audio stream; disabling closes the stream
     * first and stops if that fails. After enabling, the flag read by muteLocalAudioStream is
     * updated whatever the stream call returned. After a failed disable it is not updated.
     */
    @Override
    public int enableLocalAudio(boolean enabled) {
        int ret;
        long start = 0;
        long useTime = 0;
        if (rtcEngine == null) {
            Logger.e(TAG, "enableLocalAudio , mRtcEngine is null");
            return 2;
        }
        if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            return 7;
        }
        if (enabled) {
            ret = enableAudio(true);
            if (ret != 0) {
                Logger.e(TAG, "enableLocalAudio failed, result: " + ret);
                return ret;
            }
            start = System.currentTimeMillis();
            ret = rtcEngine.enableLocalAudioStream(true);
            useTime = System.currentTimeMillis() - start;
            reportApiResult(ENABLE_LOCAL_AUDIO_STREAM, ret, "enable=true cost:" + useTime);
        } else {
            start = System.currentTimeMillis();
            ret = rtcEngine.enableLocalAudioStream(false);
            useTime = System.currentTimeMillis() - start;
            reportApiResult(ENABLE_LOCAL_AUDIO_STREAM, ret, "enable=false cost:" + useTime);
            if (ret != 0) {
                Logger.e(TAG, "enableLocalAudio failed, result: " + ret);
                return ret;
            }
            ret = enableAudio(false);
        }
        localAudioEnabled = enabled;
        return ErrorCodeMapper.mapErrorCode(ret);
    }

    /**
     * Enabling starts capture and then publishes it; disabling stops publishing and then stops
     * capture. The second step runs only if the first returned 0, and the returned code comes from
     * the last step that ran. localVideoEnabled takes the requested value even on failure.
     */
    @Override
    public int enableLocalVideo(boolean enabled) {
        Logger.i(TAG, "enableLocalVideo");
        int ret;
        if (rtcEngine == null) {
            Logger.e(TAG, "enableVideo , mRtcEngine is null");
            return 2;
        }
        if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            Logger.e(TAG, "enableLocalVideo PERMISSION_DENIED  enable " + enabled);
            return 7;
        }
        long start = System.currentTimeMillis();
        long useTime = 0;
        if (enabled) {
            ret = rtcEngine.enableLocalVideo(true);
            useTime = System.currentTimeMillis() - start;
            reportApiResult(enable_local_video, ret, "enable=true cost:" + useTime);
            if (ret == 0) {
                start = System.currentTimeMillis();
                ret = rtcEngine.pushLocalVideo(true);
                useTime = System.currentTimeMillis() - start;
                reportApiResult(push_local_video, ret, "enable=true cost:" + useTime);
            }
        } else {
            ret = rtcEngine.pushLocalVideo(false);
            useTime = System.currentTimeMillis() - start;
            reportApiResult(push_local_video, ret, "enable=false cost:" +
                    useTime);
            if (ret == 0) {
                start = System.currentTimeMillis();
                ret = rtcEngine.enableLocalVideo(false);
                useTime = System.currentTimeMillis() - start;
                reportApiResult(enable_local_video, ret, "enable=false cost:" + useTime);
            }
        }
        localVideoEnabled = enabled;
        Logger.i(TAG, "enableVideo, result: " + ret);
        return ErrorCodeMapper.mapErrorCode(ret);
    }

    /**
     * Stops one remote main-stream view and returns the raw SDK code, or 0 without an engine, so
     * releaseRemoteVideo can decide whether to drop the map entry before mapping the code.
     */
    public int stopRemoteStream(String streamId) {
        int ret = 0; // 0 代表什么都不做
        long start = 0;
        long useTime = 0;
        if (rtcEngine != null) {
            start = System.currentTimeMillis();
            ret = rtcEngine.stopRemoteStreamView(streamId);
            useTime = System.currentTimeMillis() - start;
            reportApiResult(STOP_REMOTE_STREAM_VIEW, ret, "uid:" + streamId + " cost:" + useTime);
        }
        return ret;
    }

    @Override
    public int getAudioMixingCurrentPosition() {
        if (rtcEngine == null) {
            Logger.e(TAG, "getAudioMixingCurrentPosition failed, mRtcEngine is null");
            return 2;
        }
        return ErrorCodeMapper.mapErrorCode(rtcEngine.getAudioFilePosition());
    }

    @Override
    public int getAudioMixingDuration() {
        if (rtcEngine == null) {
            Logger.e(TAG, "getAudioMixingDuration failed, mRtcEngine is null");
            return 2;
        }
        return ErrorCodeMapper.mapErrorCode(rtcEngine.getAudioFileDuration());
    }

    /**
     * The SDK answers with an int, and only 1 means the speakerphone is on. The BI report records
     * code 0 together with the raw value.
     */
    @Override
    public boolean isSpeakerphoneEnabled() {
        boolean ret = false;
        long start = 0;
        long useTime = 0;
        int enabled = 0;
        if (rtcEngine == null) {
            Logger.e(TAG, "isSpeakerphoneEnabled failed");
            return false;
        }
        start = System.currentTimeMillis();
        enabled = rtcEngine.isSpeakerphoneEnabled();
        useTime = System.currentTimeMillis() - start;
        reportApiResult(IS_SPEAKER_PHONE_ENABLE, 0,
                "enabled:" + enabled + " cost:" + useTime);
        return (enabled == 1) ? true : ret;
    }

    /**
     * Leaves the room. When keep is true and either join was never called or the handler no longer
     * reports being in the room, HRTCEngine.destroy is queued through AsyncExec.executeNetwork.
     * joined and externalVideoCapture are reset, and the leaveRoom code is returned unmapped.
     */
    @Override
    public int leave(boolean keep) {
        int ret = 0;
        long start = 0;
        long useTime = 0;
        if (rtcEngine == null) {
            Logger.e(TAG, "leave failed, rtcEngine is null");
            return 2;
        }
        start = System.currentTimeMillis();
        ret = rtcEngine.leaveRoom();
        useTime = System.currentTimeMillis() - start;
        reportApiResult("leaveRoom2", ret, "cost:" + useTime);

        boolean needDestroy = keep;
        // 未入会或已不在房间时异步销毁引擎
        if (needDestroy && (!joined || !eventListener.isInRoom())) {
            AsyncExec.executeNetwork(HRTCEngine::destroy);
            Logger.i(TAG, "leave, HRTCEngine::destroy" + "  mJoined : " + joined);
        }

        joined = false;
        externalVideoCapture = false;
        return ret;
    }

    /**
     * Applies to every remote user's audio at once; per-user state from muteRemoteAudioStream is
     * not tracked here.
     */
    @Override
    public int muteAllRemoteAudioStreams(boolean mute) {
        int ret;
        long start = 0;
        long useTime = 0;
        if (rtcEngine == null) {
            Logger.e(TAG, "muteAllRemoteAudioStreams , mRtcEngine is null");
            return 2;
        }
        start = System.currentTimeMillis();
        ret = rtcEngine.muteAllRemoteAudio(mute);
        useTime = System.currentTimeMillis() - start;
        reportApiResult(MUTE_ALL_REMOTE_AUDIO, ret, "muted:" + mute + " cost:" + useTime);
        return ErrorCodeMapper.mapErrorCode(ret);
    }

    /**
     * Inverts the flag for pullAllRemoteVideo, so mute=true stops pulling all remote main video.
     * remoteVideoMap entries stay in place.
     */
    @Override
    public int muteAllRemoteVideoStreams(boolean mute) {
        int ret;
        long start = 0;
        long useTime = 0;
        if (rtcEngine == null) {
            Logger.e(TAG, "muteAllRemoteVideoStreams , mRtcEngine is null");
            return 2;
        }
        start = System.currentTimeMillis();
        ret = rtcEngine.pullAllRemoteVideo(!mute);
        useTime = System.currentTimeMillis() - start;
        reportApiResult(pull_all_remote_video, ret, "mute:" + mute + " cost:" + useTime);
        return ErrorCodeMapper.mapErrorCode(ret);
    }

    /**
     * Returns 15 when the last enableLocalAudio call disabled local audio; otherwise it mutes or
     * unmutes the local audio.
     */
    @Override
    public int muteLocalAudioStream(boolean mute) {
        int ret;
        long start = 0;
        long useTime = 0;
        if (rtcEngine == null) {
            Logger.e(TAG, "muteLocalAudioStream failed, rtc is null");
            return 2;
        }
        if (!localAudioEnabled) {
            Logger.e(TAG, "muteLocalAudioStream failed, should enableLocalAudio first");
            return 15;
        }
        start = System.currentTimeMillis();
        ret = rtcEngine.muteLocalAudio(mute);
        useTime = System.currentTimeMillis() - start;
        reportApiResult(MUTE_LOCAL_AUDIO, ret, "muted:" + mute + " cost:" + useTime);
        return ErrorCodeMapper.mapErrorCode(ret);
    }

    /**
     * Muting stops the push of local video, the same call enableLocalVideo uses; returns 15 when
     * local video was last disabled.
     */
    @Override
    public int muteLocalVideoStream(boolean mute) {
        int ret;
        long start = 0;
        long useTime = 0;
        if (rtcEngine == null) {
            Logger.e(TAG, "muteLocalVideoStream failed, mRtcEngine is null");
            return 2;
        }
        if (!localVideoEnabled) {
            Logger.e(TAG, "muteLocalVideoStream failed, should enableLocalVideo first");
            return 15;
        }
        start = System.currentTimeMillis();
        ret = rtcEngine.pushLocalVideo(!mute);
        useTime = System.currentTimeMillis() - start;
        reportApiResult(push_local_video, ret, "muted:" + mute + " cost:" + useTime);
        return ErrorCodeMapper.mapErrorCode(ret);
    }

    /**
     * Pauses the file started by startAudioMixing; resumeAudioMixing continues it.
     */
    @Override
    public int pauseAudioMixing() {
        int ret;
        long start = 0;
        long useTime = 0;
        if (rtcEngine == null) {
            Logger.e(TAG, "pauseAudioMixing failed, mRtcEngine is null");
            return 2;
        }
        start = System.currentTimeMillis();
        ret = rtcEngine.pauseAudioFile();
        useTime = System.currentTimeMillis() - start;
        reportApiResult(PAUSE_AUDIO_MIX, ret, "cost:" + useTime);
        return ErrorCodeMapper.mapErrorCode(ret);
    }

    // 播放音效:
    @Override
    public int playEffect(int soundId, String path, int loopCount, double pitch,
                          double pan, double gain, boolean output) {
        // Plays an asset through SoundPoolUtil rather than the RTC engine, so no engine is needed;
        // only path and loopCount are passed on. A positive sound ID counts as success (0), and
        // anything else gives -1.
        int soundOutID = SoundPoolUtil.getInstance().playAssets(appContext, path,
                loopCount);
        return (soundOutID > 0) ? 0 : -1;
    }

    /**
     * Loads an asset into SoundPoolUtil with the same positive-ID rule as playEffect.
     */
    @Override
    public int preloadEffect(int soundId, String filePath) {
        int soundOutID = SoundPoolUtil.getInstance().loadAssets(appContext, filePath);
        return (soundOutID > 0) ? 0 : -1;
    }

    // 推送二进制语音数据
    @Override
    public int pushExternalAudioFrame(byte[] iBytes, long timeStamp) {
        // Only the bytes reach the SDK; setExternalAudioSource sets the rate and channels for
        // external capture.
        if (rtcEngine == null) {
            Logger.e(TAG, "setExternalAudioSource failed, mRtcEngine is null");
            return 2;
        }
        return ErrorCodeMapper.mapErrorCode(rtcEngine.pushExternalAudioFrame(iBytes));
    }

    /**
     * Converts the frame with toHrtcVideoFrame, so its format code must be 1, 4 or 10, and returns
     * true only when the SDK returns 0. setExternalVideoSource chooses between the texture and
     * YUV420P formats.
     */
    @Override
    public boolean pushExternalVideoFrame(VideoFrame frame) {
        if (rtcEngine == null) {
            Logger.e(TAG, "pushExternalVideoFrame failed, mRtcEngine is null");
            return false;
        }

        HRTCVideoFrame videoFrame = toHrtcVideoFrame(frame);
        int hrtcVideoFrame = rtcEngine.pushExternalVideoFrame(videoFrame);
        return hrtcVideoFrame == 0;
    }

    // 解除本地视频视图的绑定
    @Override
    public int releaseLocalVideo() {
        // Unbinds the local view only if setupLocalVideo has set one. The flag is cleared even
        // when the SDK call fails, so a repeat call does nothing.
        int ret = 0; // 0代表什么都不做
        long start = 0;
        long useTime = 0;
        if (rtcEngine == null) {
            Logger.e(TAG, "releaseLocalVideo failed, mRtcEngine is null");
            return 2;
        }
        if (localViewSet) {
            start = System.currentTimeMillis();
            ret = rtcEngine.setupLocalView(null);
            useTime = System.currentTimeMillis() - start;
            reportApiResult(setupLocalView, ret, null + " cost:" + useTime);
            localViewSet = false;
        }
        return ErrorCodeMapper.mapErrorCode(ret);
    }

    /**
     * Hands a new token to the SDK with the shared SEND_TIMEOUT; only the cost goes into the BI
     * message.
     */
    @Override
    public int renewToken(String token) {
        int ret;
        long start = 0;
        long useTime = 0;
        if (rtcEngine == null) {
            Logger.e(TAG, "renewToken failed, rtcEngine is null");
            return 2;
        }
        start = System.currentTimeMillis();
        ret = rtcEngine.renewAuthorization(token, SEND_TIMEOUT);
        useTime = System.currentTimeMillis() - start;
        reportApiResult(SET_TOKEN, ret, "cost:" + useTime);
        return ErrorCodeMapper.mapErrorCode(ret);
    }

    @Override
    public int resumeAudioMixing() {
        int ret;
        long start = 0;
        long useTime = 0;
        if (rtcEngine == null) {
            Logger.e(TAG, "resumeAudioMixing failed, mRtcEngine is null");
            return 2;
        }
        start = System.currentTimeMillis();
        ret = rtcEngine.resumeAudioFile();
        useTime = System.currentTimeMillis() - start;
        reportApiResult(RESUME_AUDIO_MIX, ret, "cost:" + useTime);
        return ErrorCodeMapper.mapErrorCode(ret);
    }

    // 发送sei数据
    @Override
    public int sendAudioSEIMsg(String msg, int repeat) {
        // Sends a text message as audio SEI data; sendStreamMessage reuses this path.
        int ret;
        if (rtcEngine == null) {
            Logger.e(TAG, "sendAudioSEIMsg failed, mRtcEngine is null");
            return 2;
        }
        ret = rtcEngine.sendAudioSeiMsg(msg, repeat);
        return ErrorCodeMapper.mapErrorCode(ret);
    }

    /**
     * Sends through sendAudioSEIMsg with repeat SEND_DATA_TYPE_WITH_SEI (1) and returns its mapped
     * code.
     */
    @Override
    public int sendStreamMessage(int streamId, String msg) {
        int ret;
        ret = sendAudioSEIMsg(msg, SEND_DATA_TYPE_WITH_SEI);
        return ret;
    }

    @Override
    public int setAudioMixingPosition(int pos) {
        int ret;
        if (rtcEngine == null) {
            Logger.e(TAG, "setAudioMixingPosition failed, mRtcEngine is null");
            return 2;
        }
        ret = rtcEngine.setAudioFilePosition(pos);
        Logger.i(TAG, "setAudioMixingPosition, result: " + ret);
        return ErrorCodeMapper.mapErrorCode(ret);
    }

    /**
     * Profile 3 selects the music scene and every other value the default scene; the quality level
     * is always the default.
     */
    @Override
    public int setAudioProfile(int rate, int audioProfile) {
        if (rtcEngine == null) {
            Logger.e(TAG, "setAudioProfile , mRtcEngine is null");
            return 2;
        }
        int ret = 0;
        long start = 0;
        long useTime = 0;

        // 设置播放类型
        HRTCEnums.HRTCAudioQualityLevel audioQuality = HRTCEnums.HRTCAudioQualityLevel.HRTC_AUDIO_QUALITY_LEVEL_DEFAULT;
        HRTCEnums.HRTCAudioSceneType value = HRTCEnums.HRTCAudioSceneType.HRTC_AUDIO_SCENE_DEFAULT;
        switch (audioProfile) {
            case 3:
                value = HRTCEnums.HRTCAudioSceneType.HRTC_AUDIO_SCENE_MUSIC;
                break;
            default:
                value = HRTCEnums.HRTCAudioSceneType.HRTC_AUDIO_SCENE_DEFAULT;
                break;
        }
        start = System.currentTimeMillis();
        ret = rtcEngine.setAudioConfig(audioQuality, value);
        useTime = System.currentTimeMillis() - start;
        reportApiResult(SET_AUDIO_CONFIG, ret, "audioQuality:" + audioQuality +
                " value:" + value + " cost:" + useTime);
        return ErrorCodeMapper.mapErrorCode(ret);
    }

    @Override
    public int setBackgroundBlur(boolean enable, int blurDegree) {
        int ret;
        if (rtcEngine == null) {
            Logger.e(TAG, "setBackgroundBlur , mRtcEngine is null");
            return 2;
        }
        ret = rtcEngine.setBackgroundBlur(enable, blurDegree);
        Logger.i(TAG, "setBackgroundBlur, result: " + ret);
        return ErrorCodeMapper.mapErrorCode(ret);
    }

    @Override
    public int setBackgroundReplace(boolean enable, String url) {
        int ret;
        if (rtcEngine == null) {
            Logger.e(TAG, "setBackgroundReplace , mRtcEngine is null");
            return 2;
        }
        ret = rtcEngine.setBackgroundReplace(enable, url);
        Logger.i(TAG, "setBackgroundReplace, result: " + ret);
        return ErrorCodeMapper.mapErrorCode(ret);
    }

    /**
     * A null config returns 1 before the engine check. The config's smoothness and threshold
     * become the buffing level and complexion alpha.
     */
    @Override
    public int setBeautyEffectOptions(boolean enable, AudioEnhancementConfig options) {
        int ret;
        if (options == null) {
            Logger.e(TAG, "setBeautyEffectOptions failed, illegal param");
            return 1;
        }
        if (rtcEngine == null) {
            Logger.e(TAG, "setBeautyEffectOptions , mRtcEngine is null");
            return 2;
        }
        HRTCBeautyOptions hrtcBeautyOptions = new HRTCBeautyOptions();
        hrtcBeautyOptions.buffingLevel = options.smoothness;
        hrtcBeautyOptions.complexionAlpha = options.threshold;
        ret = rtcEngine.setBeautyRetouchOption(enable, hrtcBeautyOptions);
        Logger.i(TAG, "setBeautyEffectOptions, result: " + ret);
        return ErrorCodeMapper.mapErrorCode(ret);
    }

    @Override
    public int setDefaultMuteAllRemoteAudioStreams(boolean mute) {
        if (rtcEngine == null) {
            Logger.e(TAG, "setDefaultMuteAllRemoteAudioStreams failed, mRtcEngine  is null");
            return 2;
        }
        Logger.w(TAG, "setDefaultMuteAllRemoteAudioStreams, unsupported");
        return 13;
    }

    @Override
    public int setDefaultMuteAllRemoteVideoStreams(boolean mute) {
        if (rtcEngine == null) {
            Logger.e(TAG, "setDefaultMuteAllRemoteVideoStreams , mRtcEngine is null");
            return 2;
        }
        Logger.w(TAG, "setDefaultMuteAllRemoteVideoStreams, unsupported");
        return 13;
    }

    /**
     * Switches the current route: true to the loudspeaker, false to the earpiece.
     */
    @Override
    public int setEnableSpeakerphone(boolean enabled) {
        int ret = 0;
        long start = 0;
        long userTime = 0;
        if (rtcEngine == null) {
            Logger.e(TAG, "setEnableSpeakerphone failed, mRtcEngine is null");
            return 2;
        }
        start = System.currentTimeMillis();
        ret = rtcEngine.setSpeakerModel(enabled
                ? HRTCEnums.HRTCSpeakerModel.HRTC_SPEAKER_MODE_SPEAKER
                : HRTCEnums.HRTCSpeakerModel.HRTC_SPEAKER_MODE_EARPIECE);
        userTime = System.currentTimeMillis() - start;
        reportApiResult(SET_SPEAKER_MODEL, ret, "enabled:" + enabled + " cost:" + userTime);
        return ErrorCodeMapper.mapErrorCode(ret);
    }

    /**
     * Passes enable, rate and channels straight to setExternalAudioCapture; pushExternalAudioFrame
     * then feeds the data.
     */
    @Override
    public int setExternalAudioSource(boolean enable, int sampleRate,
                                      int channels) {
        if (rtcEngine == null) {
            Logger.e(TAG, "setExternalAudioSource failed, mRtcEngine is null");
            return 2;
        }
        return ErrorCodeMapper.mapErrorCode(rtcEngine.setExternalAudioCapture(enable, sampleRate, channels));
    }

    /**
     * Records the choice for join and switches the SDK to external capture. useTexture selects the
     * 2D texture format, and otherwise YUV420P is used. The SDK code is only reported, since the
     * method returns nothing.
     */
    @Override
    public void setExternalVideoSource(boolean enable, boolean useTexture) {
        long start = 0;
        long useTime = 0;
        if (rtcEngine == null) {
            Logger.e(TAG, "setExternalVideoSource failed, mRtcEngine is null");
            return;
        }
        externalVideoCapture = enable;
        HRTCEnums.HRTCVideoFrameFormat pixelFormat =
                (useTexture)
                        ? HRTCEnums.HRTCVideoFrameFormat.HRTC_VIDEO_IMAGE_FORMAT_2D
                        : HRTCEnums.HRTCVideoFrameFormat.HRTC_VIDEO_FRAME_FORMAT_YUV420P; // 这是原始帧格式
        start = System.currentTimeMillis();
        int code = rtcEngine.setExternalVideoCapture(enable, pixelFormat);
        useTime = System.currentTimeMillis() - start;
        reportApiResult(SET_EXTERNAL_VIDEO_CAPTURE, code, "enable:" + enable +
                " useTexture:" + useTexture + " " + "cost:" + useTime);
        return;
    }

    /**
     * Orientation codes: 0 portrait, 1 landscape, 2 sensor landscape, 4 fixed portrait; any other
     * value, 3 included, follows the sensor. Returns 0 after the SDK call whatever that call
     * returns.
     */
    @Override
    public int setVideoCaptureOrientation(int orientation) {
        if (rtcEngine == null) {
            Logger.e(TAG, "setVideoCaptureOrientation failed, mRtcEngine is null");
            return 2;
        }

        HRTCEnums.HRTCOrientationMode hrtcOrientationMode;
        switch (orientation) {
            case 0:
                hrtcOrientationMode = HRTCEnums.HRTCOrientationMode.HRTC_ORIENTATION_MODE_PORTRAIT;
                break;
            case 1:
                hrtcOrientationMode = HRTCEnums.HRTCOrientationMode.HRTC_ORIENTATION_MODE_LANDSCAPE;
                break;
            case 2:
                hrtcOrientationMode = HRTCEnums.HRTCOrientationMode.HRTC_ORIENTATION_MODE_SENSOR_LANDSCAPE;
                break;
            case 4:
                hrtcOrientationMode = HRTCEnums.HRTCOrientationMode.HRTC_ORIENTATION_MODE_PORTRAIT_FIXED;
                break;
            default:
                hrtcOrientationMode = HRTCEnums.HRTCOrientationMode.HRTC_ORIENTATION_MODE_SENSOR;
        }
        rtcEngine.setLayoutDirect(hrtcOrientationMode);
        return 0;
    }

    /**
     * Switches local capture on first and marks local video enabled, so muteLocalVideoStream
     * passes its check, then sets the padding image. The SDK code of the second call is returned
     * unmapped.
     */
    @Override
    public int setVideoPaddingImage(String url, int flush) {
        int result;
        if (rtcEngine == null) {
            Logger.e(TAG, "setVideoPaddingImage failed, mRtcEngine is null");
            return 2;
        }

        result = rtcEngine.enableLocalVideo(true);
        Logger.i(TAG, "setVideoPaddingImage, first code: " + result);
        localVideoEnabled = true;
        result = rtcEngine.setVideoPaddingImage(url, flush);
        Logger.i(TAG, "setVideoPaddingImage, result: " + result);
        return result;
    }

    @Override
    public int setVideoProfile(int profile, boolean swap) {
        if (rtcEngine == null) {
            Logger.e(TAG, "setVideoProfile , mRtcEngine is null");
            return 2;
        }
        Logger.w(TAG, "setVideoProfile, unsupported");
        return 13;
    }

    @Override
    public int setVideoSource() {
        if (rtcEngine == null) {
            Logger.e(TAG, "setVideoSource failed, mRtcEngine  is null");
            return 2;
        }
        Logger.w(TAG, "setVideoSource, unsupported");
        return 13;
    }

    /**
     * replace becomes 1 or 0 and cycle is passed as is to startAudioFile, whose second argument is
     * fixed at 1.
     */
    @Override
    public int startAudioMixing(String filePath, boolean loop, boolean replace, int cycle) {
        int ret;
        long start = 0;
        long useTime = 0;
        if (rtcEngine == null) {
            Logger.e(TAG, "startAudioMixing failed, mRtcEngine is null");
            return 2;
        }
        start = System.currentTimeMillis();
        ret = rtcEngine.startAudioFile(filePath, 1, cycle, replace ? 1 : 0);
        useTime = System.currentTimeMillis() - start;
        reportApiResult(START_AUDIO_FILE, ret, "cost:" + useTime);
        return ErrorCodeMapper.mapErrorCode(ret);
    }

    /**
     * Starts the camera preview and binds the given view only before joining; in a room the view
     * is left alone. A preview failure returns before any view change.
     */
    @Override
    public int startPreview(SurfaceView surfaceView) {
        int ret;
        if (rtcEngine == null) {
            Logger.e(TAG, "startPreview failed, mRtcEngine is null");
            return 2;
        }
        ret = rtcEngine.startLocalPreview();
        Logger.i(TAG, "startLocalPreview, result: " + ret);
        if (ret != 0) {
            return ErrorCodeMapper.mapErrorCode(ret);
        }
        // 入房后不再设置本地视图
        if (joined) {
            Logger.i(TAG, "startPreview in room, result: " + ret);
        } else {
            ret = rtcEngine.setupLocalView(surfaceView);
            Logger.i(TAG, "startPreview outside room, result: " + ret);
        }
        return ErrorCodeMapper.mapErrorCode(ret);
    }

    /**
     * Stops the file started by startAudioMixing.
     */
    @Override
    public int stopAudioMixing() {
        int ret;
        long start = 0;
        long useTime = 0;
        if (rtcEngine == null) {
            Logger.e(TAG, "stopAudioMixing failed, mRtcEngine is null");
            return 2;
        }
        start = System.currentTimeMillis();
        ret = rtcEngine.stopAudioFile();
        useTime = System.currentTimeMillis() - start;
        reportApiResult(STOP_AUDIO_FILE, ret, "cost:" + useTime);
        return ErrorCodeMapper.mapErrorCode(ret);
    }

    /**
     * While joined nothing is stopped and 0 is returned; only outside a room does the SDK stop the
     * local preview.
     */
    @Override
    public int stopPreview() {
        int ret;
        if (rtcEngine == null) {
            Logger.e(TAG, "stopPreview failed, mRtcEngine is null");
            return 2;
        }
        // 入房时，停止预览不做处理
        if (joined) {
            ret = 0;
            Logger.i(TAG, "stopPreview when you joined");
        } else {
            ret = rtcEngine.stopLocalPreview();
        }
        Logger.i(TAG, "stopPreview, result: " + ret);
        return ErrorCodeMapper.mapErrorCode(ret);
    }

    /**
     * Switches to the other camera; setCameraCaptureConfiguration sets a specific direction
     * instead.
     */
    @Override
    public int switchCamera() {
        int ret;
        long start = 0;
        long useTime = 0;
        if (rtcEngine == null) {
            Logger.e(TAG, "switchCamera failed, rtc is null");
            return 2;
        }
        start = System.currentTimeMillis();
        ret = rtcEngine.switchCamera();
        useTime = System.currentTimeMillis() - start;
        reportApiResult(SWITCH_CAMERA, ret, "cost:" + useTime);
        return ErrorCodeMapper.mapErrorCode(ret);
    }

    @Override
    public int unloadEffect(int soundId) {
        Logger.w(TAG, "unSupport unload");
        return 0;
    }
}
