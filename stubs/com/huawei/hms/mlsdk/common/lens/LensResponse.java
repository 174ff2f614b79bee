// Stand-in for the HMS ML kit's LensResponse: the camera the lens selector opened, and the quarter turns its frames are rotated by.
package com.huawei.hms.mlsdk.common.lens;

import android.hardware.Camera;

public class LensResponse {
    private Camera lens;

    private final int quadrant;

    public LensResponse(Camera lens, int quadrant) {
        this.lens = lens;
        this.quadrant = quadrant;
    }

    public Camera getLens() {
        return lens;
    }

    public void setLens(Camera lens) {
        this.lens = lens;
    }

    public int getQuadrant() {
        return quadrant;
    }
}
