// Stand-in for the UI kit's com.huawei.uikit.hwsearchanimation.anim.AppbarOpenUpdateListener (not served):
// moves the search view up over the appbar as the open animation runs from 0 to 1, and sets the appbar to
// the search view's visible height at the end.
package com.huawei.uikit.hwsearchanimation.anim;

import android.animation.ValueAnimator;

class AppbarOpenUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final HwSearchAnimation searchAnimation;

    private final int marginStart;

    /** The search view's translation when open: minus the appbar's bottom. */
    private final int appbarBottom;

    private final int searchHeight;

    /** The search view's visible height, which the appbar keeps once the search view is open. */
    private final int distance;

    AppbarOpenUpdateListener(HwSearchAnimation searchAnimation, int marginStart, int appbarBottom, int searchHeight,
            int distance) {
        this.searchAnimation = searchAnimation;
        this.marginStart = marginStart;
        this.appbarBottom = appbarBottom;
        this.searchHeight = searchHeight;
        this.distance = distance;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        searchAnimation.scrollListWithSearchView(searchAnimation.searchView.getTranslationY(), -searchHeight * value,
                value, true);
        searchAnimation.setSearchMarginStart(searchAnimation.searchView, marginStart * value);
        searchAnimation.setSearchTranslation(-appbarBottom, appbarBottom * value);
        searchAnimation.setViewsAlpha(searchAnimation.maskView, searchAnimation.backButton, value);
        if (Float.compare(value, 1.0F) == 0 && distance != -appbarBottom) {
            searchAnimation.expandAppbarTo(distance, false);
        }
    }
}
