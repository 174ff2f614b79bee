/*
 * Forwards each video call to the operator held by the media channel, first checking that both the
 * channel and its operator exist. When either is missing, int-returning calls return 2, except
 * setVideoCaptureOrientation, which returns 4, and the surface view getters return null.
 * enableLocalVideo also checks the camera permission before forwarding. isExtendedMode answers
 * false without consulting the channel.
 */
package com.huawei.appgallery.quicknotekit;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.SurfaceView;

import androidx.core.content.PermissionChecker;

import com.huawei.cloudservice.mediasdk.capability.channel.MediaChannel;
import com.huawei.cloudservice.mediasdk.capability.entry.AudioEnhancementConfig;
import com.huawei.cloudservice.mediasdk.capability.entry.HwVideoCanvas;
import com.huawei.cloudservice.mediasdk.capability.entry.HwVideoCaptureConfig;
import com.huawei.cloudservice.mediasdk.capability.entry.HwVideoEncoderConfig;
import com.huawei.cloudservice.mediasdk.capability.entry.VolumeConfig;

/**
 * Delegates video operations to the video operator of the media channel.
 */
public class VideoOperatorWrapper implements VideoOperator {
    /**
     * May be null; every forwarding method checks it through isUnavailable before use.
     */
    private final MediaChannel mediaCapability;

    /**
     * In this class, used only for the camera permission check in enableLocalVideo.
     */
    protected Context context;

    public VideoOperatorWrapper(Context context, MediaChannel mediaCapability) {
        this.context = context;
        this.mediaCapability = mediaCapability;
    }

    /**
     * True when the channel is null or currently returns no operator; each caller fetches the
     * operator again after this check.
     */
    protected boolean isUnavailable() {
        return mediaCapability == null || mediaCapability.getVideoOperator() == null;
    }

    /**
     * Checks the app's own CAMERA grant through PermissionChecker, which also considers app-op
     * restrictions, so a granted manifest permission alone may not be enough.
     */
    protected boolean hasCameraPermission() {
        return PermissionChecker.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Like every forward below, the result is the operator's own code whenever the channel and
     * operator exist.
     */
    @Override
    public int setVideoParameter(String type, int parameter) {
        if (isUnavailable()) {
            return 2;
        }
        return mediaCapability.getVideoOperator().setVideoParameter(type, parameter);
    }

    @Override
    public int setVideoOption(String type, int parameter) {
        if (isUnavailable()) {
            return 2;
        }
        return mediaCapability.getVideoOperator().setVideoOption(type, parameter);
    }

    @Override
    public int setVolumeConfig(boolean enable, VolumeConfig config) {
        if (isUnavailable()) {
            return 2;
        }
        return mediaCapability.getVideoOperator().setVolumeConfig(enable, config);
    }

    @Override
    public int setVideoFeatureEnabled(String key, boolean enable) {
        if (isUnavailable()) {
            return 2;
        }
        return mediaCapability.getVideoOperator().setVideoFeatureEnabled(key, enable);
    }

    @Override
    public int setBeautyEffectOptions(boolean enabled, AudioEnhancementConfig config) {
        if (isUnavailable()) {
            return 2;
        }
        return mediaCapability.getVideoOperator().setBeautyEffectOptions(enabled, config);
    }

    @Override
    public int setBackgroundReplace(boolean enabled, String url) {
        if (isUnavailable()) {
            return 2;
        }
        return mediaCapability.getVideoOperator().setBackgroundReplace(enabled, url);
    }

    @Override
    public int switchCamera() {
        if (isUnavailable()) {
            return 2;
        }
        return mediaCapability.getVideoOperator().switchCamera();
    }

    @Override
    public int setVideoEncoderConfig(HwVideoEncoderConfig config) {
        if (isUnavailable()) {
            return 2;
        }
        return mediaCapability.getVideoOperator().setVideoEncoderConfig(config);
    }

    @Override
    public int setVideoCaptureConfig(HwVideoCaptureConfig config) {
        if (isUnavailable()) {
            return 2;
        }
        return mediaCapability.getVideoOperator().setVideoCaptureConfig(config);
    }

    @Override
    public int setOrientationMode(int orientation) {
        if (isUnavailable()) {
            return 2;
        }
        return mediaCapability.getVideoOperator().setOrientationMode(orientation);
    }

    @Override
    public SurfaceView getLocalSurfaceView() {
        // Null here means no channel or operator, so callers cannot tell this apart from the
        // operator returning no view.
        if (isUnavailable()) {
            return null;
        }
        return mediaCapability.getVideoOperator().getLocalSurfaceView();
    }

    @Override
    public SurfaceView getRemoteSurfaceView() {
        if (isUnavailable()) {
            return null;
        }
        return mediaCapability.getVideoOperator().getRemoteSurfaceView();
    }

    /**
     * Fixed answer: this wrapper never reports extended mode, whatever the channel supports.
     */
    @Override
    public boolean isExtendedMode() {
        return false;
    }

    @Override
    public int setupLocalVideo(HwVideoCanvas canvas) {
        if (isUnavailable()) {
            return 2;
        }
        return mediaCapability.getVideoOperator().setupLocalVideo(canvas);
    }

    /**
     * uid selects which remote stream the canvas is bound to; it is passed through unchecked.
     */
    @Override
    public int setupRemoteVideo(String uid, HwVideoCanvas canvas) {
        if (isUnavailable()) {
            return 2;
        }
        return mediaCapability.getVideoOperator().setupRemoteVideo(uid, canvas);
    }

    @Override
    public int muteLocalVideoStream(boolean mute) {
        if (isUnavailable()) {
            return 2;
        }
        return mediaCapability.getVideoOperator().muteLocalVideoStream(mute);
    }

    @Override
    public int enableDoubleStreamMode(boolean enable) {
        // Passes the flag straight through; the wrapper keeps no record of the mode.
        if (isUnavailable()) {
            return 2;
        }
        return mediaCapability.getVideoOperator().enableDoubleStreamMode(enable);
    }

    @Override
    public int enableLocalVideo(boolean enable) {
        if (isUnavailable()) {
            return 2;
        }
        // Without the camera grant the operator is not called: enabling returns 7, while disabling
        // reports 0 as if it succeeded.
        if (!hasCameraPermission()) {
            return enable ? 7 : 0;
        }
        return mediaCapability.getVideoOperator().enableLocalVideo(enable);
    }

    @Override
    public int muteAllRemoteVideoStreams(boolean mute) {
        if (isUnavailable()) {
            return 2;
        }
        return mediaCapability.getVideoOperator().muteAllRemoteVideoStreams(mute);
    }

    @Override
    public int setDefaultMuteAllRemoteVideoStreams(boolean mute) {
        if (isUnavailable()) {
            return 2;
        }
        return mediaCapability.getVideoOperator().setDefaultMuteAllRemoteVideoStreams(mute);
    }

    @Override
    public int setVideoCaptureOrientation(int orientation) {
        if (isUnavailable()) {
            // Unlike the other forwards, this one reports an absent channel or operator as 4
            // rather than 2.
            return 4;
        }
        return mediaCapability.getVideoOperator().setVideoCaptureOrientation(orientation);
    }


}
