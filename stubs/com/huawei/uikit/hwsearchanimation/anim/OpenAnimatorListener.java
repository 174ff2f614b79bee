// Stand-in for the UI kit's com.huawei.uikit.hwsearchanimation.anim.OpenAnimatorListener (not served): runs
// the search animation's steps at the start and end of opening the search view.
package com.huawei.uikit.hwsearchanimation.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class OpenAnimatorListener extends AnimatorListenerAdapter {
    private final HwSearchAnimation searchAnimation;

    OpenAnimatorListener(HwSearchAnimation searchAnimation) {
        this.searchAnimation = searchAnimation;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        searchAnimation.onOpenAnimationStart();
        searchAnimation.notifyExtendEnable(true);
        if (searchAnimation.isAppbarActived()) {
            searchAnimation.setPermitCollapse(false);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        searchAnimation.onOpenAnimationEnd();
    }
}
