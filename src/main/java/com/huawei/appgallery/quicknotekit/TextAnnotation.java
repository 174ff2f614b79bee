package com.huawei.appgallery.quicknotekit;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;

/**
 * A text element of a remote page, placed in the box its two points span. Its text is not part of
 * the sync transaction, so the element shows as its outline while selected.
 */
public class TextAnnotation extends RectShape2 {
    public TextAnnotation() {
        super(Color.BLACK, 3, null, null);
    }

    @Override
    public void draw(Canvas canvas) {
        if (selected && endPoint != null) {
            canvas.drawRect(left, top, right, bottom, paint);
        }
    }

    @Override
    public boolean contains(PointF point) {
        return endPoint != null && point.x >= left && point.x <= right && point.y >= top && point.y <= bottom;
    }

    @Override
    public boolean intersects(PointF start, PointF end) {
        return endPoint != null && intersectsPolygon(start, end, new PointF[] {new PointF(left, top),
            new PointF(right, top), new PointF(right, bottom), new PointF(left, bottom)});
    }
}
