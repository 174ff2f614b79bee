package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of colours, each the R field of the same name.
 */
public final class TeamServiceColors {
    public static final int appgallery_text_color_primary = R.color.appgallery_text_color_primary;
    public static final int crossuikit_text_color_accent = R.color.crossuikit_text_color_accent;
    public static final int transparent = R.color.transparent;
}
