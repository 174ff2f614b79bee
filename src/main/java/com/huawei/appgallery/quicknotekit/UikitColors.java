package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of colours, each the R field of the same name.
 */
public final class UikitColors {
    public static final int emui_black = R.color.emui_black;
    public static final int emui_white = R.color.emui_white;
}
