/*
 * Callback that receives a loaded bitmap, or null when the load fails.
 */
package com.huawei.onlinecourse.impl.support.util.imagecache;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapReady(Bitmap bitmap);
}
