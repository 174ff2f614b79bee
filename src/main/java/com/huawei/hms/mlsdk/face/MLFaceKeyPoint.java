/*
 * One face landmark: a type constant from 1 to 12 and its MLPosition, plus a PointF built once
 * from that position's X and Y when the object is constructed.
 */
package com.huawei.hms.mlsdk.face;

import android.graphics.PointF;

import com.huawei.hms.mlsdk.common.MLPosition;
import com.huawei.hms.mlsdk.internal.client.Objects;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MLFaceKeyPoint {
    public static final int TYPE_BOTTOM_OF_MOUTH = 1;
    public static final int TYPE_LEFT_CHEEK = 2;
    public static final int TYPE_LEFT_EAR = 3;
    public static final int TYPE_TIP_OF_LEFT_EAR = 4;
    public static final int TYPE_LEFT_EYE = 5;
    public static final int TYPE_LEFT_SIDE_OF_MOUTH = 6;
    public static final int TYPE_TIP_OF_NOSE = 7;
    public static final int TYPE_RIGHT_CHEEK = 8;
    public static final int TYPE_RIGHT_EAR = 9;
    public static final int TYPE_TIP_OF_RIGHT_EAR = 10;
    public static final int TYPE_RIGHT_EYE = 11;
    public static final int TYPE_RIGHT_SIDE_OF_MOUTH = 12;

    private PointF coordinatePoint;
    private MLPosition point;
    private int type;

    public MLFaceKeyPoint(MLPosition point, int type) {
        // The position and both of its coordinates must be non-null here, because floatValue is
        // called on each.
        this.coordinatePoint = new PointF(point.getX().floatValue(), point.getY().floatValue());
        this.point = point;
        this.type = type;
    }

    /**
     * Returns the stored PointF itself, not a copy.
     */
    public PointF getCoordinatePoint() {
        return coordinatePoint;
    }

    public MLPosition getPoint() {
        return point;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return Objects.toStringHelper(this)
                .attribute("type", type)
                .attribute("position", point)
                .toString();
    }

    @Retention(RetentionPolicy.CLASS)
    public @interface Type {
    }
}
