/*
 * Scales a value by a power-law decay of its index, so later positions shrink more as decayFactor
 * grows.
 */
package com.huawei.appgallery.quicknotekit;

public class DecayCalculator implements ValueTransformer<Float> {
    private float decayFactor;

    public DecayCalculator() {
        this(0.0f);
    }

    public DecayCalculator(float decayFactor) {
        this.decayFactor = decayFactor;
    }

    @Override
    public Float transform(Float value, int index) {
        // The multiplier is (index + 1)^(-0.18 * decayFactor): index 0 always keeps the value, and
        // with factor 1 index 1 gives 2^-0.18 ≈ 0.883, so 10 becomes about 8.83; a factor of 0
        // returns every value unchanged.
        return (float) (Math.pow(index + 1, -0.18f * decayFactor) * value);
    }
}
