// Stand-in for the HMS ML SDK's ML3DFace: one face of the 3D face detection (id, top-left corner, size, angles, vertices, key points, projection parameters and the kind of result).
package com.huawei.hms.mlsdk.face.face3d;

import android.graphics.PointF;

import com.huawei.hms.mlsdk.common.MLPosition;

import java.util.List;

public class ML3DFace {
    public final int tracingIdentity;

    public final PointF position;

    public final float width;

    public final float height;

    public final float eulerX;

    public final float eulerY;

    public final float eulerZ;

    public final List<MLPosition> vertexList;

    public final List<MLPosition> keyPoints;

    public final float[] params;

    public final String type;

    public ML3DFace(int tracingIdentity, PointF position, float width, float height, float eulerX, float eulerY,
        float eulerZ, List<MLPosition> vertexList, List<MLPosition> keyPoints, float[] params, String type) {
        this.tracingIdentity = tracingIdentity;
        this.position = position;
        this.width = width;
        this.height = height;
        this.eulerX = eulerX;
        this.eulerY = eulerY;
        this.eulerZ = eulerZ;
        this.vertexList = vertexList;
        this.keyPoints = keyPoints;
        this.params = params;
        this.type = type;
    }
}
