/*
 * Draws only a straight edge: appendPath adds a line to (length, 0), and isSupported reports
 * false.
 */
package com.huawei.appgallery.quicknotekit;

import com.google.android.material.shape.ShapePath;

public class FloatAnimationHelper {

    public void appendPath(float length, float center, float interpolation, ShapePath shapePath) {
        shapePath.lineTo(length, 0.0f);
    }

    boolean isSupported() {
        return false;
    }

}
