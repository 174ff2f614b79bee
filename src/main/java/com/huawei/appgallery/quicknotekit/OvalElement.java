/*
 * Oval shape drawn on a Canvas, with its geometry taken from the inherited left, top, right and
 * bottom edges. ovalRect mirrors those edges and is refreshed after move and setEndPoint. draw
 * uses that rectangle, and when the shape is selected it also draws the bounding rectangle. Hit
 * tests use the box that those edges span.
 */
package com.huawei.appgallery.quicknotekit;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

public class OvalElement extends RectShape2 {
    /**
     * draw reads this without resyncing it, so any edge change needs syncOval first, or the oval
     * is drawn at its old position.
     */
    private RectF ovalRect;

    public OvalElement(int i, int i2, String str, String str2) {
        super(i, i2, str, str2);
        this.ovalRect = new RectF();
    }

    private void updateRect() {
        this.bounds.setEmpty();
        RectF rect = this.bounds;
        float f = this.left;
        float f2 = this.top;
        rect.set(f, f2, this.right, this.bottom);
    }

    private void syncOval() {
        RectF rectF = this.ovalRect;
        rectF.top = this.top;
        rectF.left = this.left;
        rectF.bottom = this.bottom;
        rectF.right = this.right;
    }

    @Override
    public void move(float f, float f2) {
        // The parent moves the edges first, so syncOval copies the new values.
        super.move(f, f2);
        syncOval();
    }

    @Override
    public void draw(Canvas canvas) {
        // Nothing is drawn until isReady returns true.
        if (!isReady()) {
            return;
        }
        RectF rectF = this.ovalRect;
        Paint paint = this.paint;
        canvas.drawOval(rectF, paint);
        // The selection outline reuses the oval's paint, so it has the same color and stroke.
        if (this.selected) {
            updateRect();
            RectF rect = this.bounds;
            Paint paint2 = this.paint;
            canvas.drawRect(rect, paint2);
        }
    }

    @Override
    public boolean contains(PointF pointF) {
        float f = this.right;
        float f2 = this.left;
        float f3 = f - f2;
        float f4 = this.bottom;
        float f5 = this.top;
        // The box starts at (left, top) and spans the width and height; for example, left 10 and
        // right 50 give a width of 40.
        return containsPoint(pointF, new PointF(f2, f5), f3, f4 - f5);
    }

    @Override
    public boolean intersects(PointF pointF, PointF pointF2) {
        float f = this.right;
        float f2 = this.left;
        float f3 = f - f2;
        float f4 = this.bottom;
        float f5 = this.top;
        float f6 = f4 - f5;
        // True only when exactly one of the two points lies inside the box; both inside or both
        // outside give false.
        return containsPoint(pointF, new PointF(f2, f5), f3, f6) != containsPoint(pointF2, new PointF(this.left, this.top), f3, f6);
    }

    @Override
    public void setEndPoint(PointF pointF) {
        // The end point moves the edges in the parent, which is why the oval is resynced
        // afterwards.
        super.setEndPoint(pointF);
        syncOval();
    }
}
