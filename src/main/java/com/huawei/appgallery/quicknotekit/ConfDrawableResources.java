/*
 * Maps names to fixed int ids and does nothing else, so all meaning lies in the numbers callers
 * look up by name. Values come in runs by name prefix (abc_, aguikit_, conf_, hwcheckbox_ and so
 * on), with holes between runs. Inside a run a name's variants land wherever string order puts
 * them, so the step from a name to its _dark, _translucent or size form differs from family to
 * family, and an id has to be taken by its own name. A field's value is written in one of two
 * places, on its declaration or in the static block at the end; a change belongs where that field
 * is set, since giving a final field both an initializer and a static-block assignment does not
 * compile.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Final holder of static int identifiers and nothing else, keyed by name. Fields are declared in
 * name order, and their values rise in that same order, so no two fields here share a number.
 * There are 1344 fields. The 1323 that carry an initializer are compile-time constants, and Java
 * folds those numbers into any class compiled against them. If one of those values changes here,
 * callers that are not recompiled keep the old number.
 */
public final class ConfDrawableResources {
    /**
     * Smallest value in the class. The largest is 2131233792, so the range spans 2911 numbers, of
     * which only 1344 are used by fields here.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230882;

    /**
     * The abc_ names fill 2131230882 through 2131230967 with no hole, 86 fields for 86 values, so
     * inside this run the next name in string order is one higher, e.g. abc_btn_check_material
     * 2131230885 and abc_btn_check_material_anim 2131230886.
     */
    public static final int abc_action_bar_item_background_material = 2131230883;

    public static final int abc_btn_borderless_material = 2131230884;

    public static final int abc_btn_check_material = 2131230885;

    public static final int abc_btn_check_material_anim = 2131230886;

    /**
     * The digit suffixes 000 and 015 on this field and the next say nothing about the values: _000
     * is 2131230887 and _015 is 2131230888, one step apart, because only the names' string order
     * decides placement.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230887;

    public static final int abc_btn_check_to_on_mtrl_015 = 2131230888;

    public static final int abc_btn_colored_material = 2131230889;

    public static final int abc_btn_default_mtrl_shape = 2131230890;

    public static final int abc_btn_radio_material = 2131230891;

    public static final int abc_btn_radio_material_anim = 2131230892;

    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230893;

    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230894;

    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230895;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230896;

    public static final int abc_cab_background_internal_bg = 2131230897;

    public static final int abc_cab_background_top_material = 2131230898;

    public static final int abc_cab_background_top_mtrl_alpha = 2131230899;

    public static final int abc_control_background_material = 2131230900;

    public static final int abc_dialog_material_background = 2131230901;

    public static final int abc_edit_text_material = 2131230902;

    public static final int abc_ic_ab_back_material = 2131230903;

    /**
     * Comes right after abc_ic_ab_back_material because string order compares character by
     * character and the 'b' of ab_ sorts before the 'r' of arrow; the 24dp in the name has no
     * bearing on the value 2131230904.
     */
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

    /**
     * The three star_black sizes take 2131230915 to 2131230917 and the three star_half_black sizes
     * take 2131230918 to 2131230920; black comes first because 'b' sorts before 'h', and 16, 36,
     * 48 keep numeric order here only because their first digits already rise.
     */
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

    /**
     * The transition_holo pair at 2131230930 and 2131230931 comes before the disabled_holo pair
     * because background sorts before disabled; within each pair _dark is one below _light since
     * 'd' sorts before 'l'.
     */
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
     * The nine numbers 2131230968 through 2131230976 before this field are held by no field here.
     */
    public static final int aguikit_ageadapter_popup_item_bg = 2131230977;

    /**
     * The aguikit_ names run without a hole from aguikit_ageadapter_popup_item_bg at 2131230977 to
     * aguikit_selector_clickeffect_default_item_bg at 2131231083, 107 fields for 107 values, so
     * within aguikit_ each name's value is the previous name's plus one.
     */
    public static final int aguikit_card_panel_bg = 2131230978;

    public static final int aguikit_card_panel_bg_all_pressed = 2131230979;

    public static final int aguikit_card_panel_bg_bottom_corner = 2131230980;

    public static final int aguikit_card_panel_bg_bottom_corner_pressed = 2131230981;

    public static final int aguikit_card_panel_bg_top_corner = 2131230982;

    public static final int aguikit_card_panel_bg_top_corner_pressed = 2131230983;

    public static final int aguikit_card_tips_bg = 2131230984;

    public static final int aguikit_default_clickeffect_layer = 2131230985;

    /**
     * The add_ set fills 2131230986 to 2131230991 as three pairs, down animation, item and up
     * animation, each with its _dark form one above, because the _dark name is the plain name plus
     * a suffix and nothing else sorts between them.
     */
    public static final int aguikit_hwfloatingbutton_add_down_animation = 2131230986;

    public static final int aguikit_hwfloatingbutton_add_down_animation_dark = 2131230987;

    public static final int aguikit_hwfloatingbutton_add_item = 2131230988;

    public static final int aguikit_hwfloatingbutton_add_item_dark = 2131230989;

    public static final int aguikit_hwfloatingbutton_add_up_animation = 2131230990;

    public static final int aguikit_hwfloatingbutton_add_up_animation_dark = 2131230991;

    public static final int aguikit_ic_install = 2131230992;

    public static final int aguikit_ic_notice_focus_on = 2131230993;

    /**
     * The aguikit_ic_public_ icons run from here at 2131230994 to aguikit_ic_public_watch at
     * 2131231047, 54 names in letter order, so a name's place in the list gives its offset: back
     * is the fifth name and holds 2131230994 + 4 = 2131230998.
     */
    public static final int aguikit_ic_public_add = 2131230994;

    public static final int aguikit_ic_public_appbar_more = 2131230995;

    public static final int aguikit_ic_public_arrow_down = 2131230996;

    public static final int aguikit_ic_public_arrow_up = 2131230997;

    public static final int aguikit_ic_public_back = 2131230998;

    public static final int aguikit_ic_public_calendar = 2131230999;

    public static final int aguikit_ic_public_cancel = 2131231000;

    public static final int aguikit_ic_public_classification = 2131231001;

    public static final int aguikit_ic_public_clean = 2131231002;

    public static final int aguikit_ic_public_collect = 2131231003;

    public static final int aguikit_ic_public_collected = 2131231004;

    public static final int aguikit_ic_public_comments = 2131231005;

    public static final int aguikit_ic_public_community_messages = 2131231006;

    public static final int aguikit_ic_public_contacts = 2131231007;

    public static final int aguikit_ic_public_coupons = 2131231008;

    public static final int aguikit_ic_public_delete = 2131231009;

    public static final int aguikit_ic_public_deselect_filled = 2131231010;

    public static final int aguikit_ic_public_detail = 2131231011;

    public static final int aguikit_ic_public_download = 2131231012;

    public static final int aguikit_ic_public_edit = 2131231013;

    public static final int aguikit_ic_public_email_send = 2131231014;

    public static final int aguikit_ic_public_enlarge = 2131231015;

    public static final int aguikit_ic_public_error = 2131231016;

    public static final int aguikit_ic_public_family_share = 2131231017;

    public static final int aguikit_ic_public_fastapp = 2131231018;

    public static final int aguikit_ic_public_gift = 2131231019;

    public static final int aguikit_ic_public_hot = 2131231020;

    public static final int aguikit_ic_public_more = 2131231021;

    public static final int aguikit_ic_public_more_list = 2131231022;

    public static final int aguikit_ic_public_notes = 2131231023;

    public static final int aguikit_ic_public_ok = 2131231024;

    /**
     * unvisible sorts before visible because 'u' precedes 'v', giving 2131231025 and 2131231026.
     */
    public static final int aguikit_ic_public_password_unvisible = 2131231025;

    public static final int aguikit_ic_public_password_visible = 2131231026;

    public static final int aguikit_ic_public_picture = 2131231027;

    public static final int aguikit_ic_public_prize = 2131231028;

    public static final int aguikit_ic_public_project = 2131231029;

    public static final int aguikit_ic_public_ranking = 2131231030;

    public static final int aguikit_ic_public_reduce = 2131231031;

    public static final int aguikit_ic_public_refresh = 2131231032;

    public static final int aguikit_ic_public_ring = 2131231033;

    public static final int aguikit_ic_public_save = 2131231034;

    public static final int aguikit_ic_public_search = 2131231035;

    public static final int aguikit_ic_public_select_all = 2131231036;

    public static final int aguikit_ic_public_settings = 2131231037;

    public static final int aguikit_ic_public_share = 2131231038;

    public static final int aguikit_ic_public_sound = 2131231039;

    public static final int aguikit_ic_public_sound_off = 2131231040;

    public static final int aguikit_ic_public_theme = 2131231041;

    public static final int aguikit_ic_public_thumbsup = 2131231042;

    public static final int aguikit_ic_public_thumbsup_filled = 2131231043;

    /**
     * c2e at 2131231044 and e2c at 2131231045 are ordered by their first letters 'c' and 'e'
     * alone.
     */
    public static final int aguikit_ic_public_translate_c2e = 2131231044;

    public static final int aguikit_ic_public_translate_e2c = 2131231045;

    public static final int aguikit_ic_public_vr = 2131231046;

    public static final int aguikit_ic_public_watch = 2131231047;

    /**
     * The seven mask_image names (2131231048 to 2131231054) precede the seven mask_view names
     * (2131231055 to 2131231061) because 'i' sorts before 'v'; both list appicon, big, bigger,
     * medium, small, smaller and then the normal entry, so big and bigger, small and smaller sit
     * next to each other.
     */
    public static final int aguikit_mask_image_allround_appicon_selector = 2131231048;

    public static final int aguikit_mask_image_allround_big_selector = 2131231049;

    public static final int aguikit_mask_image_allround_bigger_selector = 2131231050;

    public static final int aguikit_mask_image_allround_medium_selector = 2131231051;

    public static final int aguikit_mask_image_allround_small_selector = 2131231052;

    public static final int aguikit_mask_image_allround_smaller_selector = 2131231053;

    public static final int aguikit_mask_image_normal_selector = 2131231054;

    public static final int aguikit_mask_view_allround_appicon_bg = 2131231055;

    public static final int aguikit_mask_view_allround_big_bg = 2131231056;

    public static final int aguikit_mask_view_allround_bigger_bg = 2131231057;

    public static final int aguikit_mask_view_allround_medium_bg = 2131231058;

    public static final int aguikit_mask_view_allround_small_bg = 2131231059;

    public static final int aguikit_mask_view_allround_smaller_bg = 2131231060;

    public static final int aguikit_mask_view_bg_normal = 2131231061;

    public static final int aguikit_placeholder_big_img_rectangle = 2131231062;

    public static final int aguikit_placeholder_big_img_rectangle_top_corner = 2131231063;

    /**
     * The round_rectangle_ names from 2131231064 to 2131231082 mix plain and card_ forms in string
     * order, so aguikit_round_rectangle_bg at 2131231065 is followed by twelve card_ entries
     * before aguikit_round_rectangle_focus_and_active_layer at 2131231078.
     */
    public static final int aguikit_round_rectangle_active_layer = 2131231064;

    public static final int aguikit_round_rectangle_bg = 2131231065;

    public static final int aguikit_round_rectangle_card_active_layer = 2131231066;

    public static final int aguikit_round_rectangle_card_and_panel_bg = 2131231067;

    public static final int aguikit_round_rectangle_card_and_panel_bg_bottom_corner = 2131231068;

    public static final int aguikit_round_rectangle_card_and_panel_bg_middle = 2131231069;

    public static final int aguikit_round_rectangle_card_and_panel_bg_top_corner = 2131231070;

    public static final int aguikit_round_rectangle_card_bg = 2131231071;

    public static final int aguikit_round_rectangle_card_focus_and_active_layer = 2131231072;

    public static final int aguikit_round_rectangle_card_focus_and_hover_layer = 2131231073;

    public static final int aguikit_round_rectangle_card_focus_layer = 2131231074;

    public static final int aguikit_round_rectangle_card_hover_layer = 2131231075;

    public static final int aguikit_round_rectangle_card_item_bg = 2131231076;

    public static final int aguikit_round_rectangle_card_press_layer = 2131231077;

    public static final int aguikit_round_rectangle_focus_and_active_layer = 2131231078;

    public static final int aguikit_round_rectangle_focus_and_hover_layer = 2131231079;

    public static final int aguikit_round_rectangle_focus_layer = 2131231080;

    public static final int aguikit_round_rectangle_hover_layer = 2131231081;

    public static final int aguikit_round_rectangle_press_layer = 2131231082;

    public static final int aguikit_selector_clickeffect_default_item_bg = 2131231083;

    /**
     * The four numbers 2131231084 through 2131231087 before this field are held by no field here.
     */
    public static final int appgallery_comment_reply_divider = 2131231088;

    /**
     * With the field above and the next one this forms the three-value run 2131231088 to
     * 2131231090, plain, _press and _press_dark, each one above the last.
     */
    public static final int appgallery_comment_reply_divider_press = 2131231089;

    public static final int appgallery_comment_reply_divider_press_dark = 2131231090;

    /**
     * The two numbers 2131231091 and 2131231092 between
     * appgallery_comment_reply_divider_press_dark and this field are held by no field here, so
     * this value is that field's plus three, not plus one.
     */
    public static final int avd_hide_password = 2131231093;

