/*
 * Draws and hit-tests a triangle inside the rectangle kept by RectShape2, with the apex at the
 * middle of the top edge and the base along the bottom edge. move and setEndPoint let the
 * superclass update the rectangle first, then rebuild the vertices and path from it. draw renders
 * the path with the inherited paint and, when selected, also its bounding box.
 */
package com.huawei.appgallery.quicknotekit;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;

public class TriangleShape extends RectShape2 {
    private PointF apex = new PointF();
    private PointF baseLeft = new PointF();
    private PointF baseRight = new PointF();
    private Path trianglePath = new Path();

    public TriangleShape(int left, int top, String color, String fillColor) {
        super(left, top, color, fillColor);
    }

    private void updateTriangleBounds() {
        this.bounds.setEmpty();
        this.trianglePath.computeBounds(this.bounds, true);
    }

    /**
     * Example: left 0, right 100, top 10, bottom 60 gives apex (50, 10), base-left (0, 60) and
     * base-right (100, 60). Before the first move or setEndPoint, all three are (0, 0).
     */
    private void updateVertices() {
        this.apex.set((left + right) / 2.0f, top);
        this.baseLeft.set(left, bottom);
        this.baseRight.set(right, bottom);
    }

    private void updatePath() {
        this.trianglePath.reset();
        this.trianglePath.moveTo(this.apex.x, this.apex.y);
        this.trianglePath.lineTo(this.baseRight.x, this.baseRight.y);
        this.trianglePath.lineTo(this.baseLeft.x, this.baseLeft.y);
        this.trianglePath.close();
    }

    @Override
    public void move(float dx, float dy) {
        super.move(dx, dy);
        updateVertices();
        updatePath();
    }

    @Override
    public void draw(Canvas canvas) {
        if (!isReady()) {
            return;
        }
        canvas.drawPath(this.trianglePath, this.paint);
        if (this.selected) {
            updateTriangleBounds();
            canvas.drawRect(this.bounds, this.paint);
        }
    }

    @Override
    public boolean contains(PointF point) {
        // closed polygon: the first vertex is repeated at the end
        return containsPolygon(point, new PointF[]{this.apex, this.baseLeft, this.baseRight, this.apex}, 4);
    }

    /**
     * Passes the three vertices without repeating the apex, unlike contains.
     */
    @Override
    public boolean intersects(PointF startPoint, PointF endPoint) {
        return intersectsPolygon(startPoint, endPoint, new PointF[]{this.apex, this.baseLeft, this.baseRight});
    }

    @Override
    public void setEndPoint(PointF point) {
        super.setEndPoint(point);
        updateVertices();
        updatePath();
    }
}
