/*
 * Draws a right-angled triangular marker on a ShapePath, with the right-angle apex at the given
 * center. Both legs are size long, and the apex sits at y = -(√2 − 1)·size. For f = 10.001, size
 * is 10, offset ≈ 7.071 and the apex y is ≈ −4.142, so the base corners fall at center ± 7.071, y
 * ≈ 2.929.
 */
package com.huawei.appgallery.quicknotekit;

import com.google.android.material.shape.ShapePath;

public final class TriangleShape3 extends FloatAnimationHelper {
    private final float size;

    public TriangleShape3(float f) {
        this.size = f - 0.001F;
    }

    @Override
    public void appendPath(float length, float center, float progress, ShapePath path)
    {
        double root = Math.sqrt(2.0);
        float offset = (float)(root * size / 2.0);
        // Since offset is size/√2, this root equals offset as well, so each leg has slope ±1.
        root = Math.sqrt(Math.pow(this.size, 2.0) -
            Math.pow(offset, 2.0));
        path.reset(center - offset, -(float)(Math.sqrt(2.0) * this.size - this.size) + (float)root);
        path.lineTo(center, -(float)(Math.sqrt(2.0) * this.size - this.size));
        path.lineTo(center + offset, -(float)(Math.sqrt(2.0) * this.size -
            this.size) + (float)root);
    }

    @Override
    boolean isSupported() {
        return true;
    }
}
