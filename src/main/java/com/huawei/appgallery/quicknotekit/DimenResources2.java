/*
 * Holds named int constants, one public static final field per name, grouped by name prefix with
 * values rising in step with the listed order. Being compile-time constants, they are copied into
 * the code that uses them, so a changed value only takes effect there after that code is
 * recompiled.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * The class has only static constants and no behaviour, so it is used by naming its fields, never
 * by creating an instance.
 */
public final class DimenResources2 {
    /**
     * The compat_ entries take seven consecutive values, each one more than the last.
     */
    public static final int compat_button_inset_horizontal_material = 2131165464;
    public static final int compat_button_inset_vertical_material = 2131165465;
    public static final int compat_button_padding_horizontal_material = 2131165466;
    public static final int compat_button_padding_vertical_material = 2131165467;
    public static final int compat_control_corner_material = 2131165468;
    public static final int compat_notification_large_icon_max_height = 2131165469;
    public static final int compat_notification_large_icon_max_width = 2131165470;
    /**
     * The three fastscroll_ entries are consecutive, and their values sit below the compat_ block
     * even though they are listed after it.
     */
    public static final int fastscroll_default_thickness = 2131166434;
    public static final int fastscroll_margin = 2131166435;
    public static final int fastscroll_minimum_range = 2131166436;
    /**
     * The item_touch_helper_ block rises by one per entry; the next block starts three values
     * higher, not one.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131167292;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131167293;
    public static final int item_touch_helper_swipe_escape_velocity = 2131167294;
    /**
     * From here to lb_vertical_grid_padding_bottom, every lb_ entry is exactly one above the one
     * before it, so none of them can be removed without leaving a gap.
     */
    public static final int lb_action_1_line_height = 2131167297;
    public static final int lb_action_2_lines_height = 2131167298;
    public static final int lb_action_button_corner_radius = 2131167299;
    public static final int lb_action_icon_margin = 2131167300;
    public static final int lb_action_padding_horizontal = 2131167301;
    public static final int lb_action_text_size = 2131167302;
    public static final int lb_action_with_icon_padding_end = 2131167303;
    public static final int lb_action_with_icon_padding_start = 2131167304;
    public static final int lb_basic_card_content_text_size = 2131167305;
    public static final int lb_basic_card_info_badge_margin = 2131167306;
    public static final int lb_basic_card_info_badge_size = 2131167307;
    public static final int lb_basic_card_info_height = 2131167308;
    public static final int lb_basic_card_info_height_no_content = 2131167309;
    public static final int lb_basic_card_info_padding_bottom = 2131167310;
    public static final int lb_basic_card_info_padding_horizontal = 2131167311;
    public static final int lb_basic_card_info_padding_top = 2131167312;
    public static final int lb_basic_card_info_text_margin = 2131167313;
    public static final int lb_basic_card_main_height = 2131167314;
    public static final int lb_basic_card_main_width = 2131167315;
    public static final int lb_basic_card_title_text_size = 2131167316;
    public static final int lb_browse_expanded_row_no_hovercard_bottom_padding = 2131167317;
    public static final int lb_browse_expanded_selected_row_top_padding = 2131167318;
    public static final int lb_browse_header_description_text_size = 2131167319;
    public static final int lb_browse_header_fading_length = 2131167320;
    public static final int lb_browse_header_height = 2131167321;
    public static final int lb_browse_header_padding_end = 2131167322;
    public static final int lb_browse_header_select_duration = 2131167323;
    public static final int lb_browse_header_select_scale = 2131167324;
    public static final int lb_browse_header_text_size = 2131167325;
    public static final int lb_browse_headers_vertical_spacing = 2131167326;
    public static final int lb_browse_headers_width = 2131167327;
    public static final int lb_browse_headers_z = 2131167328;
    public static final int lb_browse_item_horizontal_spacing = 2131167329;
    public static final int lb_browse_item_vertical_spacing = 2131167330;
    public static final int lb_browse_padding_bottom = 2131167331;
    public static final int lb_browse_padding_end = 2131167332;
    public static final int lb_browse_padding_start = 2131167333;
    public static final int lb_browse_padding_top = 2131167334;
    public static final int lb_browse_row_hovercard_description_font_size = 2131167335;
    public static final int lb_browse_row_hovercard_max_width = 2131167336;
    public static final int lb_browse_row_hovercard_title_font_size = 2131167337;
    public static final int lb_browse_rows_fading_edge = 2131167338;
    public static final int lb_browse_rows_margin_start = 2131167339;
    public static final int lb_browse_rows_margin_top = 2131167340;
    public static final int lb_browse_section_header_text_size = 2131167341;
    public static final int lb_browse_selected_row_top_padding = 2131167342;
    public static final int lb_browse_title_height = 2131167343;
    public static final int lb_browse_title_icon_height = 2131167344;
    public static final int lb_browse_title_icon_max_width = 2131167345;
    public static final int lb_browse_title_text_size = 2131167346;
    public static final int lb_control_button_diameter = 2131167347;
    public static final int lb_control_button_height = 2131167348;
    public static final int lb_control_button_secondary_diameter = 2131167349;
    public static final int lb_control_button_secondary_height = 2131167350;
    public static final int lb_control_button_text_size = 2131167351;
    public static final int lb_control_icon_height = 2131167352;
    public static final int lb_control_icon_width = 2131167353;
    public static final int lb_details_cover_drawable_parallax_movement = 2131167354;
    public static final int lb_details_description_body_line_spacing = 2131167355;
    public static final int lb_details_description_body_text_size = 2131167356;
    public static final int lb_details_description_subtitle_text_size = 2131167357;
    public static final int lb_details_description_title_baseline = 2131167358;
    public static final int lb_details_description_title_line_spacing = 2131167359;
    public static final int lb_details_description_title_padding_adjust_bottom = 2131167360;
    public static final int lb_details_description_title_padding_adjust_top = 2131167361;
    public static final int lb_details_description_title_resized_text_size = 2131167362;
    public static final int lb_details_description_title_text_size = 2131167363;
    public static final int lb_details_description_under_subtitle_baseline_margin = 2131167364;
    public static final int lb_details_description_under_title_baseline_margin = 2131167365;
    public static final int lb_details_overview_action_items_spacing = 2131167366;
    public static final int lb_details_overview_action_select_duration = 2131167367;
    public static final int lb_details_overview_actions_fade_size = 2131167368;
    public static final int lb_details_overview_actions_height = 2131167369;
    public static final int lb_details_overview_actions_padding_end = 2131167370;
    public static final int lb_details_overview_actions_padding_start = 2131167371;
    public static final int lb_details_overview_description_margin_bottom = 2131167372;
    public static final int lb_details_overview_description_margin_end = 2131167373;
    public static final int lb_details_overview_description_margin_start = 2131167374;
    public static final int lb_details_overview_description_margin_top = 2131167375;
    public static final int lb_details_overview_height_large = 2131167376;
    public static final int lb_details_overview_height_small = 2131167377;
    public static final int lb_details_overview_image_margin_horizontal = 2131167378;
    public static final int lb_details_overview_image_margin_vertical = 2131167379;
    public static final int lb_details_overview_margin_bottom = 2131167380;
    public static final int lb_details_overview_margin_end = 2131167381;
    public static final int lb_details_overview_margin_start = 2131167382;
    public static final int lb_details_overview_z = 2131167383;
    public static final int lb_details_rows_align_top = 2131167384;
    public static final int lb_details_v2_actions_height = 2131167385;
    public static final int lb_details_v2_align_pos_for_actions = 2131167386;
    public static final int lb_details_v2_align_pos_for_description = 2131167387;
    public static final int lb_details_v2_blank_height = 2131167388;
    public static final int lb_details_v2_card_height = 2131167389;
    public static final int lb_details_v2_description_margin_end = 2131167390;
    public static final int lb_details_v2_description_margin_start = 2131167391;
    public static final int lb_details_v2_description_margin_top = 2131167392;
    public static final int lb_details_v2_left = 2131167393;
    public static final int lb_details_v2_logo_margin_start = 2131167394;
    public static final int lb_details_v2_logo_max_height = 2131167395;
    public static final int lb_details_v2_logo_max_width = 2131167396;
    public static final int lb_error_image_max_height = 2131167397;
    public static final int lb_error_message_max_width = 2131167398;
    public static final int lb_error_message_text_size = 2131167399;
    public static final int lb_error_under_image_baseline_margin = 2131167400;
    public static final int lb_error_under_message_baseline_margin = 2131167401;
    public static final int lb_guidedactions_elevation = 2131167402;
    public static final int lb_guidedactions_item_bottom_padding = 2131167403;
    public static final int lb_guidedactions_item_checkmark_diameter = 2131167404;
    public static final int lb_guidedactions_item_delimiter_padding = 2131167405;
    public static final int lb_guidedactions_item_description_font_size = 2131167406;
    public static final int lb_guidedactions_item_disabled_chevron_alpha = 2131167407;
    public static final int lb_guidedactions_item_disabled_description_text_alpha = 2131167408;
    public static final int lb_guidedactions_item_disabled_text_alpha = 2131167409;
    public static final int lb_guidedactions_item_enabled_chevron_alpha = 2131167410;
    public static final int lb_guidedactions_item_end_padding = 2131167411;
    public static final int lb_guidedactions_item_icon_height = 2131167412;
    public static final int lb_guidedactions_item_icon_width = 2131167413;
    public static final int lb_guidedactions_item_space_between_title_and_description = 2131167414;
    public static final int lb_guidedactions_item_start_padding = 2131167415;
    public static final int lb_guidedactions_item_text_width = 2131167416;
    public static final int lb_guidedactions_item_text_width_no_icon = 2131167417;
    public static final int lb_guidedactions_item_title_font_size = 2131167418;
    public static final int lb_guidedactions_item_top_padding = 2131167419;
    public static final int lb_guidedactions_item_unselected_description_text_alpha = 2131167420;
    public static final int lb_guidedactions_item_unselected_text_alpha = 2131167421;
    public static final int lb_guidedactions_list_padding_end = 2131167422;
    public static final int lb_guidedactions_list_padding_start = 2131167423;
    public static final int lb_guidedactions_list_vertical_spacing = 2131167424;
    public static final int lb_guidedactions_section_shadow_width = 2131167425;
    public static final int lb_guidedactions_sublist_bottom_margin = 2131167426;
    public static final int lb_guidedactions_sublist_padding_bottom = 2131167427;
    public static final int lb_guidedactions_sublist_padding_top = 2131167428;
    public static final int lb_guidedactions_vertical_padding = 2131167429;
    public static final int lb_guidedactions_width_weight = 2131167430;
    public static final int lb_guidedactions_width_weight_two_panels = 2131167431;
    public static final int lb_guidedbuttonactions_width_weight = 2131167432;
    public static final int lb_guidedstep_height_weight = 2131167433;
    public static final int lb_guidedstep_height_weight_translucent = 2131167434;
    public static final int lb_guidedstep_keyline = 2131167435;
    public static final int lb_guidedstep_slide_ime_distance = 2131167436;
    public static final int lb_list_row_height = 2131167437;
    public static final int lb_material_shadow_details_z = 2131167438;
    public static final int lb_material_shadow_focused_z = 2131167439;
    public static final int lb_material_shadow_normal_z = 2131167440;
    public static final int lb_onboarding_content_margin_bottom = 2131167441;
    public static final int lb_onboarding_content_margin_top = 2131167442;
    public static final int lb_onboarding_content_width = 2131167443;
    public static final int lb_onboarding_header_height = 2131167444;
    public static final int lb_onboarding_header_margin_top = 2131167445;
    public static final int lb_onboarding_navigation_height = 2131167446;
    public static final int lb_onboarding_start_button_height = 2131167447;
    public static final int lb_onboarding_start_button_margin_bottom = 2131167448;
    public static final int lb_onboarding_start_button_translation_offset = 2131167449;
    public static final int lb_page_indicator_arrow_gap = 2131167450;
    public static final int lb_page_indicator_arrow_radius = 2131167451;
    public static final int lb_page_indicator_arrow_shadow_offset = 2131167452;
    public static final int lb_page_indicator_arrow_shadow_radius = 2131167453;
    public static final int lb_page_indicator_dot_gap = 2131167454;
    public static final int lb_page_indicator_dot_radius = 2131167455;
    public static final int lb_playback_controls_card_height = 2131167456;
    public static final int lb_playback_controls_child_margin_bigger = 2131167457;
    public static final int lb_playback_controls_child_margin_biggest = 2131167458;
    public static final int lb_playback_controls_child_margin_default = 2131167459;
    public static final int lb_playback_controls_margin_bottom = 2131167460;
    public static final int lb_playback_controls_margin_end = 2131167461;
    public static final int lb_playback_controls_margin_start = 2131167462;
    public static final int lb_playback_controls_padding_bottom = 2131167463;
    public static final int lb_playback_controls_time_text_size = 2131167464;
    public static final int lb_playback_controls_z = 2131167465;
    public static final int lb_playback_current_time_margin_start = 2131167466;
    public static final int lb_playback_description_margin_end = 2131167467;
    public static final int lb_playback_description_margin_start = 2131167468;
    public static final int lb_playback_description_margin_top = 2131167469;
    public static final int lb_playback_major_fade_translate_y = 2131167470;
    public static final int lb_playback_media_item_radio_icon_size = 2131167471;
    public static final int lb_playback_media_radio_width_with_padding = 2131167472;
    public static final int lb_playback_media_row_details_selector_width = 2131167473;
    public static final int lb_playback_media_row_horizontal_padding = 2131167474;
    public static final int lb_playback_media_row_radio_selector_width = 2131167475;
    public static final int lb_playback_media_row_selector_round_rect_radius = 2131167476;
    public static final int lb_playback_media_row_separator_height = 2131167477;
    public static final int lb_playback_minor_fade_translate_y = 2131167478;
    public static final int lb_playback_now_playing_bar_height = 2131167479;
    public static final int lb_playback_now_playing_bar_left_margin = 2131167480;
    public static final int lb_playback_now_playing_bar_margin = 2131167481;
    public static final int lb_playback_now_playing_bar_top_margin = 2131167482;
    public static final int lb_playback_now_playing_bar_width = 2131167483;
    public static final int lb_playback_now_playing_view_size = 2131167484;
    public static final int lb_playback_other_rows_center_to_bottom = 2131167485;
    public static final int lb_playback_play_icon_size = 2131167486;
    public static final int lb_playback_time_padding_top = 2131167487;
    public static final int lb_playback_total_time_margin_end = 2131167488;
    public static final int lb_playback_transport_control_info_margin_bottom = 2131167489;
    public static final int lb_playback_transport_control_row_padding_bottom = 2131167490;
    public static final int lb_playback_transport_controlbar_margin_start = 2131167491;
    public static final int lb_playback_transport_hero_thumbs_height = 2131167492;
    public static final int lb_playback_transport_hero_thumbs_width = 2131167493;
    public static final int lb_playback_transport_image_height = 2131167494;
    public static final int lb_playback_transport_image_margin_end = 2131167495;
    public static final int lb_playback_transport_progressbar_active_bar_height = 2131167496;
    public static final int lb_playback_transport_progressbar_active_radius = 2131167497;
    public static final int lb_playback_transport_progressbar_bar_height = 2131167498;
    public static final int lb_playback_transport_progressbar_height = 2131167499;
    public static final int lb_playback_transport_thumbs_bottom_margin = 2131167500;
    public static final int lb_playback_transport_thumbs_height = 2131167501;
    public static final int lb_playback_transport_thumbs_margin = 2131167502;
    public static final int lb_playback_transport_thumbs_width = 2131167503;
    public static final int lb_playback_transport_time_margin = 2131167504;
    public static final int lb_playback_transport_time_margin_top = 2131167505;
    public static final int lb_rounded_rect_corner_radius = 2131167506;
    public static final int lb_search_bar_edit_text_margin_start = 2131167507;
    public static final int lb_search_bar_height = 2131167508;
    public static final int lb_search_bar_hint_margin_start = 2131167509;
    public static final int lb_search_bar_icon_height = 2131167510;
    public static final int lb_search_bar_icon_margin_start = 2131167511;
    public static final int lb_search_bar_icon_width = 2131167512;
    public static final int lb_search_bar_inner_margin_bottom = 2131167513;
    public static final int lb_search_bar_inner_margin_top = 2131167514;
    public static final int lb_search_bar_items_height = 2131167515;
    public static final int lb_search_bar_items_layout_margin_top = 2131167516;
    public static final int lb_search_bar_items_margin_start = 2131167517;
    public static final int lb_search_bar_items_width = 2131167518;
    public static final int lb_search_bar_padding_start = 2131167519;
    public static final int lb_search_bar_padding_top = 2131167520;
    public static final int lb_search_bar_speech_orb_margin_start = 2131167521;
    public static final int lb_search_bar_speech_orb_size = 2131167522;
    public static final int lb_search_bar_text_size = 2131167523;
    public static final int lb_search_bar_unfocused_text_size = 2131167524;
    public static final int lb_search_browse_row_padding_start = 2131167525;
    public static final int lb_search_browse_rows_align_top = 2131167526;
    public static final int lb_search_orb_focused_z = 2131167527;
    public static final int lb_search_orb_margin_bottom = 2131167528;
    public static final int lb_search_orb_margin_end = 2131167529;
    public static final int lb_search_orb_margin_start = 2131167530;
    public static final int lb_search_orb_margin_top = 2131167531;
    public static final int lb_search_orb_size = 2131167532;
    public static final int lb_search_orb_unfocused_z = 2131167533;
    public static final int lb_vertical_grid_padding_bottom = 2131167534;
    /**
     * Unlike the lb_ block, the notification_ values skip a number in some places, for example
     * after notification_content_margin_start, so a value cannot be worked out by adding an offset
     * to the entry above.
     */
    public static final int notification_action_icon_size = 2131167885;
    public static final int notification_action_text_size = 2131167886;
    public static final int notification_big_circle_margin = 2131167887;
    public static final int notification_content_margin_start = 2131167888;
    public static final int notification_large_icon_height = 2131167890;
    public static final int notification_large_icon_width = 2131167891;
    public static final int notification_main_column_padding_top = 2131167893;
    public static final int notification_media_narrow_margin = 2131167894;
    public static final int notification_right_icon_size = 2131167895;
    public static final int notification_right_side_padding_top = 2131167896;
    public static final int notification_small_icon_background_padding = 2131167898;
    public static final int notification_small_icon_size_as_large = 2131167899;
    public static final int notification_subtext_size = 2131167900;
    public static final int notification_top_pad = 2131167901;
    public static final int notification_top_pad_large_text = 2131167902;
    /**
     * The picker_ entries end the list with four consecutive values.
     */
    public static final int picker_column_horizontal_padding = 2131167930;
    public static final int picker_item_height = 2131167931;
    public static final int picker_item_spacing = 2131167932;
    public static final int picker_separator_horizontal_padding = 2131167933;
}
