/*
 * Maps names to fixed int ids, and holds no logic or instance state. Most fields are compile-time
 * constants: javac copies their numbers into any class that reads them. Seven fields are declared
 * blank and get their values in the static block at the end, which runs once when the class is
 * first initialized. Once those seven values are put in place, the numbers rise in declaration
 * order through the whole class, so no two fields share a value.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Callers read these ids as DrawableIds4.name, with no instance needed. Reading one of the
 * constant fields does not start class initialization, because its value is already copied into
 * the caller. Reading any of the seven blank fields does start it, since only they depend on the
 * static block having run.
 */
public final class DrawableIds4 {
    /**
     * The abc_ run holds 86 fields, from 2131230882 to 2131230967, each one above the last. For
     * example, abc_btn_check_material at 2131230885 is three above this field. Because these are
     * constants, a class already compiled against them keeps the old numbers after any renumbering
     * until that class is itself recompiled.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230882;
    public static final int abc_action_bar_item_background_material = 2131230883;
    public static final int abc_btn_borderless_material = 2131230884;
    public static final int abc_btn_check_material = 2131230885;
    public static final int abc_btn_check_material_anim = 2131230886;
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
     * The value jumps from 2131230967 to 2131230977, so no field here takes the nine values in
     * between. The aguikit_ run then climbs by one across 107 fields, up to 2131231083.
     */
    public static final int aguikit_ageadapter_popup_item_bg = 2131230977;
    public static final int aguikit_card_panel_bg = 2131230978;
    public static final int aguikit_card_panel_bg_all_pressed = 2131230979;
    public static final int aguikit_card_panel_bg_bottom_corner = 2131230980;
    public static final int aguikit_card_panel_bg_bottom_corner_pressed = 2131230981;
    public static final int aguikit_card_panel_bg_top_corner = 2131230982;
    public static final int aguikit_card_panel_bg_top_corner_pressed = 2131230983;
    public static final int aguikit_card_tips_bg = 2131230984;
    public static final int aguikit_default_clickeffect_layer = 2131230985;
    public static final int aguikit_hwfloatingbutton_add_down_animation = 2131230986;
    public static final int aguikit_hwfloatingbutton_add_down_animation_dark = 2131230987;
    public static final int aguikit_hwfloatingbutton_add_item = 2131230988;
    public static final int aguikit_hwfloatingbutton_add_item_dark = 2131230989;
    public static final int aguikit_hwfloatingbutton_add_up_animation = 2131230990;
    public static final int aguikit_hwfloatingbutton_add_up_animation_dark = 2131230991;
    public static final int aguikit_ic_install = 2131230992;
    public static final int aguikit_ic_notice_focus_on = 2131230993;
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
    public static final int aguikit_ic_public_translate_c2e = 2131231044;
    public static final int aguikit_ic_public_translate_e2c = 2131231045;
    public static final int aguikit_ic_public_vr = 2131231046;
    public static final int aguikit_ic_public_watch = 2131231047;
    /**
     * The seven mask_image selectors, 2131231048 to 2131231054, are followed by seven mask_view
     * entries, 2131231055 to 2131231061. Each mask_view value is seven above the selector with the
     * same size word: appicon is 2131231048 and 2131231055, big is 2131231049 and 2131231056. The
     * normal pair words its names the other way round (normal_selector against bg_normal) but
     * keeps the offset of seven.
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
     * No field takes the four values from 2131231084 to 2131231087, so the appgallery_ trio starts
     * at 2131231088 and ends at 2131231090. The two _press entries are one apart, the plain one at
     * 2131231089 and the _dark one at 2131231090.
     */
    public static final int appgallery_comment_reply_divider = 2131231088;
    public static final int appgallery_comment_reply_divider_press = 2131231089;
    public static final int appgallery_comment_reply_divider_press_dark = 2131231090;
    /**
     * After two unused values, 2131231091 and 2131231092, avd_hide_password and avd_show_password
     * take 2131231093 and 2131231094. The field named back follows at 2131231095, so these three
     * short names share one unbroken stretch.
     */
    public static final int avd_hide_password = 2131231093;
    public static final int avd_show_password = 2131231094;
    public static final int back = 2131231095;
    /**
     * The bm_ trio runs from 2131231100 to 2131231102, after the four unused values from
     * 2131231096 to 2131231099.
     */
    public static final int bm_ic_actionbar_ic = 2131231100;
    public static final int bm_selector_actionbar_ic_bg = 2131231101;
    public static final int bm_shape_clicked_bg = 2131231102;
    /**
     * The btn_checkbox_ four take 2131231113 to 2131231116, and the btn_radio_ four take
     * 2131231120 to 2131231123. No field uses 2131231117 to 2131231119, so the first entries of
     * the two groups are seven apart, not four.
     */
    public static final int btn_checkbox_checked_mtrl = 2131231113;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231114;
    public static final int btn_checkbox_unchecked_mtrl = 2131231115;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231116;
    public static final int btn_radio_off_mtrl = 2131231120;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231121;
    public static final int btn_radio_on_mtrl = 2131231122;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231123;
    /**
     * This field is a blank final, declared without a value. It is therefore not a constant
     * variable: javac does not copy its number into other classes, and it cannot serve as a switch
     * case label or an int annotation element. The static block must assign it exactly once or the
     * class does not compile. Its value there, 2131231506, is one below crossuikit_btn_click_bg,
     * which keeps the run in ascending order.
     */
    public static final int crossuikit_btn_bg;
    /**
     * With the static block's values filled in, the crossuikit_ run covers 24 consecutive numbers,
     * 2131231506 to 2131231529. This field is the second of them. Its constant neighbours are
     * folded into callers at compile time, while the blank ones are read at run time.
     */
    public static final int crossuikit_btn_click_bg = 2131231507;
    public static final int crossuikit_button_enable = 2131231508;
    public static final int crossuikit_cancel_bg = 2131231509;
    public static final int crossuikit_dialog_hw_white_corner16 = 2131231510;
    public static final int crossuikit_ic_launcher = 2131231511;
    /**
     * Another blank final, set to 2131231512 in the static block. That is exactly the number left
     * between crossuikit_ic_launcher at 2131231511 and crossuikit_item_normal_selector at
     * 2131231513.
     */
    public static final int crossuikit_icon_redtip;
    public static final int crossuikit_item_normal_selector = 2131231513;
    public static final int crossuikit_progress_close = 2131231514;
    public static final int crossuikit_progress_close_bg = 2131231515;
    public static final int crossuikit_sub_menu_bg_emui4_0 = 2131231516;
    public static final int crossuikit_sub_menu_bottom_normal = 2131231517;
    public static final int crossuikit_sub_menu_bottom_press = 2131231518;
    /**
     * All four sub_menu selector fields are blank finals. Each takes the number one above its own
     * _press entry: bottom_press at 2131231518 gives bottom_selector 2131231519, and the normal,
     * round and top selectors get 2131231522, 2131231525 and 2131231528 the same way. Code that
     * branches on these four ids has to compare them with if-else, since a case label needs a
     * constant.
     */
    public static final int crossuikit_sub_menu_bottom_selector;
    public static final int crossuikit_sub_menu_normal_normal = 2131231520;
    public static final int crossuikit_sub_menu_normal_press = 2131231521;
    /**
     * The static block assigns this field 2131231522. Like the other blank fields, it holds the
     * default 0 until initialization reaches that assignment. That can only be observed when
     * another static initializer reads it during circular class initialization.
     */
    public static final int crossuikit_sub_menu_normal_selector;
    public static final int crossuikit_sub_menu_round_normal = 2131231523;
    public static final int crossuikit_sub_menu_round_press = 2131231524;
    /**
     * Set to 2131231525 in the static block, which is one above crossuikit_sub_menu_round_press
     * and one below crossuikit_sub_menu_top_normal.
     */
    public static final int crossuikit_sub_menu_round_selector;
    public static final int crossuikit_sub_menu_top_normal = 2131231526;
    public static final int crossuikit_sub_menu_top_press = 2131231527;
    /**
     * Its static-block value, 2131231528, is the last blank number in the crossuikit_ run.
     * crossuikit_toast_view_bg follows at 2131231529 and closes the run.
     */
    public static final int crossuikit_sub_menu_top_selector;
    public static final int crossuikit_toast_view_bg = 2131231529;
    /**
     * The six design_ fields continue straight on from the crossuikit_ run, taking 2131231530 to
     * 2131231535 with no unused value between the two prefixes.
     */
    public static final int design_bottom_navigation_item_background = 2131231530;
    public static final int design_fab_background = 2131231531;
    public static final int design_ic_visibility = 2131231532;
    public static final int design_ic_visibility_off = 2131231533;
    public static final int design_password_eye = 2131231534;
    public static final int design_snackbar_background = 2131231535;
    /**
     * After a jump from 2131231535 to 2131231716, the emui_ divider fields come in light and dark
     * pairs, with each _dark entry one above its light twin. For example, emui_horizontal_divider
     * is 2131231720 and emui_horizontal_divider_dark is 2131231721. The field named enabled
     * follows at 2131231724.
     */
    public static final int emui_horizontal_bolded_divider = 2131231716;
    public static final int emui_horizontal_bolded_divider_dark = 2131231717;
    public static final int emui_horizontal_bolded_divider_no_padding = 2131231718;
    public static final int emui_horizontal_bolded_divider_no_padding_dark = 2131231719;
    public static final int emui_horizontal_divider = 2131231720;
    public static final int emui_horizontal_divider_dark = 2131231721;
    public static final int emui_horizontal_divider_nopadding = 2131231722;
    public static final int emui_horizontal_divider_nopadding_dark = 2131231723;
    public static final int enabled = 2131231724;
    /**
     * The fifteen harmony_ fields run one apart, from 2131231826 to 2131231840, so
     * harmony_ic_public_more at 2131231835 is nine above harmony_ic_more_card.
     */
    public static final int harmony_ic_more_card = 2131231826;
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
     * This field stands alone at 2131231843. The values 2131231841 and 2131231842 before it, and
     * 2131231844 to 2131231874 after it, belong to no field here.
     */
    public static final int hiappbase_hwtoggle_emui = 2131231843;
    /**
     * The first sixteen hwappbarpattern_ fields run without a break, from 2131231875 to
     * 2131231890. The entries from 2131231894 onward leave holes, so stepping by one from a
     * selector entry does not always reach the next field.
     */
    public static final int hwappbarpattern_back = 2131231875;
    public static final int hwappbarpattern_back_disable = 2131231876;
    public static final int hwappbarpattern_cancel = 2131231877;
    public static final int hwappbarpattern_cancel_disable = 2131231878;
    public static final int hwappbarpattern_favorites = 2131231879;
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
    /**
     * No field takes 2131231891 to 2131231893, so the selector_item_bg trio starts at 2131231894.
     * Further holes follow: 2131231897 comes before selector_public_back at 2131231898, and
     * 2131231900 and 2131231901 come before selector_public_ok at 2131231902.
     */
    public static final int hwappbarpattern_selector_item_bg = 2131231894;
    public static final int hwappbarpattern_selector_item_bg_dark = 2131231895;
    public static final int hwappbarpattern_selector_item_bg_translucent = 2131231896;
    public static final int hwappbarpattern_selector_public_back = 2131231898;
    public static final int hwappbarpattern_selector_public_cancel = 2131231899;
    public static final int hwappbarpattern_selector_public_ok = 2131231902;
    /**
     * The twelve hwbottomnavigationview_ fields pick up straight after 2131231902 and run to
     * 2131231914. Each _dark entry is one above its light twin, for example 2131231903 and
     * 2131231904 for the horizontal divider.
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
     * The hwbutton_ block holds 80 fields spread over 82 values, from 2131231943 to 2131232024.
     * The two values missing from it are 2131231975 and 2131231976, just before the small default
     * entries.
     */
    public static final int hwbutton_borderless = 2131231943;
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
    /**
     * Because of those two skipped values, hwbutton_default_small_emui at 2131231977 is fourteen
     * above hwbutton_default_emui at 2131231963, although the two are declared twelve fields
     * apart. Offsets between the normal and small default entries are therefore fourteen, not
     * twelve.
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
     * The emphasize entries run without a break, from 2131231989 to 2131232012.
     * hwbutton_emphasize_small_emui at 2131232001 is exactly twelve above hwbutton_emphasize_emui,
     * matching their twelve-field spacing, unlike the default pair.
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
     * Six focused_outer_stroke fields fill 2131232013 to 2131232018. The six
     * hwbutton_selector_borderless fields then continue to 2131232024, which ends the hwbutton_
     * block.
     */
    public static final int hwbutton_focused_outer_stroke = 2131232013;
    public static final int hwbutton_focused_outer_stroke_dark = 2131232014;
    public static final int hwbutton_focused_outer_stroke_dark_small = 2131232015;
    public static final int hwbutton_focused_outer_stroke_small = 2131232016;
    public static final int hwbutton_focused_outer_stroke_translucent = 2131232017;
    public static final int hwbutton_focused_outer_stroke_translucent_small = 2131232018;
    public static final int hwbutton_selector_borderless_emui = 2131232019;
    public static final int hwbutton_selector_borderless_emui_dark = 2131232020;
    public static final int hwbutton_selector_borderless_emui_small = 2131232021;
    public static final int hwbutton_selector_borderless_emui_small_dark = 2131232022;
    public static final int hwbutton_selector_borderless_emui_small_translucent = 2131232023;
    public static final int hwbutton_selector_borderless_emui_translucent = 2131232024;
    /**
     * The three hwfloatingbutton_ fields, 2131232347 to 2131232349, come after a jump from
     * 2131232024. No field here uses the values in between.
     */
    public static final int hwfloatingbutton_background = 2131232347;
    public static final int hwfloatingbutton_icon_add = 2131232348;
    public static final int hwfloatingbutton_icon_add_gradient = 2131232349;
    /**
     * The twelve hwimagebutton_ fields run from 2131232359 to 2131232370, and each _dark entry is
     * one above its light twin. For example, capsule_pressed_layer is 2131232361 and its _dark
     * form is 2131232362.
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
     * The hwprogressbar_ fields (2131232406 to 2131232420) run straight on into the
     * hwprogressbutton_ fields (2131232421 to 2131232442). Together they form 37 consecutive
     * values with no hole.
     */
    public static final int hwprogressbar_bg_common_emui = 2131232406;
    public static final int hwprogressbar_bg_emui = 2131232407;
    public static final int hwprogressbar_bg_emui_dark = 2131232408;
    public static final int hwprogressbar_bg_emui_translucent = 2131232409;
    public static final int hwprogressbar_horizontal_emui = 2131232410;
    public static final int hwprogressbar_horizontal_emui_dark = 2131232411;
    public static final int hwprogressbar_horizontal_emui_translucent = 2131232412;
    public static final int hwprogressbar_primary_common_emui = 2131232413;
    public static final int hwprogressbar_primary_emui = 2131232414;
    public static final int hwprogressbar_primary_emui_dark = 2131232415;
    public static final int hwprogressbar_primary_emui_translucent = 2131232416;
    public static final int hwprogressbar_secondary_common_emui = 2131232417;
    public static final int hwprogressbar_secondary_emui = 2131232418;
    public static final int hwprogressbar_secondary_emui_dark = 2131232419;
    public static final int hwprogressbar_secondary_emui_translucent = 2131232420;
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
     * The 31 hwspinner_ fields run one apart, from 2131232702 to 2131232732. hwspinner_menu at
     * 2131232724 is followed by its bg, dark and translucent variants, in the order the names
     * sort.
     */
    public static final int hwspinner_bg_focused = 2131232702;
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
     * The fourteen hwsubtab_ fields fill 2131232743 to 2131232756. hwsubtab_underline takes the
     * last of them.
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
     * The 23 hwtoggle_ fields run from 2131232828 to 2131232850 with no hole. The two
     * selector_textcolor entries at the end take 2131232849 and 2131232850.
     */
    public static final int hwtoggle_checked_bg = 2131232828;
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
     * Unlike most groups, the ic_ values are far from consecutive. ic_cancel is 2131232867,
     * ic_comfirm is 2131232876, and the ic_mtrl_ entries start at 2131232959, so no offset between
     * neighbours can be assumed here.
     */
    public static final int ic_cancel = 2131232867;
    public static final int ic_comfirm = 2131232876;
    /**
     * This is the only blank final outside the crossuikit_ prefix. The static block sets it to
     * 2131232950, which lies between ic_comfirm at 2131232876 and ic_mtrl_checked_circle at
     * 2131232959 and so keeps the ascending order.
     */
    public static final int ic_more_list;
    public static final int ic_mtrl_checked_circle = 2131232959;
    public static final int ic_mtrl_chip_checked_black = 2131232960;
    public static final int ic_mtrl_chip_checked_circle = 2131232961;
    public static final int ic_mtrl_chip_close_circle = 2131232962;
    /**
     * The last five ic_ fields spread from 2131232964 to 2131233069. ic_settings and ic_share are
     * the only adjacent pair among them, at 2131233068 and 2131233069.
     */
    public static final int ic_next = 2131232964;
    public static final int ic_public_arrow_right_900 = 2131232988;
    public static final int ic_public_spinner = 2131233048;
    public static final int ic_search = 2131233062;
    public static final int ic_settings = 2131233068;
    public static final int ic_share = 2131233069;
    /**
     * Four material_ fields run from 2131233264 to 2131233267. No field takes 2131233268 or
     * 2131233269, so the right-arrow entry at 2131233270 is three above the left-arrow one.
     */
    public static final int material_ic_calendar_black_24dp = 2131233264;
    public static final int material_ic_clear_black_24dp = 2131233265;
    public static final int material_ic_edit_black_24dp = 2131233266;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131233267;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131233270;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131233271;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131233272;
    /**
     * The nine mtrl_ fields run one apart, from 2131233323 to 2131233331.
     * mtrl_popupmenu_background and its _dark form take 2131233329 and 2131233330.
     */
    public static final int mtrl_dialog_background = 2131233323;
    public static final int mtrl_dropdown_arrow = 2131233324;
    public static final int mtrl_ic_arrow_drop_down = 2131233325;
    public static final int mtrl_ic_arrow_drop_up = 2131233326;
    public static final int mtrl_ic_cancel = 2131233327;
    public static final int mtrl_ic_error = 2131233328;
    public static final int mtrl_popupmenu_background = 2131233329;
    public static final int mtrl_popupmenu_background_dark = 2131233330;
    public static final int mtrl_tabs_default_indicator = 2131233331;
    /**
     * navigation_empty_icon sits alone at 2131233335. The twelve notification_ fields that follow
     * take 2131233340 to 2131233351 without a break.
     */
    public static final int navigation_empty_icon = 2131233335;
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
     * The two placeholder_ fields are adjacent, at 2131233367 and 2131233368.
     */
    public static final int placeholder_base_account_header = 2131233367;
    public static final int placeholder_base_app_icon = 2131233368;
    /**
     * The last four fields are widely spaced: sns_icon_redtip is 2131233591 and
     * test_custom_background is 2131233734. The tooltip_frame pair at 2131233743 and 2131233744
     * holds the highest values in the class.
     */
    public static final int sns_icon_redtip = 2131233591;
    public static final int test_custom_background = 2131233734;
    public static final int tooltip_frame_dark = 2131233743;
    public static final int tooltip_frame_light = 2131233744;

    static {
        // The static initializer makes the only writes to the seven blank finals, and it runs
        // once, when the class is first initialized. Java requires each of them to be assigned
        // exactly once here. None of these assignments reads another field, so their order does
        // not change any value. They follow the order in which the fields are declared.
        crossuikit_btn_bg = 2131231506;
        // The value 2131231512 fills the slot between crossuikit_ic_launcher and
        // crossuikit_item_normal_selector.
        crossuikit_icon_redtip = 2131231512;
        // The value 2131231519 is one above crossuikit_sub_menu_bottom_press. The next three lines
        // follow the same rule for the normal, round and top selectors.
        crossuikit_sub_menu_bottom_selector = 2131231519;
        crossuikit_sub_menu_normal_selector = 2131231522;
        crossuikit_sub_menu_round_selector = 2131231525;
        crossuikit_sub_menu_top_selector = 2131231528;
        // ic_more_list gets 2131232950, far from every crossuikit_ value above it. This shows that
        // the assignments here follow declaration order, not a fixed numeric step.
        ic_more_list = 2131232950;
    }
}
