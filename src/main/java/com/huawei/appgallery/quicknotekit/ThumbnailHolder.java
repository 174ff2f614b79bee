package com.huawei.appgallery.quicknotekit;

import android.graphics.Bitmap;

/**
 * A loaded thumbnail, sent as the object of a ThumbnailHandler message.
 */
public class ThumbnailHolder {
    private final Bitmap bitmap;

    public ThumbnailHolder(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
