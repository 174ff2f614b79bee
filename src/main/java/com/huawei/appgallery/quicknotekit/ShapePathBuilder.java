/*
 * Builds a shape outline from a Material ShapeAppearanceModel into the caller's Path, reusing
 * preallocated corner and edge geometry between calls. createPath first computes each of the four
 * corner shapes and their placement matrices. It then walks the corners in order, appending each
 * corner and the edge that follows it. Edges that overlap neighbouring corners are collected
 * separately and unioned into the result at the end. The scratch fields are shared by every call,
 * so one instance, including the shared getInstance object, must not build two paths at once.
 */
package com.huawei.appgallery.quicknotekit;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;

import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.MarkerEdgeTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.ShapePath;

public class ShapePathBuilder {
    /**
     * Index i maps to a corner: 0 top right, 1 bottom right, 2 bottom left and 3 top left, as
     * chosen in getCornerTreatment and getEdgePoint.
     */
    private final Matrix[] cornerMatrices = new Matrix[4];
    private final ShapePath[] corners = new ShapePath[4];
    /**
     * Scratch pair for mapping one point. Several methods reuse it, so its value is only valid
     * until the next mapping.
     */
    private final float[] cornerPoints = new float[2];
    private final Path cornerPath = new Path();
    /**
     * Rectangle of the current bounds, rebuilt at the start of each createPath.
     */
    private final Path clipPath = new Path();
    private final Path edgeIntersectPath = new Path();
    private final Path edgePath = new Path();
    private final float[] edgePoints = new float[2];
    private final Matrix[] edgeMatrices = new Matrix[4];
    private final PointF tempPoint = new PointF();
    private final ShapePath tempShapePath = new ShapePath();
    /**
     * When true, edges that cross corners are handled with Path boolean operations.
     */
    private boolean useOpCompat = true;

    public interface PathListener {
        /**
         * Callbacks receive the local-space shape and the matrix that places it, plus the corner
         * or edge index.
         */
        void onCornerPathReady(ShapePath shapePath, Matrix matrix, int i);

        void onEdgePathReady(ShapePath shapePath, Matrix matrix, int i);
    }

    /**
     * Bundles one createPath call's inputs so the per-corner helpers can share them.
     */
    static final class PathState {
        public final RectF bounds;
        public final float interpolation;
        public final PathListener listener;
        public final Path path;
        public final ShapeAppearanceModel shapeAppearance;

        PathState(ShapeAppearanceModel shapeAppearance, float f, RectF rectF, PathListener pathListener, Path path) {
            this.listener = pathListener;
            this.shapeAppearance = shapeAppearance;
            this.interpolation = f;
            this.bounds = rectF;
            this.path = path;
        }
    }

    public ShapePathBuilder() {
        for (int i = 0; i < 4; i++) {
            this.corners[i] = new ShapePath();
            this.cornerMatrices[i] = new Matrix();
            this.edgeMatrices[i] = new Matrix();
        }
    }

    private float getRotationForSide(int i) {
        // Side 0 gives 90 degrees, 1 gives 180, 2 gives 270 and 3 gives 360, which rotates each
        // corner's local frame to face its side.
        return (float) ((i + 1) * 90);
    }

    /**
     * Maps corner i's end point into place and measures how far it lies from the bounds' centre
     * along the axis across that edge: x for i of 1 and 3, y for 0 and 2. For example, bounds
     * spanning 0 to 100 in x with corner 1 ending at x 80 give 30.
     */
    private float getEdgeDistance(RectF rectF, int i) {
        float centerX;
        float[] fArr = this.cornerPoints;
        ShapePath[] shapePathArr = this.corners;
        fArr[0] = shapePathArr[i].endX;
        fArr[1] = shapePathArr[i].endY;
        this.cornerMatrices[i].mapPoints(fArr);
        if (i == 1 || i == 3) {
            centerX = rectF.centerX();
            fArr = this.cornerPoints;
            i = 0;
        } else {
            centerX = rectF.centerY();
            fArr = this.cornerPoints;
            i = 1;
        }
        return Math.abs(centerX - fArr[i]);
    }

