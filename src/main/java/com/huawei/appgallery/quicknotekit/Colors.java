package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of colours, each the R field of the same name.
 */
public final class Colors {
    public static final int emui_color_tertiary = R.color.emui_color_tertiary;
    public static final int emui_color_text_primary = R.color.emui_color_text_primary;
}
