/*
 * Holds at most one live cast session for a fixed service id and forwards all camera preview calls
 * to a single PreviewImpl. createLiveCastView tears down the previous session and builds a new
 * LiveCastImpl. It then picks a trace id and records it, together with the session, in the shared
 * MediaDataWrapper singleton. Session state therefore lives both in this object and in that
 * singleton, and clearLastLiveCast resets both.
 */
package com.huawei.appgallery.quicknotekit;

import androidx.camera.view.PreviewView;

import com.huawei.cloudservice.mediasdk.capability.rtc.preview.CustomLifecycleOwner;
import com.huawei.cloudservice.mediasdk.capability.rtc.preview.ICameraUnableCallback;
import com.huawei.cloudservice.mediasdk.capability.rtc.preview.PreviewImpl;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.MediaDataWrapper;
import com.huawei.cloudservice.mediasdk.common.bireport.BIReportDispatcher;
import com.huawei.cloudservice.mediasdk.common.bireport.LiveCastBiReport;
import com.huawei.cloudservice.mediasdk.common.entry.ServiceInfo;
import com.huawei.cloudservice.mediasdk.common.util.DeviceUtil;
import com.huawei.cloudservice.mediasdk.common.util.StringUtils2;
import com.huawei.cloudservice.mediasdk.livecast.LiveCastImpl;
import com.huawei.cloudservice.mediasdk.livecast.entry.LiveCastInfo;

public class LiveCastServiceImpl implements LiveCastPreview {
    private final PreviewImpl cameraPreview;
    /**
     * Null until the first createLiveCastView, then replaced on each later call.
     */
    private LiveCastImpl currentLiveCast;
    private final String serviceId;

    /**
     * A null ServiceInfo is rejected with IllegalArgumentException. The service id is captured
     * once and passed to every session created afterwards.
     */
    public LiveCastServiceImpl(ServiceInfo serviceInfo) {
        if (serviceInfo != null) {
            this.serviceId = serviceInfo.getServiceId();
            this.cameraPreview = new PreviewImpl();
            return;
        }
        throw new IllegalArgumentException("service info is null.");
    }

    /**
     * Does nothing when no session exists. Otherwise it blanks the app key in MediaDataWrapper
     * before clearing the old session, so the old trace id does not stay behind after the session
     * ends.
     */
    private void clearLastLiveCast() {
        LiveCastImpl liveCastImpl = this.currentLiveCast;
        if (liveCastImpl != null) {
            Logger.i("LiveCastServiceImpl", "clearLastLiveCast");
            MediaDataWrapper.getInstance().setAppKey("");
            liveCastImpl.clearLiveCast();
            this.currentLiveCast = null;
        }
    }

    @Override
    public LiveCastController createLiveCastView(LiveCastInfo liveCastInfo) {
        if (liveCastInfo != null) {
            // The old session is cleared before the new one is built, so this object never holds
            // two sessions at once.
            clearLastLiveCast();
            this.currentLiveCast = new LiveCastImpl(MediaDataWrapper.getInstance().getAppContext(), MediaDataWrapper.getInstance().getAppId(), this.serviceId, liveCastInfo);
            String traceId;
            // A blank client trace id from the caller is replaced by a generated one; a non-blank
            // id is kept as given. The chosen id is then stored as both the client version and the
            // app key.
            if (StringUtils2.isBlank(liveCastInfo.getClientTraceId())) {
                Logger.d("LiveCastServiceImpl", "no traceId provided");
                traceId = DeviceUtil.generateTraceId();
            } else {
                Logger.d("LiveCastServiceImpl", "traceId provided by BUS, traceId: " + liveCastInfo.getClientTraceId());
                traceId = liveCastInfo.getClientTraceId();
            }
            Logger.d("LiveCastServiceImpl", "traceId:" + traceId);
            MediaDataWrapper.getInstance().setClientVersion(traceId);
            MediaDataWrapper.getInstance().setAppKey(traceId);
            // The session is saved in the wrapper under the live room id of the given info.
            MediaDataWrapper.getInstance().saveMediaSession(liveCastInfo.getLiveRoomId(), this.currentLiveCast);
            // The BI report callback is set again on every call.
            BIReportDispatcher.getInstance().setCallback(LiveCastBiReport.getInstance());
            return this.currentLiveCast;
        }
        throw new IllegalArgumentException("Live cast Info is null");
    }

    @Override
    public PreviewView getPreviewView() {
        // This and the preview methods below only delegate to cameraPreview, passing every
        // argument through unchanged.
        return this.cameraPreview.getPreviewView();
    }

    @Override
    public CustomLifecycleOwner startPreview(PreviewView previewView, int i, androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        return this.cameraPreview.startPreview(previewView, i, lifecycleOwner);
    }

    @Override
    public CustomLifecycleOwner startPreview(PreviewView previewView, int i, androidx.lifecycle.LifecycleOwner lifecycleOwner, ICameraUnableCallback iCameraUnableCallback) {
        return this.cameraPreview.startPreview(previewView, i, lifecycleOwner, iCameraUnableCallback);
    }

    @Override
    public void stopPreview() {
        this.cameraPreview.stopPreview();
    }
}
