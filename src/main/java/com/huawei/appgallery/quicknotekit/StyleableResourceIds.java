package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of styleables, each the R field of the same name.
 */
public final class StyleableResourceIds {
    public static final int[] LeanbackTheme = R.styleable.LeanbackTheme;
    public static final int LeanbackTheme_overlayDimActiveLevel = R.styleable.LeanbackTheme_overlayDimActiveLevel;
    public static final int LeanbackTheme_overlayDimDimmedLevel = R.styleable.LeanbackTheme_overlayDimDimmedLevel;
    public static final int LeanbackTheme_overlayDimMaskColor = R.styleable.LeanbackTheme_overlayDimMaskColor;
}
