/*
 * Maps animation progress through a curve given as equally spaced samples, interpolating linearly
 * between the two samples around the input.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.animation.Interpolator;

abstract class PiecewiseInterpolator implements Interpolator {

    private final float[] points;

    private final float step;

    protected PiecewiseInterpolator(float[] fArr) {
        this.points = fArr;
        // Spacing between samples on the input axis; the array needs at least two values, and 5
        // values give a spacing of 0.25.
        this.step = 1.0f / ((float) (this.points.length - 1));
    }

    @Override
    public float getInterpolation(float f) {
        // Inputs at or past the ends return exactly 1 or 0, whatever the last and first samples
        // hold.
        if (f >= 1.0f) {
            return 1.0f;
        }
        if (f <= 0.0f) {
            return 0.0f;
        }
        float[] fArr = this.points;
        // With 5 samples and f = 0.6, the index is (int)(4*0.6) = 2 and f3 = (0.6 - 0.5) / 0.25 =
        // 0.4, so the result is p[2] + 0.4*(p[3]-p[2]). The min keeps index+1 inside the array.
        int min = Math.min((int) (((float) (fArr.length - 1)) * f), fArr.length - 2);
        float f2 = this.step;
        float f3 = (f - (((float) min) * f2)) / f2;
        float[] fArr2 = this.points;
        return fArr2[min] + (f3 * (fArr2[min + 1] - fArr2[min]));
    }
}
