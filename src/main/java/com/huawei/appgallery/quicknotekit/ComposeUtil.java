/*
 * Merges a list of bitmaps into one 240 by 240 bitmap through BitmapComposer, and returns null for
 * a null or empty list.
 */
package com.huawei.appgallery.quicknotekit;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class ComposeUtil {
    static Bitmap buildCircleBitmap(ArrayList<Bitmap> bitmaps) {
        if (bitmaps == null || bitmaps.size() == 0) {
            return null;
        }
        HwsnsLogger.debug("ComposeUtil", "buildCircleBitmap size is" + bitmaps.size());
        return BitmapComposer.compose(240, 240, bitmaps);
    }
}
