/*
 * Null-object media channel: it implements the channel, audio-engine, video and surface interfaces
 * with bodies that do nothing. Nearly every int method returns 0, booleans return false and object
 * getters return null, so callers get success codes but no effect. getVideoOperator returns this
 * object, but getAudioOperator and getShareOperator return null. A caller that checks those
 * operators, as AbstractWsChannel does, reaches the video methods here and takes its failure
 * branch for share and audio work.
 */
package com.huawei.cloudservice.mediasdk.common.internal;

import android.content.Intent;
import android.view.SurfaceView;

import com.huawei.appgallery.quicknotekit.AudioEngineApi;
import com.huawei.appgallery.quicknotekit.MediaStreamListener;
import com.huawei.appgallery.quicknotekit.PlayerEventListener;
import com.huawei.appgallery.quicknotekit.ShareCallback;
import com.huawei.appgallery.quicknotekit.SurfaceCapability;
import com.huawei.appgallery.quicknotekit.VideoOperator;
import com.huawei.cloudservice.mediasdk.capability.bean.MediaItem;
import com.huawei.cloudservice.mediasdk.capability.channel.ChannelConfig;
import com.huawei.cloudservice.mediasdk.capability.channel.ChannelListener;
import com.huawei.cloudservice.mediasdk.capability.channel.MediaChannel;
import com.huawei.cloudservice.mediasdk.capability.entry.AudioEnhancementConfig;
import com.huawei.cloudservice.mediasdk.capability.entry.HwLiveTranscoding;
import com.huawei.cloudservice.mediasdk.capability.entry.HwShareConfig;
import com.huawei.cloudservice.mediasdk.capability.entry.HwVideoCanvas;
import com.huawei.cloudservice.mediasdk.capability.entry.HwVideoCaptureConfig;
import com.huawei.cloudservice.mediasdk.capability.entry.HwVideoEncoderConfig;
import com.huawei.cloudservice.mediasdk.capability.entry.VolumeConfig;
import com.huawei.cloudservice.mediasdk.common.state.MediaStateDispatcher;

import java.util.List;

