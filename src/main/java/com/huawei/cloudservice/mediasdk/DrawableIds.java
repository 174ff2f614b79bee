/*
 * Holds named int identifiers as public static final fields of one final class, for other code to
 * pass around and compare by name rather than by number. Every field except link_now_icon_u is a
 * compile-time constant, so the Java compiler copies its value into each class that reads it, and
 * a changed value reaches that class only after it is recompiled. link_now_icon_u has no
 * initializer on its declaration; the static block at the end assigns it, and callers read it from
 * this class at run time. Values rise strictly in declaration order, so no two fields share a
 * value, and the names follow the same sorted order.
 */
package com.huawei.cloudservice.mediasdk;

/**
 * The class is final, so no subclass can add or hide fields, and every member is static, so
 * callers need no instance. Reading any constant field below does not by itself run the static
 * initializer at the end, because the compiler replaces such a read with the literal value. Only a
 * read of link_now_icon_u requires the class to be initialized first.
 */
public final class DrawableIds {
    /**
     * The abc_ entries form one unbroken run of 86 values, from 2131230882 here to 2131230967 at
     * abc_vector_test, one step per field in declaration order. A new field placed inside this run
     * needs a value outside that range to keep every value distinct.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230882;

    /**
     * Treat these ints as opaque keys and never reach one entry from another by adding an offset.
     * Steps of one hold only inside runs. Between runs the values jump: 2131230967 for
     * abc_vector_test is followed by 2131231113 for btn_checkbox_checked_mtrl, a step of 146.
     */
    public static final int abc_action_bar_item_background_material = 2131230883;

    public static final int abc_btn_borderless_material = 2131230884;

    public static final int abc_btn_check_material = 2131230885;

    /**
     * This is a constant variable, so it can serve as a case label in a switch on an int.
     * link_now_icon_u cannot serve that way, because the static block gives it a value that is not
     * a constant expression.
     */
    public static final int abc_btn_check_material_anim = 2131230886;

    /**
     * The digit suffixes in this name and the next are only part of the names and are not
     * reflected in the values. abc_btn_check_to_on_mtrl_000 is 2131230887 and
     * abc_btn_check_to_on_mtrl_015 is 2131230888, a step of one.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230887;

    public static final int abc_btn_check_to_on_mtrl_015 = 2131230888;

    public static final int abc_btn_colored_material = 2131230889;

    public static final int abc_btn_default_mtrl_shape = 2131230890;

    public static final int abc_btn_radio_material = 2131230891;

    public static final int abc_btn_radio_material_anim = 2131230892;

    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230893;

    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230894;

    /**
     * The same holds for this pair: suffixes 00001 and 00012 in the names, values 2131230895 and
     * 2131230896 one apart.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230895;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230896;

    public static final int abc_cab_background_internal_bg = 2131230897;

    public static final int abc_cab_background_top_material = 2131230898;

    public static final int abc_cab_background_top_mtrl_alpha = 2131230899;

    public static final int abc_control_background_material = 2131230900;

    public static final int abc_dialog_material_background = 2131230901;

    public static final int abc_edit_text_material = 2131230902;

    public static final int abc_ic_ab_back_material = 2131230903;

    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230904;

    public static final int abc_ic_clear_material = 2131230905;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230906;

    public static final int abc_ic_go_search_api_material = 2131230907;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230908;

    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230909;

    public static final int abc_ic_menu_overflow_material = 2131230910;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230911;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230912;

    public static final int abc_ic_menu_share_mtrl_alpha = 2131230913;

    public static final int abc_ic_search_api_material = 2131230914;

    public static final int abc_ic_star_black_16dp = 2131230915;

    public static final int abc_ic_star_black_36dp = 2131230916;

    public static final int abc_ic_star_black_48dp = 2131230917;

    public static final int abc_ic_star_half_black_16dp = 2131230918;

    public static final int abc_ic_star_half_black_36dp = 2131230919;

    public static final int abc_ic_star_half_black_48dp = 2131230920;

    public static final int abc_ic_voice_search_api_material = 2131230921;

    public static final int abc_item_background_holo_dark = 2131230922;

    public static final int abc_item_background_holo_light = 2131230923;

    public static final int abc_list_divider_material = 2131230924;

    public static final int abc_list_divider_mtrl_alpha = 2131230925;

    public static final int abc_list_focused_holo = 2131230926;

    public static final int abc_list_longpressed_holo = 2131230927;

    public static final int abc_list_pressed_holo_dark = 2131230928;

    public static final int abc_list_pressed_holo_light = 2131230929;

    public static final int abc_list_selector_background_transition_holo_dark = 2131230930;

    public static final int abc_list_selector_background_transition_holo_light = 2131230931;

    public static final int abc_list_selector_disabled_holo_dark = 2131230932;

    public static final int abc_list_selector_disabled_holo_light = 2131230933;

    public static final int abc_list_selector_holo_dark = 2131230934;

    public static final int abc_list_selector_holo_light = 2131230935;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230936;

    public static final int abc_popup_background_mtrl_mult = 2131230937;

    public static final int abc_ratingbar_indicator_material = 2131230938;

    public static final int abc_ratingbar_material = 2131230939;

    public static final int abc_ratingbar_small_material = 2131230940;

    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230941;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230942;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230943;

    public static final int abc_scrubber_primary_mtrl_alpha = 2131230944;

    public static final int abc_scrubber_track_mtrl_alpha = 2131230945;

    public static final int abc_seekbar_thumb_material = 2131230946;

    public static final int abc_seekbar_tick_mark_material = 2131230947;

    public static final int abc_seekbar_track_material = 2131230948;

    public static final int abc_spinner_mtrl_am_alpha = 2131230949;

    public static final int abc_spinner_textfield_background_material = 2131230950;

    public static final int abc_switch_thumb_material = 2131230951;

    public static final int abc_switch_track_mtrl_alpha = 2131230952;

    public static final int abc_tab_indicator_material = 2131230953;

    public static final int abc_tab_indicator_mtrl_alpha = 2131230954;

    public static final int abc_text_cursor_material = 2131230955;

    public static final int abc_text_select_handle_left_mtrl_dark = 2131230956;

    public static final int abc_text_select_handle_left_mtrl_light = 2131230957;

    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230958;

    public static final int abc_text_select_handle_middle_mtrl_light = 2131230959;

    public static final int abc_text_select_handle_right_mtrl_dark = 2131230960;

    public static final int abc_text_select_handle_right_mtrl_light = 2131230961;

    public static final int abc_textfield_activated_mtrl_alpha = 2131230962;

    public static final int abc_textfield_default_mtrl_alpha = 2131230963;

    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230964;

    public static final int abc_textfield_search_default_mtrl_alpha = 2131230965;

    public static final int abc_textfield_search_material = 2131230966;

    public static final int abc_vector_test = 2131230967;

    /**
     * The btn_ entries form two runs of four. This one covers 2131231113 to 2131231116. The radio
     * names resume at 2131231120, so no field in the class holds 2131231117, 2131231118 or
     * 2131231119.
     */
    public static final int btn_checkbox_checked_mtrl = 2131231113;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231114;

