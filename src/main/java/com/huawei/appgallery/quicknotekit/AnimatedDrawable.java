/*
 * Animatable drawable contract with an abstract listener class whose start and end callbacks are
 * no-ops by default, so subclasses override only the ones they use.
 */
package com.huawei.appgallery.quicknotekit;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

public interface AnimatedDrawable extends Animatable {
    public static abstract class AnimationListener {
        public void onAnimationStart(Drawable drawable) {
        }

        public void onAnimationEnd(Drawable drawable) {
        }
    }
}
