package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of animations, each the R field of the same name.
 */
public final class AnimResources {
    public static final int no_anim = R.anim.no_anim;
}
