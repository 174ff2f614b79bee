/*
 * Maps animation progress onto an exponential curve plus a linear slope term, scaled so the curve
 * at 1 equals 1. getInterpolation mirrors the curve, so 0 maps to 0 and 1 maps to 1.
 */
package com.huawei.appgallery.quicknotekit;

import android.animation.TimeInterpolator;

/**
 * Interpolator that starts slowly and speeds up along an exponential curve.
 */
public class ExponentialInterpolator implements TimeInterpolator{
    int base;
    int slope;
    final float scale;

    public ExponentialInterpolator(int base, int slope) {
        this.base = base;
        this.slope = slope;
        // scale is the reciprocal of the curve at 1. For example, base 2 and slope 0 give curve(1)
        // = 0.5, so scale is 2.
        this.scale = 1.0F / computeCurve(1.0F, this.base, this.slope);
    }

    static float computeCurve(float x, int base, int slope) {
        return 1.0F - (float)Math.pow((double)base, (double)(-x)) + (float)slope * x;
    }

    @Override
    public float getInterpolation(float x) {
        return 1.0F - this.scale * computeCurve(1.0F - x, this.base, this.slope);
    }
}
