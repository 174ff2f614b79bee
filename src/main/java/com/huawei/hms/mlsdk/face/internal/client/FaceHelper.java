/*
 * Converts between the public face analyzer settings and results and the parcel types sent to and
 * received from the remote face detector. The two create overloads build a
 * FaceDetectorOptionsParcel for a 2D or a 3D setting before a call goes out. toMLFace and
 * toML3DFace map each returned FaceParcel into the public face objects. toMLFace hands landmarks
 * and contours to the package-level helpers toMLFaceKeyPoint and toMLFaceShape, and both of those
 * rely on toMLPoint. The class keeps no state, so any call order works.
 */
package com.huawei.hms.mlsdk.face.internal.client;

import android.graphics.PointF;

import com.huawei.hms.ml.common.face.FaceContourParcel;
import com.huawei.hms.ml.common.face.FaceDetectorOptionsParcel;
import com.huawei.hms.ml.common.face.FaceParcel;
import com.huawei.hms.ml.common.face.LandmarkParcel;
import com.huawei.hms.ml.common.face.MLVisionPointParcel;
import com.huawei.hms.ml.common.face.Point3dF;
import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.mlsdk.common.MLPosition;
import com.huawei.hms.mlsdk.face.MLFace;
import com.huawei.hms.mlsdk.face.MLFaceAnalyzerSetting;
import com.huawei.hms.mlsdk.face.MLFaceEmotion;
import com.huawei.hms.mlsdk.face.MLFaceFeature;
import com.huawei.hms.mlsdk.face.MLFaceKeyPoint;
import com.huawei.hms.mlsdk.face.MLFaceShape;
import com.huawei.hms.mlsdk.face.face3d.ML3DFace;
import com.huawei.hms.mlsdk.face.face3d.ML3DFaceAnalyzerSetting;

import java.util.ArrayList;
import java.util.List;

public class FaceHelper {

    /**
     * Copies each 2D setting field into the options parcel one to one, with 3D mode always off. A
     * null setting gives a parcel that keeps its default field values rather than failing.
     */
    public static FaceDetectorOptionsParcel create(MLFaceAnalyzerSetting setting) {
        FaceDetectorOptionsParcel parcel = new FaceDetectorOptionsParcel();
        if (setting != null) {
            parcel.landmarkMode = setting.getKeyPointType();
            parcel.contourMode = setting.getShapeType();
            parcel.classificationMode = setting.getFeatureType();
            parcel.performanceMode = setting.getPerformanceType();
            parcel.face3dEnabled = false;
            parcel.poseDisabled = setting.isPoseDisabled();
            parcel.trackingEnabled = setting.isTracingAllowed();
            parcel.trackingMode = setting.getTracingMode();
            parcel.bProminentFaceOnly = setting.isMaxSizeFaceOnly();
            parcel.minFaceSize = setting.getMinFaceProportion();
        }

        return parcel;
    }

    /**
     * Only performance type and tracking permission come from the 3D setting. Landmark, contour,
     * classification and tracking modes are fixed values, 3D mode is on, and pose is disabled. A
     * null setting gives a parcel with default values.
     */
    public static FaceDetectorOptionsParcel create(ML3DFaceAnalyzerSetting setting) {
        FaceDetectorOptionsParcel parcel = new FaceDetectorOptionsParcel();
        if (setting != null) {
            parcel.landmarkMode = 0;
            parcel.contourMode = 3;
            parcel.classificationMode = 1;
            parcel.performanceMode = setting.getPerformanceType();
            parcel.face3dEnabled = true;
            parcel.poseDisabled = true;
            parcel.trackingEnabled = setting.isTracingAllowed();
            parcel.trackingMode = 1;
        }

        return parcel;
    }

    public static ML3DFace toML3DFace(FaceParcel parcel, String type) {
        List<MLPosition> vertexList = new ArrayList<MLPosition>();
        List<MLPosition> keyPoints = new ArrayList<MLPosition>();
        // The array holds two floats per 2D parameter point, so it is sized from face3DParams
        // before any null check runs.
        float[] params = new float[parcel.face3DParams.size() * 2];
        List<Point3dF> vertxList = parcel.face3DVertices;

        // Vertices, parameters and key points are read only when the vertex list exists. Otherwise
        // the face is built with empty position lists and a zero-filled parameter array.
        if (vertxList != null) {
            for (Point3dF vertex : vertxList) {
                MLPosition position = new MLPosition(vertex.x, vertex.y, vertex.z);
                vertexList.add(position);
            }
            int i = 0;
            // Flattens points into x,y pairs in their original order. For example, params (1,2)
            // and (3,4) become [1, 2, 3, 4].
            for (PointF param : parcel.face3DParams) {
                params[i++] = param.x;
                params[i++] = param.y;
            }
            for (Point3dF face3DKeypoint : parcel.face3DKeypoints) {
                MLPosition position = new MLPosition(face3DKeypoint.x, face3DKeypoint.y, face3DKeypoint.z);
                keyPoints.add(position);
            }
        }
        // translate from parcel to ml face
        return new ML3DFace(parcel.mId, parcel.position, parcel.width, parcel.height,
                parcel.face3DEulerAngleX, parcel.face3DEulerAngleY, parcel.face3DEulerAngleZ, vertexList,
                keyPoints, params, type);
    }

