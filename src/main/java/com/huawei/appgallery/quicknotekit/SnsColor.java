package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of colours, each the R field of the same name.
 */
public final class SnsColor {
    public static final int appgallery_color_accent = R.color.appgallery_color_accent;
    public static final int emui_color_subbg = R.color.emui_color_subbg;
}
