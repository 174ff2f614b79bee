/*
 * Gathers styleable resources from R.styleable under their own names. Each int[] field lists the
 * attribute ids of one styleable group. The int fields named with that group as a prefix are
 * positions into that array. A view passes the array to obtainStyledAttributes and reads the
 * returned TypedArray at those positions, and must call recycle on it when done.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of styleables, each the R field of the same name.
 */
public final class StyleableIds {
    /**
     * The array of attribute ids passed to obtainStyledAttributes. The int fields below prefixed
     * CustomSnsInviteContentTextView index into the TypedArray that call returns.
     */
    public static final int[] CustomSnsInviteContentTextView = R.styleable.CustomSnsInviteContentTextView;
    /**
     * An index into the TypedArray obtained with CustomSnsInviteContentTextView, from 0 to that
     * array's length minus 1. Used with any other group's TypedArray, it reads the wrong
     * attribute.
     */
    public static final int CustomSnsInviteContentTextView_paddingBottom = R.styleable.CustomSnsInviteContentTextView_paddingBottom;
    public static final int CustomSnsInviteContentTextView_paddingLeft = R.styleable.CustomSnsInviteContentTextView_paddingLeft;
    public static final int CustomSnsInviteContentTextView_paddingRight = R.styleable.CustomSnsInviteContentTextView_paddingRight;
    public static final int CustomSnsInviteContentTextView_paddingTop = R.styleable.CustomSnsInviteContentTextView_paddingTop;
    public static final int CustomSnsInviteContentTextView_text = R.styleable.CustomSnsInviteContentTextView_text;
    public static final int CustomSnsInviteContentTextView_textSize = R.styleable.CustomSnsInviteContentTextView_textSize;
    /**
     * The MaxHeightView group. Its two index fields below are valid only with a TypedArray
     * obtained from this array.
     */
    public static final int[] MaxHeightView = R.styleable.MaxHeightView;
    public static final int MaxHeightView_crossui_HeightDimen = R.styleable.MaxHeightView_crossui_HeightDimen;
    public static final int MaxHeightView_crossui_HeightRatio = R.styleable.MaxHeightView_crossui_HeightRatio;
    public static final int[] PfSpanClickText = R.styleable.PfSpanClickText;
    public static final int PfSpanClickText_pf_spanBgColor = R.styleable.PfSpanClickText_pf_spanBgColor;
    public static final int PfSpanClickText_pf_spanColor = R.styleable.PfSpanClickText_pf_spanColor;
    public static final int PfSpanClickText_pf_spanFamily = R.styleable.PfSpanClickText_pf_spanFamily;
    /**
     * A group with a single attribute, whose index is the next field.
     */
    public static final int[] SquareLayout = R.styleable.SquareLayout;
    public static final int SquareLayout_square_attr = R.styleable.SquareLayout_square_attr;
    /**
     * VideoRoundCornerLayout has eight index fields below, each a position in the TypedArray
     * obtained from this array.
     */
    public static final int[] VideoRoundCornerLayout = R.styleable.VideoRoundCornerLayout;
    public static final int VideoRoundCornerLayout_clip_background = R.styleable.VideoRoundCornerLayout_clip_background;
    public static final int VideoRoundCornerLayout_round_corner = R.styleable.VideoRoundCornerLayout_round_corner;
    public static final int VideoRoundCornerLayout_round_corner_bottom_left = R.styleable.VideoRoundCornerLayout_round_corner_bottom_left;
    public static final int VideoRoundCornerLayout_round_corner_bottom_right = R.styleable.VideoRoundCornerLayout_round_corner_bottom_right;
    public static final int VideoRoundCornerLayout_round_corner_top_left = R.styleable.VideoRoundCornerLayout_round_corner_top_left;
    public static final int VideoRoundCornerLayout_round_corner_top_right = R.styleable.VideoRoundCornerLayout_round_corner_top_right;
    public static final int VideoRoundCornerLayout_stroke_color = R.styleable.VideoRoundCornerLayout_stroke_color;
    public static final int VideoRoundCornerLayout_stroke_width = R.styleable.VideoRoundCornerLayout_stroke_width;
    /**
     * The lowercase start of this name follows the R field as it stands. Its index fields keep the
     * same prefix.
     */
    public static final int[] docskit_RoundRectImageView = R.styleable.docskit_RoundRectImageView;
    public static final int docskit_RoundRectImageView_hidisk_shape_mode = R.styleable.docskit_RoundRectImageView_hidisk_shape_mode;
    public static final int docskit_RoundRectImageView_round_radius = R.styleable.docskit_RoundRectImageView_round_radius;
}
