/*
 * Static helpers that pass straight through, to ComparisonUtils for comparing and to
 * FloatMathUtils for the largest or smallest of several floats.
 */
package com.huawei.appgallery.quicknotekit;

public final class MathUtils extends EduModeAdapter {
    public static <T extends Comparable<?>> int compareValues(T first, T second) {
        return ComparisonUtils.compare(first, second);
    }

    /**
     * The signature requires at least one value.
     */
    public static float max(float value, float... values) {
        return FloatMathUtils.max(value, values);
    }

    public static float min(float value, float... values) {
        return FloatMathUtils.min(value, values);
    }
}