    public static ShapePathBuilder getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        static final ShapePathBuilder INSTANCE = new ShapePathBuilder();
    }

    /**
     * Places corner i's origin at its bounds corner; for example, i of 2 gives (left, bottom).
     */
    private void getEdgePoint(int i, RectF rectF, PointF pointF) {
        float f;
        float f2;
        if (i != 1) {
            if (i == 2) {
                f2 = rectF.left;
                f = rectF.bottom;
            } else {
                if (i != 3) {
                    f2 = rectF.right;
                } else {
                    f2 = rectF.left;
                }
                f = rectF.top;
            }
        } else {
            f2 = rectF.right;
            f = rectF.bottom;
        }
        pointF.set(f2, f);
    }

    /**
     * Returns corner i's size from the model, using the same corner order as getCornerTreatment.
     */
    private CornerSize getEdgeTreatment(int i, ShapeAppearanceModel shapeAppearanceModel) {
        if (i == 1) {
            return shapeAppearanceModel.getBottomRightCornerSize();
        }
        if (i == 2) {
            return shapeAppearanceModel.getBottomLeftCornerSize();
        }
        if (i != 3) {
            return shapeAppearanceModel.getTopRightCornerSize();
        }
        return shapeAppearanceModel.getTopLeftCornerSize();
    }

    /**
     * This must run after appendCornerTreatment for the same i, because it maps that corner's
     * freshly computed end point. The edge frame starts there and is rotated like the corner.
     */
    private void prepareCornerMatrix(int i) {
        this.cornerPoints[0] = this.corners[i].endX;
        this.cornerPoints[1] = this.corners[i].endY;
        this.cornerMatrices[i].mapPoints(this.cornerPoints);
        float rotationForSide = getRotationForSide(i);
        this.edgeMatrices[i].reset();
        Matrix matrix = this.edgeMatrices[i];
        float[] fArr = this.cornerPoints;
        matrix.setTranslate(fArr[0], fArr[1]);
        this.edgeMatrices[i].preRotate(rotationForSide);
    }

    private void appendCornerStart(PathState pathState, int i) {
        this.cornerPoints[0] = this.corners[i].startX;
        this.cornerPoints[1] = this.corners[i].startY;
        this.cornerMatrices[i].mapPoints(this.cornerPoints);
        Path path = pathState.path;
        // Corner 0 starts the contour with moveTo; each later corner joins the previous edge's end
        // with a straight line.
        if (i == 0) {
            float[] fArr = this.cornerPoints;
            path.moveTo(fArr[0], fArr[1]);
        } else {
            float[] fArr2 = this.cornerPoints;
            path.lineTo(fArr2[0], fArr2[1]);
        }
        this.corners[i].applyToPath(this.cornerMatrices[i], pathState.path);
        PathListener pathListener = pathState.listener;
        if (pathListener != null) {
            pathListener.onCornerPathReady(this.corners[i], this.cornerMatrices[i], i);
        }
    }

    private void appendCornerTreatment(PathState pathState, int i) {
        CornerSize edgeTreatment = getEdgeTreatment(i, pathState.shapeAppearance);
        // The corner shape is computed in local space with a 90 degree sweep. It is then
        // positioned by translating to the bounds corner and rotating by the side angle.
        getCornerTreatment(i, pathState.shapeAppearance).getCornerPath(this.corners[i], 90.0f, pathState.interpolation, pathState.bounds, edgeTreatment);
        float rotationForSide = getRotationForSide(i);
        this.cornerMatrices[i].reset();
        getEdgePoint(i, pathState.bounds, this.tempPoint);
        Matrix matrix = this.cornerMatrices[i];
        PointF pointF = this.tempPoint;
        matrix.setTranslate(pointF.x, pointF.y);
        this.cornerMatrices[i].preRotate(rotationForSide);
    }

    private CornerTreatment getCornerTreatment(int i, ShapeAppearanceModel shapeAppearanceModel) {
        if (i == 1) {
            return shapeAppearanceModel.getBottomRightCorner();
        }
        if (i == 2) {
            return shapeAppearanceModel.getBottomLeftCorner();
        }
        if (i != 3) {
            return shapeAppearanceModel.getTopRightCorner();
        }
        return shapeAppearanceModel.getTopLeftCorner();
    }

    // Intersects the given path with corner i's outline; the given path is modified.
    private boolean cornerIntersects(Path path, int i) {
        this.edgeIntersectPath.reset();
        this.corners[i].applyToPath(this.cornerMatrices[i], this.edgeIntersectPath);
        RectF rectF = new RectF();
        path.computeBounds(rectF, true);
        this.edgeIntersectPath.computeBounds(rectF, true);
        path.op(this.edgeIntersectPath, Path.Op.INTERSECT);
        path.computeBounds(rectF, true);
        return !rectF.isEmpty() || rectF.width() > 1.0f && rectF.height() > 1.0f;
    }

    private EdgeTreatment getCornerPathCreator(int i, ShapeAppearanceModel shapeAppearanceModel) {
        // Returns the edge that follows corner i: 0 gives the right edge, 1 the bottom, 2 the left
        // and 3 the top.
        if (i == 1) {
            return shapeAppearanceModel.getBottomEdge();
        }
        if (i == 2) {
            return shapeAppearanceModel.getLeftEdge();
        }
        if (i != 3) {
            return shapeAppearanceModel.getRightEdge();
        }
        return shapeAppearanceModel.getTopEdge();
    }

    private void appendEdgeAndCorner(PathState pathState, int i) {
        // The edge runs from corner i's end to the next corner's start, and index 3 wraps to 0.
        int i2 = (i + 1) % 4;
        this.cornerPoints[0] = this.corners[i].endX;
        this.cornerPoints[1] = this.corners[i].endY;
        this.cornerMatrices[i].mapPoints(this.cornerPoints);
        this.edgePoints[0] = this.corners[i2].startX;
        this.edgePoints[1] = this.corners[i2].startY;
        this.cornerMatrices[i2].mapPoints(this.edgePoints);
        float[] fArr = this.cornerPoints;
        // Edge length is the gap between those two points less 0.001, floored at 0, so corners
        // that touch give a zero-length edge.
        float max = Math.max(((float) Math.hypot((double) (fArr[0] - this.edgePoints[0]), (double) (fArr[1] - this.edgePoints[1]))) - 0.001f, 0.0f);
        float edgeDistance = getEdgeDistance(pathState.bounds, i);
        this.tempShapePath.reset(0.0f, 0.0f);
        EdgeTreatment cornerPathCreator = getCornerPathCreator(i, pathState.shapeAppearance);
        // The edge is built along the local x axis and then placed by edgeMatrices[i], which
        // prepareCornerMatrix set.
        cornerPathCreator.getEdgePath(max, edgeDistance, pathState.interpolation, this.tempShapePath);
        this.cornerPath.reset();
        this.tempShapePath.applyToPath(this.edgeMatrices[i], this.cornerPath);
        // On API 19 and up with op compat on, a marker edge (it always forces the intersection) or
        // an edge that crosses an adjacent corner goes into edgePath for a later union. Every
        // other edge goes straight into the main path.
        if (!this.useOpCompat || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || (!(cornerPathCreator instanceof MarkerEdgeTreatment) && !cornerIntersects(this.cornerPath, i) && !cornerIntersects(this.cornerPath, i2))) {
            this.tempShapePath.applyToPath(this.edgeMatrices[i], pathState.path);
        } else {
            this.cornerPath.op(this.cornerPath, this.clipPath, Path.Op.DIFFERENCE);
            this.cornerPoints[0] = this.tempShapePath.startX;
            this.cornerPoints[1] = this.tempShapePath.startY;
            this.edgeMatrices[i].mapPoints(this.cornerPoints);
            this.edgePath.moveTo(this.cornerPoints[0], this.cornerPoints[1]);
            this.tempShapePath.applyToPath(this.edgeMatrices[i], this.edgePath);
        }
        PathListener pathListener = pathState.listener;
        if (pathListener != null) {
            pathListener.onEdgePathReady(this.tempShapePath, this.edgeMatrices[i], i);
        }
    }

    public void createPath(ShapeAppearanceModel shapeAppearanceModel, float f, RectF rectF, Path path) {
        createPath(shapeAppearanceModel, f, rectF, null, path);
    }

    public void createPath(ShapeAppearanceModel shapeAppearanceModel, float f, RectF rectF, PathListener pathListener, Path path) {
        // rewind clears the paths' contents while keeping their storage for reuse.
        path.rewind();
        this.edgePath.rewind();
        this.clipPath.rewind();
        this.clipPath.addRect(rectF, Path.Direction.CW);
        PathState pathState = new PathState(shapeAppearanceModel, f, rectF, pathListener, path);
        // All four corners must be computed before any edge, because each edge reads the next
        // corner's start point.
        for (int i = 0; i < 4; i++) {
            appendCornerTreatment(pathState, i);
            prepareCornerMatrix(i);
        }
        for (int i2 = 0; i2 < 4; i2++) {
            appendCornerStart(pathState, i2);
            appendEdgeAndCorner(pathState, i2);
        }
        path.close();
        this.edgePath.close();
        // Edges kept aside are merged with a union on API 19 and up. Below that, edgePath stays
        // empty, because such edges were appended to the main path directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !this.edgePath.isEmpty()) {
            path.op(this.edgePath, Path.Op.UNION);
        }
    }
}
