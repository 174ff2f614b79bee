/*
 * Folds Math.max or Math.min over a required first float and any further ones; with no extra
 * values the first comes back unchanged, and one NaN makes the result NaN.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * The largest or smallest of several floats.
 */
public final class FloatMathUtils {
    private FloatMathUtils() {
    }

    public static float max(float value, float... values) {
        float result = value;
        for (float other : values) {
            result = Math.max(result, other);
        }
        return result;
    }

    public static float min(float value, float... values) {
        float result = value;
        for (float other : values) {
            result = Math.min(result, other);
        }
        return result;
    }
}
