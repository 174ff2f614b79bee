package com.huawei.appgallery.quicknotekit;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Tells an ImageLoadCallback how a Glide load ended: onLoadFailed when it failed, onResult with the drawable when
 * it is ready. Glide still sets the image on its target either way.
 */
public class ImageLoadListenerAdapter implements RequestListener<Drawable> {
    private final ImageLoadCallback callback;

    public ImageLoadListenerAdapter(ImageLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        callback.onLoadFailed();
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
            boolean isFirstResource) {
        callback.onResult(resource);
        return false;
    }
}
