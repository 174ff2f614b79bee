package com.huawei.appgallery.quicknotekit;

import android.os.Build;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

/**
 * Interpolator factory
 */
public final class InterpolatorFactory {
    /**
     * Get the interpolator.
     *
     * @param controlPoint1x Horizontal coordinate of the control point 1 of the Bezier curve
     * @param controlPoint1y Vertical coordinate of the control point 1 of the Bezier curve
     * @param controlPoint2x Horizontal coordinate of the control point 2 of the Bezier curve
     * @param controlPoint2y Vertical coordinate of the control point 2 of the Bezier curve
     * @return a PathInterpolator on API level 21 or later, otherwise a CubicBezierInterpolator.
     */
    public static Interpolator createInterpolator(
            float controlPoint1x,
            float controlPoint1y,
            float controlPoint2x,
            float controlPoint2y
    ) {
        // PathInterpolator exists only from API level 21. Older devices get a
        // CubicBezierInterpolator built from the same four control points.
        if (Build.VERSION.SDK_INT >= 21) {
            return new PathInterpolator(controlPoint1x, controlPoint1y, controlPoint2x, controlPoint2y);
        }
        return new CubicBezierInterpolator(controlPoint1x, controlPoint1y, controlPoint2x, controlPoint2y);
    }
}
