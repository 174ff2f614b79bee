package com.huawei.appgallery.quicknotekit;

import android.view.animation.Interpolator;

/**
 * Eases along the cubic Bezier curve from (0, 0) to (1, 1) with the two given control points, for
 * devices without PathInterpolator.
 */
public class CubicBezierInterpolator implements Interpolator {
    private static final int SEARCH_STEPS = 32;

    private final float controlPoint1x;

    private final float controlPoint1y;

    private final float controlPoint2x;

    private final float controlPoint2y;

    public CubicBezierInterpolator(float controlPoint1x, float controlPoint1y, float controlPoint2x,
        float controlPoint2y) {
        this.controlPoint1x = controlPoint1x;
        this.controlPoint1y = controlPoint1y;
        this.controlPoint2x = controlPoint2x;
        this.controlPoint2y = controlPoint2y;
    }

    private static float bezier(float t, float point1, float point2) {
        float rest = 1 - t;
        return 3 * rest * rest * t * point1 + 3 * rest * t * t * point2 + t * t * t;
    }

    /**
     * Finds the curve parameter whose x is the input (x grows with the parameter while both
     * control x values lie in 0..1), then returns the y there.
     */
    @Override
    public float getInterpolation(float input) {
        if (input <= 0f) {
            return 0f;
        }
        if (input >= 1f) {
            return 1f;
        }
        float low = 0f;
        float high = 1f;
        float t = input;
        for (int i = 0; i < SEARCH_STEPS; i++) {
            t = (low + high) / 2;
            if (bezier(t, controlPoint1x, controlPoint2x) < input) {
                low = t;
            } else {
                high = t;
            }
        }
        return bezier(t, controlPoint1y, controlPoint2y);
    }
}
