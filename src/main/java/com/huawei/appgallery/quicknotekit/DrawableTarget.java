/*
 * Shows a loaded Drawable by setting it directly on the ImageView held by the inherited target.
 */
package com.huawei.appgallery.quicknotekit;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class DrawableTarget extends AnimatableImageViewTarget<Drawable> {

    public DrawableTarget(ImageView view) {
        super(view);
    }

    @Override
    protected void setResource(Drawable drawable) {
        view.setImageDrawable(drawable);
    }
}
