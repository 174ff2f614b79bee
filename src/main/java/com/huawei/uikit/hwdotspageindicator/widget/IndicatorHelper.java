/*
 * Static helpers for the dot indicator: hit testing against a DotIndicatorState, picking a dot
 * from a touch point, measuring the view, easing curves, and size and offset math for dot
 * animation. updateAnimationFlags keeps its scroll timing in static fields, so the fast-scroll
 * flags are shared by every indicator in the process and reflect whichever caller ran last.
 * ScrollState carries the offset and threshold that shouldSwitchPage and needsScrollToNext compare
 * a new offset against.
 */
package com.huawei.uikit.hwdotspageindicator.widget;

import android.animation.TimeInterpolator;
import android.os.SystemClock;
import android.util.Pair;
import android.view.View;

import com.huawei.uikit.hwcommon.anim.HwCubicBezierInterpolator;

class IndicatorHelper {
    private static final String TAG = "HwIndicatorHelper";

    private static final boolean DEBUG_ENABLED = false;

    private static final float MAX_PROGRESS = 1.0f;

    private static final float SIZE_STEP = 0.0125f;

    private static final float BASE_SCALE = 0.225f;

    private static final float MIN_SCALE_RATIO = 0.8f;

    private static final float OFFSET_STEP = 0.05f;

    private static final float BEZIER_X1_STANDARD = 0.33f;

    private static final float ZERO = 0;

    private static final float BEZIER_X2_STANDARD = 0.67f;

    private static final float BEZIER_X1_FAST = 0.2f;

    private static final float MIN_OFFSET = 0f;

    private static final float MIN_ALPHA = 0f;

    private static final float BEZIER_X1_DECEL = 0.1f;

    private static final float BEZIER_Y1_DECEL = 0.2f;

    private static final float BEZIER_X2_DECEL = 0.48f;

    private static final float MAX_VALUE = 1f;

    private static final int MAX_STEP_COUNT = 10;

    private static final int DOUBLE_FACTOR = 2;

    private static final int PROGRESS_RANGE = 100;

    private static final int PROGRESS_STEPS = 5;

    private static final int INVALID_INDEX = -1;

    private static final long FAST_SCROLL_INTERVAL = 100L;

    private static final long SLOW_SCROLL_INTERVAL = 200L;

    /**
     * Zero until the first updateAnimationFlags call, which only records the time.
     */
    private static long lastScrollTime;

    private static boolean fastScroll;

    private static boolean veryFastScroll;

    private IndicatorHelper() {

    }

    /**
     * The test is half-open on both axes: left edge and top inclusive, right edge and bottom
     * exclusive. With isRight the x value must run from start up to end, otherwise from end up to
     * start. start and end swap under rtl, so the caller picks the flag for which the lower bound
     * is the smaller value.
     */
    public static boolean isInsideIndicator(DotIndicatorState state, boolean isRight, float left, float top) {
        float indicatorEnd = state.getIndicatorEnd();
        float indicatorTop = state.getIndicatorTop();
        float indicatorStart = state.getIndicatorStart();
        float indicatorBottom = state.getIndicatorBottom();
        if (isRight) {
            return left >= indicatorStart && left < indicatorEnd
                    && top >= indicatorTop && top < indicatorBottom;
        }
        return left >= indicatorEnd && left < indicatorStart
                && top >= indicatorTop && top < indicatorBottom;
    }

    /**
     * Leftward calls clear both flags without updating lastScrollTime, so the next rightward call
     * measures from the last recorded time. For example, a gap of 150 ms sets fastScroll only,
     * while 80 ms sets both flags.
     */
    public static void updateAnimationFlags(boolean rightward) {
        long now = SystemClock.uptimeMillis();
        if (lastScrollTime == 0) {
            lastScrollTime = now;
            return;
        }
        if (!rightward) {
            veryFastScroll = false;
            fastScroll = false;
            return;
        }
        fastScroll = now - lastScrollTime < SLOW_SCROLL_INTERVAL;
        veryFastScroll = now - lastScrollTime < FAST_SCROLL_INTERVAL;
        lastScrollTime = now;
    }

    public static boolean isFastScroll() {
        return fastScroll;
    }

    public static boolean isVeryFastScroll() {
        return veryFastScroll;
    }

