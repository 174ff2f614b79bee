/*
 * Each of the four default methods adds no logic of its own: it forwards its arguments unchanged
 * to one abstract method and returns that method's result. An implementation that overrides only
 * the abstract methods therefore gets setRenderMode, setUserRenderMode, canSetVideoBackground and
 * setBackgroundBlur through them, with the same return codes.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.SurfaceView;

import com.huawei.cloudservice.mediasdk.capability.entry.AudioEnhancementConfig;
import com.huawei.cloudservice.mediasdk.capability.entry.HwVideoCanvas;
import com.huawei.cloudservice.mediasdk.capability.entry.HwVideoCaptureConfig;
import com.huawei.cloudservice.mediasdk.capability.entry.HwVideoEncoderConfig;
import com.huawei.cloudservice.mediasdk.capability.entry.VolumeConfig;

/**
 * Video of a media session: the camera, local and remote video views and streams, encoding and
 * effects. Each int method returns 0 on success and an error code otherwise.
 */
public interface VideoOperator {
    int setVideoParameter(String type, int parameter);

    int setVideoOption(String type, int parameter);

    int setVolumeConfig(boolean enable, VolumeConfig config);

    int setVideoFeatureEnabled(String key, boolean enable);

    int setBeautyEffectOptions(boolean enabled, AudioEnhancementConfig config);

    int setBackgroundReplace(boolean enabled, String url);

    int switchCamera();

    int setVideoEncoderConfig(HwVideoEncoderConfig config);

    int setVideoCaptureConfig(HwVideoCaptureConfig config);

    int setOrientationMode(int orientation);

    SurfaceView getLocalSurfaceView();

    SurfaceView getRemoteSurfaceView();

    boolean isExtendedMode();

    int setupLocalVideo(HwVideoCanvas canvas);

    int setupRemoteVideo(String uid, HwVideoCanvas canvas);

    int muteLocalVideoStream(boolean mute);

    int enableDoubleStreamMode(boolean enable);

    int enableLocalVideo(boolean enable);

    int muteAllRemoteVideoStreams(boolean mute);

    int setDefaultMuteAllRemoteVideoStreams(boolean mute);

    int setVideoCaptureOrientation(int orientation);

    /**
     * Gives the same value and return code as setOrientationMode, so overriding that method
     * changes this one too.
     */
    default int setRenderMode(int renderMode) {
        return setOrientationMode(renderMode);
    }

    /**
     * The combined id goes in as setVideoOption's type argument.
     */
    default int setUserRenderMode(String combinedId, int renderMode) {
        return setVideoOption(combinedId, renderMode);
    }

    /**
     * True exactly when isExtendedMode is.
     */
    default boolean canSetVideoBackground() {
        return isExtendedMode();
    }

    /**
     * Hands enabled and config straight to setVolumeConfig.
     */
    default int setBackgroundBlur(boolean enabled, VolumeConfig config) {
        return setVolumeConfig(enabled, config);
    }
}
