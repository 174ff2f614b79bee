/*
 * Creates Glide request builders for a url as a bitmap, a gif or an untyped drawable. Each caches
 * the source data on disk and can disallow hardware bitmaps. Each returns null instead of throwing
 * when Glide rejects the context with IllegalArgumentException, and CourseImageUtils checks for
 * that null.
 */
package com.huawei.onlinecourse.impl.support.util.imagecache;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.appgallery.quicknotekit.CourseLog;

public class GlideRequestBuilders {
    /**
     * Bitmap request used for NORMAL loads and by loadImageWithCallback.
     */
    protected static RequestBuilder<Bitmap> buildBitmapRequest(Context context, String imageUrl,
        boolean disableHardware) {
        RequestBuilder<Bitmap> result = null;
        try {
            result = Glide.with(context)
                .asBitmap()
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
            if (disableHardware) {
                // Forces a non-hardware Bitmap config, which keeps the pixels readable from
                // software code.
                result = result.apply(new RequestOptions().disallowHardwareConfig());
            }
        } catch (IllegalArgumentException ex) {
            CourseLog.LOG
                .debug("SecureRequestBuilders", "getBitmapBuilder Glide IllegalArgumentException");
        }
        return result;
    }

    /**
     * Without asBitmap or asGif, Glide picks the resource type from the data; used for UNKNOWN
     * loads.
     */
    protected static RequestBuilder buildDrawableRequest(Context context, String imageUrl,
        boolean disableHardware) {
        RequestBuilder result = null;
        try {
            result = Glide.with(context)
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
            if (disableHardware) {
                result = result.apply(new RequestOptions().disallowHardwareConfig());
            }
        } catch (IllegalArgumentException ex) {
            CourseLog.LOG
                .debug("SecureRequestBuilders", "getBitmapBuilder Glide IllegalArgumentException");
        }
        return result;
    }

    /**
     * Used for GIF loads; yields an animated GifDrawable.
     */
    protected static RequestBuilder<GifDrawable> buildGifRequest(Context context, String imageUrl,
        boolean disableHardware) {
        RequestBuilder<GifDrawable> result = null;
        try {
            result = Glide.with(context)
                .asGif()
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
            if (disableHardware) {
                result = result.apply(new RequestOptions().disallowHardwareConfig());
            }
        } catch (IllegalArgumentException ex) {
            CourseLog.LOG
                .debug("SecureRequestBuilders", "getBitmapBuilder Glide IllegalArgumentException");
        }
        return result;
    }
}
