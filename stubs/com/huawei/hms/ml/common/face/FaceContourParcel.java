// Stand-in for the HMS ML kit's FaceContourParcel: one face contour the face detection engine gives (its type and points).
package com.huawei.hms.ml.common.face;

import java.util.List;

public class FaceContourParcel {
    private final int faceContourType;

    private final List<MLVisionPointParcel> points;

    public FaceContourParcel(int faceContourType, List<MLVisionPointParcel> points) {
        this.faceContourType = faceContourType;
        this.points = points;
    }

    public int getFaceContourType() {
        return faceContourType;
    }

    public List<MLVisionPointParcel> getPoints() {
        return points;
    }
}
