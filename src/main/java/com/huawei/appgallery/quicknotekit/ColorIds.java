/*
 * Exposes nine colour resource ids under this class's name, each field initialised from the
 * R.color field of the same name, so each value is whatever R holds for that name.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of colours, each the R field of the same name.
 */
public final class ColorIds {
    public static final int appgallery_color_appbar_bg = R.color.appgallery_color_appbar_bg;
    public static final int appgallery_color_error = R.color.appgallery_color_error;
    public static final int docskit_color_about_backgroud = R.color.docskit_color_about_backgroud;
    public static final int docskit_hidisk_navigation_bar_bg_black = R.color.docskit_hidisk_navigation_bar_bg_black;
    /**
     * This field and transparent below read the same R.color fields as ColorRes3's fields of those
     * names, so the two classes give equal values for them.
     */
    public static final int emui_color_subbg = R.color.emui_color_subbg;
    public static final int emui_white = R.color.emui_white;
    public static final int transparent = R.color.transparent;
    public static final int video_progress_color = R.color.video_progress_color;
    public static final int videokit_color_card_stroke_normal = R.color.videokit_color_card_stroke_normal;
}
