/*
 * Fills the bounds with a solid color clipped to the current border shape. Drawing saves the
 * canvas, clips to a path built from the border and bounds when one exists, and then fills.
 * Afterwards the canvas is restored. A new border object requests a redraw.
 */
package com.huawei.quickcard.framework.background;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;

import com.huawei.quickcard.framework.border.BorderGeometry;
import com.huawei.quickcard.framework.border.BorderParams;

public class ColorBorderDrawable extends ColorDrawable implements BorderBackground {
    private final Context context;

    private BorderParams border;

    public ColorBorderDrawable(Context context, int color) {
        super(color);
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
        // The same reference is ignored, so editing a held BorderParams in place needs a separate
        // invalidate.
        if (border == this.border) {
            return;
        }
        this.border = border;
        invalidateSelf();
    }
}
