/*
 * Declares a bitmap store that keys bitmaps by width, height and config, and can put, get, take
 * and size them.
 */
package com.huawei.appgallery.quicknotekit;

import android.graphics.Bitmap;

interface BitmapCache {
    String createKey(int width, int height, Bitmap.Config config);

    String getKey(Bitmap value);

    Bitmap getBitmap(int width, int height, Bitmap.Config config);

    Bitmap takeBitmap();

    void putBitmap(Bitmap value);

    int getSizeOf(Bitmap value);
}
