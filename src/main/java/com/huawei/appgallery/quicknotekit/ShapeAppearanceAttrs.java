/*
 * Gives the styleable arrays and indexes for shape and text appearance as fields of one class.
 * Each int[] is the attribute set passed to obtainStyledAttributes. Each int named Array_attribute
 * is that attribute's position in the array with the same prefix, and is used to read the
 * TypedArray that call returns. An index is only meaningful with a TypedArray obtained from its
 * own array.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of styleables, each the R field of the same name.
 */
public final class ShapeAppearanceAttrs {
    /**
     * Pass this array to obtainStyledAttributes, then read the returned TypedArray with the two
     * MaterialShape indexes below.
     */
    public static final int[] MaterialShape = R.styleable.MaterialShape;
    public static final int MaterialShape_shapeAppearance = R.styleable.MaterialShape_shapeAppearance;
    public static final int MaterialShape_shapeAppearanceOverlay = R.styleable.MaterialShape_shapeAppearanceOverlay;
    public static final int[] MaterialTextAppearance = R.styleable.MaterialTextAppearance;
    /**
     * This is the only index kept for MaterialTextAppearance; it reads a TypedArray obtained from
     * that array and no other.
     */
    public static final int MaterialTextAppearance_android_letterSpacing = R.styleable.MaterialTextAppearance_android_letterSpacing;
    /**
     * This attribute set holds a corner family and a corner size for all corners, plus one of each
     * per corner.
     */
    public static final int[] ShapeAppearance = R.styleable.ShapeAppearance;
    /**
     * This index and the four per-corner family indexes after it all read a TypedArray obtained
     * from ShapeAppearance.
     */
    public static final int ShapeAppearance_cornerFamily = R.styleable.ShapeAppearance_cornerFamily;
    public static final int ShapeAppearance_cornerFamilyBottomLeft = R.styleable.ShapeAppearance_cornerFamilyBottomLeft;
    public static final int ShapeAppearance_cornerFamilyBottomRight = R.styleable.ShapeAppearance_cornerFamilyBottomRight;
    public static final int ShapeAppearance_cornerFamilyTopLeft = R.styleable.ShapeAppearance_cornerFamilyTopLeft;
    public static final int ShapeAppearance_cornerFamilyTopRight = R.styleable.ShapeAppearance_cornerFamilyTopRight;
    /**
     * This index gives the size for all corners; the four that follow give one corner each.
     */
    public static final int ShapeAppearance_cornerSize = R.styleable.ShapeAppearance_cornerSize;
    public static final int ShapeAppearance_cornerSizeBottomLeft = R.styleable.ShapeAppearance_cornerSizeBottomLeft;
    public static final int ShapeAppearance_cornerSizeBottomRight = R.styleable.ShapeAppearance_cornerSizeBottomRight;
    public static final int ShapeAppearance_cornerSizeTopLeft = R.styleable.ShapeAppearance_cornerSizeTopLeft;
    public static final int ShapeAppearance_cornerSizeTopRight = R.styleable.ShapeAppearance_cornerSizeTopRight;
    /**
     * This set mixes framework attributes (android_ in the field name) with the app's own ones.
     * TextAppearance_fontFamily and TextAppearance_android_fontFamily are separate entries with
     * separate indexes.
     */
    public static final int[] TextAppearance = R.styleable.TextAppearance;
    public static final int TextAppearance_android_fontFamily = R.styleable.TextAppearance_android_fontFamily;
    public static final int TextAppearance_android_shadowColor = R.styleable.TextAppearance_android_shadowColor;
    public static final int TextAppearance_android_shadowDx = R.styleable.TextAppearance_android_shadowDx;
    public static final int TextAppearance_android_shadowDy = R.styleable.TextAppearance_android_shadowDy;
    public static final int TextAppearance_android_shadowRadius = R.styleable.TextAppearance_android_shadowRadius;
    public static final int TextAppearance_android_textColor = R.styleable.TextAppearance_android_textColor;
    public static final int TextAppearance_android_textColorHint = R.styleable.TextAppearance_android_textColorHint;
    public static final int TextAppearance_android_textColorLink = R.styleable.TextAppearance_android_textColorLink;
    public static final int TextAppearance_android_textSize = R.styleable.TextAppearance_android_textSize;
    public static final int TextAppearance_android_textStyle = R.styleable.TextAppearance_android_textStyle;
    public static final int TextAppearance_android_typeface = R.styleable.TextAppearance_android_typeface;
    public static final int TextAppearance_fontFamily = R.styleable.TextAppearance_fontFamily;
    public static final int TextAppearance_textAllCaps = R.styleable.TextAppearance_textAllCaps;
}
