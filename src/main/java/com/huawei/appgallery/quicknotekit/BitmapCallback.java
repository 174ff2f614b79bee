/*
 * One-method callback interface through which a Bitmap is handed to the implementer.
 */
package com.huawei.appgallery.quicknotekit;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapLoaded(Bitmap bitmap);
}