    public static final int avd_show_password = 2131231094;

    /**
     * A single-word name: it sorts after the avd_ pair at 2131231093 and 2131231094 because 'b'
     * follows 'a', and takes 2131231095.
     */
    public static final int back = 2131231095;

    /**
     * The four numbers 2131231096 through 2131231099 after back are held by no field here; the
     * three bm_ fields then run 2131231100 to 2131231102.
     */
    public static final int bm_ic_actionbar_ic = 2131231100;

    public static final int bm_selector_actionbar_ic_bg = 2131231101;

    public static final int bm_shape_clicked_bg = 2131231102;

    public static final int bottom_dialog_tran = 2131231103;

    /**
     * 2131231104, between bottom_dialog_tran at 2131231103 and this field, is held by no field
     * here, so bottom_dialog_tran plus one matches no name in this class.
     */
    public static final int bottom_sheet_dialog_bg = 2131231105;

    public static final int bottom_sheet_dialog_gery_bar = 2131231106;

    public static final int bottom_sheet_popwindow_bg = 2131231107;

    public static final int bottom_sheet_popwindow_white_bg = 2131231108;

    /**
     * The four numbers 2131231109 through 2131231112 after bottom_sheet_popwindow_white_bg are
     * held by no field here; the four btn_checkbox_ fields then fill 2131231113 to 2131231116 in
     * string order.
     */
    public static final int btn_checkbox_checked_mtrl = 2131231113;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231114;

    public static final int btn_checkbox_unchecked_mtrl = 2131231115;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231116;

    /**
     * The three numbers 2131231117 through 2131231119 are held by no field here. The four
     * btn_radio_ names then take 2131231120 to 2131231123 with off before on, while btn_checkbox_
     * above puts checked before unchecked, since each set just follows its letters.
     */
    public static final int btn_radio_off_mtrl = 2131231120;

    public static final int btn_radio_off_to_on_mtrl_animation = 2131231121;

    public static final int btn_radio_on_mtrl = 2131231122;

    public static final int btn_radio_on_to_off_mtrl_animation = 2131231123;

    /**
     * The 24 numbers 2131231124 through 2131231147 before this field are held by no field here.
     */
    public static final int card_bg_color = 2131231148;

    /**
     * The 22 numbers 2131231149 through 2131231170 before this field are held by no field here.
     */
    public static final int conf_ack_color = 2131231171;

    /**
     * The numbered focus forms sit directly after the plain one at 2131231172, so focus_N holds
     * 2131231172 + N - 1 for N from 2 to 8; e.g. focus_5 is 2131231176. This holds only as long as
     * no other name sorts among them.
     */
    public static final int conf_attendee_view_gb_tv_focus = 2131231172;

    public static final int conf_attendee_view_gb_tv_focus_2 = 2131231173;

    public static final int conf_attendee_view_gb_tv_focus_3 = 2131231174;

    public static final int conf_attendee_view_gb_tv_focus_4 = 2131231175;

    public static final int conf_attendee_view_gb_tv_focus_5 = 2131231176;

    public static final int conf_attendee_view_gb_tv_focus_6 = 2131231177;

    public static final int conf_attendee_view_gb_tv_focus_7 = 2131231178;

    public static final int conf_attendee_view_gb_tv_focus_8 = 2131231179;

    public static final int conf_attendee_view_gb_tv_normal = 2131231180;

    /**
     * Follows conf_attendee_view_gb_tv_normal rather than sitting among the view_gb_ names: at the
     * first differing character '_' (code 95) meets 'g' (code 103), so every view_gb_ name comes
     * first and this one takes 2131231181.
     */
    public static final int conf_attendee_viewgb_tv_focus_an = 2131231181;

    /**
     * The conf_ and conference_ names fill 2131231171 through 2131231304 without a hole, 134
     * values: 118 written on their declarations and 16 blank finals set in the static block. A
     * table built from the declared constants alone therefore shows 16 holes in a range that has
     * none.
     */
    public static final int conf_base_bg_insert = 2131231182;

    public static final int conf_bg_blur_bg = 2131231183;

    public static final int conf_btn_click_bg = 2131231184;

    public static final int conf_buttom_blue_corner24 = 2131231185;

    public static final int conf_card_arrow = 2131231186;

    /**
     * Blank final, set to 2131231187 in the static block. That keeps the rising order between
     * 2131231186 above and 2131231188 below. It is not a compile-time constant, so it cannot be a
     * switch case label or an annotation element value. A caller sees a changed value without
     * being recompiled.
     */
    public static final int conf_card_stared_icon;

    /**
     * Sits at 2131231188, one above the blank final conf_card_stared_icon, so the neighbouring
     * declared constants 2131231186 and 2131231188 differ by two even though every number between
     * them has a field.
     */
    public static final int conf_common_ic_back = 2131231188;

    public static final int conf_default_camera_landscape = 2131231189;

    /**
     * Blank final, set to 2131231190 in the static block, between 2131231189 and 2131231191. Like
     * every blank final here, it cannot appear as a switch case label.
     */
    public static final int conf_default_camera_portrait;

    public static final int conf_dialog_black_alpha = 2131231191;

    /**
     * The three corner sizes are in string order, 16, 24, then 5 at 2131231194, because '5' sorts
     * after '2'; a size in the name is no guide to its place.
     */
    public static final int conf_dialog_hw_white_corner16 = 2131231192;

    public static final int conf_dialog_hw_white_corner24 = 2131231193;

    public static final int conf_dialog_hw_white_corner5 = 2131231194;

    public static final int conf_dialog_shape = 2131231195;

    public static final int conf_dialog_tv_tip_shape = 2131231196;

    /**
     * A name apart from the conf_dialog_hw_white_corner sizes above: it sorts after
     * conf_dialog_tv_tip_shape since 'w' follows 't' and takes 2131231197, outside that set's run.
     */
    public static final int conf_dialog_white_corner4 = 2131231197;

    public static final int conf_earpice_textcolor = 2131231198;

    public static final int conf_emoji_fx = 2131231199;

    public static final int conf_emoji_ok = 2131231200;

    public static final int conf_hint_dialog_bg = 2131231201;

    public static final int conf_ic_about = 2131231202;

    public static final int conf_ic_arrow = 2131231203;

    public static final int conf_ic_black_dot = 2131231204;

    public static final int conf_ic_cellphone_black = 2131231205;

    public static final int conf_ic_checkbox_actived = 2131231206;

    public static final int conf_ic_checkbox_selected = 2131231207;

    public static final int conf_ic_checkbox_unselected = 2131231208;

    public static final int conf_ic_comfirm = 2131231209;

    public static final int conf_ic_confirm_circle = 2131231210;

    public static final int conf_ic_connection_share = 2131231211;

    public static final int conf_ic_desk_app = 2131231212;

    public static final int conf_ic_device_earphone = 2131231213;

    public static final int conf_ic_hd = 2131231214;

    public static final int conf_ic_link_now = 2131231215;

    public static final int conf_ic_meeting_appointment = 2131231216;

    public static final int conf_ic_meeting_ic_order = 2131231217;

    public static final int conf_ic_meeting_join = 2131231218;

    public static final int conf_ic_meeting_start = 2131231219;

    public static final int conf_ic_more_arrow = 2131231220;

    /**
     * Blank final, set to 2131231221 in the static block, between 2131231220 above and 2131231222
     * below.
     */
    public static final int conf_ic_more_list;

    /**
     * Holds 2131231222, the number right after the blank final conf_ic_more_list, whose value sits
     * in the static block rather than on its declaration.
     */
    public static final int conf_ic_more_share = 2131231222;

    public static final int conf_ic_public_add_filled = 2131231223;

    public static final int conf_ic_public_add_norm = 2131231224;

    public static final int conf_ic_public_bluetooth = 2131231225;

    public static final int conf_ic_public_cancel = 2131231226;

    public static final int conf_ic_public_cancel_circle = 2131231227;

    public static final int conf_ic_public_code = 2131231228;

    public static final int conf_ic_public_contacts = 2131231229;

    public static final int conf_ic_public_contacts_group = 2131231230;

    public static final int conf_ic_public_copy = 2131231231;

    /**
     * This field and the four after it are blank finals, assigned 2131231232 through 2131231236 in
     * the static block. That fills exactly the run between 2131231231 above and 2131231237 below.
     * Code that branches on these five has to compare with if-else rather than switch case labels.
     */
    public static final int conf_ic_public_edit;

    public static final int conf_ic_public_lock;

    public static final int conf_ic_public_password_unvisible;

    public static final int conf_ic_public_password_visible;

    public static final int conf_ic_public_phone;

    public static final int conf_ic_public_reduce = 2131231237;

    public static final int conf_ic_public_security = 2131231238;

    public static final int conf_ic_public_share = 2131231239;

    public static final int conf_ic_public_sound = 2131231240;

    public static final int conf_ic_public_switch_camera = 2131231241;

    /**
     * This field and the three after it are blank finals, assigned 2131231242 through 2131231245
     * in the static block. They sit between 2131231241 above and 2131231246 below.
     */
    public static final int conf_ic_public_sync_calendar;

    public static final int conf_ic_public_sync_calendar_cancel;

    public static final int conf_ic_public_video;

    public static final int conf_ic_public_worldclock;

    public static final int conf_ic_raise_hand = 2131231246;

    public static final int conf_ic_sd = 2131231247;

    public static final int conf_ic_search = 2131231248;

    public static final int conf_ic_share = 2131231249;

    public static final int conf_ic_share_screen = 2131231250;

    public static final int conf_ic_signal_bad = 2131231251;

    public static final int conf_ic_sns_ic_add_friend = 2131231252;

    public static final int conf_ic_speaking = 2131231253;

    public static final int conf_ic_spinner_meeting_fill_down = 2131231254;

    public static final int conf_ic_spinner_meeting_fill_up = 2131231255;

    public static final int conf_ic_title_more = 2131231256;

    /**
     * This field and the next are blank finals, assigned 2131231257 and 2131231258 in the static
     * block. They sit between 2131231256 above and 2131231259 below.
     */
    public static final int conf_ic_video_before_meeting;

    public static final int conf_ic_video_before_meeting_close;

    /**
     * The in_meeting pair 2131231259 and 2131231260 follows the before_meeting blank finals
     * because 'b' sorts before 'i'; its _close name is the plain name plus one.
     */
    public static final int conf_ic_video_in_meeting = 2131231259;

    public static final int conf_ic_video_in_meeting_close = 2131231260;

    /**
     * This pair takes 2131231261 and 2131231262 and sorts ahead of every conf_ic_voice_ name,
     * since after conf_ic_v string order compares 'i' with 'o'.
     */
    public static final int conf_ic_vioce_in_meeting = 2131231261;

    public static final int conf_ic_vioce_in_meeting_close = 2131231262;

    /**
     * This field and the next are blank finals, assigned 2131231263 and 2131231264 in the static
     * block. They sit between 2131231262 above and 2131231265 below.
     */
    public static final int conf_ic_voice_before_meeting;

    public static final int conf_ic_voice_before_meeting_close;

    /**
     * close_fill at 2131231265 comes before plain _fill at 2131231266 because after in_meeting_
     * the letters 'c' and 'f' are compared; here the _close form precedes its partner, the
     * opposite of the video and vioce pairs above.
     */
    public static final int conf_ic_voice_in_meeting_close_fill = 2131231265;

    public static final int conf_ic_voice_in_meeting_fill = 2131231266;

    public static final int conf_ic_voice_mute = 2131231267;

    /**
     * The five speaking frames run from meeting1 at 2131231268 to meeting5 at 2131231272, so
     * meetingN holds 2131231267 + N; e.g. meeting3 is 2131231270. Single digits keep numeric and
     * string order the same; a name ending in 10 would sort right after meeting1.
     */
    public static final int conf_ic_voice_speaking_meeting1 = 2131231268;

    public static final int conf_ic_voice_speaking_meeting2 = 2131231269;

    public static final int conf_ic_voice_speaking_meeting3 = 2131231270;

    public static final int conf_ic_voice_speaking_meeting4 = 2131231271;

    public static final int conf_ic_voice_speaking_meeting5 = 2131231272;

    public static final int conf_icon_light_color_selector = 2131231273;

    public static final int conf_initiate_meeting_bg = 2131231274;

    public static final int conf_popwindow_triangular_down_shape = 2131231275;

    public static final int conf_qrcode_deep_gery_corner4 = 2131231276;

    public static final int conf_qrcode_hw_gery_corner12 = 2131231277;

    public static final int conf_qrcode_hw_white_corner24 = 2131231278;

    public static final int conf_ripple = 2131231279;

    public static final int conf_search_attendee_bg = 2131231280;

    public static final int conf_sub_menu_bottom_item_selector = 2131231281;

    public static final int conf_sub_menu_center_item_selector = 2131231282;

    public static final int conf_sub_menu_round_selector = 2131231283;

    public static final int conf_sub_menu_single_item_selector = 2131231284;

    public static final int conf_sub_menu_top_item_selector = 2131231285;

    public static final int conf_toast_bg = 2131231286;

    public static final int conf_toolbar_btn_participant_u = 2131231287;

    public static final int conf_topbar_btn_speaker_normal = 2131231288;

    public static final int conf_topbar_btn_speaker_pressed = 2131231289;

    public static final int conf_tv_control_button_selector = 2131231290;

    public static final int conf_tv_control_hand_up_selector = 2131231291;

