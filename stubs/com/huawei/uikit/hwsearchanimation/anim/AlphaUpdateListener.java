// Stand-in for the UI kit's com.huawei.uikit.hwsearchanimation.anim.AlphaUpdateListener (not served): fades
// the bar the search view covers with the animation's value.
package com.huawei.uikit.hwsearchanimation.anim;

import android.animation.ValueAnimator;
import android.view.View;

class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final HwSearchAnimation searchAnimation;

    private final View view;

    AlphaUpdateListener(HwSearchAnimation searchAnimation, View view) {
        this.searchAnimation = searchAnimation;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        searchAnimation.setAlphaRecursively(view, (float) animation.getAnimatedValue());
    }
}
