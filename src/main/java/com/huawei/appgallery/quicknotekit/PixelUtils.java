package com.huawei.appgallery.quicknotekit;

/**
 * Non-instantiable helper that forwards dpToPixels to DensityUtilsBase.dpToPx unchanged.
 */
public final class PixelUtils extends DensityUtilsBase {
    private PixelUtils() {
    }

    /**
     * dp转像素
     */
    public static int dpToPixels(float dp) {
        return DensityUtilsBase.dpToPx(dp);
    }
}
