/*
 * Holds fixed int constants named after UI settings: a cancel button alpha, lb_ timing, line-count
 * and alpha entries, two slide edge entries and a notification limit. All values are distinct and
 * increase in declaration order. As compile-time constants, they are inlined into any code that
 * reads them, so a change here reaches other compiled code only after it is rebuilt.
 */
package com.huawei.appgallery.quicknotekit;

public final class ResourceIds2 {
    public static final int cancel_button_image_alpha = 2131427350;
    public static final int lb_browse_headers_transition_delay = 2131427411;
    public static final int lb_browse_headers_transition_duration = 2131427412;
    public static final int lb_browse_rows_anim_duration = 2131427413;
    public static final int lb_card_activated_animation_duration = 2131427414;
    public static final int lb_card_selected_animation_delay = 2131427415;
    public static final int lb_card_selected_animation_duration = 2131427416;
    public static final int lb_details_description_body_max_lines = 2131427417;
    public static final int lb_details_description_body_min_lines = 2131427418;
    public static final int lb_details_description_subtitle_max_lines = 2131427419;
    public static final int lb_details_description_title_max_lines = 2131427420;
    public static final int lb_error_message_max_lines = 2131427421;
    public static final int lb_guidedactions_item_animation_duration = 2131427422;
    public static final int lb_guidedactions_item_description_min_lines = 2131427423;
    public static final int lb_guidedactions_item_title_max_lines = 2131427424;
    public static final int lb_guidedactions_item_title_min_lines = 2131427425;
    public static final int lb_guidedstep_activity_background_fade_duration_ms = 2131427426;
    public static final int lb_onboarding_header_description_delay = 2131427427;
    public static final int lb_onboarding_header_title_delay = 2131427428;
    public static final int lb_playback_bg_fade_in_ms = 2131427429;
    public static final int lb_playback_bg_fade_out_ms = 2131427430;
    public static final int lb_playback_controls_fade_in_ms = 2131427431;
    public static final int lb_playback_controls_fade_out_ms = 2131427432;
    public static final int lb_playback_controls_show_time_ms = 2131427433;
    public static final int lb_playback_controls_tickle_timeout_ms = 2131427434;
    public static final int lb_playback_description_fade_in_ms = 2131427435;
    public static final int lb_playback_description_fade_out_ms = 2131427436;
    public static final int lb_playback_rows_fade_delay_ms = 2131427437;
    public static final int lb_playback_rows_fade_in_ms = 2131427438;
    public static final int lb_playback_rows_fade_out_ms = 2131427439;
    public static final int lb_search_bar_speech_mode_background_alpha = 2131427440;
    public static final int lb_search_bar_text_mode_background_alpha = 2131427441;
    public static final int lb_search_orb_pulse_duration_ms = 2131427442;
    public static final int lb_search_orb_scale_duration_ms = 2131427443;
    public static final int slideEdgeEnd = 2131427469;
    public static final int slideEdgeStart = 2131427470;
    public static final int status_bar_notification_info_maxnum = 2131427476;
}