    public static final int conf_tv_control_leave_selector = 2131231292;

    public static final int conf_tv_host_manage_item_selector = 2131231293;

    public static final int conf_tv_leave_conf_item_selector = 2131231294;

    public static final int conf_tv_red_point_msg = 2131231295;

    public static final int conf_tv_wait_room_dialog_bg = 2131231296;

    public static final int conf_tv_wait_room_dialog_button_selector = 2131231297;

    public static final int conf_video_bg_selected = 2131231298;

    public static final int conf_wait_room_dev_bg = 2131231299;

    public static final int conf_warn_icon = 2131231300;

    /**
     * The conference_ names start at 2131231301, after every conf_ name, because at the fifth
     * character '_' (code 95) sorts before 'e' (code 101), so the two prefixes never interleave.
     */
    public static final int conference_call_tip_bg = 2131231301;

    public static final int conference_multi_attendee_bg = 2131231302;

    public static final int conference_multi_attendee_info_bg = 2131231303;

    public static final int conference_simple_attendee_bg = 2131231304;

    /**
     * The 200 numbers 2131231305 through 2131231504 before this field are held by no field here.
     * This is the widest gap in the class.
     */
    public static final int create_conf_inptut_pwd_bg = 2131231505;

    /**
     * create_conf_inptut_pwd_bg at 2131231505 and the crossuikit_ names from 2131231506 share one
     * run with the design_ names, ending at 2131231535 without a hole; create comes first since
     * 'e' sorts before 'o'.
     */
    public static final int crossuikit_btn_bg = 2131231506;

    public static final int crossuikit_btn_click_bg = 2131231507;

    public static final int crossuikit_button_enable = 2131231508;

    public static final int crossuikit_cancel_bg = 2131231509;

    public static final int crossuikit_dialog_hw_white_corner16 = 2131231510;

    public static final int crossuikit_ic_launcher = 2131231511;

    public static final int crossuikit_icon_redtip = 2131231512;

    public static final int crossuikit_item_normal_selector = 2131231513;

    public static final int crossuikit_progress_close = 2131231514;

    public static final int crossuikit_progress_close_bg = 2131231515;

    /**
     * The sub_menu_ set starts with this background at 2131231516, then four positions in triples
     * of _normal, _press and _selector: bottom 2131231517, normal 2131231520, round 2131231523,
     * top 2131231526. A position's _selector is its _normal plus two, e.g. round 2131231523 gives
     * 2131231525.
     */
    public static final int crossuikit_sub_menu_bg_emui4_0 = 2131231516;

    public static final int crossuikit_sub_menu_bottom_normal = 2131231517;

    public static final int crossuikit_sub_menu_bottom_press = 2131231518;

    public static final int crossuikit_sub_menu_bottom_selector = 2131231519;

    public static final int crossuikit_sub_menu_normal_normal = 2131231520;

    public static final int crossuikit_sub_menu_normal_press = 2131231521;

    public static final int crossuikit_sub_menu_normal_selector = 2131231522;

    public static final int crossuikit_sub_menu_round_normal = 2131231523;

    public static final int crossuikit_sub_menu_round_press = 2131231524;

    public static final int crossuikit_sub_menu_round_selector = 2131231525;

    public static final int crossuikit_sub_menu_top_normal = 2131231526;

    public static final int crossuikit_sub_menu_top_press = 2131231527;

    public static final int crossuikit_sub_menu_top_selector = 2131231528;

    public static final int crossuikit_toast_view_bg = 2131231529;

    public static final int design_bottom_navigation_item_background = 2131231530;

    public static final int design_fab_background = 2131231531;

    public static final int design_ic_visibility = 2131231532;

    public static final int design_ic_visibility_off = 2131231533;

    public static final int design_password_eye = 2131231534;

    public static final int design_snackbar_background = 2131231535;

    /**
     * The 180 numbers 2131231536 through 2131231715 before this field are held by no field here.
     */
    public static final int emui_horizontal_bolded_divider = 2131231716;

    /**
     * The emui_horizontal_ dividers form four base-and-_dark pairs from 2131231716 to 2131231723,
     * the _dark name one above its base in each, e.g. emui_horizontal_divider 2131231720 and
     * emui_horizontal_divider_dark 2131231721.
     */
    public static final int emui_horizontal_bolded_divider_dark = 2131231717;

    public static final int emui_horizontal_bolded_divider_no_padding = 2131231718;

    public static final int emui_horizontal_bolded_divider_no_padding_dark = 2131231719;

    public static final int emui_horizontal_divider = 2131231720;

    public static final int emui_horizontal_divider_dark = 2131231721;

    public static final int emui_horizontal_divider_nopadding = 2131231722;

    public static final int emui_horizontal_divider_nopadding_dark = 2131231723;

    /**
     * A bare name placed after the emui_ run at 2131231724 because enabled and emui first differ
     * at 'n' against 'm'.
     */
    public static final int enabled = 2131231724;

    /**
     * The 101 numbers 2131231725 through 2131231825 before this field are held by no field here.
     */
    public static final int harmony_ic_more_card = 2131231826;

    /**
     * The 15 harmony_ names fill 2131231826 through 2131231840 without a hole, from
     * harmony_ic_more_card to harmony_ic_public_storage.
     */
    public static final int harmony_ic_more_detail = 2131231827;

    public static final int harmony_ic_more_list = 2131231828;

    public static final int harmony_ic_public_add = 2131231829;

    public static final int harmony_ic_public_cancel = 2131231830;

    public static final int harmony_ic_public_close_filled = 2131231831;

    public static final int harmony_ic_public_contacts_group = 2131231832;

    public static final int harmony_ic_public_drag_handle = 2131231833;

    public static final int harmony_ic_public_edit = 2131231834;

    public static final int harmony_ic_public_more = 2131231835;

    public static final int harmony_ic_public_more_list = 2131231836;

    public static final int harmony_ic_public_ok = 2131231837;

    public static final int harmony_ic_public_send = 2131231838;

    public static final int harmony_ic_public_share = 2131231839;

    public static final int harmony_ic_public_storage = 2131231840;

    /**
     * The two numbers 2131231841 and 2131231842 after harmony_ic_public_storage are held by no
     * field here, so this single hiappbase_ field at 2131231843 stands between two holes.
     */
    public static final int hiappbase_hwtoggle_emui = 2131231843;

    /**
     * The 31 numbers 2131231844 through 2131231874 before this field are held by no field here.
     */
    public static final int hwappbarpattern_back = 2131231875;

    /**
     * back, cancel and ok each have their _disable form one above them: 2131231875 and 2131231876,
     * 2131231877 and 2131231878, 2131231886 and 2131231887.
     */
    public static final int hwappbarpattern_back_disable = 2131231876;

    public static final int hwappbarpattern_cancel = 2131231877;

    public static final int hwappbarpattern_cancel_disable = 2131231878;

    public static final int hwappbarpattern_favorites = 2131231879;

    /**
     * The focus, hovered_or_pressed and press shapes each come as base, _dark and _translucent on
     * three consecutive numbers, e.g. press_shape 2131231888 to press_shape_translucent
     * 2131231890; selector_back_icon_bg and selector_item_bg repeat that triple.
     */
    public static final int hwappbarpattern_focus_shape = 2131231880;

    public static final int hwappbarpattern_focus_shape_dark = 2131231881;

    public static final int hwappbarpattern_focus_shape_translucent = 2131231882;

    public static final int hwappbarpattern_hovered_or_pressed_shape = 2131231883;

    public static final int hwappbarpattern_hovered_or_pressed_shape_dark = 2131231884;

    public static final int hwappbarpattern_hovered_or_pressed_shape_translucent = 2131231885;

    public static final int hwappbarpattern_ok = 2131231886;

    public static final int hwappbarpattern_ok_disable = 2131231887;

    public static final int hwappbarpattern_press_shape = 2131231888;

    public static final int hwappbarpattern_press_shape_dark = 2131231889;

    public static final int hwappbarpattern_press_shape_translucent = 2131231890;

    public static final int hwappbarpattern_selector_back_icon_bg = 2131231891;

    public static final int hwappbarpattern_selector_back_icon_bg_dark = 2131231892;

    public static final int hwappbarpattern_selector_back_icon_bg_translucent = 2131231893;

    public static final int hwappbarpattern_selector_item_bg = 2131231894;

    public static final int hwappbarpattern_selector_item_bg_dark = 2131231895;

    public static final int hwappbarpattern_selector_item_bg_translucent = 2131231896;

    /**
     * Skips 2131231897, which no field here holds.
     */
    public static final int hwappbarpattern_selector_public_back = 2131231898;

    public static final int hwappbarpattern_selector_public_cancel = 2131231899;

    /**
     * Skips 2131231900 and 2131231901, which no field here holds.
     */
    public static final int hwappbarpattern_selector_public_ok = 2131231902;

    /**
     * Twelve names from 2131231903 to 2131231914 in base-and-_dark pairs, the dark form one above
     * its base in each; the run starts right after hwappbarpattern_selector_public_ok with no
     * hole.
     */
    public static final int hwbottomnavigationview_divider_horizontal = 2131231903;

    public static final int hwbottomnavigationview_divider_horizontal_dark = 2131231904;

    public static final int hwbottomnavigationview_divider_vertical = 2131231905;

    public static final int hwbottomnavigationview_divider_vertical_dark = 2131231906;

    public static final int hwbottomnavigationview_item_background_focus = 2131231907;

    public static final int hwbottomnavigationview_item_background_focus_dark = 2131231908;

    public static final int hwbottomnavigationview_item_background_hovered_or_pressed = 2131231909;

    public static final int hwbottomnavigationview_item_background_hovered_or_pressed_dark = 2131231910;

    public static final int hwbottomnavigationview_item_background_press = 2131231911;

    public static final int hwbottomnavigationview_item_background_press_dark = 2131231912;

    public static final int hwbottomnavigationview_item_background_selector = 2131231913;

    public static final int hwbottomnavigationview_item_background_selector_dark = 2131231914;

    /**
     * The 28 numbers 2131231915 through 2131231942 before this field are held by no field here.
     */
    public static final int hwbutton_borderless = 2131231943;

    /**
     * The borderless family keeps no fixed step between a state and its translucent form:
     * borderless_focused is 2131231947 and borderless_translucent_focused 2131231960, thirteen
     * apart, while small_focused 2131231954 and small_translucent_focused 2131231957 are three
     * apart, because the small_ names sort in between.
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
     * The twelve default_emui names 2131231963 to 2131231974 and the twelve default_small_emui
     * names 2131231977 to 2131231988 share one layout, yet the second set starts 14 higher because
     * 2131231975 and 2131231976 are held by no field here; the emphasize sets at 2131231989 and
     * 2131232001 are only 12 apart.
     */
    public static final int hwbutton_default_emui = 2131231963;

    public static final int hwbutton_default_emui_dark = 2131231964;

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
     * Opens twelve emphasize names laid out like the default set: base, _dark, three
     * disable_drawable forms, three drawable forms, three pressed_layer forms and _translucent, so
     * each form has the same offset from its set's first value, e.g. pressed_layer at 2131231989 +
     * 8 = 2131231997.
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
     * Six outer-stroke names, 2131232013 to 2131232018: plain, _dark, _dark_small, _small,
     * _translucent, _translucent_small. The _small form is one above its partner for _dark and
     * _translucent but three above for plain, since the dark names sort between plain and _small.
     */
    public static final int hwbutton_focused_outer_stroke = 2131232013;

    public static final int hwbutton_focused_outer_stroke_dark = 2131232014;

    public static final int hwbutton_focused_outer_stroke_dark_small = 2131232015;

    public static final int hwbutton_focused_outer_stroke_small = 2131232016;

    public static final int hwbutton_focused_outer_stroke_translucent = 2131232017;

    public static final int hwbutton_focused_outer_stroke_translucent_small = 2131232018;

    /**
     * The six selector_borderless names end the hwbutton_ run at 2131232024; from
     * hwbutton_borderless at 2131231943 through here only 2131231975 and 2131231976 are held by no
     * field.
     */
    public static final int hwbutton_selector_borderless_emui = 2131232019;

    public static final int hwbutton_selector_borderless_emui_dark = 2131232020;

    public static final int hwbutton_selector_borderless_emui_small = 2131232021;

    public static final int hwbutton_selector_borderless_emui_small_dark = 2131232022;

    public static final int hwbutton_selector_borderless_emui_small_translucent = 2131232023;

    public static final int hwbutton_selector_borderless_emui_translucent = 2131232024;

    /**
     * The 14 numbers 2131232025 through 2131232038 before this field are held by no field here.
     */
    public static final int hwcheckbox_focused_bg_large = 2131232039;

    /**
     * The hwcheckbox_ names fill 2131232039 through 2131232218 with no hole, 180 values, so inside
     * this family each name's value is the previous name's plus one. The nine focused_bg and nine
     * hovered_bg names are size-major: large, large_dark, large_translucent, then normal and
     * small.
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
     * off2on takes 2131232057 to 2131232065 before every off_ name because the digit '2' (code 50)
     * sorts before '_' (code 95); the same rule puts on2off at 2131232111 ahead of the on_ names.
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
     * Here the theme word comes before the size (off_dark_large), while the off2on names put size
     * first (off2on_large_dark), so the two orders place dark forms differently and the step from
     * a size to its dark form varies across the family.
     */
    public static final int hwcheckbox_off_dark_large = 2131232066;

