/*
 * Resets a ShapePath to start at (0, r·t), where t is interpolation, then draws one straight line
 * to the point at the given angle on a circle of radius r·t.
 */
package com.huawei.appgallery.quicknotekit;

import com.google.android.material.shape.ShapePath;

public class ArcPathOperation extends ShapeRenderer {
    float lastAngle = -1.0f;

    @Override
    public void drawAt(ShapePath shapePath, float angle, float interpolation, float radius) {
        shapePath.reset(0.0f, radius * interpolation, 180.0f, 180.0f - angle);
        double radiusValue = (double) radius;
        double interpolationValue = (double) interpolation;
        // sin(90 − a) equals cos a, so the end point is (r·t·sin a, r·t·cos a); at angle 90 it is
        // (r·t, 0).
        shapePath.lineTo((float) (Math.sin(Math.toRadians((double) angle)) * radiusValue * interpolationValue), (float) (Math.sin(Math.toRadians((double) (90.0f - angle))) * radiusValue * interpolationValue));
    }
}
