// Stand-in for the UI kit's com.huawei.uikit.hwsearchanimation.anim.AppbarCancelUpdateListener (not
// served): moves the search view back below the appbar as the close animation runs from 1 to 0.
package com.huawei.uikit.hwsearchanimation.anim;

import android.animation.ValueAnimator;

class AppbarCancelUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final HwSearchAnimation searchAnimation;

    /** How far the search view has moved up when open. */
    private final float targetTranslationY;

    private final int marginStart;

    /** The appbar's bottom, the distance the list moves back down. */
    private final int translationY;

    AppbarCancelUpdateListener(HwSearchAnimation searchAnimation, float targetTranslationY, int marginStart,
            int translationY) {
        this.searchAnimation = searchAnimation;
        this.targetTranslationY = targetTranslationY;
        this.marginStart = marginStart;
        this.translationY = translationY;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        searchAnimation.scrollListWithSearchView(searchAnimation.searchView.getTranslationY(), -translationY * value,
                1 - value, false);
        searchAnimation.setSearchMarginStart(searchAnimation.searchView, marginStart * value);
        searchAnimation.searchView.setTranslationY(-targetTranslationY * value);
        searchAnimation.setViewsAlpha(searchAnimation.maskView, searchAnimation.backButton, value);
    }
}
