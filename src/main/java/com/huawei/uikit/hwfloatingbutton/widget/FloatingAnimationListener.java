/*
 * Bridges a press drawable's animation callbacks to an HwFloatingButton. Each update value goes
 * first to the button's delegate listener, if any, and then scales the shadow through
 * setAnimatorValue. End events reach only the delegate.
 */
package com.huawei.uikit.hwfloatingbutton.widget;

import com.huawei.appgallery.quicknotekit.AnimationUpdateListener;

class FloatingAnimationListener implements AnimationUpdateListener {
    final HwFloatingButton button;

    FloatingAnimationListener(HwFloatingButton buttonParam) {
        this.button = buttonParam;
    }

    @Override
    public void onAnimationUpdate(float value) {
        if (button.delegateListener != null) {
            button.delegateListener.onAnimationUpdate(value);
        }
        button.setAnimatorValue(value);
    }

    @Override
    public void onAnimationEnd() {
        if (button.delegateListener != null) {
            button.delegateListener.onAnimationEnd();
        }
    }
}
