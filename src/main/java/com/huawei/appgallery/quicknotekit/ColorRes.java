/*
 * Holds int color ids as static final fields so code can refer to colors by name. Most fields
 * carry a literal, some are blank finals filled in by the static block, and the last group copies
 * the same-named R.color fields. The literal values rise with the alphabetical order of the field
 * names, and the static-block values fit into that same sequence.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Only static members are declared here. Fields with a literal initializer are compile-time
 * constants, so javac copies their values into the code that reads them. Changing one here
 * therefore needs those callers recompiled before they see the new value.
 */
public final class ColorRes {
  /**
   * The abc_ run uses consecutive values from 2131099701 up to 2131099725 with no skip, one per
   * field in name order.
   */
  public static final int abc_background_cache_hint_selector_material_dark
      = 2131099701;
  public static final int abc_background_cache_hint_selector_material_light
      = 2131099702;
  public static final int abc_btn_colored_borderless_text_material
      = 2131099703;
  public static final int abc_btn_colored_text_material
      = 2131099704;
  public static final int abc_color_highlight_material
      = 2131099705;
  public static final int abc_decor_view_status_guard
      = 2131099706;
  public static final int abc_decor_view_status_guard_light
      = 2131099707;
  public static final int abc_hint_foreground_material_dark
      = 2131099708;
  public static final int abc_hint_foreground_material_light
      = 2131099709;
  public static final int abc_primary_text_disable_only_material_dark
      = 2131099710;
  public static final int abc_primary_text_disable_only_material_light
      = 2131099711;
  public static final int abc_primary_text_material_dark
      = 2131099712;
  public static final int abc_primary_text_material_light
      = 2131099713;
  public static final int abc_search_url_text
      = 2131099714;
  public static final int abc_search_url_text_normal
      = 2131099715;
  public static final int abc_search_url_text_pressed
      = 2131099716;
  public static final int abc_search_url_text_selected
      = 2131099717;
  public static final int abc_secondary_text_material_dark
      = 2131099718;
  public static final int abc_secondary_text_material_light
      = 2131099719;
  public static final int abc_tint_btn_checkable
      = 2131099720;
  public static final int abc_tint_default
      = 2131099721;
  public static final int abc_tint_edittext
      = 2131099722;
  public static final int abc_tint_seek_thumb
      = 2131099723;
  public static final int abc_tint_spinner
      = 2131099724;
  public static final int abc_tint_switch_track
      = 2131099725;
  /**
   * Here the sequence jumps from 2131099725 to 2131099735, a step of ten instead of one. Values
   * are not dense, so a new field's number cannot be worked out by adding one to its neighbour.
   */
  public static final int accent_material_dark
      = 2131099735;
  public static final int accent_material_light
      = 2131099736;
  /**
   * The androidx_core_ pair takes 2131099757 and 2131099758, 21 above accent_material_light at
   * 2131099736.
   */
  public static final int androidx_core_ripple_material_light
      = 2131099757;
  public static final int androidx_core_secondary_text_default_material_light
      = 2131099758;
  /**
   * These four values, 2131099869 to 2131099872, follow name order: floating dark, floating light,
   * then plain material dark and light.
   */
  public static final int background_floating_material_dark
      = 2131099869;
  public static final int background_floating_material_light
      = 2131099870;
  public static final int background_material_dark
      = 2131099871;
  public static final int background_material_light
      = 2131099872;
  /**
   * The bright_foreground_ values go 2131099898, 2131099899, then skip two and continue at
   * 2131099902 to 2131099905 for the inverse and plain pairs.
   */
  public static final int bright_foreground_disabled_material_dark
      = 2131099898;
  public static final int bright_foreground_disabled_material_light
      = 2131099899;
  public static final int bright_foreground_inverse_material_dark
      = 2131099902;
  public static final int bright_foreground_inverse_material_light
      = 2131099903;
  public static final int bright_foreground_material_dark
      = 2131099904;
  public static final int bright_foreground_material_light
      = 2131099905;
  public static final int button_material_dark
      = 2131099908;
  public static final int button_material_light
      = 2131099909;
  /**
   * The cardview_ fields take four values in a row, 2131099919 to 2131099922.
   */
  public static final int cardview_dark_background
      = 2131099919;
  public static final int cardview_light_background
      = 2131099920;
  public static final int cardview_shadow_end_color
      = 2131099921;
  public static final int cardview_shadow_start_color
      = 2131099922;
  /**
   * 2131099932 is ten above cardview_shadow_start_color. The next value, 2131100123, belongs to
   * the blank final below it.
   */
  public static final int checkbox_themeable_attribute_color
      = 2131099932;
  /**
   * Blank final: it has no initializer here, so the static block must assign it exactly once or
   * compilation fails. It receives 2131100123, one below design_box_stroke_color. Because it is
   * set at run time it is not a constant expression, so reads are not inlined and it cannot be a
   * switch case label.
   */
  public static final int design_bottom_navigation_shadow_color;
  public static final int design_box_stroke_color
      = 2131100124;
  /**
   * The design_dark_default_color_ run is 13 fields, 2131100125 through 2131100137, in
   * alphabetical order of their suffixes.
   */
  public static final int design_dark_default_color_background
      = 2131100125;
  public static final int design_dark_default_color_error
      = 2131100126;
  public static final int design_dark_default_color_on_background
      = 2131100127;
  public static final int design_dark_default_color_on_error
      = 2131100128;
  public static final int design_dark_default_color_on_primary
      = 2131100129;
  public static final int design_dark_default_color_on_secondary
      = 2131100130;
  public static final int design_dark_default_color_on_surface
      = 2131100131;
  public static final int design_dark_default_color_primary
      = 2131100132;
  public static final int design_dark_default_color_primary_dark
      = 2131100133;
  public static final int design_dark_default_color_primary_variant
      = 2131100134;
  public static final int design_dark_default_color_secondary
      = 2131100135;
  public static final int design_dark_default_color_secondary_variant
      = 2131100136;
  public static final int design_dark_default_color_surface
      = 2131100137;
  /**
   * design_default_color_ repeats the same 13 suffixes as the dark run, at 2131100138 through
   * 2131100150.
   */
  public static final int design_default_color_background
      = 2131100138;
  public static final int design_default_color_error
      = 2131100139;
  public static final int design_default_color_on_background
      = 2131100140;
  public static final int design_default_color_on_error
      = 2131100141;
  public static final int design_default_color_on_primary
      = 2131100142;
  public static final int design_default_color_on_secondary
      = 2131100143;
  public static final int design_default_color_on_surface
      = 2131100144;
  public static final int design_default_color_primary
      = 2131100145;
  public static final int design_default_color_primary_dark
      = 2131100146;
  public static final int design_default_color_primary_variant
      = 2131100147;
  public static final int design_default_color_secondary
      = 2131100148;
  public static final int design_default_color_secondary_variant
      = 2131100149;
  public static final int design_default_color_surface
      = 2131100150;
  /**
   * Blank final. Its static-block value 2131100151 sits between design_default_color_surface
   * (2131100150) and design_fab_shadow_end_color (2131100152).
   */
  public static final int design_error;
  public static final int design_fab_shadow_end_color
      = 2131100152;
  public static final int design_fab_shadow_mid_color
      = 2131100153;
  public static final int design_fab_shadow_start_color
      = 2131100154;
  /**
   * Four blank finals whose static-block values, 2131100155 to 2131100158, fill the range between
   * design_fab_shadow_start_color (2131100154) and design_icon_tint (2131100159).
   */
  public static final int design_fab_stroke_end_inner_color;
  public static final int design_fab_stroke_end_outer_color;
  public static final int design_fab_stroke_top_inner_color;
  public static final int design_fab_stroke_top_outer_color;
  public static final int design_icon_tint
      = 2131100159;
  public static final int design_snackbar_background_color
      = 2131100160;
  /**
   * The dim_foreground_ values go 2131100182, 2131100183, then skip three to 2131100187 and
   * 2131100188.
   */
  public static final int dim_foreground_disabled_material_dark
      = 2131100182;
  public static final int dim_foreground_disabled_material_light
      = 2131100183;
  public static final int dim_foreground_material_dark
      = 2131100187;
  public static final int dim_foreground_material_light
      = 2131100188;
  /**
   * 2131100914 is 726 above dim_foreground_material_light, the largest jump between neighbouring
   * fields in this class.
   */
  public static final int error_color_material_dark
      = 2131100914;
  public static final int error_color_material_light
      = 2131100915;
  public static final int foreground_material_dark
      = 2131101038;
  public static final int foreground_material_light
      = 2131101039;
  /**
   * The highlighted_text_ pair is 2131101066 and 2131101067, 28 above foreground_material_light.
   */
  public static final int highlighted_text_material_dark
      = 2131101066;
  public static final int highlighted_text_material_light
      = 2131101067;
  /**
   * The material_ run covers 23 fields with no gaps, 2131101766 through 2131101788, ending at
   * material_on_surface_stroke.
   */
  public static final int material_blue_grey_800
      = 2131101766;
  public static final int material_blue_grey_900
      = 2131101767;
  public static final int material_blue_grey_950
      = 2131101768;
  public static final int material_cursor_color
      = 2131101769;
  public static final int material_deep_teal_200
      = 2131101770;
  public static final int material_deep_teal_500
      = 2131101771;
  public static final int material_grey_100
      = 2131101772;
  public static final int material_grey_300
      = 2131101773;
  /**
   * Order follows characters, not numbers. grey_50 (2131101774) comes after grey_300 (2131101773)
   * because '5' sorts after '3', and it comes before grey_600 (2131101775).
   */
  public static final int material_grey_50
      = 2131101774;
  public static final int material_grey_600
      = 2131101775;
  public static final int material_grey_800
      = 2131101776;
  public static final int material_grey_850
      = 2131101777;
  public static final int material_grey_900
      = 2131101778;
  public static final int material_on_background_disabled
      = 2131101779;
  public static final int material_on_background_emphasis_high_type
      = 2131101780;
  public static final int material_on_background_emphasis_medium
      = 2131101781;
  public static final int material_on_primary_disabled
      = 2131101782;
  public static final int material_on_primary_emphasis_high_type
      = 2131101783;
  public static final int material_on_primary_emphasis_medium
      = 2131101784;
  public static final int material_on_surface_disabled
      = 2131101785;
  public static final int material_on_surface_emphasis_high_type
      = 2131101786;
  public static final int material_on_surface_emphasis_medium
      = 2131101787;
  public static final int material_on_surface_stroke
      = 2131101788;
  /**
   * Five blank finals. The static block gives them 2131101789 to 2131101793, just before the
   * literal 2131101794 of material_slider_thumb_color.
   */
  public static final int material_slider_active_tick_marks_color;
  public static final int material_slider_active_track_color;
  public static final int material_slider_halo_color;
  public static final int material_slider_inactive_tick_marks_color;
  public static final int material_slider_inactive_track_color;
  public static final int material_slider_thumb_color
      = 2131101794;
  public static final int material_timepicker_button_background
      = 2131101795;
  public static final int material_timepicker_button_stroke
      = 2131101796;
  public static final int material_timepicker_clock_text_color
      = 2131101797;
  /**
   * Blank final set to 2131101798, between material_timepicker_clock_text_color (2131101797) and
   * material_timepicker_modebutton_tint (2131101799).
   */
  public static final int material_timepicker_clockface;
  public static final int material_timepicker_modebutton_tint
      = 2131101799;
  /**
   * The mtrl_ run starts at 2131101850, 51 above material_timepicker_modebutton_tint.
   */
  public static final int mtrl_bottom_nav_colored_item_tint
      = 2131101850;
  public static final int mtrl_bottom_nav_colored_ripple_color
      = 2131101851;
  public static final int mtrl_bottom_nav_item_tint
      = 2131101852;
  public static final int mtrl_bottom_nav_ripple_color
      = 2131101853;
  public static final int mtrl_btn_bg_color_selector
      = 2131101854;
  public static final int mtrl_btn_ripple_color
      = 2131101855;
  public static final int mtrl_btn_stroke_color_selector
      = 2131101856;
  public static final int mtrl_btn_text_btn_bg_color_selector
      = 2131101857;
  public static final int mtrl_btn_text_btn_ripple_color
      = 2131101858;
  public static final int mtrl_btn_text_color_disabled
      = 2131101859;
  public static final int mtrl_btn_text_color_selector
      = 2131101860;
  public static final int mtrl_btn_transparent_bg_color
      = 2131101861;
  public static final int mtrl_calendar_item_stroke_color
      = 2131101862;
  public static final int mtrl_calendar_selected_range
      = 2131101863;
  public static final int mtrl_card_view_foreground
      = 2131101864;
  public static final int mtrl_card_view_ripple
      = 2131101865;
  public static final int mtrl_chip_background_color
      = 2131101866;
  public static final int mtrl_chip_close_icon_tint
      = 2131101867;
  public static final int mtrl_chip_surface_color
      = 2131101868;
  public static final int mtrl_chip_text_color
      = 2131101869;
  public static final int mtrl_choice_chip_background_color
      = 2131101870;
  public static final int mtrl_choice_chip_ripple_color
      = 2131101871;
  public static final int mtrl_choice_chip_text_color
      = 2131101872;
  public static final int mtrl_error
      = 2131101873;
  public static final int mtrl_fab_bg_color_selector
      = 2131101874;
  public static final int mtrl_fab_icon_text_color_selector
      = 2131101875;
  public static final int mtrl_fab_ripple_color
      = 2131101876;
  /**
   * Blank final set to 2131101877, between mtrl_fab_ripple_color (2131101876) and
   * mtrl_filled_icon_tint (2131101878).
   */
  public static final int mtrl_filled_background_color;
  public static final int mtrl_filled_icon_tint
      = 2131101878;
  public static final int mtrl_filled_stroke_color
      = 2131101879;
  public static final int mtrl_indicator_text_color
      = 2131101880;
  public static final int mtrl_navigation_item_background_color
      = 2131101881;
  public static final int mtrl_navigation_item_icon_tint
      = 2131101882;
  public static final int mtrl_navigation_item_text_color
      = 2131101883;
  public static final int mtrl_on_primary_text_btn_text_color_selector
      = 2131101884;
  public static final int mtrl_on_surface_ripple_color
      = 2131101885;
  public static final int mtrl_outlined_icon_tint
      = 2131101886;
  public static final int mtrl_outlined_stroke_color
      = 2131101887;
  public static final int mtrl_popupmenu_overlay_color
      = 2131101888;
  public static final int mtrl_scrim_color
      = 2131101889;
  public static final int mtrl_tabs_colored_ripple_color
      = 2131101890;
  public static final int mtrl_tabs_icon_color_selector
      = 2131101891;
  public static final int mtrl_tabs_icon_color_selector_colored
      = 2131101892;
  public static final int mtrl_tabs_legacy_text_color_selector
      = 2131101893;
  public static final int mtrl_tabs_ripple_color
      = 2131101894;
  public static final int mtrl_text_btn_text_color_selector
      = 2131101895;
  /**
   * Two blank finals set to 2131101896 and 2131101897, right after
   * mtrl_text_btn_text_color_selector (2131101895).
   */
  public static final int mtrl_textinput_default_box_stroke_color;
  public static final int mtrl_textinput_disabled_color;
  public static final int mtrl_textinput_filled_box_default_background_color
      = 2131101898;
  public static final int mtrl_textinput_focused_box_stroke_color
      = 2131101899;
  /**
   * Blank final set to 2131101900, one above mtrl_textinput_focused_box_stroke_color, since
   * "hovered" sorts after "focused".
   */
  public static final int mtrl_textinput_hovered_box_stroke_color;
  public static final int notification_action_color_filter
      = 2131101919;
  public static final int notification_icon_bg_color
      = 2131101920;
  /**
   * The primary_ values go 2131101939 and 2131101940, then skip to a run of six, 2131101944
   * through 2131101949.
   */
  public static final int primary_dark_material_dark
      = 2131101939;
  public static final int primary_dark_material_light
      = 2131101940;
  public static final int primary_material_dark
      = 2131101944;
  public static final int primary_material_light
      = 2131101945;
  public static final int primary_text_default_material_dark
      = 2131101946;
  public static final int primary_text_default_material_light
      = 2131101947;
  public static final int primary_text_disabled_material_dark
      = 2131101948;
  public static final int primary_text_disabled_material_light
      = 2131101949;
  public static final int radiobutton_themeable_attribute_color
      = 2131101961;
  public static final int ripple_material_dark
      = 2131101968;
  public static final int ripple_material_light
      = 2131101969;
  /**
   * The secondary_text_ group is four consecutive values, 2131102001 through 2131102004.
   */
  public static final int secondary_text_default_material_dark
      = 2131102001;
  public static final int secondary_text_default_material_light
      = 2131102002;
  public static final int secondary_text_disabled_material_dark
      = 2131102003;
  public static final int secondary_text_disabled_material_light
      = 2131102004;
  /**
   * The switch_thumb_ values go 2131102222 and 2131102223, then skip two and take 2131102226
   * through 2131102229.
   */
  public static final int switch_thumb_disabled_material_dark
      = 2131102222;
  public static final int switch_thumb_disabled_material_light
      = 2131102223;
  public static final int switch_thumb_material_dark
      = 2131102226;
  public static final int switch_thumb_material_light
      = 2131102227;
  public static final int switch_thumb_normal_material_dark
      = 2131102228;
  public static final int switch_thumb_normal_material_light
      = 2131102229;
  public static final int test_mtrl_calendar_day
      = 2131102277;
  public static final int test_mtrl_calendar_day_selected
      = 2131102278;
  /**
   * The tooltip_ pair, 2131102295 and 2131102296, holds the highest literal values in the class.
   */
  public static final int tooltip_background_dark
      = 2131102295;
  public static final int tooltip_background_light
      = 2131102296;

