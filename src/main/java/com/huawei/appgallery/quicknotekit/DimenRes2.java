/*
 * A table of named integer ids kept as static final int fields. Most ids are literal numbers. One
 * id is assigned in a static block, and three are copied from R.dimen fields of the same names.
 * The numbers are all distinct, so each number identifies exactly one entry. The literals are
 * listed in ascending order, and that order follows the alphabetical order of the names. No member
 * has behaviour; callers only read the fields.
 */
package com.huawei.appgallery.quicknotekit;

public final class DimenRes2 {
    /**
     * Each literal field is a compile-time constant, so javac copies its value into every class
     * that reads it. If a number here changes, callers that are already compiled keep the old
     * value until they are rebuilt.
     */
    public static final int abc_config_activityDefaultDur = 2131427328;
    public static final int abc_config_activityShortDur = 2131427329;
    public static final int aguikit_hwfloatingbutton_scale_duration = 2131427334;
    public static final int app_bar_elevation_anim_duration = 2131427335;
    public static final int appgallery_ageadapter_popup_text_max_lines = 2131427336;
    public static final int appgallery_banner_card_number_pre_line = 2131427337;
    public static final int appgallery_column_count = 2131427338;
    public static final int appgallery_default_card_number_large = 2131427339;
    public static final int appgallery_default_card_number_medium = 2131427340;
    public static final int appgallery_default_card_number_small = 2131427341;
    public static final int appgallery_default_node_number_large = 2131427342;
    public static final int appgallery_default_node_number_medium = 2131427343;
    public static final int appgallery_default_node_number_small = 2131427344;
    public static final int appgallery_detail_gamebox_vertical_snapshot_display_num = 2131427345;
    public static final int appgallery_detail_hot_video_card_number = 2131427346;
    public static final int appgallery_explore_substancetwoimagecard_number_pre_line = 2131427347;
    public static final int appgallery_explore_teletextlistcard_number_pre_line = 2131427348;
    public static final int bottom_sheet_slide_duration = 2131427349;
    public static final int cancel_button_image_alpha = 2131427350;
    /**
     * The numbering jumps here and at several later entries. New entries have to avoid every
     * number already in use, because two names that share a number would point to the same
     * resource.
     */
    public static final int conf_addinid_length_numb = 2131427355;
    public static final int conf_attendees_dp_level = 2131427356;
    public static final int conf_dialog_wight_ratio = 2131427357;
    public static final int conf_dialog_wight_total_num = 2131427358;
    /**
     * This field has no initializer, so it is a blank final. The static block below must assign it
     * exactly once. It is not a constant expression, so classes that read it load the field at run
     * time, which triggers initialization of DimenRes2, instead of having the value inlined.
     */
    public static final int conf_joiner_list_number;
    public static final int config_tooltipAnimTime = 2131427361;
    public static final int design_snackbar_text_max_lines = 2131427366;
    public static final int design_tab_indicator_anim_duration_ms = 2131427367;
    public static final int emui_device_type = 2131427368;
    public static final int google_play_services_version = 2131427369;
    public static final int hide_password_duration = 2131427370;
    public static final int hwanimations_hover_animation_duration = 2131427372;
    public static final int hwappbarpattern_split_menu_min_textsize = 2131427373;
    public static final int hwappbarpattern_split_menu_normal_textsize = 2131427374;
    public static final int hwappbarpattern_split_menu_textsize_step = 2131427375;
    public static final int hwappbarpattern_subtitle_min_textsize = 2131427376;
    public static final int hwappbarpattern_subtitle_normal_textsize = 2131427377;
    public static final int hwappbarpattern_title_min_textsize = 2131427378;
    public static final int hwappbarpattern_title_normal_textsize = 2131427379;
    public static final int hwappbarpattern_title_textsize_step = 2131427380;
    public static final int hwbottomnavigationview_blur_type_with_dark_mask = 2131427381;
    public static final int hwbottomnavigationview_blur_type_with_gray_mask = 2131427382;
    public static final int hwbottomnavigationview_icon_anim_duration = 2131427383;
    public static final int hwbottomnavigationview_item_land_textsize = 2131427384;
    public static final int hwbottomnavigationview_item_min_textsize = 2131427385;
    public static final int hwbottomnavigationview_space_thread = 2131427386;
    public static final int hwbottomnavigationview_text_stepgranularity = 2131427387;
    public static final int hwbutton_single_line = 2131427389;
    public static final int hwcheckbox_animation_duration = 2131427390;
    public static final int hwcheckbox_inner_animation_duration = 2131427391;
    public static final int hwprogressbar_background_ring_alpha = 2131427392;
    public static final int hwprogressbar_comet_range_degrees = 2131427393;
    public static final int hwprogressbar_comet_tail_count = 2131427394;
    public static final int hwprogressbar_duration = 2131427395;
    public static final int hwprogressbar_ring_alpha = 2131427396;
    public static final int hwradiobutton_animation_duration = 2131427397;
    public static final int hwradiobutton_touch_scale_duration = 2131427398;
    public static final int hwsubtab_bg_blur_type = 2131427399;
    public static final int hwswitch_animation_duration = 2131427400;
    public static final int hwswitch_inner_2_l_duration = 2131427401;
    public static final int hwswitch_inner_2_r_duration = 2131427402;
    public static final int hwtoolbar_split_menu_min_textsize = 2131427403;
    public static final int hwtoolbar_split_menu_normal_textsize = 2131427404;
    public static final int hwtoolbar_split_menu_textsize_step = 2131427405;
    public static final int hwtoolbar_subtitle_min_textsize = 2131427406;
    public static final int hwtoolbar_subtitle_normal_textsize = 2131427407;
    public static final int hwtoolbar_title_min_textsize = 2131427408;
    public static final int hwtoolbar_title_normal_textsize = 2131427409;
    public static final int hwtoolbar_title_textsize_step = 2131427410;
    public static final int mtrl_badge_max_character_count = 2131427453;
    public static final int mtrl_btn_anim_delay_ms = 2131427454;
    public static final int mtrl_btn_anim_duration_ms = 2131427455;
    public static final int mtrl_calendar_header_orientation = 2131427456;
    public static final int mtrl_calendar_selection_text_lines = 2131427457;
    public static final int mtrl_calendar_year_selector_span = 2131427458;
    public static final int mtrl_card_anim_delay_ms = 2131427459;
    public static final int mtrl_card_anim_duration_ms = 2131427460;
    public static final int mtrl_chip_anim_duration = 2131427461;
    public static final int mtrl_tab_indicator_anim_duration_ms = 2131427462;
    public static final int show_password_duration = 2131427468;
    public static final int status_bar_notification_info_maxnum = 2131427476;

    static {
        // This block runs once, when the class is initialized, before the three R-based fields
        // below are set. If the block is removed or its assignment skipped, the blank final field
        // above no longer compiles.
        conf_joiner_list_number = 2131427359;
    }

    // Ids below have no fixed number here: each is the R field of the same name.
    public static final int course_raise_list_item_height2 = R.dimen.course_raise_list_item_height2;
    /**
     * These three fields are set in textual order after the static block. If the matching R.dimen
     * fields are compile-time constants, javac inlines them here as well; otherwise their values
     * are read when this class is initialized.
     */
    public static final int emui_dimens_text_margin_primary = R.dimen.emui_dimens_text_margin_primary;
    public static final int emui_text_size_headline3 = R.dimen.emui_text_size_headline3;
}
