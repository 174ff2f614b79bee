/*
 * Traces a rounded corner: the path starts at (0, f3·f2) heading 180 degrees, then an arc of
 * radius f3·f2 sweeps f degrees.
 */
package com.huawei.appgallery.quicknotekit;

import com.google.android.material.shape.ShapePath;

public class CornerArcShape extends ShapeRenderer {
    float arcRatio = -1.0f;

    @Override
    public void drawAt(ShapePath shapePath, float f, float f2, float f3) {
        shapePath.reset(0.0f, f3 * f2, 180.0f, 180.0f - f);
        float f4 = f3 * 2.0f * f2;
        shapePath.addArc(0.0f, 0.0f, f4, f4, 180.0f, f);
    }
}
