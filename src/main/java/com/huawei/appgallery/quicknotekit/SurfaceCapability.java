package com.huawei.appgallery.quicknotekit;

import android.content.Intent;
import android.view.SurfaceView;

/**
 * Exposes the surface view and video size; each resolve method turns its argument into an int
 * code.
 */
public interface SurfaceCapability {
    int resolveEntryCode(com.huawei.cloudservice.mediasdk.capability.entry.k config);

    int resolveIntentCode(Intent intent);

    int resolveLoadCode(com.huawei.cloudservice.mediasdk.capability.entry.l canvas);

    int resolveFlagCode(boolean isShowVideo);

    /**
     *
     * @return surface view
     */
    SurfaceView getSurfaceView();

    int getVideoWidth();

    int getVideoHeight();
}
