/*
 * Annotation element that only draws a dot at its first point; its geometry setters and move do
 * nothing, and both hit tests return false, so it never reports a hit.
 */
package com.huawei.appgallery.quicknotekit;

import android.graphics.Canvas;
import android.graphics.PointF;

import java.util.List;

public  class StartPointPainter extends AnnotationElement {
    @Override
    public void draw(Canvas canvas) {

        // With no points, nothing is drawn.
        if (points.size() < 1)  return;

        PointF point = points.get(0);

        // Radius 5 in canvas units, drawn with the inherited paint.
        canvas.drawCircle(point.x, point.y, 5, paint);
    }

    @Override
    public boolean intersects(PointF point, PointF point1) {
        return false;
    }

    @Override
    public void setPoints(int i, List<PointF> list) { }

    @Override
    public void setStartPoint(PointF point) { }

    @Override
    public void move(float x, float y) { }

    @Override
    public void setEndPoint(PointF point) { }

    @Override
    public boolean contains(PointF point) { return false; }
}
