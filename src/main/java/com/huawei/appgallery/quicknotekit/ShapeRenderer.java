/*
 * Draws a shape path scaled about a center point. drawInRect measures the rectangle with the given
 * RectMeasurer and passes that measure to drawAt as the scale, so a subclass only has to override
 * drawAt.
 */
package com.huawei.appgallery.quicknotekit;

import com.google.android.material.shape.ShapePath;

import android.graphics.RectF;

public class ShapeRenderer {
    public void drawAt(
            ShapePath shapePath,
            float centerX,
            float centerY,
            float scale) {
        // No base implementation; always throws.
        throw null;
    }

    public void drawInRect(
            ShapePath shapePath,
            float centerX,
            float centerY,
            RectF rectF,
            RectMeasurer measurer) {
        drawAt(shapePath,
                centerX,
                centerY,
                measurer.measure(rectF));
    }
}