    public static final int btn_checkbox_unchecked_mtrl = 2131231115;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231116;

    /**
     * Start of the second btn_ run, 2131231120 to 2131231123. Each name without "_animation" sits
     * one below the name with it.
     */
    public static final int btn_radio_off_mtrl = 2131231120;

    public static final int btn_radio_off_to_on_mtrl_animation = 2131231121;

    public static final int btn_radio_on_mtrl = 2131231122;

    public static final int btn_radio_on_to_off_mtrl_animation = 2131231123;

    /**
     * Sorting by name puts this entry far from up_to_down_gradient. That field's value,
     * 2131233760, is 2047 above this one's 2131231713, so names that mirror each other are not
     * neighbours in value.
     */
    public static final int down_to_up_gradient = 2131231713;

    /**
     * Eight emui_ entries take the consecutive values 2131231716 to 2131231723. Each name without
     * a suffix is followed directly by its "_dark" form, one higher, e.g. emui_horizontal_divider
     * 2131231720 and emui_horizontal_divider_dark 2131231721.
     */
    public static final int emui_horizontal_bolded_divider = 2131231716;

    public static final int emui_horizontal_bolded_divider_dark = 2131231717;

    public static final int emui_horizontal_bolded_divider_no_padding = 2131231718;

    public static final int emui_horizontal_bolded_divider_no_padding_dark = 2131231719;

    public static final int emui_horizontal_divider = 2131231720;

    public static final int emui_horizontal_divider_dark = 2131231721;

    public static final int emui_horizontal_divider_nopadding = 2131231722;

    public static final int emui_horizontal_divider_nopadding_dark = 2131231723;

    /**
     * The hwbutton_ names span two runs. The first holds 32 fields, from 2131231943 here to
     * 2131231974 at hwbutton_default_emui_translucent. The second holds 48 fields, from 2131231977
     * to 2131232024.
     */
    public static final int hwbutton_borderless = 2131231943;

    /**
     * In the borderless names, "dark", "small" and "translucent" go between the stem and the state
     * word (focused, hovered_or_pressed, pressed). A name built by joining parts must follow that
     * exact order to match a field.
     */
    public static final int hwbutton_borderless_dark_focused = 2131231944;

    public static final int hwbutton_borderless_dark_hovered_or_pressed = 2131231945;

    public static final int hwbutton_borderless_dark_pressed = 2131231946;

    public static final int hwbutton_borderless_focused = 2131231947;

    public static final int hwbutton_borderless_hovered_or_pressed = 2131231948;

    public static final int hwbutton_borderless_pressed = 2131231949;

    public static final int hwbutton_borderless_small = 2131231950;

    public static final int hwbutton_borderless_small_dark_focused = 2131231951;

    public static final int hwbutton_borderless_small_dark_hovered_or_pressed = 2131231952;

    public static final int hwbutton_borderless_small_dark_pressed = 2131231953;

    public static final int hwbutton_borderless_small_focused = 2131231954;

    public static final int hwbutton_borderless_small_hovered_or_pressed = 2131231955;

    public static final int hwbutton_borderless_small_pressed = 2131231956;

    public static final int hwbutton_borderless_small_translucent_focused = 2131231957;

    public static final int hwbutton_borderless_small_translucent_hovered_or_pressed = 2131231958;

    public static final int hwbutton_borderless_small_translucent_pressed = 2131231959;

    public static final int hwbutton_borderless_translucent_focused = 2131231960;

    public static final int hwbutton_borderless_translucent_hovered_or_pressed = 2131231961;

    public static final int hwbutton_borderless_translucent_pressed = 2131231962;

    /**
     * The hwbutton_default_emui, hwbutton_default_small_emui, hwbutton_emphasize_emui and
     * hwbutton_emphasize_small_emui sets each have the same twelve suffixes. The distance between
     * matching names is not fixed, though: hwbutton_default_emui 2131231963 to
     * hwbutton_emphasize_emui 2131231989 is 26, while hwbutton_default_small_emui 2131231977 to
     * hwbutton_emphasize_small_emui 2131232001 is 24.
     */
    public static final int hwbutton_default_emui = 2131231963;

