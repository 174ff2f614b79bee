/*
 * Implements the audio, video and surface interfaces by forwarding every call to one of three
 * helper objects and returning the helper's int, boolean or view result unchanged. The helpers are
 * a video wrapper and an audio adapter, both built from the context and the media channel, and a
 * share wrapper built from the channel alone. Each helper is created by its getter on first use
 * and reused afterwards, so all calls of one kind act on the same instance. All three share the
 * one channel passed to the constructor. No call order is required, because any method can trigger
 * creation of the helper it needs.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.content.Intent;
import android.view.SurfaceView;

import com.huawei.cloudservice.mediasdk.capability.channel.MediaChannel;
import com.huawei.cloudservice.mediasdk.capability.entry.AudioEnhancementConfig;
import com.huawei.cloudservice.mediasdk.capability.entry.HwShareConfig;
import com.huawei.cloudservice.mediasdk.capability.entry.HwVideoCanvas;
import com.huawei.cloudservice.mediasdk.capability.entry.HwVideoCaptureConfig;
import com.huawei.cloudservice.mediasdk.capability.entry.HwVideoEncoderConfig;
import com.huawei.cloudservice.mediasdk.capability.entry.VolumeConfig;
import com.huawei.cloudservice.mediasdk.common.Logger;

public abstract class AbstractMediaOperator implements AudioEngineApi, VideoOperator, SurfaceCapability {

    /**
     * Null until getVideoOperator first runs; serves capture, encoder, canvas setup, camera,
     * stream muting, beauty, background and volume configuration calls.
     */
    private VideoOperatorWrapper videoOperator;
    /**
     * Null until getAudioOperator first runs; serves speakerphone, local and remote audio muting,
     * volume indication, audio option and sound effect calls.
     */
    private AudioOperatorAdapter audioOperator;
    /**
     * Built from the channel only; answers the intent, entry, load and flag code calls, the
     * general surface view, and the video width and height.
     */
    private ShareOperatorWrapper generalOperator;
    /**
     * Read only when the audio or video helper is first built, so it must hold the intended
     * context before either getter first runs.
     */
    protected Context context;
    /**
     * Final and handed to all three helpers, so they all work on the same channel.
     */
    private final MediaChannel capability;

    /**
     * Stores both arguments without checks and builds no helper; each helper appears only when its
     * getter is first called.
     */
    public AbstractMediaOperator(Context context, MediaChannel capability) {
        this.context = context;
        this.capability = capability;
    }

    @Override
    public int resolveIntentCode(Intent intent) {
        return getGeneralOperator().resolveIntentCode(intent);
    }

    @Override
    public int setVideoCaptureConfig(HwVideoCaptureConfig hwVideoCaptureConfig) {
        return getVideoOperator().setVideoCaptureConfig(hwVideoCaptureConfig);
    }

    @Override
    public int setVideoEncoderConfig(HwVideoEncoderConfig hwVideoEncoderConfig) {
        return getVideoOperator().setVideoEncoderConfig(hwVideoEncoderConfig);
    }

    @Override
    public int resolveEntryCode(HwShareConfig hwShareConfig) {
        return getGeneralOperator().resolveEntryCode(hwShareConfig);
    }

    @Override
    public int resolveLoadCode(HwVideoCanvas hwVideoCanvas) {
        return getGeneralOperator().resolveLoadCode(hwVideoCanvas);
    }

    @Override
    public int setVideoParameter(String str, int i) {
        return getVideoOperator().setVideoParameter(str, i);
    }

    @Override
    public int setupRemoteVideo(String str, HwVideoCanvas hwVideoCanvas) {
        return getVideoOperator().setupRemoteVideo(str, hwVideoCanvas);
    }

    @Override
    public int setVideoFeatureEnabled(String str, boolean z) {
        return getVideoOperator().setVideoFeatureEnabled(str, z);
    }

    @Override
    public int resolveFlagCode(boolean z) {
        return getGeneralOperator().resolveFlagCode(z);
    }

    @Override
    public int setVolumeConfig(boolean z, VolumeConfig volumeConfig) {
        // Volume settings are routed to the video helper, not the audio helper.
        return getVideoOperator().setVolumeConfig(z, volumeConfig);
    }

    public AudioOperatorAdapter getAudioOperator() {
        // The first call builds the adapter from the current context and channel; later calls
        // return that same instance.
        if (audioOperator == null) {
            audioOperator = new AudioOperatorAdapter(context, capability);
        }
        return audioOperator;
    }

    @Override
    public int setupLocalVideo(HwVideoCanvas hwVideoCanvas) {
        return getVideoOperator().setupLocalVideo(hwVideoCanvas);
    }

    @Override
    public int setAudioBoolOption(String str, boolean z) {
        return getAudioOperator().setAudioBoolOption(str, z);
    }

    @Override
    public int setVideoOption(String str, int i) {
        return getVideoOperator().setVideoOption(str, i);
    }

    public ShareOperatorWrapper getGeneralOperator() {
        // Same lazy pattern as the other getters, but the share wrapper needs no context.
        if (generalOperator == null) {
            generalOperator = new ShareOperatorWrapper(capability);
        }
        return generalOperator;
    }

    @Override
    public int setOrientationMode(int i) {
        return getVideoOperator().setOrientationMode(i);
    }

    public VideoOperatorWrapper getVideoOperator() {
        if (videoOperator == null) {
            // The first call builds the wrapper; every video-related method below goes through
            // this getter, so they all share one instance.
            videoOperator = new VideoOperatorWrapper(context, capability);
        }
        return videoOperator;
    }

    @Override
    public SurfaceView getSurfaceView() {
        // This view comes from the share wrapper, while getLocalSurfaceView and
        // getRemoteSurfaceView come from the video helper.
        return getGeneralOperator().getSurfaceView();
    }

    /**
     * Report the sound strength of each speaker.
     */
    @Override
    public int enableAudioVolumeIndication(int interval, int smooth, boolean vad) {
        // The interval, smooth and vad values are passed on as given; nothing is checked here.
        return getAudioOperator().enableAudioVolumeIndication(interval, smooth, vad);
    }

    @Override
    public int enableDoubleStreamMode(boolean enable) {
        return getVideoOperator().enableDoubleStreamMode(enable);
    }

    /**
     * Enable or disable send local audio stream.
     */
    @Override
    public int enableLocalAudio(boolean enable) {
        // Every call logs the requested flag at error level before delegating.
        Logger.e("AbstractMediaOperator", "enableLocalAudio " + enable);
        return getAudioOperator().enableLocalAudio(enable);
    }

    @Override
    public int enableLocalVideo(boolean enabled) {
        return getVideoOperator().enableLocalVideo(enabled);
    }

    /**
     * Get video width
     *
     * @return video width
     */
    @Override
    public int getVideoWidth() {
        // Width and height are read from the share wrapper, not from the video helper that
        // receives the capture and encoder settings.
        return getGeneralOperator().getVideoWidth();
    }

    /**
     * Get video height
     *
     * @return video height
     */
    @Override
    public int getVideoHeight() {
        return getGeneralOperator().getVideoHeight();
    }

    @Override
    public android.view.SurfaceView getLocalSurfaceView() {
        return getVideoOperator().getLocalSurfaceView();
    }

    /**
     * get remote surface view
     *
     * @return the SurfaceView
     */
    @Override
    public android.view.SurfaceView getRemoteSurfaceView() {
        return getVideoOperator().getRemoteSurfaceView() ;
    }

    @Override
    public boolean isExtendedMode() {
        return getVideoOperator().isExtendedMode();
    }

    /**
     * is speak by speaker
     *
     * @return true:speak by speaker false:unspeak
     */
    @Override
    public boolean isSpeakerphoneEnabled() {
        return getAudioOperator().isSpeakerphoneEnabled();
    }

    /**
     * Stops/Resumes receiving all remote audio streams.
     */
    @Override
    public int muteAllRemoteAudioStreams(boolean muted) {
        return getAudioOperator().muteAllRemoteAudioStreams(muted);
    }

    @Override
    public int muteAllRemoteVideoStreams(boolean muted) {
        return getVideoOperator().muteAllRemoteVideoStreams(muted);
    }

    /**
     * Stops/Resumes sending the local audio stream.
     */
    @Override
    public int muteLocalAudioStream(boolean muted) {
        return getAudioOperator().muteLocalAudioStream(muted);
    }

    /**
     * stop send video
     *
     * @param stop true:stop false:send
     */
    @Override
    public int muteLocalVideoStream(boolean stop) {
        return getVideoOperator().muteLocalVideoStream(stop);
    }

    /**
     * Plays an audio effect.
     */
    @Override
    public int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, double gain, boolean publish) {
        // None of the seven arguments is validated here; the audio helper receives them exactly as
        // given.
        return getAudioOperator().playEffect(soundId, filePath, loopCount, pitch, pan, gain, publish);
    }

    /**
     * Replace background image
     *
     * @param open  true:open background false:close background
     * @param imagePath the path of the image
     */
    @Override
    public int setBackgroundReplace(boolean open, String imagePath) {
        return getVideoOperator().setBackgroundReplace(open, imagePath);
    }

    /**
     * Sets beauty effect parameters.
     *
     * @param enable  close or open
     * @param configuration beauty config
     */
    @Override
    public int setBeautyEffectOptions(boolean enable, AudioEnhancementConfig configuration) {
        // The AudioEnhancementConfig argument is sent to the video helper, not the audio one.
        return getVideoOperator().setBeautyEffectOptions(enable, configuration);
    }

    /**
     * Sets whether all remote video streams are muted by default.
     */
    @Override
    public int setDefaultMuteAllRemoteVideoStreams(boolean mute) {
        return getVideoOperator().setDefaultMuteAllRemoteVideoStreams(mute);
    }

    /**
     * Enable or disable the speakerphone.
     */
    @Override
    public int setEnableSpeakerphone(boolean enable) {
        return getAudioOperator().setEnableSpeakerphone(enable);
    }

    @Override
    public int setVideoCaptureOrientation(int type) {
        return getVideoOperator().setVideoCaptureOrientation(type);
    }

    @Override
    public int switchCamera() {
        return getVideoOperator().switchCamera();
    }

    /**
     * Removes the preloaded specified audio effect from the memory.
     */
    @Override
    public int unloadEffect(int soundId) {
        return getAudioOperator().unloadEffect(soundId);
    }
}
