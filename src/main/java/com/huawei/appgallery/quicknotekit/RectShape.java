/*
 * Rectangle drawing shape that keeps a RectF copy of the edge values held by its base class and
 * uses it for drawing, hit testing and segment intersection.
 */
package com.huawei.appgallery.quicknotekit;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.List;

public class RectShape extends RectShape2 {
    /**
     * Must be refreshed after every change to the inherited edges; each overriding mutator calls
     * super first and then syncBounds.
     */
    private RectF bounds = new RectF();

    /**
     * No caller turns the fill on yet, so only the outline is drawn.
     */
    private boolean filled;

    private Paint fillPaint;

    public RectShape(int type, int style, String id, String content) {
        super(type, style, id, content);
    }

    private void syncBounds() {
        this.bounds.top = this.top;
        this.bounds.left = this.left;
        this.bounds.bottom = this.bottom;
        this.bounds.right = this.right;
    }

    @Override
    public void move(float dx, float dy) {
        super.move(dx, dy);
        syncBounds();
    }

    @Override
    public void setPoints(int type, List<PointF> points) {
        super.setPoints(type, points);
        syncBounds();
    }

    @Override
    public void draw(Canvas canvas) {
        // Nothing is drawn until the base class reports the shape ready; the outline uses the
        // inherited paint.
        if (isReady()) {
            canvas.drawRect(this.bounds, this.paint);
            if (this.filled) {
                canvas.drawRect(this.bounds, this.fillPaint);
            }
        }
    }

    @Override
    public boolean contains(PointF point) {
        // RectF.contains includes the left and top edges but not the right and bottom ones, and
        // returns false for an empty rectangle.
        return this.bounds.contains(point.x, point.y);
    }

    @Override
    public boolean intersects(PointF A, PointF B) {
        // The corners are listed in order around the rectangle: top-left, top-right, bottom-right,
        // bottom-left.
        PointF[] points = {new PointF(this.bounds.left, this.bounds.top), new PointF(this.bounds.right, this.bounds.top), new PointF(this.bounds.right, this.bounds.bottom), new PointF(this.bounds.left, this.bounds.bottom)};
        return intersectsPolygon(A, B, points);
    }

    @Override
    public void setEndPoint(PointF endPoint) {
        super.setEndPoint(endPoint);
        syncBounds();
    }
}