    public static final int hwbutton_default_emui_dark = 2131231964;

    /**
     * The disable_drawable, drawable and pressed_layer names each appear as a triple with no
     * suffix, "_dark" and "_translucent", on three consecutive values. For example, 2131231965,
     * 2131231966 and 2131231967 form the disable_drawable triple.
     */
    public static final int hwbutton_default_emui_disable_drawable = 2131231965;

    public static final int hwbutton_default_emui_disable_drawable_dark = 2131231966;

    public static final int hwbutton_default_emui_disable_drawable_translucent = 2131231967;

    public static final int hwbutton_default_emui_drawable = 2131231968;

    public static final int hwbutton_default_emui_drawable_dark = 2131231969;

    public static final int hwbutton_default_emui_drawable_translucent = 2131231970;

    public static final int hwbutton_default_emui_pressed_layer = 2131231971;

    public static final int hwbutton_default_emui_pressed_layer_dark = 2131231972;

    public static final int hwbutton_default_emui_pressed_layer_translucent = 2131231973;

    public static final int hwbutton_default_emui_translucent = 2131231974;

    /**
     * This opens the second hwbutton_ run. The previous field ends at 2131231974 and this one
     * starts at 2131231977, so 2131231975 and 2131231976 belong to no field here.
     */
    public static final int hwbutton_default_small_emui = 2131231977;

    public static final int hwbutton_default_small_emui_dark = 2131231978;

    public static final int hwbutton_default_small_emui_disable_drawable = 2131231979;

    public static final int hwbutton_default_small_emui_disable_drawable_dark = 2131231980;

    public static final int hwbutton_default_small_emui_disable_drawable_translucent = 2131231981;

    public static final int hwbutton_default_small_emui_drawable = 2131231982;

    public static final int hwbutton_default_small_emui_drawable_dark = 2131231983;

    public static final int hwbutton_default_small_emui_drawable_translucent = 2131231984;

    public static final int hwbutton_default_small_emui_pressed_layer = 2131231985;

    public static final int hwbutton_default_small_emui_pressed_layer_dark = 2131231986;

    public static final int hwbutton_default_small_emui_pressed_layer_translucent = 2131231987;

    public static final int hwbutton_default_small_emui_translucent = 2131231988;

    /**
     * The emphasize sets mirror the default sets name for name. Each takes twelve consecutive
     * values: 2131231989 to 2131232000 here, then 2131232001 to 2131232012 for the small set.
     */
    public static final int hwbutton_emphasize_emui = 2131231989;

    public static final int hwbutton_emphasize_emui_dark = 2131231990;

    public static final int hwbutton_emphasize_emui_disable_drawable = 2131231991;

    public static final int hwbutton_emphasize_emui_disable_drawable_dark = 2131231992;

    public static final int hwbutton_emphasize_emui_disable_drawable_translucent = 2131231993;

    public static final int hwbutton_emphasize_emui_drawable = 2131231994;

    public static final int hwbutton_emphasize_emui_drawable_dark = 2131231995;

    public static final int hwbutton_emphasize_emui_drawable_translucent = 2131231996;

    public static final int hwbutton_emphasize_emui_pressed_layer = 2131231997;

    public static final int hwbutton_emphasize_emui_pressed_layer_dark = 2131231998;

    public static final int hwbutton_emphasize_emui_pressed_layer_translucent = 2131231999;

    public static final int hwbutton_emphasize_emui_translucent = 2131232000;

    public static final int hwbutton_emphasize_small_emui = 2131232001;

    public static final int hwbutton_emphasize_small_emui_dark = 2131232002;

    public static final int hwbutton_emphasize_small_emui_disable_drawable = 2131232003;

    public static final int hwbutton_emphasize_small_emui_disable_drawable_dark = 2131232004;

    public static final int hwbutton_emphasize_small_emui_disable_drawable_translucent = 2131232005;

    public static final int hwbutton_emphasize_small_emui_drawable = 2131232006;

    public static final int hwbutton_emphasize_small_emui_drawable_dark = 2131232007;

    public static final int hwbutton_emphasize_small_emui_drawable_translucent = 2131232008;

    public static final int hwbutton_emphasize_small_emui_pressed_layer = 2131232009;

    public static final int hwbutton_emphasize_small_emui_pressed_layer_dark = 2131232010;

    public static final int hwbutton_emphasize_small_emui_pressed_layer_translucent = 2131232011;

    public static final int hwbutton_emphasize_small_emui_translucent = 2131232012;

    /**
     * In these six names the size word "small" comes last, after the theme word. Sorting therefore
     * puts hwbutton_focused_outer_stroke_dark_small (2131232015) before
     * hwbutton_focused_outer_stroke_small (2131232016).
     */
    public static final int hwbutton_focused_outer_stroke = 2131232013;

    public static final int hwbutton_focused_outer_stroke_dark = 2131232014;

    public static final int hwbutton_focused_outer_stroke_dark_small = 2131232015;

    public static final int hwbutton_focused_outer_stroke_small = 2131232016;

    public static final int hwbutton_focused_outer_stroke_translucent = 2131232017;

    public static final int hwbutton_focused_outer_stroke_translucent_small = 2131232018;

    /**
     * These six selector fields close the second hwbutton_ run at 2131232019 to 2131232024. The
     * next field, hwcheckbox_focused_bg_large, jumps to 2131232039.
     */
    public static final int hwbutton_selector_borderless_emui = 2131232019;

