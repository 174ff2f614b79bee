/*
 * Declares how images are loaded from a Uri into an ImageView: a thumbnail or the full image, with
 * the placeholder given as a Drawable or a resource id, each sized by a target width.
 * isMediaSelectable lets implementations decide which MediaItem entries can be picked.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.huawei.phoneservice.feedbackcommon.photolibrary.internal.entity.MediaItem;

//图像加载
public interface ImageLoader3 {
    void loadThumbnailDrawable(
            Context context, int resizeImageWidth, Drawable placeholder,
            ImageView imageView, Uri uri);

    void loadImageDrawable(
            Context context, int resizeImageWidth, Drawable placeholder,
            ImageView imageView, Uri uri);

    void loadThumbnailResource(
            Context context, int resizeImageWidth, int placeholder,
            ImageView imageView, Uri uri);

    void loadImageResource(
            Context context, int resizeImageWidth, int placeholder,
            ImageView imageView, Uri uri);

    boolean isMediaSelectable(MediaItem item);
}
