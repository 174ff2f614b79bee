/*
 * Holds named int constants and nothing else: the class has no methods and no state beyond its
 * static final fields. Each initializer is a constant expression, so Java copies the value into
 * every class that reads it at compile time. A changed value therefore reaches other classes only
 * once they are recompiled against this class.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Declared final, so it cannot be subclassed; callers read the fields directly through the class
 * name, and no instance is ever needed.
 */
public final class DrawableResourceIds {
    /**
     * The fifty lb_ constants form one run that rises by exactly one per entry, from 2131233123 to
     * 2131233172, so no two of them share a value.
     */
    public static final int lb_action_bg = 2131233123;
    public static final int lb_action_bg_focused = 2131233124;
    public static final int lb_background = 2131233125;
    public static final int lb_card_foreground = 2131233126;
    public static final int lb_card_shadow_focused = 2131233127;
    public static final int lb_card_shadow_normal = 2131233128;
    public static final int lb_control_button_primary = 2131233129;
    public static final int lb_control_button_secondary = 2131233130;
    public static final int lb_headers_right_fading = 2131233131;
    public static final int lb_ic_actions_right_arrow = 2131233132;
    public static final int lb_ic_cc = 2131233133;
    public static final int lb_ic_fast_forward = 2131233134;
    public static final int lb_ic_fast_rewind = 2131233135;
    public static final int lb_ic_guidedactions_item_chevron = 2131233136;
    public static final int lb_ic_hq = 2131233137;
    public static final int lb_ic_in_app_search = 2131233138;
    public static final int lb_ic_loop = 2131233139;
    public static final int lb_ic_loop_one = 2131233140;
    public static final int lb_ic_more = 2131233141;
    public static final int lb_ic_nav_arrow = 2131233142;
    public static final int lb_ic_pause = 2131233143;
    public static final int lb_ic_pip = 2131233144;
    public static final int lb_ic_play = 2131233145;
    public static final int lb_ic_play_fit = 2131233146;
    public static final int lb_ic_playback_loop = 2131233147;
    public static final int lb_ic_replay = 2131233148;
    public static final int lb_ic_sad_cloud = 2131233149;
    public static final int lb_ic_search_mic = 2131233150;
    public static final int lb_ic_search_mic_out = 2131233151;
    public static final int lb_ic_shuffle = 2131233152;
    public static final int lb_ic_skip_next = 2131233153;
    public static final int lb_ic_skip_previous = 2131233154;
    public static final int lb_ic_stop = 2131233155;
    public static final int lb_ic_thumb_down = 2131233156;
    public static final int lb_ic_thumb_down_outline = 2131233157;
    public static final int lb_ic_thumb_up = 2131233158;
    public static final int lb_ic_thumb_up_outline = 2131233159;
    public static final int lb_in_app_search_bg = 2131233160;
    public static final int lb_in_app_search_shadow_focused = 2131233161;
    public static final int lb_in_app_search_shadow_normal = 2131233162;
    public static final int lb_onboarding_start_button_background = 2131233163;
    public static final int lb_playback_now_playing_bar = 2131233164;
    public static final int lb_playback_progress_bar = 2131233165;
    public static final int lb_search_orb = 2131233166;
    public static final int lb_selectable_item_rounded_rect = 2131233167;
    public static final int lb_speech_orb = 2131233168;
    public static final int lb_text_dot_one = 2131233169;
    public static final int lb_text_dot_one_small = 2131233170;
    public static final int lb_text_dot_two = 2131233171;
    public static final int lb_text_dot_two_small = 2131233172;
    /**
     * A second run of twelve notification constants, again one apart from each to the next, starts
     * well above the end of the lb_ run. The values in between are not assigned in this class.
     */
    public static final int notification_action_background = 2131233340;
    public static final int notification_bg = 2131233341;
    public static final int notification_bg_low = 2131233342;
    public static final int notification_bg_low_normal = 2131233343;
    public static final int notification_bg_low_pressed = 2131233344;
    public static final int notification_bg_normal = 2131233345;
    public static final int notification_bg_normal_pressed = 2131233346;
    public static final int notification_icon_background = 2131233347;
    public static final int notification_template_icon_bg = 2131233348;
    public static final int notification_template_icon_low_bg = 2131233349;
    public static final int notification_tile_bg = 2131233350;
    public static final int notify_panel_notification_icon_bg = 2131233351;
}
