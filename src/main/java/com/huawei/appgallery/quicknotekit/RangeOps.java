/*
 * Each call delegates straight to Kotlin's RangesKt functions and adds no checks of its own.
 */
package com.huawei.appgallery.quicknotekit;

import static kotlin.ranges.RangesKt.coerceAtLeast;
import static kotlin.ranges.RangesKt.coerceAtMost;
import static kotlin.ranges.RangesKt.coerceIn;
import static kotlin.ranges.RangesKt.downTo;
import static kotlin.ranges.RangesKt.step;
import static kotlin.ranges.RangesKt.until;

import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

/**
 * Type-named wrappers over the Kotlin range helpers, so callers pick an overload by method name.
 */
public final class RangeOps {

    /**
     * Kotlin's coerceIn throws IllegalArgumentException when min is greater than max; clampFloat
     * and coerceInInt behave the same way.
     */
    public static double clampDouble(double value, double min, double max) {
        return coerceIn(value, min, max);
    }

    public static float clampFloat(float value, float min, float max) {
        return coerceIn(value, min, max);
    }

    /**
     * Returns value when it is at least min, else min; the AtMost variants mirror this with max.
     */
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
        return new FloatRange(start, end);
    }

    /**
     * Kotlin's step rejects a non-positive step; the result keeps the first element and direction,
     * with the last element recomputed to one the new step reaches.
     */
    public static IntProgression stepRange(IntProgression progression, int step) {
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

    /**
     * Descending progression from start to end inclusive with step -1; it is empty when start is
     * below end.
     */
    public static IntProgression downToInt(int start, int end) {
        return downTo(start, end);
    }

    /**
     * Built with until, so the result is the ascending range from start up to end exclusive, empty
     * when end is not above start.
     */
    public static IntRange downToRange(int start, int end) {
        return until(start, end);
    }
}
