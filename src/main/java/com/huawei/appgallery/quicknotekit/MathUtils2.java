/*
 * Static float helpers for interpolation and point geometry; maxDistanceToCorners feeds four
 * distance results into max4 to find the rectangle corner farthest from a point.
 */
package com.huawei.appgallery.quicknotekit;

public final class MathUtils2 {
    public static float lerp(float min, float max, float amount) {
        // An amount of 0 gives min and 1 gives max; lerp(2, 6, 0.25) gives 1.5 + 1.5 = 3, and
        // amounts outside 0..1 extrapolate.
        return ((1.0f - amount) * min) + (max * amount);
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        float dx = x2 - x1;
        float dy = y2 - y1;
        return (float) Math.hypot(dx, dy);
    }

    public static float maxDistanceToCorners(float x, float y, float left, float top, float right, float bottom) {
        return max4(
                distance(x, y, left, top),
                distance(x, y, right, top),
                distance(x, y, right, bottom),
                distance(x, y, left, bottom));
    }

    public static boolean isSumAtLeast(float a, float b, float c) {
        // True when a plus c reaches b, so (1, 3, 2) gives true.
        return a + c >= b;
    }

    // Largest of the four values; a value wins only if strictly greater than the ones after it.
    private static float max4(float a, float b, float c, float d) {
        return (a > b && a > c && a > d) ? a : (b > c && b > d) ? b : c > d ? c : d;
    }
}