    public static MLFace toMLFace(FaceParcel parcel) {
        // translate face parcel to faceKeyPoints
        List<LandmarkParcel> parcelLandmarks = parcel.landmarks;
        List<MLFaceKeyPoint> mlFaceKeyPoints = new ArrayList<MLFaceKeyPoint>();
        for (LandmarkParcel landmarkParcel : parcelLandmarks) {
            // Null landmark entries are skipped, so the key point list can be shorter than
            // parcel.landmarks.
            if (landmarkParcel == null) continue;
            MLFaceKeyPoint mlPoint = toMLFaceKeyPoint(landmarkParcel);
            mlFaceKeyPoints.add(mlPoint);
        }

        // translate face to mlfaceshapes
        List<FaceContourParcel> parcelContours = parcel.contours;
        List<MLFaceShape> mlShapes = new ArrayList<MLFaceShape>();
        // Runtime exceptions from shape conversion are rethrown to the caller. Other exceptions
        // are only logged, and the face is still built with the shapes converted before the
        // failure.
        try {
            for (FaceContourParcel contourParcel : parcelContours) {
                MLFaceShape mlShape = toMLFaceShape(contourParcel);
                mlShapes.add(mlShape);
            }
        }catch (RuntimeException e) {
            throw e;
        }catch (Exception e) {
            SmartLog.e(FaceHelper.class.getSimpleName(), "failed to translate Parcel to MLFaceShape:" + e.getMessage());
        }

        // translate face to mlpositions
        List<MLPosition> positions = new ArrayList<MLPosition>();
        List<PointF> pointsF = parcel.allPoints;
        // A null allPoints list gives an empty position list. Each point is made with only x and
        // y.
        if (pointsF != null) {
            for (PointF pointF : pointsF) {
                MLPosition position = new MLPosition(pointF.x, pointF.y);
                positions.add(position);
            }
        }

        MLFaceEmotion mlEmotion = new MLFaceEmotion(parcel.smilingProbability,
            parcel.neutralProbability,
            parcel.angryProbability,
            parcel.disgustProbability,
            parcel.fearProbability,
            parcel.sadProbability,
            parcel.surpriseProbability);

        MLFaceFeature mlFeature = new MLFaceFeature(
            parcel.leftEyeOpenProbability,
            parcel.rightEyeOpenProbability,
            parcel.sunGlassProbability,
            parcel.sexProbability,
            parcel.hatProbability,
            parcel.moustacheProbability,
            parcel.age
        );

        // translate from parcel to ml face
        MLFace result = new MLFace(parcel.mId, parcel.position, parcel.width, parcel.height,
            parcel.headEulerAngleX, parcel.headEulerAngleY, parcel.headEulerAngleZ, mlFaceKeyPoints,
            mlShapes, mlEmotion, mlFeature, positions);
        return result;
    }

    /**
     * Keeps the landmark's type code unchanged and converts only its point.
     */
    static MLFaceKeyPoint toMLFaceKeyPoint(LandmarkParcel parcel) {
        MLPosition position = toMLPoint(parcel.point);
        return new MLFaceKeyPoint(position, parcel.landmarkType);
    }

    static MLFaceShape toMLFaceShape(FaceContourParcel parcel) {
        List<MLPosition> mlPositions = new ArrayList<MLPosition>();
        // The points keep their order, each converted through toMLPoint with its z coordinate.
        for (MLVisionPointParcel point : parcel.getPoints()) {
            mlPositions.add(toMLPoint(point));
        }
        return new MLFaceShape(parcel.getFaceContourType(), mlPositions);
    }

    static MLPosition toMLPoint(MLVisionPointParcel parcel) {
        return new MLPosition(parcel.getX(), parcel.getY(), parcel.getZ());
    }
}
