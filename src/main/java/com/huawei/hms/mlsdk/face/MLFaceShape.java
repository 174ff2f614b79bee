/*
 * One face contour: a shape type constant from 0 to 13 and an ordered list of MLPosition points.
 * The constructor builds a PointF array with one entry per point. getCoordinatePoints returns a
 * copy of that array, or rebuilds it from the list when the array is empty.
 */
package com.huawei.hms.mlsdk.face;

import android.graphics.PointF;

import com.huawei.hms.mlsdk.common.MLPosition;
import com.huawei.hms.mlsdk.internal.client.Objects;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;
import java.util.List;

public class MLFaceShape {
    public static final int TYPE_ALL = 0;
    public static final int TYPE_FACE = 1;
    public static final int TYPE_LEFT_EYE = 2;
    public static final int TYPE_RIGHT_EYE = 3;
    public static final int TYPE_BOTTOM_OF_LEFT_EYEBROW = 4;
    public static final int TYPE_BOTTOM_OF_RIGHT_EYEBROW = 5;
    public static final int TYPE_TOP_OF_LEFT_EYEBROW = 6;
    public static final int TYPE_TOP_OF_RIGHT_EYEBROW = 7;
    public static final int TYPE_BOTTOM_OF_LOWER_LIP = 8;
    public static final int TYPE_TOP_OF_LOWER_LIP = 9;
    public static final int TYPE_BOTTOM_OF_UPPER_LIP = 10;
    public static final int TYPE_TOP_OF_UPPER_LIP = 11;
    public static final int TYPE_BOTTOM_OF_NOSE = 12;
    public static final int TYPE_BRIDGE_OF_NOSE = 13;
    private PointF[] coordinatePoints;
    private int faceShapeType;
    private List<MLPosition> points;

    /**
     * The list and each element, with its X and Y, must be non-null, since every entry is
     * dereferenced. The array length equals the list size at this moment.
     */
    public MLFaceShape(int faceShapeType, List<MLPosition> points) {
        this.coordinatePoints = new PointF[points.size()];
        for (int i = 0; i < points.size(); i++) {
            this.coordinatePoints[i] = new PointF(points.get(i).getX().floatValue(),
                    points.get(i).getY().floatValue());
        }
        this.faceShapeType = faceShapeType;
        this.points = points;
    }

    public PointF[] getCoordinatePoints() {
        // Arrays.copyOf copies only the array, so callers cannot replace entries but share the
        // PointF objects. With the constructor above, the array is empty only if the list was
        // empty. The rebuild branch therefore matters only if the stored list has grown since;
        // null list entries stay null in its result, and an empty list gives a zero-length array.
        if (this.coordinatePoints != null && coordinatePoints.length > 0) {
            return Arrays.copyOf(coordinatePoints, coordinatePoints.length);
        } else if (points != null && points.size() > 0) {
            PointF[] coordinatePointList = new PointF[points.size()];
            for (int i = 0; i < points.size(); i++) {
                if (points.get(i) != null) {
                    PointF pointMs = new PointF(points.get(i).getX().floatValue(),
                            points.get(i).getY().floatValue());
                    coordinatePointList[i] = pointMs;
                }
            }
            return coordinatePointList;
        }
        return new PointF[0];
    }

    public int getFaceShapeType() {
        return faceShapeType;
    }

    public List<MLPosition> getPoints() {
        // Returns the stored list itself, so changes made through it also affect the rebuild path
        // of getCoordinatePoints.
        return points;
    }

    @Override
    public String toString() {
        // Prints the original positions, not the derived PointF array.
        return Objects.toStringHelper(this)
                .attribute("type", faceShapeType)
                .attribute("position", points)
                .toString();
    }

    @Retention(RetentionPolicy.CLASS)
    public @interface ShapeType {}

}
