/*
 * Integer resource identifiers exposed as public static final int fields, so code can refer to
 * them by name.
 */
package com.huawei.appgallery.quicknotekit;

public final class ResourceIds7 {
    public static final int abc_config_activityDefaultDur = 2131427328;
    public static final int abc_config_activityShortDur = 2131427329;
    /**
     * Declared blank and assigned in the static block, so unlike the fields with literal
     * initializers it is not a compile-time constant. Callers read it at run time instead of
     * having the value copied into their own class files.
     */
    public static final int app_bar_elevation_anim_duration;
    public static final int bottom_sheet_slide_duration = 2131427349;
    public static final int cancel_button_image_alpha = 2131427350;
    public static final int config_tooltipAnimTime = 2131427361;
    public static final int design_snackbar_text_max_lines = 2131427366;
    public static final int design_tab_indicator_anim_duration_ms = 2131427367;
    public static final int hide_password_duration = 2131427370;
    public static final int mtrl_badge_max_character_count = 2131427453;
    public static final int mtrl_btn_anim_delay_ms = 2131427454;
    public static final int mtrl_btn_anim_duration_ms = 2131427455;
    public static final int mtrl_calendar_header_orientation = 2131427456;
    public static final int mtrl_calendar_selection_text_lines = 2131427457;
    public static final int mtrl_calendar_year_selector_span;
    public static final int mtrl_card_anim_delay_ms = 2131427459;
    public static final int mtrl_card_anim_duration_ms = 2131427460;
    public static final int mtrl_chip_anim_duration = 2131427461;
    public static final int mtrl_tab_indicator_anim_duration_ms = 2131427462;
    public static final int show_password_duration = 2131427468;
    public static final int status_bar_notification_info_maxnum = 2131427476;

    static {
        // Runs once at class initialization. Each blank final must be assigned exactly once here
        // or the class does not compile.
        app_bar_elevation_anim_duration = 2131427335;
        mtrl_calendar_year_selector_span = 2131427458;
    }
}
