/*
 * Holds named int constants, mostly in pairs of dark and light variants of the same name. Most are
 * set where declared with constant expressions, which makes them compile-time constants: javac
 * copies their values into any class that reads them. Eight fields are blank finals assigned in
 * the static block instead. They are not constant variables, so readers load them when this class
 * initializes, and a change to them reaches callers without rebuilding those callers. All values
 * here are distinct and rise in declaration order, with the static block filling the gaps left
 * between the inline ones.
 */
package com.huawei.appgallery.quicknotekit;

public final class ResourceIds9 {
    /**
     * An inline constant whose value is copied into callers at compile time, so changing it means
     * rebuilding every class that uses it.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099701;
    public static final int abc_background_cache_hint_selector_material_light = 2131099702;
    public static final int abc_btn_colored_borderless_text_material = 2131099703;
    public static final int abc_btn_colored_text_material = 2131099704;
    public static final int abc_color_highlight_material = 2131099705;
    /**
     * A blank final set in the static block, so it is not a compile-time constant and is read at
     * run time.
     */
    public static final int abc_decor_view_status_guard;
    public static final int abc_decor_view_status_guard_light;
    public static final int abc_hint_foreground_material_dark = 2131099708;
    public static final int abc_hint_foreground_material_light = 2131099709;
    public static final int abc_primary_text_disable_only_material_dark = 2131099710;
    public static final int abc_primary_text_disable_only_material_light = 2131099711;
    public static final int abc_primary_text_material_dark = 2131099712;
    public static final int abc_primary_text_material_light = 2131099713;
    public static final int abc_search_url_text = 2131099714;
    public static final int abc_search_url_text_normal = 2131099715;
    public static final int abc_search_url_text_pressed = 2131099716;
    public static final int abc_search_url_text_selected = 2131099717;
    public static final int abc_secondary_text_material_dark = 2131099718;
    public static final int abc_secondary_text_material_light = 2131099719;
    /**
     * This group of six is also blank and set in the static block, filling 2131099720 through
     * 2131099725 between the inline neighbours.
     */
    public static final int abc_tint_btn_checkable;
    public static final int abc_tint_default;
    public static final int abc_tint_edittext;
    public static final int abc_tint_seek_thumb;
    public static final int abc_tint_spinner;
    public static final int abc_tint_switch_track;
    /**
     * The sequence resumes at 2131099735 after the static-block group ends at 2131099725.
     */
    public static final int accent_material_dark = 2131099735;
    public static final int accent_material_light = 2131099736;
    /**
     * From here the inline values skip ahead in larger steps but keep rising, so no two names
     * share a value.
     */
    public static final int androidx_core_ripple_material_light = 2131099757;
    public static final int androidx_core_secondary_text_default_material_light = 2131099758;
    public static final int background_floating_material_dark = 2131099869;
    public static final int background_floating_material_light = 2131099870;
    public static final int background_material_dark = 2131099871;
    public static final int background_material_light = 2131099872;
    public static final int bright_foreground_disabled_material_dark = 2131099898;
    public static final int bright_foreground_disabled_material_light = 2131099899;
    public static final int bright_foreground_inverse_material_dark = 2131099902;
    public static final int bright_foreground_inverse_material_light = 2131099903;
    public static final int bright_foreground_material_dark = 2131099904;
    public static final int bright_foreground_material_light = 2131099905;
    public static final int button_material_dark = 2131099908;
    public static final int button_material_light = 2131099909;
    public static final int dim_foreground_disabled_material_dark = 2131100182;
    public static final int dim_foreground_disabled_material_light = 2131100183;
    public static final int dim_foreground_material_dark = 2131100187;
    public static final int dim_foreground_material_light = 2131100188;
    public static final int error_color_material_dark = 2131100914;
    public static final int error_color_material_light = 2131100915;
    public static final int foreground_material_dark = 2131101038;
    public static final int foreground_material_light = 2131101039;
    public static final int highlighted_text_material_dark = 2131101066;
    public static final int highlighted_text_material_light = 2131101067;
    public static final int material_blue_grey_800 = 2131101766;
    public static final int material_blue_grey_900 = 2131101767;
    public static final int material_blue_grey_950 = 2131101768;
    public static final int material_deep_teal_200 = 2131101770;
    public static final int material_deep_teal_500 = 2131101771;
    public static final int material_grey_100 = 2131101772;
    public static final int material_grey_300 = 2131101773;
    public static final int material_grey_50 = 2131101774;
    public static final int material_grey_600 = 2131101775;
    public static final int material_grey_800 = 2131101776;
    public static final int material_grey_850 = 2131101777;
    public static final int material_grey_900 = 2131101778;
    public static final int notification_action_color_filter = 2131101919;
    public static final int notification_icon_bg_color = 2131101920;
    public static final int primary_dark_material_dark = 2131101939;
    public static final int primary_dark_material_light = 2131101940;
    public static final int primary_material_dark = 2131101944;
    public static final int primary_material_light = 2131101945;
    public static final int primary_text_default_material_dark = 2131101946;
    public static final int primary_text_default_material_light = 2131101947;
    public static final int primary_text_disabled_material_dark = 2131101948;
    public static final int primary_text_disabled_material_light = 2131101949;
    public static final int ripple_material_dark = 2131101968;
    public static final int ripple_material_light = 2131101969;
    public static final int secondary_text_default_material_dark = 2131102001;
    public static final int secondary_text_default_material_light = 2131102002;
    public static final int secondary_text_disabled_material_dark = 2131102003;
    public static final int secondary_text_disabled_material_light = 2131102004;
    public static final int switch_thumb_disabled_material_dark = 2131102222;
    public static final int switch_thumb_disabled_material_light = 2131102223;
    public static final int switch_thumb_material_dark = 2131102226;
    public static final int switch_thumb_material_light = 2131102227;
    public static final int switch_thumb_normal_material_dark = 2131102228;
    public static final int switch_thumb_normal_material_light = 2131102229;
    public static final int tooltip_background_dark = 2131102295;
    public static final int tooltip_background_light = 2131102296;

    static {
        // These two fill 2131099706 and 2131099707, between the inline 2131099705 and 2131099708.
        abc_decor_view_status_guard = 2131099706;
        abc_decor_view_status_guard_light = 2131099707;
        abc_tint_btn_checkable = 2131099720;
        abc_tint_default = 2131099721;
        abc_tint_edittext = 2131099722;
        abc_tint_seek_thumb = 2131099723;
        abc_tint_spinner = 2131099724;
        abc_tint_switch_track = 2131099725;
    }
}
