package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of animations, each the R field of the same name.
 */
public final class AnimResIds {
    public static final int live_linear_interpolator = R.anim.live_linear_interpolator;
}
