// Stand-in for the UI kit's com.huawei.uikit.animations.animator.HwHoverAnimationUtils (not served): the
// animators of the widgets' hover effects.
package com.huawei.uikit.animations.animator;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

public final class HwHoverAnimationUtils {
    private static final long HOVER_DURATION = 100L;

    private HwHoverAnimationUtils() {
    }

    /** An animator of an alpha value, 0 to 255, from one value to another. */
    public static ValueAnimator getAlphaAnimator(int fromAlpha, int toAlpha) {
        ValueAnimator animator = ValueAnimator.ofInt(fromAlpha, toAlpha);
        animator.setDuration(HOVER_DURATION);
        animator.setInterpolator(new LinearInterpolator());
        return animator;
    }
}
