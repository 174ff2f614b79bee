// Stand-in for the UI kit's com.huawei.uikit.hwsearchanimation.anim.ToolbarOpenUpdateListener (not served):
// moves the search view up over the toolbar as the open animation runs from 0 to 1.
package com.huawei.uikit.hwsearchanimation.anim;

import android.animation.ValueAnimator;

class ToolbarOpenUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final HwSearchAnimation searchAnimation;

    private final int marginStart;

    private final float translationY;

    ToolbarOpenUpdateListener(HwSearchAnimation searchAnimation, int marginStart, float translationY) {
        this.searchAnimation = searchAnimation;
        this.marginStart = marginStart;
        this.translationY = translationY;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        float target = translationY * value;
        searchAnimation.scrollListWithSearchView(searchAnimation.searchView.getTranslationY(), target, value, true);
        searchAnimation.setSearchMarginStart(searchAnimation.searchView, marginStart * value);
        searchAnimation.searchView.setTranslationY(target);
        searchAnimation.setViewsAlpha(searchAnimation.maskView, searchAnimation.backButton, value);
    }
}
