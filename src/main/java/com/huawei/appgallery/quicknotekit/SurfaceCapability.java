/*
 * Contract for a video surface. It turns a share config, an intent, a canvas and a show-video flag
 * into int codes, and exposes the SurfaceView and the video's width and height.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Intent;
import android.view.SurfaceView;

import com.huawei.cloudservice.mediasdk.capability.entry.HwShareConfig;
import com.huawei.cloudservice.mediasdk.capability.entry.HwVideoCanvas;

public interface SurfaceCapability {
    int resolveEntryCode(HwShareConfig config);

    int resolveIntentCode(Intent intent);

    int resolveLoadCode(HwVideoCanvas canvas);

    int resolveFlagCode(boolean isShowVideo);

    /**
     *
     * @return surface view
     */
    SurfaceView getSurfaceView();

    int getVideoWidth();

    int getVideoHeight();
}
