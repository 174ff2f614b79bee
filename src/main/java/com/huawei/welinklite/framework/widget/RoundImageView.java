/*
 * Image view that clips its content to a rectangle with four separately sized rounded corners
 * before drawing. The constructor reads the corner sizes and the shade flag from layout
 * attributes. setRadius sets all four corners at once. The shade flag decides whether
 * updateMaskDrawable installs a mask drawable.
 */
package com.huawei.welinklite.framework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import com.huawei.appgallery.foundation.ui.framework.widget.MaskImageView;
import com.huawei.appgallery.quicknotekit.RoundImageAttrs;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.DrawableIds5;

public class RoundImageView extends MaskImageView {
    private int leftBottomRadius;
    private int leftTopRadius;
    private int rightBottomRadius;
    private int rightTopRadius;
    /**
     * When true, updateMaskDrawable installs the mask selector; when false, the mask is null.
     */
    private boolean shadeEnabled = true;

    /**
     * Empty hook for subclasses. It runs after clipping and before the image is drawn.
     */
    protected void drawOverlay(Canvas canvas) {
    }

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The shared radius defaults to 0. Each corner attribute that is absent falls back to it.
        int cornerRadius = 0;
        if (attrs != null) {
            try {
                TypedArray ta = context.obtainStyledAttributes(attrs, RoundImageAttrs.round_image_view, defStyle, 0);
                if (ta.hasValue(RoundImageAttrs.round_image_view_corner_radius)) {
                    cornerRadius = ta.getDimensionPixelSize(RoundImageAttrs.round_image_view_corner_radius, 0);
                }
                this.leftTopRadius = ta.hasValue(RoundImageAttrs.round_image_view_leftTop_radius) ? ta.getDimensionPixelSize(RoundImageAttrs.round_image_view_leftTop_radius, cornerRadius) : cornerRadius;
                this.rightTopRadius = ta.hasValue(RoundImageAttrs.round_image_view_rightTop_radius) ? ta.getDimensionPixelSize(RoundImageAttrs.round_image_view_rightTop_radius, cornerRadius) : cornerRadius;
                this.leftBottomRadius = ta.hasValue(RoundImageAttrs.round_image_view_leftBottom_radius) ? ta.getDimensionPixelSize(RoundImageAttrs.round_image_view_leftBottom_radius, cornerRadius) : cornerRadius;
                this.rightBottomRadius = ta.hasValue(RoundImageAttrs.round_image_view_rightBottom_radius) ? ta.getDimensionPixelSize(RoundImageAttrs.round_image_view_rightBottom_radius, cornerRadius) : cornerRadius;
                boolean shade = this.shadeEnabled;
                if (ta.hasValue(RoundImageAttrs.round_image_view_shade_enable)) {
                    shade = ta.getBoolean(RoundImageAttrs.round_image_view_shade_enable, shade);
                }
                this.shadeEnabled = shade;
                ta.recycle();
            } catch (RuntimeException e) {
                AppLogger2.warning("RoundImageView", "RoundImageView init(AttributeSet attrs) " + e.toString());
            }
        }
    }

    public void clipRoundRect(Canvas canvas, int width, int height) {
        // Clips only when the shorter side is larger than the biggest radius. Example: at 100x80
        // with one radius of 90, nothing is clipped and the corners stay square.
        if (Math.min(width, height) > Math.max(Math.max(this.leftTopRadius, this.leftBottomRadius), Math.max(this.rightTopRadius, this.rightBottomRadius))) {
            // The path runs clockwise from the end of the top-left curve. Each corner is a
            // quadratic curve whose control point is the corner point itself.
            Path path = new Path();
            path.moveTo((float) this.leftTopRadius, 0.0f);
            float f = (float) width;
            float f2 = (float) height;
            path.lineTo(f - ((float) this.rightTopRadius), 0.0f);
            path.quadTo(f, 0.0f, f, (float) this.rightTopRadius);
            path.lineTo(f, f2 - ((float) this.rightBottomRadius));
            path.quadTo(f, f2, f - ((float) this.rightBottomRadius), f2);
            path.lineTo((float) this.leftBottomRadius, f2);
            path.quadTo(0.0f, f2, 0.0f, f2 - ((float) this.leftBottomRadius));
            path.lineTo(0.0f, (float) this.leftTopRadius);
            path.quadTo(0.0f, 0.0f, (float) this.leftTopRadius, 0.0f);
            canvas.clipPath(path);
        }
    }

    @Override
    protected void updateMaskDrawable() {
        if (this.shadeEnabled) {
            this.maskDrawable = getResources().getDrawable(DrawableIds5.mask_image_normal_selector);
        } else {
            this.maskDrawable = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The clip must be set before super.onDraw so the image and the overlay are both drawn
        // inside the rounded shape.
        clipRoundRect(canvas, getWidth(), getHeight());
        drawOverlay(canvas);
        super.onDraw(canvas);
    }

    /**
     * Sets all four corners to the same radius. postInvalidate makes it redraw, even when called
     * off the UI thread.
     */
    public void setRadius(int rp) {
        this.leftTopRadius = rp;
        this.rightTopRadius = rp;
        this.leftBottomRadius = rp;
        this.rightBottomRadius = rp;
        postInvalidate();
    }
}