public class NoOpMediaChannel
        implements MediaChannel, AudioEngineApi, VideoOperator, SurfaceCapability {
    @Override
    public int setClientRole(int role) {
        return 0;
    }

    @Override
    public int setLiveTranscoding(String channelName, HwLiveTranscoding transcoding) {
        return 0;
    }

    @Override
    public int setVideoEncoderConfig(HwVideoEncoderConfig videoEncoderConfig) {
        return 0;
    }

    @Override
    public int setPublishStreamEnabled(String channelName, String url, boolean enable) {
        return 0;
    }

    @Override
    public int setVideoDimensions(int width, int height, int frameRate, int bitrate) {
        return 0;
    }

    @Override
    public int publishStreams(MediaItem mediaItem, List<MediaItem> item) {
        return 0;
    }

    @Override
    public int removePublishStreamUrl(String channelName, String url) {
        return 0;
    }

    /**
     * Null, so callers must check before using a dispatcher.
     */
    @Override
    public MediaStateDispatcher getDispatcher() {
        return null;
    }

    /**
     * Both surface getters return null, so there is no view to attach.
     */
    @Override
    public SurfaceView getRemoteSurfaceView() {
        return null;
    }

    @Override
    public SurfaceView getLocalSurfaceView() {
        return null;
    }

    @Override
    public void setNetworkListener(ShareCallback callback) {}

    @Override
    public void setAudioListener(MediaStreamListener listener) {}

    @Override
    public void setStreamingListener(PlayerEventListener listener) {}

    /**
     * Ignores its arguments; AbstractWsChannel.rtcSetClientRole would pass this 0 back as success.
     */
    @Override
    public int setAppInfo(int state, String info) {
        return 0;
    }

    @Override
    public void setChannelConfig(ChannelConfig config) {}

    @Override
    public int resolveFlagCode(boolean isEnable) {
        return 0;
    }

    @Override
    public boolean isSpeakerphoneEnabled() {
        return false;
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int enableAudioVolumeIndication(
            int interval, int smooth, boolean reportVad) {
        return 0;
    }

    @Override
    public int setRtcParameters(String parameters) {
        return 0;
    }

    @Override
    public int getConnectionState() {
        return 0;
    }

    @Override
    public void setExtraInfo(int key, String value) {}

    @Override
    public void setUserInfo(int key, String value) {}

    @Override
    public int create(ChannelConfig config) {
        return 0;
    }

    /**
     * Accepts any uid, token and channel and returns 0 without joining; isJoined still returns
     * false afterwards.
     */
    @Override
    public int joinChannel(int uid, String token, String channelId, int audioProfile) {
        return 0;
    }

    /**
     * Returns 0 without doing anything; AbstractWsChannel.leaveChannel treats 0 as success, so
     * rtcLeaveError would become false.
     */
    @Override
    public int leaveChannel() {
        return 0;
    }

    @Override
    public int renewToken(String token) {
        return 0;
    }

    @Override
    public int setEncryptionSecret(String secret) {
        return 0;
    }

    /**
     * The listener is discarded, so no ChannelListener callback is ever delivered through this
     * object, including onJoinChannelSuccess.
     */
    @Override
    public void setChannelListener(ChannelListener listener) {}

    /**
     * Returns this, so video calls made through getVideoOperator() land on this object's own
     * do-nothing methods.
     */
    @Override
    public VideoOperator getVideoOperator() {
        return this;
    }

    @Override
    public boolean isExtendedMode() {
        return false;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public boolean isJoined() {
        return false;
    }

    @Override
    public int setEnableSpeakerphone(boolean enable) {
        return 0;
    }

    @Override
    public int setAudioProfile(int audioProfile, int audioScene) {
        return 0;
    }

    @Override
    public int muteLocalAudioStream(boolean isMute) {
        return 0;
    }

    @Override
    public int muteAllRemoteVideoStreams(boolean isMute) {
        return 0;
    }

    @Override
    public int setDefaultMuteAllRemoteVideoStreams(boolean isMute) {
        return 0;
    }

    @Override
    public int muteAllRemoteAudioStreams(boolean isMute) {
        return 0;
    }

    /**
     * No codec is reported as supported.
     */
    @Override
    public boolean isCodecSupported(String codecType) {
        return false;
    }

    @Override
    public int unloadEffect(int soundId) {
        return 0;
    }

    @Override
    public int playEffect(
            int soundId,
            String filePath,
            int loops,
            double pitch,
            double pan,
            double gain,
            boolean publish) {
        return 0;
    }

    @Override
    public int resolveEntryCode(HwShareConfig shareConfig) {
        return 0;
    }

    @Override
    public int enableDoubleStreamMode(boolean connected) {
        return 0;
    }

    /**
     * Null even though this class implements AudioEngineApi, so callers cannot reach audio methods
     * through this getter.
     */
    @Override
    public AudioEngineApi getAudioOperator() {
        return null;
    }

    /**
     * Null, so share-view calls in a caller that checks the share operator return its failure
     * value.
     */
    @Override
    public SurfaceCapability getShareOperator() {
        return null;
    }

    /**
     * Returns -1, and setVolumeConfig does the same; these are the only two methods here that
     * report failure.
     */
    @Override
    public int setBackgroundReplace(boolean arg0, String arg1) {
        return -1;
    }

    @Override
    public int setBeautyEffectOptions(boolean arg0, AudioEnhancementConfig arg1) {
        return 0;
    }

    @Override
    public int setVideoCaptureOrientation(int arg0) {
        return 0;
    }

    @Override
    public int enableLocalVideo(boolean arg0) {
        return 0;
    }

    @Override
    public int muteLocalVideoStream(boolean arg0) {
        return 0;
    }

    @Override
    public int resolveLoadCode(HwVideoCanvas canvas) {
        return 0;
    }

    @Override
    public int setVideoCaptureConfig(HwVideoCaptureConfig videoCaptureConfig) {
        return 0;
    }

    @Override
    public int setupLocalVideo(HwVideoCanvas canvas) {
        return 0;
    }

    @Override
    public int setOrientationMode(int type) {
        return 0;
    }

    @Override
    public int enableLocalAudio(boolean type) {
        return 0;
    }

    @Override
    public int resolveIntentCode(Intent intent) {
        return 0;
    }

    @Override
    public int switchCamera() {
        return 0;
    }

    @Override
    public int setVideoParameter(String url, int state) {
        return 0;
    }

    @Override
    public int setVolumeConfig(boolean isEnable, VolumeConfig volumeConfig) {
        return -1;
    }

    @Override
    public int setAudioBoolOption(String url, boolean muted) {
        return 0;
    }

    @Override
    public int setVideoFeatureEnabled(String url, boolean mirror) {
        return 0;
    }

    @Override
    public int setVideoOption(String url, int state) {
        return 0;
    }

    /**
     * No message text for any code; callers must handle null.
     */
    @Override
    public String getErrorMessage(int error) {
        return null;
    }

    @Override
    public int setupRemoteVideo(String url, HwVideoCanvas canvas) {
        return 0;
    }

    @Override
    public SurfaceView getSurfaceView() {
        return null;
    }

    /**
     * No feature is reported as available.
     */
    @Override
    public boolean isFeatureAvailable(String url) {
        return false;
    }
}
