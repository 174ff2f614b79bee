/*
 * Holds a Paint whose alpha dims an overlay between two levels taken from the theme. create reads
 * the mask colour and both levels from the LeanbackTheme attributes, falling back to resource
 * defaults. setLevel then maps a fraction onto the paint's alpha.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;

public final class DimLayer {
    private final Paint paint;
    private final float activeLevel;
    private final float dimmedLevel;
    private float level;
    private int alpha;

    /**
     * Both levels are clamped to the range 0 to 1. Only the red, green and blue of maskColor go
     * into the paint, so its own alpha is dropped. The layer starts at the active level.
     */
    private DimLayer(int maskColor, float activeLevel, float dimmedLevel) {
        if (activeLevel > 1.0F) {
            activeLevel = 1.0F;
        }

        if (activeLevel < 0.0F) {
            activeLevel = 0.0F;
        }

        if (dimmedLevel > 1.0F) {
            dimmedLevel = 1.0F;
        }

        if (dimmedLevel < 0.0F) {
            dimmedLevel = 0.0F;
        }

        this.paint = new Paint();
        this.paint.setColor(Color.rgb(Color.red(maskColor), Color.green(maskColor), Color.blue(maskColor)));
        this.activeLevel = activeLevel;
        this.dimmedLevel = dimmedLevel;
        this.setLevel(1.0F);
    }

    public static DimLayer create(Context context) {
        TypedArray ta = context.obtainStyledAttributes(StyleableResourceIds.LeanbackTheme);
        int dimMaskColor = ta.getColor(StyleableResourceIds.LeanbackTheme_overlayDimMaskColor, context.getResources().getColor(ColorResourceIds4.lb_view_dim_mask_color));
        float dimActiveLevel = ta.getFraction(StyleableResourceIds.LeanbackTheme_overlayDimActiveLevel, 1, 1, context.getResources().getFraction(LeanbackResourceIds.lb_view_active_level, 1, 0));
        float dimDimmedLevel = ta.getFraction(StyleableResourceIds.LeanbackTheme_overlayDimDimmedLevel, 1, 1, context.getResources().getFraction(LeanbackResourceIds.lb_view_dimmed_level, 1, 1));
        // Recycled before construction, once every value has been read out of the TypedArray.
        ta.recycle();
        return new DimLayer(dimMaskColor, dimActiveLevel, dimDimmedLevel);
    }

    public Paint getPaint() {
        return this.paint;
    }

    /**
     * Linear mix between the two levels: fraction 0 gives dimmedLevel and fraction 1 gives
     * activeLevel. With dimmed 0.5, active 0 and fraction 0.5, the level is 0.25 and alpha is
     * (int) 63.75 = 63. fraction is not clamped, so values outside 0 to 1 extrapolate past the two
     * levels.
     */
    public void setLevel(float fraction) {
        this.level = this.dimmedLevel + fraction * (this.activeLevel - this.dimmedLevel);
        this.alpha = (int)(this.level * 255.0F);
        this.paint.setAlpha(this.alpha);
    }
}
