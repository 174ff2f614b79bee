/*
 * Runs a runnable on the view's next animation frame through View.postOnAnimation.
 */
package com.huawei.appgallery.common.media.widget.zoomview;

import android.view.View;

/**
 * 在下一动画帧执行runnable
 */
public class PostAnimationHelper {

    public static void postOnAnimation(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }
}
