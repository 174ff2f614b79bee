// Stand-in for the HMS ML kit's FaceParcel: one face the face detection engine gives (box, angles, key points, contours, emotion and feature probabilities, age, and the 3D data).
package com.huawei.hms.ml.common.face;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public class FaceParcel {
    public int mId;

    public PointF position;

    public float width;

    public float height;

    public float headEulerAngleX;

    public float headEulerAngleY;

    public float headEulerAngleZ;

    public List<LandmarkParcel> landmarks = new ArrayList<>();

    public List<FaceContourParcel> contours = new ArrayList<>();

    public List<PointF> allPoints;

    public float smilingProbability;

    public float neutralProbability;

    public float angryProbability;

    public float disgustProbability;

    public float fearProbability;

    public float sadProbability;

    public float surpriseProbability;

    public float leftEyeOpenProbability;

    public float rightEyeOpenProbability;

    public float sunGlassProbability;

    public float sexProbability;

    public float hatProbability;

    public float moustacheProbability;

    public int age;

    public List<PointF> face3DParams = new ArrayList<>();

    public List<Point3dF> face3DVertices;

    public List<Point3dF> face3DKeypoints = new ArrayList<>();

    public float face3DEulerAngleX;

    public float face3DEulerAngleY;

    public float face3DEulerAngleZ;
}
