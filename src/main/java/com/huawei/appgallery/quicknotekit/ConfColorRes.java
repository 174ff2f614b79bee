package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of colours, each the R field of the same name.
 */
public final class ConfColorRes {
    public static final int conf_text_accent_color_blue = R.color.conf_text_accent_color_blue;
    public static final int emui_color_text_secondary = R.color.emui_color_text_secondary;
}
