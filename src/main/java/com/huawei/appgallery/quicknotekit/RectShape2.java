/*
 * Base class for annotation shapes defined by two corner points, with a cached bounding box of
 * top, left, bottom and right. The start point is appended when drawing begins; the end point is
 * appended or replaced as it changes. setEndPoint, setPoints and move recompute the box through
 * updateBounds; setStartPoint does not.
 */
package com.huawei.appgallery.quicknotekit;

import android.graphics.PointF;

import java.util.List;

public abstract class RectShape2 extends AnnotationElement {

    protected PointF startPoint;

    protected PointF endPoint;

    protected float top;

    protected float left;

    protected float bottom;

    protected float right;

    public RectShape2(int type, int color, String id, String ownerId) {
        super(type, color, id, ownerId);
    }

    @Override
    public void move(float dx, float dy) {
        PointF start = this.startPoint;
        // Subtracts the deltas, so a positive dx shifts the shape left. The PointF objects are
        // changed in place, and they are the same objects held in points, so that list moves too.
        start.x -= dx;
        start.y -= dy;
        PointF end = this.endPoint;
        end.x -= dx;
        end.y -= dy;
        updateBounds();
    }

    @Override
    public void setPoints(int index, List<PointF> points) {
        this.points = points;
        // The list must hold at least two points; index is not used.
        this.startPoint = points.get(0);
        this.endPoint = points.get(1);
        updateBounds();
    }

    @Override
    public void setEndPoint(PointF point) {
        // With only the start point present, the end point is appended as element 1; later calls
        // overwrite that element.
        if (this.points.size() < 2) {
            this.points.add(point);
        } else {
            this.points.set(1, point);
        }
        this.endPoint = point;
        updateBounds();
    }

    @Override
    public void setStartPoint(PointF point) {
        // Bounds are left alone here: updateBounds reads endPoint, which may still be null at this
        // point.
        this.points.add(point);
        this.startPoint = point;
    }

    @Override
    public void onFinish() {
    }

    protected boolean isReady() {
        // True once an end point exists and the shape is not finished.
        if (this.endPoint != null && !this.finished) {
            return true;
        }
        return false;
    }

    protected void updateBounds() {
        // Example: start (50, 10) and end (20, 40) give left 20, top 10, right 50 and bottom 40.
        this.top = Math.min(this.startPoint.y, this.endPoint.y);
        this.left = Math.min(this.startPoint.x, this.endPoint.x);
        this.bottom = Math.max(this.startPoint.y, this.endPoint.y);
        this.right = Math.max(this.startPoint.x, this.endPoint.x);
    }
}