    public static final int hwbutton_selector_borderless_emui_dark = 2131232020;

    public static final int hwbutton_selector_borderless_emui_small = 2131232021;

    public static final int hwbutton_selector_borderless_emui_small_dark = 2131232022;

    public static final int hwbutton_selector_borderless_emui_small_translucent = 2131232023;

    public static final int hwbutton_selector_borderless_emui_translucent = 2131232024;

    /**
     * The hwcheckbox_ names form one unbroken run of 180 values, from 2131232039 here to
     * 2131232218 at hwcheckbox_vector_on_small_translucent.
     */
    public static final int hwcheckbox_focused_bg_large = 2131232039;

    /**
     * For the focused, hovered, off2on and on2off names, each size (large, normal, small) has a
     * triple: no suffix, "_dark", "_translucent". For example, the hwcheckbox_focused_bg_large
     * triple is 2131232039, 2131232040 and 2131232041.
     */
    public static final int hwcheckbox_focused_bg_large_dark = 2131232040;

    public static final int hwcheckbox_focused_bg_large_translucent = 2131232041;

    public static final int hwcheckbox_focused_bg_normal = 2131232042;

    public static final int hwcheckbox_focused_bg_normal_dark = 2131232043;

    public static final int hwcheckbox_focused_bg_normal_translucent = 2131232044;

    public static final int hwcheckbox_focused_bg_small = 2131232045;

    public static final int hwcheckbox_focused_bg_small_dark = 2131232046;

    public static final int hwcheckbox_focused_bg_small_translucent = 2131232047;

    public static final int hwcheckbox_hovered_bg_large = 2131232048;

    public static final int hwcheckbox_hovered_bg_large_dark = 2131232049;

    public static final int hwcheckbox_hovered_bg_large_translucent = 2131232050;

    public static final int hwcheckbox_hovered_bg_normal = 2131232051;

    public static final int hwcheckbox_hovered_bg_normal_dark = 2131232052;

    public static final int hwcheckbox_hovered_bg_normal_translucent = 2131232053;

    public static final int hwcheckbox_hovered_bg_small = 2131232054;

    public static final int hwcheckbox_hovered_bg_small_dark = 2131232055;

    public static final int hwcheckbox_hovered_bg_small_translucent = 2131232056;

    /**
     * The off names run from 2131232057 to 2131232110, 54 fields. The on names below mirror them
     * one for one, 54 higher: hwcheckbox_off2on_large 2131232057 pairs with
     * hwcheckbox_on2off_large 2131232111. That spacing holds only while both blocks keep the same
     * set of names.
     */
    public static final int hwcheckbox_off2on_large = 2131232057;

    public static final int hwcheckbox_off2on_large_dark = 2131232058;

    public static final int hwcheckbox_off2on_large_translucent = 2131232059;

    public static final int hwcheckbox_off2on_normal = 2131232060;

    public static final int hwcheckbox_off2on_normal_dark = 2131232061;

    public static final int hwcheckbox_off2on_normal_translucent = 2131232062;

    public static final int hwcheckbox_off2on_small = 2131232063;

    public static final int hwcheckbox_off2on_small_dark = 2131232064;

    public static final int hwcheckbox_off2on_small_translucent = 2131232065;

    /**
     * For the plain off state, the dark names put the theme before the size, while the translucent
     * names put it after the size (hwcheckbox_off_large_translucent at 2131232106). A name built
     * from one fixed pattern therefore will not match every field.
     */
    public static final int hwcheckbox_off_dark_large = 2131232066;

    public static final int hwcheckbox_off_dark_normal = 2131232067;

    public static final int hwcheckbox_off_dark_small = 2131232068;

    /**
     * Names in the off_disable group put "dark" before the size, e.g.
     * hwcheckbox_off_disable_dark_large. The translucent forms end with the theme, e.g.
     * hwcheckbox_off_disable_large_translucent.
     */
    public static final int hwcheckbox_off_disable_dark_large = 2131232069;

    public static final int hwcheckbox_off_disable_dark_normal = 2131232070;

    public static final int hwcheckbox_off_disable_dark_small = 2131232071;

    public static final int hwcheckbox_off_disable_large = 2131232072;

    public static final int hwcheckbox_off_disable_large_translucent = 2131232073;

    public static final int hwcheckbox_off_disable_normal = 2131232074;

    public static final int hwcheckbox_off_disable_normal_translucent = 2131232075;

    public static final int hwcheckbox_off_disable_small = 2131232076;

    public static final int hwcheckbox_off_disable_small_translucent = 2131232077;

    /**
     * This block spells "disabled" while the block above spells "disable". Each spelling is part
     * of the field names as written, so any reference or name lookup must match it exactly.
     */
    public static final int hwcheckbox_off_disabled_focused_large = 2131232078;

    public static final int hwcheckbox_off_disabled_focused_large_dark = 2131232079;

    public static final int hwcheckbox_off_disabled_focused_large_translucent = 2131232080;

    public static final int hwcheckbox_off_disabled_focused_normal = 2131232081;

    public static final int hwcheckbox_off_disabled_focused_normal_dark = 2131232082;

    public static final int hwcheckbox_off_disabled_focused_normal_translucent = 2131232083;

    public static final int hwcheckbox_off_disabled_focused_small = 2131232084;

    public static final int hwcheckbox_off_disabled_focused_small_dark = 2131232085;

    public static final int hwcheckbox_off_disabled_focused_small_translucent = 2131232086;

