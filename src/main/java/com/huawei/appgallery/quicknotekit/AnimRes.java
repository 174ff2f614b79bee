package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of animations, each the R field of the same name.
 */
public final class AnimRes {
    public static final int sns_push_left_in = R.anim.sns_push_left_in;
    public static final int sns_push_left_out = R.anim.sns_push_left_out;
    public static final int sns_view_photo_normal_fade_out = R.anim.sns_view_photo_normal_fade_out;
    public static final int sns_view_photo_scale_fade_out = R.anim.sns_view_photo_scale_fade_out;
}
