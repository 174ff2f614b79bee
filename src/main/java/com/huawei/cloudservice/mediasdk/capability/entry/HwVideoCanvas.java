/*
 * Describes where a video is drawn: a SurfaceView, integer render and mirror modes, and an x/y
 * position. The fields are package-private, so code elsewhere fills them through the
 * three-argument constructor, setRenderMode and setPosition. The no-argument constructor leaves
 * the view null and every number 0, and toString omits the position.
 */
package com.huawei.cloudservice.mediasdk.capability.entry;

import android.view.SurfaceView;

public class HwVideoCanvas {
    SurfaceView view;
    int renderMode;
    int mirrorMode;
    int x;
    int y;

    public HwVideoCanvas() {
    }

    public HwVideoCanvas(SurfaceView view, int renderMode, int mirrorMode) {
        this.view = view;
        this.renderMode = renderMode;
        this.mirrorMode = mirrorMode;
    }

    public int getY() {
        return this.y;
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    public void setPosition(int x, int y, int zOrder) {
        this.x = x;
        this.y = y;
    }

    public int getMirrorMode() {
        return mirrorMode;
    }

    public int getRenderMode() {
        return renderMode;
    }

    public SurfaceView getView() {
        return this.view;
    }

    public int getX() {
        return this.x;
    }

    @Override
    public String toString() {
        return "HwVideoCanvas{" +
                "view=" + view +
                ", renderMode=" + renderMode +
                ", mirrorMode=" + mirrorMode +
                '}';
    }
}
