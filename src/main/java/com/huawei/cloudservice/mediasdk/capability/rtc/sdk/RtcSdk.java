/*
 * Declares what an RTC engine wrapper offers: engine setup and teardown, joining and leaving a
 * channel, local and remote audio and video control, audio mixing and effects, external frames,
 * screen share, relays across rooms and publishing to stream URLs. RtcServiceBase implements it
 * and adds shared state. Most methods return an int status, where the documented ones use 0 for
 * success and a negative number for failure; initEngine reports failure by throwing instead.
 */
package com.huawei.cloudservice.mediasdk.capability.rtc.sdk;

import android.content.Context;
import android.content.Intent;
import android.view.SurfaceView;

import com.huawei.cloudservice.mediasdk.capability.bean.JoinRtcParam;
import com.huawei.cloudservice.mediasdk.capability.bean.MediaItem;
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
public interface RtcSdk {
    /**
     * Its counterpart removePublishStreamUrl takes a channel id and an RTMP URL.
     */
    int addPublishStreamUrl(String url, String json, boolean transcodingEnabled);

    /**
     * Returns a SurfaceView, the type startPreview and setupLocalVideoWithMirror take.
     */
    SurfaceView createLocalRenderView(Context context);

    /**
     * 销毁
     */
    void release();

    /**
     * Takes a frame held in a texture id, unlike pushExternalVideoFrame, which takes a VideoFrame
     * object.
     */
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
     * stopEngine and release are separate teardown calls. This interface does not state
     * which one to call or in what order.
     */
    void stopEngine();

    int createDataStream(boolean reliable, boolean ordered);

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

    /**
     * soundId links playEffect with preloadEffect and unloadEffect, so an effect preloaded under
     * an id is unloaded by that same id.
     */
    int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, double gain, boolean cache);

    int preloadEffect(int soundId, String filePath);

    int pushExternalAudioFrame(byte[] bytes, long timestamp);

    /**
     * Most methods here return an int status, but this one returns a boolean.
     */
    boolean pushExternalVideoFrame(VideoFrame videoFrame);

    /**
     * Local, remote (by uid) and share (by shareUid) video are released by three separate calls.
     */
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

    /**
     * Starts the mixing that pauseAudioMixing, resumeAudioMixing, stopAudioMixing and
     * setAudioMixingPosition then act on.
     */
    int startAudioMixing(String filePath, boolean loopback, boolean cycle, int startPos);

    int startPreview(SurfaceView surface);

    int stopAudioMixing();

    int stopPreview();

    int switchCamera();

    int unloadEffect(int soundId);

    int releaseRemoteVideo(int uid);

    int setLocalRenderMode(int mode, int mirrorMode);

    int setRemoteRenderMode(int uid, int mode, int mirrorMode);

    int setRecordingAudioFrameParameters(int sampleRate, int channel, int mode, int samplesPerCall);

    int setClientRole(int role, String token);

    /**
     * Per-user counterpart of muteAllRemoteAudioStreams.
     */
    int muteRemoteAudioStream(int uid, boolean mute);

    /**
     * Per-user counterpart of muteAllRemoteVideoStreams; it also says whether the uid's stream is
     * a share stream.
     */
    int muteRemoteVideoStream(int uid, boolean mute, boolean isShareStream);

    int sendCommandMsg(int uid, byte[] data, int length);

    /**
     * Takes the Intent returned from the user's screen-capture consent, which Android's
     * MediaProjection needs before capture can start.
     */
    int startLocalDesktop(Intent mediaProjectionIntent);

    /**
     * A user's share video is bound to a view here, apart from its camera video, which
     * setupRemoteVideo binds.
     */
    int setupRemoteShareVideo(SurfaceView surfaceView, int uid, int renderModes);

    int setupRemoteVideo(SurfaceView surfaceView, int mode, int reMode, int uid);

    /**
     * Relays from the source room to each room in remoteInfos, every MediaItem naming a room, a
     * user and an authorization; stopChannelMediaRelay ends it.
     */
    int startChannelMediaRelay(MediaItem sourceInfo, List<MediaItem> remoteInfos);

    int join(JoinRtcParam info);

    /**
     * Camera choice and output preference are both read from the config's two fields.
     */
    int setCameraCaptureConfiguration(HwVideoCaptureConfig hwVideoCaptureConfig);

    int setVideoEncoderConfiguration(HwVideoEncoderConfig hrtcVideoEncoderConfig);

    int setRtcParameters(String parameters);

    /**
     * Paired with removePublishStreamUrl, which also takes the channel id.
     */
    int startPublishStream(String channelId, HwLiveTranscoding liveTranscoding);

    int removePublishStreamUrl(String channelId, String rtmpUrl);

    int enableVideo(boolean enabled);

    int stopChannelMediaRelay();

    int setAudioPlaybackVolume(int volume);

    int setRemoteVideoStreamType(int uid, int streamType);

    /**
     * Takes reMode before mode, the reverse of setupRemoteVideo's order, so arguments cannot be
     * copied across in the same positions.
     */
    int setupLocalVideoWithMirror(SurfaceView surfaceView, int reMode, int mode, int uid);

    int setEncryptionSecret(String secret);

    int enableAudio(boolean enabled);

    SurfaceView createRenderView(Context context);

    int setAudioRecordingVolume(int volume);

    int setDefaultSpeakerphone(boolean speakerPhone);

    void setCustomInfo(String sn);

    int releaseShareVideo(int shareUid);

    void setProfile(int screenProfile);
}
