/*
 * Corner-size measurer that ignores the rectangle and returns the size fixed at construction.
 * Equality and hashing depend only on that size, so two instances built with the same value
 * compare equal.
 */
package com.huawei.appgallery.quicknotekit;

import android.graphics.RectF;

import java.util.Arrays;

public final class FixedCornerSize implements RectMeasurer {
    private final float size;

    public FixedCornerSize(float f) {
        this.size = f;
    }

    @Override // com.huawei.appgallery.quicknotekit.RectMeasurer
    public float measure(RectF rectF) {
        return this.size;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FixedCornerSize)) {
            return false;
        }
        return this.size == ((FixedCornerSize) obj).size;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{Float.valueOf(this.size)});
    }
}
