package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of styleables, each the R field of the same name.
 */
public final class RoundImageAttrs {
    public static final int[] bounce_view = R.styleable.bounce_view;
    public static final int bounce_view_bounceEnable = R.styleable.bounce_view_bounceEnable;
    public static final int[] mask_view = R.styleable.mask_view;
    public static final int mask_view_corner_type = R.styleable.mask_view_corner_type;
    public static final int mask_view_round_type = R.styleable.mask_view_round_type;
    public static final int[] round_image_view = R.styleable.round_image_view;
    public static final int round_image_view_corner_radius = R.styleable.round_image_view_corner_radius;
    public static final int round_image_view_leftBottom_radius = R.styleable.round_image_view_leftBottom_radius;
    public static final int round_image_view_leftTop_radius = R.styleable.round_image_view_leftTop_radius;
    public static final int round_image_view_rightBottom_radius = R.styleable.round_image_view_rightBottom_radius;
    public static final int round_image_view_rightTop_radius = R.styleable.round_image_view_rightTop_radius;
    public static final int round_image_view_shade_enable = R.styleable.round_image_view_shade_enable;
    public static final int round_image_view_touch_drawable = R.styleable.round_image_view_touch_drawable;
    public static final int round_image_view_upround = R.styleable.round_image_view_upround;
}
