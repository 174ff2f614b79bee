/*
 * Wraps the media operator base so that calls into the media SDK keep the conference object in
 * step. Each method forwards to the base. Several report a result of 0 back into ConferenceImpl
 * state, and calls that take an id pass it through the user operator's checkUserId first. Local
 * audio and video enabling are refused with 4 until the RTC layer is ready. Conference updates
 * happen after the base call, so its state reflects only changes the SDK accepted.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.cloudservice.mediasdk.capability.channel.MediaChannel;
import com.huawei.cloudservice.mediasdk.capability.entry.AudioEnhancementConfig;
import com.huawei.cloudservice.mediasdk.capability.entry.HwVideoCanvas;
import com.huawei.cloudservice.mediasdk.capability.entry.HwVideoCaptureConfig;
import com.huawei.cloudservice.mediasdk.capability.entry.VolumeConfig;

public class GuardedVideoEngine extends AbstractMediaOperator {

    private ConferenceImpl operator;

    public GuardedVideoEngine(Context context, MediaChannel mediaChannel, ConferenceImpl operator) {
        super(context, mediaChannel);
        this.operator = operator;
    }

    /**
     * Asks the conference on each call; readiness is not cached here.
     */
    private boolean isReady() {
        return this.operator.isRtcReady();
    }

    @Override
    public int setVideoCaptureConfig(HwVideoCaptureConfig videoCaptureConfig) {
        // Conference state is updated only when the base call returns 0. The method returns the
        // base call's result.
        int ret = super.setVideoCaptureConfig(videoCaptureConfig);
        if (ret == 0) {
            this.operator.updateCaptureConfig(videoCaptureConfig);
        }
        return ret;
    }

    @Override
    public int setupRemoteVideo(String userId, HwVideoCanvas videoCanvas) {
        // The id is mapped by checkUserId before forwarding; setVideoFeatureEnabled,
        // setVideoOption and setAudioBoolOption pass their string argument through the same check.
        return super.setupRemoteVideo(operator.getUserOperator().checkUserId(userId), videoCanvas);

    }

    @Override
    public int setVideoFeatureEnabled(String confId, boolean boolParameter) {
        return super.setVideoFeatureEnabled(operator.getUserOperator().checkUserId(confId), boolParameter);
    }

    @Override
    public int setVolumeConfig(boolean isVideoOpened, VolumeConfig volumeConfig) {
        int ret = super.setVolumeConfig(isVideoOpened, volumeConfig);
        if(ret == 0){
            operator.handleBgBlurResult(isVideoOpened, volumeConfig);
        }
        return ret;
    }

    @Override
    public int setVideoOption(String userId, int value) {
        return super.setVideoOption(operator.getUserOperator().checkUserId(userId), value);
    }

    @Override
    public int setAudioBoolOption(String type, boolean isOn) {
        return super.setAudioBoolOption(operator.getUserOperator().checkUserId(type), isOn);
    }
    @Override
    public int enableLocalAudio(boolean enabled) {
        if (!isReady()) {
            // Returns 4 without touching the SDK or conference state while RTC is not ready; the
            // mute methods below have no such check.
            return 4;
        }
        int ret = super.enableLocalAudio(enabled);
        if(ret == 0){
            operator.onLocalMicStateChanged(enabled);
        }
        return ret;
    }

    @Override
    public int enableLocalVideo(boolean enabled) {
        if (!isReady()) {
            return 4;
        }
        int ret = super.enableLocalVideo(enabled);
        if(ret == 0){
            operator.onLocalCameraStateChanged(enabled);
        }
        return ret;
    }

    @Override
    public boolean isExtendedMode() {
        // Answered by the conference's video operator instead of the base class.
        return operator.getVideoOperator().isExtendedMode();
    }

    @Override
    public int muteLocalAudioStream(boolean isMuted) {
        int ret = super.muteLocalAudioStream(isMuted);
        if(ret == 0){
            operator.onLocalMicMuted(isMuted);
        }
        return ret;
    }

    @Override
    public int muteLocalVideoStream(boolean isMuted) {
        int ret = super.muteLocalVideoStream(isMuted);
        if(ret == 0){
            operator.onLocalCameraMuted(isMuted);
        }
        return ret;
    }

    @Override
    public int setBeautyEffectOptions(boolean enabled, AudioEnhancementConfig options) {
        int ret = super.setBeautyEffectOptions(enabled, options);
        // Unlike the other methods, this hands every result to the conference, failures included,
        // and handleBeautyResult decides what to do with it.
        operator.handleBeautyResult(ret, enabled, options);
        return ret;
    }

    @Override
    public int switchCamera() {
        int ret = super.switchCamera();
        if (ret == 0) {
            // Reached only when ret is 0, so the handler always receives 0 from this call.
            operator.handleSwitchCameraResult(ret);
        }

        return ret;
    }
}
