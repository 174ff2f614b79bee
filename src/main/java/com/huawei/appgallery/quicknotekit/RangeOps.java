package com.huawei.appgallery.quicknotekit;

/**
 * Type-named wrappers over the RangeOpsBase helpers, so callers pick an overload by method name.
 */
public final class RangeOps extends RangeOpsBase {

    public static double clampDouble(double value, double min, double max) {
        return coerceIn(value, min, max);
    }

    public static float clampFloat(float value, float min, float max) {
        return coerceIn(value, min, max);
    }

    public static int coerceAtLeastInt(int value, int min) {
        return coerceAtLeast(value, min);
    }

    public static int coerceInInt(int value, int min, int max) {
        return coerceIn(value, min, max);
    }

    public static long coerceAtLeastLong(long value, long min) {
        return coerceAtLeast(value, min);
    }

    public static SortableItem<Float> rangeToFloat(float start, float end) {
        return RangeFactory.rangeTo(start, end);
    }

    public static IntProgressionRange stepRange(IntProgressionRange progression, int step) {
        return step(progression, step);
    }

    public static float coerceAtMostFloat(float value, float max) {
        return coerceAtMost(value, max);
    }

    public static int coerceAtMostInt(int value, int max) {
        return coerceAtMost(value, max);
    }

    public static long coerceAtMostLong(long value, long max) {
        return coerceAtMost(value, max);
    }

    public static float coerceAtLeastFloat(float value, float min) {
        return coerceAtLeast(value, min);
    }

    public static IntProgressionRange downToInt(int start, int end) {
        return downTo(start, end);
    }

    /**
     * Delegates to until(start, end), not to downTo.
     */
    public static IntSpanRange downToRange(int start, int end) {
        return until(start, end);
    }
}
