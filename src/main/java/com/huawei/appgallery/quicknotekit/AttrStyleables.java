/*
 * Holds the RoundCornerLayout styleable for reading the layout's XML attributes: the attribute
 * array, plus each attribute's index into the TypedArray that array produces.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of styleables, each the R field of the same name.
 */
public final class AttrStyleables {
    /**
     * Pass this array to obtainStyledAttributes; each int field below is an index into the
     * TypedArray it returns, not an attribute id.
     */
    public static final int[] RoundCornerLayout = R.styleable.RoundCornerLayout;
    public static final int RoundCornerLayout_clip_background = R.styleable.RoundCornerLayout_clip_background;
    public static final int RoundCornerLayout_round_corner = R.styleable.RoundCornerLayout_round_corner;
    public static final int RoundCornerLayout_round_corner_bottom_left = R.styleable.RoundCornerLayout_round_corner_bottom_left;
    public static final int RoundCornerLayout_round_corner_bottom_right = R.styleable.RoundCornerLayout_round_corner_bottom_right;
    public static final int RoundCornerLayout_round_corner_top_left = R.styleable.RoundCornerLayout_round_corner_top_left;
    public static final int RoundCornerLayout_round_corner_top_right = R.styleable.RoundCornerLayout_round_corner_top_right;
    /**
     * stroke_color and stroke_width are read at these indexes of the same TypedArray.
     */
    public static final int RoundCornerLayout_stroke_color = R.styleable.RoundCornerLayout_stroke_color;
    public static final int RoundCornerLayout_stroke_width = R.styleable.RoundCornerLayout_stroke_width;
}
