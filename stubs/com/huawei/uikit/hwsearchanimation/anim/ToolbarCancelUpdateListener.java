// Stand-in for the UI kit's com.huawei.uikit.hwsearchanimation.anim.ToolbarCancelUpdateListener (not
// served): moves the search view back below the toolbar as the close animation runs from 1 to 0.
package com.huawei.uikit.hwsearchanimation.anim;

import android.animation.ValueAnimator;

class ToolbarCancelUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final HwSearchAnimation searchAnimation;

    private final int marginStart;

    private final float translationY;

    ToolbarCancelUpdateListener(HwSearchAnimation searchAnimation, int marginStart, float translationY) {
        this.searchAnimation = searchAnimation;
        this.marginStart = marginStart;
        this.translationY = translationY;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        float target = translationY * value;
        searchAnimation.scrollListWithSearchView(searchAnimation.searchView.getTranslationY(), target, 1 - value, false);
        searchAnimation.setSearchMarginStart(searchAnimation.searchView, marginStart * value);
        searchAnimation.searchView.setTranslationY(target);
        searchAnimation.setViewsAlpha(searchAnimation.maskView, searchAnimation.backButton, value);
    }
}
