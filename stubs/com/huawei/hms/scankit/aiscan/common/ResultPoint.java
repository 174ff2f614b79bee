// Stand-in for the HMS scan kit's com.huawei.hms.scankit.aiscan.common.ResultPoint (not served): a point of a
// found code, in picture coordinates.
package com.huawei.hms.scankit.aiscan.common;

public class ResultPoint {
    private final float x;

    private final float y;

    public ResultPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
