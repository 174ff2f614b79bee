/*
 * Implements BitmapPool without keeping any bitmaps. Each get or create call allocates a new
 * Bitmap, release recycles it at once, and the trim and clear calls do nothing.
 */
package com.huawei.appgallery.quicknotekit;

import android.graphics.Bitmap;

public class DefaultBitmapPool implements BitmapPool {
    @Override
    public Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public void trimMemory(int level) {
    }

    @Override
    public void releaseBitmap(Bitmap bitmap) {
        // Recycling frees the pixels, so the caller must not draw or read this bitmap afterwards.
        bitmap.recycle();
    }

    @Override
    public Bitmap getBitmap(int width, int height, Bitmap.Config config) {
        return createBitmap(width, height, config);
    }

    @Override
    public void clearMemory() {
    }
}
