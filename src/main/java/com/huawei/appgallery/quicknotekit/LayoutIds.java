/*
 * Holds int resource ids under fixed names: lb_ layouts, notification_ templates and one
 * video_surface_fragment as literal numbers, plus a further set copied from the package's R class.
 * Some lb_ ids have literal initializers and the rest are blank finals filled in by the static
 * block; the two kinds interleave so that, read in name order, the lb_ values run without gaps
 * from 2131559246 to 2131559304. The class only stores values; nothing here reads or changes them
 * after initialization.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Final with only static members; since no constructor is declared, Java still gives it an
 * implicit public no-arg one.
 */
public final class LayoutIds
{

    /**
     * Fields with a literal initializer are compile-time constants, which Java inlines into each
     * class that reads them, so changing one here needs those classes recompiled to see it.
     */
    public static final int lb_action_1_line = 2131559246;


    public static final int lb_action_2_lines = 2131559247;


    public static final int lb_background_window = 2131559248;


    /**
     * Blank final with no initializer: the static block must assign it exactly once. Unlike the
     * literal fields it is not a constant variable, so readers fetch it at run time and it cannot
     * serve as a switch case label.
     */
    public static final int lb_browse_fragment;


    public static final int lb_browse_title;


    /**
     * 2131559251 follows lb_browse_title's 2131559250 from the static block, keeping the lb_ run
     * in name order.
     */
    public static final int lb_control_bar = 2131559251;


    public static final int lb_control_button_primary = 2131559252;


    public static final int lb_control_button_secondary = 2131559253;


    public static final int lb_details_description = 2131559254;


    public static final int lb_details_fragment;


    public static final int lb_details_overview = 2131559256;


    public static final int lb_divider;


    public static final int lb_error_fragment;


    public static final int lb_fullwidth_details_overview;


    public static final int lb_fullwidth_details_overview_logo = 2131559260;


    public static final int lb_guidance;


    public static final int lb_guidedactions;


    public static final int lb_guidedactions_datepicker_item;


    public static final int lb_guidedactions_item;


    public static final int lb_guidedbuttonactions;


    public static final int lb_guidedstep_background;


    public static final int lb_guidedstep_fragment;


    public static final int lb_header;


    public static final int lb_headers_fragment;


    public static final int lb_image_card_view;


    public static final int lb_image_card_view_themed_badge_left;


    public static final int lb_image_card_view_themed_badge_right;


    public static final int lb_image_card_view_themed_content;


    public static final int lb_image_card_view_themed_title;


    public static final int lb_list_row;


    public static final int lb_list_row_hovercard;


    /**
     * 2131559277 fills the slot between lb_list_row_hovercard at 2131559276 and
     * lb_onboarding_fragment at 2131559279, both set in the static block.
     */
    public static final int lb_media_item_number_view_flipper = 2131559277;


    public static final int lb_media_list_header = 2131559278;


    public static final int lb_onboarding_fragment;


    public static final int lb_picker;


    public static final int lb_picker_column;


    public static final int lb_picker_item;


    public static final int lb_picker_separator;


    public static final int lb_playback_controls = 2131559284;


    public static final int lb_playback_controls_row = 2131559285;


    public static final int lb_playback_fragment;


    public static final int lb_playback_now_playing_bars;


    public static final int lb_playback_transport_controls = 2131559288;


    public static final int lb_playback_transport_controls_row = 2131559289;


    public static final int lb_row_container;


    public static final int lb_row_header;


    public static final int lb_row_media_item = 2131559292;


    public static final int lb_row_media_item_action = 2131559293;


    public static final int lb_rows_fragment;


    public static final int lb_search_bar;


    public static final int lb_search_fragment;


    public static final int lb_search_orb;


    public static final int lb_section_header;


    /**
     * Sits between lb_section_header at 2131559298 and lb_speech_orb at 2131559300, both
     * static-block values.
     */
    public static final int lb_shadow = 2131559299;


    public static final int lb_speech_orb;


    public static final int lb_title_view;


    public static final int lb_vertical_grid = 2131559302;


