/*
 * Geometry helpers for matching an image size to a target aspect ratio given as a Rational of
 * width over height. centerCropRect finds the largest centered rectangle of that ratio inside a
 * size, needsCrop reports whether a size differs from the ratio after rounding, and orientedRatio
 * swaps the ratio for a quarter-turn rotation.
 */
package com.huawei.appgallery.quicknotekit;

import android.graphics.Rect;
import android.util.Rational;
import android.util.Size;

public final class ImageRatioUtil {

    public static float minimum(float f, float f2, float f3, float f4) {
        return Math.min(Math.min(f, f2), Math.min(f3, f4));
    }

    public static Rect centerCropRect(Size size, Rational rational) {
        // A null, non-positive or NaN ratio is logged and yields null, so callers must handle a
        // null Rect.
        if (!isValidRatio(rational)) {
            androidx.camera.core.Logger.d("ImageUtil", "Invalid view ratio.");
            return null;
        }
        int width = size.getWidth();
        int height = size.getHeight();
        int numerator = rational.getNumerator();
        int denominator = rational.getDenominator();
        int left;
        int top;
        int cropWidth;
        int cropHeight;
        // Target wider than the image keeps full width and trims top and bottom: 4000x3000 with
        // 16:9 gives cropHeight round(4000/16*9) = 2250, top 375, rect (0, 375, 4000, 2625).
        if (rational.floatValue() > ((float) width) / ((float) height)) {
            cropHeight = Math.round((((float) width) / ((float) numerator)) * ((float) denominator));
            top = (height - cropHeight) / 2;
            cropWidth = width;
            left = 0;
        } else {
            // Otherwise full height is kept and the sides are trimmed: 4000x3000 with 1:1 gives
            // cropWidth 3000, left 500, rect (500, 0, 3500, 3000).
            cropWidth = Math.round((((float) height) / ((float) denominator)) * ((float) numerator));
            left = (width - cropWidth) / 2;
            cropHeight = height;
            top = 0;
        }
        Rect rect = new Rect(left, top, cropWidth + left, cropHeight + top);
        return rect;
    }

    public static Rational orientedRatio(int i, Rational rational) {
        // Only 90 and 270 swap numerator and denominator; every other value, including 180,
        // returns an equal copy.
        if (i == 90 || i == 270) {
            return invertRatio(rational);
        }
        return new Rational(rational.getNumerator(), rational.getDenominator());
    }

    private static Rational invertRatio(Rational rational) {
        if (rational == null) {
            return rational;
        }
        return new Rational(rational.getDenominator(), rational.getNumerator());
    }

    public static float[] sizeCorners(Size size) {
        // Corner x,y pairs in order top-left, top-right, bottom-right, bottom-left.
        return new float[]{0.0f, 0.0f, (float) size.getWidth(), 0.0f, (float) size.getWidth(), (float) size.getHeight(), 0.0f, (float) size.getHeight()};
    }

    public static boolean isValidRatio(Rational rational) {
        return rational != null && rational.floatValue() > 0.0f && !rational.isNaN();
    }

    public static boolean needsCrop(Size size, Rational rational) {
        return rational != null && rational.floatValue() > 0.0f && isRatioMismatched(size, rational) && !rational.isNaN();
    }

    private static boolean isRatioMismatched(Size size, Rational rational) {
        int width = size.getWidth();
        int height = size.getHeight();
        int numerator = rational.getNumerator();
        int denominator = rational.getDenominator();
        // False only when the height computed from the width and the width computed from the
        // height both round to the actual values; 1920x1080 with 16:9 gives 1080 and 1920, so no
        // crop is needed.
        return height != Math.round((((float) width) / ((float) numerator)) * ((float) denominator)) || width != Math.round((((float) height) / ((float) denominator)) * ((float) numerator));
    }
}
