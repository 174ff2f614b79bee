/*
 * Camera preview backed by an RTC SDK instance. The constructor builds an RtcConfig with the
 * context, media provider, default event and network listeners and a log path, and creates the SDK
 * from it; the other methods delegate to that SDK. When the SDK is null, each method returns 2, or
 * null for the view; otherwise it passes the SDK's own result through.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.huawei.cloudservice.mediasdk.capability.channel.RtcConfig;
import com.huawei.cloudservice.mediasdk.capability.entry.AudioEnhancementConfig;
import com.huawei.cloudservice.mediasdk.capability.rtc.sdk.RtcSdk;
import com.huawei.cloudservice.mediasdk.capability.rtc.sdk.RtcSdkFactory;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.MediaDataWrapper;

public class PreviewServiceImpl implements CameraController {

    private final Context context;
    private RtcSdk rtcSdk;

    /**
     * Declares throws Exception, so callers creating a preview service have to handle it; rtcSdk
     * is assigned only here.
     */
    public PreviewServiceImpl(Context context, int provider) throws Exception {
        this.context = context;
        RtcConfig config = new RtcConfig();
        config.setContext(context);
        config.setSecret("CN");
        config.setMediaProvider(provider);
        config.setEventListener(new DefaultMediaCallback());
        config.setNetworkListener(new LiveRoomCallbackAdapter());
        String appSecret = MediaDataWrapper.getInstance().getAppSecret();
        String logFilePath;
        // The log path falls back to the Logger default only when the wrapper's value is empty or
        // null.
        if (TextUtils.isEmpty(appSecret)) {
            logFilePath = Logger.getLogFilePath(false, context);
        } else {
            logFilePath = appSecret;
        }
        config.setLogFilePath(logFilePath);
        config.setRtcAppId("YOUR_RTC_APP_ID");
        rtcSdk = RtcSdkFactory.createSdk(config);
    }

    @Override
    public int enableMedia(boolean enable, AudioEnhancementConfig config) {
        if (rtcSdk == null) {
            Logger.e("PreviewServiceImpl", "rtc sdk is null");
            return 2;
        }
        return rtcSdk.setBeautyEffectOptions(enable, config);
    }

    @Override
    public SurfaceView getPreviewView() {
        // Also needs the context, since the render view is created from it.
        if (rtcSdk == null || context == null) {
            Logger.e("PreviewServiceImpl", "rtc sdk or context is null");
            return null;
        }
        return rtcSdk.createRenderView(context);
    }

    @Override
    public int startPreview(SurfaceView view) {
        if (rtcSdk == null) {
            Logger.e("PreviewServiceImpl", "rtc sdk is null");
            return 2;
        }
        return rtcSdk.startPreview(view);
    }

    @Override
    public int stopPreview() {
        if (rtcSdk == null) {
            Logger.e("PreviewServiceImpl", "rtc sdk is null");
            return 2;
        }
        return rtcSdk.stopPreview();
    }

    @Override
    public int switchCamera() {
        if (rtcSdk == null) {
            Logger.e("PreviewServiceImpl", "rtc sdk is null");
            return 2;
        }
        return rtcSdk.switchCamera();
    }
}