    public static final int hwcheckbox_off_dark_normal = 2131232067;

    public static final int hwcheckbox_off_dark_small = 2131232068;

    public static final int hwcheckbox_off_disable_dark_large = 2131232069;

    public static final int hwcheckbox_off_disable_dark_normal = 2131232070;

    public static final int hwcheckbox_off_disable_dark_small = 2131232071;

    public static final int hwcheckbox_off_disable_large = 2131232072;

    public static final int hwcheckbox_off_disable_large_translucent = 2131232073;

    public static final int hwcheckbox_off_disable_normal = 2131232074;

    public static final int hwcheckbox_off_disable_normal_translucent = 2131232075;

    public static final int hwcheckbox_off_disable_small = 2131232076;

    public static final int hwcheckbox_off_disable_small_translucent = 2131232077;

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
     * Suffix variants carry no fixed offset from their base name. This is 2131232105, while
     * hwcheckbox_off_dark_large is 2131232066, 39 lower, because values follow name order only.
     * Deriving one ID by adding to another gives a wrong field.
     */
    public static final int hwcheckbox_off_large = 2131232105;

    public static final int hwcheckbox_off_large_translucent = 2131232106;

    public static final int hwcheckbox_off_normal = 2131232107;

    public static final int hwcheckbox_off_normal_translucent = 2131232108;

    public static final int hwcheckbox_off_small = 2131232109;

    public static final int hwcheckbox_off_small_translucent = 2131232110;

    /**
     * From this field to hwcheckbox_on_small_translucent at 2131232164 each name matches an
     * off-side name 54 lower: on2off_large 2131232111 against off2on_large 2131232057, on_large
     * 2131232159 against off_large 2131232105. The match holds only because both blocks list the
     * same name shapes in the same order.
     */
    public static final int hwcheckbox_on2off_large = 2131232111;

    public static final int hwcheckbox_on2off_large_dark = 2131232112;

    public static final int hwcheckbox_on2off_large_translucent = 2131232113;

    public static final int hwcheckbox_on2off_normal = 2131232114;

    public static final int hwcheckbox_on2off_normal_dark = 2131232115;

    public static final int hwcheckbox_on2off_normal_translucent = 2131232116;

    public static final int hwcheckbox_on2off_small = 2131232117;

    public static final int hwcheckbox_on2off_small_dark = 2131232118;

    public static final int hwcheckbox_on2off_small_translucent = 2131232119;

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
     * The selector_emui names take 2131232165 to 2131232182 in three blocks of six, one per size,
     * each ordered plain, _dark, _dark_v21, _translucent, _translucent_v21, _v21; the normal and
     * small blocks keep the same spacing, e.g. small 2131232177 and small_v21 2131232182.
     */
    public static final int hwcheckbox_selector_emui_large = 2131232165;

    public static final int hwcheckbox_selector_emui_large_dark = 2131232166;

    public static final int hwcheckbox_selector_emui_large_dark_v21 = 2131232167;

    public static final int hwcheckbox_selector_emui_large_translucent = 2131232168;

    public static final int hwcheckbox_selector_emui_large_translucent_v21 = 2131232169;

    /**
     * Five above hwcheckbox_selector_emui_large at 2131232165, not one. The _dark, _dark_v21,
     * _translucent and _translucent_v21 names sort between the two.
     */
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
     * The 36 vector names 2131232183 to 2131232218 are four state blocks of nine, off_disable,
     * off, on_disable, on, each ordered by size then theme. A value is 2131232183 + 9 x block + 3
     * x size + theme, counting from zero over large, normal, small and plain, _dark, _translucent;
     * e.g. on (3), normal (1), _dark (1) gives 2131232183 + 27 + 3 + 1 = 2131232214.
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
     * The 24 numbers 2131232219 through 2131232242 before this field are held by no field here.
     */
    public static final int hwdialogpattern_ic_close = 2131232243;

    /**
     * The three hwdialogpattern_ names 2131232243 to 2131232245 run straight into the hwedittext_
     * names, which continue without a hole to 2131232345, 103 values in all.
     */
    public static final int hwdialogpattern_selector_icon_bg = 2131232244;

    public static final int hwdialogpattern_selector_item_bg = 2131232245;

    public static final int hwedittext_bg_error = 2131232246;

    public static final int hwedittext_bg_error_dark = 2131232247;

    public static final int hwedittext_bg_error_translucent = 2131232248;

    public static final int hwedittext_bg_error_white = 2131232249;

    public static final int hwedittext_bg_error_white_dark = 2131232250;

    public static final int hwedittext_bg_error_white_translucent = 2131232251;

    /**
     * The bubble set 2131232252 to 2131232263 puts all error and error_white forms before
     * _translucent, so bubble_translucent is the base plus eight (2131232260), not plus two, while
     * bubble_dark is plus one.
     */
    public static final int hwedittext_bubble = 2131232252;

    public static final int hwedittext_bubble_dark = 2131232253;

    public static final int hwedittext_bubble_error = 2131232254;

    public static final int hwedittext_bubble_error_dark = 2131232255;

    public static final int hwedittext_bubble_error_translucent = 2131232256;

    public static final int hwedittext_bubble_error_white = 2131232257;

    public static final int hwedittext_bubble_error_white_dark = 2131232258;

    public static final int hwedittext_bubble_error_white_translucent = 2131232259;

    public static final int hwedittext_bubble_translucent = 2131232260;

    public static final int hwedittext_bubble_white = 2131232261;

    public static final int hwedittext_bubble_white_dark = 2131232262;

    public static final int hwedittext_bubble_white_translucent = 2131232263;

    /**
     * The lone cursor name at 2131232264 splits the bubble_ names, which end at 2131232263, from
     * the default_bubble_ names, which start at 2131232265.
     */
    public static final int hwedittext_cursor = 2131232264;

    public static final int hwedittext_default_bubble_emui = 2131232265;

    public static final int hwedittext_default_bubble_emui_dark = 2131232266;

    public static final int hwedittext_default_bubble_emui_translucent = 2131232267;

    public static final int hwedittext_default_bubble_emui_white = 2131232268;

    public static final int hwedittext_default_bubble_emui_white_dark = 2131232269;

    public static final int hwedittext_default_bubble_emui_white_translucent = 2131232270;

    public static final int hwedittext_default_bubble_focus_emui = 2131232271;

    public static final int hwedittext_default_bubble_focus_emui_dark = 2131232272;

    public static final int hwedittext_default_bubble_focus_emui_translucent = 2131232273;

    public static final int hwedittext_default_bubble_hovered_or_pressed_emui = 2131232274;

    public static final int hwedittext_default_bubble_hovered_or_pressed_emui_dark = 2131232275;

    public static final int hwedittext_default_bubble_hovered_or_pressed_emui_translucent = 2131232276;

    public static final int hwedittext_default_bubble_hovered_or_pressed_white_emui = 2131232277;

    public static final int hwedittext_default_bubble_hovered_or_pressed_white_emui_dark = 2131232278;

    public static final int hwedittext_default_bubble_hovered_or_pressed_white_emui_translucent = 2131232279;

    public static final int hwedittext_default_bubble_hovered_or_pressed_white_error_emui = 2131232280;

    public static final int hwedittext_default_bubble_hovered_or_pressed_white_error_emui_dark = 2131232281;

    public static final int hwedittext_default_bubble_hovered_or_pressed_white_error_emui_translucent = 2131232282;

    public static final int hwedittext_default_bubble_press_emui = 2131232283;

    public static final int hwedittext_default_bubble_press_emui_dark = 2131232284;

    public static final int hwedittext_default_bubble_press_emui_translucent = 2131232285;

    public static final int hwedittext_default_bubble_press_white_error_emui = 2131232286;

    public static final int hwedittext_default_bubble_press_white_error_emui_dark = 2131232287;

    public static final int hwedittext_default_bubble_press_white_error_emui_translucent = 2131232288;

    /**
     * From here to default_linear_press_emui_translucent at 2131232324 the 36 names are twelve
     * triples of base, _dark and _translucent, so each state's _translucent is its base plus two,
     * e.g. focus 2131232307 and focus_translucent 2131232309.
     */
    public static final int hwedittext_default_linear_actived_bottom_line_emui = 2131232289;

    public static final int hwedittext_default_linear_actived_bottom_line_emui_dark = 2131232290;

    public static final int hwedittext_default_linear_actived_bottom_line_emui_translucent = 2131232291;

    public static final int hwedittext_default_linear_actived_emui = 2131232292;

    public static final int hwedittext_default_linear_actived_emui_dark = 2131232293;

    public static final int hwedittext_default_linear_actived_emui_translucent = 2131232294;

    public static final int hwedittext_default_linear_bottom_line_emui = 2131232295;

    public static final int hwedittext_default_linear_bottom_line_emui_dark = 2131232296;

    public static final int hwedittext_default_linear_bottom_line_emui_translucent = 2131232297;

    public static final int hwedittext_default_linear_emui = 2131232298;

    public static final int hwedittext_default_linear_emui_dark = 2131232299;

    public static final int hwedittext_default_linear_emui_translucent = 2131232300;

    public static final int hwedittext_default_linear_error_bottom_line_emui = 2131232301;

    public static final int hwedittext_default_linear_error_bottom_line_emui_dark = 2131232302;

    public static final int hwedittext_default_linear_error_bottom_line_emui_translucent = 2131232303;

    public static final int hwedittext_default_linear_error_emui = 2131232304;

    public static final int hwedittext_default_linear_error_emui_dark = 2131232305;

    public static final int hwedittext_default_linear_error_emui_translucent = 2131232306;

    public static final int hwedittext_default_linear_focus_emui = 2131232307;

    public static final int hwedittext_default_linear_focus_emui_dark = 2131232308;

    public static final int hwedittext_default_linear_focus_emui_translucent = 2131232309;

    public static final int hwedittext_default_linear_hovered_or_pressed_emui = 2131232310;

    public static final int hwedittext_default_linear_hovered_or_pressed_emui_dark = 2131232311;

    public static final int hwedittext_default_linear_hovered_or_pressed_emui_translucent = 2131232312;

    public static final int hwedittext_default_linear_icon_focus_emui = 2131232313;

    public static final int hwedittext_default_linear_icon_focus_emui_dark = 2131232314;

    public static final int hwedittext_default_linear_icon_focus_emui_translucent = 2131232315;

    public static final int hwedittext_default_linear_icon_hovered_or_pressed_emui = 2131232316;

    public static final int hwedittext_default_linear_icon_hovered_or_pressed_emui_dark = 2131232317;

    public static final int hwedittext_default_linear_icon_hovered_or_pressed_emui_translucent = 2131232318;

    public static final int hwedittext_default_linear_icon_press_emui = 2131232319;

    public static final int hwedittext_default_linear_icon_press_emui_dark = 2131232320;

    public static final int hwedittext_default_linear_icon_press_emui_translucent = 2131232321;

    public static final int hwedittext_default_linear_press_emui = 2131232322;

    public static final int hwedittext_default_linear_press_emui_dark = 2131232323;

    public static final int hwedittext_default_linear_press_emui_translucent = 2131232324;

    /**
     * The visibility_off_password triple, 2131232325 to 2131232327, precedes visibility_password
     * at 2131232328 since 'o' sorts before 'p', so the two plain forms are three apart.
     */
    public static final int hwedittext_ic_visibility_off_password = 2131232325;

    public static final int hwedittext_ic_visibility_off_password_dark = 2131232326;

    public static final int hwedittext_ic_visibility_off_password_translucent = 2131232327;

    public static final int hwedittext_ic_visibility_password = 2131232328;

    public static final int hwedittext_ic_visibility_password_dark = 2131232329;

    public static final int hwedittext_ic_visibility_password_translucent = 2131232330;

    public static final int hwedittext_icon_res_hot_bubble = 2131232331;

    public static final int hwedittext_icon_res_hot_bubble_dark = 2131232332;

    public static final int hwedittext_icon_res_hot_bubble_translucent = 2131232333;

    public static final int hwedittext_icon_res_hot_linear = 2131232334;

    public static final int hwedittext_icon_res_hot_linear_dark = 2131232335;

    public static final int hwedittext_icon_res_hot_linear_translucent = 2131232336;

    /**
     * Unlike the default_linear_ triples above, this group is not in triples: linear and
     * linear_dark at 2131232337 and 2131232338, then three linear_error forms, then
     * linear_translucent at 2131232342, five above linear.
     */
    public static final int hwedittext_linear = 2131232337;

    public static final int hwedittext_linear_dark = 2131232338;

    public static final int hwedittext_linear_error = 2131232339;

    public static final int hwedittext_linear_error_dark = 2131232340;

    public static final int hwedittext_linear_error_translucent = 2131232341;

    public static final int hwedittext_linear_translucent = 2131232342;

    public static final int hwedittext_space = 2131232343;

    public static final int hwedittext_space_dark = 2131232344;

    public static final int hwedittext_space_translucent = 2131232345;

    /**
     * 2131232346, one above hwedittext_space_translucent, is held by no field here; the three
     * hwfloatingbutton_ names take 2131232347 to 2131232349.
     */
    public static final int hwfloatingbutton_background = 2131232347;

    public static final int hwfloatingbutton_icon_add = 2131232348;

    public static final int hwfloatingbutton_icon_add_gradient = 2131232349;

