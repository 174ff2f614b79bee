// Stand-in for the HMS ML kit's MLVisionPointParcel: a point the face detection engine gives, with its depth where the engine measures one.
package com.huawei.hms.ml.common.face;

public class MLVisionPointParcel {
    private final Float x;

    private final Float y;

    private final Float z;

    public MLVisionPointParcel(Float x, Float y, Float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Float getX() {
        return x;
    }

    public Float getY() {
        return y;
    }

    public Float getZ() {
        return z;
    }
}
