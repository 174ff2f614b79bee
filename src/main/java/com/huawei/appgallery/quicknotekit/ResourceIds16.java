/*
 * Holds named int constants; all but two are compile-time constants, and those two are assigned in
 * a static initializer.
 */
package com.huawei.appgallery.quicknotekit;

public final class ResourceIds16 {
    /**
     * Fields initialized with literals are constant variables, so javac copies their values into
     * each class that reads them; a changed value reaches those classes only after they are
     * recompiled.
     */
    public static final int abc_config_activityDefaultDur = 2131427328;
    public static final int abc_config_activityShortDur = 2131427329;
    public static final int cancel_button_image_alpha = 2131427350;
    public static final int config_tooltipAnimTime = 2131427361;
    public static final int emui_device_type = 2131427368;
    public static final int google_play_services_version = 2131427369;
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
    public static final int hwbutton_max_line_square = 2131427388;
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
    /**
     * Blank final with no initializer: it must be assigned exactly once in the static block below
     * or compilation fails. Because it is not a constant variable, readers load it at run time,
     * which also triggers this class's initialization.
     */
    public static final int media_select_gridview_itemnum;
    public static final int media_select_pad_gridview_itemnum;
    public static final int status_bar_notification_info_maxnum = 2131427476;

    static {
        // Assigning here instead of at the declaration keeps these two values out of compile-time
        // inlining, and they cannot be used as switch case labels, which need constants.
        media_select_gridview_itemnum 
                = 2131427449;
        media_select_pad_gridview_itemnum 
                = 2131427450;
    }
}
