package com.huawei.appgallery.quicknotekit;

import com.bumptech.glide.load.engine.GlideException;
import com.huawei.appmarket.support.imagecache.ImageCacheCounter;

/**
 * Counts the pictures that failed to load, for the image cache figures.
 */
public final class ImageLoadFailureRecorder {
    private ImageLoadFailureRecorder() {
    }

    public static void record(GlideException exception, Object model) {
        ImageCacheCounter.getInstance().recordFailure(String.valueOf(model));
    }
}