    public static final int lb_vertical_grid_fragment;


    /**
     * Last lb_ field; its value, 2131559304, is the final assignment in the static block.
     */
    public static final int lb_video_surface;


    /**
     * The notification_ ids form their own run of fifteen literal values, 2131559417 to
     * 2131559431, with no gaps.
     */
    public static final int notification_action = 2131559417;


    public static final int notification_action_tombstone = 2131559418;


    public static final int notification_media_action = 2131559419;


    public static final int notification_media_cancel_action = 2131559420;


    public static final int notification_template_big_media = 2131559421;


    public static final int notification_template_big_media_custom = 2131559422;


    public static final int notification_template_big_media_narrow = 2131559423;


    public static final int notification_template_big_media_narrow_custom = 2131559424;


    public static final int notification_template_custom_big = 2131559425;


    public static final int notification_template_icon_group = 2131559426;


    public static final int notification_template_lines_media = 2131559427;


    public static final int notification_template_media = 2131559428;


    public static final int notification_template_media_custom = 2131559429;


    public static final int notification_template_part_chronometer = 2131559430;


    public static final int notification_template_part_time = 2131559431;


    /**
     * Stands apart from both runs; no other literal in the class is near 2131559948.
     */
    public static final int video_surface_fragment = 2131559948;

    /**
     * Runs once when the class initializes, before the R-based fields further down, since static
     * initializers and field initializers execute in text order; the literal fields, as constant
     * variables, are already set by then.
     */
    static
    {
        // The value passes through a local before reaching the field; the result is the same as a
        // direct assignment.
        int i = 2131559249;
        lb_browse_fragment = i;
        // Each value fits the gap its name leaves among the literal fields, e.g. lb_browse_title
        // gets 2131559250 between lb_browse_fragment's 2131559249 and lb_control_bar's 2131559251.
        lb_browse_title = 2131559250;
        lb_details_fragment = 2131559255;
        lb_divider = 2131559257;
        lb_error_fragment = 2131559258;
        lb_fullwidth_details_overview = 2131559259;
        lb_guidance = 2131559261;
        lb_guidedactions = 2131559262;
        lb_guidedactions_datepicker_item = 2131559263;
        lb_guidedactions_item = 2131559264;
        lb_guidedbuttonactions = 2131559265;
        lb_guidedstep_background = 2131559266;
        lb_guidedstep_fragment = 2131559267;
        lb_header = 2131559268;
        lb_headers_fragment = 2131559269;
        lb_image_card_view = 2131559270;
        lb_image_card_view_themed_badge_left = 2131559271;
        lb_image_card_view_themed_badge_right = 2131559272;
        lb_image_card_view_themed_content = 2131559273;
        lb_image_card_view_themed_title = 2131559274;
        lb_list_row = 2131559275;
        lb_list_row_hovercard = 2131559276;
        // lb_onboarding_fragment through lb_picker_separator take 2131559279 to 2131559283,
        // resuming after lb_media_list_header's literal 2131559278.
        lb_onboarding_fragment = 2131559279;
        lb_picker = 2131559280;
        lb_picker_column = 2131559281;
        lb_picker_item = 2131559282;
        lb_picker_separator = 2131559283;
        lb_playback_fragment = 2131559286;
        lb_playback_now_playing_bars = 2131559287;
        lb_row_container = 2131559290;
        lb_row_header = 2131559291;
        lb_rows_fragment = 2131559294;
        lb_search_bar = 2131559295;
        lb_search_fragment = 2131559296;
        lb_search_orb = 2131559297;
        lb_section_header = 2131559298;
        lb_speech_orb = 2131559300;
        lb_title_view = 2131559301;
        lb_vertical_grid_fragment = 2131559303;
        // A second assignment to any field here, or a blank final above left unassigned, is a
        // compile error.
        lb_video_surface = 2131559304;
    }

