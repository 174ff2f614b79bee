package com.huawei.appgallery.quicknotekit;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Shows the loaded bitmap directly in the target view.
 */
public class BitmapTarget extends AnimatableImageViewTarget<Bitmap> {

    public BitmapTarget(ImageView view) {
        super(view);
    }

    @Override
    protected void setResource(Bitmap resource) {
        view.setImageBitmap(resource);
    }
}
