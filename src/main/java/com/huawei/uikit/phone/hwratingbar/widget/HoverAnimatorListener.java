/*
 * Feeds each animation frame's value into one star's slot of the rating bar's shared hover alpha
 * array, then requests a redraw.
 */
package com.huawei.uikit.phone.hwratingbar.widget;

import android.animation.ValueAnimator;

class HoverAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final HwRatingBar ratingBar;
    final int index;

    HoverAnimatorListener(HwRatingBar hwRatingBar, int starIndex) {
        ratingBar = hwRatingBar;
        index = starIndex;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires the animator to produce Integer values.
        ratingBar.hoverAlphas[index] = (int) animation.getAnimatedValue();
        ratingBar.invalidate();
    }
}
