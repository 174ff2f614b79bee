/*
 * Collects colour resource ids under their R names. Each field copies its int id from R when the
 * class initialises, so callers get only a key: resolving it to an actual colour happens through
 * Android resource calls elsewhere.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of colours, each the R field of the same name.
 */
public final class SnsColors {
    /**
     * Read from the same R field as SnsColor.appgallery_color_accent, and emui_color_subbg below
     * likewise matches SnsColor, so both classes give equal ids for these two.
     */
    public static final int appgallery_color_accent = R.color.appgallery_color_accent;
    public static final int emui_color_gray_1 = R.color.emui_color_gray_1;
    public static final int emui_color_subbg = R.color.emui_color_subbg;
    public static final int sns_button_text_pressed = R.color.sns_button_text_pressed;
    public static final int sns_chat_action_bar_title_for_emuifive = R.color.sns_chat_action_bar_title_for_emuifive;
    public static final int sns_huaweipay_black_a_FF = R.color.sns_huaweipay_black_a_FF;
    public static final int sns_input_bg_color = R.color.sns_input_bg_color;
    public static final int sns_input_emui10_bg_color_solid = R.color.sns_input_emui10_bg_color_solid;
}