    /**
     * Mutable holder for one scroll gesture, with forward starting as true. shouldSwitchPage and
     * needsScrollToNext read only offset and threshold from it.
     */
    static class ScrollState {
        private float offset;

        private float maxOffset;

        private float baseOffset;

        private float threshold;

        private float targetOffset;

        private boolean forward = true;

        public float getOffset() {
            return offset;
        }

        public void setOffset(float offset) {
            this.offset = offset;
        }

        public void setForward(boolean isForward) {
            this.forward = isForward;
        }

        public float getTargetOffset() {
            return this.targetOffset;
        }

        public void setTargetOffset(float targetOffset) {
            this.targetOffset = targetOffset;
        }

        public float getMaxOffset() {
            return maxOffset;
        }

        public void setMaxOffset(float maxOffset) {
            this.maxOffset = maxOffset;
        }

        public float getThreshold() {
            return threshold;
        }

        public void setThreshold(float threshold) {
            this.threshold = threshold;
        }

        public float getBaseOffset() {
            return baseOffset;
        }

        public void setBaseOffset(float baseOffset) {
            this.baseOffset = baseOffset;
        }

        public boolean isForward() {
            return forward;
        }
    }

    /**
     * Samples 20 points (0, 0.05 … 0.95; 1.0 is never sampled) and returns the sample where the
     * two curves differ most. Ties keep the earliest sample. Returns 0 when either curve is null
     * or the curves never differ.
     */
    public static float findMaxDiffProgress(TimeInterpolator interpolator, TimeInterpolator maxInterpolator) {
        float maxProgress = ZERO;
        float maxDiff = ZERO;
        if (interpolator != null && maxInterpolator != null) {
            for (int i = 0; i < PROGRESS_RANGE; i += PROGRESS_STEPS) {
                float progress = i / (float) PROGRESS_RANGE;
                float diff = interpolator.getInterpolation(progress) - maxInterpolator.getInterpolation(progress);
                diff = Math.abs(diff);
                if (diff > maxDiff) {
                    maxDiff = diff;
                    maxProgress = progress;
                }
            }
        }
        return maxProgress;
    }

    /**
     * The scale shrinks as count grows, capped at 10 steps. For example, count 4 gives about 2 ×
     * 0.175 + 1 = 1.35, so size 20 yields about 27. The int cast drops any fraction.
     */
    public static int computeScaledSize(int count, float size) {
        float minScale = BASE_SCALE - SIZE_STEP * Math.min(count, MAX_STEP_COUNT);
        float scale = DOUBLE_FACTOR * minScale + MAX_VALUE;
        return (int) (scale * size);
    }

    /**
     * Each dotSizes entry is taken as a dot's x coordinate, and dotRadius as the shared y
     * coordinate. The lowest index within clickTolerance wins, and the selected dot also matches
     * within touchSlop. Both comparisons are inclusive. Returns -1 when no array is set or no dot
     * is hit.
     */
    public static int findDotIndexAt(DotIndicatorState state, float touchSlop, float clickTolerance, float touchX,
                                     float touchY) {
        float[] positions = state.getDotSizes();
        if (positions == null) {
            return INVALID_INDEX;
        }
        int length = positions.length;
        for (int index = 0; index < length; index++) {
            double distX = Math.pow((double) (positions[index] - touchX), DOUBLE_FACTOR);
            double distY = Math.pow((double) (state.getDotRadius() - touchY), DOUBLE_FACTOR);
            float distance = (float) Math.sqrt(distX + distY);
            if ((state.getSelectedIndex() == index && Float.compare(distance, touchSlop) <= 0)
                    || Float.compare(distance, clickTolerance) <= 0) {
                return index;
            }
        }
        return INVALID_INDEX;
    }

    /**
     * Each factory call returns a new interpolator built from four fixed control values.
     */
    public static TimeInterpolator createStandardInterpolator() {
        return new HwCubicBezierInterpolator(BEZIER_X1_STANDARD, ZERO,
                BEZIER_X2_STANDARD, MAX_VALUE);
    }

