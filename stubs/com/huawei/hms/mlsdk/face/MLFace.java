// Stand-in for the HMS ML SDK's MLFace: one detected face (id, top-left corner, size, head angles, key points, shapes, emotions, features and all its points).
package com.huawei.hms.mlsdk.face;

import android.graphics.PointF;

import com.huawei.hms.mlsdk.common.MLPosition;

import java.util.List;

/**
 * Stores one face's values as passed to the constructor, with no checks and no copies of the lists
 * or point; width and height are read only through getters, and everything else is a public final
 * field.
 */
public class MLFace {
    public final int tracingIdentity;

    public final PointF position;

    private final float width;

    private final float height;

    public final float rotationAngleX;

    public final float rotationAngleY;

    public final float rotationAngleZ;

    public final List<MLFaceKeyPoint> keyPoints;

    public final List<MLFaceShape> faceShapeList;

    public final MLFaceEmotion emotions;

    public final MLFaceFeature features;

    public final List<MLPosition> allPoints;

    public MLFace(int tracingIdentity, PointF position, float width, float height, float rotationAngleX,
        float rotationAngleY, float rotationAngleZ, List<MLFaceKeyPoint> keyPoints, List<MLFaceShape> faceShapeList,
        MLFaceEmotion emotions, MLFaceFeature features, List<MLPosition> allPoints) {
        this.tracingIdentity = tracingIdentity;
        this.position = position;
        this.width = width;
        this.height = height;
        this.rotationAngleX = rotationAngleX;
        this.rotationAngleY = rotationAngleY;
        this.rotationAngleZ = rotationAngleZ;
        this.keyPoints = keyPoints;
        this.faceShapeList = faceShapeList;
        this.emotions = emotions;
        this.features = features;
        this.allPoints = allPoints;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
