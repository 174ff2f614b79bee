package com.huawei.appgallery.mediacallui;

/**
 * Resource ids of colours, each the R field of the same name.
 */
public final class ColorResources {
    public static final int appgallery_color_appbar_bg = R.color.appgallery_color_appbar_bg;
    public static final int colorBlack = R.color.colorBlack;
    public static final int colorGreen = R.color.colorGreen;
    public static final int colorRed = R.color.colorRed;
    public static final int colorYellow = R.color.colorYellow;
    public static final int emui_color_subbg = R.color.emui_color_subbg;
}