    /**
     * The nine numbers 2131232350 through 2131232358 are held by no field here. From this field to
     * hwlistdrawable_round_rectangle_press_layer at 2131232396 the 38 names run without a hole,
     * the hwimagebutton_ ones in base-and-_dark pairs.
     */
    public static final int hwimagebutton_capsule_default_emui = 2131232359;

    public static final int hwimagebutton_capsule_default_emui_dark = 2131232360;

    public static final int hwimagebutton_capsule_pressed_layer = 2131232361;

    public static final int hwimagebutton_capsule_pressed_layer_dark = 2131232362;

    public static final int hwimagebutton_circle_connected_emui = 2131232363;

    public static final int hwimagebutton_circle_connected_emui_dark = 2131232364;

    public static final int hwimagebutton_circle_default_emui = 2131232365;

    public static final int hwimagebutton_circle_default_emui_dark = 2131232366;

    public static final int hwimagebutton_circle_handup_emui = 2131232367;

    public static final int hwimagebutton_circle_handup_emui_dark = 2131232368;

    public static final int hwimagebutton_circle_pressed_layer = 2131232369;

    public static final int hwimagebutton_circle_pressed_layer_dark = 2131232370;

    /**
     * The hwlistdrawable_ names split into rectangle_ (2131232371 to 2131232376) and
     * round_rectangle_ (2131232377 to 2131232396), rectangle_ first since 'e' sorts before 'o';
     * inside round_rectangle_card_ the bottom, plain and top layers of active, focus,
     * hovered_or_pressed and press are consecutive, e.g. press at 2131232390 to 2131232392.
     */
    public static final int hwlistdrawable_rectangle_active_layer = 2131232371;

    public static final int hwlistdrawable_rectangle_bg = 2131232372;

    public static final int hwlistdrawable_rectangle_card_center_bg = 2131232373;

    public static final int hwlistdrawable_rectangle_focus_layer = 2131232374;

    public static final int hwlistdrawable_rectangle_hovered_or_pressed_layer = 2131232375;

    public static final int hwlistdrawable_rectangle_press_layer = 2131232376;

    public static final int hwlistdrawable_round_rectangle_active_layer = 2131232377;

    public static final int hwlistdrawable_round_rectangle_bg = 2131232378;

    public static final int hwlistdrawable_round_rectangle_card_active_bottom_layer = 2131232379;

    public static final int hwlistdrawable_round_rectangle_card_active_layer = 2131232380;

    public static final int hwlistdrawable_round_rectangle_card_active_top_layer = 2131232381;

    public static final int hwlistdrawable_round_rectangle_card_bg = 2131232382;

    public static final int hwlistdrawable_round_rectangle_card_bottom_bg = 2131232383;

    public static final int hwlistdrawable_round_rectangle_card_focus_bottom_layer = 2131232384;

    public static final int hwlistdrawable_round_rectangle_card_focus_layer = 2131232385;

    public static final int hwlistdrawable_round_rectangle_card_focus_top_layer = 2131232386;

    public static final int hwlistdrawable_round_rectangle_card_hovered_or_pressed_bottom_layer = 2131232387;

    public static final int hwlistdrawable_round_rectangle_card_hovered_or_pressed_layer = 2131232388;

    public static final int hwlistdrawable_round_rectangle_card_hovered_or_pressed_top_layer = 2131232389;

    public static final int hwlistdrawable_round_rectangle_card_press_bottom_layer = 2131232390;

    public static final int hwlistdrawable_round_rectangle_card_press_layer = 2131232391;

    public static final int hwlistdrawable_round_rectangle_card_press_top_layer = 2131232392;

    public static final int hwlistdrawable_round_rectangle_card_top_bg = 2131232393;

    public static final int hwlistdrawable_round_rectangle_focus_layer = 2131232394;

    public static final int hwlistdrawable_round_rectangle_hovered_or_pressed_layer = 2131232395;

    public static final int hwlistdrawable_round_rectangle_press_layer = 2131232396;

    /**
     * The nine numbers 2131232397 through 2131232405 are held by no field here. From this field to
     * hwradiobutton_unchecked_translucent_bg_hover at 2131232511 the 106 names run without a hole.
     */
    public static final int hwprogressbar_bg_common_emui = 2131232406;

    public static final int hwprogressbar_bg_emui = 2131232407;

    public static final int hwprogressbar_bg_emui_dark = 2131232408;

    public static final int hwprogressbar_bg_emui_translucent = 2131232409;

    public static final int hwprogressbar_horizontal_emui = 2131232410;

    public static final int hwprogressbar_horizontal_emui_dark = 2131232411;

    public static final int hwprogressbar_horizontal_emui_translucent = 2131232412;

    public static final int hwprogressbar_primary_common_emui = 2131232413;

    /**
     * primary_common_emui at 2131232413 sits before the primary_emui triple at 2131232414 to
     * 2131232416 since 'c' sorts before 'e'; bg and secondary follow the same four-name pattern
     * from 2131232406 and 2131232417.
     */
    public static final int hwprogressbar_primary_emui = 2131232414;

    public static final int hwprogressbar_primary_emui_dark = 2131232415;

    public static final int hwprogressbar_primary_emui_translucent = 2131232416;

    public static final int hwprogressbar_secondary_common_emui = 2131232417;

    public static final int hwprogressbar_secondary_emui = 2131232418;

    public static final int hwprogressbar_secondary_emui_dark = 2131232419;

    public static final int hwprogressbar_secondary_emui_translucent = 2131232420;

    /**
     * The 22 hwprogressbutton_ names fill 2131232421 to 2131232442. In the progressbar_bg_ and
     * progressbar_progress_ shapes the theme word sits mid-name (dark, normal, translucent), so
     * those triples put dark first, at 2131232428 and 2131232435, and normal second.
     */
    public static final int hwprogressbutton_bg_focus_shape = 2131232421;

    public static final int hwprogressbutton_bg_focus_shape_dark = 2131232422;

    public static final int hwprogressbutton_bg_focus_shape_translucent = 2131232423;

    public static final int hwprogressbutton_btn_disable_bg = 2131232424;

    public static final int hwprogressbutton_btn_normal_bg = 2131232425;

    public static final int hwprogressbutton_btn_pressed = 2131232426;

    public static final int hwprogressbutton_item_shape = 2131232427;

    public static final int hwprogressbutton_progressbar_bg_dark_shape = 2131232428;

    public static final int hwprogressbutton_progressbar_bg_normal_shape = 2131232429;

    public static final int hwprogressbutton_progressbar_bg_translucent_shape = 2131232430;

    public static final int hwprogressbutton_progressbar_dark_layer = 2131232431;

    public static final int hwprogressbutton_progressbar_normal_layer = 2131232432;

    public static final int hwprogressbutton_progressbar_pressed_bg_dark_shape = 2131232433;

    public static final int hwprogressbutton_progressbar_pressed_bg_shape = 2131232434;

    public static final int hwprogressbutton_progressbar_progress_dark_shape = 2131232435;

    public static final int hwprogressbutton_progressbar_progress_normal_shape = 2131232436;

    public static final int hwprogressbutton_progressbar_progress_translucent_shape = 2131232437;

    public static final int hwprogressbutton_progressbar_transparent_layer = 2131232438;

    public static final int hwprogressbutton_selector_btn_disable_bg_tint = 2131232439;

    public static final int hwprogressbutton_selector_btn_normal_bg_tint = 2131232440;

    public static final int hwprogressbutton_selector_item_bg = 2131232441;

    public static final int hwprogressbutton_widget_layer = 2131232442;

    /**
     * The hwradiobutton_ names fill 2131232443 to 2131232511. The twelve checked_ names at
     * 2131232443 to 2131232454 have the same shapes in the same order as the twelve unchecked_
     * names from 2131232500, so each unchecked value is its checked partner plus 57, e.g.
     * checked_dark_bg 2131232446 and unchecked_dark_bg 2131232503.
     */
    public static final int hwradiobutton_checked_bg = 2131232443;

    public static final int hwradiobutton_checked_bg_focused = 2131232444;

    public static final int hwradiobutton_checked_bg_hover = 2131232445;

    public static final int hwradiobutton_checked_dark_bg = 2131232446;

    public static final int hwradiobutton_checked_dark_bg_focused = 2131232447;

    public static final int hwradiobutton_checked_dark_bg_hover = 2131232448;

    public static final int hwradiobutton_checked_disable_bg = 2131232449;

    public static final int hwradiobutton_checked_disable_dark_bg = 2131232450;

    public static final int hwradiobutton_checked_disable_translucent_bg = 2131232451;

    public static final int hwradiobutton_checked_translucent_bg = 2131232452;

    public static final int hwradiobutton_checked_translucent_bg_focused = 2131232453;

    public static final int hwradiobutton_checked_translucent_bg_hover = 2131232454;

    public static final int hwradiobutton_focused_bg = 2131232455;

    public static final int hwradiobutton_focused_bg_dark = 2131232456;

    public static final int hwradiobutton_focused_bg_translucent = 2131232457;

    public static final int hwradiobutton_hovered_bg = 2131232458;

    public static final int hwradiobutton_hovered_bg_dark = 2131232459;

    public static final int hwradiobutton_hovered_bg_translucent = 2131232460;

    public static final int hwradiobutton_off = 2131232461;

    /**
     * Sorts straight after hwradiobutton_off at 2131232461 and before hwradiobutton_off_dark,
     * since '2' (code 50) comes before '_' (code 95); the off_ forms therefore start at
     * 2131232465, four above off.
     */
    public static final int hwradiobutton_off2on = 2131232462;

    public static final int hwradiobutton_off2on_dark = 2131232463;

    public static final int hwradiobutton_off2on_translucent = 2131232464;

    public static final int hwradiobutton_off_dark = 2131232465;

    public static final int hwradiobutton_off_disable = 2131232466;

    public static final int hwradiobutton_off_disable_dark = 2131232467;

    public static final int hwradiobutton_off_disable_focused = 2131232468;

    public static final int hwradiobutton_off_disable_focused_dark = 2131232469;

    public static final int hwradiobutton_off_disable_focused_translucent = 2131232470;

    public static final int hwradiobutton_off_disable_translucent = 2131232471;

    public static final int hwradiobutton_off_focused = 2131232472;

    public static final int hwradiobutton_off_focused_dark = 2131232473;

    public static final int hwradiobutton_off_focused_translucent = 2131232474;

    public static final int hwradiobutton_off_hover = 2131232475;

    public static final int hwradiobutton_off_hover_dark = 2131232476;

    public static final int hwradiobutton_off_hover_translucent = 2131232477;

    public static final int hwradiobutton_off_translucent = 2131232478;

    /**
     * The on side, 2131232479 to 2131232496, repeats the 18 off-side shapes from 2131232461 in the
     * same order, so each on value is its off partner plus 18, e.g. off_hover_translucent
     * 2131232477 and on_hover_translucent 2131232495.
     */
    public static final int hwradiobutton_on = 2131232479;

    public static final int hwradiobutton_on2off = 2131232480;

    public static final int hwradiobutton_on2off_dark = 2131232481;

    public static final int hwradiobutton_on2off_translucent = 2131232482;

    public static final int hwradiobutton_on_dark = 2131232483;

    public static final int hwradiobutton_on_disable = 2131232484;

    public static final int hwradiobutton_on_disable_dark = 2131232485;

    public static final int hwradiobutton_on_disable_focused = 2131232486;

    public static final int hwradiobutton_on_disable_focused_dark = 2131232487;

    public static final int hwradiobutton_on_disable_focused_translucent = 2131232488;

    public static final int hwradiobutton_on_disable_translucent = 2131232489;

    public static final int hwradiobutton_on_focused = 2131232490;

    public static final int hwradiobutton_on_focused_dark = 2131232491;

    public static final int hwradiobutton_on_focused_translucent = 2131232492;

    public static final int hwradiobutton_on_hover = 2131232493;

    public static final int hwradiobutton_on_hover_dark = 2131232494;

    public static final int hwradiobutton_on_hover_translucent = 2131232495;

    public static final int hwradiobutton_on_translucent = 2131232496;

    /**
     * Three selectors, 2131232497 to 2131232499, between the on forms and the unchecked_
     * backgrounds, since 's' falls between 'o' and 'u'.
     */
    public static final int hwradiobutton_selector_emui = 2131232497;

    public static final int hwradiobutton_selector_emui_dark = 2131232498;

    public static final int hwradiobutton_selector_emui_translucent = 2131232499;

    public static final int hwradiobutton_unchecked_bg = 2131232500;

    public static final int hwradiobutton_unchecked_bg_focused = 2131232501;

    public static final int hwradiobutton_unchecked_bg_hover = 2131232502;

    public static final int hwradiobutton_unchecked_dark_bg = 2131232503;

    public static final int hwradiobutton_unchecked_dark_bg_focused = 2131232504;

    public static final int hwradiobutton_unchecked_dark_bg_hover = 2131232505;

    public static final int hwradiobutton_unchecked_disable_bg = 2131232506;

    public static final int hwradiobutton_unchecked_disable_dark_bg = 2131232507;

    public static final int hwradiobutton_unchecked_disable_translucent_bg = 2131232508;

    public static final int hwradiobutton_unchecked_translucent_bg = 2131232509;

    public static final int hwradiobutton_unchecked_translucent_bg_focused = 2131232510;

    public static final int hwradiobutton_unchecked_translucent_bg_hover = 2131232511;

