/*
 * Integer resource IDs for Leanback UI strings, declared as compile-time constants.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Because every field is static final int, callers inline the values when they compile, so
 * changing a value here needs those callers to be recompiled.
 */
public final class LeanbackStringIds {
    /**
     * String IDs for the speed-multiplier text shown while fast forwarding or rewinding.
     */
    public static final int lb_control_display_fast_forward_multiplier = 0x7f1309aa;
    public static final int lb_control_display_rewind_multiplier = 0x7f1309ab;
    /**
     * Titles of the continue and finish guided actions.
     */
    public static final int lb_guidedaction_continue_title = 0x7f1309ac;
    public static final int lb_guidedaction_finish_title = 0x7f1309ad;
    public static final int lb_media_player_error = 0x7f1309ae;
    public static final int lb_navigation_menu_contentDescription = 0x7f1309af;
    /**
     * Onboarding strings for the accessibility "next" label and the get-started action.
     */
    public static final int lb_onboarding_accessibility_next = 0x7f1309b0;
    public static final int lb_onboarding_get_started = 0x7f1309b1;
    /**
     * The playback-control IDs that follow come in enable/disable or on/off pairs where a control
     * has two states, such as captioning, quality, shuffle and thumbs.
     */
    public static final int lb_playback_controls_closed_captioning_disable = 0x7f1309b2;
    public static final int lb_playback_controls_closed_captioning_enable = 0x7f1309b3;
    public static final int lb_playback_controls_fast_forward = 0x7f1309b4;
    public static final int lb_playback_controls_fast_forward_multiplier = 0x7f1309b5;
    public static final int lb_playback_controls_hidden = 0x7f1309b6;
    public static final int lb_playback_controls_high_quality_disable = 0x7f1309b7;
    public static final int lb_playback_controls_high_quality_enable = 0x7f1309b8;
    public static final int lb_playback_controls_more_actions = 0x7f1309b9;
    public static final int lb_playback_controls_pause = 0x7f1309ba;
    public static final int lb_playback_controls_picture_in_picture = 0x7f1309bb;
    public static final int lb_playback_controls_play = 0x7f1309bc;
    public static final int lb_playback_controls_repeat_all = 0x7f1309bd;
    public static final int lb_playback_controls_repeat_none = 0x7f1309be;
    public static final int lb_playback_controls_repeat_one = 0x7f1309bf;
    public static final int lb_playback_controls_rewind = 0x7f1309c0;
    public static final int lb_playback_controls_rewind_multiplier = 0x7f1309c1;
    public static final int lb_playback_controls_shown = 0x7f1309c2;
    public static final int lb_playback_controls_shuffle_disable = 0x7f1309c3;
    public static final int lb_playback_controls_shuffle_enable = 0x7f1309c4;
    public static final int lb_playback_controls_skip_next = 0x7f1309c5;
    public static final int lb_playback_controls_skip_previous = 0x7f1309c6;
    public static final int lb_playback_controls_thumb_down = 0x7f1309c7;
    public static final int lb_playback_controls_thumb_down_outline = 0x7f1309c8;
    public static final int lb_playback_controls_thumb_up = 0x7f1309c9;
    public static final int lb_playback_controls_thumb_up_outline = 0x7f1309ca;
    /**
     * Separator placed between playback time values.
     */
    public static final int lb_playback_time_separator = 0x7f1309cb;
    /**
     * Search bar hint variants, plain or with a title, each with a speech form.
     */
    public static final int lb_search_bar_hint = 0x7f1309cc;
    public static final int lb_search_bar_hint_speech = 0x7f1309cd;
    public static final int lb_search_bar_hint_with_title = 0x7f1309ce;
    public static final int lb_search_bar_hint_with_title_speech = 0x7f1309cf;
    /**
     * These two IDs lie outside the lb_ range above.
     */
    public static final int orb_search_action = 0x7f130b59;
    public static final int status_bar_notification_info_overflow = 0x7f130efc;
}
