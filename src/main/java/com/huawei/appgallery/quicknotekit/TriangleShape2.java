/*
 * Draws a right triangle spanning the shape's start and end points, with the right angle at (start
 * x, end y). Each move or end-point change first lets the parent update the inherited points, then
 * rebuilds the three vertices and the outline path; draw, contains and intersects use the corners
 * from the last such call. When the shape is selected, draw also outlines the path's bounding
 * rectangle.
 */
package com.huawei.appgallery.quicknotekit;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;

/**
 * 直角三角形，继承矩形
 */
public class TriangleShape2 extends RectShape2
{
    private PointF originPoint = new PointF();

    /**
     * The right-angle vertex, with the start's x and the end's y; the path visits it last before
     * closing.
     */
    private PointF endPoint2 = new PointF();

    private PointF cornerPoint = new PointF();

    private Path outlinePath = new Path();

    public TriangleShape2(int strokeColor, int BarWidth, String penStyle, String PenType)
    {
        super(strokeColor, BarWidth, penStyle, PenType);
    }

    /**
     * Recomputed from the exact path outline, replacing whatever bounds held, and only when a
     * selected shape is drawn.
     */
    private void updateTriangleBounds()
    {
        bounds.setEmpty();
        outlinePath.computeBounds(bounds, true);
    }

    private void updatePoints()
    {
        originPoint.set(startPoint.x, startPoint.y);

        endPoint2.set(startPoint.x, endPoint.y);

        cornerPoint.set(endPoint.x, endPoint.y);
    }

    private void buildPath()
    {
        outlinePath.reset();

        outlinePath.moveTo(originPoint.x, originPoint.y);

        outlinePath.lineTo(cornerPoint.x, cornerPoint.y);

        outlinePath.lineTo(endPoint2.x, endPoint2.y);

        outlinePath.close();
    }

    /**
     * super.move runs first so that updatePoints copies the already shifted start and end points.
     */
    @Override
    public void move(float deltaX, float deltaY) {
        super.move(deltaX, deltaY);
        updatePoints();
        buildPath();
    }

    @Override
    public void draw(Canvas canvas) {
        if (!isReady()) {
            return;
        }
        canvas.drawPath(outlinePath, paint);
        if (selected) {
            updateTriangleBounds();
            canvas.drawRect(bounds, paint);
        }
    }

    @Override
    public boolean contains(PointF point) {
        // The first vertex repeats to close the polygon, giving a count of 4; intersects
        // passes only the three vertices.
        return containsPolygon(point, new PointF[]{originPoint, endPoint2, cornerPoint, originPoint}, 4);
    }

    @Override
    public boolean intersects(PointF point1, PointF point2) {
        return intersectsPolygon(point1, point2, new PointF[]{originPoint, endPoint2, cornerPoint});
    }

    @Override
    public void setEndPoint(PointF ep) {
        super.setEndPoint(ep);
        updatePoints();
        buildPath();
    }
}
