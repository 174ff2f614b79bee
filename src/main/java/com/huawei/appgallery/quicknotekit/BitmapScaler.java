package com.huawei.appgallery.quicknotekit;

import android.graphics.Bitmap;

/**
 * Shrinks decoded images to the size of the screen.
 */
public final class BitmapScaler {
    private BitmapScaler() {
    }

    /**
     * Scales the bitmap down, keeping its aspect ratio, until its shorter side is at most
     * minDimension and its longer side at most maxDimension. A bitmap that already fits, or null,
     * is returned as it is.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int minDimension, int maxDimension) {
        if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return bitmap;
        }
        int shortSide = Math.min(bitmap.getWidth(), bitmap.getHeight());
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        float scale = Math.min((float) minDimension / shortSide, (float) maxDimension / longSide);
        if (scale >= 1f || scale <= 0f) {
            return bitmap;
        }
        int width = Math.max(Math.round(bitmap.getWidth() * scale), 1);
        int height = Math.max(Math.round(bitmap.getHeight() * scale), 1);
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