    /**
     * The nine numbers 2131232512 through 2131232520 are held by no field here. This lone
     * hwscrollbarview_ field at 2131232521 is followed directly by the hwsearchview_ names.
     */
    public static final int hwscrollbarview_selector_thumb = 2131232521;

    /**
     * The hwsearchview_ names span 2131232522 to 2131232648, 127 numbers for 126 fields, with
     * 2131232565 the one number held by none. States carry from one to four forms here
     * (cancel_normal one, cancel_focused three, cancel_pressed four), so the distance between
     * states changes from one state to the next.
     */
    public static final int hwsearchview_cancel_focused = 2131232522;

    public static final int hwsearchview_cancel_focused_dark = 2131232523;

    public static final int hwsearchview_cancel_focused_translucent = 2131232524;

    public static final int hwsearchview_cancel_hovered_or_pressed = 2131232525;

    public static final int hwsearchview_cancel_hovered_or_pressed_dark = 2131232526;

    public static final int hwsearchview_cancel_hovered_or_pressed_translucent = 2131232527;

    public static final int hwsearchview_cancel_hovered_or_pressed_white = 2131232528;

    public static final int hwsearchview_cancel_normal = 2131232529;

    public static final int hwsearchview_cancel_pressed = 2131232530;

    public static final int hwsearchview_cancel_pressed_dark = 2131232531;

    public static final int hwsearchview_cancel_pressed_translucent = 2131232532;

    public static final int hwsearchview_cancel_pressed_white = 2131232533;

    public static final int hwsearchview_ic_hivoice = 2131232534;

    public static final int hwsearchview_ic_hivoice_dark = 2131232535;

    public static final int hwsearchview_ic_hivoice_dark_translucent = 2131232536;

    public static final int hwsearchview_ic_hivoice_translucent = 2131232537;

    /**
     * The ic_public_back triple at 2131232538 to 2131232540 and the selector_ic_public_back triple
     * at 2131232579 to 2131232581 are 41 apart, since 'i' in ic_ sorts before 's' in selector_.
     */
    public static final int hwsearchview_ic_public_back = 2131232538;

    public static final int hwsearchview_ic_public_back_dark = 2131232539;

    public static final int hwsearchview_ic_public_back_translucent = 2131232540;

    public static final int hwsearchview_ic_public_cancel = 2131232541;

    public static final int hwsearchview_ic_public_cancel_dark = 2131232542;

    public static final int hwsearchview_ic_public_cancel_translucent = 2131232543;

    public static final int hwsearchview_ic_public_input_code = 2131232544;

    public static final int hwsearchview_ic_public_input_search = 2131232545;

    public static final int hwsearchview_ic_public_input_search_dark = 2131232546;

    public static final int hwsearchview_ic_public_input_search_translucent = 2131232547;

    public static final int hwsearchview_ic_public_scan = 2131232548;

    public static final int hwsearchview_ic_public_scan_dark = 2131232549;

    public static final int hwsearchview_ic_public_scan_translucent = 2131232550;

    public static final int hwsearchview_ic_public_search = 2131232551;

    public static final int hwsearchview_ic_public_search_dark = 2131232552;

    public static final int hwsearchview_ic_public_search_translucent = 2131232553;

    public static final int hwsearchview_ic_public_voice = 2131232554;

    public static final int hwsearchview_ic_public_voice_dark = 2131232555;

    public static final int hwsearchview_ic_public_voice_translucent = 2131232556;

    /**
     * ic_scan at 2131232557 and ic_public_scan at 2131232548 are separate triples nine apart,
     * because public_ names sort before scan.
     */
    public static final int hwsearchview_ic_scan = 2131232557;

    public static final int hwsearchview_ic_scan_dark = 2131232558;

    public static final int hwsearchview_ic_scan_transluccent = 2131232559;

    public static final int hwsearchview_search_bg = 2131232560;

    public static final int hwsearchview_search_bg_actived = 2131232561;

    public static final int hwsearchview_search_bg_actived_dark = 2131232562;

    public static final int hwsearchview_search_bg_actived_translucent = 2131232563;

    public static final int hwsearchview_search_bg_dark = 2131232564;

    /**
     * The value 2131232565, one below this field, has no field here. So _translucent is not simply
     * _dark plus one in this family.
     */
    public static final int hwsearchview_search_bg_translucent = 2131232566;

    public static final int hwsearchview_search_bg_white = 2131232567;

    public static final int hwsearchview_selector_button_clicked = 2131232568;

    public static final int hwsearchview_selector_button_clicked_dark = 2131232569;

    public static final int hwsearchview_selector_button_clicked_translucent = 2131232570;

    public static final int hwsearchview_selector_cancel_bg = 2131232571;

    public static final int hwsearchview_selector_cancel_bg_dark = 2131232572;

    public static final int hwsearchview_selector_cancel_bg_translucent = 2131232573;

    public static final int hwsearchview_selector_cancel_bg_white = 2131232574;

    public static final int hwsearchview_selector_cancel_white = 2131232575;

    public static final int hwsearchview_selector_ic_back_bg_translucent = 2131232576;

    public static final int hwsearchview_selector_ic_barcode_bg = 2131232577;

    public static final int hwsearchview_selector_ic_intelligent_bg = 2131232578;

    public static final int hwsearchview_selector_ic_public_back = 2131232579;

    public static final int hwsearchview_selector_ic_public_back_dark = 2131232580;

    public static final int hwsearchview_selector_ic_public_back_translucent = 2131232581;

    public static final int hwsearchview_selector_ic_public_input_search = 2131232582;

    public static final int hwsearchview_selector_ic_public_input_search_dark = 2131232583;

    public static final int hwsearchview_selector_ic_public_input_search_translucent = 2131232584;

    public static final int hwsearchview_selector_ic_public_search = 2131232585;

    public static final int hwsearchview_selector_ic_public_search_dark = 2131232586;

    public static final int hwsearchview_selector_ic_public_search_translucent = 2131232587;

    /**
     * The selector_search_bg names come in six, 2131232588 to 2131232593: plain, _dark,
     * _translucent, then _white, _white_dark, _white_translucent, so each white form is its plain
     * partner plus three.
     */
    public static final int hwsearchview_selector_search_bg = 2131232588;

    public static final int hwsearchview_selector_search_bg_dark = 2131232589;

    public static final int hwsearchview_selector_search_bg_translucent = 2131232590;

    public static final int hwsearchview_selector_search_bg_white = 2131232591;

    public static final int hwsearchview_selector_search_bg_white_dark = 2131232592;

    public static final int hwsearchview_selector_search_bg_white_translucent = 2131232593;

    public static final int hwsearchview_selector_search_button = 2131232594;

    public static final int hwsearchview_selector_search_button_dark = 2131232595;

    public static final int hwsearchview_selector_search_button_translucent = 2131232596;

    public static final int hwsearchview_shape_activated = 2131232597;

    public static final int hwsearchview_shape_button_focused = 2131232598;

    public static final int hwsearchview_shape_button_focused_dark = 2131232599;

    public static final int hwsearchview_shape_button_focused_translucent = 2131232600;

    public static final int hwsearchview_shape_button_hovered_or_pressed = 2131232601;

    public static final int hwsearchview_shape_button_hovered_or_pressed_dark = 2131232602;

    public static final int hwsearchview_shape_button_hovered_or_pressed_translucent = 2131232603;

    public static final int hwsearchview_shape_button_pressed = 2131232604;

    public static final int hwsearchview_shape_button_pressed_dark = 2131232605;

    public static final int hwsearchview_shape_button_pressed_translucent = 2131232606;

    public static final int hwsearchview_shape_enabled = 2131232607;

    public static final int hwsearchview_shape_enabled_dark = 2131232608;

    public static final int hwsearchview_shape_enabled_translucent = 2131232609;

    public static final int hwsearchview_shape_enabled_white_dark = 2131232610;

    public static final int hwsearchview_shape_enabled_white_translucent = 2131232611;

    public static final int hwsearchview_shape_focused = 2131232612;

    public static final int hwsearchview_shape_focused_dark = 2131232613;

    public static final int hwsearchview_shape_focused_translucent = 2131232614;

    public static final int hwsearchview_shape_focused_white = 2131232615;

    /**
     * The hovered_or_pressed, normal and pressed shapes each have six forms (plain, _dark,
     * _translucent, _white, _white_dark, _white_translucent) at 2131232616, 2131232622 and
     * 2131232628, six apart; enabled has five forms and focused four, so the spacing before them
     * differs.
     */
    public static final int hwsearchview_shape_hovered_or_pressed = 2131232616;

    public static final int hwsearchview_shape_hovered_or_pressed_dark = 2131232617;

    public static final int hwsearchview_shape_hovered_or_pressed_translucent = 2131232618;

    public static final int hwsearchview_shape_hovered_or_pressed_white = 2131232619;

    public static final int hwsearchview_shape_hovered_or_pressed_white_dark = 2131232620;

    public static final int hwsearchview_shape_hovered_or_pressed_white_translucent = 2131232621;

    public static final int hwsearchview_shape_normal = 2131232622;

    public static final int hwsearchview_shape_normal_dark = 2131232623;

    public static final int hwsearchview_shape_normal_translucent = 2131232624;

    public static final int hwsearchview_shape_normal_white = 2131232625;

    public static final int hwsearchview_shape_normal_white_dark = 2131232626;

    public static final int hwsearchview_shape_normal_white_translucent = 2131232627;

    public static final int hwsearchview_shape_pressed = 2131232628;

    public static final int hwsearchview_shape_pressed_dark = 2131232629;

    public static final int hwsearchview_shape_pressed_translucent = 2131232630;

    public static final int hwsearchview_shape_pressed_white = 2131232631;

    public static final int hwsearchview_shape_pressed_white_dark = 2131232632;

    public static final int hwsearchview_shape_pressed_white_translucent = 2131232633;

    public static final int hwsearchview_shape_search_button_focused = 2131232634;

    public static final int hwsearchview_shape_search_button_focused_dark = 2131232635;

    public static final int hwsearchview_shape_search_button_focused_translucent = 2131232636;

    public static final int hwsearchview_shape_search_button_hovered_or_pressed = 2131232637;

    public static final int hwsearchview_shape_search_button_hovered_or_pressed_dark = 2131232638;

    public static final int hwsearchview_shape_search_button_hovered_or_pressed_translucent = 2131232639;

    public static final int hwsearchview_shape_search_button_pressed = 2131232640;

    public static final int hwsearchview_shape_search_button_pressed_dark = 2131232641;

    public static final int hwsearchview_shape_search_button_pressed_translucent = 2131232642;

    public static final int hwsearchview_text_button = 2131232643;

    public static final int hwsearchview_text_button_dark = 2131232644;

    public static final int hwsearchview_text_button_translucent = 2131232645;

    public static final int hwsearchview_text_search_cursor_emui = 2131232646;

    public static final int hwsearchview_text_search_cursor_emui_dark = 2131232647;

    public static final int hwsearchview_text_search_cursor_emui_translucent = 2131232648;

    /**
     * The 53 numbers 2131232649 through 2131232701 before this field are held by no field here.
     */
    public static final int hwspinner_bg_focused = 2131232702;

    /**
     * The 31 hwspinner_ names fill 2131232702 to 2131232732. The bg_ and selector_background_
     * states come as plain, _dark, _translucent triples, while the list_selector_ names come only
     * as plain and _dark pairs, from 2131232714 to 2131232723.
     */
    public static final int hwspinner_bg_focused_dark = 2131232703;

    public static final int hwspinner_bg_focused_translucent = 2131232704;

    public static final int hwspinner_bg_hovered_or_pressed = 2131232705;

    public static final int hwspinner_bg_hovered_or_pressed_dark = 2131232706;

    public static final int hwspinner_bg_hovered_or_pressed_translucent = 2131232707;

    public static final int hwspinner_default_emui = 2131232708;

    public static final int hwspinner_disabled_emui = 2131232709;

    public static final int hwspinner_divider_horizontal_gray_emui = 2131232710;

    public static final int hwspinner_divider_horizontal_gray_emui_dark = 2131232711;

    public static final int hwspinner_item_card_bg = 2131232712;

    public static final int hwspinner_item_card_bg_dark = 2131232713;

    public static final int hwspinner_list_selector_background_focused = 2131232714;

    public static final int hwspinner_list_selector_background_focused_dark = 2131232715;

    public static final int hwspinner_list_selector_background_hovered_or_pressed = 2131232716;

    public static final int hwspinner_list_selector_background_hovered_or_pressed_dark = 2131232717;

    public static final int hwspinner_list_selector_background_pressed = 2131232718;

    public static final int hwspinner_list_selector_background_pressed_dark = 2131232719;

    public static final int hwspinner_list_selector_background_selected = 2131232720;

    public static final int hwspinner_list_selector_background_selected_dark = 2131232721;

    public static final int hwspinner_list_selector_emui = 2131232722;

    public static final int hwspinner_list_selector_emui_dark = 2131232723;

    /**
     * hwspinner_menu_dark at 2131232728 is its base 2131232724 plus four, not plus one, because
     * the three menu_bg names sort between them ('b' before 'd'); menu_translucent follows at
     * 2131232729.
     */
    public static final int hwspinner_menu = 2131232724;

    public static final int hwspinner_menu_bg = 2131232725;

    public static final int hwspinner_menu_bg_dark = 2131232726;

    public static final int hwspinner_menu_bg_translucent = 2131232727;

    public static final int hwspinner_menu_dark = 2131232728;

