/*
 * Lists drawable resource ids as a flat table of public static final int constants, one per
 * drawable name, and has no methods and no state that changes. Each field carries @DrawableRes, so
 * Android lint can check that the value is only passed where a drawable id is expected, such as
 * ContextCompat.getDrawable(Context, int) or ImageView.setImageResource(int). Each field is a Java
 * constant variable set from an int literal. The compiler therefore copies the number into every
 * class that reads the field, and a changed value here only reaches a caller once that caller is
 * recompiled. Nothing in the class links one id to another beyond its own literal, so each
 * drawable must be chosen by its field name.
 */
package com.huawei.appgallery.mediacallui;

import androidx.annotation.DrawableRes;

/**
 * Being final, the class cannot be subclassed, and all members are static, so fields are read as
 * MediaCallUiDrawables.name without an instance. Since the fields are compile-time constants, they
 * are also legal as switch case labels and as annotation values. Two fields must never share a
 * literal if code switches over them, because duplicate case labels do not compile.
 */
public final class MediaCallUiDrawables {
    /**
     * The fields start here and, in the shown list, follow their names in alphabetical order. A
     * new constant can go anywhere in the class without changing any other value. Because ids are
     * inlined at compile time, a build that mixes callers compiled against old values with this
     * class can show the wrong drawable. Rebuild every module that reads these fields whenever a
     * literal changes.
     */
    @DrawableRes
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230882;
    @DrawableRes
    public static final int abc_action_bar_item_background_material = 2131230883;
    @DrawableRes
    public static final int abc_btn_borderless_material = 2131230884;
    @DrawableRes
    public static final int abc_btn_check_material = 2131230885;
    @DrawableRes
    public static final int abc_btn_check_material_anim = 2131230886;
    /**
     * abc_btn_check_to_on_mtrl_000 is 2131230887 and abc_btn_check_to_on_mtrl_015 is 2131230888.
     * The digits at the end of each name belong to the name and have no bearing on the value. Pick
     * the frame you need by its field, and do not build the name or the number from a counter.
     */
    @DrawableRes
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230887;
    @DrawableRes
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230888;
    @DrawableRes
    public static final int abc_btn_colored_material = 2131230889;
    @DrawableRes
    public static final int abc_btn_default_mtrl_shape = 2131230890;
    @DrawableRes
    public static final int abc_btn_radio_material = 2131230891;
    @DrawableRes
    public static final int abc_btn_radio_material_anim = 2131230892;
    @DrawableRes
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230893;
    @DrawableRes
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230894;
    /**
     * The two abc_btn_switch_to_on_mtrl fields end in five digits (00001 and 00012), where the
     * check and radio fields above end in three. Their values, 2131230895 and 2131230896, sit next
     * to each other only as literals here. Code that steps through frames should list the fields
     * it wants rather than add an offset to the first one.
     */
    @DrawableRes
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230895;
    @DrawableRes
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230896;
    @DrawableRes
    public static final int abc_cab_background_internal_bg = 2131230897;
    @DrawableRes
    public static final int abc_cab_background_top_material = 2131230898;
    @DrawableRes
    public static final int abc_cab_background_top_mtrl_alpha = 2131230899;
    @DrawableRes
    public static final int abc_control_background_material = 2131230900;
    @DrawableRes
    public static final int abc_dialog_material_background = 2131230901;
    @DrawableRes
    public static final int abc_edit_text_material = 2131230902;
    @DrawableRes
    public static final int abc_ic_ab_back_material = 2131230903;
    @DrawableRes
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230904;
    @DrawableRes
    public static final int abc_ic_clear_material = 2131230905;
    @DrawableRes
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230906;
    @DrawableRes
    public static final int abc_ic_go_search_api_material = 2131230907;
    @DrawableRes
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230908;
    @DrawableRes
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230909;
    @DrawableRes
    public static final int abc_ic_menu_overflow_material = 2131230910;
    @DrawableRes
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230911;
    @DrawableRes
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230912;
    @DrawableRes
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230913;
    @DrawableRes
    public static final int abc_ic_search_api_material = 2131230914;
    @DrawableRes
    public static final int abc_ic_star_black_16dp = 2131230915;
    @DrawableRes
    public static final int abc_ic_star_black_36dp = 2131230916;
    @DrawableRes
    public static final int abc_ic_star_black_48dp = 2131230917;
    @DrawableRes
    public static final int abc_ic_star_half_black_16dp = 2131230918;
    @DrawableRes
    public static final int abc_ic_star_half_black_36dp = 2131230919;
    @DrawableRes
    public static final int abc_ic_star_half_black_48dp = 2131230920;
    @DrawableRes
    public static final int abc_ic_voice_search_api_material = 2131230921;
    @DrawableRes
    public static final int abc_item_background_holo_dark = 2131230922;
    @DrawableRes
    public static final int abc_item_background_holo_light = 2131230923;
    @DrawableRes
    public static final int abc_list_divider_material = 2131230924;
    @DrawableRes
    public static final int abc_list_divider_mtrl_alpha = 2131230925;
    @DrawableRes
    public static final int abc_list_focused_holo = 2131230926;
    @DrawableRes
    public static final int abc_list_longpressed_holo = 2131230927;
    @DrawableRes
    public static final int abc_list_pressed_holo_dark = 2131230928;
    @DrawableRes
    public static final int abc_list_pressed_holo_light = 2131230929;
    @DrawableRes
    public static final int abc_list_selector_background_transition_holo_dark = 2131230930;
    @DrawableRes
    public static final int abc_list_selector_background_transition_holo_light = 2131230931;
    @DrawableRes
    public static final int abc_list_selector_disabled_holo_dark = 2131230932;
    @DrawableRes
    public static final int abc_list_selector_disabled_holo_light = 2131230933;
    @DrawableRes
    public static final int abc_list_selector_holo_dark = 2131230934;
    @DrawableRes
    public static final int abc_list_selector_holo_light = 2131230935;
    @DrawableRes
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230936;
    @DrawableRes
    public static final int abc_popup_background_mtrl_mult = 2131230937;
    @DrawableRes
    public static final int abc_ratingbar_indicator_material = 2131230938;
    @DrawableRes
    public static final int abc_ratingbar_material = 2131230939;
    @DrawableRes
    public static final int abc_ratingbar_small_material = 2131230940;
    @DrawableRes
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230941;
    @DrawableRes
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230942;
    @DrawableRes
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230943;
    @DrawableRes
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230944;
    @DrawableRes
    public static final int abc_scrubber_track_mtrl_alpha = 2131230945;
    @DrawableRes
    public static final int abc_seekbar_thumb_material = 2131230946;
    @DrawableRes
    public static final int abc_seekbar_tick_mark_material = 2131230947;
    @DrawableRes
    public static final int abc_seekbar_track_material = 2131230948;
    @DrawableRes
    public static final int abc_spinner_mtrl_am_alpha = 2131230949;
    @DrawableRes
    public static final int abc_spinner_textfield_background_material = 2131230950;
    @DrawableRes
    public static final int abc_switch_thumb_material = 2131230951;
    @DrawableRes
    public static final int abc_switch_track_mtrl_alpha = 2131230952;
    @DrawableRes
    public static final int abc_tab_indicator_material = 2131230953;
    @DrawableRes
    public static final int abc_tab_indicator_mtrl_alpha = 2131230954;
    @DrawableRes
    public static final int abc_text_cursor_material = 2131230955;
    @DrawableRes
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230956;
    @DrawableRes
    public static final int abc_text_select_handle_left_mtrl_light = 2131230957;
    @DrawableRes
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230958;
    @DrawableRes
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230959;
    @DrawableRes
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230960;
    @DrawableRes
    public static final int abc_text_select_handle_right_mtrl_light = 2131230961;
    @DrawableRes
    public static final int abc_textfield_activated_mtrl_alpha = 2131230962;
    @DrawableRes
    public static final int abc_textfield_default_mtrl_alpha = 2131230963;
    @DrawableRes
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230964;
    @DrawableRes
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230965;
    @DrawableRes
    public static final int abc_textfield_search_material = 2131230966;
    /**
     * abc_vector_test, 2131230967, is the last abc_ constant. The next field,
     * aguikit_card_panel_bg, is 2131230978, a step of 11 rather than 1. Ids in this table are
     * therefore not contiguous, and adding 1 to one id does not reliably yield the next field.
     */
    @DrawableRes
    public static final int abc_vector_test = 2131230967;
    /**
     * The aguikit_ panel constants come in a plain, an all_pressed, a bottom_corner and a
     * top_corner form, each with a pressed partner. Every one is its own id, from 2131230978 to
     * 2131230983. A view that switches between normal and pressed appearance by swapping ids must
     * pass the matching _pressed field, since the plain field never turns into the pressed one on
     * its own.
     */
    @DrawableRes
    public static final int aguikit_card_panel_bg = 2131230978;
    @DrawableRes
    public static final int aguikit_card_panel_bg_all_pressed = 2131230979;
    @DrawableRes
    public static final int aguikit_card_panel_bg_bottom_corner = 2131230980;
    @DrawableRes
    public static final int aguikit_card_panel_bg_bottom_corner_pressed = 2131230981;
    @DrawableRes
    public static final int aguikit_card_panel_bg_top_corner = 2131230982;
    @DrawableRes
    public static final int aguikit_card_panel_bg_top_corner_pressed = 2131230983;
    /**
     * aguikit_default_clickeffect_layer is 2131230985, two above the preceding 2131230983. This is
     * a second case of the gaps between neighbouring fields, so never derive one id from another
     * by arithmetic.
     */
    @DrawableRes
    public static final int aguikit_default_clickeffect_layer = 2131230985;
    /**
     * The aguikit_placeholder and aguikit_round_rectangle constants run from 2131231062 to
     * 2131231083. Several names differ only by the words card, focus, hover, press or active. Each
     * of these is a separate id, so mixing up, for example, the _focus_layer and
     * _focus_and_hover_layer fields compiles cleanly but selects a different drawable at runtime.
     */
    @DrawableRes
    public static final int aguikit_placeholder_big_img_rectangle = 2131231062;
    @DrawableRes
    public static final int aguikit_placeholder_big_img_rectangle_top_corner = 2131231063;
    @DrawableRes
    public static final int aguikit_round_rectangle_active_layer = 2131231064;
    @DrawableRes
    public static final int aguikit_round_rectangle_bg = 2131231065;
    @DrawableRes
    public static final int aguikit_round_rectangle_card_active_layer = 2131231066;
    @DrawableRes
    public static final int aguikit_round_rectangle_card_and_panel_bg = 2131231067;
    @DrawableRes
    public static final int aguikit_round_rectangle_card_and_panel_bg_bottom_corner = 2131231068;
    @DrawableRes
    public static final int aguikit_round_rectangle_card_and_panel_bg_middle = 2131231069;
    @DrawableRes
    public static final int aguikit_round_rectangle_card_and_panel_bg_top_corner = 2131231070;
    @DrawableRes
    public static final int aguikit_round_rectangle_card_bg = 2131231071;
    @DrawableRes
    public static final int aguikit_round_rectangle_card_focus_and_active_layer = 2131231072;
    @DrawableRes
    public static final int aguikit_round_rectangle_card_focus_and_hover_layer = 2131231073;
    @DrawableRes
    public static final int aguikit_round_rectangle_card_focus_layer = 2131231074;
    @DrawableRes
    public static final int aguikit_round_rectangle_card_hover_layer = 2131231075;
    @DrawableRes
    public static final int aguikit_round_rectangle_card_item_bg = 2131231076;
    @DrawableRes
    public static final int aguikit_round_rectangle_card_press_layer = 2131231077;
    @DrawableRes
    public static final int aguikit_round_rectangle_focus_and_active_layer = 2131231078;
    @DrawableRes
    public static final int aguikit_round_rectangle_focus_and_hover_layer = 2131231079;
    @DrawableRes
    public static final int aguikit_round_rectangle_focus_layer = 2131231080;
    @DrawableRes
    public static final int aguikit_round_rectangle_hover_layer = 2131231081;
    @DrawableRes
    public static final int aguikit_round_rectangle_press_layer = 2131231082;
    @DrawableRes
    public static final int aguikit_selector_clickeffect_default_item_bg = 2131231083;
    /**
     * The three appgallery_comment_reply_divider fields are the plain, press and press_dark forms,
     * 2131231088 to 2131231090. Only the press form has a _dark partner in this table. A caller
     * that picks by theme therefore has no dark constant to fall back on for the unpressed state.
     */
    @DrawableRes
    public static final int appgallery_comment_reply_divider = 2131231088;
    @DrawableRes
    public static final int appgallery_comment_reply_divider_press = 2131231089;
    @DrawableRes
    public static final int appgallery_comment_reply_divider_press_dark = 2131231090;
    @DrawableRes
    public static final int avd_hide_password = 2131231093;
    @DrawableRes
    public static final int avd_show_password = 2131231094;
    /**
     * back is a one-word field whose value is 2131231095. It is distinct from conf_common_ic_back
     * (2131231188), hwappbarpattern_back (2131231875) and mask_iamge_ic_appbar_back (2131233249).
     * Code wanting a back drawable must name the exact field, since these four ints select four
     * different resources.
     */
    @DrawableRes
    public static final int back = 2131231095;
    /**
     * The bm_ constants (2131231100 to 2131231102) and the bottom_ constants that follow are plain
     * ids with no variants here. No dark or translucent forms of them appear in this class, so a
     * caller has a single choice for each.
     */
    @DrawableRes
    public static final int bm_ic_actionbar_ic = 2131231100;
    @DrawableRes
    public static final int bm_selector_actionbar_ic_bg = 2131231101;
    @DrawableRes
    public static final int bm_shape_clicked_bg = 2131231102;
    @DrawableRes
    public static final int bottom_dialog_tran = 2131231103;
    @DrawableRes
    public static final int bottom_sheet_dialog_bg = 2131231105;
    @DrawableRes
    public static final int bottom_sheet_popwindow_bg = 2131231107;
    /**
     * The btn_checkbox and btn_radio fields pair a static state (checked, unchecked, on, off) with
     * a transition whose name ends in _animation. Each is its own id. A caller that wants the
     * transition must pass the _animation field, because the static field gives only the end
     * state.
     */
    @DrawableRes
    public static final int btn_checkbox_checked_mtrl = 2131231113;
    @DrawableRes
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231114;
    @DrawableRes
    public static final int btn_checkbox_unchecked_mtrl = 2131231115;
    @DrawableRes
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231116;
    /**
     * btn_normal is 2131231118 and stands alone among the btn_ fields, with no pressed or disabled
     * partner in this table.
     */
    @DrawableRes
    public static final int btn_normal = 2131231118;
    @DrawableRes
    public static final int btn_radio_off_mtrl = 2131231120;
    @DrawableRes
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231121;
    @DrawableRes
    public static final int btn_radio_on_mtrl = 2131231122;
    @DrawableRes
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231123;
    /**
     * call_ui_ic_select_ok, 2131231128, is written with an underscore between call and ui, while
     * the next field, callui_bluetooth_white (2131231129), is not. References must match the
     * declared spelling exactly. Otherwise the compiler reports an unknown symbol, which is at
     * least caught before runtime.
     */
    @DrawableRes
    public static final int call_ui_ic_select_ok = 2131231128;
    /**
     * The callui_ constants run from 2131231129 to 2131231145. Pairs such as callui_mike_white and
     * callui_mike_muted_white, or callui_video_answer and callui_voice_answer, are separate ids.
     * Code that toggles between two states must store or compute which field to use, because the
     * id alone carries no state flag.
     */
    @DrawableRes
    public static final int callui_bluetooth_white = 2131231129;
    @DrawableRes
    public static final int callui_camera_switcher_white = 2131231130;
    @DrawableRes
    public static final int callui_default_avatar_big = 2131231131;
    /**
     * callui_earpice_textcolor is 2131231132, while conf_earpice_textcolor further down is
     * 2131231198, a difference of 66. The shared suffix does not make them interchangeable; each
     * prefix selects its own drawable.
     */
    @DrawableRes
    public static final int callui_earpice_textcolor = 2131231132;
    @DrawableRes
    public static final int callui_float_window_switcher_white = 2131231133;
    @DrawableRes
    public static final int callui_hangup = 2131231134;
    @DrawableRes
    public static final int callui_headphones_white = 2131231135;
    @DrawableRes
    public static final int callui_ic_video = 2131231136;
    @DrawableRes
    public static final int callui_loudspeaker_white = 2131231137;
    @DrawableRes
    public static final int callui_mike_muted_white = 2131231138;
    @DrawableRes
    public static final int callui_mike_white = 2131231139;
    @DrawableRes
    public static final int callui_notify_icon_svg = 2131231140;
    @DrawableRes
    public static final int callui_video_answer = 2131231141;
    @DrawableRes
    public static final int callui_video_btn_more = 2131231142;
    @DrawableRes
    public static final int callui_video_disabled_white = 2131231143;
    @DrawableRes
    public static final int callui_video_voice = 2131231144;
    @DrawableRes
    public static final int callui_voice_answer = 2131231145;
    @DrawableRes
    public static final int card_bg_color = 2131231148;
    /**
     * The conf_ constants start here at 2131231171 and make up the largest group in the table
     * after the hw ones. The prefix is only part of the field name. It creates no grouping the
     * compiler knows about, so a conf_ id and a callui_ id are the same kind of value to any API
     * that takes them.
     */
    @DrawableRes
    public static final int conf_ack_color = 2131231171;
    /**
     * conf_attendee_view_gb_tv_focus has numbered partners _2 through _8, with values 2131231173
     * to 2131231179, while the first one has no number and is 2131231172. A lookup by index
     * therefore needs its own table, for example an int array whose element 0 is the unnumbered
     * field and element 7 is the _8 field, rather than the base value plus an index.
     */
    @DrawableRes
    public static final int conf_attendee_view_gb_tv_focus = 2131231172;
    @DrawableRes
    public static final int conf_attendee_view_gb_tv_focus_2 = 2131231173;
    @DrawableRes
    public static final int conf_attendee_view_gb_tv_focus_3 = 2131231174;
    @DrawableRes
    public static final int conf_attendee_view_gb_tv_focus_4 = 2131231175;
    @DrawableRes
    public static final int conf_attendee_view_gb_tv_focus_5 = 2131231176;
    @DrawableRes
    public static final int conf_attendee_view_gb_tv_focus_6 = 2131231177;
    @DrawableRes
    public static final int conf_attendee_view_gb_tv_focus_7 = 2131231178;
    @DrawableRes
    public static final int conf_attendee_view_gb_tv_focus_8 = 2131231179;
    /**
     * conf_attendee_view_gb_tv_normal is 2131231180. The next field is spelled
     * conf_attendee_viewgb_tv_focus_an, without the underscore between view and gb, and is
     * 2131231181. Both spellings are declared as they stand, and code must use each exactly.
     */
    @DrawableRes
    public static final int conf_attendee_view_gb_tv_normal = 2131231180;
    @DrawableRes
    public static final int conf_attendee_viewgb_tv_focus_an = 2131231181;
    /**
     * The conf_ background and dialog constants from here, such as conf_bg_blur_bg and the
     * conf_dialog_hw_white_corner fields, are plain ids. The corner numbers 16, 24 and 5 in the
     * names are part of the identifiers only. The values 2131231192, 2131231193 and 2131231194
     * follow the alphabetical order of the names, not the order of those numbers.
     */
    @DrawableRes
    public static final int conf_bg_blur_bg = 2131231183;
    @DrawableRes
    public static final int conf_btn_click_bg = 2131231184;
    @DrawableRes
    public static final int conf_card_arrow = 2131231186;
    @DrawableRes
    public static final int conf_common_ic_back = 2131231188;
    /**
     * conf_default_camera_landscape (2131231189) and conf_default_camera_portrait (2131231190) are
     * separate ids. A caller reacting to an orientation change must choose between the two fields
     * itself, because a single id here does not switch with orientation.
     */
    @DrawableRes
    public static final int conf_default_camera_landscape = 2131231189;
    @DrawableRes
    public static final int conf_default_camera_portrait = 2131231190;
    @DrawableRes
    public static final int conf_dialog_black_alpha = 2131231191;
    @DrawableRes
    public static final int conf_dialog_hw_white_corner16 = 2131231192;
    @DrawableRes
    public static final int conf_dialog_hw_white_corner24 = 2131231193;
    @DrawableRes
    public static final int conf_dialog_hw_white_corner5 = 2131231194;
    @DrawableRes
    public static final int conf_dialog_shape = 2131231195;
    @DrawableRes
    public static final int conf_dialog_tv_tip_shape = 2131231196;
    @DrawableRes
    public static final int conf_dialog_white_corner4 = 2131231197;
    /**
     * conf_earpice_textcolor is 2131231198 and is distinct from callui_earpice_textcolor. Both
     * keep the spelling shown, and either one selects a drawable, not a color.
     */
    @DrawableRes
    public static final int conf_earpice_textcolor = 2131231198;
    @DrawableRes
    public static final int conf_emoji_fx = 2131231199;
    @DrawableRes
    public static final int conf_emoji_ok = 2131231200;
    @DrawableRes
    public static final int conf_ic_about = 2131231202;
    @DrawableRes
    public static final int conf_ic_arrow = 2131231203;
    @DrawableRes
    public static final int conf_ic_cellphone_black = 2131231205;
    /**
     * The three conf_ic_checkbox fields (actived, selected, unselected) run from 2131231206 to
     * 2131231208. The word actived is part of the declared name and must be written that way
     * wherever the field is used.
     */
    @DrawableRes
    public static final int conf_ic_checkbox_actived = 2131231206;
    @DrawableRes
    public static final int conf_ic_checkbox_selected = 2131231207;
    @DrawableRes
    public static final int conf_ic_checkbox_unselected = 2131231208;
    /**
     * conf_ic_comfirm (2131231209) and ic_comfirm (2131232876) both keep this spelling and are two
     * different ids. conf_ic_confirm_circle, spelled differently, is yet another one (2131231210).
     */
    @DrawableRes
    public static final int conf_ic_comfirm = 2131231209;
    @DrawableRes
    public static final int conf_ic_confirm_circle = 2131231210;
    @DrawableRes
    public static final int conf_ic_connection_share = 2131231211;
    @DrawableRes
    public static final int conf_ic_device_earphone = 2131231213;
    @DrawableRes
    public static final int conf_ic_hd = 2131231214;
    @DrawableRes
    public static final int conf_ic_link_now = 2131231215;
    @DrawableRes
    public static final int conf_ic_more_arrow = 2131231220;
    @DrawableRes
    public static final int conf_ic_more_list = 2131231221;
    @DrawableRes
    public static final int conf_ic_more_share = 2131231222;
    /**
     * The conf_ic_public fields pair some names with _filled, _norm or _circle forms, for example
     * add_filled 2131231223 against add_norm 2131231224. Each form is a separate id. Several of
     * these names reappear under other prefixes, such as conf_ic_public_cancel (2131231226) and
     * harmony_ic_public_cancel (2131231830), and those are also different ids.
     */
    @DrawableRes
    public static final int conf_ic_public_add_filled = 2131231223;
    @DrawableRes
    public static final int conf_ic_public_add_norm = 2131231224;
    @DrawableRes
    public static final int conf_ic_public_bluetooth = 2131231225;
    @DrawableRes
    public static final int conf_ic_public_cancel = 2131231226;
    @DrawableRes
    public static final int conf_ic_public_cancel_circle = 2131231227;
    @DrawableRes
    public static final int conf_ic_public_contacts = 2131231229;
    @DrawableRes
    public static final int conf_ic_public_contacts_group = 2131231230;
    @DrawableRes
    public static final int conf_ic_public_copy = 2131231231;
    @DrawableRes
    public static final int conf_ic_public_lock = 2131231233;
    @DrawableRes
    public static final int conf_ic_public_reduce = 2131231237;
    @DrawableRes
    public static final int conf_ic_public_security = 2131231238;
    @DrawableRes
    public static final int conf_ic_public_share = 2131231239;
    @DrawableRes
    public static final int conf_ic_public_sound = 2131231240;
    @DrawableRes
    public static final int conf_ic_public_switch_camera = 2131231241;
    @DrawableRes
    public static final int conf_ic_public_worldclock = 2131231245;
    @DrawableRes
    public static final int conf_ic_raise_hand = 2131231246;
    @DrawableRes
    public static final int conf_ic_sd = 2131231247;
    @DrawableRes
    public static final int conf_ic_search = 2131231248;
    @DrawableRes
    public static final int conf_ic_share = 2131231249;
    @DrawableRes
    public static final int conf_ic_share_screen = 2131231250;
    @DrawableRes
    public static final int conf_ic_signal_bad = 2131231251;
    @DrawableRes
    public static final int conf_ic_sns_ic_add_friend = 2131231252;
    @DrawableRes
    public static final int conf_ic_speaking = 2131231253;
    @DrawableRes
    public static final int conf_ic_title_more = 2131231256;
    /**
     * The video and voice meeting icons come as before_meeting and in_meeting fields, each with a
     * _close partner. Code that shows an on or off state must pick between the plain and _close
     * fields; both are ordinary ints with no link between them.
     */
    @DrawableRes
    public static final int conf_ic_video_before_meeting = 2131231257;
    @DrawableRes
    public static final int conf_ic_video_before_meeting_close = 2131231258;
    @DrawableRes
    public static final int conf_ic_video_in_meeting = 2131231259;
    @DrawableRes
    public static final int conf_ic_video_in_meeting_close = 2131231260;
    /**
     * conf_ic_vioce_in_meeting (2131231261) and conf_ic_vioce_in_meeting_close (2131231262) are
     * spelled vioce. The fields after them, such as conf_ic_voice_in_meeting_fill (2131231266),
     * are spelled voice. These are different constants with different values, so reaching for the
     * voice spelling when the vioce field is meant either fails to compile or silently picks
     * another drawable.
     */
    @DrawableRes
    public static final int conf_ic_vioce_in_meeting = 2131231261;
    @DrawableRes
    public static final int conf_ic_vioce_in_meeting_close = 2131231262;
    @DrawableRes
    public static final int conf_ic_voice_before_meeting = 2131231263;
    @DrawableRes
    public static final int conf_ic_voice_before_meeting_close = 2131231264;
    @DrawableRes
    public static final int conf_ic_voice_in_meeting_close_fill = 2131231265;
    @DrawableRes
    public static final int conf_ic_voice_in_meeting_fill = 2131231266;
    @DrawableRes
    public static final int conf_ic_voice_mute = 2131231267;
    /**
     * The five conf_ic_voice_speaking_meeting fields hold 2131231268 to 2131231272, one apart
     * here. An animation that steps through them should still index an array of the five field
     * references: for frame n from 1 to 5, element n minus 1, rather than adding n minus 1 to the
     * first value. Nothing in the class guarantees the values stay adjacent.
     */
    @DrawableRes
    public static final int conf_ic_voice_speaking_meeting1 = 2131231268;
    @DrawableRes
    public static final int conf_ic_voice_speaking_meeting2 = 2131231269;
    @DrawableRes
    public static final int conf_ic_voice_speaking_meeting3 = 2131231270;
    @DrawableRes
    public static final int conf_ic_voice_speaking_meeting4 = 2131231271;
    @DrawableRes
    public static final int conf_ic_voice_speaking_meeting5 = 2131231272;
    /**
     * conf_icon_light_color_selector and the conf_sub_menu selector fields that follow are
     * drawable ids like every other field. The top, center, bottom, single and round forms of
     * conf_sub_menu (2131231281 to 2131231285) are separate values. A list adapter that picks one
     * by item position must map the position to the right field itself.
     */
    @DrawableRes
    public static final int conf_icon_light_color_selector = 2131231273;
    @DrawableRes
    public static final int conf_popwindow_triangular_down_shape = 2131231275;
    @DrawableRes
    public static final int conf_ripple = 2131231279;
    @DrawableRes
    public static final int conf_search_attendee_bg = 2131231280;
    @DrawableRes
    public static final int conf_sub_menu_bottom_item_selector = 2131231281;
    @DrawableRes
    public static final int conf_sub_menu_center_item_selector = 2131231282;
    @DrawableRes
    public static final int conf_sub_menu_round_selector = 2131231283;
    @DrawableRes
    public static final int conf_sub_menu_single_item_selector = 2131231284;
    @DrawableRes
    public static final int conf_sub_menu_top_item_selector = 2131231285;
    /**
     * conf_toast_bg (2131231286) is one of three toast-background ids in the table, alongside
     * crossuikit_toast_view_bg (2131231529) and hiappbase_toast_view_bg (2131231846). Any of them
     * is accepted by the same APIs, so the field name is the only record of which one is in use.
     */
    @DrawableRes
    public static final int conf_toast_bg = 2131231286;
    @DrawableRes
    public static final int conf_toolbar_btn_participant_u = 2131231287;
    /**
     * The conf_topbar_btn_speaker normal and pressed fields are 2131231288 and 2131231289. Showing
     * the pressed look means passing the _pressed field explicitly, because neither value switches
     * state on its own.
     */
    @DrawableRes
    public static final int conf_topbar_btn_speaker_normal = 2131231288;
    @DrawableRes
    public static final int conf_topbar_btn_speaker_pressed = 2131231289;
    @DrawableRes
    public static final int conf_tv_control_button_selector = 2131231290;
    @DrawableRes
    public static final int conf_tv_control_hand_up_selector = 2131231291;
    @DrawableRes
    public static final int conf_tv_control_leave_selector = 2131231292;
    @DrawableRes
    public static final int conf_tv_host_manage_item_selector = 2131231293;
    @DrawableRes
    public static final int conf_tv_leave_conf_item_selector = 2131231294;
    @DrawableRes
    public static final int conf_tv_red_point_msg = 2131231295;
    @DrawableRes
    public static final int conf_tv_wait_room_dialog_bg = 2131231296;
    @DrawableRes
    public static final int conf_tv_wait_room_dialog_button_selector = 2131231297;
    @DrawableRes
    public static final int conf_video_bg_selected = 2131231298;
    @DrawableRes
    public static final int conf_wait_room_dev_bg = 2131231299;
    /**
     * The conference_ fields (2131231301 to 2131231304) use a longer prefix than conf_. A search
     * for conf_ in calling code will still match them, because conference_ begins with those
     * letters, so such a search can turn up both groups.
     */
    @DrawableRes
    public static final int conference_call_tip_bg = 2131231301;
    @DrawableRes
    public static final int conference_multi_attendee_bg = 2131231302;
    @DrawableRes
    public static final int conference_multi_attendee_info_bg = 2131231303;
    @DrawableRes
    public static final int conference_simple_attendee_bg = 2131231304;
    /**
     * The crossuikit_ constants run from 2131231506 to 2131231529. The sub_menu fields come in
     * bottom, normal, round and top sets, each with _normal, _press and _selector forms. Every
     * form is its own id, and a caller needing the pressed look must pass the _press field by
     * name.
     */
    @DrawableRes
    public static final int crossuikit_btn_bg = 2131231506;
    @DrawableRes
    public static final int crossuikit_btn_click_bg = 2131231507;
    @DrawableRes
    public static final int crossuikit_button_enable = 2131231508;
    @DrawableRes
    public static final int crossuikit_cancel_bg = 2131231509;
    /**
     * crossuikit_dialog_hw_white_corner16 (2131231510) shares its suffix with
     * conf_dialog_hw_white_corner16 (2131231192). Both are in the table and they are different
     * values, so changing which prefix a caller uses changes the drawable it gets.
     */
    @DrawableRes
    public static final int crossuikit_dialog_hw_white_corner16 = 2131231510;
    @DrawableRes
    public static final int crossuikit_ic_launcher = 2131231511;
    /**
     * crossuikit_icon_redtip (2131231512) and sns_icon_redtip (2131233591) share a suffix but are
     * two separate ids.
     */
    @DrawableRes
    public static final int crossuikit_icon_redtip = 2131231512;
    @DrawableRes
    public static final int crossuikit_item_normal_selector = 2131231513;
    @DrawableRes
    public static final int crossuikit_progress_close = 2131231514;
    @DrawableRes
    public static final int crossuikit_progress_close_bg = 2131231515;
    /**
     * crossuikit_sub_menu_bg_emui4_0 is a single identifier. The 4_0 at its end is part of the
     * name, because Java field names cannot contain a dot, and calling code must write it with the
     * underscore.
     */
    @DrawableRes
    public static final int crossuikit_sub_menu_bg_emui4_0 = 2131231516;
    @DrawableRes
    public static final int crossuikit_sub_menu_bottom_normal = 2131231517;
    @DrawableRes
    public static final int crossuikit_sub_menu_bottom_press = 2131231518;
    @DrawableRes
    public static final int crossuikit_sub_menu_bottom_selector = 2131231519;
    @DrawableRes
    public static final int crossuikit_sub_menu_normal_normal = 2131231520;
    @DrawableRes
    public static final int crossuikit_sub_menu_normal_press = 2131231521;
    @DrawableRes
    public static final int crossuikit_sub_menu_normal_selector = 2131231522;
    @DrawableRes
    public static final int crossuikit_sub_menu_round_normal = 2131231523;
    @DrawableRes
    public static final int crossuikit_sub_menu_round_press = 2131231524;
    @DrawableRes
    public static final int crossuikit_sub_menu_round_selector = 2131231525;
    @DrawableRes
    public static final int crossuikit_sub_menu_top_normal = 2131231526;
    @DrawableRes
    public static final int crossuikit_sub_menu_top_press = 2131231527;
    @DrawableRes
    public static final int crossuikit_sub_menu_top_selector = 2131231528;
    @DrawableRes
    public static final int crossuikit_toast_view_bg = 2131231529;
    /**
     * The design_ fields run from 2131231530 to 2131231535. design_ic_visibility and
     * design_ic_visibility_off are separate ids, as are design_password_eye and the hwedittext
     * visibility fields further down. A password toggle must swap fields explicitly.
     */
    @DrawableRes
    public static final int design_bottom_navigation_item_background = 2131231530;
    @DrawableRes
    public static final int design_fab_background = 2131231531;
    @DrawableRes
    public static final int design_ic_visibility = 2131231532;
    @DrawableRes
    public static final int design_ic_visibility_off = 2131231533;
    @DrawableRes
    public static final int design_password_eye = 2131231534;
    @DrawableRes
    public static final int design_snackbar_background = 2131231535;
    /**
     * The emui_horizontal divider fields come in plain and _dark pairs, for example
     * emui_horizontal_divider 2131231720 and emui_horizontal_divider_dark 2131231721. Android can
     * still choose a configuration-specific file for one resource name. The _dark field, though,
     * is a separately named resource, so a caller asking for it gets it in every theme.
     */
    @DrawableRes
    public static final int emui_horizontal_bolded_divider = 2131231716;
    @DrawableRes
    public static final int emui_horizontal_bolded_divider_dark = 2131231717;
    @DrawableRes
    public static final int emui_horizontal_bolded_divider_no_padding = 2131231718;
    @DrawableRes
    public static final int emui_horizontal_bolded_divider_no_padding_dark = 2131231719;
    @DrawableRes
    public static final int emui_horizontal_divider = 2131231720;
    @DrawableRes
    public static final int emui_horizontal_divider_dark = 2131231721;
    @DrawableRes
    public static final int emui_horizontal_divider_nopadding = 2131231722;
    @DrawableRes
    public static final int emui_horizontal_divider_nopadding_dark = 2131231723;
    /**
     * enabled is a one-word field holding 2131231724. Like back, it names a drawable id and not a
     * boolean, whatever the word suggests.
     */
    @DrawableRes
    public static final int enabled = 2131231724;
    /**
     * The harmony_ icons run from 2131231826 to 2131231840. Several share a suffix with conf_ or
     * hwsearchview_ fields, such as harmony_ic_public_share (2131231839) and conf_ic_public_share
     * (2131231239). Each prefix has its own value, so these are never the same id.
     */
    @DrawableRes
    public static final int harmony_ic_more_card = 2131231826;
    @DrawableRes
    public static final int harmony_ic_more_detail = 2131231827;
    @DrawableRes
    public static final int harmony_ic_more_list = 2131231828;
    @DrawableRes
    public static final int harmony_ic_public_add = 2131231829;
    @DrawableRes
    public static final int harmony_ic_public_cancel = 2131231830;
    @DrawableRes
    public static final int harmony_ic_public_close_filled = 2131231831;
    @DrawableRes
    public static final int harmony_ic_public_contacts_group = 2131231832;
    @DrawableRes
    public static final int harmony_ic_public_drag_handle = 2131231833;
    @DrawableRes
    public static final int harmony_ic_public_edit = 2131231834;
    @DrawableRes
    public static final int harmony_ic_public_more = 2131231835;
    @DrawableRes
    public static final int harmony_ic_public_more_list = 2131231836;
    @DrawableRes
    public static final int harmony_ic_public_ok = 2131231837;
    @DrawableRes
    public static final int harmony_ic_public_send = 2131231838;
    @DrawableRes
    public static final int harmony_ic_public_share = 2131231839;
    @DrawableRes
    public static final int harmony_ic_public_storage = 2131231840;
    /**
     * The hiappbase_ fields (2131231843 to 2131231846) include hiappbase_line_view_range, which is
     * distinct from line_view_range_normal (2131233173) even though the names overlap.
     */
    @DrawableRes
    public static final int hiappbase_hwtoggle_emui = 2131231843;
    @DrawableRes
    public static final int hiappbase_line_image_selector = 2131231844;
    @DrawableRes
    public static final int hiappbase_line_view_range = 2131231845;
    @DrawableRes
    public static final int hiappbase_toast_view_bg = 2131231846;
    /**
     * The hw_media_ fields keep an underscore between hw and media, unlike the hwmediaschedulerui_
     * fields further down. The two groups sort apart, at 2131231847 and 2131232401 onward, so a
     * search on one prefix does not find the other.
     */
    @DrawableRes
    public static final int hw_media_preview_bottom_shape = 2131231847;
    @DrawableRes
    public static final int hw_media_preview_top_shape = 2131231848;
    @DrawableRes
    public static final int hw_media_seekbar_hola_shape = 2131231849;
    /**
     * The hwappbarpattern_ fields come as a plain form, a _dark form and a _translucent form for
     * the focus, hovered_or_pressed, press and selector_item_bg shapes. back, cancel and ok also
     * have _disable partners. A caller that shows a disabled button has to pass the _disable
     * field, for example hwappbarpattern_back_disable 2131231876 instead of hwappbarpattern_back
     * 2131231875.
     */
    @DrawableRes
    public static final int hwappbarpattern_back = 2131231875;
    @DrawableRes
    public static final int hwappbarpattern_back_disable = 2131231876;
    @DrawableRes
    public static final int hwappbarpattern_cancel = 2131231877;
    @DrawableRes
    public static final int hwappbarpattern_cancel_disable = 2131231878;
    @DrawableRes
    public static final int hwappbarpattern_favorites = 2131231879;
    @DrawableRes
    public static final int hwappbarpattern_focus_shape = 2131231880;
    @DrawableRes
    public static final int hwappbarpattern_focus_shape_dark = 2131231881;
    @DrawableRes
    public static final int hwappbarpattern_focus_shape_translucent = 2131231882;
    @DrawableRes
    public static final int hwappbarpattern_hovered_or_pressed_shape = 2131231883;
    @DrawableRes
    public static final int hwappbarpattern_hovered_or_pressed_shape_dark = 2131231884;
    @DrawableRes
    public static final int hwappbarpattern_hovered_or_pressed_shape_translucent = 2131231885;
    @DrawableRes
    public static final int hwappbarpattern_ok = 2131231886;
    @DrawableRes
    public static final int hwappbarpattern_ok_disable = 2131231887;
    @DrawableRes
    public static final int hwappbarpattern_press_shape = 2131231888;
    @DrawableRes
    public static final int hwappbarpattern_press_shape_dark = 2131231889;
    @DrawableRes
    public static final int hwappbarpattern_press_shape_translucent = 2131231890;
    @DrawableRes
    public static final int hwappbarpattern_selector_item_bg = 2131231894;
    @DrawableRes
    public static final int hwappbarpattern_selector_item_bg_dark = 2131231895;
    @DrawableRes
    public static final int hwappbarpattern_selector_item_bg_translucent = 2131231896;
    /**
     * hwappbarpattern_selector_public_back, selector_public_cancel and selector_public_ok
     * (2131231898, 2131231899, 2131231902) are separate from the plain back, cancel and ok fields
     * above. Choosing a selector field instead of a plain one changes which resource is loaded
     * even though both compile.
     */
    @DrawableRes
    public static final int hwappbarpattern_selector_public_back = 2131231898;
    @DrawableRes
    public static final int hwappbarpattern_selector_public_cancel = 2131231899;
    @DrawableRes
    public static final int hwappbarpattern_selector_public_ok = 2131231902;
    /**
     * The hwbottomnavigationview_ fields pair each divider and item background with a _dark
     * partner, from 2131231903 to 2131231914. The selector and the focus, hovered_or_pressed and
     * press backgrounds are each separate ids. Only a caller that picks the _dark fields in a dark
     * theme gets them, since the two forms do not switch by themselves.
     */
    @DrawableRes
    public static final int hwbottomnavigationview_divider_horizontal = 2131231903;
    @DrawableRes
    public static final int hwbottomnavigationview_divider_horizontal_dark = 2131231904;
    @DrawableRes
    public static final int hwbottomnavigationview_divider_vertical = 2131231905;
    @DrawableRes
    public static final int hwbottomnavigationview_divider_vertical_dark = 2131231906;
    @DrawableRes
    public static final int hwbottomnavigationview_item_background_focus = 2131231907;
    @DrawableRes
    public static final int hwbottomnavigationview_item_background_focus_dark = 2131231908;
    @DrawableRes
    public static final int hwbottomnavigationview_item_background_hovered_or_pressed = 2131231909;
    @DrawableRes
    public static final int hwbottomnavigationview_item_background_hovered_or_pressed_dark = 2131231910;
    @DrawableRes
    public static final int hwbottomnavigationview_item_background_press = 2131231911;
    @DrawableRes
    public static final int hwbottomnavigationview_item_background_press_dark = 2131231912;
    @DrawableRes
    public static final int hwbottomnavigationview_item_background_selector = 2131231913;
    @DrawableRes
    public static final int hwbottomnavigationview_item_background_selector_dark = 2131231914;
    /**
     * The hwbutton_ constants from 2131231943 to 2131232024 cover borderless, default and
     * emphasize buttons in normal and small sizes. Each comes in plain, _dark and _translucent
     * forms, plus focused, hovered_or_pressed, pressed and disable variants. The size, theme and
     * state choices in a name are three independent parts, and a wrong choice in any one still
     * compiles.
     */
    @DrawableRes
    public static final int hwbutton_borderless = 2131231943;
    @DrawableRes
    public static final int hwbutton_borderless_dark_focused = 2131231944;
    @DrawableRes
    public static final int hwbutton_borderless_dark_hovered_or_pressed = 2131231945;
    @DrawableRes
    public static final int hwbutton_borderless_dark_pressed = 2131231946;
    @DrawableRes
    public static final int hwbutton_borderless_focused = 2131231947;
    @DrawableRes
    public static final int hwbutton_borderless_hovered_or_pressed = 2131231948;
    @DrawableRes
    public static final int hwbutton_borderless_pressed = 2131231949;
    @DrawableRes
    public static final int hwbutton_borderless_small = 2131231950;
    @DrawableRes
    public static final int hwbutton_borderless_small_dark_focused = 2131231951;
    @DrawableRes
    public static final int hwbutton_borderless_small_dark_hovered_or_pressed = 2131231952;
    @DrawableRes
    public static final int hwbutton_borderless_small_dark_pressed = 2131231953;
    @DrawableRes
    public static final int hwbutton_borderless_small_focused = 2131231954;
    @DrawableRes
    public static final int hwbutton_borderless_small_hovered_or_pressed = 2131231955;
    @DrawableRes
    public static final int hwbutton_borderless_small_pressed = 2131231956;
    @DrawableRes
    public static final int hwbutton_borderless_small_translucent_focused = 2131231957;
    @DrawableRes
    public static final int hwbutton_borderless_small_translucent_hovered_or_pressed = 2131231958;
    @DrawableRes
    public static final int hwbutton_borderless_small_translucent_pressed = 2131231959;
    @DrawableRes
    public static final int hwbutton_borderless_translucent_focused = 2131231960;
    @DrawableRes
    public static final int hwbutton_borderless_translucent_hovered_or_pressed = 2131231961;
    @DrawableRes
    public static final int hwbutton_borderless_translucent_pressed = 2131231962;
    /**
     * The hwbutton_default_emui group, from 2131231963 to 2131231974, places _translucent last.
     * For example, hwbutton_default_emui is 2131231963, its _dark is 2131231964 and its
     * _translucent is 2131231974. Because the order follows the names, a theme's variant cannot be
     * found by a fixed offset from the plain field.
     */
    @DrawableRes
    public static final int hwbutton_default_emui = 2131231963;
    @DrawableRes
    public static final int hwbutton_default_emui_dark = 2131231964;
    @DrawableRes
    public static final int hwbutton_default_emui_disable_drawable = 2131231965;
    @DrawableRes
    public static final int hwbutton_default_emui_disable_drawable_dark = 2131231966;
    @DrawableRes
    public static final int hwbutton_default_emui_disable_drawable_translucent = 2131231967;
    @DrawableRes
    public static final int hwbutton_default_emui_drawable = 2131231968;
    @DrawableRes
    public static final int hwbutton_default_emui_drawable_dark = 2131231969;
    @DrawableRes
    public static final int hwbutton_default_emui_drawable_translucent = 2131231970;
    @DrawableRes
    public static final int hwbutton_default_emui_pressed_layer = 2131231971;
    @DrawableRes
    public static final int hwbutton_default_emui_pressed_layer_dark = 2131231972;
    @DrawableRes
    public static final int hwbutton_default_emui_pressed_layer_translucent = 2131231973;
    @DrawableRes
    public static final int hwbutton_default_emui_translucent = 2131231974;
    /**
     * The hwbutton_default_small_emui fields mirror the full-size group one for one, from
     * 2131231977 to 2131231988. Switching a button to the small size means replacing each field
     * with its _small_ counterpart, since the values share nothing beyond the naming pattern.
     */
    @DrawableRes
    public static final int hwbutton_default_small_emui = 2131231977;
    @DrawableRes
    public static final int hwbutton_default_small_emui_dark = 2131231978;
    @DrawableRes
    public static final int hwbutton_default_small_emui_disable_drawable = 2131231979;
    @DrawableRes
    public static final int hwbutton_default_small_emui_disable_drawable_dark = 2131231980;
    @DrawableRes
    public static final int hwbutton_default_small_emui_disable_drawable_translucent = 2131231981;
    @DrawableRes
    public static final int hwbutton_default_small_emui_drawable = 2131231982;
    @DrawableRes
    public static final int hwbutton_default_small_emui_drawable_dark = 2131231983;
    @DrawableRes
    public static final int hwbutton_default_small_emui_drawable_translucent = 2131231984;
    @DrawableRes
    public static final int hwbutton_default_small_emui_pressed_layer = 2131231985;
    @DrawableRes
    public static final int hwbutton_default_small_emui_pressed_layer_dark = 2131231986;
    @DrawableRes
    public static final int hwbutton_default_small_emui_pressed_layer_translucent = 2131231987;
    @DrawableRes
    public static final int hwbutton_default_small_emui_translucent = 2131231988;
    /**
     * The hwbutton_emphasize_emui and emphasize_small_emui groups follow the same plain, _dark,
     * _disable, _pressed_layer and _translucent layout as the default groups, from 2131231989 to
     * 2131232012. Code that switches a button between default and emphasize styles must swap every
     * field it uses, not just the background.
     */
    @DrawableRes
    public static final int hwbutton_emphasize_emui = 2131231989;
    @DrawableRes
    public static final int hwbutton_emphasize_emui_dark = 2131231990;
    @DrawableRes
    public static final int hwbutton_emphasize_emui_disable_drawable = 2131231991;
    @DrawableRes
    public static final int hwbutton_emphasize_emui_disable_drawable_dark = 2131231992;
    @DrawableRes
    public static final int hwbutton_emphasize_emui_disable_drawable_translucent = 2131231993;
    @DrawableRes
    public static final int hwbutton_emphasize_emui_drawable = 2131231994;
    @DrawableRes
    public static final int hwbutton_emphasize_emui_drawable_dark = 2131231995;
    @DrawableRes
    public static final int hwbutton_emphasize_emui_drawable_translucent = 2131231996;
    @DrawableRes
    public static final int hwbutton_emphasize_emui_pressed_layer = 2131231997;
    @DrawableRes
    public static final int hwbutton_emphasize_emui_pressed_layer_dark = 2131231998;
    @DrawableRes
    public static final int hwbutton_emphasize_emui_pressed_layer_translucent = 2131231999;
    @DrawableRes
    public static final int hwbutton_emphasize_emui_translucent = 2131232000;
    @DrawableRes
    public static final int hwbutton_emphasize_small_emui = 2131232001;
    @DrawableRes
    public static final int hwbutton_emphasize_small_emui_dark = 2131232002;
    @DrawableRes
    public static final int hwbutton_emphasize_small_emui_disable_drawable = 2131232003;
    @DrawableRes
    public static final int hwbutton_emphasize_small_emui_disable_drawable_dark = 2131232004;
    @DrawableRes
    public static final int hwbutton_emphasize_small_emui_disable_drawable_translucent = 2131232005;
    @DrawableRes
    public static final int hwbutton_emphasize_small_emui_drawable = 2131232006;
    @DrawableRes
    public static final int hwbutton_emphasize_small_emui_drawable_dark = 2131232007;
    @DrawableRes
    public static final int hwbutton_emphasize_small_emui_drawable_translucent = 2131232008;
    @DrawableRes
    public static final int hwbutton_emphasize_small_emui_pressed_layer = 2131232009;
    @DrawableRes
    public static final int hwbutton_emphasize_small_emui_pressed_layer_dark = 2131232010;
    @DrawableRes
    public static final int hwbutton_emphasize_small_emui_pressed_layer_translucent = 2131232011;
    @DrawableRes
    public static final int hwbutton_emphasize_small_emui_translucent = 2131232012;
    /**
     * The hwbutton_focused_outer_stroke fields (2131232013 to 2131232018) put the size after the
     * theme, as in _dark_small and _translucent_small. Other hwbutton_ names put small before the
     * theme. Calling code must match each declared order exactly.
     */
    @DrawableRes
    public static final int hwbutton_focused_outer_stroke = 2131232013;
    @DrawableRes
    public static final int hwbutton_focused_outer_stroke_dark = 2131232014;
    @DrawableRes
    public static final int hwbutton_focused_outer_stroke_dark_small = 2131232015;
    @DrawableRes
    public static final int hwbutton_focused_outer_stroke_small = 2131232016;
    @DrawableRes
    public static final int hwbutton_focused_outer_stroke_translucent = 2131232017;
    @DrawableRes
    public static final int hwbutton_focused_outer_stroke_translucent_small = 2131232018;
    /**
     * The hwbutton_selector_borderless_emui fields (2131232019 to 2131232024) are the selector
     * forms for borderless buttons, in plain, _dark and _translucent themes and in normal and
     * small sizes.
     */
    @DrawableRes
    public static final int hwbutton_selector_borderless_emui = 2131232019;
    @DrawableRes
    public static final int hwbutton_selector_borderless_emui_dark = 2131232020;
    @DrawableRes
    public static final int hwbutton_selector_borderless_emui_small = 2131232021;
    @DrawableRes
    public static final int hwbutton_selector_borderless_emui_small_dark = 2131232022;
    @DrawableRes
    public static final int hwbutton_selector_borderless_emui_small_translucent = 2131232023;
    @DrawableRes
    public static final int hwbutton_selector_borderless_emui_translucent = 2131232024;
    /**
     * The hwcheckbox_ constants (2131232039 to 2131232218) combine a state (focused, hovered, off,
     * on, off2on, on2off, disable), a size (large, normal, small) and a theme (plain, dark,
     * translucent). Where dark appears varies: hwcheckbox_off_dark_large puts it before the size,
     * while hwcheckbox_off_focused_large_dark puts it after. Each name must be written exactly as
     * declared.
     */
    @DrawableRes
    public static final int hwcheckbox_focused_bg_large = 2131232039;
    @DrawableRes
    public static final int hwcheckbox_focused_bg_large_dark = 2131232040;
    @DrawableRes
    public static final int hwcheckbox_focused_bg_large_translucent = 2131232041;
    @DrawableRes
    public static final int hwcheckbox_focused_bg_normal = 2131232042;
    @DrawableRes
    public static final int hwcheckbox_focused_bg_normal_dark = 2131232043;
    @DrawableRes
    public static final int hwcheckbox_focused_bg_normal_translucent = 2131232044;
    @DrawableRes
    public static final int hwcheckbox_focused_bg_small = 2131232045;
    @DrawableRes
    public static final int hwcheckbox_focused_bg_small_dark = 2131232046;
    @DrawableRes
    public static final int hwcheckbox_focused_bg_small_translucent = 2131232047;
    @DrawableRes
    public static final int hwcheckbox_hovered_bg_large = 2131232048;
    @DrawableRes
    public static final int hwcheckbox_hovered_bg_large_dark = 2131232049;
    @DrawableRes
    public static final int hwcheckbox_hovered_bg_large_translucent = 2131232050;
    @DrawableRes
    public static final int hwcheckbox_hovered_bg_normal = 2131232051;
    @DrawableRes
    public static final int hwcheckbox_hovered_bg_normal_dark = 2131232052;
    @DrawableRes
    public static final int hwcheckbox_hovered_bg_normal_translucent = 2131232053;
    @DrawableRes
    public static final int hwcheckbox_hovered_bg_small = 2131232054;
    @DrawableRes
    public static final int hwcheckbox_hovered_bg_small_dark = 2131232055;
    @DrawableRes
    public static final int hwcheckbox_hovered_bg_small_translucent = 2131232056;
    /**
     * The hwcheckbox_off2on and hwcheckbox_on2off fields name a transition from one state to the
     * other. They are separate from the static off and on fields. For example,
     * hwcheckbox_off2on_large is 2131232057 while hwcheckbox_off_large is 2131232105 and
     * hwcheckbox_on_large is 2131232159.
     */
    @DrawableRes
    public static final int hwcheckbox_off2on_large = 2131232057;
    @DrawableRes
    public static final int hwcheckbox_off2on_large_dark = 2131232058;
    @DrawableRes
    public static final int hwcheckbox_off2on_large_translucent = 2131232059;
    @DrawableRes
    public static final int hwcheckbox_off2on_normal = 2131232060;
    @DrawableRes
    public static final int hwcheckbox_off2on_normal_dark = 2131232061;
    @DrawableRes
    public static final int hwcheckbox_off2on_normal_translucent = 2131232062;
    @DrawableRes
    public static final int hwcheckbox_off2on_small = 2131232063;
    @DrawableRes
    public static final int hwcheckbox_off2on_small_dark = 2131232064;
    @DrawableRes
    public static final int hwcheckbox_off2on_small_translucent = 2131232065;
    @DrawableRes
    public static final int hwcheckbox_off_dark_large = 2131232066;
    @DrawableRes
    public static final int hwcheckbox_off_dark_normal = 2131232067;
    @DrawableRes
    public static final int hwcheckbox_off_dark_small = 2131232068;
    @DrawableRes
    public static final int hwcheckbox_off_disable_dark_large = 2131232069;
    @DrawableRes
    public static final int hwcheckbox_off_disable_dark_normal = 2131232070;
    @DrawableRes
    public static final int hwcheckbox_off_disable_dark_small = 2131232071;
    @DrawableRes
    public static final int hwcheckbox_off_disable_large = 2131232072;
    @DrawableRes
    public static final int hwcheckbox_off_disable_large_translucent = 2131232073;
    @DrawableRes
    public static final int hwcheckbox_off_disable_normal = 2131232074;
    @DrawableRes
    public static final int hwcheckbox_off_disable_normal_translucent = 2131232075;
    @DrawableRes
    public static final int hwcheckbox_off_disable_small = 2131232076;
    @DrawableRes
    public static final int hwcheckbox_off_disable_small_translucent = 2131232077;
    @DrawableRes
    public static final int hwcheckbox_off_disabled_focused_large = 2131232078;
    @DrawableRes
    public static final int hwcheckbox_off_disabled_focused_large_dark = 2131232079;
    @DrawableRes
    public static final int hwcheckbox_off_disabled_focused_large_translucent = 2131232080;
    @DrawableRes
    public static final int hwcheckbox_off_disabled_focused_normal = 2131232081;
    @DrawableRes
    public static final int hwcheckbox_off_disabled_focused_normal_dark = 2131232082;
    @DrawableRes
    public static final int hwcheckbox_off_disabled_focused_normal_translucent = 2131232083;
    @DrawableRes
    public static final int hwcheckbox_off_disabled_focused_small = 2131232084;
    @DrawableRes
    public static final int hwcheckbox_off_disabled_focused_small_dark = 2131232085;
    @DrawableRes
    public static final int hwcheckbox_off_disabled_focused_small_translucent = 2131232086;
    @DrawableRes
    public static final int hwcheckbox_off_focused_large = 2131232087;
    @DrawableRes
    public static final int hwcheckbox_off_focused_large_dark = 2131232088;
    @DrawableRes
    public static final int hwcheckbox_off_focused_large_translucent = 2131232089;
    @DrawableRes
    public static final int hwcheckbox_off_focused_normal = 2131232090;
    @DrawableRes
    public static final int hwcheckbox_off_focused_normal_dark = 2131232091;
    @DrawableRes
    public static final int hwcheckbox_off_focused_normal_translucent = 2131232092;
    @DrawableRes
    public static final int hwcheckbox_off_focused_small = 2131232093;
    @DrawableRes
    public static final int hwcheckbox_off_focused_small_dark = 2131232094;
    @DrawableRes
    public static final int hwcheckbox_off_focused_small_translucent = 2131232095;
    @DrawableRes
    public static final int hwcheckbox_off_hover_large = 2131232096;
    @DrawableRes
    public static final int hwcheckbox_off_hover_large_dark = 2131232097;
    @DrawableRes
    public static final int hwcheckbox_off_hover_large_translucent = 2131232098;
    @DrawableRes
    public static final int hwcheckbox_off_hover_normal = 2131232099;
    @DrawableRes
    public static final int hwcheckbox_off_hover_normal_dark = 2131232100;
    @DrawableRes
    public static final int hwcheckbox_off_hover_normal_translucent = 2131232101;
    @DrawableRes
    public static final int hwcheckbox_off_hover_small = 2131232102;
    @DrawableRes
    public static final int hwcheckbox_off_hover_small_dark = 2131232103;
    @DrawableRes
    public static final int hwcheckbox_off_hover_small_translucent = 2131232104;
    /**
     * hwcheckbox_off_large (2131232105) and hwcheckbox_on_large (2131232159) are 54 apart. That
     * gap comes only from the alphabetical run of off_ and on_ names between them. Swapping a
     * checkbox between off and on needs the two named fields, not an offset.
     */
    @DrawableRes
    public static final int hwcheckbox_off_large = 2131232105;
    @DrawableRes
    public static final int hwcheckbox_off_large_translucent = 2131232106;
    @DrawableRes
    public static final int hwcheckbox_off_normal = 2131232107;
    @DrawableRes
    public static final int hwcheckbox_off_normal_translucent = 2131232108;
    @DrawableRes
    public static final int hwcheckbox_off_small = 2131232109;
    @DrawableRes
    public static final int hwcheckbox_off_small_translucent = 2131232110;
    @DrawableRes
    public static final int hwcheckbox_on2off_large = 2131232111;
    @DrawableRes
    public static final int hwcheckbox_on2off_large_dark = 2131232112;
    @DrawableRes
    public static final int hwcheckbox_on2off_large_translucent = 2131232113;
    @DrawableRes
    public static final int hwcheckbox_on2off_normal = 2131232114;
    @DrawableRes
    public static final int hwcheckbox_on2off_normal_dark = 2131232115;
    @DrawableRes
    public static final int hwcheckbox_on2off_normal_translucent = 2131232116;
    @DrawableRes
    public static final int hwcheckbox_on2off_small = 2131232117;
    @DrawableRes
    public static final int hwcheckbox_on2off_small_dark = 2131232118;
    @DrawableRes
    public static final int hwcheckbox_on2off_small_translucent = 2131232119;
    @DrawableRes
    public static final int hwcheckbox_on_dark_large = 2131232120;
    @DrawableRes
    public static final int hwcheckbox_on_dark_normal = 2131232121;
    @DrawableRes
    public static final int hwcheckbox_on_dark_small = 2131232122;
    @DrawableRes
    public static final int hwcheckbox_on_disable_dark_large = 2131232123;
    @DrawableRes
    public static final int hwcheckbox_on_disable_dark_normal = 2131232124;
    @DrawableRes
    public static final int hwcheckbox_on_disable_dark_small = 2131232125;
    @DrawableRes
    public static final int hwcheckbox_on_disable_large = 2131232126;
    @DrawableRes
    public static final int hwcheckbox_on_disable_large_translucent = 2131232127;
    @DrawableRes
    public static final int hwcheckbox_on_disable_normal = 2131232128;
    @DrawableRes
    public static final int hwcheckbox_on_disable_normal_translucent = 2131232129;
    @DrawableRes
    public static final int hwcheckbox_on_disable_small = 2131232130;
    @DrawableRes
    public static final int hwcheckbox_on_disable_small_translucent = 2131232131;
    @DrawableRes
    public static final int hwcheckbox_on_disabled_focused_large = 2131232132;
    @DrawableRes
    public static final int hwcheckbox_on_disabled_focused_large_dark = 2131232133;
    @DrawableRes
    public static final int hwcheckbox_on_disabled_focused_large_translucent = 2131232134;
    @DrawableRes
    public static final int hwcheckbox_on_disabled_focused_normal = 2131232135;
    @DrawableRes
    public static final int hwcheckbox_on_disabled_focused_normal_dark = 2131232136;
    @DrawableRes
    public static final int hwcheckbox_on_disabled_focused_normal_translucent = 2131232137;
    @DrawableRes
    public static final int hwcheckbox_on_disabled_focused_small = 2131232138;
    @DrawableRes
    public static final int hwcheckbox_on_disabled_focused_small_dark = 2131232139;
    @DrawableRes
    public static final int hwcheckbox_on_disabled_focused_small_translucent = 2131232140;
    @DrawableRes
    public static final int hwcheckbox_on_focused_large = 2131232141;
    @DrawableRes
    public static final int hwcheckbox_on_focused_large_dark = 2131232142;
    @DrawableRes
    public static final int hwcheckbox_on_focused_large_translucent = 2131232143;
    @DrawableRes
    public static final int hwcheckbox_on_focused_normal = 2131232144;
    @DrawableRes
    public static final int hwcheckbox_on_focused_normal_dark = 2131232145;
    @DrawableRes
    public static final int hwcheckbox_on_focused_normal_translucent = 2131232146;
    @DrawableRes
    public static final int hwcheckbox_on_focused_small = 2131232147;
    @DrawableRes
    public static final int hwcheckbox_on_focused_small_dark = 2131232148;
    @DrawableRes
    public static final int hwcheckbox_on_focused_small_translucent = 2131232149;
    @DrawableRes
    public static final int hwcheckbox_on_hover_large = 2131232150;
    @DrawableRes
    public static final int hwcheckbox_on_hover_large_dark = 2131232151;
    @DrawableRes
    public static final int hwcheckbox_on_hover_large_translucent = 2131232152;
    @DrawableRes
    public static final int hwcheckbox_on_hover_normal = 2131232153;
    @DrawableRes
    public static final int hwcheckbox_on_hover_normal_dark = 2131232154;
    @DrawableRes
    public static final int hwcheckbox_on_hover_normal_translucent = 2131232155;
    @DrawableRes
    public static final int hwcheckbox_on_hover_small = 2131232156;
    @DrawableRes
    public static final int hwcheckbox_on_hover_small_dark = 2131232157;
    @DrawableRes
    public static final int hwcheckbox_on_hover_small_translucent = 2131232158;
    @DrawableRes
    public static final int hwcheckbox_on_large = 2131232159;
    @DrawableRes
    public static final int hwcheckbox_on_large_translucent = 2131232160;
    @DrawableRes
    public static final int hwcheckbox_on_normal = 2131232161;
    @DrawableRes
    public static final int hwcheckbox_on_normal_translucent = 2131232162;
    @DrawableRes
    public static final int hwcheckbox_on_small = 2131232163;
    @DrawableRes
    public static final int hwcheckbox_on_small_translucent = 2131232164;
    /**
     * Each hwcheckbox_selector_emui field has a _v21 partner, for example
     * hwcheckbox_selector_emui_large (2131232165) and hwcheckbox_selector_emui_large_v21
     * (2131232170). The _v21 text is part of the field name. Both are always present as constants,
     * and choosing between them is up to the caller.
     */
    @DrawableRes
    public static final int hwcheckbox_selector_emui_large = 2131232165;
    @DrawableRes
    public static final int hwcheckbox_selector_emui_large_dark = 2131232166;
    @DrawableRes
    public static final int hwcheckbox_selector_emui_large_dark_v21 = 2131232167;
    @DrawableRes
    public static final int hwcheckbox_selector_emui_large_translucent = 2131232168;
    @DrawableRes
    public static final int hwcheckbox_selector_emui_large_translucent_v21 = 2131232169;
    @DrawableRes
    public static final int hwcheckbox_selector_emui_large_v21 = 2131232170;
    @DrawableRes
    public static final int hwcheckbox_selector_emui_normal = 2131232171;
    @DrawableRes
    public static final int hwcheckbox_selector_emui_normal_dark = 2131232172;
    @DrawableRes
    public static final int hwcheckbox_selector_emui_normal_dark_v21 = 2131232173;
    @DrawableRes
    public static final int hwcheckbox_selector_emui_normal_translucent = 2131232174;
    @DrawableRes
    public static final int hwcheckbox_selector_emui_normal_translucent_v21 = 2131232175;
    @DrawableRes
    public static final int hwcheckbox_selector_emui_normal_v21 = 2131232176;
    @DrawableRes
    public static final int hwcheckbox_selector_emui_small = 2131232177;
    @DrawableRes
    public static final int hwcheckbox_selector_emui_small_dark = 2131232178;
    @DrawableRes
    public static final int hwcheckbox_selector_emui_small_dark_v21 = 2131232179;
    @DrawableRes
    public static final int hwcheckbox_selector_emui_small_translucent = 2131232180;
    @DrawableRes
    public static final int hwcheckbox_selector_emui_small_translucent_v21 = 2131232181;
    @DrawableRes
    public static final int hwcheckbox_selector_emui_small_v21 = 2131232182;
    /**
     * The hwcheckbox_vector_ fields repeat the off, on and disable states in large, normal and
     * small sizes with plain, _dark and _translucent forms, from 2131232183 to 2131232218. They
     * are distinct from the non-vector fields with similar names above.
     */
    @DrawableRes
    public static final int hwcheckbox_vector_off_disable_large = 2131232183;
    @DrawableRes
    public static final int hwcheckbox_vector_off_disable_large_dark = 2131232184;
    @DrawableRes
    public static final int hwcheckbox_vector_off_disable_large_translucent = 2131232185;
    @DrawableRes
    public static final int hwcheckbox_vector_off_disable_normal = 2131232186;
    @DrawableRes
    public static final int hwcheckbox_vector_off_disable_normal_dark = 2131232187;
    @DrawableRes
    public static final int hwcheckbox_vector_off_disable_normal_translucent = 2131232188;
    @DrawableRes
    public static final int hwcheckbox_vector_off_disable_small = 2131232189;
    @DrawableRes
    public static final int hwcheckbox_vector_off_disable_small_dark = 2131232190;
    @DrawableRes
    public static final int hwcheckbox_vector_off_disable_small_translucent = 2131232191;
    @DrawableRes
    public static final int hwcheckbox_vector_off_large = 2131232192;
    @DrawableRes
    public static final int hwcheckbox_vector_off_large_dark = 2131232193;
    @DrawableRes
    public static final int hwcheckbox_vector_off_large_translucent = 2131232194;
    @DrawableRes
    public static final int hwcheckbox_vector_off_normal = 2131232195;
    @DrawableRes
    public static final int hwcheckbox_vector_off_normal_dark = 2131232196;
    @DrawableRes
    public static final int hwcheckbox_vector_off_normal_translucent = 2131232197;
    @DrawableRes
    public static final int hwcheckbox_vector_off_small = 2131232198;
    @DrawableRes
    public static final int hwcheckbox_vector_off_small_dark = 2131232199;
    @DrawableRes
    public static final int hwcheckbox_vector_off_small_translucent = 2131232200;
    @DrawableRes
    public static final int hwcheckbox_vector_on_disable_large = 2131232201;
    @DrawableRes
    public static final int hwcheckbox_vector_on_disable_large_dark = 2131232202;
    @DrawableRes
    public static final int hwcheckbox_vector_on_disable_large_translucent = 2131232203;
    @DrawableRes
    public static final int hwcheckbox_vector_on_disable_normal = 2131232204;
    @DrawableRes
    public static final int hwcheckbox_vector_on_disable_normal_dark = 2131232205;
    @DrawableRes
    public static final int hwcheckbox_vector_on_disable_normal_translucent = 2131232206;
    @DrawableRes
    public static final int hwcheckbox_vector_on_disable_small = 2131232207;
    @DrawableRes
    public static final int hwcheckbox_vector_on_disable_small_dark = 2131232208;
    @DrawableRes
    public static final int hwcheckbox_vector_on_disable_small_translucent = 2131232209;
    @DrawableRes
    public static final int hwcheckbox_vector_on_large = 2131232210;
    @DrawableRes
    public static final int hwcheckbox_vector_on_large_dark = 2131232211;
    @DrawableRes
    public static final int hwcheckbox_vector_on_large_translucent = 2131232212;
    @DrawableRes
    public static final int hwcheckbox_vector_on_normal = 2131232213;
    @DrawableRes
    public static final int hwcheckbox_vector_on_normal_dark = 2131232214;
    @DrawableRes
    public static final int hwcheckbox_vector_on_normal_translucent = 2131232215;
    @DrawableRes
    public static final int hwcheckbox_vector_on_small = 2131232216;
    @DrawableRes
    public static final int hwcheckbox_vector_on_small_dark = 2131232217;
    @DrawableRes
    public static final int hwcheckbox_vector_on_small_translucent = 2131232218;
    /**
     * The hwdialogpattern_ fields (2131232243 to 2131232245) are a close icon and two selector
     * backgrounds, each a single id with no theme variants in this table.
     */
    @DrawableRes
    public static final int hwdialogpattern_ic_close = 2131232243;
    @DrawableRes
    public static final int hwdialogpattern_selector_icon_bg = 2131232244;
    @DrawableRes
    public static final int hwdialogpattern_selector_item_bg = 2131232245;
    /**
     * The hwedittext_ constants (2131232246 to 2131232345) mix bubble and linear styles with
     * error, white, focus, hovered_or_pressed and press states, each in plain, _dark and
     * _translucent forms. Showing an error means passing an _error field by name, since no value
     * here changes when a field's content becomes invalid.
     */
    @DrawableRes
    public static final int hwedittext_bg_error = 2131232246;
    @DrawableRes
    public static final int hwedittext_bg_error_dark = 2131232247;
    @DrawableRes
    public static final int hwedittext_bg_error_translucent = 2131232248;
    @DrawableRes
    public static final int hwedittext_bg_error_white = 2131232249;
    @DrawableRes
    public static final int hwedittext_bg_error_white_dark = 2131232250;
    @DrawableRes
    public static final int hwedittext_bg_error_white_translucent = 2131232251;
    @DrawableRes
    public static final int hwedittext_bubble = 2131232252;
    @DrawableRes
    public static final int hwedittext_bubble_dark = 2131232253;
    @DrawableRes
    public static final int hwedittext_bubble_error = 2131232254;
    @DrawableRes
    public static final int hwedittext_bubble_error_dark = 2131232255;
    @DrawableRes
    public static final int hwedittext_bubble_error_translucent = 2131232256;
    @DrawableRes
    public static final int hwedittext_bubble_error_white = 2131232257;
    @DrawableRes
    public static final int hwedittext_bubble_error_white_dark = 2131232258;
    @DrawableRes
    public static final int hwedittext_bubble_error_white_translucent = 2131232259;
    @DrawableRes
    public static final int hwedittext_bubble_translucent = 2131232260;
    @DrawableRes
    public static final int hwedittext_bubble_white = 2131232261;
    @DrawableRes
    public static final int hwedittext_bubble_white_dark = 2131232262;
    @DrawableRes
    public static final int hwedittext_bubble_white_translucent = 2131232263;
    @DrawableRes
    public static final int hwedittext_cursor = 2131232264;
    @DrawableRes
    public static final int hwedittext_default_bubble_emui = 2131232265;
    @DrawableRes
    public static final int hwedittext_default_bubble_emui_dark = 2131232266;
    @DrawableRes
    public static final int hwedittext_default_bubble_emui_translucent = 2131232267;
    @DrawableRes
    public static final int hwedittext_default_bubble_emui_white = 2131232268;
    @DrawableRes
    public static final int hwedittext_default_bubble_emui_white_dark = 2131232269;
    @DrawableRes
    public static final int hwedittext_default_bubble_emui_white_translucent = 2131232270;
    @DrawableRes
    public static final int hwedittext_default_bubble_focus_emui = 2131232271;
    @DrawableRes
    public static final int hwedittext_default_bubble_focus_emui_dark = 2131232272;
    @DrawableRes
    public static final int hwedittext_default_bubble_focus_emui_translucent = 2131232273;
    @DrawableRes
    public static final int hwedittext_default_bubble_hovered_or_pressed_emui = 2131232274;
    @DrawableRes
    public static final int hwedittext_default_bubble_hovered_or_pressed_emui_dark = 2131232275;
    @DrawableRes
    public static final int hwedittext_default_bubble_hovered_or_pressed_emui_translucent = 2131232276;
    /**
     * The hwedittext_default_bubble_hovered_or_pressed fields add white and white_error variants,
     * so one visual state has up to nine ids once the three themes are counted. A caller must pick
     * the exact combination, because lint only checks that the value is a drawable id, not which
     * one.
     */
    @DrawableRes
    public static final int hwedittext_default_bubble_hovered_or_pressed_white_emui = 2131232277;
    @DrawableRes
    public static final int hwedittext_default_bubble_hovered_or_pressed_white_emui_dark = 2131232278;
    @DrawableRes
    public static final int hwedittext_default_bubble_hovered_or_pressed_white_emui_translucent = 2131232279;
    @DrawableRes
    public static final int hwedittext_default_bubble_hovered_or_pressed_white_error_emui = 2131232280;
    @DrawableRes
    public static final int hwedittext_default_bubble_hovered_or_pressed_white_error_emui_dark = 2131232281;
    @DrawableRes
    public static final int hwedittext_default_bubble_hovered_or_pressed_white_error_emui_translucent = 2131232282;
    @DrawableRes
    public static final int hwedittext_default_bubble_press_emui = 2131232283;
    @DrawableRes
    public static final int hwedittext_default_bubble_press_emui_dark = 2131232284;
    @DrawableRes
    public static final int hwedittext_default_bubble_press_emui_translucent = 2131232285;
    @DrawableRes
    public static final int hwedittext_default_bubble_press_white_error_emui = 2131232286;
    @DrawableRes
    public static final int hwedittext_default_bubble_press_white_error_emui_dark = 2131232287;
    @DrawableRes
    public static final int hwedittext_default_bubble_press_white_error_emui_translucent = 2131232288;
    /**
     * The hwedittext_default_linear fields split into a main field and a _bottom_line field for
     * the actived, plain and error cases. For example, hwedittext_default_linear_emui is
     * 2131232298 and hwedittext_default_linear_bottom_line_emui is 2131232295. They are different
     * drawables, so replacing one with the other changes what is drawn.
     */
    @DrawableRes
    public static final int hwedittext_default_linear_actived_bottom_line_emui = 2131232289;
    @DrawableRes
    public static final int hwedittext_default_linear_actived_bottom_line_emui_dark = 2131232290;
    @DrawableRes
    public static final int hwedittext_default_linear_actived_bottom_line_emui_translucent = 2131232291;
    @DrawableRes
    public static final int hwedittext_default_linear_actived_emui = 2131232292;
    @DrawableRes
    public static final int hwedittext_default_linear_actived_emui_dark = 2131232293;
    @DrawableRes
    public static final int hwedittext_default_linear_actived_emui_translucent = 2131232294;
    @DrawableRes
    public static final int hwedittext_default_linear_bottom_line_emui = 2131232295;
    @DrawableRes
    public static final int hwedittext_default_linear_bottom_line_emui_dark = 2131232296;
    @DrawableRes
    public static final int hwedittext_default_linear_bottom_line_emui_translucent = 2131232297;
    @DrawableRes
    public static final int hwedittext_default_linear_emui = 2131232298;
    @DrawableRes
    public static final int hwedittext_default_linear_emui_dark = 2131232299;
    @DrawableRes
    public static final int hwedittext_default_linear_emui_translucent = 2131232300;
    @DrawableRes
    public static final int hwedittext_default_linear_error_bottom_line_emui = 2131232301;
    @DrawableRes
    public static final int hwedittext_default_linear_error_bottom_line_emui_dark = 2131232302;
    @DrawableRes
    public static final int hwedittext_default_linear_error_bottom_line_emui_translucent = 2131232303;
    @DrawableRes
    public static final int hwedittext_default_linear_error_emui = 2131232304;
    @DrawableRes
    public static final int hwedittext_default_linear_error_emui_dark = 2131232305;
    @DrawableRes
    public static final int hwedittext_default_linear_error_emui_translucent = 2131232306;
    @DrawableRes
    public static final int hwedittext_default_linear_focus_emui = 2131232307;
    @DrawableRes
    public static final int hwedittext_default_linear_focus_emui_dark = 2131232308;
    @DrawableRes
    public static final int hwedittext_default_linear_focus_emui_translucent = 2131232309;
    @DrawableRes
    public static final int hwedittext_default_linear_hovered_or_pressed_emui = 2131232310;
    @DrawableRes
    public static final int hwedittext_default_linear_hovered_or_pressed_emui_dark = 2131232311;
    @DrawableRes
    public static final int hwedittext_default_linear_hovered_or_pressed_emui_translucent = 2131232312;
    @DrawableRes
    public static final int hwedittext_default_linear_icon_focus_emui = 2131232313;
    @DrawableRes
    public static final int hwedittext_default_linear_icon_focus_emui_dark = 2131232314;
    @DrawableRes
    public static final int hwedittext_default_linear_icon_focus_emui_translucent = 2131232315;
    @DrawableRes
    public static final int hwedittext_default_linear_icon_hovered_or_pressed_emui = 2131232316;
    @DrawableRes
    public static final int hwedittext_default_linear_icon_hovered_or_pressed_emui_dark = 2131232317;
    @DrawableRes
    public static final int hwedittext_default_linear_icon_hovered_or_pressed_emui_translucent = 2131232318;
    @DrawableRes
    public static final int hwedittext_default_linear_icon_press_emui = 2131232319;
    @DrawableRes
    public static final int hwedittext_default_linear_icon_press_emui_dark = 2131232320;
    @DrawableRes
    public static final int hwedittext_default_linear_icon_press_emui_translucent = 2131232321;
    @DrawableRes
    public static final int hwedittext_default_linear_press_emui = 2131232322;
    @DrawableRes
    public static final int hwedittext_default_linear_press_emui_dark = 2131232323;
    @DrawableRes
    public static final int hwedittext_default_linear_press_emui_translucent = 2131232324;
    /**
     * The hwedittext_ic_visibility password fields hold the off and on icons in three themes, from
     * 2131232325 to 2131232330. A password toggle that flips visibility must swap between the
     * _visibility_off_password and _visibility_password fields of the same theme.
     */
    @DrawableRes
    public static final int hwedittext_ic_visibility_off_password = 2131232325;
    @DrawableRes
    public static final int hwedittext_ic_visibility_off_password_dark = 2131232326;
    @DrawableRes
    public static final int hwedittext_ic_visibility_off_password_translucent = 2131232327;
    @DrawableRes
    public static final int hwedittext_ic_visibility_password = 2131232328;
    @DrawableRes
    public static final int hwedittext_ic_visibility_password_dark = 2131232329;
    @DrawableRes
    public static final int hwedittext_ic_visibility_password_translucent = 2131232330;
    /**
     * The hwedittext_icon_res_hot fields come in bubble and linear styles, each with _dark and
     * _translucent partners (2131232331 to 2131232336). The style in the name should match the
     * style used for the text field's background, since nothing here ties the two together.
     */
    @DrawableRes
    public static final int hwedittext_icon_res_hot_bubble = 2131232331;
    @DrawableRes
    public static final int hwedittext_icon_res_hot_bubble_dark = 2131232332;
    @DrawableRes
    public static final int hwedittext_icon_res_hot_bubble_translucent = 2131232333;
    @DrawableRes
    public static final int hwedittext_icon_res_hot_linear = 2131232334;
    @DrawableRes
    public static final int hwedittext_icon_res_hot_linear_dark = 2131232335;
    @DrawableRes
    public static final int hwedittext_icon_res_hot_linear_translucent = 2131232336;
    @DrawableRes
    public static final int hwedittext_linear = 2131232337;
    @DrawableRes
    public static final int hwedittext_linear_dark = 2131232338;
    @DrawableRes
    public static final int hwedittext_linear_error = 2131232339;
    @DrawableRes
    public static final int hwedittext_linear_error_dark = 2131232340;
    @DrawableRes
    public static final int hwedittext_linear_error_translucent = 2131232341;
    @DrawableRes
    public static final int hwedittext_linear_translucent = 2131232342;
    @DrawableRes
    public static final int hwedittext_space = 2131232343;
    @DrawableRes
    public static final int hwedittext_space_dark = 2131232344;
    @DrawableRes
    public static final int hwedittext_space_translucent = 2131232345;
    /**
     * The hwimagebutton_ fields (2131232359 to 2131232370) cover capsule and circle shapes. Each
     * has a default or state field and a pressed layer, with _dark partners. The circle handup and
     * connected fields are separate ids from the circle default one.
     */
    @DrawableRes
    public static final int hwimagebutton_capsule_default_emui = 2131232359;
    @DrawableRes
    public static final int hwimagebutton_capsule_default_emui_dark = 2131232360;
    @DrawableRes
    public static final int hwimagebutton_capsule_pressed_layer = 2131232361;
    @DrawableRes
    public static final int hwimagebutton_capsule_pressed_layer_dark = 2131232362;
    @DrawableRes
    public static final int hwimagebutton_circle_connected_emui = 2131232363;
    @DrawableRes
    public static final int hwimagebutton_circle_connected_emui_dark = 2131232364;
    @DrawableRes
    public static final int hwimagebutton_circle_default_emui = 2131232365;
    @DrawableRes
    public static final int hwimagebutton_circle_default_emui_dark = 2131232366;
    @DrawableRes
    public static final int hwimagebutton_circle_handup_emui = 2131232367;
    @DrawableRes
    public static final int hwimagebutton_circle_handup_emui_dark = 2131232368;
    @DrawableRes
    public static final int hwimagebutton_circle_pressed_layer = 2131232369;
    @DrawableRes
    public static final int hwimagebutton_circle_pressed_layer_dark = 2131232370;
    /**
     * The hwlistdrawable_ fields split into rectangle and round_rectangle shapes, and the
     * round_rectangle_card set adds top, bottom and plain forms for each state. A list that rounds
     * only its first and last items must pass the _top_ field for the first row, the _bottom_
     * field for the last row and a plain card field for the rows between.
     */
    @DrawableRes
    public static final int hwlistdrawable_rectangle_active_layer = 2131232371;
    @DrawableRes
    public static final int hwlistdrawable_rectangle_bg = 2131232372;
    @DrawableRes
    public static final int hwlistdrawable_rectangle_card_center_bg = 2131232373;
    @DrawableRes
    public static final int hwlistdrawable_rectangle_focus_layer = 2131232374;
    @DrawableRes
    public static final int hwlistdrawable_rectangle_hovered_or_pressed_layer = 2131232375;
    @DrawableRes
    public static final int hwlistdrawable_rectangle_press_layer = 2131232376;
    @DrawableRes
    public static final int hwlistdrawable_round_rectangle_active_layer = 2131232377;
    @DrawableRes
    public static final int hwlistdrawable_round_rectangle_bg = 2131232378;
    @DrawableRes
    public static final int hwlistdrawable_round_rectangle_card_active_bottom_layer = 2131232379;
    @DrawableRes
    public static final int hwlistdrawable_round_rectangle_card_active_layer = 2131232380;
    @DrawableRes
    public static final int hwlistdrawable_round_rectangle_card_active_top_layer = 2131232381;
    @DrawableRes
    public static final int hwlistdrawable_round_rectangle_card_bg = 2131232382;
    @DrawableRes
    public static final int hwlistdrawable_round_rectangle_card_bottom_bg = 2131232383;
    @DrawableRes
    public static final int hwlistdrawable_round_rectangle_card_focus_bottom_layer = 2131232384;
    @DrawableRes
    public static final int hwlistdrawable_round_rectangle_card_focus_layer = 2131232385;
    @DrawableRes
    public static final int hwlistdrawable_round_rectangle_card_focus_top_layer = 2131232386;
    @DrawableRes
    public static final int hwlistdrawable_round_rectangle_card_hovered_or_pressed_bottom_layer = 2131232387;
    @DrawableRes
    public static final int hwlistdrawable_round_rectangle_card_hovered_or_pressed_layer = 2131232388;
    @DrawableRes
    public static final int hwlistdrawable_round_rectangle_card_hovered_or_pressed_top_layer = 2131232389;
    @DrawableRes
    public static final int hwlistdrawable_round_rectangle_card_press_bottom_layer = 2131232390;
    @DrawableRes
    public static final int hwlistdrawable_round_rectangle_card_press_layer = 2131232391;
    @DrawableRes
    public static final int hwlistdrawable_round_rectangle_card_press_top_layer = 2131232392;
    @DrawableRes
    public static final int hwlistdrawable_round_rectangle_card_top_bg = 2131232393;
    @DrawableRes
    public static final int hwlistdrawable_round_rectangle_focus_layer = 2131232394;
    @DrawableRes
    public static final int hwlistdrawable_round_rectangle_hovered_or_pressed_layer = 2131232395;
    @DrawableRes
    public static final int hwlistdrawable_round_rectangle_press_layer = 2131232396;
    /**
     * The hwmediaschedulerui_ fields hold call and video icons, each with a _dark partner, from
     * 2131232401 to 2131232404.
     */
    @DrawableRes
    public static final int hwmediaschedulerui_ic_call = 2131232401;
    @DrawableRes
    public static final int hwmediaschedulerui_ic_call_dark = 2131232402;
    @DrawableRes
    public static final int hwmediaschedulerui_ic_video = 2131232403;
    @DrawableRes
    public static final int hwmediaschedulerui_ic_video_dark = 2131232404;
    /**
     * hwprivacystatement_security_icon is a single id, 2131232405, with no theme variants in this
     * table.
     */
    @DrawableRes
    public static final int hwprivacystatement_security_icon = 2131232405;
    /**
     * The hwprogressbar_ fields list bg, horizontal, primary and secondary drawables. Each has a
     * _common form or a plain, _dark and _translucent set. For example,
     * hwprogressbar_bg_common_emui is 2131232406 and hwprogressbar_bg_emui is 2131232407, two
     * separate resources.
     */
    @DrawableRes
    public static final int hwprogressbar_bg_common_emui = 2131232406;
    @DrawableRes
    public static final int hwprogressbar_bg_emui = 2131232407;
    @DrawableRes
    public static final int hwprogressbar_bg_emui_dark = 2131232408;
    @DrawableRes
    public static final int hwprogressbar_bg_emui_translucent = 2131232409;
    @DrawableRes
    public static final int hwprogressbar_horizontal_emui = 2131232410;
    @DrawableRes
    public static final int hwprogressbar_horizontal_emui_dark = 2131232411;
    @DrawableRes
    public static final int hwprogressbar_horizontal_emui_translucent = 2131232412;
    @DrawableRes
    public static final int hwprogressbar_primary_common_emui = 2131232413;
    @DrawableRes
    public static final int hwprogressbar_primary_emui = 2131232414;
    @DrawableRes
    public static final int hwprogressbar_primary_emui_dark = 2131232415;
    @DrawableRes
    public static final int hwprogressbar_primary_emui_translucent = 2131232416;
    @DrawableRes
    public static final int hwprogressbar_secondary_common_emui = 2131232417;
    @DrawableRes
    public static final int hwprogressbar_secondary_emui = 2131232418;
    @DrawableRes
    public static final int hwprogressbar_secondary_emui_dark = 2131232419;
    @DrawableRes
    public static final int hwprogressbar_secondary_emui_translucent = 2131232420;
    /**
     * The hwprogressbutton_ fields (2131232421 to 2131232442) cover the button background, the
     * progress bar track and its progress fill in normal, dark and translucent forms, plus several
     * layers and selectors. Each name is a separate id, so a progress button's track and fill must
     * be set from matching theme fields one by one.
     */
    @DrawableRes
    public static final int hwprogressbutton_bg_focus_shape = 2131232421;
    @DrawableRes
    public static final int hwprogressbutton_bg_focus_shape_dark = 2131232422;
    @DrawableRes
    public static final int hwprogressbutton_bg_focus_shape_translucent = 2131232423;
    @DrawableRes
    public static final int hwprogressbutton_btn_disable_bg = 2131232424;
    @DrawableRes
    public static final int hwprogressbutton_btn_normal_bg = 2131232425;
    @DrawableRes
    public static final int hwprogressbutton_btn_pressed = 2131232426;
    @DrawableRes
    public static final int hwprogressbutton_item_shape = 2131232427;
    @DrawableRes
    public static final int hwprogressbutton_progressbar_bg_dark_shape = 2131232428;
    @DrawableRes
    public static final int hwprogressbutton_progressbar_bg_normal_shape = 2131232429;
    @DrawableRes
    public static final int hwprogressbutton_progressbar_bg_translucent_shape = 2131232430;
    @DrawableRes
    public static final int hwprogressbutton_progressbar_dark_layer = 2131232431;
    @DrawableRes
    public static final int hwprogressbutton_progressbar_normal_layer = 2131232432;
    @DrawableRes
    public static final int hwprogressbutton_progressbar_pressed_bg_dark_shape = 2131232433;
    @DrawableRes
    public static final int hwprogressbutton_progressbar_pressed_bg_shape = 2131232434;
    @DrawableRes
    public static final int hwprogressbutton_progressbar_progress_dark_shape = 2131232435;
    @DrawableRes
    public static final int hwprogressbutton_progressbar_progress_normal_shape = 2131232436;
    @DrawableRes
    public static final int hwprogressbutton_progressbar_progress_translucent_shape = 2131232437;
    @DrawableRes
    public static final int hwprogressbutton_progressbar_transparent_layer = 2131232438;
    @DrawableRes
    public static final int hwprogressbutton_selector_btn_disable_bg_tint = 2131232439;
    @DrawableRes
    public static final int hwprogressbutton_selector_btn_normal_bg_tint = 2131232440;
    @DrawableRes
    public static final int hwprogressbutton_selector_item_bg = 2131232441;
    @DrawableRes
    public static final int hwprogressbutton_widget_layer = 2131232442;
    /**
     * The hwradiobutton_ constants (2131232443 to 2131232511) combine checked or unchecked, on or
     * off, disable, focused and hover states with plain, dark and translucent themes. Where the
     * theme word sits differs between names, as in checked_dark_bg versus off_dark, so each field
     * must be referenced exactly as declared.
     */
    @DrawableRes
    public static final int hwradiobutton_checked_bg = 2131232443;
    @DrawableRes
    public static final int hwradiobutton_checked_bg_focused = 2131232444;
    @DrawableRes
    public static final int hwradiobutton_checked_bg_hover = 2131232445;
    @DrawableRes
    public static final int hwradiobutton_checked_dark_bg = 2131232446;
    @DrawableRes
    public static final int hwradiobutton_checked_dark_bg_focused = 2131232447;
    @DrawableRes
    public static final int hwradiobutton_checked_dark_bg_hover = 2131232448;
    @DrawableRes
    public static final int hwradiobutton_checked_disable_bg = 2131232449;
    @DrawableRes
    public static final int hwradiobutton_checked_disable_dark_bg = 2131232450;
    @DrawableRes
    public static final int hwradiobutton_checked_disable_translucent_bg = 2131232451;
    @DrawableRes
    public static final int hwradiobutton_checked_translucent_bg = 2131232452;
    @DrawableRes
    public static final int hwradiobutton_checked_translucent_bg_focused = 2131232453;
    @DrawableRes
    public static final int hwradiobutton_checked_translucent_bg_hover = 2131232454;
    @DrawableRes
    public static final int hwradiobutton_focused_bg = 2131232455;
    @DrawableRes
    public static final int hwradiobutton_focused_bg_dark = 2131232456;
    @DrawableRes
    public static final int hwradiobutton_focused_bg_translucent = 2131232457;
    @DrawableRes
    public static final int hwradiobutton_hovered_bg = 2131232458;
    @DrawableRes
    public static final int hwradiobutton_hovered_bg_dark = 2131232459;
    @DrawableRes
    public static final int hwradiobutton_hovered_bg_translucent = 2131232460;
    /**
     * hwradiobutton_off is 2131232461 and hwradiobutton_on is 2131232479. hwradiobutton_off2on and
     * hwradiobutton_on2off are separate transition ids, so static state and animated change are
     * chosen by different fields.
     */
    @DrawableRes
    public static final int hwradiobutton_off = 2131232461;
    @DrawableRes
    public static final int hwradiobutton_off2on = 2131232462;
    @DrawableRes
    public static final int hwradiobutton_off2on_dark = 2131232463;
    @DrawableRes
    public static final int hwradiobutton_off2on_translucent = 2131232464;
    @DrawableRes
    public static final int hwradiobutton_off_dark = 2131232465;
    @DrawableRes
    public static final int hwradiobutton_off_disable = 2131232466;
    @DrawableRes
    public static final int hwradiobutton_off_disable_dark = 2131232467;
    @DrawableRes
    public static final int hwradiobutton_off_disable_focused = 2131232468;
    @DrawableRes
    public static final int hwradiobutton_off_disable_focused_dark = 2131232469;
    @DrawableRes
    public static final int hwradiobutton_off_disable_focused_translucent = 2131232470;
    @DrawableRes
    public static final int hwradiobutton_off_disable_translucent = 2131232471;
    @DrawableRes
    public static final int hwradiobutton_off_focused = 2131232472;
    @DrawableRes
    public static final int hwradiobutton_off_focused_dark = 2131232473;
    @DrawableRes
    public static final int hwradiobutton_off_focused_translucent = 2131232474;
    @DrawableRes
    public static final int hwradiobutton_off_hover = 2131232475;
    @DrawableRes
    public static final int hwradiobutton_off_hover_dark = 2131232476;
    @DrawableRes
    public static final int hwradiobutton_off_hover_translucent = 2131232477;
    @DrawableRes
    public static final int hwradiobutton_off_translucent = 2131232478;
    @DrawableRes
    public static final int hwradiobutton_on = 2131232479;
    @DrawableRes
    public static final int hwradiobutton_on2off = 2131232480;
    @DrawableRes
    public static final int hwradiobutton_on2off_dark = 2131232481;
    @DrawableRes
    public static final int hwradiobutton_on2off_translucent = 2131232482;
    @DrawableRes
    public static final int hwradiobutton_on_dark = 2131232483;
    @DrawableRes
    public static final int hwradiobutton_on_disable = 2131232484;
    @DrawableRes
    public static final int hwradiobutton_on_disable_dark = 2131232485;
    @DrawableRes
    public static final int hwradiobutton_on_disable_focused = 2131232486;
    @DrawableRes
    public static final int hwradiobutton_on_disable_focused_dark = 2131232487;
    @DrawableRes
    public static final int hwradiobutton_on_disable_focused_translucent = 2131232488;
    @DrawableRes
    public static final int hwradiobutton_on_disable_translucent = 2131232489;
    @DrawableRes
    public static final int hwradiobutton_on_focused = 2131232490;
    @DrawableRes
    public static final int hwradiobutton_on_focused_dark = 2131232491;
    @DrawableRes
    public static final int hwradiobutton_on_focused_translucent = 2131232492;
    @DrawableRes
    public static final int hwradiobutton_on_hover = 2131232493;
    @DrawableRes
    public static final int hwradiobutton_on_hover_dark = 2131232494;
    @DrawableRes
    public static final int hwradiobutton_on_hover_translucent = 2131232495;
    @DrawableRes
    public static final int hwradiobutton_on_translucent = 2131232496;
    @DrawableRes
    public static final int hwradiobutton_selector_emui = 2131232497;
    @DrawableRes
    public static final int hwradiobutton_selector_emui_dark = 2131232498;
    @DrawableRes
    public static final int hwradiobutton_selector_emui_translucent = 2131232499;
    @DrawableRes
    public static final int hwradiobutton_unchecked_bg = 2131232500;
    @DrawableRes
    public static final int hwradiobutton_unchecked_bg_focused = 2131232501;
    @DrawableRes
    public static final int hwradiobutton_unchecked_bg_hover = 2131232502;
    @DrawableRes
    public static final int hwradiobutton_unchecked_dark_bg = 2131232503;
    @DrawableRes
    public static final int hwradiobutton_unchecked_dark_bg_focused = 2131232504;
    @DrawableRes
    public static final int hwradiobutton_unchecked_dark_bg_hover = 2131232505;
    @DrawableRes
    public static final int hwradiobutton_unchecked_disable_bg = 2131232506;
    @DrawableRes
    public static final int hwradiobutton_unchecked_disable_dark_bg = 2131232507;
    @DrawableRes
    public static final int hwradiobutton_unchecked_disable_translucent_bg = 2131232508;
    @DrawableRes
    public static final int hwradiobutton_unchecked_translucent_bg = 2131232509;
    @DrawableRes
    public static final int hwradiobutton_unchecked_translucent_bg_focused = 2131232510;
    @DrawableRes
    public static final int hwradiobutton_unchecked_translucent_bg_hover = 2131232511;
    /**
     * hwscrollbarview_selector_thumb is a single id, 2131232521.
     */
    @DrawableRes
    public static final int hwscrollbarview_selector_thumb = 2131232521;
    /**
     * The hwsearchview_ constants (2131232522 to 2131232648) cover the cancel button, icons,
     * backgrounds, shapes and cursor of a search view. Most have _dark and _translucent forms, and
     * some have _white forms. Theme and colour are separate parts of the names, for example
     * hwsearchview_shape_normal_white_dark, and each combination has its own value.
     */
    @DrawableRes
    public static final int hwsearchview_cancel_focused = 2131232522;
    @DrawableRes
    public static final int hwsearchview_cancel_focused_dark = 2131232523;
    @DrawableRes
    public static final int hwsearchview_cancel_focused_translucent = 2131232524;
    @DrawableRes
    public static final int hwsearchview_cancel_hovered_or_pressed = 2131232525;
    @DrawableRes
    public static final int hwsearchview_cancel_hovered_or_pressed_dark = 2131232526;
    @DrawableRes
    public static final int hwsearchview_cancel_hovered_or_pressed_translucent = 2131232527;
    @DrawableRes
    public static final int hwsearchview_cancel_hovered_or_pressed_white = 2131232528;
    @DrawableRes
    public static final int hwsearchview_cancel_normal = 2131232529;
    @DrawableRes
    public static final int hwsearchview_cancel_pressed = 2131232530;
    @DrawableRes
    public static final int hwsearchview_cancel_pressed_dark = 2131232531;
    @DrawableRes
    public static final int hwsearchview_cancel_pressed_translucent = 2131232532;
    @DrawableRes
    public static final int hwsearchview_cancel_pressed_white = 2131232533;
    @DrawableRes
    public static final int hwsearchview_ic_hivoice = 2131232534;
    @DrawableRes
    public static final int hwsearchview_ic_hivoice_dark = 2131232535;
    @DrawableRes
    public static final int hwsearchview_ic_hivoice_dark_translucent = 2131232536;
    @DrawableRes
    public static final int hwsearchview_ic_hivoice_translucent = 2131232537;
    @DrawableRes
    public static final int hwsearchview_ic_public_back = 2131232538;
    @DrawableRes
    public static final int hwsearchview_ic_public_back_dark = 2131232539;
    @DrawableRes
    public static final int hwsearchview_ic_public_back_translucent = 2131232540;
    @DrawableRes
    public static final int hwsearchview_ic_public_cancel = 2131232541;
    @DrawableRes
    public static final int hwsearchview_ic_public_cancel_dark = 2131232542;
    @DrawableRes
    public static final int hwsearchview_ic_public_cancel_translucent = 2131232543;
    @DrawableRes
    public static final int hwsearchview_ic_public_input_code = 2131232544;
    @DrawableRes
    public static final int hwsearchview_ic_public_input_search = 2131232545;
    @DrawableRes
    public static final int hwsearchview_ic_public_input_search_dark = 2131232546;
    @DrawableRes
    public static final int hwsearchview_ic_public_input_search_translucent = 2131232547;
    @DrawableRes
    public static final int hwsearchview_ic_public_scan = 2131232548;
    @DrawableRes
    public static final int hwsearchview_ic_public_scan_dark = 2131232549;
    @DrawableRes
    public static final int hwsearchview_ic_public_scan_translucent = 2131232550;
    @DrawableRes
    public static final int hwsearchview_ic_public_search = 2131232551;
    @DrawableRes
    public static final int hwsearchview_ic_public_search_dark = 2131232552;
    @DrawableRes
    public static final int hwsearchview_ic_public_search_translucent = 2131232553;
    @DrawableRes
    public static final int hwsearchview_ic_public_voice = 2131232554;
    @DrawableRes
    public static final int hwsearchview_ic_public_voice_dark = 2131232555;
    @DrawableRes
    public static final int hwsearchview_ic_public_voice_translucent = 2131232556;
    /**
     * hwsearchview_ic_scan (2131232557) and hwsearchview_ic_scan_dark (2131232558) are followed by
     * hwsearchview_ic_scan_transluccent (2131232559), spelled with a double c. Elsewhere the group
     * uses _translucent, so code must use this field's exact spelling or it will not compile.
     */
    @DrawableRes
    public static final int hwsearchview_ic_scan = 2131232557;
    @DrawableRes
    public static final int hwsearchview_ic_scan_dark = 2131232558;
    @DrawableRes
    public static final int hwsearchview_ic_scan_transluccent = 2131232559;
    /**
     * hwsearchview_search_bg (2131232560) and hwsearchview_search_bg_dark (2131232564) are four
     * apart because the _actived fields sort between them. hwsearchview_search_bg_translucent is
     * 2131232566, two above the dark form, which is another case where no fixed offset separates
     * theme variants.
     */
    @DrawableRes
    public static final int hwsearchview_search_bg = 2131232560;
    @DrawableRes
    public static final int hwsearchview_search_bg_actived = 2131232561;
    @DrawableRes
    public static final int hwsearchview_search_bg_actived_dark = 2131232562;
    @DrawableRes
    public static final int hwsearchview_search_bg_actived_translucent = 2131232563;
    @DrawableRes
    public static final int hwsearchview_search_bg_dark = 2131232564;
    @DrawableRes
    public static final int hwsearchview_search_bg_translucent = 2131232566;
    @DrawableRes
    public static final int hwsearchview_search_bg_white = 2131232567;
    @DrawableRes
    public static final int hwsearchview_selector_button_clicked = 2131232568;
    @DrawableRes
    public static final int hwsearchview_selector_button_clicked_dark = 2131232569;
    @DrawableRes
    public static final int hwsearchview_selector_button_clicked_translucent = 2131232570;
    @DrawableRes
    public static final int hwsearchview_selector_cancel_bg = 2131232571;
    @DrawableRes
    public static final int hwsearchview_selector_cancel_bg_dark = 2131232572;
    @DrawableRes
    public static final int hwsearchview_selector_cancel_bg_translucent = 2131232573;
    @DrawableRes
    public static final int hwsearchview_selector_cancel_bg_white = 2131232574;
    @DrawableRes
    public static final int hwsearchview_selector_cancel_white = 2131232575;
    @DrawableRes
    public static final int hwsearchview_selector_ic_back_bg_translucent = 2131232576;
    @DrawableRes
    public static final int hwsearchview_selector_ic_barcode_bg = 2131232577;
    @DrawableRes
    public static final int hwsearchview_selector_ic_intelligent_bg = 2131232578;
    @DrawableRes
    public static final int hwsearchview_selector_ic_public_back = 2131232579;
    @DrawableRes
    public static final int hwsearchview_selector_ic_public_back_dark = 2131232580;
    @DrawableRes
    public static final int hwsearchview_selector_ic_public_back_translucent = 2131232581;
    @DrawableRes
    public static final int hwsearchview_selector_ic_public_input_search = 2131232582;
    @DrawableRes
    public static final int hwsearchview_selector_ic_public_input_search_dark = 2131232583;
    @DrawableRes
    public static final int hwsearchview_selector_ic_public_input_search_translucent = 2131232584;
    @DrawableRes
    public static final int hwsearchview_selector_ic_public_search = 2131232585;
    @DrawableRes
    public static final int hwsearchview_selector_ic_public_search_dark = 2131232586;
    @DrawableRes
    public static final int hwsearchview_selector_ic_public_search_translucent = 2131232587;
    @DrawableRes
    public static final int hwsearchview_selector_search_bg = 2131232588;
    @DrawableRes
    public static final int hwsearchview_selector_search_bg_dark = 2131232589;
    @DrawableRes
    public static final int hwsearchview_selector_search_bg_translucent = 2131232590;
    @DrawableRes
    public static final int hwsearchview_selector_search_bg_white = 2131232591;
    @DrawableRes
    public static final int hwsearchview_selector_search_bg_white_dark = 2131232592;
    @DrawableRes
    public static final int hwsearchview_selector_search_bg_white_translucent = 2131232593;
    @DrawableRes
    public static final int hwsearchview_selector_search_button = 2131232594;
    @DrawableRes
    public static final int hwsearchview_selector_search_button_dark = 2131232595;
    @DrawableRes
    public static final int hwsearchview_selector_search_button_translucent = 2131232596;
    @DrawableRes
    public static final int hwsearchview_shape_activated = 2131232597;
    @DrawableRes
    public static final int hwsearchview_shape_button_focused = 2131232598;
    @DrawableRes
    public static final int hwsearchview_shape_button_focused_dark = 2131232599;
    @DrawableRes
    public static final int hwsearchview_shape_button_focused_translucent = 2131232600;
    @DrawableRes
    public static final int hwsearchview_shape_button_hovered_or_pressed = 2131232601;
    @DrawableRes
    public static final int hwsearchview_shape_button_hovered_or_pressed_dark = 2131232602;
    @DrawableRes
    public static final int hwsearchview_shape_button_hovered_or_pressed_translucent = 2131232603;
    @DrawableRes
    public static final int hwsearchview_shape_button_pressed = 2131232604;
    @DrawableRes
    public static final int hwsearchview_shape_button_pressed_dark = 2131232605;
    @DrawableRes
    public static final int hwsearchview_shape_button_pressed_translucent = 2131232606;
    @DrawableRes
    public static final int hwsearchview_shape_enabled = 2131232607;
    @DrawableRes
    public static final int hwsearchview_shape_enabled_dark = 2131232608;
    @DrawableRes
    public static final int hwsearchview_shape_enabled_translucent = 2131232609;
    @DrawableRes
    public static final int hwsearchview_shape_enabled_white_dark = 2131232610;
    @DrawableRes
    public static final int hwsearchview_shape_enabled_white_translucent = 2131232611;
    @DrawableRes
    public static final int hwsearchview_shape_focused = 2131232612;
    @DrawableRes
    public static final int hwsearchview_shape_focused_dark = 2131232613;
    @DrawableRes
    public static final int hwsearchview_shape_focused_translucent = 2131232614;
    @DrawableRes
    public static final int hwsearchview_shape_focused_white = 2131232615;
    @DrawableRes
    public static final int hwsearchview_shape_hovered_or_pressed = 2131232616;
    @DrawableRes
    public static final int hwsearchview_shape_hovered_or_pressed_dark = 2131232617;
    @DrawableRes
    public static final int hwsearchview_shape_hovered_or_pressed_translucent = 2131232618;
    @DrawableRes
    public static final int hwsearchview_shape_hovered_or_pressed_white = 2131232619;
    @DrawableRes
    public static final int hwsearchview_shape_hovered_or_pressed_white_dark = 2131232620;
    @DrawableRes
    public static final int hwsearchview_shape_hovered_or_pressed_white_translucent = 2131232621;
    @DrawableRes
    public static final int hwsearchview_shape_normal = 2131232622;
    @DrawableRes
    public static final int hwsearchview_shape_normal_dark = 2131232623;
    @DrawableRes
    public static final int hwsearchview_shape_normal_translucent = 2131232624;
    @DrawableRes
    public static final int hwsearchview_shape_normal_white = 2131232625;
    @DrawableRes
    public static final int hwsearchview_shape_normal_white_dark = 2131232626;
    @DrawableRes
    public static final int hwsearchview_shape_normal_white_translucent = 2131232627;
    @DrawableRes
    public static final int hwsearchview_shape_pressed = 2131232628;
    @DrawableRes
    public static final int hwsearchview_shape_pressed_dark = 2131232629;
    @DrawableRes
    public static final int hwsearchview_shape_pressed_translucent = 2131232630;
    @DrawableRes
    public static final int hwsearchview_shape_pressed_white = 2131232631;
    @DrawableRes
    public static final int hwsearchview_shape_pressed_white_dark = 2131232632;
    @DrawableRes
    public static final int hwsearchview_shape_pressed_white_translucent = 2131232633;
    @DrawableRes
    public static final int hwsearchview_shape_search_button_focused = 2131232634;
    @DrawableRes
    public static final int hwsearchview_shape_search_button_focused_dark = 2131232635;
    @DrawableRes
    public static final int hwsearchview_shape_search_button_focused_translucent = 2131232636;
    @DrawableRes
    public static final int hwsearchview_shape_search_button_hovered_or_pressed = 2131232637;
    @DrawableRes
    public static final int hwsearchview_shape_search_button_hovered_or_pressed_dark = 2131232638;
    @DrawableRes
    public static final int hwsearchview_shape_search_button_hovered_or_pressed_translucent = 2131232639;
    @DrawableRes
    public static final int hwsearchview_shape_search_button_pressed = 2131232640;
    @DrawableRes
    public static final int hwsearchview_shape_search_button_pressed_dark = 2131232641;
    @DrawableRes
    public static final int hwsearchview_shape_search_button_pressed_translucent = 2131232642;
    @DrawableRes
    public static final int hwsearchview_text_button = 2131232643;
    @DrawableRes
    public static final int hwsearchview_text_button_dark = 2131232644;
    @DrawableRes
    public static final int hwsearchview_text_button_translucent = 2131232645;
    /**
     * The three hwsearchview_text_search_cursor_emui fields are the cursor ids in plain, _dark and
     * _translucent forms, 2131232646 to 2131232648.
     */
    @DrawableRes
    public static final int hwsearchview_text_search_cursor_emui = 2131232646;
    @DrawableRes
    public static final int hwsearchview_text_search_cursor_emui_dark = 2131232647;
    @DrawableRes
    public static final int hwsearchview_text_search_cursor_emui_translucent = 2131232648;
    /**
     * The hwseekbar_ constants (2131232649 to 2131232701) cover circle, default, slider, tip and
     * track drawables, mostly as emui and dark_emui pairs. In these names, dark comes before emui,
     * for example hwseekbar_circle_dark_emui 2131232650 against hwseekbar_circle_emui 2131232651.
     */
    @DrawableRes
    public static final int hwseekbar_circle_acetate_emui = 2131232649;
    @DrawableRes
    public static final int hwseekbar_circle_dark_emui = 2131232650;
    @DrawableRes
    public static final int hwseekbar_circle_emui = 2131232651;
    @DrawableRes
    public static final int hwseekbar_default_oval_focused_dark_emui = 2131232652;
    @DrawableRes
    public static final int hwseekbar_default_oval_focused_emui = 2131232653;
    @DrawableRes
    public static final int hwseekbar_default_thumb_disable_dark_emui = 2131232654;
    @DrawableRes
    public static final int hwseekbar_default_thumb_disable_emui = 2131232655;
    @DrawableRes
    public static final int hwseekbar_default_thumb_normal_dark_emui = 2131232656;
    @DrawableRes
    public static final int hwseekbar_default_thumb_normal_emui = 2131232657;
    @DrawableRes
    public static final int hwseekbar_default_thumb_pressed_dark_emui = 2131232658;
    @DrawableRes
    public static final int hwseekbar_default_thumb_pressed_emui = 2131232659;
    @DrawableRes
    public static final int hwseekbar_default_track_bg_dark_emui = 2131232660;
    @DrawableRes
    public static final int hwseekbar_default_track_bg_emui = 2131232661;
    @DrawableRes
    public static final int hwseekbar_default_track_progress_dark_emui = 2131232662;
    @DrawableRes
    public static final int hwseekbar_default_track_progress_emui = 2131232663;
    /**
     * hwseekbar_defualt_secondary_progress_dark_emui (2131232664) and
     * hwseekbar_defualt_secondary_progress_emui (2131232665) are spelled defualt, while the
     * neighbouring fields use default. Calling code must write defualt for these two, or it will
     * not compile.
     */
    @DrawableRes
    public static final int hwseekbar_defualt_secondary_progress_dark_emui = 2131232664;
    @DrawableRes
    public static final int hwseekbar_defualt_secondary_progress_emui = 2131232665;
    @DrawableRes
    public static final int hwseekbar_oval_hover_dark_emui = 2131232666;
    @DrawableRes
    public static final int hwseekbar_oval_hover_emui = 2131232667;
    @DrawableRes
    public static final int hwseekbar_primary_emui = 2131232668;
    @DrawableRes
    public static final int hwseekbar_secondary_emui = 2131232669;
    @DrawableRes
    public static final int hwseekbar_selector_thumb_dark_emui = 2131232670;
    @DrawableRes
    public static final int hwseekbar_selector_thumb_emui = 2131232671;
    @DrawableRes
    public static final int hwseekbar_selector_tip_bubble_dark_emui = 2131232672;
    @DrawableRes
    public static final int hwseekbar_selector_tip_bubble_emui = 2131232673;
    @DrawableRes
    public static final int hwseekbar_selector_tip_single_dark_emui = 2131232674;
    @DrawableRes
    public static final int hwseekbar_selector_tip_single_emui = 2131232675;
    /**
     * hwseekbar_slider_bg_foused_dark_emui (2131232676) and hwseekbar_slider_bg_foused_emui
     * (2131232677) are spelled foused. The next pair, hwseekbar_slider_focused_dark_emui and
     * hwseekbar_slider_focused_emui, uses focused and is a different pair of ids, so the two
     * spellings select different drawables.
     */
    @DrawableRes
    public static final int hwseekbar_slider_bg_foused_dark_emui = 2131232676;
    @DrawableRes
    public static final int hwseekbar_slider_bg_foused_emui = 2131232677;
    @DrawableRes
    public static final int hwseekbar_slider_focused_dark_emui = 2131232678;
    @DrawableRes
    public static final int hwseekbar_slider_focused_emui = 2131232679;
    @DrawableRes
    public static final int hwseekbar_slider_selector_bg_dark_emui = 2131232680;
    @DrawableRes
    public static final int hwseekbar_slider_selector_bg_emui = 2131232681;
    @DrawableRes
    public static final int hwseekbar_slider_selector_thumb_dark_emui = 2131232682;
    @DrawableRes
    public static final int hwseekbar_slider_selector_thumb_emui = 2131232683;
    @DrawableRes
    public static final int hwseekbar_slider_thumb_disable_dark_emui = 2131232684;
    @DrawableRes
    public static final int hwseekbar_slider_thumb_disable_emui = 2131232685;
    @DrawableRes
    public static final int hwseekbar_slider_thumb_normal_dark_emui = 2131232686;
    @DrawableRes
    public static final int hwseekbar_slider_thumb_normal_emui = 2131232687;
    @DrawableRes
    public static final int hwseekbar_slider_thumb_pressed_dark_emui = 2131232688;
    @DrawableRes
    public static final int hwseekbar_slider_thumb_pressed_emui = 2131232689;
    @DrawableRes
    public static final int hwseekbar_slider_track_bg_dark_emui = 2131232690;
    @DrawableRes
    public static final int hwseekbar_slider_track_bg_emui = 2131232691;
    @DrawableRes
    public static final int hwseekbar_slider_track_enabled_dark_emui = 2131232692;
    @DrawableRes
    public static final int hwseekbar_slider_track_enabled_emui = 2131232693;
    @DrawableRes
    public static final int hwseekbar_slider_track_progress_enable_dark_emui = 2131232694;
    @DrawableRes
    public static final int hwseekbar_slider_track_progress_enable_emui = 2131232695;
    @DrawableRes
    public static final int hwseekbar_tip_bubble_bg = 2131232696;
    @DrawableRes
    public static final int hwseekbar_tip_bubble_dark_bg = 2131232697;
    @DrawableRes
    public static final int hwseekbar_tip_single_bg = 2131232698;
    @DrawableRes
    public static final int hwseekbar_tip_single_dark_bg = 2131232699;
    @DrawableRes
    public static final int hwseekbar_track_enable_dark_emui = 2131232700;
    @DrawableRes
    public static final int hwseekbar_track_enable_emui = 2131232701;
    /**
     * The hwspinner_ fields (2131232702 to 2131232732) cover the spinner background, dividers,
     * list selector and menu in plain, _dark and _translucent forms. hwspinner_default_emui and
     * hwspinner_disabled_emui have no theme partners, so one id serves those two cases whatever
     * the theme.
     */
    @DrawableRes
    public static final int hwspinner_bg_focused = 2131232702;
    @DrawableRes
    public static final int hwspinner_bg_focused_dark = 2131232703;
    @DrawableRes
    public static final int hwspinner_bg_focused_translucent = 2131232704;
    @DrawableRes
    public static final int hwspinner_bg_hovered_or_pressed = 2131232705;
    @DrawableRes
    public static final int hwspinner_bg_hovered_or_pressed_dark = 2131232706;
    @DrawableRes
    public static final int hwspinner_bg_hovered_or_pressed_translucent = 2131232707;
    @DrawableRes
    public static final int hwspinner_default_emui = 2131232708;
    @DrawableRes
    public static final int hwspinner_disabled_emui = 2131232709;
    @DrawableRes
    public static final int hwspinner_divider_horizontal_gray_emui = 2131232710;
    @DrawableRes
    public static final int hwspinner_divider_horizontal_gray_emui_dark = 2131232711;
    @DrawableRes
    public static final int hwspinner_item_card_bg = 2131232712;
    @DrawableRes
    public static final int hwspinner_item_card_bg_dark = 2131232713;
    @DrawableRes
    public static final int hwspinner_list_selector_background_focused = 2131232714;
    @DrawableRes
    public static final int hwspinner_list_selector_background_focused_dark = 2131232715;
    @DrawableRes
    public static final int hwspinner_list_selector_background_hovered_or_pressed = 2131232716;
    @DrawableRes
    public static final int hwspinner_list_selector_background_hovered_or_pressed_dark = 2131232717;
    @DrawableRes
    public static final int hwspinner_list_selector_background_pressed = 2131232718;
    @DrawableRes
    public static final int hwspinner_list_selector_background_pressed_dark = 2131232719;
    @DrawableRes
    public static final int hwspinner_list_selector_background_selected = 2131232720;
    @DrawableRes
    public static final int hwspinner_list_selector_background_selected_dark = 2131232721;
    @DrawableRes
    public static final int hwspinner_list_selector_emui = 2131232722;
    @DrawableRes
    public static final int hwspinner_list_selector_emui_dark = 2131232723;
    @DrawableRes
    public static final int hwspinner_menu = 2131232724;
    @DrawableRes
    public static final int hwspinner_menu_bg = 2131232725;
    @DrawableRes
    public static final int hwspinner_menu_bg_dark = 2131232726;
    @DrawableRes
    public static final int hwspinner_menu_bg_translucent = 2131232727;
    @DrawableRes
    public static final int hwspinner_menu_dark = 2131232728;
    @DrawableRes
    public static final int hwspinner_menu_translucent = 2131232729;
    @DrawableRes
    public static final int hwspinner_selector_background_emui = 2131232730;
    @DrawableRes
    public static final int hwspinner_selector_background_emui_dark = 2131232731;
    @DrawableRes
    public static final int hwspinner_selector_background_emui_translucent = 2131232732;
    /**
     * The hwsubtab_ fields (2131232743 to 2131232756) give focus, hovered_or_pressed, shape and
     * selector forms in three themes. hwsubtab_imagespan and hwsubtab_underline have no variants.
     */
    @DrawableRes
    public static final int hwsubtab_imagespan = 2131232743;
    @DrawableRes
    public static final int hwsubtab_item_focus = 2131232744;
    @DrawableRes
    public static final int hwsubtab_item_focus_dark = 2131232745;
    @DrawableRes
    public static final int hwsubtab_item_focus_translucent = 2131232746;
    @DrawableRes
    public static final int hwsubtab_item_hovered_or_pressed = 2131232747;
    @DrawableRes
    public static final int hwsubtab_item_hovered_or_pressed_dark = 2131232748;
    @DrawableRes
    public static final int hwsubtab_item_hovered_or_pressed_translucent = 2131232749;
    @DrawableRes
    public static final int hwsubtab_item_shape = 2131232750;
    @DrawableRes
    public static final int hwsubtab_item_shape_dark = 2131232751;
    @DrawableRes
    public static final int hwsubtab_item_shape_translucent = 2131232752;
    @DrawableRes
    public static final int hwsubtab_selector_item_bg = 2131232753;
    @DrawableRes
    public static final int hwsubtab_selector_item_bg_dark = 2131232754;
    @DrawableRes
    public static final int hwsubtab_selector_item_bg_translucent = 2131232755;
    @DrawableRes
    public static final int hwsubtab_underline = 2131232756;
    /**
     * The hwswitch_ constants (2131232757 to 2131232815) cover backgrounds, hover shapes,
     * selectors, thumb and track in plain, _dark and _translucent forms. Some names end in _conf,
     * such as hwswitch_checked_bg_conf 2131232770 next to hwswitch_checked_bg 2131232769. The
     * _conf field is a separate id that a caller must name explicitly.
     */
    @DrawableRes
    public static final int hwswitch_bg_disabled_emui = 2131232757;
    @DrawableRes
    public static final int hwswitch_bg_disabled_emui_dark = 2131232758;
    @DrawableRes
    public static final int hwswitch_bg_disabled_emui_translucent = 2131232759;
    @DrawableRes
    public static final int hwswitch_bg_off_emui = 2131232760;
    @DrawableRes
    public static final int hwswitch_bg_off_emui_dark = 2131232761;
    @DrawableRes
    public static final int hwswitch_bg_off_emui_translucent = 2131232762;
    @DrawableRes
    public static final int hwswitch_bg_on_disabled_emui = 2131232763;
    @DrawableRes
    public static final int hwswitch_bg_on_disabled_emui_dark = 2131232764;
    @DrawableRes
    public static final int hwswitch_bg_on_disabled_emui_translucent = 2131232765;
    @DrawableRes
    public static final int hwswitch_bg_on_emui = 2131232766;
    @DrawableRes
    public static final int hwswitch_bg_on_emui_dark = 2131232767;
    @DrawableRes
    public static final int hwswitch_bg_on_emui_translucent = 2131232768;
    @DrawableRes
    public static final int hwswitch_checked_bg = 2131232769;
    @DrawableRes
    public static final int hwswitch_checked_bg_conf = 2131232770;
    @DrawableRes
    public static final int hwswitch_checked_bg_dark = 2131232771;
    @DrawableRes
    public static final int hwswitch_checked_bg_translucent = 2131232772;
    /**
     * hwswitch_checked_disabled_emui (2131232773) is spelled checked_disabled. The next two,
     * hwswitch_cheked_disable_emui_dark (2131232774) and hwswitch_cheked_disable_emui_translucent
     * (2131232775), are spelled cheked_disable. Code choosing one of the three by theme must use
     * each field's own spelling.
     */
    @DrawableRes
    public static final int hwswitch_checked_disabled_emui = 2131232773;
    @DrawableRes
    public static final int hwswitch_cheked_disable_emui_dark = 2131232774;
    @DrawableRes
    public static final int hwswitch_cheked_disable_emui_translucent = 2131232775;
    @DrawableRes
    public static final int hwswitch_hovered_bg = 2131232776;
    @DrawableRes
    public static final int hwswitch_hovered_bg_dark = 2131232777;
    @DrawableRes
    public static final int hwswitch_hovered_bg_translucent = 2131232778;
    @DrawableRes
    public static final int hwswitch_selector_hovered = 2131232779;
    @DrawableRes
    public static final int hwswitch_selector_hovered_dark = 2131232780;
    @DrawableRes
    public static final int hwswitch_selector_hovered_translucent = 2131232781;
    /**
     * Some hwswitch_ selector names end in _17, such as hwswitch_selector_inner_emui_17
     * (2131232783) next to hwswitch_selector_inner_emui (2131232782). The 17 is part of the
     * identifier, and both fields are always present.
     * hwswitch_selector_inner_emui_dark_or_translucent_17 is a single id covering what the non-17
     * set splits into _dark and _translucent.
     */
    @DrawableRes
    public static final int hwswitch_selector_inner_emui = 2131232782;
    @DrawableRes
    public static final int hwswitch_selector_inner_emui_17 = 2131232783;
    @DrawableRes
    public static final int hwswitch_selector_inner_emui_dark = 2131232784;
    @DrawableRes
    public static final int hwswitch_selector_inner_emui_dark_or_translucent_17 = 2131232785;
    @DrawableRes
    public static final int hwswitch_selector_inner_emui_translucent = 2131232786;
    @DrawableRes
    public static final int hwswitch_selector_track_emui = 2131232787;
    @DrawableRes
    public static final int hwswitch_selector_track_emui_17 = 2131232788;
    /**
     * hwswitch_selector_track_emui_conf is 2131232789, two above hwswitch_selector_track_emui
     * (2131232787) because hwswitch_selector_track_emui_17 sorts between them.
     */
    @DrawableRes
    public static final int hwswitch_selector_track_emui_conf = 2131232789;
    @DrawableRes
    public static final int hwswitch_selector_track_emui_dark = 2131232790;
    @DrawableRes
    public static final int hwswitch_selector_track_emui_dark_17 = 2131232791;
    @DrawableRes
    public static final int hwswitch_selector_track_emui_translucent = 2131232792;
    @DrawableRes
    public static final int hwswitch_selector_track_emui_translucent_17 = 2131232793;
    /**
     * The hwswitch_thumb fields mix orders: hwswitch_thumb_disable_dark puts disable first, while
     * hwswitch_thumb_emui_disable puts emui first. hwswitch_thumb_emui_disable_dark_or_translucent
     * is one id (2131232801) shared by the dark and translucent cases.
     */
    @DrawableRes
    public static final int hwswitch_thumb = 2131232794;
    @DrawableRes
    public static final int hwswitch_thumb_dark = 2131232795;
    @DrawableRes
    public static final int hwswitch_thumb_disable_dark = 2131232796;
    @DrawableRes
    public static final int hwswitch_thumb_disable_emui = 2131232797;
    @DrawableRes
    public static final int hwswitch_thumb_disable_translucent = 2131232798;
    @DrawableRes
    public static final int hwswitch_thumb_emui = 2131232799;
    @DrawableRes
    public static final int hwswitch_thumb_emui_disable = 2131232800;
    @DrawableRes
    public static final int hwswitch_thumb_emui_disable_dark_or_translucent = 2131232801;
    @DrawableRes
    public static final int hwswitch_thumb_translucent = 2131232802;
    /**
     * hwswitch_track_off2on and hwswitch_track_on2off (2131232803 and 2131232806) are transition
     * ids in three themes each. Which direction a switch is moving decides which of the two fields
     * to pass.
     */
    @DrawableRes
    public static final int hwswitch_track_off2on = 2131232803;
    @DrawableRes
    public static final int hwswitch_track_off2on_dark = 2131232804;
    @DrawableRes
    public static final int hwswitch_track_off2on_translucent = 2131232805;
    @DrawableRes
    public static final int hwswitch_track_on2off = 2131232806;
    @DrawableRes
    public static final int hwswitch_track_on2off_dark = 2131232807;
    @DrawableRes
    public static final int hwswitch_track_on2off_translucent = 2131232808;
    @DrawableRes
    public static final int hwswitch_unchecked_bg = 2131232809;
    @DrawableRes
    public static final int hwswitch_unchecked_bg_conf = 2131232810;
    @DrawableRes
    public static final int hwswitch_unchecked_bg_dark = 2131232811;
    @DrawableRes
    public static final int hwswitch_unchecked_bg_translucent = 2131232812;
    @DrawableRes
    public static final int hwswitch_unchecked_disable_emui = 2131232813;
    @DrawableRes
    public static final int hwswitch_unchecked_disable_emui_dark = 2131232814;
    @DrawableRes
    public static final int hwswitch_unchecked_disable_emui_translucent = 2131232815;
    /**
     * The hwtoggle_ fields (2131232828 to 2131232850) cover checked, normal, pressed and disabled
     * backgrounds, focus strokes and selectors. The focus strokes use _light as their third form
     * instead of a plain name, for example hwtoggle_focused_outer_stroke_light 2131232835. Code
     * must use that word rather than expect a suffix-free field.
     */
    @DrawableRes
    public static final int hwtoggle_checked_bg = 2131232828;
    @DrawableRes
    public static final int hwtoggle_checked_bg_dark = 2131232829;
    @DrawableRes
    public static final int hwtoggle_checked_bg_translucent = 2131232830;
    @DrawableRes
    public static final int hwtoggle_checked_disable_bg = 2131232831;
    @DrawableRes
    public static final int hwtoggle_checked_disable_bg_dark = 2131232832;
    @DrawableRes
    public static final int hwtoggle_checked_disable_bg_translucent = 2131232833;
    @DrawableRes
    public static final int hwtoggle_focused_outer_stroke_dark = 2131232834;
    @DrawableRes
    public static final int hwtoggle_focused_outer_stroke_light = 2131232835;
    @DrawableRes
    public static final int hwtoggle_focused_outer_stroke_translucent = 2131232836;
    @DrawableRes
    public static final int hwtoggle_normal_bg = 2131232837;
    @DrawableRes
    public static final int hwtoggle_normal_bg_dark = 2131232838;
    @DrawableRes
    public static final int hwtoggle_normal_bg_translucent = 2131232839;
    @DrawableRes
    public static final int hwtoggle_normal_disable_bg = 2131232840;
    @DrawableRes
    public static final int hwtoggle_normal_disable_bg_dark = 2131232841;
    @DrawableRes
    public static final int hwtoggle_normal_disable_bg_translucent = 2131232842;
    @DrawableRes
    public static final int hwtoggle_normal_pressed_bg = 2131232843;
    @DrawableRes
    public static final int hwtoggle_normal_pressed_bg_dark = 2131232844;
    @DrawableRes
    public static final int hwtoggle_normal_pressed_bg_translucent = 2131232845;
    @DrawableRes
    public static final int hwtoggle_selector_bg = 2131232846;
    @DrawableRes
    public static final int hwtoggle_selector_bg_dark = 2131232847;
    @DrawableRes
    public static final int hwtoggle_selector_bg_translucent = 2131232848;
    /**
     * hwtoggle_selector_textcolor_dark and hwtoggle_selector_textcolor_transulcent (2131232849 and
     * 2131232850) are drawable ids despite textcolor in their names. The second is spelled
     * transulcent, and that spelling must be used wherever it is referenced.
     */
    @DrawableRes
    public static final int hwtoggle_selector_textcolor_dark = 2131232849;
    @DrawableRes
    public static final int hwtoggle_selector_textcolor_transulcent = 2131232850;
    /**
     * The ic_ constants from 2131232857 onward have no further grouping prefix. Many share a
     * suffix with a prefixed field, such as ic_share (2131233069) and conf_ic_share (2131231249),
     * or ic_more_list (2131232950) and conf_ic_more_list (2131231221). In each case the two are
     * separate ids.
     */
    @DrawableRes
    public static final int ic_appbar_more = 2131232857;
    @DrawableRes
    public static final int ic_attendees_mark = 2131232859;
    @DrawableRes
    public static final int ic_begin_mark = 2131232863;
    @DrawableRes
    public static final int ic_call_fall = 2131232866;
    @DrawableRes
    public static final int ic_cancel = 2131232867;
    @DrawableRes
    public static final int ic_color = 2131232875;
    /**
     * ic_comfirm (2131232876) keeps the same spelling as conf_ic_comfirm (2131231209), but the two
     * are different values.
     */
    @DrawableRes
    public static final int ic_comfirm = 2131232876;
    @DrawableRes
    public static final int ic_conf_audio_bg = 2131232877;
    @DrawableRes
    public static final int ic_conf_search_no_result = 2131232880;
    /**
     * The ic_conf_tip_tv fields pair some icons with a _black form, such as ic_conf_tip_tv_arrow
     * (2131232881) and ic_conf_tip_tv_arrow_black (2131232882). The black form is a separate id,
     * so a caller that needs it on a light background must name it.
     */
    @DrawableRes
    public static final int ic_conf_tip_tv_arrow = 2131232881;
    @DrawableRes
    public static final int ic_conf_tip_tv_arrow_black = 2131232882;
    @DrawableRes
    public static final int ic_conf_tip_tv_end_to_end = 2131232883;
    @DrawableRes
    public static final int ic_conf_tip_tv_global = 2131232884;
    @DrawableRes
    public static final int ic_conf_tip_tv_information = 2131232885;
    @DrawableRes
    public static final int ic_conf_tip_tv_information_black = 2131232886;
    @DrawableRes
    public static final int ic_conf_tip_tv_privacy = 2131232887;
    /**
     * The ic_conf_tv camera and mic fields give _default and _focus forms for open and closed
     * states. ic_conf_tv_mic_focus (2131232896) has no open or close word, unlike its neighbours.
     * Code that builds a focus-state mapping must list each field it uses by name.
     */
    @DrawableRes
    public static final int ic_conf_tv_camera_close_default = 2131232888;
    @DrawableRes
    public static final int ic_conf_tv_camera_close_focus = 2131232889;
    @DrawableRes
    public static final int ic_conf_tv_camera_open_default = 2131232890;
    @DrawableRes
    public static final int ic_conf_tv_camera_open_focus = 2131232891;
    @DrawableRes
    public static final int ic_conf_tv_hand_up_icon = 2131232892;
    @DrawableRes
    public static final int ic_conf_tv_leave_icon = 2131232893;
    @DrawableRes
    public static final int ic_conf_tv_mic_close_default = 2131232894;
    @DrawableRes
    public static final int ic_conf_tv_mic_close_focus = 2131232895;
    @DrawableRes
    public static final int ic_conf_tv_mic_focus = 2131232896;
    @DrawableRes
    public static final int ic_conf_tv_mic_open_default = 2131232897;
    @DrawableRes
    public static final int ic_conf_tv_public_contacts_group = 2131232898;
    @DrawableRes
    public static final int ic_driving_mode_sound_off = 2131232910;
    @DrawableRes
    public static final int ic_driving_mode_video = 2131232911;
    @DrawableRes
    public static final int ic_empty_in_maintenance = 2131232917;
    @DrawableRes
    public static final int ic_hang_up = 2131232921;
    @DrawableRes
    public static final int ic_head_portrait = 2131232923;
    @DrawableRes
    public static final int ic_me = 2131232942;
    @DrawableRes
    public static final int ic_more_beauty = 2131232948;
    @DrawableRes
    public static final int ic_more_list = 2131232950;
    /**
     * ic_more_resolution_360p (2131232953) and ic_more_resolution_720p (2131232954) are one apart
     * here. The 360p and 720p in the names are just part of the identifiers and do not relate to
     * the values, so a resolution setting must map to the field explicitly.
     */
    @DrawableRes
    public static final int ic_more_resolution_360p = 2131232953;
    @DrawableRes
    public static final int ic_more_resolution_720p = 2131232954;
    @DrawableRes
    public static final int ic_more_safe_drive = 2131232955;
    @DrawableRes
    public static final int ic_more_settings = 2131232956;
    @DrawableRes
    public static final int ic_more_switch_camera = 2131232957;
    @DrawableRes
    public static final int ic_more_virtual_background = 2131232958;
    /**
     * The ic_mtrl_ checked and chip fields (2131232959 to 2131232962) are plain ids like every
     * other field here.
     */
    @DrawableRes
    public static final int ic_mtrl_checked_circle = 2131232959;
    @DrawableRes
    public static final int ic_mtrl_chip_checked_black = 2131232960;
    @DrawableRes
    public static final int ic_mtrl_chip_checked_circle = 2131232961;
    @DrawableRes
    public static final int ic_mtrl_chip_close_circle = 2131232962;
    /**
     * ic_next (2131232964) and ic_next_step (2131232965) are separate ids, as are ic_previous_step
     * (2131232980) and both of those. Choosing by name is the only way to tell them apart.
     */
    @DrawableRes
    public static final int ic_next = 2131232964;
    @DrawableRes
    public static final int ic_next_step = 2131232965;
    @DrawableRes
    public static final int ic_no_wifi_disable = 2131232969;
    @DrawableRes
    public static final int ic_pencil = 2131232978;
    @DrawableRes
    public static final int ic_previous_step = 2131232980;
    @DrawableRes
    public static final int ic_public_arrow_right_900 = 2131232988;
    @DrawableRes
    public static final int ic_public_clean = 2131232993;
    @DrawableRes
    public static final int ic_public_eraser = 2131233012;
    @DrawableRes
    public static final int ic_public_host = 2131233023;
    @DrawableRes
    public static final int ic_public_spinner = 2131233048;
    /**
     * ic_search is 2131233062 and ic_sesarch_result_prompt is 2131233066. The second keeps the
     * sesarch spelling, and callers must write it exactly that way.
     */
    @DrawableRes
    public static final int ic_search = 2131233062;
    @DrawableRes
    public static final int ic_sesarch_result_prompt = 2131233066;
    @DrawableRes
    public static final int ic_settings = 2131233068;
    @DrawableRes
    public static final int ic_share = 2131233069;
    @DrawableRes
    public static final int ic_share_friend = 2131233071;
    @DrawableRes
    public static final int ic_share_message = 2131233072;
    @DrawableRes
    public static final int ic_stop_share_screen = 2131233075;
    @DrawableRes
    public static final int ic_voice_conference_bg = 2131233093;
    /**
     * icon_empty_favorite (2131233105) begins with icon_ rather than ic_, so a search for the ic_
     * prefix in calling code finds it too, and a search for icon_ finds only it.
     */
    @DrawableRes
    public static final int icon_empty_favorite = 2131233105;
    /**
     * line_view_range_normal (2131233173) and link_now_icon_u (2131233175) are separate from
     * hiappbase_line_view_range and conf_ic_link_now respectively, each with its own value.
     */
    @DrawableRes
    public static final int line_view_range_normal = 2131233173;
    @DrawableRes
    public static final int link_now_icon_u = 2131233175;
    /**
     * The mask_ constants (2131233247 to 2131233262) split into actionbar, image and view fields.
     * The allround, appicon, bigger and smaller words each mark a separate id, so switching a
     * mask's size means switching to the matching field.
     */
    @DrawableRes
    public static final int mask_actionbar_add_press = 2131233247;
    @DrawableRes
    public static final int mask_actionbar_add_selector = 2131233248;
    /**
     * mask_iamge_ic_appbar_back (2131233249) is spelled iamge, while the next field,
     * mask_image_allround_medium_selector (2131233250), uses image. Each must be referenced as
     * declared.
     */
    @DrawableRes
    public static final int mask_iamge_ic_appbar_back = 2131233249;
    @DrawableRes
    public static final int mask_image_allround_medium_selector = 2131233250;
    @DrawableRes
    public static final int mask_image_allround_selector = 2131233251;
    @DrawableRes
    public static final int mask_image_allround_smaller_selector = 2131233252;
    @DrawableRes
    public static final int mask_image_appicon_allround_selector = 2131233253;
    @DrawableRes
    public static final int mask_image_appicon_bigger_selector = 2131233254;
    @DrawableRes
    public static final int mask_image_normal_selector = 2131233255;
    @DrawableRes
    public static final int mask_public_add = 2131233256;
    @DrawableRes
    public static final int mask_view_allround_medium_bg_all = 2131233257;
    @DrawableRes
    public static final int mask_view_appicon_range_bg_all = 2131233258;
    @DrawableRes
    public static final int mask_view_bg_normal = 2131233259;
    @DrawableRes
    public static final int mask_view_range_bg_all = 2131233260;
    @DrawableRes
    public static final int mask_view_range_bigger_bg_all = 2131233261;
    @DrawableRes
    public static final int mask_view_range_smaller_bg_all = 2131233262;
    /**
     * mediacall_ic_about (2131233317) and mediacall_ic_public_lock (2131233318) share suffixes
     * with conf_ic_about (2131231202) and conf_ic_public_lock (2131231233). The prefixes select
     * different resources.
     */
    @DrawableRes
    public static final int mediacall_ic_about = 2131233317;
    @DrawableRes
    public static final int mediacall_ic_public_lock = 2131233318;
    /**
     * The mtrl_ fields (2131233323 to 2131233331) include mtrl_popupmenu_background and
     * mtrl_popupmenu_background_dark as separate ids, one apart. mtrl_ic_cancel (2131233327) is
     * yet another cancel id, distinct from ic_cancel and the prefixed cancel fields.
     */
    @DrawableRes
    public static final int mtrl_dialog_background = 2131233323;
    @DrawableRes
    public static final int mtrl_dropdown_arrow = 2131233324;
    @DrawableRes
    public static final int mtrl_ic_arrow_drop_down = 2131233325;
    @DrawableRes
    public static final int mtrl_ic_arrow_drop_up = 2131233326;
    @DrawableRes
    public static final int mtrl_ic_cancel = 2131233327;
    @DrawableRes
    public static final int mtrl_ic_error = 2131233328;
    @DrawableRes
    public static final int mtrl_popupmenu_background = 2131233329;
    @DrawableRes
    public static final int mtrl_popupmenu_background_dark = 2131233330;
    @DrawableRes
    public static final int mtrl_tabs_default_indicator = 2131233331;
    /**
     * multi_person_video_conferencing_default_head_portrait (2131233332) and ic_head_portrait
     * (2131232923) are two separate ids.
     */
    @DrawableRes
    public static final int multi_person_video_conferencing_default_head_portrait = 2131233332;
    @DrawableRes
    public static final int navigation_empty_icon = 2131233335;
    /**
     * The notification_ fields (2131233340 to 2131233350) list backgrounds in low, normal and
     * pressed forms. notification_bg_low_normal and notification_bg_normal are different ids even
     * though both contain normal.
     */
    @DrawableRes
    public static final int notification_action_background = 2131233340;
    @DrawableRes
    public static final int notification_bg = 2131233341;
    @DrawableRes
    public static final int notification_bg_low = 2131233342;
    @DrawableRes
    public static final int notification_bg_low_normal = 2131233343;
    @DrawableRes
    public static final int notification_bg_low_pressed = 2131233344;
    @DrawableRes
    public static final int notification_bg_normal = 2131233345;
    @DrawableRes
    public static final int notification_bg_normal_pressed = 2131233346;
    @DrawableRes
    public static final int notification_icon_background = 2131233347;
    @DrawableRes
    public static final int notification_template_icon_bg = 2131233348;
    @DrawableRes
    public static final int notification_template_icon_low_bg = 2131233349;
    @DrawableRes
    public static final int notification_tile_bg = 2131233350;
    @DrawableRes
    public static final int notify_panel_notification_icon_bg = 2131233351;
    /**
     * The onlyaudio_ shape fields run from 2131233354 to 2131233358. The three
     * onlyaudio_clicksilence_oval fields (plain, allsilence and grey) are separate choices the
     * caller must make by name.
     */
    @DrawableRes
    public static final int onlyaudio_change_mode_shape = 2131233354;
    @DrawableRes
    public static final int onlyaudio_clicksilence_oval_allsilence_shape = 2131233355;
    @DrawableRes
    public static final int onlyaudio_clicksilence_oval_grey_shape = 2131233356;
    @DrawableRes
    public static final int onlyaudio_clicksilence_oval_shape = 2131233357;
    @DrawableRes
    public static final int onlyaudio_half_circle_leave_shape = 2131233358;
    /**
     * overseasconference_edittext_cursor (2131233363) is a separate cursor id from
     * hwedittext_cursor (2131232264) and the hwsearchview cursor fields.
     */
    @DrawableRes
    public static final int overseasconference_edittext_cursor = 2131233363;
    @DrawableRes
    public static final int share_conf_dialog_bar_bg = 2131233413;
    /**
     * The five sns_ic_del_avatar fields differ only by a colour word and hold 2131233543 to
     * 2131233547. Code that cycles through them, for example by a user's index modulo 5, should
     * index an array holding the five fields. With index 7, that is element 2,
     * sns_ic_del_avatar_pink, rather than the first value plus 2.
     */
    @DrawableRes
    public static final int sns_ic_del_avatar_blue = 2131233543;
    @DrawableRes
    public static final int sns_ic_del_avatar_green = 2131233544;
    @DrawableRes
    public static final int sns_ic_del_avatar_pink = 2131233545;
    @DrawableRes
    public static final int sns_ic_del_avatar_purple = 2131233546;
    @DrawableRes
    public static final int sns_ic_del_avatar_yellow = 2131233547;
    @DrawableRes
    public static final int sns_icon_redtip = 2131233591;
    @DrawableRes
    public static final int test_custom_background = 2131233734;
    /**
     * tooltip_frame_dark (2131233743) and tooltip_frame_light (2131233744) are a two-way pair with
     * no plain form. A caller must pick one of the two by name.
     */
    @DrawableRes
    public static final int tooltip_frame_dark = 2131233743;
    @DrawableRes
    public static final int tooltip_frame_light = 2131233744;
    /**
     * uconf_btn_blue_txt_color (2131233751) is a drawable id despite color in its name, so lint
     * flags it if it is passed where a color id is expected.
     */
    @DrawableRes
    public static final int uconf_btn_blue_txt_color = 2131233751;
    @DrawableRes
    public static final int uconf_contact_tips = 2131233753;
    /**
     * uconference_hand_up_gray (2131233755) and uconference_hand_up_white (2131233756) are
     * separate from conf_ic_raise_hand (2131231246), ic_conf_tv_hand_up_icon (2131232892) and
     * hwimagebutton_circle_handup_emui (2131232367). Each hand-raise drawable has to be chosen by
     * its own field.
     */
    @DrawableRes
    public static final int uconference_hand_up_gray = 2131233755;
    @DrawableRes
    public static final int uconference_hand_up_white = 2131233756;
    @DrawableRes
    public static final int uconference_loading_progressbar_circle = 2131233759;
    /**
     * The upsdk_ fields (2131233761 to 2131233764) include upsdk_cancel_bg, upsdk_cancel_normal
     * and upsdk_cancel_pressed_bg as three separate ids for one control.
     */
    @DrawableRes
    public static final int upsdk_cancel_bg = 2131233761;
    @DrawableRes
    public static final int upsdk_cancel_normal = 2131233762;
    @DrawableRes
    public static final int upsdk_cancel_pressed_bg = 2131233763;
    @DrawableRes
    public static final int upsdk_third_download_bg = 2131233764;
    /**
     * The whiteboard_ fields run from 2131233787 to 2131233792. whiteboard_ic_more_list
     * (2131233791) is distinct from ic_more_list, conf_ic_more_list and harmony_ic_more_list, all
     * of which share its suffix.
     */
    @DrawableRes
    public static final int whiteboard_ic_menu_close_clear_cancel = 2131233787;
    @DrawableRes
    public static final int whiteboard_ic_menu_delete = 2131233788;
    @DrawableRes
    public static final int whiteboard_ic_menu_edit = 2131233789;
    @DrawableRes
    public static final int whiteboard_ic_menu_mylocation = 2131233790;
    @DrawableRes
    public static final int whiteboard_ic_more_list = 2131233791;
    /**
     * whiteboard_toollist holds the largest literal in the table, 2131233792. That is 16249855
     * below Integer.MAX_VALUE (2147483647), so it fits in an int without an L suffix. A new
     * literal above Integer.MAX_VALUE would not compile as an int.
     */
    @DrawableRes
    public static final int whiteboard_toollist = 2131233792;
}
