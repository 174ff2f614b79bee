/*
 * Picks the ImageView target for a requested resource class: Bitmap gets BitmapTarget, and any
 * Drawable type gets DrawableTarget.
 */
package com.huawei.appgallery.quicknotekit;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageViewTargetFactory {
    public <Z> ImageTarget<ImageView, Z> buildTarget(ImageView imageView, Class<Z> cls) {
        if (Bitmap.class.equals(cls)) {
            return (ImageTarget<ImageView, Z>) new BitmapTarget(imageView);
        }
        // isAssignableFrom accepts Drawable subclasses, so they all share DrawableTarget.
        if (Drawable.class.isAssignableFrom(cls)) {
            return (ImageTarget<ImageView, Z>) new DrawableTarget(imageView);
        }
        // Any other class, such as String, throws.
        throw new IllegalArgumentException("Unhandled class: " + cls
                + ", try .as*(Class).transcode(ResourceTranscoder)");
    }
}