  static {
    // Runs once at class initialization, after the field initializers above in textual order. Each
    // of the 16 blank finals gets its only assignment here. Leaving any of them unassigned, or
    // assigning one twice, is a compile error.
    design_bottom_navigation_shadow_color = 2131100123;
    design_error = 2131100151;
    design_fab_stroke_end_inner_color = 2131100155;
    design_fab_stroke_end_outer_color = 2131100156;
    design_fab_stroke_top_inner_color = 2131100157;
    design_fab_stroke_top_outer_color = 2131100158;
    material_slider_active_tick_marks_color = 2131101789;
    material_slider_active_track_color = 2131101790;
    material_slider_halo_color = 2131101791;
    material_slider_inactive_tick_marks_color = 2131101792;
    material_slider_inactive_track_color = 2131101793;
    material_timepicker_clockface = 2131101798;
    mtrl_filled_background_color = 2131101877;
    mtrl_textinput_default_box_stroke_color = 2131101896;
    mtrl_textinput_disabled_color = 2131101897;
    mtrl_textinput_hovered_box_stroke_color = 2131101900;
  }

    // Ids below have no fixed number here: each is the R field of the same name.
    public static final int appgallery_color_accent = R.color.appgallery_color_accent;
    /**
     * This field and the rest of its group take whatever the same-named R.color field holds. Their
     * numbers are therefore set in R, not in this class, and no literal appears for them here.
     */
    public static final int course_list_item_course_finished_text_color = R.color.course_list_item_course_finished_text_color;
    public static final int course_list_item_course_ongoing_text_color = R.color.course_list_item_course_ongoing_text_color;
    public static final int course_list_item_course_starting_text_color = R.color.course_list_item_course_starting_text_color;
    public static final int crossuikit_text_color_accent = R.color.crossuikit_text_color_accent;
    public static final int emui_color_subbg = R.color.emui_color_subbg;
    public static final int emui_color_text_primary = R.color.emui_color_text_primary;
    public static final int emui_color_text_secondary = R.color.emui_color_text_secondary;
    public static final int emui_color_text_tertiary = R.color.emui_color_text_tertiary;
    /**
     * The names in this group are used as they stand, including mixed-case ones such as
     * sns_huaweipay_black_a_D8.
     */
    public static final int sns_chat_action_bar_title_for_emuifive = R.color.sns_chat_action_bar_title_for_emuifive;
    public static final int sns_delete_text_color_emuifive = R.color.sns_delete_text_color_emuifive;
    public static final int sns_emui_functional_blue_disable = R.color.sns_emui_functional_blue_disable;
    public static final int sns_huaweipay_black_a_D8 = R.color.sns_huaweipay_black_a_D8;
    /**
     * None of this group reads another field of ColorRes, so placing them after the static block
     * does not change any value.
     */
    public static final int transparent = R.color.transparent;
}
