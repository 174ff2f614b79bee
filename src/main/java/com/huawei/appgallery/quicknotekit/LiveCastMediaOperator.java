/*
 * Extends the base media operator with live-cast bookkeeping. Most overridden calls delegate to
 * the superclass, report the call name, argument and result code through the BI reporter, and on
 * success copy the new state into the LiveCastImpl's state info or join option. Calls that take a
 * user ID translate it through the user manager's resolveCombinedId before delegating. Mic and
 * camera changes end with reportLiveCastStatus so the status report reflects the updated state.
 * setupRemoteVideo also sends an rtc/sub record through reportCall.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.huawei.cloudservice.mediasdk.capability.channel.MediaChannel;
import com.huawei.cloudservice.mediasdk.capability.entry.AudioEnhancementConfig;
import com.huawei.cloudservice.mediasdk.capability.entry.HwVideoCanvas;
import com.huawei.cloudservice.mediasdk.capability.entry.HwVideoCaptureConfig;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.bean.ReportManagerReq;
import com.huawei.cloudservice.mediasdk.common.bireport.LiveCastBiReport;
import com.huawei.cloudservice.mediasdk.common.bireport.ReportMessageUtils;
import com.huawei.cloudservice.mediasdk.common.internal.MediaChannelImpl;
import com.huawei.cloudservice.mediasdk.livecast.LiveCastImpl;
import com.huawei.cloudservice.mediasdk.livecast.LiveCastUserManager;

public class LiveCastMediaOperator extends AbstractMediaOperator {
    private LiveCastImpl mediaManager;
    private Context context3;
    private LiveCastBiReport biReporter = LiveCastBiReport.getInstance();
    private Gson gson = new Gson();
    private LiveCastUserManager idConverter;
    /**
     * Kept separately from the superclass so isInternalSessionActive can inspect the concrete
     * channel type.
     */
    private MediaChannel capability2;

    public LiveCastMediaOperator(Context context, MediaChannel capability, LiveCastImpl mediaManager) {
        super(context, capability);
        this.capability2 = capability;
        this.mediaManager = mediaManager;
        this.context3 = context;
        // Fetched once here; every user-ID override resolves through this same instance.
        idConverter = mediaManager.getUserListManager();
    }

    /**
     * 上报业务接口调用
     *
     * @param type     指令类型
     * @param action   指令行为
     * @param opResult 指令结果
     */
    private void reportCall(String type, String action, int opResult) {
        // Both the live room ID and the service ID must be non-empty; otherwise the call is only
        // logged and no report is sent.
        if (TextUtils.isEmpty(mediaManager.getStateInfo().getLiveRoomId())) {
            Logger.d("LiveCastMediaOperator", "report error liveroomId is null ");
            return;
        }
        if (TextUtils.isEmpty(mediaManager.getServiceId())) {
            Logger.d("LiveCastMediaOperator", "report error serviceId is null ");
            return;
        }
        // The request combines the caller's type, action and code with the provider, room ID, live
        // ID, site ID and service ID, all read from the current state info at send time.
        ReportManagerReq req = new ReportManagerReq();
        req.setChannelType(2);
        req.setType(type);
        req.setAction(action);
        req.setProvider(mediaManager.getStateInfo().getMediaProvider());
        req.setCode(opResult);
        req.setChannelId(mediaManager.getStateInfo().getLiveRoomId());
        req.setInChannelId(mediaManager.getStateInfo().getLiveId());
        ReportMessageUtils.sendReport(context3, req, mediaManager.getStateInfo().getLiveSiteId(), mediaManager.getServiceId());
    }

    @Override
    public int setVideoCaptureConfig(HwVideoCaptureConfig config) {
        // The super result is reported unchanged, but the caller sees 2 folded into success:
        // result 2 or 0 both return 0, and any other code is passed back as is.
        int result = super.setVideoCaptureConfig(config);
        if (biReporter != null) {
            biReporter.reportRtcInvoke("setCaptureConfiguration", gson.toJson(config), result);
        }
        if (result == 2 || result == 0) {
            // Join options change only when a camera direction is given; for example CAMERA_FRONT
            // stores the config and sets front camera to true, while any other direction sets it
            // to false.
            if (config.cameraDirection != null) {
                mediaManager.getJoinOption().setVideoCaptureConfig(config);
                mediaManager.getJoinOption()
                        .setFrontCamera(config.cameraDirection == HwVideoCaptureConfig.CameraDirection.CAMERA_FRONT);
            }
            return 0;
        }
        return result;
    }

    @Override
    public int setupRemoteVideo(String userId, HwVideoCanvas mediable) {
        // Translate the caller's ID to the combined ID before delegating; the BI report below
        // still logs the caller's original ID.
        String combinedId = idConverter.resolveCombinedId(userId);
        int result = super.setupRemoteVideo(combinedId, mediable);

        if (biReporter != null) {
            biReporter.reportRtcInvoke("setupRemoteVideo", userId, result);
        }
        // Once media is ready, the newly set-up remote video of the combined ID is unmuted
        // (setVideoFeatureEnabled false).
        if (result == 0 && mediaManager.isRtcJoined()) {
            // Both the media channel and its video operator are checked for null, so a channel
            // that is not yet set up just skips this step.
            if (mediaManager.getMediaChannel() != null && mediaManager.getMediaChannel().getVideoOperator()
                    != null) {
                mediaManager.getMediaChannel().getVideoOperator().setVideoFeatureEnabled(combinedId, false);
            }
        }

        // Sent for every outcome and carries the raw result code.
        reportCall("rtc", "sub", result);
        return result;
    }

    @Override
    public int setVideoFeatureEnabled(String userId, boolean enable) {
        // Same ID translation as setupRemoteVideo, with no reporting.
        userId = idConverter.resolveCombinedId(userId);
        return super.setVideoFeatureEnabled(userId, enable);
    }

    @Override
    public int setVideoOption(String userId, int mode) {
        userId = idConverter.resolveCombinedId(userId);
        return super.setVideoOption(userId, mode);
    }

    @Override
    public int setAudioBoolOption(String userId, boolean enabled) {
        userId = idConverter.resolveCombinedId(userId);
        return super.setAudioBoolOption(userId, enabled);
    }

    @Override
    public int enableLocalAudio(boolean enable) {
        int result = super.enableLocalAudio(enable);
        if (biReporter != null) {
            biReporter.reportRtcInvoke("enableLocalAudio", "enabled:" + enable, result);
        }
        Logger.i(
                "LiveCastMediaOperator", "enableLocalAudio enabled=%s, result=%s", enable, result);
        if (result == 0) {
            // Media settings may be absent, in which case only the mic state flag is updated; both
            // are set before reportLiveCastStatus so the status report carries the new value.
            if (mediaManager.getStateInfo().getMediaSettings() != null) {
                mediaManager.getStateInfo().getMediaSettings().setMicOpen(enable);
            }
            mediaManager.getStateInfo().setMicState(enable);
            mediaManager.reportLiveCastStatus();
        }

        return result;
    }

    @Override
    public int enableLocalVideo(boolean enable) {
        int result = super.enableLocalVideo(enable);
        if (biReporter != null) {
            biReporter.reportRtcInvoke("enableLocalVideo", "enabled:" + enable, result);
        }
        Logger.d(
                "LiveCastMediaOperator", "enable local video enabled=%s, result=%s", enable, result);
        if (result == 0) {
            if (mediaManager.getStateInfo().getMediaSettings() != null) {
                mediaManager.getStateInfo().getMediaSettings().setCameraOpen(enable);
            }
            mediaManager.getStateInfo().setCameraState(enable);
            mediaManager.reportLiveCastStatus();
        }
        return result;
    }

    @Override
    public SurfaceView getLocalSurfaceView() {
        SurfaceView surfaceView = super.getLocalSurfaceView();
        if (biReporter != null) {
            biReporter.reportRtcInvoke(
                    "createRendererView", "", surfaceView != null ? 0 : -1);
        }
        if (surfaceView != null) {
            // The view fills its parent, stays out of both the media-overlay and on-top z-order
            // layers, is made visible, and keeps the screen on while its surface is shown.
            surfaceView.setLayoutParams(
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            surfaceView.setZOrderMediaOverlay(false);
            surfaceView.setZOrderOnTop(false);
            surfaceView.setVisibility(View.VISIBLE);
            surfaceView.getHolder().setKeepScreenOn(true);
        }
        return surfaceView;
    }

    @Override
    public SurfaceView getRemoteSurfaceView() {
        SurfaceView surfaceView = super.getRemoteSurfaceView();
        if (biReporter != null) {
            biReporter.reportRtcInvoke(
                    "createRemoteRendererView", "", surfaceView != null ? 0 : -1);
        }
        if (surfaceView != null) {
            // Same setup as the local view above.
            surfaceView.setLayoutParams(
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            surfaceView.setZOrderMediaOverlay(false);
            surfaceView.setZOrderOnTop(false);
            surfaceView.setVisibility(View.VISIBLE);
            surfaceView.getHolder().setKeepScreenOn(true);
        }
        return surfaceView;
    }

    public boolean isInternalSessionActive() {
        // Joined state is only available on MediaChannelImpl; any other channel implementation, or
        // null, reports false.
        if (capability2 instanceof MediaChannelImpl) {
            return ((MediaChannelImpl) capability2).isJoined();
        }
        return false;
    }

    @Override
    public int muteLocalAudioStream(boolean enabled) {
        int result = super.muteLocalAudioStream(enabled);
        if (biReporter != null) {
            biReporter.reportRtcInvoke("muteLocalAudioStream", "muted:" + enabled, result);
        }
        Logger.d(
                "LiveCastMediaOperator", "muteLocalAudioStream muted=" + enabled + " result=" + result);
        // The argument means muted, so the state stores its inverse: a successful
        // muteLocalAudioStream(true) sets mic open and mic state to false.
        if (result == 0) {
            if (mediaManager.getStateInfo().getMediaSettings() != null) {
                mediaManager.getStateInfo().getMediaSettings().setMicOpen(!enabled);
            }
            mediaManager.getStateInfo().setMicState(!enabled);
            mediaManager.reportLiveCastStatus();
        }
        return result;
    }

    @Override
    public int muteLocalVideoStream(boolean enabled) {
        int result = super.muteLocalVideoStream(enabled);
        if (biReporter != null) {
            biReporter.reportRtcInvoke("muteLocalVideoStream", "muted:" + enabled, result);
        }
        if (result == 0) {
            // Same inversion as for audio: a successful muteLocalVideoStream(true) records the
            // camera as closed.
            if (mediaManager.getStateInfo().getMediaSettings() != null) {
                mediaManager.getStateInfo().getMediaSettings().setCameraOpen(!enabled);
            }
            mediaManager.getStateInfo().setCameraState(!enabled);
            mediaManager.reportLiveCastStatus();
        }
        return result;
    }

    @Override
    public int setBeautyEffectOptions(boolean enabled, AudioEnhancementConfig options) {
        int result = super.setBeautyEffectOptions(enabled, options);
        if (biReporter != null) {
            biReporter.reportRtcInvoke("setBeautyEffectOptions", "enabled:" + enabled, result);
        }
        if (result == 0) {
            // The beauty flag is remembered in the join option only after the operator accepted
            // it.
            mediaManager.getJoinOption().setBeautyOption(enabled);
        }
        return result;
    }

    @Override
    public int switchCamera() {
        int result = super.switchCamera();
        if (biReporter != null) {
            biReporter.reportRtcInvoke("switchCamera", "", result);
        }
        if (result == 0) {
            // Flips the stored front-camera flag relative to its previous value; for example true
            // becomes false after one successful switch.
            mediaManager
                    .getJoinOption()
                    .setFrontCamera(!mediaManager.getJoinOption().isFrontCamera());
        }
        return result;
    }
}
