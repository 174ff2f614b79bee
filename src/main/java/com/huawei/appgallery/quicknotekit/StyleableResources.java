/*
 * Gathers styleable resources from R.styleable under their own names. Each int[] lists one group's
 * attribute ids. The int fields prefixed with that group's name index the TypedArray that
 * obtainStyledAttributes returns for that array. An index read from a TypedArray of another group
 * reads the wrong attribute or goes out of range.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of styleables, each the R field of the same name.
 */
public final class StyleableResources {
    /**
     * The array passed to obtainStyledAttributes. Its two index fields follow it directly.
     */
    public static final int[] AppGalleryAppBarMenuItem = R.styleable.AppGalleryAppBarMenuItem;
    public static final int AppGalleryAppBarMenuItem_popupDrawable = R.styleable.AppGalleryAppBarMenuItem_popupDrawable;
    public static final int AppGalleryAppBarMenuItem_popupTitle = R.styleable.AppGalleryAppBarMenuItem_popupTitle;
    public static final int[] AppGalleryHwFloatingButton = R.styleable.AppGalleryHwFloatingButton;
    public static final int AppGalleryHwFloatingButton_isDarkStyle = R.styleable.AppGalleryHwFloatingButton_isDarkStyle;
    public static final int[] AppGalleryShadowFrameLayout = R.styleable.AppGalleryShadowFrameLayout;
    public static final int AppGalleryShadowFrameLayout_shadowBackGroundColor = R.styleable.AppGalleryShadowFrameLayout_shadowBackGroundColor;
    public static final int AppGalleryShadowFrameLayout_shadowColor = R.styleable.AppGalleryShadowFrameLayout_shadowColor;
    public static final int AppGalleryShadowFrameLayout_shadowCornerRadius = R.styleable.AppGalleryShadowFrameLayout_shadowCornerRadius;
    public static final int AppGalleryShadowFrameLayout_shadowLimit = R.styleable.AppGalleryShadowFrameLayout_shadowLimit;
    /**
     * Lowercase group names such as mask_view and round_image_view are kept as R has them. Their
     * index fields keep the same prefix.
     */
    public static final int[] mask_view = R.styleable.mask_view;
    public static final int mask_view_corner_type = R.styleable.mask_view_corner_type;
    public static final int mask_view_round_type = R.styleable.mask_view_round_type;
    /**
     * round_image_view has six index fields, each valid only with the TypedArray obtained from
     * this array.
     */
    public static final int[] round_image_view = R.styleable.round_image_view;
    public static final int round_image_view_corner_radius = R.styleable.round_image_view_corner_radius;
    public static final int round_image_view_leftBottom_radius = R.styleable.round_image_view_leftBottom_radius;
    public static final int round_image_view_leftTop_radius = R.styleable.round_image_view_leftTop_radius;
    public static final int round_image_view_rightBottom_radius = R.styleable.round_image_view_rightBottom_radius;
    public static final int round_image_view_rightTop_radius = R.styleable.round_image_view_rightTop_radius;
    public static final int round_image_view_shade_enable = R.styleable.round_image_view_shade_enable;
}