    public static final int hwspinner_menu_translucent = 2131232729;

    public static final int hwspinner_selector_background_emui = 2131232730;

    public static final int hwspinner_selector_background_emui_dark = 2131232731;

    public static final int hwspinner_selector_background_emui_translucent = 2131232732;

    /**
     * The ten numbers 2131232733 through 2131232742 are held by no field here. From this field the
     * hwsubtab_ and hwswitch_ names run without a hole to 2131232815, the two families meeting
     * with no gap at 2131232756 and 2131232757.
     */
    public static final int hwsubtab_imagespan = 2131232743;

    public static final int hwsubtab_item_focus = 2131232744;

    public static final int hwsubtab_item_focus_dark = 2131232745;

    public static final int hwsubtab_item_focus_translucent = 2131232746;

    public static final int hwsubtab_item_hovered_or_pressed = 2131232747;

    public static final int hwsubtab_item_hovered_or_pressed_dark = 2131232748;

    public static final int hwsubtab_item_hovered_or_pressed_translucent = 2131232749;

    public static final int hwsubtab_item_shape = 2131232750;

    public static final int hwsubtab_item_shape_dark = 2131232751;

    public static final int hwsubtab_item_shape_translucent = 2131232752;

    public static final int hwsubtab_selector_item_bg = 2131232753;

    public static final int hwsubtab_selector_item_bg_dark = 2131232754;

    public static final int hwsubtab_selector_item_bg_translucent = 2131232755;

    public static final int hwsubtab_underline = 2131232756;

    /**
     * The bg_ names are four states, disabled, off, on_disabled and on, each as plain, _dark and
     * _translucent on 2131232757 to 2131232768; on_disabled sorts before on_emui since 'd' sorts
     * before 'e'.
     */
    public static final int hwswitch_bg_disabled_emui = 2131232757;

    public static final int hwswitch_bg_disabled_emui_dark = 2131232758;

    public static final int hwswitch_bg_disabled_emui_translucent = 2131232759;

    public static final int hwswitch_bg_off_emui = 2131232760;

    public static final int hwswitch_bg_off_emui_dark = 2131232761;

    public static final int hwswitch_bg_off_emui_translucent = 2131232762;

    public static final int hwswitch_bg_on_disabled_emui = 2131232763;

    public static final int hwswitch_bg_on_disabled_emui_dark = 2131232764;

    public static final int hwswitch_bg_on_disabled_emui_translucent = 2131232765;

    public static final int hwswitch_bg_on_emui = 2131232766;

    public static final int hwswitch_bg_on_emui_dark = 2131232767;

    public static final int hwswitch_bg_on_emui_translucent = 2131232768;

    public static final int hwswitch_checked_bg = 2131232769;

    /**
     * Sorts between hwswitch_checked_bg at 2131232769 and hwswitch_checked_bg_dark at 2131232771.
     * The _dark variant therefore sits two above its base here, not one.
     */
    public static final int hwswitch_checked_bg_conf = 2131232770;

    public static final int hwswitch_checked_bg_dark = 2131232771;

    public static final int hwswitch_checked_bg_translucent = 2131232772;

    public static final int hwswitch_checked_disabled_emui = 2131232773;

    public static final int hwswitch_cheked_disable_emui_dark = 2131232774;

    public static final int hwswitch_cheked_disable_emui_translucent = 2131232775;

    public static final int hwswitch_hovered_bg = 2131232776;

    public static final int hwswitch_hovered_bg_dark = 2131232777;

    public static final int hwswitch_hovered_bg_translucent = 2131232778;

    public static final int hwswitch_selector_hovered = 2131232779;

    public static final int hwswitch_selector_hovered_dark = 2131232780;

    public static final int hwswitch_selector_hovered_translucent = 2131232781;

    public static final int hwswitch_selector_inner_emui = 2131232782;

    /**
     * The _17 form comes right after the plain selector_inner_emui, at 2131232783, before _dark,
     * because the digit '1' sorts before any letter; the same rule puts selector_track_emui_17 at
     * 2131232788 right after its base.
     */
    public static final int hwswitch_selector_inner_emui_17 = 2131232783;

    public static final int hwswitch_selector_inner_emui_dark = 2131232784;

    public static final int hwswitch_selector_inner_emui_dark_or_translucent_17 = 2131232785;

    public static final int hwswitch_selector_inner_emui_translucent = 2131232786;

    public static final int hwswitch_selector_track_emui = 2131232787;

    public static final int hwswitch_selector_track_emui_17 = 2131232788;

    /**
     * _conf at 2131232789 sorts between _17 and _dark, so selector_track_emui_dark is its base
     * 2131232787 plus three, while selector_inner_emui_dark is its base plus two.
     */
    public static final int hwswitch_selector_track_emui_conf = 2131232789;

    public static final int hwswitch_selector_track_emui_dark = 2131232790;

    public static final int hwswitch_selector_track_emui_dark_17 = 2131232791;

    public static final int hwswitch_selector_track_emui_translucent = 2131232792;

    public static final int hwswitch_selector_track_emui_translucent_17 = 2131232793;

    /**
     * The nine thumb names 2131232794 to 2131232802 mix word orders, so related forms are not
     * adjacent: thumb_disable_emui at 2131232797 and thumb_emui_disable at 2131232800 are separate
     * fields three apart.
     */
    public static final int hwswitch_thumb = 2131232794;

    public static final int hwswitch_thumb_dark = 2131232795;

    public static final int hwswitch_thumb_disable_dark = 2131232796;

    public static final int hwswitch_thumb_disable_emui = 2131232797;

    public static final int hwswitch_thumb_disable_translucent = 2131232798;

    public static final int hwswitch_thumb_emui = 2131232799;

    public static final int hwswitch_thumb_emui_disable = 2131232800;

    public static final int hwswitch_thumb_emui_disable_dark_or_translucent = 2131232801;

    public static final int hwswitch_thumb_translucent = 2131232802;

    /**
     * track_off2on and track_on2off are triples at 2131232803 and 2131232806, three apart, each
     * plain, _dark and _translucent.
     */
    public static final int hwswitch_track_off2on = 2131232803;

    public static final int hwswitch_track_off2on_dark = 2131232804;

    public static final int hwswitch_track_off2on_translucent = 2131232805;

    public static final int hwswitch_track_on2off = 2131232806;

    public static final int hwswitch_track_on2off_dark = 2131232807;

    public static final int hwswitch_track_on2off_translucent = 2131232808;

    public static final int hwswitch_unchecked_bg = 2131232809;

    /**
     * Like checked_bg_conf, this _conf name sits between its base and _dark, so unchecked_bg_dark
     * at 2131232811 is two above unchecked_bg at 2131232809.
     */
    public static final int hwswitch_unchecked_bg_conf = 2131232810;

    public static final int hwswitch_unchecked_bg_dark = 2131232811;

    public static final int hwswitch_unchecked_bg_translucent = 2131232812;

    public static final int hwswitch_unchecked_disable_emui = 2131232813;

    public static final int hwswitch_unchecked_disable_emui_dark = 2131232814;

    public static final int hwswitch_unchecked_disable_emui_translucent = 2131232815;

    /**
     * The 12 numbers 2131232816 through 2131232827 before this field are held by no field here.
     */
    public static final int hwtoggle_checked_bg = 2131232828;

    /**
     * The 23 hwtoggle_ names fill 2131232828 to 2131232850. Most states come as plain, _dark and
     * _translucent triples; focused_outer_stroke has _dark, _light and _translucent with no plain
     * form, and the selector_textcolor pair has no plain form either.
     */
    public static final int hwtoggle_checked_bg_dark = 2131232829;

    public static final int hwtoggle_checked_bg_translucent = 2131232830;

    public static final int hwtoggle_checked_disable_bg = 2131232831;

    public static final int hwtoggle_checked_disable_bg_dark = 2131232832;

    public static final int hwtoggle_checked_disable_bg_translucent = 2131232833;

    public static final int hwtoggle_focused_outer_stroke_dark = 2131232834;

    public static final int hwtoggle_focused_outer_stroke_light = 2131232835;

    public static final int hwtoggle_focused_outer_stroke_translucent = 2131232836;

    public static final int hwtoggle_normal_bg = 2131232837;

    public static final int hwtoggle_normal_bg_dark = 2131232838;

    public static final int hwtoggle_normal_bg_translucent = 2131232839;

    public static final int hwtoggle_normal_disable_bg = 2131232840;

    public static final int hwtoggle_normal_disable_bg_dark = 2131232841;

    public static final int hwtoggle_normal_disable_bg_translucent = 2131232842;

    public static final int hwtoggle_normal_pressed_bg = 2131232843;

    public static final int hwtoggle_normal_pressed_bg_dark = 2131232844;

    public static final int hwtoggle_normal_pressed_bg_translucent = 2131232845;

    public static final int hwtoggle_selector_bg = 2131232846;

    public static final int hwtoggle_selector_bg_dark = 2131232847;

    public static final int hwtoggle_selector_bg_translucent = 2131232848;

    public static final int hwtoggle_selector_textcolor_dark = 2131232849;

    public static final int hwtoggle_selector_textcolor_transulcent = 2131232850;

    /**
     * The eight numbers 2131232851 through 2131232858 are held by no field here. Among the ic_
     * names the holes are frequent and uneven, so no ic_ value can be reached from a neighbour by
     * counting.
     */
    public static final int ic_attendees_mark = 2131232859;

    /**
     * The six numbers 2131232860 through 2131232865 after ic_attendees_mark are held by no field
     * here; ic_call_fall and ic_cancel then sit together at 2131232866 and 2131232867.
     */
    public static final int ic_call_fall = 2131232866;

    public static final int ic_cancel = 2131232867;

    /**
     * The seven numbers 2131232868 through 2131232874 are held by no field here. ic_color and
     * ic_comfirm at 2131232875 and 2131232876 lead into the ic_conf_ run, which has no hole up to
     * 2131232898.
     */
    public static final int ic_color = 2131232875;

    public static final int ic_comfirm = 2131232876;

    public static final int ic_conf_audio_bg = 2131232877;

    public static final int ic_conf_desk_app_course_title = 2131232878;

    public static final int ic_conf_ic_stared = 2131232879;

    public static final int ic_conf_search_no_result = 2131232880;

    public static final int ic_conf_tip_tv_arrow = 2131232881;

    /**
     * Each _black form sits one above its plain icon, as for arrow (2131232881, 2131232882) and
     * information (2131232885, 2131232886), because nothing sorts between a name and the same name
     * plus _black.
     */
    public static final int ic_conf_tip_tv_arrow_black = 2131232882;

    public static final int ic_conf_tip_tv_end_to_end = 2131232883;

    public static final int ic_conf_tip_tv_global = 2131232884;

    public static final int ic_conf_tip_tv_information = 2131232885;

    public static final int ic_conf_tip_tv_information_black = 2131232886;

    public static final int ic_conf_tip_tv_privacy = 2131232887;

    /**
     * The camera icons form a full square, close and open each with _default and _focus, on
     * 2131232888 to 2131232891. The mic names below do not: there is a plain mic_focus and no
     * open_focus, so the mic set fills four numbers in a different order.
     */
    public static final int ic_conf_tv_camera_close_default = 2131232888;

    public static final int ic_conf_tv_camera_close_focus = 2131232889;

    public static final int ic_conf_tv_camera_open_default = 2131232890;

    public static final int ic_conf_tv_camera_open_focus = 2131232891;

    public static final int ic_conf_tv_hand_up_icon = 2131232892;

    public static final int ic_conf_tv_leave_icon = 2131232893;

    public static final int ic_conf_tv_mic_close_default = 2131232894;

    public static final int ic_conf_tv_mic_close_focus = 2131232895;

    public static final int ic_conf_tv_mic_focus = 2131232896;

    public static final int ic_conf_tv_mic_open_default = 2131232897;

    public static final int ic_conf_tv_public_contacts_group = 2131232898;

    /**
     * This field and the next are blank finals, assigned 2131232899 and 2131232900 in the static
     * block. They follow 2131232898. The nine numbers 2131232901 through 2131232909 belong to no
     * field here, so the next value is 2131232910.
     */
    public static final int ic_conference_type_video;

    public static final int ic_conference_type_voice;

    public static final int ic_driving_mode_sound_off = 2131232910;

    public static final int ic_driving_mode_video = 2131232911;

    /**
     * The nine numbers 2131232912 through 2131232920 after ic_driving_mode_video are held by no
     * field here.
     */
    public static final int ic_hang_up = 2131232921;

    /**
     * 2131232922, between ic_hang_up and this field, is held by no field here, so the two differ
     * by two.
     */
    public static final int ic_head_portrait = 2131232923;

    /**
     * The eighteen numbers 2131232924 through 2131232941 are held by no field here. ic_me at
     * 2131232942 precedes the ic_meeting_ names because it is their prefix.
     */
    public static final int ic_me = 2131232942;

    public static final int ic_meeting_colour = 2131232943;

    /**
     * The four ic_meeting_ names, colour, eliminate, paint_brush and rubber, take 2131232943 to
     * 2131232946 in letter order.
     */
    public static final int ic_meeting_eliminate = 2131232944;

    public static final int ic_meeting_paint_brush = 2131232945;

    public static final int ic_meeting_rubber = 2131232946;

