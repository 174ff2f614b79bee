/*
 * Draws a bitmap on a canvas at a movable offset as an annotation element, and outlines it with a
 * black 3-pixel stroke when selected. The offset lives in position and is copied into a translate
 * matrix and the bounds rectangle, and move keeps all three in step. contains hit-tests against
 * those bounds; the point-setting callbacks are empty and intersects always returns false.
 */
package com.huawei.appgallery.quicknotekit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;

import java.util.List;

public class BitmapLayer extends AnnotationElement {
    private Bitmap bitmap;
    private PointF position;
    private Matrix matrix;

    public BitmapLayer(Bitmap bitmap,String str,String str2){
        super(str,str2);
        this.bitmap = bitmap;
        // Starts at offset (10, 10); the matrix and bounds below are derived from it.
        position = new PointF(10,10);

        matrix = new Matrix();
        matrix.setTranslate(position.x, position.y);

        // Flag 1 is Paint.ANTI_ALIAS_FLAG; this paint draws only the outline, because the bitmap
        // is drawn with a null paint.
        this.paint = new Paint(1);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setColor(Color.BLACK);
        this.paint.setStrokeWidth(3.0f);
        updateBounds();
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, matrix, null);
        }

        if (selected) {
            canvas.drawRect(bounds, paint);
        }
    }

    @Override
    public boolean contains(PointF point) {
        return bounds.contains(point.x, point.y);
    }

    @Override
    public void setStartPoint(PointF point) {

    }

    @Override
    public void move(float x, float y) {
        // Subtracts the deltas, so move(5, -2) from (10, 10) gives (5, 12); the matrix and bounds
        // are then rebuilt from the new position.
        position.x -= x;
        position.y -= y;
        matrix.setTranslate(position.x, position.y);
        updateBounds();
    }

    @Override
    public void setPoints(int pointIndex, List<PointF> closedPolyPts) {

    }

    @Override
    public boolean intersects(PointF pt1, PointF pt2) {
        return false;
    }

    @Override
    public void setEndPoint(PointF point) {

    }

    /**
     * Bounds span the bitmap's pixel size from the position, e.g. a 100x40 bitmap at (10, 10)
     * gives left 10, top 10, right 110, bottom 50; this reads the bitmap, so one must be set.
     */
    private void updateBounds() {
        bounds.left = position.x;
        bounds.top = position.y;
        bounds.right = bounds.left + bitmap.getWidth();
        bounds.bottom = bounds.top + bitmap.getHeight();
    }

}
