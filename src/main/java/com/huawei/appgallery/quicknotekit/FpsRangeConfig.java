/*
 * Reads a frame-rate range from a camera quirk once, at construction, and later copies it into a
 * Camera2 config builder. Without that quirk the builder is left untouched.
 */
package com.huawei.appgallery.quicknotekit;

import android.hardware.camera2.CaptureRequest;
import android.util.Range;

/**
 * 如有可用的帧率范围，则将其设置为 AE 目标帧率范围。
 */
public class FpsRangeConfig {
    private final Range<Integer> fpsRange;

    public FpsRangeConfig(androidx.camera.core.impl.Quirks provider) {
        CameraFpsRangeHelper c = provider.get(CameraFpsRangeHelper.class);
        // A missing quirk leaves the range null, which makes applyTo do nothing.
        fpsRange = c == null ? null : c.getFpsRange();
    }

    public void applyTo(androidx.camera.camera2.impl.Camera2ImplConfig.Builder builder) {
        Range<Integer> range = this.fpsRange;
        if (range != null) {
            builder.setCaptureRequestOption(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, range);
        }
    }
}
