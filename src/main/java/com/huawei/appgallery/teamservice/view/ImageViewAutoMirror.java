/*
 * Image view that marks every non-null drawable passed to setImageDrawable as auto-mirrored before
 * showing it, so the image flips horizontally in a right-to-left layout direction.
 */
package com.huawei.appgallery.teamservice.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ImageViewAutoMirror extends AppCompatImageView {
    public ImageViewAutoMirror(Context context) {
        super(context);
    }

    public ImageViewAutoMirror(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewAutoMirror(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        if (drawable != null) {
            // Changes the drawable object that was passed in.
            drawable.setAutoMirrored(true);
        }
        super.setImageDrawable(drawable);
    }

}