    // Ids below have no fixed number here: each is the R field of the same name.
    public static final int agwebview_webview_fragment = R.layout.agwebview_webview_fragment;
    /**
     * These are set after the static block in the order written, so none of them is available to
     * the block above.
     */
    public static final int app_list_container = R.layout.app_list_container;
    public static final int c_protocol_global_dialog = R.layout.c_protocol_global_dialog;
    public static final int crossuikit_dialog_custom_base = R.layout.crossuikit_dialog_custom_base;
    public static final int crossuikit_dialog_default_content = R.layout.crossuikit_dialog_default_content;
    public static final int crossuikit_dialog_default_title = R.layout.crossuikit_dialog_default_title;
    public static final int crossuikit_dialog_sub_title = R.layout.crossuikit_dialog_sub_title;
    public static final int crossuikit_loading_dialog = R.layout.crossuikit_loading_dialog;
    public static final int custom_nodata_warn = R.layout.custom_nodata_warn;
    public static final int media_activity_photo_pager = R.layout.media_activity_photo_pager;
    public static final int media_activity_video_media_controller = R.layout.media_activity_video_media_controller;
    public static final int media_grid_child_ablum = R.layout.media_grid_child_ablum;
    public static final int media_grid_child_item = R.layout.media_grid_child_item;
    public static final int media_photo_pager_actionbar = R.layout.media_photo_pager_actionbar;
    public static final int media_photo_pager_item = R.layout.media_photo_pager_item;
    public static final int media_video_grid_child_item = R.layout.media_video_grid_child_item;
    /**
     * Unlike the layout ids around them, this pair reads R.array, so they name array resources
     * rather than layouts.
     */
    public static final int message_voice_loudspeaker_long_click_item = R.array.message_voice_loudspeaker_long_click_item;
    public static final int message_voice_telephone_receiver_long_click_item = R.array.message_voice_telephone_receiver_long_click_item;
    public static final int mydesk_appcenter_detail = R.layout.mydesk_appcenter_detail;
    public static final int mydesk_appcentercard_item_layout = R.layout.mydesk_appcentercard_item_layout;
    public static final int mydesk_appcentercard_layout = R.layout.mydesk_appcentercard_layout;
    public static final int mydesk_image_desc_card = R.layout.mydesk_image_desc_card;
    public static final int mydesk_item_image_desc = R.layout.mydesk_item_image_desc;
    public static final int mydesk_reminder_card = R.layout.mydesk_reminder_card;
    public static final int mydesk_reminder_item = R.layout.mydesk_reminder_item;
    public static final int mydesk_study_detail = R.layout.mydesk_study_detail;
    public static final int nested_top_title_view = R.layout.nested_top_title_view;
    public static final int netdiagnose_diagnose_activity = R.layout.netdiagnose_diagnose_activity;
    public static final int netdiagnose_diagnose_fragment = R.layout.netdiagnose_diagnose_fragment;
    public static final int netdiagnose_diagnose_log_fragment = R.layout.netdiagnose_diagnose_log_fragment;
    public static final int network_remind_bar = R.layout.network_remind_bar;
    public static final int organization_contact_item_empty = R.layout.organization_contact_item_empty;
    public static final int organization_contact_item_error = R.layout.organization_contact_item_error;
    public static final int organization_contact_item_loading = R.layout.organization_contact_item_loading;
    public static final int organization_contact_item_no_authority = R.layout.organization_contact_item_no_authority;
    public static final int scale_pic_item = R.layout.scale_pic_item;
    public static final int scanserv_refuse_permission_dialog = R.layout.scanserv_refuse_permission_dialog;
    public static final int wisevideo_card_controller = R.layout.wisevideo_card_controller;
    public static final int wisevideo_center_window = R.layout.wisevideo_center_window;
    public static final int wisevideo_net_dialog = R.layout.wisevideo_net_dialog;
    public static final int wisevideo_net_dialog_elderly = R.layout.wisevideo_net_dialog_elderly;
    /**
     * These last two read R.id, the view id table, not R.layout.
     */
    public static final int wisevideo_steam_controller = R.id.wisevideo_steam_controller;
    public static final int wisevideo_tv_controller = R.id.wisevideo_tv_controller;
}
