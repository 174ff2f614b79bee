/*
 * Shows photos by media id in image views through one shared fetcher, built on the app context. A
 * static block gives the fetcher a default placeholder and the shared media cache once. Thumbnail
 * and full loads differ only in the flag passed to PhotoItem (false for thumbnails, true for full
 * photos) and in marking the thumbnail item checked. A null view is ignored.
 */
package com.huawei.appgallery.common.media.photo.util;

import android.widget.ImageView;

import com.huawei.appgallery.common.media.photo.bean.PhotoItem;
import com.huawei.appgallery.common.media.photo.task.BasePhotoLoader;
import com.huawei.appgallery.common.media.photo.task.PhotoFetcher;
import com.huawei.appgallery.quicknotekit.AccessHelper;
import com.huawei.appgallery.quicknotekit.Drawable2;

/**
 * PhotoLoader
 */
public class PhotoLoader
{
    public static final BasePhotoLoader PHOTO_FETCHER = new PhotoFetcher(AccessHelper.getContext());

    /**
     * Runs once when the class loads, before any load call, so every displayPhoto call already has
     * the placeholder and cache set.
     */
    static
    {
        PHOTO_FETCHER.setDefaultBitmap(Drawable2.media_default_pic);
        PHOTO_FETCHER.setImageCache(MediaCacheManager.getInstance().getCache());
    }

    public static void loadThumbnail(ImageView imageView, int photoId)
    {
        if (imageView != null)
        {
            PhotoItem item = new PhotoItem(photoId, false);
            item.setChecked(true);
            PHOTO_FETCHER.displayPhoto(imageView, item);
        }
    }

    public static void loadFullPhoto(ImageView imageView, int photoId)
    {
        if (imageView != null)
        {
            final PhotoItem item = new PhotoItem(photoId, true);
            PHOTO_FETCHER.displayPhoto(imageView, item);
        }
    }
}