    /**
     * 2131232947, after ic_meeting_rubber, is held by no field here. The ic_more_ names from this
     * field are broken by single unheld numbers at 2131232949 and 2131232951, then run from
     * 2131232952 to 2131232958 without a hole.
     */
    public static final int ic_more_beauty = 2131232948;

    public static final int ic_more_list = 2131232950;

    /**
     * The three resolutions sort as text, so 1080p at 2131232952 comes before 360p at 2131232953
     * and 720p at 2131232954, because '1' sorts before '3' and '7'.
     */
    public static final int ic_more_resolution_1080p = 2131232952;

    public static final int ic_more_resolution_360p = 2131232953;

    public static final int ic_more_resolution_720p = 2131232954;

    public static final int ic_more_safe_drive = 2131232955;

    public static final int ic_more_settings = 2131232956;

    public static final int ic_more_switch_camera = 2131232957;

    public static final int ic_more_virtual_background = 2131232958;

    /**
     * The four ic_mtrl_ names fill 2131232959 to 2131232962; ic_mtrl_checked_circle precedes the
     * ic_mtrl_chip_ names because 'e' sorts before 'i'.
     */
    public static final int ic_mtrl_checked_circle = 2131232959;

    public static final int ic_mtrl_chip_checked_black = 2131232960;

    public static final int ic_mtrl_chip_checked_circle = 2131232961;

    public static final int ic_mtrl_chip_close_circle = 2131232962;

    /**
     * 2131232963, after ic_mtrl_chip_close_circle, is held by no field here; ic_next and
     * ic_next_step then take 2131232964 and 2131232965, the shorter name first.
     */
    public static final int ic_next = 2131232964;

    public static final int ic_next_step = 2131232965;

    /**
     * The twelve numbers 2131232966 through 2131232977 are held by no field here.
     */
    public static final int ic_pencil = 2131232978;

    /**
     * 2131232979, between ic_pencil and this field, is held by no field here.
     */
    public static final int ic_previous_step = 2131232980;

    /**
     * The seven numbers 2131232981 through 2131232987 are held by no field here. The ic_public_
     * names that follow are spread thinly: arrow_right_900, clean, eraser, host and spinner sit at
     * 2131232988, 2131232993, 2131233012, 2131233023 and 2131233048, with 4, 18, 10 and 24 unheld
     * numbers between them.
     */
    public static final int ic_public_arrow_right_900 = 2131232988;

    public static final int ic_public_clean = 2131232993;

    public static final int ic_public_eraser = 2131233012;

    public static final int ic_public_host = 2131233023;

    public static final int ic_public_spinner = 2131233048;

    /**
     * The twelve numbers 2131233049 through 2131233060 are held by no field here; ic_put_away and
     * ic_search then sit side by side at 2131233061 and 2131233062.
     */
    public static final int ic_put_away = 2131233061;

    public static final int ic_search = 2131233062;

    /**
     * The five numbers 2131233063 through 2131233067 are held by no field here. ic_settings,
     * ic_share, ic_share_cancel_conf, ic_share_friend and ic_share_message then fill 2131233068 to
     * 2131233072 in letter order.
     */
    public static final int ic_settings = 2131233068;

    public static final int ic_share = 2131233069;

    public static final int ic_share_cancel_conf = 2131233070;

    public static final int ic_share_friend = 2131233071;

    public static final int ic_share_message = 2131233072;

    /**
     * 2131233073 is held by no field here, so this field sits two above ic_share_message.
     */
    public static final int ic_share_sync_bg = 2131233074;

    /**
     * The nine numbers 2131233075 through 2131233083 after ic_share_sync_bg are held by no field
     * here.
     */
    public static final int ic_unfold = 2131233084;

    /**
     * Blank final, assigned 2131233093 in the static block. No field here takes the 8 numbers
     * between it and 2131233084 above. None takes the 27 numbers 2131233094 through 2131233120
     * before 2131233121 below.
     */
    public static final int ic_voice_conference_bg;

    public static final int join_permission_item_selected = 2131233121;

    /**
     * The 142 numbers 2131233122 through 2131233263 after join_permission_item_selected are held
     * by no field here; only the 200- and 180-number holes are wider, and the hole before
     * test_custom_background is as wide.
     */
    public static final int material_ic_calendar_black_24dp = 2131233264;

    public static final int material_ic_clear_black_24dp = 2131233265;

    public static final int material_ic_edit_black_24dp = 2131233266;

    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131233267;

    /**
     * The numbers 2131233268 and 2131233269, between the left and right arrow fields, belong to no
     * field in this class.
     */
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131233270;

    /**
     * menu_arrow_down and menu_arrow_up are 2131233271 and 2131233272, down before up since 'd'
     * sorts before 'u'.
     */
    public static final int material_ic_menu_arrow_down_black_24dp = 2131233271;

    public static final int material_ic_menu_arrow_up_black_24dp = 2131233272;

    /**
     * The fifty numbers 2131233273 through 2131233322 are held by no field here. The nine mtrl_
     * names then fill 2131233323 to 2131233331, and
     * multi_person_video_conferencing_default_head_portrait follows at 2131233332 without a hole,
     * since 't' sorts before 'u'.
     */
    public static final int mtrl_dialog_background = 2131233323;

    public static final int mtrl_dropdown_arrow = 2131233324;

    public static final int mtrl_ic_arrow_drop_down = 2131233325;

    public static final int mtrl_ic_arrow_drop_up = 2131233326;

    public static final int mtrl_ic_cancel = 2131233327;

    public static final int mtrl_ic_error = 2131233328;

    public static final int mtrl_popupmenu_background = 2131233329;

    /**
     * Here _dark is its base plus one (2131233329, 2131233330), since nothing sorts between them;
     * compare hwspinner_menu_dark, four above its base.
     */
    public static final int mtrl_popupmenu_background_dark = 2131233330;

    public static final int mtrl_tabs_default_indicator = 2131233331;

    public static final int multi_person_video_conferencing_default_head_portrait = 2131233332;

    /**
     * The two numbers 2131233333 and 2131233334 after the multi_person field are held by no field
     * here.
     */
    public static final int navigation_empty_icon = 2131233335;

    /**
     * The four numbers 2131233336 through 2131233339 are held by no field here. The notification_
     * names then fill 2131233340 to 2131233350, and notify_panel_notification_icon_bg takes
     * 2131233351 after them, since 'i' in notifi sorts before 'y' in notify.
     */
    public static final int notification_action_background = 2131233340;

    public static final int notification_bg = 2131233341;

    /**
     * The six notification_bg names nest by prefix: bg at 2131233341, bg_low with its _normal and
     * _pressed forms at 2131233342 to 2131233344, then bg_normal at 2131233345 and
     * bg_normal_pressed at 2131233346.
     */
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
     * The two numbers 2131233352 and 2131233353 are held by no field here; the five onlyaudio_
     * names take 2131233354 to 2131233358.
     */
    public static final int onlyaudio_change_mode_shape = 2131233354;

    public static final int onlyaudio_clicksilence_oval_allsilence_shape = 2131233355;

    /**
     * The three clicksilence_oval_ shapes sort allsilence, grey, then plain _shape at 2131233357,
     * since 'a' and 'g' both come before 's'.
     */
    public static final int onlyaudio_clicksilence_oval_grey_shape = 2131233356;

    public static final int onlyaudio_clicksilence_oval_shape = 2131233357;

    public static final int onlyaudio_half_circle_leave_shape = 2131233358;

    /**
     * The four numbers 2131233359 through 2131233362 are held by no field here.
     */
    public static final int overseasconference_edittext_cursor = 2131233363;

    public static final int overseasconference_ic_start_meeting_empty = 2131233364;

    /**
     * The two numbers 2131233365 and 2131233366 are held by no field here; the placeholder_base_
     * pair takes 2131233367 and 2131233368.
     */
    public static final int placeholder_base_account_header = 2131233367;

    public static final int placeholder_base_app_icon = 2131233368;

    /**
     * This field and the next are blank finals, assigned 2131233409 and 2131233410 in the static
     * block. The 40 numbers 2131233369 through 2131233408 above them are held by no field here.
     * Neither are the two numbers 2131233411 and 2131233412 before 2131233413.
     */
    public static final int shape_conf_desk_card_state_all_most;

    public static final int shape_conf_desk_card_state_stared;

    /**
     * Resumes the declared constants at 2131233413 after the two shape_conf_desk_card_state_ blank
     * finals; shape_ sorts before share_ since 'p' comes before 'r'.
     */
    public static final int share_conf_dialog_bar_bg = 2131233413;

    /**
     * The 129 numbers 2131233414 through 2131233542 are held by no field here. The five
     * sns_ic_del_avatar_ colours then take 2131233543 to 2131233547 in letter order: blue, green,
     * pink, purple, yellow.
     */
    public static final int sns_ic_del_avatar_blue = 2131233543;

    public static final int sns_ic_del_avatar_green = 2131233544;

    public static final int sns_ic_del_avatar_pink = 2131233545;

    public static final int sns_ic_del_avatar_purple = 2131233546;

    public static final int sns_ic_del_avatar_yellow = 2131233547;

    /**
     * The 43 numbers 2131233548 through 2131233590 are held by no field here. sns_icon_ sorts
     * after sns_ic_ since '_' (code 95) comes before 'o' (code 111).
     */
    public static final int sns_icon_redtip = 2131233591;

    /**
     * The 142 numbers 2131233592 through 2131233733 are held by no field here, as wide as the hole
     * before material_ic_calendar_black_24dp.
     */
    public static final int test_custom_background = 2131233734;

    /**
     * The eight numbers 2131233735 through 2131233742 are held by no field here; the _dark and
     * _light frames take 2131233743 and 2131233744, dark first.
     */
    public static final int tooltip_frame_dark = 2131233743;

    public static final int tooltip_frame_light = 2131233744;

    /**
     * The six numbers 2131233745 through 2131233750 are held by no field here. The four uconf_
     * names (2131233751 to 2131233754) precede the five uconference_ names (2131233755 to
     * 2131233759) because '_' (code 95) sorts before 'e' (code 101), the same rule that parts
     * conf_ from conference_.
     */
    public static final int uconf_btn_blue_txt_color = 2131233751;

    public static final int uconf_comui_timezone_check_selector = 2131233752;

    public static final int uconf_contact_tips = 2131233753;

    public static final int uconf_show_history_conf_id = 2131233754;

    public static final int uconference_hand_up_gray = 2131233755;

    public static final int uconference_hand_up_white = 2131233756;

    public static final int uconference_icon_down = 2131233757;

    public static final int uconference_icon_up = 2131233758;

    public static final int uconference_loading_progressbar_circle = 2131233759;

    /**
     * The 27 numbers 2131233760 through 2131233786 are held by no field here. The six whiteboard_
     * names then fill 2131233787 to 2131233792 and end the class's range.
     */
    public static final int whiteboard_ic_menu_close_clear_cancel = 2131233787;

    public static final int whiteboard_ic_menu_delete = 2131233788;

    public static final int whiteboard_ic_menu_edit = 2131233789;

    public static final int whiteboard_ic_menu_mylocation = 2131233790;

    /**
     * whiteboard_ic_ names sort before whiteboard_toollist since 'i' comes before 't', which
     * leaves the toollist field last.
     */
    public static final int whiteboard_ic_more_list = 2131233791;

    /**
     * Largest value in the class, 2910 above the first field's 2131230882.
     */
    public static final int whiteboard_toollist = 2131233792;

    static {
        // Each of the 21 blank finals above gets its single assignment here. The compiler rejects
        // the class if any of them is left unassigned or assigned twice. These fields are not
        // constant variables, so a caller reads them at run time, and that read first runs this
        // class's initialization. Moving a value from here into its declaration turns it into an
        // inlined constant. From then on, every caller compiled against it carries its own copy of
        // the number.
        conf_card_stared_icon = 2131231187;
        // The assignments follow the declaration order of the blank finals, so their values rise
        // down this block just as the fields do, from 2131231187 to 2131233410.
        conf_default_camera_portrait = 2131231190;
        conf_ic_more_list = 2131231221;
        conf_ic_public_edit = 2131231232;
        conf_ic_public_lock = 2131231233;
        conf_ic_public_password_unvisible = 2131231234;
        conf_ic_public_password_visible = 2131231235;
        conf_ic_public_phone = 2131231236;
        conf_ic_public_sync_calendar = 2131231242;
        conf_ic_public_sync_calendar_cancel = 2131231243;
        conf_ic_public_video = 2131231244;
        conf_ic_public_worldclock = 2131231245;
        conf_ic_video_before_meeting = 2131231257;
        conf_ic_video_before_meeting_close = 2131231258;
        conf_ic_voice_before_meeting = 2131231263;
        conf_ic_voice_before_meeting_close = 2131231264;
        // Both ic_conference_type_ values come right after ic_conf_tv_public_contacts_group at
        // 2131232898, because ic_conf_ sorts before ic_conference_ ('_' before 'e').
        ic_conference_type_video = 2131232899;
        ic_conference_type_voice = 2131232900;
        // 2131233093 sits nine above ic_unfold at 2131233084, so a scan of the declared constants
        // alone sees 36 numbers, 2131233085 through 2131233120, with no field between ic_unfold
        // and join_permission_item_selected.
        ic_voice_conference_bg = 2131233093;
        // The two shape_conf_desk_card_state_ values are consecutive, all_most before stared by
        // letter order.
        shape_conf_desk_card_state_all_most = 2131233409;
        shape_conf_desk_card_state_stared = 2131233410;
    }
}
