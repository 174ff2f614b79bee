package com.huawei.appgallery.quicknotekit;

import android.graphics.Canvas;

/**
 * A straight line from the start point to the end point with an arrow head at the end point.
 */
public class ArrowAnnotation extends LinePathShape {
    /**
     * Angle between the shaft and each side of the head.
     */
    private static final double HEAD_ANGLE = Math.PI / 6;

    public ArrowAnnotation(int color, int size, String ownerId, String id) {
        super(color, size, ownerId, id);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (!isReady()) {
            return;
        }
        double shaftAngle = Math.atan2(endPoint.y - startPoint.y, endPoint.x - startPoint.x);
        // The head grows with the stroke width, so thick arrows keep a visible head.
        float headLength = Math.max(paint.getStrokeWidth() * 4, 20.0f);
        for (double side : new double[] {HEAD_ANGLE, -HEAD_ANGLE}) {
            double angle = shaftAngle + Math.PI + side;
            canvas.drawLine(endPoint.x, endPoint.y, endPoint.x + (float) (headLength * Math.cos(angle)),
                endPoint.y + (float) (headLength * Math.sin(angle)), paint);
        }
    }
}
