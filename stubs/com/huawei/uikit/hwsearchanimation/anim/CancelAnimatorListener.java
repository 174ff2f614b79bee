// Stand-in for the UI kit's com.huawei.uikit.hwsearchanimation.anim.CancelAnimatorListener (not served):
// runs the search animation's steps at the start and end of closing the search view.
package com.huawei.uikit.hwsearchanimation.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class CancelAnimatorListener extends AnimatorListenerAdapter {
    private final HwSearchAnimation searchAnimation;

    CancelAnimatorListener(HwSearchAnimation searchAnimation) {
        this.searchAnimation = searchAnimation;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        searchAnimation.onCancelAnimationStart();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (searchAnimation.appbarView != null) {
            searchAnimation.setPermitCollapse(true);
        }
        searchAnimation.notifyExtendEnable(false);
        searchAnimation.onCancelAnimationEnd();
    }
}
