// Stand-in for the HMS ML SDK's MLImageSegmentation: one image segmentation result (class mask, foreground, grayscale mask, original image).
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;

public class MLImageSegmentation {
    public byte[] masks;

    public Bitmap foreground;

    public Bitmap grayscale;

    public Bitmap original;

    public MLImageSegmentation(byte[] masks, Bitmap foreground, Bitmap grayscale, Bitmap original) {
        this.masks = masks;
        this.foreground = foreground;
        this.grayscale = grayscale;
        this.original = original;
    }

    /**
     * A new, empty result for the caller to fill.
     *
     * @return the result
     */
    public static MLImageSegmentation getInstance() {
        return new MLImageSegmentation(null, null, null, null);
    }
}
