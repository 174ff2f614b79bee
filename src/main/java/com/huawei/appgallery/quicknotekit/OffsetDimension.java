/*
 * Wraps a RectMeasurer and adds a fixed offset to its measurement, never returning below zero.
 */
package com.huawei.appgallery.quicknotekit;

import android.graphics.RectF;

import java.util.Arrays;

/**
 * Measurer which offsets the measurement of another Measurer.
 *
 */
public final class OffsetDimension implements RectMeasurer {
    private final RectMeasurer wrapped;
    private final float offset;

    /**
     * Flattens nested offsets: new OffsetDimension(5, new OffsetDimension(-2, m)) wraps m with
     * offset 3, so wrapped is never itself an OffsetDimension.
     */
    public OffsetDimension(float offset, RectMeasurer measurer) {
        float calcOffset = offset;
        while (measurer instanceof OffsetDimension) {
            calcOffset += ((OffsetDimension) measurer).offset;
            measurer = ((OffsetDimension) measurer).wrapped;
        }
        this.wrapped = measurer;
        this.offset = calcOffset;
    }

    @Override
    public float measure(RectF rect) {
        // Clamped at zero: a wrapped value of 1 with offset -3 gives 0, not -2.
        return Math.max(0, this.wrapped.measure(rect) + this.offset);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof OffsetDimension)) {
            return false;
        } else {
            final OffsetDimension other = (OffsetDimension) obj;

            // Since offsets are flattened, two instances with the same summed offset over equal
            // measurers compare equal.
            return this.wrapped.equals(other.wrapped)
                    && this.offset == other.offset;
        }
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{this.wrapped, this.offset});
    }
}
