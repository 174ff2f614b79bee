/*
 * An image view that marks each non-null drawable passed to setImageDrawable as auto-mirrored, so
 * Android flips it horizontally when the layout direction is right-to-left.
 */
package com.huawei.cloudservice.appgallery.linknow.business.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 介绍：实现图片的自动镜像
 */
public class ImageViewAutoMirror extends AppCompatImageView {
    public ImageViewAutoMirror(Context context) {
        super(context);
    }

    /**
     * The AttributeSet constructors let the view be inflated from XML layouts.
     */
    public ImageViewAutoMirror(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewAutoMirror(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // A null drawable clears the image, so it skips the flag and goes straight to super; only
        // drawables that pass through this method get the flag.
        if (drawable != null) {
            drawable.setAutoMirrored(true);
        }
        super.setImageDrawable(drawable);
    }
}