    public static final int hwcheckbox_off_focused_large = 2131232087;

    public static final int hwcheckbox_off_focused_large_dark = 2131232088;

    public static final int hwcheckbox_off_focused_large_translucent = 2131232089;

    public static final int hwcheckbox_off_focused_normal = 2131232090;

    public static final int hwcheckbox_off_focused_normal_dark = 2131232091;

    public static final int hwcheckbox_off_focused_normal_translucent = 2131232092;

    public static final int hwcheckbox_off_focused_small = 2131232093;

    public static final int hwcheckbox_off_focused_small_dark = 2131232094;

    public static final int hwcheckbox_off_focused_small_translucent = 2131232095;

    public static final int hwcheckbox_off_hover_large = 2131232096;

    public static final int hwcheckbox_off_hover_large_dark = 2131232097;

    public static final int hwcheckbox_off_hover_large_translucent = 2131232098;

    public static final int hwcheckbox_off_hover_normal = 2131232099;

    public static final int hwcheckbox_off_hover_normal_dark = 2131232100;

    public static final int hwcheckbox_off_hover_normal_translucent = 2131232101;

    public static final int hwcheckbox_off_hover_small = 2131232102;

    public static final int hwcheckbox_off_hover_small_dark = 2131232103;

    public static final int hwcheckbox_off_hover_small_translucent = 2131232104;

    /**
     * These six plain off fields alternate between no suffix and "_translucent", values 2131232105
     * to 2131232110. There is no "_dark" form in this pattern; the dark names use the
     * hwcheckbox_off_dark_ prefix above.
     */
    public static final int hwcheckbox_off_large = 2131232105;

    public static final int hwcheckbox_off_large_translucent = 2131232106;

    public static final int hwcheckbox_off_normal = 2131232107;

    public static final int hwcheckbox_off_normal_translucent = 2131232108;

    public static final int hwcheckbox_off_small = 2131232109;

    public static final int hwcheckbox_off_small_translucent = 2131232110;

    public static final int hwcheckbox_on2off_large = 2131232111;

    public static final int hwcheckbox_on2off_large_dark = 2131232112;

    public static final int hwcheckbox_on2off_large_translucent = 2131232113;

    public static final int hwcheckbox_on2off_normal = 2131232114;

    public static final int hwcheckbox_on2off_normal_dark = 2131232115;

    public static final int hwcheckbox_on2off_normal_translucent = 2131232116;

    public static final int hwcheckbox_on2off_small = 2131232117;

    public static final int hwcheckbox_on2off_small_dark = 2131232118;

    public static final int hwcheckbox_on2off_small_translucent = 2131232119;

    /**
     * The on block repeats the off block's layout, including the dark-before-size naming, so
     * hwcheckbox_on_dark_large 2131232120 sits 54 above hwcheckbox_off_dark_large 2131232066.
     */
    public static final int hwcheckbox_on_dark_large = 2131232120;

    public static final int hwcheckbox_on_dark_normal = 2131232121;

    public static final int hwcheckbox_on_dark_small = 2131232122;

    public static final int hwcheckbox_on_disable_dark_large = 2131232123;

    public static final int hwcheckbox_on_disable_dark_normal = 2131232124;

    public static final int hwcheckbox_on_disable_dark_small = 2131232125;

    public static final int hwcheckbox_on_disable_large = 2131232126;

    public static final int hwcheckbox_on_disable_large_translucent = 2131232127;

    public static final int hwcheckbox_on_disable_normal = 2131232128;

    public static final int hwcheckbox_on_disable_normal_translucent = 2131232129;

    public static final int hwcheckbox_on_disable_small = 2131232130;

    public static final int hwcheckbox_on_disable_small_translucent = 2131232131;

    public static final int hwcheckbox_on_disabled_focused_large = 2131232132;

    public static final int hwcheckbox_on_disabled_focused_large_dark = 2131232133;

    public static final int hwcheckbox_on_disabled_focused_large_translucent = 2131232134;

    public static final int hwcheckbox_on_disabled_focused_normal = 2131232135;

    public static final int hwcheckbox_on_disabled_focused_normal_dark = 2131232136;

    public static final int hwcheckbox_on_disabled_focused_normal_translucent = 2131232137;

    public static final int hwcheckbox_on_disabled_focused_small = 2131232138;

    public static final int hwcheckbox_on_disabled_focused_small_dark = 2131232139;

    public static final int hwcheckbox_on_disabled_focused_small_translucent = 2131232140;

    public static final int hwcheckbox_on_focused_large = 2131232141;

    public static final int hwcheckbox_on_focused_large_dark = 2131232142;

    public static final int hwcheckbox_on_focused_large_translucent = 2131232143;

    public static final int hwcheckbox_on_focused_normal = 2131232144;

    public static final int hwcheckbox_on_focused_normal_dark = 2131232145;

    public static final int hwcheckbox_on_focused_normal_translucent = 2131232146;

    public static final int hwcheckbox_on_focused_small = 2131232147;

    public static final int hwcheckbox_on_focused_small_dark = 2131232148;

    public static final int hwcheckbox_on_focused_small_translucent = 2131232149;

    public static final int hwcheckbox_on_hover_large = 2131232150;

    public static final int hwcheckbox_on_hover_large_dark = 2131232151;

    public static final int hwcheckbox_on_hover_large_translucent = 2131232152;

    public static final int hwcheckbox_on_hover_normal = 2131232153;

    public static final int hwcheckbox_on_hover_normal_dark = 2131232154;

    public static final int hwcheckbox_on_hover_normal_translucent = 2131232155;

