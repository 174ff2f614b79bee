// Stand-in for the HMS scan kit's com.huawei.hms.scankit.aiscan.common.ImageScaler (not served): scales pictures
// down by a factor (each pixel the mean of the block it covers), keeping the binarizer's kind; the last picture
// made is kept until reset, so passes that scale the same picture alike share it.
package com.huawei.hms.scankit.aiscan.common;

import com.huawei.hms.scankit.core.BinaryBitmap;
import com.huawei.hms.scankit.core.GlobalBinarizer;
import com.huawei.hms.scankit.core.HybridBinarizer;

public class ImageScaler {
    private BinaryBitmap lastInput;

    private float lastFactor;

    private BinaryBitmap lastOutput;

    public BinaryBitmap resize(BinaryBitmap bitmap, float factor) {
        return scaled(bitmap, factor);
    }

    public BinaryBitmap scaleDown(BinaryBitmap bitmap, float factor) {
        return scaled(bitmap, factor);
    }

    public BinaryBitmap shrink(BinaryBitmap bitmap, float factor) {
        return scaled(bitmap, factor);
    }

    public BinaryBitmap scale(BinaryBitmap bitmap, float factor) {
        return scaled(bitmap, factor);
    }

    public BinaryBitmap scaleHybrid(BinaryBitmap bitmap, float factor) {
        return scaled(bitmap, factor);
    }

    public BinaryBitmap resample(BinaryBitmap bitmap, float factor) {
        return scaled(bitmap, factor);
    }

    /** Forgets the last picture made. */
    public synchronized void reset() {
        lastInput = null;
        lastOutput = null;
    }

    private synchronized BinaryBitmap scaled(BinaryBitmap bitmap, float factor) {
        if (factor <= 1.0f) {
            return bitmap;
        }
        if (bitmap == lastInput && factor == lastFactor) {
            return lastOutput;
        }
        LuminanceSource source = bitmap.getBinarizer().getLuminanceSource();
        int width = source.getWidth();
        int height = source.getHeight();
        int newWidth = Math.max(1, (int) (width / factor));
        int newHeight = Math.max(1, (int) (height / factor));
        byte[] pixels = source.getMatrix();
        byte[] out = new byte[newWidth * newHeight];
        for (int y = 0; y < newHeight; y++) {
            int top = (int) (y * factor);
            int bottom = Math.max(top + 1, Math.min(height, (int) ((y + 1) * factor)));
            for (int x = 0; x < newWidth; x++) {
                int left = (int) (x * factor);
                int right = Math.max(left + 1, Math.min(width, (int) ((x + 1) * factor)));
                int sum = 0;
                for (int row = top; row < bottom; row++) {
                    for (int column = left; column < right; column++) {
                        sum += pixels[row * width + column] & 0xFF;
                    }
                }
                out[y * newWidth + x] = (byte) (sum / ((bottom - top) * (right - left)));
            }
        }
        LuminanceSource small = new ByteSource(out, newWidth, newHeight, 0, 0, newWidth, newHeight, false);
        GlobalBinarizer binarizer = bitmap.getBinarizer() instanceof HybridBinarizer
                ? new HybridBinarizer(small) : new GlobalBinarizer(small);
        lastInput = bitmap;
        lastFactor = factor;
        lastOutput = new BinaryBitmap(binarizer);
        return lastOutput;
    }
}
