/*
 * Declares camera and media controls: switching cameras, starting or stopping preview on a
 * SurfaceView, and enabling media with audio enhancement settings.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.SurfaceView;

import com.huawei.cloudservice.mediasdk.capability.entry.AudioEnhancementConfig;

public interface CameraController {

    int switchCamera();

    SurfaceView getPreviewView();

    int startPreview(SurfaceView view);

    int stopPreview();

    int enableMedia(boolean enabled, AudioEnhancementConfig config);
}