    public static final int hwcheckbox_on_hover_small = 2131232156;

    public static final int hwcheckbox_on_hover_small_dark = 2131232157;

    public static final int hwcheckbox_on_hover_small_translucent = 2131232158;

    public static final int hwcheckbox_on_large = 2131232159;

    public static final int hwcheckbox_on_large_translucent = 2131232160;

    public static final int hwcheckbox_on_normal = 2131232161;

    public static final int hwcheckbox_on_normal_translucent = 2131232162;

    public static final int hwcheckbox_on_small = 2131232163;

    public static final int hwcheckbox_on_small_translucent = 2131232164;

    /**
     * Eighteen selector fields take 2131232165 to 2131232182, six per size, in this sorted order:
     * no suffix, "_dark", "_dark_v21", "_translucent", "_translucent_v21", "_v21". The "_v21"
     * forms are separate fields with their own values, one to five above their counterparts.
     */
    public static final int hwcheckbox_selector_emui_large = 2131232165;

    public static final int hwcheckbox_selector_emui_large_dark = 2131232166;

    public static final int hwcheckbox_selector_emui_large_dark_v21 = 2131232167;

    public static final int hwcheckbox_selector_emui_large_translucent = 2131232168;

    public static final int hwcheckbox_selector_emui_large_translucent_v21 = 2131232169;

    public static final int hwcheckbox_selector_emui_large_v21 = 2131232170;

    public static final int hwcheckbox_selector_emui_normal = 2131232171;

    public static final int hwcheckbox_selector_emui_normal_dark = 2131232172;

    public static final int hwcheckbox_selector_emui_normal_dark_v21 = 2131232173;

    public static final int hwcheckbox_selector_emui_normal_translucent = 2131232174;

    public static final int hwcheckbox_selector_emui_normal_translucent_v21 = 2131232175;

    public static final int hwcheckbox_selector_emui_normal_v21 = 2131232176;

    public static final int hwcheckbox_selector_emui_small = 2131232177;

    public static final int hwcheckbox_selector_emui_small_dark = 2131232178;

    public static final int hwcheckbox_selector_emui_small_dark_v21 = 2131232179;

    public static final int hwcheckbox_selector_emui_small_translucent = 2131232180;

    public static final int hwcheckbox_selector_emui_small_translucent_v21 = 2131232181;

    public static final int hwcheckbox_selector_emui_small_v21 = 2131232182;

    /**
     * The vector names have a full triple (no suffix, "_dark", "_translucent") for every size and
     * state, 36 fields from 2131232183 to 2131232218, unlike the plain off and on names above.
     */
    public static final int hwcheckbox_vector_off_disable_large = 2131232183;

    public static final int hwcheckbox_vector_off_disable_large_dark = 2131232184;

    public static final int hwcheckbox_vector_off_disable_large_translucent = 2131232185;

    public static final int hwcheckbox_vector_off_disable_normal = 2131232186;

    public static final int hwcheckbox_vector_off_disable_normal_dark = 2131232187;

    public static final int hwcheckbox_vector_off_disable_normal_translucent = 2131232188;

    public static final int hwcheckbox_vector_off_disable_small = 2131232189;

    public static final int hwcheckbox_vector_off_disable_small_dark = 2131232190;

    public static final int hwcheckbox_vector_off_disable_small_translucent = 2131232191;

    public static final int hwcheckbox_vector_off_large = 2131232192;

    public static final int hwcheckbox_vector_off_large_dark = 2131232193;

    public static final int hwcheckbox_vector_off_large_translucent = 2131232194;

    public static final int hwcheckbox_vector_off_normal = 2131232195;

    public static final int hwcheckbox_vector_off_normal_dark = 2131232196;

    public static final int hwcheckbox_vector_off_normal_translucent = 2131232197;

    public static final int hwcheckbox_vector_off_small = 2131232198;

    public static final int hwcheckbox_vector_off_small_dark = 2131232199;

    public static final int hwcheckbox_vector_off_small_translucent = 2131232200;

    public static final int hwcheckbox_vector_on_disable_large = 2131232201;

    public static final int hwcheckbox_vector_on_disable_large_dark = 2131232202;

    public static final int hwcheckbox_vector_on_disable_large_translucent = 2131232203;

    public static final int hwcheckbox_vector_on_disable_normal = 2131232204;

    public static final int hwcheckbox_vector_on_disable_normal_dark = 2131232205;

    public static final int hwcheckbox_vector_on_disable_normal_translucent = 2131232206;

    public static final int hwcheckbox_vector_on_disable_small = 2131232207;

    public static final int hwcheckbox_vector_on_disable_small_dark = 2131232208;

    public static final int hwcheckbox_vector_on_disable_small_translucent = 2131232209;

    public static final int hwcheckbox_vector_on_large = 2131232210;

    public static final int hwcheckbox_vector_on_large_dark = 2131232211;

    public static final int hwcheckbox_vector_on_large_translucent = 2131232212;

    public static final int hwcheckbox_vector_on_normal = 2131232213;

    public static final int hwcheckbox_vector_on_normal_dark = 2131232214;

    public static final int hwcheckbox_vector_on_normal_translucent = 2131232215;

    public static final int hwcheckbox_vector_on_small = 2131232216;

    public static final int hwcheckbox_vector_on_small_dark = 2131232217;

    public static final int hwcheckbox_vector_on_small_translucent = 2131232218;

    /**
     * The hwprogressbar_ run takes 15 consecutive values, 2131232406 to 2131232420. It starts 188
     * above the last hwcheckbox_ value, 2131232218.
     */
    public static final int hwprogressbar_bg_common_emui = 2131232406;

