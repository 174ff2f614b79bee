package com.huawei.appgallery.quicknotekit;

import android.graphics.Bitmap;

/**
 * A pool that hands out bitmaps of a size and config and takes back the ones no longer drawn, so
 * that they can be reused; it drops what it keeps when memory runs low.
 */
public interface BitmapPool {
    Bitmap createBitmap(int width, int height, Bitmap.Config config);

    void trimMemory(int level);

    void releaseBitmap(Bitmap bitmap);

    Bitmap getBitmap(int width, int height, Bitmap.Config config);

    void clearMemory();
}
