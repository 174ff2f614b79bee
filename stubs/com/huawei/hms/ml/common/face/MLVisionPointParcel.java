// Stand-in for the HMS ML kit's MLVisionPointParcel: a point the face detection engine gives.
package com.huawei.hms.ml.common.face;

public class MLVisionPointParcel {
    private final Float x;

    private final Float y;

    public MLVisionPointParcel(Float x, Float y) {
        this.x = x;
        this.y = y;
    }

    public Float getX() {
        return x;
    }

    public Float getY() {
        return y;
    }
}