    public static final int hwprogressbar_bg_emui = 2131232407;

    public static final int hwprogressbar_bg_emui_dark = 2131232408;

    public static final int hwprogressbar_bg_emui_translucent = 2131232409;

    public static final int hwprogressbar_horizontal_emui = 2131232410;

    public static final int hwprogressbar_horizontal_emui_dark = 2131232411;

    public static final int hwprogressbar_horizontal_emui_translucent = 2131232412;

    /**
     * The primary and secondary groups each have a "_common_emui" name, then three theme forms, on
     * four consecutive values. For example, 2131232413 to 2131232416 covers the primary group.
     */
    public static final int hwprogressbar_primary_common_emui = 2131232413;

    public static final int hwprogressbar_primary_emui = 2131232414;

    public static final int hwprogressbar_primary_emui_dark = 2131232415;

    public static final int hwprogressbar_primary_emui_translucent = 2131232416;

    public static final int hwprogressbar_secondary_common_emui = 2131232417;

    public static final int hwprogressbar_secondary_emui = 2131232418;

    public static final int hwprogressbar_secondary_emui_dark = 2131232419;

    public static final int hwprogressbar_secondary_emui_translucent = 2131232420;

    /**
     * The hwseekbar_ run covers 53 consecutive values, from 2131232649 here to 2131232701 at
     * hwseekbar_track_enable_emui.
     */
    public static final int hwseekbar_circle_acetate_emui = 2131232649;

    public static final int hwseekbar_circle_dark_emui = 2131232650;

    public static final int hwseekbar_circle_emui = 2131232651;

    /**
     * Across most of this run the "_dark" form of a name comes one below its plain form, e.g.
     * hwseekbar_default_oval_focused_dark_emui 2131232652 and hwseekbar_default_oval_focused_emui
     * 2131232653. This is because "dark_" sorts before "emui".
     */
    public static final int hwseekbar_default_oval_focused_dark_emui = 2131232652;

    public static final int hwseekbar_default_oval_focused_emui = 2131232653;

    public static final int hwseekbar_default_thumb_disable_dark_emui = 2131232654;

    public static final int hwseekbar_default_thumb_disable_emui = 2131232655;

    public static final int hwseekbar_default_thumb_normal_dark_emui = 2131232656;

    public static final int hwseekbar_default_thumb_normal_emui = 2131232657;

    public static final int hwseekbar_default_thumb_pressed_dark_emui = 2131232658;

    public static final int hwseekbar_default_thumb_pressed_emui = 2131232659;

    public static final int hwseekbar_default_track_bg_dark_emui = 2131232660;

    public static final int hwseekbar_default_track_bg_emui = 2131232661;

    public static final int hwseekbar_default_track_progress_dark_emui = 2131232662;

    public static final int hwseekbar_default_track_progress_emui = 2131232663;

    /**
     * These two names are spelled "defualt", and the hwseekbar_slider_bg_ names below are spelled
     * "foused". Code that refers to them must use those spellings as they stand.
     */
    public static final int hwseekbar_defualt_secondary_progress_dark_emui = 2131232664;

    public static final int hwseekbar_defualt_secondary_progress_emui = 2131232665;

    public static final int hwseekbar_oval_hover_dark_emui = 2131232666;

    public static final int hwseekbar_oval_hover_emui = 2131232667;

    public static final int hwseekbar_primary_emui = 2131232668;

    public static final int hwseekbar_secondary_emui = 2131232669;

    /**
     * The selector names pair a "_dark_emui" form with an "_emui" form, one apart, for thumb,
     * tip_bubble and tip_single: 2131232670 to 2131232675.
     */
    public static final int hwseekbar_selector_thumb_dark_emui = 2131232670;

    public static final int hwseekbar_selector_thumb_emui = 2131232671;

    public static final int hwseekbar_selector_tip_bubble_dark_emui = 2131232672;

    public static final int hwseekbar_selector_tip_bubble_emui = 2131232673;

    public static final int hwseekbar_selector_tip_single_dark_emui = 2131232674;

    public static final int hwseekbar_selector_tip_single_emui = 2131232675;

    public static final int hwseekbar_slider_bg_foused_dark_emui = 2131232676;

    public static final int hwseekbar_slider_bg_foused_emui = 2131232677;

    public static final int hwseekbar_slider_focused_dark_emui = 2131232678;

    public static final int hwseekbar_slider_focused_emui = 2131232679;

    public static final int hwseekbar_slider_selector_bg_dark_emui = 2131232680;

    public static final int hwseekbar_slider_selector_bg_emui = 2131232681;

    public static final int hwseekbar_slider_selector_thumb_dark_emui = 2131232682;

    public static final int hwseekbar_slider_selector_thumb_emui = 2131232683;

    public static final int hwseekbar_slider_thumb_disable_dark_emui = 2131232684;

    public static final int hwseekbar_slider_thumb_disable_emui = 2131232685;

    public static final int hwseekbar_slider_thumb_normal_dark_emui = 2131232686;

    public static final int hwseekbar_slider_thumb_normal_emui = 2131232687;

    public static final int hwseekbar_slider_thumb_pressed_dark_emui = 2131232688;

    public static final int hwseekbar_slider_thumb_pressed_emui = 2131232689;

    public static final int hwseekbar_slider_track_bg_dark_emui = 2131232690;

    public static final int hwseekbar_slider_track_bg_emui = 2131232691;

