/*
 * Loads pictures for the photo picker through Glide and decides which picked items count as media.
 * Each of the four load methods builds RequestOptions for a square target of the given width,
 * picks crop or fit, and adds a drawable or resource placeholder. All of them pass through one
 * shared load helper.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.phoneservice.feedbackcommon.photolibrary.internal.entity.MediaItem;

/**
 * The photo picker's image engine unless the caller sets another: loads through Glide. Thumbnails
 * are square and cropped to the given size; full images keep their proportions.
 */
public class DefaultImageLoader implements ImageLoader3 {
    /**
     * centerCrop fills the whole square and cuts the overflow: a 400x200 image at width 200 shows
     * its middle 200x200.
     */
    @Override
    public void loadThumbnailDrawable(Context context, int resizeImageWidth, Drawable placeholder,
            ImageView imageView, Uri uri) {
        load(context, uri, imageView, new RequestOptions().override(resizeImageWidth, resizeImageWidth)
                .centerCrop().placeholder(placeholder));
    }

    @Override
    public void loadImageDrawable(Context context, int resizeImageWidth, Drawable placeholder,
            ImageView imageView, Uri uri) {
        // fitCenter scales the image to fit inside the square: a 400x200 image at width 200
        // becomes 200x100.
        load(context, uri, imageView, new RequestOptions().override(resizeImageWidth, resizeImageWidth)
                .fitCenter().placeholder(placeholder));
    }

    @Override
    public void loadThumbnailResource(Context context, int resizeImageWidth, int placeholder,
            ImageView imageView, Uri uri) {
        // Same as loadThumbnailDrawable, except the placeholder is a resource id.
        load(context, uri, imageView, new RequestOptions().override(resizeImageWidth, resizeImageWidth)
                .centerCrop().placeholder(placeholder));
    }

    @Override
    public void loadImageResource(Context context, int resizeImageWidth, int placeholder,
            ImageView imageView, Uri uri) {
        load(context, uri, imageView, new RequestOptions().override(resizeImageWidth, resizeImageWidth)
                .fitCenter().placeholder(placeholder));
    }

    /**
     * Images (gifs too) and videos may be picked.
     */
    @Override
    public boolean isMediaSelectable(MediaItem item) {
        // A null item is not selectable.
        return item != null && (item.isImage() || item.isVideo());
    }

    private void load(Context context, Uri uri, ImageView imageView, RequestOptions options) {
        // Glide.with(context) ties the load to that context's lifecycle, and into replaces any
        // earlier load pending on the same view.
        Glide.with(context).load(uri).apply(options).into(imageView);
    }
}
