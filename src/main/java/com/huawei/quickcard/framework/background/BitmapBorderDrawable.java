/*
 * Draws a bitmap background clipped to the shape of the current border. Each draw saves the
 * canvas, builds a clip path from the border and the bounds, and draws the bitmap inside it. The
 * canvas is then restored. If no path comes back, the bitmap is drawn unclipped.
 */
package com.huawei.quickcard.framework.background;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;

import com.huawei.quickcard.framework.border.BorderGeometry;
import com.huawei.quickcard.framework.border.BorderParams;

public class BitmapBorderDrawable extends BitmapDrawable implements BorderBackground {
    private final Context context;

    private BorderParams border;

    public BitmapBorderDrawable(Context context, Resources res, Bitmap bitmap) {
        super(res, bitmap);
        this.context = context;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        Path clip = BorderGeometry.buildPath(context, border, getBounds());
        if (clip != null) {
            canvas.clipPath(clip);
        }
        super.draw(canvas);
        canvas.restore();
    }

    @Override
    public void setBorder(BorderParams border) {
        // The check compares references, so passing the same BorderParams object again does not
        // redraw, even if its contents changed.
        if (border == this.border) {
            return;
        }
        this.border = border;
        invalidateSelf();
    }
}
