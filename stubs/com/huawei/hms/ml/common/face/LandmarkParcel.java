// Stand-in for the HMS ML kit's LandmarkParcel: one face key point the face detection engine gives (its point and type).
package com.huawei.hms.ml.common.face;

public class LandmarkParcel {
    public final MLVisionPointParcel point;

    public final int landmarkType;

    public LandmarkParcel(MLVisionPointParcel point, int landmarkType) {
        this.point = point;
        this.landmarkType = landmarkType;
    }
}
