package com.huawei.appgallery.quicknotekit;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * A drawable that paints a border shape: subclasses build the path in apply() from the view's
 * bounds and border, and draw it with the paint.
 */
public abstract class BorderBase extends Drawable {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    protected final Path path = new Path();

    /**
     * The flag the border was made with (RoundedBorderDrawable's fillCenter), for subclasses.
     */
    protected final boolean fillCenter;

    public BorderBase(boolean fillCenter) {
        this.fillCenter = fillCenter;
    }

    /**
     * Rebuilds the border shape for the current bounds.
     */
    public abstract void apply();

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
