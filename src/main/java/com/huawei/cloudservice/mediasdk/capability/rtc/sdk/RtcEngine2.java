package com.huawei.cloudservice.mediasdk.capability.rtc.sdk;

import android.content.Context;
import android.content.Intent;
import android.view.SurfaceView;

import com.huawei.cloudservice.mediasdk.capability.bean.JoinRtcParam;
import com.huawei.cloudservice.mediasdk.capability.bean.MediaItem2;
import com.huawei.cloudservice.mediasdk.capability.bean.VideoFrame;
import com.huawei.cloudservice.mediasdk.capability.channel.RtcConfig;
import com.huawei.cloudservice.mediasdk.capability.entry.AudioEnhancementConfig;
import com.huawei.cloudservice.mediasdk.capability.entry.HwLiveTranscoding;
import com.huawei.cloudservice.mediasdk.capability.entry.HwVideoCaptureConfig;
import com.huawei.cloudservice.mediasdk.capability.entry.HwVideoEncoderConfig;

import java.util.List;

/**
 * RTC引擎接口
 */
public interface RtcEngine2 {
    /**
     * RtcSdkFactory returns AgoraRtcEngineWrapper or SparkRtcEngine as this interface. initEngine
     * has already been called on both before they are handed out.
     */
    int setClientRole(int role);

    int setBitrateRange(int min, int max);

    int setVideoEncodeParams(int width, int height, int frameRate);

    int setVideoRenderRegion(int uid, int x, int y, int width);

    int setAudioMixingFile(int position, String filePath);

    int enableRemoteStream(int uid, boolean enabled);

    int remoteSubscribe(int mediaType, boolean subOrUnSub, boolean openCC);

    int sendStreamData(int uid, byte[] data, int length);

    int startScreenCapture(Intent data);

    int setLocalView(SurfaceView surfaceView, int mirrorMode, int renderMode);

    int setRemoteView(SurfaceView surfaceView, int userId, int mirrorMode, int renderMode);

    /**
     * join room
     *
     * @param item              user info
     * @param items             other users
     * @return result           0:success; negative number:failure
     */
    int joinRoom(MediaItem2 item, List<MediaItem2> items);

    /**
     * 设置用户信息
     *
     * @param joinRtcParam      用户信息
     * @return result           0:success; negative number:failure
     */
    int setUserInfo(JoinRtcParam joinRtcParam);

    int setVideoCaptureConfig(HwVideoCaptureConfig rtcVCConfig);

    int setVideoEncoderConfig(HwVideoEncoderConfig rtcVEConfig);

    int setLogPath(String logPath);

    int setLiveTranscoding(String jsonStr, HwLiveTranscoding liveTranscoding);

    int setParameter(String parameter, String value);

    int addPublishStreamUrl(String url, String json, boolean transcodingEnabled);

    int setMicrophoneEnabled(boolean open);

    SurfaceView createLocalRenderView(Context context);

    /**
     * 销毁
     */
    void release();

    void onVideoFrame(int textureId, int xSize, int ySize, int screenOrientation, long timestamp, float[] mat);

    /**
     * init engine
     *
     * @param rtcConfig         config
     * @throws Exception        exception
     */
    void initEngine(RtcConfig rtcConfig) throws Exception;

    int adjustAudioMixingPlayoutVolume(int volume);

    int adjustAudioMixingPublishVolume(int volume);

    int adjustAudioMixingVolume(int audioMixingVolume);

    int adjustRecordingSignalVolume(int volume);

    /**
     * stopEngine, release and destroy are separate teardown calls. This interface does not state
     * which one to call or in what order.
     */
    int stopEngine();

    int setBeautyLevel(int level);

    int setRemoteStreamPriority(int uid, int priority);

    int setSurfaceRegion(SurfaceView surface, int width, int height, int renderMode);

    int joinChannel(String channelName);

    int setRemoteMute(boolean mute);

    SurfaceView createRemoteRenderView(Context context);

    int setCameraZoom(int factor);

    int setAudioEnabled(boolean enabled);

    void destroy();

    void setAppId(String appId);

    int createDataStream(boolean reliable, boolean ordered);

    int setAudioRoute(int mode);

    void resetBackgroundBlur(int blurDegree);

    int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad);

    int enableDoubleStreamMode(boolean enabled);

    int enableLocalAudio(boolean enabled);

    int enableLocalVideo(boolean enable);

    int getAudioMixingCurrentPosition();

    int getAudioMixingDuration();

    boolean isSpeakerphoneEnabled();

    /**
     * 离开channel
     *
     * @param cameraIndependent 是否与摄像头无关
     * @return result           0:success; negative number:failure
     */
    int leave(boolean cameraIndependent);

    int muteAllRemoteAudioStreams(boolean mute);

    int muteAllRemoteVideoStreams(boolean mute);

    /**
     * mute local audio.
     *
     * @param mute              true:mute; false:unmute
     * @return result           0:success; negative number:failure
     */
    int muteLocalAudioStream(boolean mute);

    int muteLocalVideoStream(boolean mute);

    int pauseAudioMixing();

    int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, double gain, boolean cache);

    int preloadEffect(int soundId, String filePath);

    int pushExternalAudioFrame(byte[] bytes, long timestamp);

    /**
     * Most methods here return an int status, but this one returns a boolean.
     */
    boolean pushExternalVideoFrame(VideoFrame videoFrame);

    int releaseLocalVideo();

    int renewToken(String accountToken);

    int resumeAudioMixing();

    int sendAudioSEIMsg(String data, int repeatCount);

    int sendStreamMessage(int proto, String message);

    int setAudioMixingPosition(int pos);

    int setAudioProfile(int profile, int scenario);

    int setBackgroundBlur(boolean segmentEnable, int backgroundBlur);

    int setBackgroundReplace(boolean enable, String backgroundPath);

    int setBeautyEffectOptions(boolean enabled, AudioEnhancementConfig audioEnhancementConfig);

    int setDefaultMuteAllRemoteAudioStreams(boolean mute);

    int setDefaultMuteAllRemoteVideoStreams(boolean mute);

    int setEnableSpeakerphone(boolean enabled);

    int setExternalAudioSource(boolean enabled, int sampleRate, int channels);

    /**
     * This method returns nothing, so a failure here cannot be reported through a status code.
     */
    void setExternalVideoSource(boolean internalSwitch, boolean enableExternalSource);

    int setVideoCaptureOrientation(int angle);

    int setVideoPaddingImage(String imagePath, int imageWidth);

    int setVideoProfile(int frame, boolean scMode);

    int setVideoSource();

    int startAudioMixing(String filePath, boolean loopback, boolean cycle, int startPos);

    int startPreview(SurfaceView surface);

    int stopAudioMixing();

    int stopPreview();

    int switchCamera();

    int unloadEffect(int soundId);
}
