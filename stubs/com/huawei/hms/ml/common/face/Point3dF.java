// Stand-in for the HMS ML kit's Point3dF: a point in space that the 3D face detection gives.
package com.huawei.hms.ml.common.face;

public class Point3dF {
    public float x;

    public float y;

    public float z;

    public Point3dF(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