    public static final int hwseekbar_slider_track_enabled_dark_emui = 2131232692;

    public static final int hwseekbar_slider_track_enabled_emui = 2131232693;

    public static final int hwseekbar_slider_track_progress_enable_dark_emui = 2131232694;

    public static final int hwseekbar_slider_track_progress_enable_emui = 2131232695;

    /**
     * Here the theme word goes before "bg" rather than "emui", so hwseekbar_tip_bubble_bg
     * (2131232696) sorts before hwseekbar_tip_bubble_dark_bg (2131232697).
     */
    public static final int hwseekbar_tip_bubble_bg = 2131232696;

    public static final int hwseekbar_tip_bubble_dark_bg = 2131232697;

    public static final int hwseekbar_tip_single_bg = 2131232698;

    public static final int hwseekbar_tip_single_dark_bg = 2131232699;

    public static final int hwseekbar_track_enable_dark_emui = 2131232700;

    public static final int hwseekbar_track_enable_emui = 2131232701;

    /**
     * The four ic_ fields are widely spaced: 2131232863, 2131232916, 2131233036 and 2131233075. No
     * step between them is one.
     */
    public static final int ic_begin_mark = 2131232863;

    public static final int ic_empty = 2131232916;

    public static final int ic_public_play_button = 2131233036;

    public static final int ic_stop_share_screen = 2131233075;

    /**
     * This is a blank final, declared with no initializer. The compiler requires the static block
     * to assign it exactly once, and no other code can write it. Because its value is not a
     * constant expression, it cannot be used as a switch case label. The value assigned,
     * 2131233175, still keeps declaration order ascending, between 2131233075 above and 2131233321
     * below.
     */
    public static final int link_now_icon_u;

    /**
     * mon_btn_bg_normal and mon_btn_bg_pressed take 2131233321 and 2131233322.
     */
    public static final int mon_btn_bg_normal = 2131233321;

    public static final int mon_btn_bg_pressed = 2131233322;

    /**
     * Twelve notification names, including notify_panel_notification_icon_bg, take the consecutive
     * values 2131233340 to 2131233351 in sorted order.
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

    /**
     * select_change_clarity 2131233407 and splashscreen_btn_bg 2131233704 each stand alone, with
     * no field next to them in value.
     */
    public static final int select_change_clarity = 2131233407;

    public static final int splashscreen_btn_bg = 2131233704;

    /**
     * The two tooltip fields are one apart, with "_dark" at 2131233743, below "_light" at
     * 2131233744, following name order.
     */
    public static final int tooltip_frame_dark = 2131233743;

    public static final int tooltip_frame_light = 2131233744;

    /**
     * The five tv_ fields run from 2131233746 to 2131233750. No field here holds 2131233745,
     * between tooltip_frame_light and this one.
     */
    public static final int tv_ic_public_play_button = 2131233746;

    public static final int tv_play_back_gradient = 2131233747;

    public static final int tv_play_back_title_gradient = 2131233748;

    public static final int tv_seekbar_track = 2131233749;

    public static final int tv_seekbar_track_bg = 2131233750;

    /**
     * up_to_down_gradient at 2131233760 and the four upsdk_ fields after it form one unbroken run
     * up to 2131233764, even though the prefixes differ.
     */
    public static final int up_to_down_gradient = 2131233760;

    public static final int upsdk_cancel_bg = 2131233761;

    public static final int upsdk_cancel_normal = 2131233762;

    public static final int upsdk_cancel_pressed_bg = 2131233763;

    public static final int upsdk_third_download_bg = 2131233764;

    /**
     * The two video_ fields take 2131233766 and 2131233767. No field holds 2131233765 or
     * 2131233768 on either side.
     */
    public static final int video_mon_layer_button_bg = 2131233766;

    public static final int video_progress_horizontal = 2131233767;

    /**
     * The videokit_ run is the last: 17 consecutive values from 2131233769 here to 2131233785 at
     * videokit_tv_ic_public_play_big, the highest value in the class.
     */
    public static final int videokit_ic_brightness = 2131233769;

    public static final int videokit_ic_fullscreen = 2131233770;

    public static final int videokit_ic_fullscreen_exit = 2131233771;

    public static final int videokit_ic_play = 2131233772;

    public static final int videokit_ic_play_lock = 2131233773;

    public static final int videokit_ic_play_unlock = 2131233774;

    public static final int videokit_ic_player_back = 2131233775;

    /**
     * The videokit_tv_ forms of the pause and play names are separate fields 8 above these:
     * 2131233776 pairs with 2131233784, and 2131233777 with 2131233785.
     */
    public static final int videokit_ic_public_pause_big = 2131233776;

    public static final int videokit_ic_public_play_big = 2131233777;

    public static final int videokit_ic_video_bg = 2131233778;

    public static final int videokit_ic_video_small_bg = 2131233779;

    public static final int videokit_ic_volume = 2131233780;

    public static final int videokit_ic_volume_down = 2131233781;

    public static final int videokit_pipcontrol = 2131233782;

    public static final int videokit_placeholder_base_market_icon = 2131233783;

    public static final int videokit_tv_ic_public_pause_big = 2131233784;

    public static final int videokit_tv_ic_public_play_big = 2131233785;

    // Assigned at class initialization, so callers do not inline the value.
    static {
        // This is the only write to link_now_icon_u. It runs once, when the JVM initializes
        // DrawableIds, and it finishes before any read of the field returns. Because of this, a
        // caller that reads the field always sees the value set here, even if that caller was
        // compiled against another value.
        link_now_icon_u = 2131233175;
    }
}
