// Stand-in for the HMS ML SDK's MLPosition: a point in an image, with an optional depth.
package com.huawei.hms.mlsdk.common;

public class MLPosition {
    private final Float x;

    private final Float y;

    private final Float z;

    public MLPosition(Float x, Float y) {
        this(x, y, null);
    }

    public MLPosition(Float x, Float y, Float z) {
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

    @Override
    public String toString() {
        return "MLPosition{x=" + x + ", y=" + y + ", z=" + z + '}';
    }
}