    /**
     * Small moves are ignored. For example, with threshold 5 and a stored offset of 100, an offset
     * of 103 returns false. An offset of 110 with forward and focusedRight returns true, as does
     * 90 with !forward and focusedRight.
     */
    public static boolean shouldSwitchPage(ScrollState state, float offset, boolean forward,
                                                 boolean focusedRight, boolean focusedLeft) {
        float diff = offset - state.getOffset();
        if (Math.abs(diff) < state.getThreshold()) {
            return false;
        }
        boolean shouldSwitchLeftFwd = diff > MIN_OFFSET && focusedLeft && !forward;
        boolean shouldSwitchRightFwd = diff < MIN_OFFSET && focusedRight && !forward;
        boolean shouldSwitchLeftRev = diff < MIN_OFFSET && focusedLeft && forward;
        boolean shouldSwitchRightRev = diff > MIN_OFFSET && focusedRight && forward;
        return shouldSwitchLeftFwd || shouldSwitchRightFwd || shouldSwitchLeftRev || shouldSwitchRightRev;
    }

    /**
     * Uses the same four direction cases as shouldSwitchPage but without the threshold, so any
     * nonzero change in a matching direction qualifies. A zero change returns false.
     */
    public static boolean needsScrollToNext(ScrollState state, float offset, boolean forward,
                                             boolean focusedRight, boolean focusedLeft) {
        float diff = offset - state.getOffset();
        boolean case1 = !forward && focusedLeft && diff > MIN_OFFSET;
        boolean case2 = forward && focusedLeft && diff < MIN_OFFSET;
        boolean case3 = !forward && focusedRight && diff < MIN_OFFSET;
        boolean case4 = forward && focusedRight && diff > MIN_OFFSET;
        return case1 || case2 || case3 || case4;
    }

    /**
     * For example, offset 0.5 with ratio 2 gives 0.6, while offset 0.98 with ratio 1 gives 1.03,
     * which is at or above 1 and becomes 0.95. There is no lower clamp.
     */
    public static float getClampedOffset(float offset, float ratio) {
        float result = offset + OFFSET_STEP * ratio;
        return Float.compare(result, MAX_PROGRESS) >= 0 ? MAX_PROGRESS - OFFSET_STEP : result;
    }

    /**
     * The interpolator must not be null. The size shrinks from its full value toward 0.8 × size as
     * the curve approaches 1, and the first value grows with |offset|. For example, a curve
     * reaching 1 at offset 1 with count 4, radius 10 and size 10 gives (11.75, 8).
     */
    public static Pair<Float, Float> computeOffsetAndScale(TimeInterpolator interpolator,
                                                    float offset, int count, float radius, float size) {
        float interpolated = MAX_PROGRESS - interpolator.getInterpolation(offset);
        size = size * (MIN_SCALE_RATIO + (MAX_PROGRESS - MIN_SCALE_RATIO) * interpolated);
        float scale = BASE_SCALE - SIZE_STEP * Math.min(count, MAX_STEP_COUNT);
        float result = radius + Math.abs(offset) * scale * radius;
        return new Pair<>(result, size);
    }

    /**
     * Width uses the default only under AT_MOST, otherwise the spec size. Height takes the smaller
     * of spec size and default under AT_MOST or UNSPECIFIED, and the spec size under EXACTLY. For
     * example, AT_MOST 50 with default 24 gives 24.
     */
    public static Pair<Integer, Integer> measureSize(int widthSpec, int heightSpec, int defaultWidth,
                                              int defaultHeight) {
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int width = widthMode == View.MeasureSpec.AT_MOST ? defaultWidth : widthSize;
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int height = defaultHeight;
        if (heightMode == View.MeasureSpec.AT_MOST
                || heightMode == View.MeasureSpec.UNSPECIFIED) {
            height = Math.min(heightSize, defaultHeight);
        } else if (heightMode == View.MeasureSpec.EXACTLY) {
            height = heightSize;
        }
        return new Pair<>(width, height);
    }

    public static TimeInterpolator createEaseOutInterpolator() {
        return new HwCubicBezierInterpolator(BEZIER_X1_FAST, MIN_ALPHA, MAX_VALUE, MAX_VALUE);
    }

    public static TimeInterpolator createEaseInInterpolator() {
        return new HwCubicBezierInterpolator(MAX_VALUE, MIN_ALPHA, MAX_VALUE, MAX_VALUE);
    }

    public static TimeInterpolator createDecelerateInterpolator() {
        return new HwCubicBezierInterpolator(BEZIER_X1_DECEL, BEZIER_Y1_DECEL, BEZIER_X2_DECEL, MAX_VALUE);
    }
}
