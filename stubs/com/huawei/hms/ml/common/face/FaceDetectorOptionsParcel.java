// Stand-in for the HMS ML kit's FaceDetectorOptionsParcel: the options handed to the face detection engine (key point, contour, feature and performance modes, pose, tracing, largest face only, minimum face size, 3D).
package com.huawei.hms.ml.common.face;

public class FaceDetectorOptionsParcel {
    public int landmarkMode;

    public int contourMode;

    public int classificationMode;

    public int performanceMode;

    public boolean face3dEnabled;

    public boolean poseDisabled;

    public boolean trackingEnabled;

    public int trackingMode;

    public boolean bProminentFaceOnly;

    public float minFaceSize;
}
