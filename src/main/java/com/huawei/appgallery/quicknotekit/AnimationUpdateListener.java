/*
 * Callback that receives each animation progress value and a final call when the animation ends.
 */
package com.huawei.appgallery.quicknotekit;

public interface AnimationUpdateListener {
    void onAnimationEnd();

    void onAnimationUpdate(float value);
}
