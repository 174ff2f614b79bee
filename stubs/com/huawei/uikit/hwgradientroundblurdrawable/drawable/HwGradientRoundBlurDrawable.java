// Stand-in for the UI kit's com.huawei.uikit.hwgradientroundblurdrawable.drawable.HwGradientRoundBlurDrawable
// (not served): a blurred round shadow filled with a gradient of the given colours.
package com.huawei.uikit.hwgradientroundblurdrawable.drawable;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class HwGradientRoundBlurDrawable extends Drawable {
    /** The blur level at which the blur spreads over exactly the given radius. */
    private static final int BASE_BLUR_LEVEL = 4;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final int[] colors;

    private final int radius;

    /**
     * @param colors the gradient's colours, from top to bottom; one colour fills it plainly
     * @param blurLevel how strongly the shadow is blurred
     * @param radius the margin the blur spreads over
     */
    public HwGradientRoundBlurDrawable(int[] colors, int blurLevel, int radius) {
        this.colors = colors == null || colors.length == 0 ? new int[] {0} : colors.clone();
        this.radius = radius;
        float blurRadius = (float) radius * blurLevel / BASE_BLUR_LEVEL;
        if (blurRadius > 0) {
            paint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        if (colors.length == 1) {
            paint.setShader(null);
            paint.setColor(colors[0]);
        } else {
            paint.setShader(new LinearGradient(0, bounds.top, 0, bounds.bottom, colors, null, Shader.TileMode.CLAMP));
        }
    }

    @Override
    public void draw(Canvas canvas) {
        RectF oval = new RectF(getBounds());
        oval.inset(radius, radius);
        if (oval.width() > 0 && oval.height() > 0) {
            canvas.drawRoundRect(oval, oval.height() / 2, oval.height() / 2, paint);
        }
    }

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
