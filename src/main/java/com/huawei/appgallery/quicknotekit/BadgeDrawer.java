/*
 * Contract for painting a badge onto a canvas with a given paint and bitmap, inside bounds
 * supplied separately through setBounds.
 */
package com.huawei.appgallery.quicknotekit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public interface BadgeDrawer {
    void drawBadge(Canvas canvas, Paint paint, Bitmap bitmap);

    void setBounds(Rect rect);
}
