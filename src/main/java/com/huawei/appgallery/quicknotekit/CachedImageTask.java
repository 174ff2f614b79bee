/*
 * A thumbnail-loading task that takes the same arguments as ThumbnailThread, with either one or
 * two image views, and turns refresh off by calling setRefresh(false) after the parent constructor
 * runs.
 */
package com.huawei.appgallery.quicknotekit;

import android.widget.ImageView;

import com.huawei.appgallery.drive.docs.model.cloud.FileCache;

public class CachedImageTask extends ThumbnailThread {
    public CachedImageTask(byte chatType, int position, FileCache fileCache, String decryptKey, ImageView viewHolder) {
        super(chatType, position, fileCache, decryptKey, viewHolder);
        setRefresh(false);
    }

    public CachedImageTask(byte chatType, int position, FileCache fileCache, String decryptKey, ImageView viewHolder,
                           ImageView imageView) {
        super(chatType, position, fileCache, decryptKey, viewHolder, imageView);
        setRefresh(false);
    }
}
