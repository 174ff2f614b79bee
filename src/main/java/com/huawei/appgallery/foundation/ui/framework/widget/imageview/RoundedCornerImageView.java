/*
 * An ImageView that paints an overlay drawable over its normal content on every draw, stretched to
 * the view's full size, and keeps that overlay's state in step with the view's own drawable state.
 * The constructor reads a pixel radius and the overlay from styled attributes. If no overlay is
 * set, it falls back to a packaged drawable resource.
 */
package com.huawei.appgallery.foundation.ui.framework.widget.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.huawei.linknow.LinkNowAttrs;
import com.huawei.welinknow.R;

public class RoundedCornerImageView extends ImageView {
    /**
     * Pixel size from index 1 of the styled array. It stays 0 when that attribute is not present.
     */
    private int cornerRadius;
    /**
     * Painted after the image in dispatchDraw. Its pressed, focused or selected look follows the
     * view through drawableStateChanged.
     */
    private Drawable roundedDrawable;

    public RoundedCornerImageView(Context context) {
        this(context, null);
    }

    public RoundedCornerImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * The one- and two-argument constructors delegate here with null attributes and default style
     * 0.
     */
    public RoundedCornerImageView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        DiskCacheStrategy cacheStrategy = DiskCacheStrategy.DATA;
        Glide.with(getContext()).asBitmap();
        TypedArray array = context.obtainStyledAttributes(attributeSet, LinkNowAttrs.round_image_view, defStyle, 0);
        int radius = 0;
        if (array.hasValue(1)) {
            radius = array.getDimensionPixelSize(1, 0);
        }
        this.cornerRadius = radius;
        array.getDimensionPixelSize(3, this.cornerRadius);
        array.getDimensionPixelSize(5, this.cornerRadius);
        array.getDimensionPixelSize(2, this.cornerRadius);
        array.getDimensionPixelSize(4, this.cornerRadius);
        // Index 8 supplies a custom overlay. Without it the packaged default drawable is loaded,
        // so a plain XML declaration still gets an overlay.
        if (array.hasValue(8)) {
            this.roundedDrawable = array.getDrawable(8);
        } else {
            this.roundedDrawable = getResources().getDrawable(R.drawable.a3o);
        }
        // Recycled only after the last read, because a TypedArray must not be read once it is
        // recycled.
        array.recycle();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The superclass draws first, so the overlay lands on top of the image rather than under
        // it.
        super.dispatchDraw(canvas);
        Drawable drawable = this.roundedDrawable;
        // Skipped in the layout editor preview, where isInEditMode is true.
        if (drawable != null && !isInEditMode()) {
            // Bounds are reset on every draw so the overlay follows size changes; a 120x80 view
            // gives bounds 0,0,120,80.
            drawable.setBounds(0, 0, getWidth(), getHeight());
            this.roundedDrawable.draw(canvas);
        }
    }

    @Override
    protected void drawableStateChanged() {
        Drawable drawable = this.roundedDrawable;
        if (drawable != null) {
            // Copies the view's current state set to the overlay, and invalidate makes the next
            // draw show it.
            drawable.setState(getDrawableState());
            invalidate();
        }
        super.drawableStateChanged();
    }
}
