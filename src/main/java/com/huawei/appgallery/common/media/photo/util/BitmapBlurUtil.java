package com.huawei.appgallery.common.media.photo.util;

import android.graphics.Bitmap;

/**
 * Blurs a picture for a frosted background: a box blur of the given radius run twice across the
 * rows and twice down the columns, which comes close to a Gaussian blur.
 */
public final class BitmapBlurUtil {
    private static final int PASSES = 2;

    private BitmapBlurUtil() {
    }

    /**
     * A new bitmap; a radius below 1 gives an unblurred copy.
     */
    public static Bitmap blur(Bitmap source, int radius) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        if (radius >= 1) {
            int[] buffer = new int[pixels.length];
            for (int pass = 0; pass < PASSES; pass++) {
                boxBlur(pixels, buffer, width, height, radius, true);
                boxBlur(buffer, pixels, width, height, radius, false);
            }
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Averages each pixel with its neighbours within the radius along rows or columns; the window is
     * clamped at the edges.
     */
    private static void boxBlur(int[] in, int[] out, int width, int height, int radius, boolean alongRows) {
        int lines = alongRows ? height : width;
        int length = alongRows ? width : height;
        int step = alongRows ? 1 : width;
        for (int line = 0; line < lines; line++) {
            int start = alongRows ? line * width : line;
            for (int i = 0; i < length; i++) {
                int from = Math.max(0, i - radius);
                int to = Math.min(length - 1, i + radius);
                int a = 0;
                int r = 0;
                int g = 0;
                int b = 0;
                for (int j = from; j <= to; j++) {
                    int color = in[start + j * step];
                    a += color >>> 24;
                    r += (color >> 16) & 0xFF;
                    g += (color >> 8) & 0xFF;
                    b += color & 0xFF;
                }
                int count = to - from + 1;
                out[start + i * step] = ((a / count) << 24) | ((r / count) << 16) | ((g / count) << 8) | (b / count);
            }
        }
    }
}
