/*
 * Holds a SurfaceView set through setSurfaceView and returned by getSurfaceView, which is null
 * until set. The view is the only state this class keeps.
 */
package com.huawei.cloudservice.mediasdk.capability.entry;

import android.view.SurfaceView;

/**
 * SurfaceRenderer.
 */
public class SurfaceRenderer {
    private SurfaceView surfaceView;

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    public void setMirrorMode(int mirrorMode) {

    }

    public void setZOrderOnTop(int isTop) {

    }

    public void setRotation(int rotation) {
    }

    public void setSurfaceView(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

}
