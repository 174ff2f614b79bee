package com.huawei.appgallery.quicknotekit;

import android.animation.TimeInterpolator;

public class ExponentialInterpolator2 implements TimeInterpolator {
    /** Controls the base of the exponential function used as the interpolator. */
    int base;
    /** Weight of the linear term of the easing function. */
    int factor;

    /** The value such that f(1) equals 1. */
    final float normalizer;

    /**
     * Constructs a new ExponentialInterpolator for the given base and factor.
     *
     * @param base base of the exponential term
     * @param factor factor of the linear term
     */
    public ExponentialInterpolator2(int base, int factor) {
        this.base = base;
        this.factor = factor;
        // Scales the curve so f(1) is exactly 1. With base 2 and factor 0, easeValue(1) = 0.5, so
        // normalizer = 2 and f(0.5) ≈ 0.586. Base 1 with factor 0 makes easeValue(1) zero, so
        // normalizer is Infinity.
        normalizer = 1.0F / easeValue(1.0F, this.base, this.factor);
    }

    /**
     * The basic formula for the exponential easing function.
     * @param input input
     * @param base base
     * @param factor factor
     * @return result
     */
    static float easeValue(float input, int base, int factor) {
        // Computes 1 - base^(-input) + factor·input, which is 0 at input 0 for any base.
        return (float) -Math.pow(base, -input) + 1.0F + factor * input;
    }

    @Override
    public float getInterpolation(float input) {
        return easeValue(input, base, factor) * normalizer;
    }
}
