/*
 * Gathers styleable resources from R.styleable under their own names. Each int[] is a group of
 * attribute ids for obtainStyledAttributes. The int fields prefixed with that group's name are
 * positions into the TypedArray that call returns.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of styleables, each the R field of the same name.
 */
public final class StyleableRes {
    public static final int[] ChatPopImageView = R.styleable.ChatPopImageView;
    public static final int ChatPopImageView_circle = R.styleable.ChatPopImageView_circle;
    public static final int ChatPopImageView_radius = R.styleable.ChatPopImageView_radius;
    public static final int[] IllustrationLayout = R.styleable.IllustrationLayout;
    public static final int IllustrationLayout_illustrationLayout_text = R.styleable.IllustrationLayout_illustrationLayout_text;
    public static final int IllustrationLayout_image_src = R.styleable.IllustrationLayout_image_src;
    /**
     * The index fields below are only valid with a TypedArray obtained from this array.
     */
    public static final int[] RoundProgressBar = R.styleable.RoundProgressBar;
    public static final int RoundProgressBar_roundColor = R.styleable.RoundProgressBar_roundColor;
    public static final int RoundProgressBar_roundProgressColor = R.styleable.RoundProgressBar_roundProgressColor;
    public static final int RoundProgressBar_roundWidth = R.styleable.RoundProgressBar_roundWidth;
}
