/*
 * Holds a flat table of named int ids as public static final fields, with no methods and no
 * instance state, so every use is a plain field read by name. Most fields take an int literal and
 * are compile-time constants that javac copies into each class that refers to them. A smaller set
 * is declared blank and given its value once in the static initializer at the end, so those are
 * read from this class at run time. Read together, the ids rise in declaration order, the blank
 * fields fill holes between their inline neighbours, and runs of numbers owned by no field remain
 * between some name groups.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Declared final, so no subclass can add or hide ids; no constructor is written, so javac supplies
 * the default one, though an instance would carry nothing because every member is static. There
 * are 1952 fields: 1807 with inline literals and 145 blank ones set in the static block. Names are
 * listed in ASCII order and the ids rise in the same order, so the two orders agree. The smallest
 * id is 2131230882 and the largest 2131233785, a span of 2904 numbers, of which 952 belong to no
 * field here.
 */
public final class DrawableRes {
    /**
     * First of an unbroken run of 86 abc_ fields whose ids climb by exactly one, from 2131230882
     * here to 2131230967 at abc_vector_test; this is the lowest id in the class. Because the
     * initializer is a literal, a class compiled against this field stores 2131230882 itself, so a
     * new number here does not reach that class until it is recompiled.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230882;

    /**
     * Each step down the abc_ run adds one: 2131230882 + 1 = 2131230883 here. Since the run has no
     * holes, the id of any abc_ field equals 2131230882 plus its position in the run counted from
     * zero, for example position 85 gives 2131230967 for the last one.
     */
    public static final int abc_action_bar_item_background_material = 2131230883;

    public static final int abc_btn_borderless_material = 2131230884;

    public static final int abc_btn_check_material = 2131230885;

    public static final int abc_btn_check_material_anim = 2131230886;

    /**
     * The _000 and _015 siblings differ only in their numeric suffix and hold neighbouring ids,
     * 2131230887 and 2131230888. The radio pair below repeats the pattern at 2131230893 and
     * 2131230894, and the scrubber pair with _000 and _005 at 2131230942 and 2131230943.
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
     * The _00001 and _00012 suffixes are kept exactly as written; the two ids are adjacent,
     * 2131230895 and 2131230896. As ASCII order puts 00001 before 00012, name order and id order
     * agree here just as they do across the run.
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

    /**
     * Name kept as written, including its _24dp suffix; id 2131230904 sits in the middle of the
     * unbroken abc_ run, so there is no free number between it and its neighbours for a new field
     * to take without shifting later ids.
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
     * The star fields come as two triplets with suffixes _16dp, _36dp and _48dp: the black ones
     * hold 2131230915 to 2131230917 and the half_black ones 2131230918 to 2131230920. Each
     * half_black id is its black sibling plus 3, for example 2131230915 + 3 = 2131230918 for
     * _16dp.
     */
    public static final int abc_ic_star_black_16dp = 2131230915;

    public static final int abc_ic_star_black_36dp = 2131230916;

    public static final int abc_ic_star_black_48dp = 2131230917;

    public static final int abc_ic_star_half_black_16dp = 2131230918;

    public static final int abc_ic_star_half_black_36dp = 2131230919;

    public static final int abc_ic_star_half_black_48dp = 2131230920;

    public static final int abc_ic_voice_search_api_material = 2131230921;

    /**
     * The holo_dark and holo_light siblings here, and the list_pressed, transition, disabled and
     * selector pairs below, each hold two adjacent ids with _dark first: 2131230922 and 2131230923
     * here, 2131230934 and 2131230935 for the last pair.
     */
    public static final int abc_item_background_holo_dark = 2131230922;

    public static final int abc_item_background_holo_light = 2131230923;

    public static final int abc_list_divider_material = 2131230924;

    public static final int abc_list_divider_mtrl_alpha = 2131230925;

    public static final int abc_list_focused_holo = 2131230926;

    public static final int abc_list_longpressed_holo = 2131230927;

    public static final int abc_list_pressed_holo_dark = 2131230928;

    public static final int abc_list_pressed_holo_light = 2131230929;

    /**
     * Longest name in the abc_ run so far, but the id follows the same plus-one step: 2131230929
     * for abc_list_pressed_holo_light above, then 2131230930 here and 2131230931 for the _light
     * sibling.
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

    /**
     * The seekbar fields thumb, tick_mark and track hold 2131230946, 2131230947 and 2131230948 in
     * that order; ASCII order of the middle word decides the ids, since h < i < r.
     */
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

    /**
     * Six text_select_handle fields cover left, middle and right, each with _dark and _light, on
     * ids 2131230956 to 2131230961; within each side _dark is the even id and _light the odd one.
     */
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

    /**
     * Last of the abc_ run at 2131230967. The next field, aguikit_ageadapter_popup_item_bg, holds
     * 2131230977, so the nine numbers 2131230968 to 2131230976 belong to no field in this class,
     * inline or blank.
     */
    public static final int abc_vector_test = 2131230967;

    /**
     * Opens an unbroken run of 107 aguikit_ fields whose ids climb by one from 2131230977 to
     * 2131231083; every field in it has an inline literal, so all of them are compile-time
     * constants.
     */
    public static final int aguikit_ageadapter_popup_item_bg = 2131230977;

    public static final int aguikit_card_panel_bg = 2131230978;

    /**
     * The card_panel_bg family takes six consecutive ids, 2131230978 to 2131230983: the base name,
     * then all_pressed, bottom_corner and its _pressed form, then top_corner and its _pressed
     * form, in ASCII order of the suffixes.
     */
    public static final int aguikit_card_panel_bg_all_pressed = 2131230979;

    public static final int aguikit_card_panel_bg_bottom_corner = 2131230980;

    public static final int aguikit_card_panel_bg_bottom_corner_pressed = 2131230981;

    public static final int aguikit_card_panel_bg_top_corner = 2131230982;

    public static final int aguikit_card_panel_bg_top_corner_pressed = 2131230983;

    public static final int aguikit_card_tips_bg = 2131230984;

    public static final int aguikit_default_clickeffect_layer = 2131230985;

    /**
     * Three hwfloatingbutton names inside the aguikit_ run each come with a _dark sibling on the
     * next id: add_down_animation at 2131230986 and 2131230987, add_item at 2131230988 and
     * 2131230989, add_up_animation at 2131230990 and 2131230991.
     */
    public static final int aguikit_hwfloatingbutton_add_down_animation = 2131230986;

    public static final int aguikit_hwfloatingbutton_add_down_animation_dark = 2131230987;

    public static final int aguikit_hwfloatingbutton_add_item = 2131230988;

    public static final int aguikit_hwfloatingbutton_add_item_dark = 2131230989;

    public static final int aguikit_hwfloatingbutton_add_up_animation = 2131230990;

    public static final int aguikit_hwfloatingbutton_add_up_animation_dark = 2131230991;

    /**
     * ic_install at 2131230992 and ic_notice_focus_on at 2131230993 sort before the ic_public_
     * names because i < p at the first differing character, so they take the two ids just below
     * aguikit_ic_public_add.
     */
    public static final int aguikit_ic_install = 2131230992;

    public static final int aguikit_ic_notice_focus_on = 2131230993;

    /**
     * Starts 54 aguikit_ic_public_ fields on the consecutive ids 2131230994 to 2131231047, ending
     * at aguikit_ic_public_watch. Adding a name into this stretch would need every later id in the
     * run to move by one to keep the run unbroken.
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
     * password_unvisible comes before password_visible because u < v; they hold 2131231025 and
     * 2131231026, so ASCII order, not meaning, decides which pair member gets the lower id.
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
     * The two translate names differ only in c2e versus e2c and hold adjacent ids, 2131231044 and
     * 2131231045, with c2e lower since c < e.
     */
    public static final int aguikit_ic_public_translate_c2e = 2131231044;

    public static final int aguikit_ic_public_translate_e2c = 2131231045;

    public static final int aguikit_ic_public_vr = 2131231046;

    public static final int aguikit_ic_public_watch = 2131231047;

    /**
     * The seven aguikit_mask_image_ selectors and the seven aguikit_mask_view_ backgrounds list
     * the same size words in the same order: appicon, big, bigger, medium, small, smaller, then
     * normal. So each mask_view_ id is its mask_image_ partner plus 7, for example big 2131231049
     * + 7 = 2131231056.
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

    /**
     * The two placeholder_big_img_rectangle fields take 2131231062 and 2131231063; the _top_corner
     * form follows its base name directly because a name that is a prefix of another sorts first.
     */
    public static final int aguikit_placeholder_big_img_rectangle = 2131231062;

    public static final int aguikit_placeholder_big_img_rectangle_top_corner = 2131231063;

    /**
     * Starts 19 aguikit_round_rectangle_ fields on ids 2131231064 to 2131231082. Layer names such
     * as focus_and_active_layer, focus_and_hover_layer and focus_layer are placed by ASCII order,
     * so focus_and_* comes before focus_layer since a < l.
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

    /**
     * Last aguikit_ field at 2131231083. The next id used in this class is 2131231088, so the four
     * numbers 2131231084 to 2131231087 belong to no field here.
     */
    public static final int aguikit_selector_clickeffect_default_item_bg = 2131231083;

    /**
     * Three appgallery_ fields take 2131231088 to 2131231090: the divider, its _press form and a
     * _press_dark form, the _press_dark name sorting after _press because the shorter name is a
     * prefix of it.
     */
    public static final int appgallery_comment_reply_divider = 2131231088;

    public static final int appgallery_comment_reply_divider_press = 2131231089;

    public static final int appgallery_comment_reply_divider_press_dark = 2131231090;

    /**
     * applistfrg_no_search_result holds 2131231091, and the next field, avd_hide_password, holds
     * 2131231093, so 2131231092 belongs to no field here.
     */
    public static final int applistfrg_no_search_result = 2131231091;

    public static final int avd_hide_password = 2131231093;

    /**
     * avd_show_password at 2131231094 and back at 2131231095 are adjacent; black_board_btn_bg then
     * jumps to 2131231098, leaving 2131231096 and 2131231097 unowned.
     */
    public static final int avd_show_password = 2131231094;

    public static final int back = 2131231095;

    public static final int black_board_btn_bg = 2131231098;

    public static final int black_board_btn_bg_color = 2131231099;

    /**
     * The three bm_ fields take 2131231100 to 2131231102. After them the btn_checkbox_ fields
     * start at 2131231113, so the ten numbers 2131231103 to 2131231112 belong to no field in this
     * class.
     */
    public static final int bm_ic_actionbar_ic = 2131231100;

    public static final int bm_selector_actionbar_ic_bg = 2131231101;

    public static final int bm_shape_clicked_bg = 2131231102;

    /**
     * The four btn_checkbox_ fields hold 2131231113 to 2131231116: the checked state, the
     * checked-to-unchecked name, the unchecked state and the unchecked-to-checked name. The four
     * btn_radio_ fields below repeat that shape on 2131231120 to 2131231123.
     */
    public static final int btn_checkbox_checked_mtrl = 2131231113;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231114;

    public static final int btn_checkbox_unchecked_mtrl = 2131231115;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231116;

    /**
     * btn_normal at 2131231118 sits alone: 2131231117 below and 2131231119 above belong to no
     * field, which separates it from both the btn_checkbox_ and btn_radio_ groups.
     */
    public static final int btn_normal = 2131231118;

    public static final int btn_radio_off_mtrl = 2131231120;

    public static final int btn_radio_off_to_on_mtrl_animation = 2131231121;

    public static final int btn_radio_on_mtrl = 2131231122;

    public static final int btn_radio_on_to_off_mtrl_animation = 2131231123;

    /**
     * camera_btn_bg jumps to 2131231146 from 2131231123 at btn_radio_on_to_off_mtrl_animation, so
     * the 22 numbers 2131231124 to 2131231145 are unowned here; camera_btn_bg_color takes the next
     * id, 2131231147.
     */
    public static final int camera_btn_bg = 2131231146;

    public static final int camera_btn_bg_color = 2131231147;

    /**
     * The two certificates_ fields hold 2131231151 and 2131231152, after the unowned 2131231148 to
     * 2131231150; the two class_invite_ fields below then start at 2131231162.
     */
    public static final int certificates_stroke_bg_color = 2131231151;

    public static final int certificates_stroke_solid_bg_color = 2131231152;

    public static final int class_invite_notice = 2131231162;

    public static final int class_invite_red = 2131231163;

    /**
     * The two community_ fields hold 2131231169 and 2131231170. The course_ run then starts at
     * 2131231305, so the 134 numbers 2131231171 to 2131231304 belong to no field in this class.
     */
    public static final int community_btn_chat_press_normal = 2131231169;

    public static final int community_btn_chat_press_say = 2131231170;

    /**
     * Opens a run of 200 course_ fields that covers the 200 consecutive ids 2131231305 to
     * 2131231504 with no hole, but only when the inline fields and the 84 blank course_ fields set
     * in the static block are counted together; the inline ones alone leave holes wherever a blank
     * field sits.
     */
    public static final int course_actionbar_icon_bg_selector = 2131231305;

    /**
     * Declared without an initializer; the static block gives it 2131231306, which fills the hole
     * between 2131231305 above and 2131231308 at course_bg_assist_menu_item once course_arrow_top
     * takes 2131231307. As a blank final it is not a constant variable, so a reference from
     * another class compiles to a field read, and the first such read runs this class's static
     * initializer if it has not run yet.
     */
    public static final int course_arrow_down;

    /**
     * Gets 2131231307 in the static block. Not being a constant expression, it cannot serve as a
     * case label in a switch statement or as an annotation element value, unlike inline fields
     * such as course_actionbar_icon_bg_selector.
     */
    public static final int course_arrow_top;

    /**
     * Inline again at 2131231308; from here to course_bg_green_round at 2131231317 the ids step by
     * one, which covers course_bg_circle_orange, the course list headers and the other course_bg_
     * names between them.
     */
    public static final int course_bg_assist_menu_item = 2131231308;

    public static final int course_bg_black_round_btn = 2131231309;

    public static final int course_bg_blue_btn = 2131231310;

    public static final int course_bg_circle_home_page = 2131231311;

    public static final int course_bg_circle_orange = 2131231312;

    public static final int course_bg_course_list = 2131231313;

    public static final int course_bg_course_list_header = 2131231314;

    public static final int course_bg_course_list_join_course_layer = 2131231315;

    public static final int course_bg_course_list_resume_course = 2131231316;

    public static final int course_bg_green_round = 2131231317;

    /**
     * Both im_gray fields are blank and receive 2131231318 and 2131231319 in the static block,
     * between course_bg_green_round at 2131231317 and course_bg_list_item_course_open_flag at
     * 2131231320.
     */
    public static final int course_bg_im_gray_bg_left;

    public static final int course_bg_im_gray_bg_right;

    public static final int course_bg_list_item_course_open_flag = 2131231320;

    /**
     * The three course status fields finished, ongoing and starting are blank and get 2131231321,
     * 2131231322 and 2131231323; with course_bg_list_item_course_open_flag at 2131231320 they fill
     * the stretch up to course_bg_pressed_circle_orange at 2131231324.
     */
    public static final int course_bg_list_item_course_status_finished;

    public static final int course_bg_list_item_course_status_ongoing;

    public static final int course_bg_list_item_course_status_starting;

    public static final int course_bg_pressed_circle_orange = 2131231324;

    public static final int course_bg_sign_bg = 2131231325;

    /**
     * Four blank status_card fields, bottom, middle, plain and top, are set in the static block to
     * 2131231326 through 2131231329, so the inline course_bg_sign_bg at 2131231325 and
     * course_bg_white_bg at 2131231330 bracket them exactly.
     */
    public static final int course_bg_status_card_bottom_round_bg;

    public static final int course_bg_status_card_middle_round_bg;

    public static final int course_bg_status_card_round_bg;

    public static final int course_bg_status_card_top_round_bg;

    public static final int course_bg_white_bg = 2131231330;

    /**
     * The three blank white_btn fields get 2131231331, 2131231332 and 2131231333. The static block
     * only stores literals and refers to no other class, so initializing this class cannot start
     * another class's initializer or observe a field still at its default 0.
     */
    public static final int course_bg_white_btn;

    public static final int course_bg_white_btn_bottom;

    public static final int course_bg_white_btn_top;

    /**
     * Four inline course_blurred_ fields hold 2131231334 to 2131231337: image_select_bg,
     * public_close, public_todo and text_bg, directly after the blank white_btn trio.
     */
    public static final int course_blurred_image_select_bg = 2131231334;

    public static final int course_blurred_public_close = 2131231335;

    public static final int course_blurred_public_todo = 2131231336;

    public static final int course_blurred_text_bg = 2131231337;

    /**
     * The confirm and confirm_gray check mark fields are blank and get 2131231338 and 2131231339;
     * reflection through Class.getField and Field.getInt returns these values only after the
     * static block has run, which getInt itself triggers.
     */
    public static final int course_check_mark_confirm;

    public static final int course_check_mark_confirm_gray;

    /**
     * course_class_default_icon and course_class_detail_top_bar_bg are blank, set to 2131231340
     * and 2131231341; the inline course_clicked_corner_bg then continues at 2131231342.
     */
    public static final int course_class_default_icon;

    public static final int course_class_detail_top_bar_bg;

    public static final int course_clicked_corner_bg = 2131231342;

    /**
     * Both color_item_shape fields are blank, at 2131231343 and 2131231344; course_create_bg
     * inline at 2131231345 and the blank course_create_class at 2131231346 follow, so inline and
     * blank fields alternate here without breaking the id sequence.
     */
    public static final int course_color_item_shape;

    public static final int course_color_item_shape_transparent;

    public static final int course_create_bg = 2131231345;

    public static final int course_create_class;

    public static final int course_create_course_top_bg = 2131231347;

    public static final int course_create_dialog_bg = 2131231348;

    public static final int course_create_result_bg = 2131231349;

    /**
     * course_default_head, course_default_picture and course_disable_voice are blank and get
     * 2131231350, 2131231351 and 2131231352; the three inline course_create_ fields just above end
     * at 2131231349.
     */
    public static final int course_default_head;

    public static final int course_default_picture;

    public static final int course_disable_voice;

    public static final int course_divider = 2131231353;

    public static final int course_draft_ic_cancel = 2131231354;

    public static final int course_draft_ic_mark = 2131231355;

    /**
     * Blank, given 2131231356 between course_draft_ic_mark at 2131231355 and course_easy_test_bg
     * at 2131231357. A compiler rejects a blank static final that the static block leaves
     * unassigned or assigns twice, so removing or doubling its assignment stops compilation.
     */
    public static final int course_drag_list_divider;

    public static final int course_easy_test_bg = 2131231357;

    public static final int course_easy_test_icon = 2131231358;

    /**
     * Four blank fields in a row, course_edu_center_icon, both course_empty_svg_ names and
     * course_enable_voice, take 2131231359 to 2131231362 in the static block.
     */
    public static final int course_edu_center_icon;

    public static final int course_empty_svg_class;

    public static final int course_empty_svg_course;

    public static final int course_enable_voice;

    public static final int course_exit_stroke_bg_color = 2131231363;

    /**
     * The three course_face_svg_ fields are blank and get 2131231364, 2131231365 and 2131231366;
     * course_exit_stroke_bg_color just above is inline at 2131231363.
     */
    public static final int course_face_svg_delete;

    public static final int course_face_svg_emoji_unshow_banning;

    public static final int course_face_svg_emoji_unshow_grey;

    /**
     * Three inline course_float_window_ fields hold 2131231367 to 2131231369, close first, then
     * flag_bg and flag_oval.
     */
    public static final int course_float_window_close = 2131231367;

    public static final int course_float_window_flag_bg = 2131231368;

    public static final int course_float_window_flag_oval = 2131231369;

    public static final int course_home_page_close_course = 2131231370;

    /**
     * The dark and light home page defaults are blank at 2131231371 and 2131231372, between
     * course_home_page_close_course at 2131231370 and course_home_page_item_hint at 2131231373.
     */
    public static final int course_home_page_default_dark;

    public static final int course_home_page_default_light;

    public static final int course_home_page_item_hint = 2131231373;

    public static final int course_home_page_open_class_bg = 2131231374;

    /**
     * The course_homework_ names alternate between inline and blank: camera 2131231375, file
     * 2131231377, picture 2131231379 and voice_bg 2131231382 are inline, while docx, pdf, pptx,
     * text and xlsx at 2131231376, 2131231378, 2131231380, 2131231381 and 2131231383 are set in
     * the static block.
     */
    public static final int course_homework_camera = 2131231375;

    public static final int course_homework_docx;

    public static final int course_homework_file = 2131231377;

    public static final int course_homework_pdf;

    public static final int course_homework_picture = 2131231379;

    public static final int course_homework_pptx;

    public static final int course_homework_text;

    public static final int course_homework_voice_bg = 2131231382;

    public static final int course_homework_xlsx;

    /**
     * Inline at 2131231384, directly after the last course_homework_ field; the blank
     * course_ic_appbar_back and the two assignment fields then take 2131231385 to 2131231387.
     */
    public static final int course_hwbutton_emphasize_emui_disable_drawable = 2131231384;

    public static final int course_ic_appbar_back;

    public static final int course_ic_assignment;

    public static final int course_ic_assignment_stencil;

    public static final int course_ic_card_class = 2131231388;

    public static final int course_ic_detail_assignment = 2131231389;

    public static final int course_ic_doc_empty = 2131231390;

    public static final int course_ic_empty_booksflef;

    public static final int course_ic_empty_content;

    /**
     * The in_maintenance field and its _dark sibling hold adjacent ids 2131231393 and 2131231394;
     * the no_wifi_disable pair further down repeats the pattern at 2131231405 and 2131231406.
     */
    public static final int course_ic_empty_in_maintenance = 2131231393;

    public static final int course_ic_empty_in_maintenance_dark = 2131231394;

    public static final int course_ic_end_connection_fill = 2131231395;

    /**
     * Both flower input fields are blank and get 2131231396 and 2131231397;
     * course_ic_message_flower at 2131231398 is inline, so the three flower names are split
     * between the two kinds.
     */
    public static final int course_ic_input_flower;

    public static final int course_ic_input_gray_flower;

    public static final int course_ic_message_flower = 2131231398;

    public static final int course_ic_more_card = 2131231399;

    /**
     * The three course_ic_net_ fields bad, general and unknown are blank, set to 2131231400
     * through 2131231402, between the inline course_ic_more_card at 2131231399 and
     * course_ic_no_assignment at 2131231403.
     */
    public static final int course_ic_net_bad;

    public static final int course_ic_net_general;

    public static final int course_ic_net_unknown;

    public static final int course_ic_no_assignment = 2131231403;

    public static final int course_ic_no_assignment_stencil = 2131231404;

    public static final int course_ic_no_wifi_disable = 2131231405;

    public static final int course_ic_no_wifi_disable_dark = 2131231406;

    public static final int course_ic_none_certificate = 2131231407;

    /**
     * course_ic_public_arrow_down and course_ic_public_arrow_top hold 2131231408 and 2131231409,
     * distinct from course_arrow_down and course_arrow_top at 2131231306 and 2131231307; the
     * similar names are separate fields with separate ids.
     */
    public static final int course_ic_public_arrow_down = 2131231408;

    public static final int course_ic_public_arrow_top = 2131231409;

    public static final int course_ic_public_retry = 2131231410;

    public static final int course_ic_public_spinner_right = 2131231411;

    /**
     * The raise_hand field and its _blue form take 2131231412 and 2131231413; the blank
     * course_ic_screen_share_stop follows at 2131231414.
     */
    public static final int course_ic_raise_hand = 2131231412;

    public static final int course_ic_raise_hand_blue = 2131231413;

    public static final int course_ic_screen_share_stop;

    public static final int course_ic_show_camera = 2131231415;

    /**
     * Blank, given 2131231416 between the inline course_ic_show_camera at 2131231415 and
     * course_ic_tab_camera_actived_line at 2131231417.
     */
    public static final int course_ic_signal;

    public static final int course_ic_tab_camera_actived_line = 2131231417;

    public static final int course_icon_add_course = 2131231418;

    /**
     * course_icon_no_content and course_icon_notifycation are blank at 2131231419 and 2131231421;
     * the inline course_icon_no_course at 2131231420 sits between them, since ASCII order puts
     * no_content before no_course before notifycation.
     */
    public static final int course_icon_no_content;

    public static final int course_icon_no_course = 2131231420;

    public static final int course_icon_notifycation;

    public static final int course_icon_public_add = 2131231422;

    public static final int course_icon_send_fail = 2131231423;

    /**
     * Blank at 2131231424; the inline teacher_settle_in pair then follows at 2131231425 and
     * 2131231426, the _land form sorting after its base name.
     */
    public static final int course_img_bg_icon;

    public static final int course_img_teacher_settle_in = 2131231425;

    public static final int course_img_teacher_settle_in_land = 2131231426;

    /**
     * The dark and light input_et_bg fields are blank and get 2131231427 and 2131231428, with
     * _dark first because d < l.
     */
    public static final int course_input_et_bg_dark;

    public static final int course_input_et_bg_light;

    public static final int course_job_del = 2131231429;

    public static final int course_job_del_default = 2131231430;

    public static final int course_living_bottom_bar_bg = 2131231431;

    /**
     * Blank at 2131231432, between the inline living bottom bar at 2131231431 and the leave button
     * at 2131231433.
     */
    public static final int course_living_forbidden_checkbox;

    public static final int course_living_leave_btn_bg = 2131231433;

    public static final int course_living_top_bar_bg = 2131231434;

    public static final int course_more_normal = 2131231435;

    public static final int course_no_content = 2131231436;

    public static final int course_no_network = 2131231437;

    /**
     * Both option_item_shape fields are blank, at 2131231438 and 2131231439, and lead straight
     * into eight more blank fields, so eleven ids in a row here come only from the static block.
     */
    public static final int course_option_item_shape_normal;

    public static final int course_option_item_shape_selected;

    /**
     * The eight course_placeholder_base_ fields are all blank and get 2131231440 through
     * 2131231447 in the static block, the longest stretch of blank fields in this class; banner
     * sorts before banner_h, and big_app_icon after banner_h because a < i.
     */
    public static final int course_placeholder_base_account_header;

    public static final int course_placeholder_base_app_icon;

    public static final int course_placeholder_base_banner;

    public static final int course_placeholder_base_banner_h;

    public static final int course_placeholder_base_big_app_icon;

    public static final int course_placeholder_base_circle;

    public static final int course_placeholder_base_img_banner_v9;

    public static final int course_placeholder_base_right_angle;

    public static final int course_pop_menu_bg = 2131231448;

    /**
     * Four blank pop_menu_item selectors for bottom, normal, round and top take 2131231449 to
     * 2131231452, and the blank course_public_edit follows at 2131231453; course_pop_menu_bg just
     * above is inline at 2131231448.
     */
    public static final int course_pop_menu_item_bottom_selector;

    public static final int course_pop_menu_item_normal_selector;

    public static final int course_pop_menu_item_round_selector;

    public static final int course_pop_menu_item_top_selector;

    public static final int course_public_edit;

    public static final int course_quick_comment_add_icon = 2131231454;

    public static final int course_range_link_mic_big = 2131231455;

    public static final int course_red_del = 2131231456;

    public static final int course_report_img;

    /**
     * The two report toggle fields differ only in normal versus press and hold 2131231458 and
     * 2131231459, after the blank course_report_img at 2131231457.
     */
    public static final int course_report_toggle_4_corner_normal_bg = 2131231458;

    public static final int course_report_toggle_4_corner_press_bg = 2131231459;

    public static final int course_report_type_item_selector = 2131231460;

    public static final int course_review_arrow_right = 2131231461;

    public static final int course_round_icon_border = 2131231462;

    public static final int course_round_shape = 2131231463;

    public static final int course_round_subject_item_shape = 2131231464;

    public static final int course_round_subject_line_shape = 2131231465;

    /**
     * Blank at 2131231466; the inline course_selector_ fields after it take 2131231467 to
     * 2131231469.
     */
    public static final int course_section_top_bar_bg;

    public static final int course_selector_assist_menu_item = 2131231467;

    public static final int course_selector_bg = 2131231468;

    public static final int course_selector_bg_dark = 2131231469;

    public static final int course_series_intro_card_bg = 2131231470;

    public static final int course_shape_clarity_round = 2131231471;

    public static final int course_shape_homework_file_bg = 2131231472;

    /**
     * Blank at 2131231473, while its sibling course_shape_homework_file_bg above is inline at
     * 2131231472; the numeral suffix puts bg2 after bg because a prefix sorts first.
     */
    public static final int course_shape_homework_file_bg2;

    public static final int course_share_bottom_btn = 2131231474;

    public static final int course_share_dialog_handle_btn_background = 2131231475;

    public static final int course_share_ic_copy = 2131231476;

    public static final int course_share_ic_forward = 2131231477;

    public static final int course_sign_in_selector = 2131231478;

    public static final int course_sub_menu_round_selector_dark = 2131231479;

    public static final int course_summary_next = 2131231480;

    public static final int course_svg_clarity_select = 2131231481;

    /**
     * Blank at 2131231482, between the inline course_svg_clarity_select at 2131231481 and
     * course_svg_class_invite_no_data at 2131231483.
     */
    public static final int course_svg_clarity_setting;

    public static final int course_svg_class_invite_no_data = 2131231483;

    public static final int course_svg_item_drag_handle = 2131231484;

    public static final int course_svg_item_drag_more = 2131231485;

    /**
     * Blank at 2131231486, between the inline drag_more field at 2131231485 and
     * course_svg_video_close_surface at 2131231487.
     */
    public static final int course_svg_screen_sharing;

    public static final int course_svg_video_close_surface = 2131231487;

    public static final int course_tab_red_dot = 2131231488;

    public static final int course_teacher_manager_round_bg = 2131231489;

    public static final int course_test_arrow_right = 2131231490;

    public static final int course_test_easy_cancel = 2131231491;

    public static final int course_test_image_item_shape_normal = 2131231492;

    public static final int course_test_image_mask_shape = 2131231493;

    public static final int course_test_link_bg_shape = 2131231494;

    /**
     * Blank at 2131231495, just before the voice_bg pair at 2131231496 and 2131231497, which
     * mirrors the sns_voice_bg_ pair at 2131233701 and 2131233702.
     */
    public static final int course_virtual_default;

    public static final int course_voice_bg_normal = 2131231496;

    public static final int course_voice_bg_warning = 2131231497;

    public static final int course_whiteboard_bg = 2131231498;

    /**
     * Six blank whiteboard fields, clear, color, both menu sides, paint and rubber, take
     * 2131231499 to 2131231504 and end the course_ run; 2131231505 then belongs to no field, since
     * crossuikit_btn_bg starts at 2131231506.
     */
    public static final int course_whiteboard_clear;

    public static final int course_whiteboard_color;

    public static final int course_whiteboard_menu_left;

    public static final int course_whiteboard_menu_right;

    public static final int course_whiteboard_paint;

    public static final int course_whiteboard_rubber;

    /**
     * Starts 24 crossuikit_ fields on the unbroken ids 2131231506 to 2131231529, all inline.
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

    public static final int crossuikit_sub_menu_bg_emui4_0 = 2131231516;

    /**
     * The crossuikit sub menu names come in four groups, bottom, normal, round and top, each as
     * normal, press and selector on three consecutive ids, so each selector is its normal id plus
     * 2, for example 2131231517 + 2 = 2131231519. The sns_sub_menu_ fields repeat this shape
     * exactly 2165 higher, at 2131233682 onward.
     */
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

    /**
     * The six design_ fields continue straight on from crossuikit at 2131231530 to 2131231535.
     * docskit_collapse then holds 2131231543, so 2131231536 to 2131231542 belong to no field here.
     */
    public static final int design_bottom_navigation_item_background = 2131231530;

    public static final int design_fab_background = 2131231531;

    public static final int design_ic_visibility = 2131231532;

    public static final int design_ic_visibility_off = 2131231533;

    public static final int design_password_eye = 2131231534;

    public static final int design_snackbar_background = 2131231535;

    public static final int docskit_collapse = 2131231543;

    /**
     * down_to_up_gradient at 2131231713 comes 170 above docskit_collapse at 2131231543, so the 169
     * numbers 2131231544 to 2131231712 belong to no field in this class.
     */
    public static final int down_to_up_gradient = 2131231713;

    /**
     * Eight emui_horizontal_ divider fields on 2131231716 to 2131231723 pair each name with a
     * _dark sibling on the next id. Name order puts bolded_divider_no_padding before divider, and
     * divider_nopadding after divider, as ASCII dictates.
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
     * enabled holds 2131231724. guide_bubble_desk_bg then starts at 2131231816, so the 91 numbers
     * 2131231725 to 2131231815 belong to no field here.
     */
    public static final int enabled = 2131231724;

    /**
     * Eight guide_bubble_ fields on 2131231816 to 2131231823, each base name followed by its _dark
     * sibling on the next id, so every base name in this group sits on an even id.
     */
    public static final int guide_bubble_desk_bg = 2131231816;

    public static final int guide_bubble_desk_bg_dark = 2131231817;

    public static final int guide_bubble_deskinside_bg = 2131231818;

    public static final int guide_bubble_deskinside_bg_dark = 2131231819;

    public static final int guide_bubble_deskinside_up_pop_bg = 2131231820;

    public static final int guide_bubble_deskinside_up_pop_bg_dark = 2131231821;

    public static final int guide_bubble_left = 2131231822;

    public static final int guide_bubble_left_dark = 2131231823;

    /**
     * Fifteen harmony_ fields hold the unbroken ids 2131231826 to 2131231840, after the two
     * unowned numbers 2131231824 and 2131231825.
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
     * Four hiappbase_ fields take 2131231843 to 2131231846; the numbers 2131231841, 2131231842 and
     * 2131231847 to 2131231850 on either side belong to no field here.
     */
    public static final int hiappbase_hwtoggle_emui = 2131231843;

    public static final int hiappbase_line_image_selector = 2131231844;

    public static final int hiappbase_line_view_range = 2131231845;

    public static final int hiappbase_toast_view_bg = 2131231846;

    /**
     * Twelve hwadvancednumberpicker_ fields on 2131231851 to 2131231862 come as four base names,
     * each followed by _dark and _translucent, so a base name's _translucent id is its own id plus
     * 2, for example 2131231851 + 2 = 2131231853.
     */
    public static final int hwadvancednumberpicker_shape_focused = 2131231851;

    public static final int hwadvancednumberpicker_shape_focused_dark = 2131231852;

    public static final int hwadvancednumberpicker_shape_focused_translucent = 2131231853;

    public static final int hwadvancednumberpicker_shape_hovered_or_pressed = 2131231854;

    public static final int hwadvancednumberpicker_shape_hovered_or_pressed_dark = 2131231855;

    public static final int hwadvancednumberpicker_shape_hovered_or_pressed_translucent = 2131231856;

    public static final int hwadvancednumberpicker_shape_pressed = 2131231857;

    public static final int hwadvancednumberpicker_shape_pressed_dark = 2131231858;

    public static final int hwadvancednumberpicker_shape_pressed_translucent = 2131231859;

    public static final int hwadvancednumberpicker_state_middle_selector = 2131231860;

    public static final int hwadvancednumberpicker_state_middle_selector_dark = 2131231861;

    public static final int hwadvancednumberpicker_state_middle_selector_translucent = 2131231862;

    /**
     * Twelve hwalphaindexerlistview_ fields on 2131231863 to 2131231874 follow the same base,
     * _dark, _translucent triplet layout as the number picker group above, with bg_label first and
     * text_bg_select last.
     */
    public static final int hwalphaindexerlistview_bg_label = 2131231863;

    public static final int hwalphaindexerlistview_bg_label_dark = 2131231864;

    public static final int hwalphaindexerlistview_bg_label_translucent = 2131231865;

    public static final int hwalphaindexerlistview_text_bg_focus = 2131231866;

    public static final int hwalphaindexerlistview_text_bg_focus_dark = 2131231867;

    public static final int hwalphaindexerlistview_text_bg_focus_translucent = 2131231868;

    public static final int hwalphaindexerlistview_text_bg_hover = 2131231869;

    public static final int hwalphaindexerlistview_text_bg_hover_dark = 2131231870;

    public static final int hwalphaindexerlistview_text_bg_hover_translucent = 2131231871;

    public static final int hwalphaindexerlistview_text_bg_select = 2131231872;

    public static final int hwalphaindexerlistview_text_bg_select_dark = 2131231873;

    public static final int hwalphaindexerlistview_text_bg_select_translucent = 2131231874;

    /**
     * Starts 28 hwappbarpattern_ fields on 2131231875 to 2131231902, with no hole. Most names
     * stand alone or pair with _disable, while the focus, hovered_or_pressed, press and selector
     * background names come as base, _dark and _translucent triplets.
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

    public static final int hwappbarpattern_selector_back_icon_bg = 2131231891;

    public static final int hwappbarpattern_selector_back_icon_bg_dark = 2131231892;

    public static final int hwappbarpattern_selector_back_icon_bg_translucent = 2131231893;

    public static final int hwappbarpattern_selector_item_bg = 2131231894;

    public static final int hwappbarpattern_selector_item_bg_dark = 2131231895;

    public static final int hwappbarpattern_selector_item_bg_translucent = 2131231896;

    /**
     * The six hwappbarpattern_selector_public_ fields add, back, cancel, collect, more and ok take
     * the consecutive ids 2131231897 to 2131231902, ending the group.
     */
    public static final int hwappbarpattern_selector_public_add = 2131231897;

    public static final int hwappbarpattern_selector_public_back = 2131231898;

    public static final int hwappbarpattern_selector_public_cancel = 2131231899;

    public static final int hwappbarpattern_selector_public_collect = 2131231900;

    public static final int hwappbarpattern_selector_public_more = 2131231901;

    public static final int hwappbarpattern_selector_public_ok = 2131231902;

    /**
     * Twelve hwbottomnavigationview_ fields on 2131231903 to 2131231914, made only of base and
     * _dark pairs, so each _dark id is its base id plus 1.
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
     * Starts 27 hwbottomsheet_ fields on 2131231916 to 2131231942 after the unowned 2131231915.
     * The animation names with dowm and down are kept exactly as written, and ASCII order puts
     * dowm first since m < n.
     */
    public static final int hwbottomsheet_background = 2131231916;

    public static final int hwbottomsheet_close_button = 2131231917;

    public static final int hwbottomsheet_close_button_dark = 2131231918;

    public static final int hwbottomsheet_dowm_middle_anim = 2131231919;

    public static final int hwbottomsheet_down_up_anim = 2131231920;

    public static final int hwbottomsheet_indicate_background = 2131231921;

    public static final int hwbottomsheet_indicate_background_focused = 2131231922;

    public static final int hwbottomsheet_indicate_background_hovered = 2131231923;

    /**
     * The indicate_down, indicate_middle and indicate_up families each hold five consecutive ids,
     * the plain name then big_with_anim, scale_big, scale_normal and with_anim, so the same suffix
     * moves by 5 between them, for example down at 2131231924, middle at 2131231929 and up at
     * 2131231934.
     */
    public static final int hwbottomsheet_indicate_down = 2131231924;

    public static final int hwbottomsheet_indicate_down_big_with_anim = 2131231925;

    public static final int hwbottomsheet_indicate_down_scale_big = 2131231926;

    public static final int hwbottomsheet_indicate_down_scale_normal = 2131231927;

    public static final int hwbottomsheet_indicate_down_with_anim = 2131231928;

    public static final int hwbottomsheet_indicate_middle = 2131231929;

    public static final int hwbottomsheet_indicate_middle_big_with_anim = 2131231930;

    public static final int hwbottomsheet_indicate_middle_scale_big = 2131231931;

    public static final int hwbottomsheet_indicate_middle_scale_normal = 2131231932;

    public static final int hwbottomsheet_indicate_middle_with_anim = 2131231933;

    public static final int hwbottomsheet_indicate_up = 2131231934;

    public static final int hwbottomsheet_indicate_up_big_with_anim = 2131231935;

    public static final int hwbottomsheet_indicate_up_scale_big = 2131231936;

    public static final int hwbottomsheet_indicate_up_scale_normal = 2131231937;

    public static final int hwbottomsheet_indicate_up_with_anim = 2131231938;

    public static final int hwbottomsheet_middle_down_anim = 2131231939;

    public static final int hwbottomsheet_middle_up_anim = 2131231940;

    public static final int hwbottomsheet_up_down_anim = 2131231941;

    public static final int hwbottomsheet_up_middle_anim = 2131231942;

    /**
     * Starts 82 hwbutton_ fields on the unbroken ids 2131231943 to 2131232024, counting the two
     * blank ones, hwbutton_default_emui and hwbutton_emphasize_small_emui, which the static block
     * sets.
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

    /**
     * Blank, set to 2131231963 in the static block, between
     * hwbutton_borderless_translucent_pressed at 2131231962 and its own _dark sibling at
     * 2131231964. It starts a block of twelve default_emui names on 2131231963 to 2131231974.
     */
    public static final int hwbutton_default_emui;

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
     * default_small at 2131231975 and default_small_drawable at 2131231976 sit between the
     * default_emui block and the default_small_emui block, which starts at 2131231977.
     */
    public static final int hwbutton_default_small = 2131231975;

    public static final int hwbutton_default_small_drawable = 2131231976;

    /**
     * The default_small_emui names repeat the twelve suffixes of the default_emui block 14 ids
     * higher: 2131231963 + 14 = 2131231977 here, and 2131231974 + 14 = 2131231988 at the
     * _translucent end.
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
     * The emphasize_emui block repeats the default_emui suffixes 26 ids higher, from 2131231989 to
     * 2131232000; for example the _dark form is 2131231964 + 26 = 2131231990.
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

    /**
     * Blank, set to 2131232001. The emphasize_small_emui block repeats the emphasize_emui suffixes
     * 12 ids higher, so its _dark sibling is 2131231990 + 12 = 2131232002. Being blank, this one
     * field of the block is read from this class at run time rather than copied into callers.
     */
    public static final int hwbutton_emphasize_small_emui;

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
     * Six focused_outer_stroke fields on 2131232013 to 2131232018, mixing _dark, _small and
     * _translucent suffixes in ASCII order, so dark_small precedes the plain _small form.
     */
    public static final int hwbutton_focused_outer_stroke = 2131232013;

    public static final int hwbutton_focused_outer_stroke_dark = 2131232014;

    public static final int hwbutton_focused_outer_stroke_dark_small = 2131232015;

    public static final int hwbutton_focused_outer_stroke_small = 2131232016;

    public static final int hwbutton_focused_outer_stroke_translucent = 2131232017;

    public static final int hwbutton_focused_outer_stroke_translucent_small = 2131232018;

    /**
     * Six hwbutton_selector_borderless_ fields on 2131232019 to 2131232024 close the hwbutton_
     * run; hwcardview_header_action_info takes the next id, 2131232025.
     */
    public static final int hwbutton_selector_borderless_emui = 2131232019;

    public static final int hwbutton_selector_borderless_emui_dark = 2131232020;

    public static final int hwbutton_selector_borderless_emui_small = 2131232021;

    public static final int hwbutton_selector_borderless_emui_small_dark = 2131232022;

    public static final int hwbutton_selector_borderless_emui_small_translucent = 2131232023;

    public static final int hwbutton_selector_borderless_emui_translucent = 2131232024;

    /**
     * Fourteen hwcardview_ fields on 2131232025 to 2131232038 with no hole; four of them, the
     * arrow down and up names with and without _blue, are blank and set in the static block.
     */
    public static final int hwcardview_header_action_info = 2131232025;

    public static final int hwcardview_header_action_more = 2131232026;

    public static final int hwcardview_header_action_notepad = 2131232027;

    /**
     * The four arrow fields here are blank and get 2131232028 to 2131232031. Arithmetic on a
     * constant field such as hwcardview_header_action_notepad + 1 is folded by javac into
     * 2131232028, while the same expression on a blank field is computed at run time.
     */
    public static final int hwcardview_ic_public_arrow_down;

    public static final int hwcardview_ic_public_arrow_down_blue;

    public static final int hwcardview_ic_public_arrow_up;

    public static final int hwcardview_ic_public_arrow_up_blue;

    /**
     * Back to inline literals at 2131232032; the five selector_list_background names that follow
     * hold 2131232034 to 2131232038, with disabled first and transition last.
     */
    public static final int hwcardview_list_focused_emui = 2131232032;

    public static final int hwcardview_selector_button = 2131232033;

    public static final int hwcardview_selector_list_background_disabled_emui = 2131232034;

    public static final int hwcardview_selector_list_background_emui = 2131232035;

    public static final int hwcardview_selector_list_background_longpress_emui = 2131232036;

    public static final int hwcardview_selector_list_background_pressed_emui = 2131232037;

    public static final int hwcardview_selector_list_background_transition_emui = 2131232038;

    /**
     * Starts 180 hwcheckbox_ fields on the unbroken ids 2131232039 to 2131232218, all inline. Most
     * families come in large, normal and small sizes, and many add _dark and _translucent forms.
     */
    public static final int hwcheckbox_focused_bg_large = 2131232039;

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
     * The off2on family holds nine ids, 2131232057 to 2131232065, three sizes times the plain,
     * _dark and _translucent forms. The on2off family below repeats it 54 higher, so 2131232057 +
     * 54 = 2131232111.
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
     * Each hwcheckbox_off_ name has an hwcheckbox_on_ counterpart 54 ids higher, for example
     * off_dark_large 2131232066 and on_dark_large 2131232120, or off_large 2131232105 and on_large
     * 2131232159.
     */
    public static final int hwcheckbox_off_dark_large = 2131232066;

    public static final int hwcheckbox_off_dark_normal = 2131232067;

    public static final int hwcheckbox_off_dark_small = 2131232068;

    public static final int hwcheckbox_off_disable_dark_large = 2131232069;

    public static final int hwcheckbox_off_disable_dark_normal = 2131232070;

    public static final int hwcheckbox_off_disable_dark_small = 2131232071;

    /**
     * The off_disable size fields interleave plain and _translucent forms, large,
     * large_translucent, normal and so on, on 2131232072 to 2131232077; the _dark forms were
     * placed earlier at 2131232069 to 2131232071 because d < l.
     */
    public static final int hwcheckbox_off_disable_large = 2131232072;

    public static final int hwcheckbox_off_disable_large_translucent = 2131232073;

    public static final int hwcheckbox_off_disable_normal = 2131232074;

    public static final int hwcheckbox_off_disable_normal_translucent = 2131232075;

    public static final int hwcheckbox_off_disable_small = 2131232076;

    public static final int hwcheckbox_off_disable_small_translucent = 2131232077;

    /**
     * off_disabled_focused sorts after off_disable_small_translucent because the underscore sorts
     * before the letter d; its nine forms take 2131232078 to 2131232086.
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
     * The eighteen selector_emui fields on 2131232165 to 2131232182 give each size a plain, _dark,
     * _dark_v21, _translucent, _translucent_v21 and _v21 form, in that ASCII order.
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
     * The hwcheckbox_vector_off_ fields take 2131232183 to 2131232200, and each
     * hwcheckbox_vector_on_ name sits 18 higher, for example disable_large 2131232183 and
     * 2131232201.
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
     * Twelve hwdateandtimepicker_ fields on 2131232219 to 2131232230. The hwdatepicker_ group
     * below uses the same twelve suffixes 12 higher and the hwtimepicker_ group 597 higher, for
     * example 2131232219 + 597 = 2131232816.
     */
    public static final int hwdateandtimepicker_alert_dialog_background = 2131232219;

    public static final int hwdateandtimepicker_alert_dialog_background_dark = 2131232220;

    public static final int hwdateandtimepicker_alert_dialog_background_translucent = 2131232221;

    public static final int hwdateandtimepicker_divider_center = 2131232222;

    public static final int hwdateandtimepicker_divider_center_dark = 2131232223;

    public static final int hwdateandtimepicker_divider_left = 2131232224;

    public static final int hwdateandtimepicker_divider_left_dark = 2131232225;

    public static final int hwdateandtimepicker_divider_right = 2131232226;

    public static final int hwdateandtimepicker_divider_right_dark = 2131232227;

    public static final int hwdateandtimepicker_line_title = 2131232228;

    public static final int hwdateandtimepicker_line_title_dark = 2131232229;

    public static final int hwdateandtimepicker_line_title_translucent = 2131232230;

    /**
     * Twelve hwdatepicker_ fields on 2131232231 to 2131232242, laid out like the group above. The
     * hwedittext_ run then starts at 2131232246, so 2131232243 to 2131232245 belong to no field
     * here.
     */
    public static final int hwdatepicker_alert_dialog_background = 2131232231;

    public static final int hwdatepicker_alert_dialog_background_dark = 2131232232;

    public static final int hwdatepicker_alert_dialog_background_translucent = 2131232233;

    public static final int hwdatepicker_divider_center = 2131232234;

    public static final int hwdatepicker_divider_center_dark = 2131232235;

    public static final int hwdatepicker_divider_left = 2131232236;

    public static final int hwdatepicker_divider_left_dark = 2131232237;

    public static final int hwdatepicker_divider_right = 2131232238;

    public static final int hwdatepicker_divider_right_dark = 2131232239;

    public static final int hwdatepicker_line_title = 2131232240;

    public static final int hwdatepicker_line_title_dark = 2131232241;

    public static final int hwdatepicker_line_title_translucent = 2131232242;

    /**
     * Starts 100 hwedittext_ fields on the unbroken ids 2131232246 to 2131232345;
     * hwedittext_linear and hwedittext_linear_error are blank and set in the static block, the
     * rest are inline.
     */
    public static final int hwedittext_bg_error = 2131232246;

    public static final int hwedittext_bg_error_dark = 2131232247;

    public static final int hwedittext_bg_error_translucent = 2131232248;

    public static final int hwedittext_bg_error_white = 2131232249;

    public static final int hwedittext_bg_error_white_dark = 2131232250;

    public static final int hwedittext_bg_error_white_translucent = 2131232251;

    /**
     * The bubble fields are not full triplets: bubble has only _dark at 2131232253, while
     * bubble_error and bubble_white each have _dark and _translucent, and the plain
     * bubble_translucent sits at 2131232260 where ASCII order puts it.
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
     * The default_linear_ names run from actived_bottom_line at 2131232289 to press at 2131232324,
     * each as a base, _dark and _translucent triplet on three consecutive ids.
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
     * Blank, set to 2131232337, while its _dark sibling is inline at 2131232338. A switch
     * statement can use hwedittext_linear_dark as a case label but not this field, since only the
     * inline one is a constant expression.
     */
    public static final int hwedittext_linear;

    public static final int hwedittext_linear_dark = 2131232338;

    /**
     * Blank, set to 2131232339, between hwedittext_linear_dark at 2131232338 and its own _dark
     * form at 2131232340; hwedittext_linear_translucent follows at 2131232342 because ASCII order
     * puts error_ names first.
     */
    public static final int hwedittext_linear_error;

    public static final int hwedittext_linear_error_dark = 2131232340;

    public static final int hwedittext_linear_error_translucent = 2131232341;

    public static final int hwedittext_linear_translucent = 2131232342;

    public static final int hwedittext_space = 2131232343;

    public static final int hwedittext_space_dark = 2131232344;

    public static final int hwedittext_space_translucent = 2131232345;

    /**
     * hwexpandablerecyclerview_expand_icon_dark at 2131232346 and the three hwfloatingbutton_
     * fields on 2131232347 to 2131232349 follow the hwedittext_ run without a hole.
     */
    public static final int hwexpandablerecyclerview_expand_icon_dark = 2131232346;

    public static final int hwfloatingbutton_background = 2131232347;

    public static final int hwfloatingbutton_icon_add = 2131232348;

    public static final int hwfloatingbutton_icon_add_gradient = 2131232349;

    /**
     * Twelve hwimagebutton_ fields on 2131232359 to 2131232370, all base and _dark pairs. They
     * come after the nine unowned numbers 2131232350 to 2131232358.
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
     * Starts 26 hwlistdrawable_ fields on 2131232371 to 2131232396: six rectangle_ names first,
     * then twenty round_rectangle_ names, since c sorts before o after the shared rectangle prefix
     * of one and round_ of the other.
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
     * Four hwlistpattern_ fields hold 2131232397 to 2131232400, each arrow name followed by its
     * _img form. hwprivacystatement_security_icon then holds 2131232405, leaving 2131232401 to
     * 2131232404 unowned.
     */
    public static final int hwlistpattern_arrow_down = 2131232397;

    public static final int hwlistpattern_arrow_down_img = 2131232398;

    public static final int hwlistpattern_arrow_right = 2131232399;

    public static final int hwlistpattern_arrow_right_img = 2131232400;

    public static final int hwprivacystatement_security_icon = 2131232405;

    /**
     * Fifteen hwprogressbar_ fields on 2131232406 to 2131232420; bg, primary and secondary each
     * have a _common_emui name plus an emui triplet with _dark and _translucent, while horizontal
     * has only the triplet.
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

    /**
     * Starts 22 hwprogressbutton_ fields on the unbroken ids 2131232421 to 2131232442, all inline.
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
     * Starts 69 hwradiobutton_ fields on the unbroken ids 2131232443 to 2131232511. Each
     * unchecked_ name sits 57 above its checked_ partner, for example checked_bg 2131232443 and
     * unchecked_bg 2131232500.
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

    /**
     * hwradiobutton_off at 2131232461 and hwradiobutton_on at 2131232479 differ by 18, and so do
     * their matching forms, for example off2on 2131232462 and on2off 2131232480, or
     * off_translucent 2131232478 and on_translucent 2131232496.
     */
    public static final int hwradiobutton_off = 2131232461;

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
     * hwscrollbarview_selector_thumb holds 2131232521, after the nine unowned numbers 2131232512
     * to 2131232520.
     */
    public static final int hwscrollbarview_selector_thumb = 2131232521;

    /**
     * Starts 126 hwsearchview_ fields on ids 2131232522 to 2131232648. The span holds 127 numbers,
     * and the one not used is 2131232565, between search_bg_dark and search_bg_translucent.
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
     * The three hwsearchview_ic_scan fields hold 2131232557 to 2131232559, with the last name kept
     * exactly as written; its id follows the same plus-one step as its neighbours.
     */
    public static final int hwsearchview_ic_scan = 2131232557;

    public static final int hwsearchview_ic_scan_dark = 2131232558;

    public static final int hwsearchview_ic_scan_transluccent = 2131232559;

    public static final int hwsearchview_search_bg = 2131232560;

    public static final int hwsearchview_search_bg_actived = 2131232561;

    public static final int hwsearchview_search_bg_actived_dark = 2131232562;

    public static final int hwsearchview_search_bg_actived_translucent = 2131232563;

    /**
     * search_bg_dark holds 2131232564 and search_bg_translucent, two fields below, holds
     * 2131232566; 2131232565 is the only number inside the hwsearchview_ span that no field here
     * owns.
     */
    public static final int hwsearchview_search_bg_dark = 2131232564;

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
     * Starts 53 hwseekbar_ fields on the unbroken ids 2131232649 to 2131232701; the defualt names
     * are kept as written and sort after default_ ones because a < u.
     */
    public static final int hwseekbar_circle_acetate_emui = 2131232649;

    public static final int hwseekbar_circle_dark_emui = 2131232650;

    public static final int hwseekbar_circle_emui = 2131232651;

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

    public static final int hwseekbar_defualt_secondary_progress_dark_emui = 2131232664;

    public static final int hwseekbar_defualt_secondary_progress_emui = 2131232665;

    public static final int hwseekbar_oval_hover_dark_emui = 2131232666;

    public static final int hwseekbar_oval_hover_emui = 2131232667;

    public static final int hwseekbar_primary_emui = 2131232668;

    public static final int hwseekbar_secondary_emui = 2131232669;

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

    public static final int hwseekbar_tip_bubble_bg = 2131232696;

    public static final int hwseekbar_tip_bubble_dark_bg = 2131232697;

    public static final int hwseekbar_tip_single_bg = 2131232698;

    public static final int hwseekbar_tip_single_dark_bg = 2131232699;

    public static final int hwseekbar_track_enable_dark_emui = 2131232700;

    public static final int hwseekbar_track_enable_emui = 2131232701;

    /**
     * Starts 31 hwspinner_ fields on the unbroken ids 2131232702 to 2131232732, all inline.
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
     * Ten hwsubheader_ fields on 2131232733 to 2131232742, then fourteen hwsubtab_ fields continue
     * without a hole on 2131232743 to 2131232756.
     */
    public static final int hwsubheader_ic_public_arrow = 2131232733;

    public static final int hwsubheader_selector_more_state = 2131232734;

    public static final int hwsubheader_selector_more_state_focused = 2131232735;

    public static final int hwsubheader_selector_more_state_hovered_or_pressed = 2131232736;

    public static final int hwsubheader_selector_more_state_pressed = 2131232737;

    public static final int hwsubheader_selector_pressed = 2131232738;

    public static final int hwsubheader_selector_state = 2131232739;

    public static final int hwsubheader_selector_state_focused = 2131232740;

    public static final int hwsubheader_selector_state_hovered_or_pressed = 2131232741;

    public static final int hwsubheader_selector_state_pressed = 2131232742;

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
     * Starts 56 hwswitch_ fields spread over 59 ids, 2131232757 to 2131232815. The three numbers
     * 2131232770, 2131232789 and 2131232810 inside that span belong to no field here.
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

    /**
     * checked_bg holds 2131232769 and its _dark sibling 2131232771, so 2131232770 between them is
     * not used; the _translucent form continues at 2131232772.
     */
    public static final int hwswitch_checked_bg = 2131232769;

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

    public static final int hwswitch_selector_inner_emui_17 = 2131232783;

    public static final int hwswitch_selector_inner_emui_dark = 2131232784;

    public static final int hwswitch_selector_inner_emui_dark_or_translucent_17 = 2131232785;

    public static final int hwswitch_selector_inner_emui_translucent = 2131232786;

    public static final int hwswitch_selector_track_emui = 2131232787;

    /**
     * The _17 track selector holds 2131232788 and the next field, the _dark form, holds
     * 2131232790, leaving 2131232789 unowned.
     */
    public static final int hwswitch_selector_track_emui_17 = 2131232788;

    public static final int hwswitch_selector_track_emui_dark = 2131232790;

    public static final int hwswitch_selector_track_emui_dark_17 = 2131232791;

    public static final int hwswitch_selector_track_emui_translucent = 2131232792;

    public static final int hwswitch_selector_track_emui_translucent_17 = 2131232793;

    public static final int hwswitch_thumb = 2131232794;

    public static final int hwswitch_thumb_dark = 2131232795;

    public static final int hwswitch_thumb_disable_dark = 2131232796;

    public static final int hwswitch_thumb_disable_emui = 2131232797;

    public static final int hwswitch_thumb_disable_translucent = 2131232798;

    public static final int hwswitch_thumb_emui = 2131232799;

    public static final int hwswitch_thumb_emui_disable = 2131232800;

    public static final int hwswitch_thumb_emui_disable_dark_or_translucent = 2131232801;

    public static final int hwswitch_thumb_translucent = 2131232802;

    public static final int hwswitch_track_off2on = 2131232803;

    public static final int hwswitch_track_off2on_dark = 2131232804;

    public static final int hwswitch_track_off2on_translucent = 2131232805;

    public static final int hwswitch_track_on2off = 2131232806;

    public static final int hwswitch_track_on2off_dark = 2131232807;

    public static final int hwswitch_track_on2off_translucent = 2131232808;

    /**
     * unchecked_bg holds 2131232809 and its _dark sibling 2131232811, leaving 2131232810 unowned;
     * the last hwswitch_ field ends at 2131232815.
     */
    public static final int hwswitch_unchecked_bg = 2131232809;

    public static final int hwswitch_unchecked_bg_dark = 2131232811;

    public static final int hwswitch_unchecked_bg_translucent = 2131232812;

    public static final int hwswitch_unchecked_disable_emui = 2131232813;

    public static final int hwswitch_unchecked_disable_emui_dark = 2131232814;

    public static final int hwswitch_unchecked_disable_emui_translucent = 2131232815;

    /**
     * Twelve hwtimepicker_ fields on 2131232816 to 2131232827, the same suffix layout as
     * hwdatepicker_, shifted by 585: 2131232231 + 585 = 2131232816.
     */
    public static final int hwtimepicker_alert_dialog_background = 2131232816;

    public static final int hwtimepicker_alert_dialog_background_dark = 2131232817;

    public static final int hwtimepicker_alert_dialog_background_translucent = 2131232818;

    public static final int hwtimepicker_divider_center = 2131232819;

    public static final int hwtimepicker_divider_center_dark = 2131232820;

    public static final int hwtimepicker_divider_left = 2131232821;

    public static final int hwtimepicker_divider_left_dark = 2131232822;

    public static final int hwtimepicker_divider_right = 2131232823;

    public static final int hwtimepicker_divider_right_dark = 2131232824;

    public static final int hwtimepicker_line_title = 2131232825;

    public static final int hwtimepicker_line_title_dark = 2131232826;

    public static final int hwtimepicker_line_title_translucent = 2131232827;

    /**
     * Starts 23 hwtoggle_ fields on the unbroken ids 2131232828 to 2131232850; the last name is
     * kept as written.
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
     * Blank, set to 2131232854 in the static block; the unowned numbers 2131232851 to 2131232853
     * come before it. From here the ic_ names do not form an unbroken run: their ids jump between
     * fields, and many of the fields are blank.
     */
    public static final int ic_add_people;

    /**
     * Inline at 2131232857, three above ic_add_people, so 2131232855 and 2131232856 belong to no
     * field here; ic_begin_mark then jumps to 2131232863.
     */
    public static final int ic_appbar_more = 2131232857;

    public static final int ic_begin_mark = 2131232863;

    /**
     * Blank, set to 2131232867; the four certificationcre task fields after it are inline on
     * 2131232868 to 2131232871, class and teacher each with a _dark form.
     */
    public static final int ic_cancel;

    public static final int ic_certificationcre_task_calss = 2131232868;

    public static final int ic_certificationcre_task_class_dark = 2131232869;

    public static final int ic_certificationcre_task_teacher = 2131232870;

    public static final int ic_certificationcre_task_teacher_dark = 2131232871;

    /**
     * Blank, set to 2131232876. The inline ic_course_create_course_top_bg then holds 2131232901,
     * so 24 numbers between them belong to no field here.
     */
    public static final int ic_comfirm;

    public static final int ic_course_create_course_top_bg = 2131232901;

    public static final int ic_course_create_result_bg = 2131232902;

    public static final int ic_course_job_error = 2131232903;

    public static final int ic_edu_addlessons = 2131232912;

    /**
     * ic_emoji and ic_empty are blank at 2131232915 and 2131232916, while ic_empty_in_maintenance
     * is inline at 2131232917; the shared prefix does not make them the same kind of field.
     */
    public static final int ic_emoji;

    public static final int ic_empty;

    public static final int ic_empty_in_maintenance = 2131232917;

    /**
     * Blank at 2131232918; ic_in_class then holds 2131232931, so 2131232919 to 2131232930 belong
     * to no field here.
     */
    public static final int ic_end_connection;

    public static final int ic_in_class = 2131232931;

    /**
     * ic_invite_connection and ic_live_statistics are blank at 2131232932 and 2131232939;
     * ic_more_detail after them is inline at 2131232949.
     */
    public static final int ic_invite_connection;

    public static final int ic_live_statistics;

    public static final int ic_more_detail = 2131232949;

    /**
     * Blank at 2131232950, between the inline ic_more_detail at 2131232949 and
     * ic_more_list_horizontal at 2131232951, so a caller reading these three gets two inlined
     * numbers and one run-time field read.
     */
    public static final int ic_more_list;

    public static final int ic_more_list_horizontal = 2131232951;

    /**
     * Four ic_mtrl_ fields hold 2131232959 to 2131232962; ic_next at 2131232964 follows after the
     * unowned 2131232963.
     */
    public static final int ic_mtrl_checked_circle = 2131232959;

    public static final int ic_mtrl_chip_checked_black = 2131232960;

    public static final int ic_mtrl_chip_checked_circle = 2131232961;

    public static final int ic_mtrl_chip_close_circle = 2131232962;

    public static final int ic_next = 2131232964;

    /**
     * The two blank ic_no_ fields get 2131232966 and 2131232968, and the inline ic_no_wifi_disable
     * at 2131232969 follows; 2131232967 belongs to no field here.
     */
    public static final int ic_no_class_history;

    public static final int ic_no_screen_sharing;

    public static final int ic_no_wifi_disable = 2131232969;

    public static final int ic_online_class_discuss = 2131232972;

    public static final int ic_online_class_mute = 2131232973;

    /**
     * Blank at 2131232974, in the middle of the five ic_online_class_ fields whose other four are
     * inline on 2131232972, 2131232973, 2131232975 and 2131232976.
     */
    public static final int ic_online_class_share_screen;

    public static final int ic_online_class_student_list = 2131232975;

    public static final int ic_online_class_unmute = 2131232976;

    /**
     * ic_public_add at 2131232982 starts the ic_public_ names; their ids rise with small unowned
     * stretches, such as 2131232983 to 2131232985 right after this one.
     */
    public static final int ic_public_add = 2131232982;

    public static final int ic_public_arrow_down = 2131232986;

    public static final int ic_public_arrow_right_900 = 2131232988;

    public static final int ic_public_arrow_up = 2131232989;

    /**
     * Blank at 2131232991, between ic_public_arrow_up at 2131232989 and ic_public_close at
     * 2131232994.
     */
    public static final int ic_public_beautification;

    public static final int ic_public_close = 2131232994;

    public static final int ic_public_close_filled = 2131232995;

    /**
     * ic_public_contacts and ic_public_contacts_group are blank at 2131233001 and 2131233002,
     * while ic_public_contacts_people is inline at 2131233003.
     */
    public static final int ic_public_contacts;

    public static final int ic_public_contacts_group;

    public static final int ic_public_contacts_people = 2131233003;

    public static final int ic_public_fail;

    /**
     * Five head_portrait fields numbered 01 to 05 hold the consecutive ids 2131233017 to
     * 2131233021, so each id is 2131233016 plus the field's own numeral.
     */
    public static final int ic_public_head_portrait01 = 2131233017;

    public static final int ic_public_head_portrait02 = 2131233018;

    public static final int ic_public_head_portrait03 = 2131233019;

    public static final int ic_public_head_portrait04 = 2131233020;

    public static final int ic_public_head_portrait05 = 2131233021;

    /**
     * ic_public_history and ic_public_keyboard are blank at 2131233022 and 2131233024;
     * ic_public_list_deleted is inline at 2131233025.
     */
    public static final int ic_public_history;

    public static final int ic_public_keyboard;

    public static final int ic_public_list_deleted = 2131233025;

    public static final int ic_public_more = 2131233027;

    public static final int ic_public_no_member = 2131233030;

    public static final int ic_public_no_permission = 2131233031;

    public static final int ic_public_organization = 2131233033;

    public static final int ic_public_organization_linear = 2131233034;

    public static final int ic_public_picture_filled = 2131233035;

    public static final int ic_public_play_button = 2131233036;

    /**
     * From ic_public_reduce to ic_public_switch_camera all eight fields are blank, on ids
     * 2131233037, 2131233043, 2131233046, 2131233047, 2131233048, 2131233049, 2131233050 and
     * 2131233051. The two thumbsup fields after them are inline again at 2131233052 and
     * 2131233053.
     */
    public static final int ic_public_reduce;

    public static final int ic_public_send;

    public static final int ic_public_sound;

    public static final int ic_public_sound_off;

    public static final int ic_public_spinner;

    public static final int ic_public_spinner_small;

    public static final int ic_public_spinner_up;

    public static final int ic_public_switch_camera;

    public static final int ic_public_thumbsup = 2131233052;

    public static final int ic_public_thumbsup_filled = 2131233053;

    /**
     * Blank at 2131233058; the blank ic_search follows at 2131233062, then four inline
     * search-related fields take 2131233063 to 2131233066.
     */
    public static final int ic_public_voice_filled;

    public static final int ic_search;

    public static final int ic_search_class = 2131233063;

    public static final int ic_search_no_result = 2131233064;

    public static final int ic_search_public_course = 2131233065;

    public static final int ic_sesarch_result_prompt = 2131233066;

    public static final int ic_settings = 2131233068;

    /**
     * ic_share and ic_share_screen_meeting are blank at 2131233069 and 2131233073; the inline
     * stop_share_screen and switch_big_screen take 2131233075 and 2131233076.
     */
    public static final int ic_share;

    public static final int ic_share_screen_meeting;

    public static final int ic_stop_share_screen = 2131233075;

    public static final int ic_switch_big_screen = 2131233076;

    /**
     * The two video_before_meeting fields are blank at 2131233086 and 2131233087, while the
     * _close_s form is inline at 2131233088.
     */
    public static final int ic_video_before_meeting;

    public static final int ic_video_before_meeting_close;

    public static final int ic_video_before_meeting_close_s = 2131233088;

    /**
     * From ic_vioce_before_meeting to ic_voice_speaking_muted_meeting3 all seven fields are blank;
     * the names are kept as written, and their ids run 2131233090, 2131233091, 2131233092, then
     * 2131233094 to 2131233097.
     */
    public static final int ic_vioce_before_meeting;

    public static final int ic_vioce_before_meeting_close;

    public static final int ic_virtual_background;

    public static final int ic_voice_speaking_meeting3;

    public static final int ic_voice_speaking_meeting5;

    public static final int ic_voice_speaking_meeting_close_fill;

    public static final int ic_voice_speaking_muted_meeting3;

    /**
     * The zoom_in and zoom_out fields and ic_zuoye_filled hold 2131233098 to 2131233100 and end
     * the ic_ names; icon_empty_favorite follows at 2131233105.
     */
    public static final int ic_zoom_in_the_screen = 2131233098;

    public static final int ic_zoom_out_the_screen = 2131233099;

    public static final int ic_zuoye_filled = 2131233100;

    /**
     * icon_empty_favorite at 2131233105 and input_cancel at 2131233120 are separated by 14 unowned
     * numbers.
     */
    public static final int icon_empty_favorite = 2131233105;

    public static final int input_cancel = 2131233120;

    /**
     * line_view_range_normal holds 2131233173, 53 above input_cancel, so 2131233121 to 2131233172
     * belong to no field here.
     */
    public static final int line_view_range_normal = 2131233173;

    public static final int link_now_icon_u = 2131233175;

    /**
     * linknow_logo sorts after link_now_icon_u because the underscore sorts before n, and takes
     * the next id, 2131233176.
     */
    public static final int linknow_logo = 2131233176;

    public static final int list_item_normal_selector = 2131233180;

    /**
     * mask_actionbar_add_press holds 2131233247, 67 above list_item_normal_selector at 2131233180,
     * so 66 numbers between them are unowned. The mask_ names then fill 2131233247 to 2131233262
     * without a hole.
     */
    public static final int mask_actionbar_add_press = 2131233247;

    public static final int mask_actionbar_add_selector = 2131233248;

    public static final int mask_iamge_ic_appbar_back = 2131233249;

    /**
     * The six mask_image_ selectors are blank and get 2131233250 to 2131233255. The mask_view_
     * fields further down hold 2131233257 to 2131233262 and are inline.
     */
    public static final int mask_image_allround_medium_selector;

    public static final int mask_image_allround_selector;

    public static final int mask_image_allround_smaller_selector;

    public static final int mask_image_appicon_allround_selector;

    public static final int mask_image_appicon_bigger_selector;

    public static final int mask_image_normal_selector;

    public static final int mask_public_add = 2131233256;

    public static final int mask_view_allround_medium_bg_all = 2131233257;

    public static final int mask_view_appicon_range_bg_all = 2131233258;

    public static final int mask_view_bg_normal = 2131233259;

    public static final int mask_view_range_bg_all = 2131233260;

    public static final int mask_view_range_bigger_bg_all = 2131233261;

    public static final int mask_view_range_smaller_bg_all = 2131233262;

    /**
     * Seven material_ic_ fields take 2131233264 to 2131233272; the keyboard arrow left and right
     * names hold 2131233267 and 2131233270, so 2131233268 and 2131233269 belong to no field here.
     */
    public static final int material_ic_calendar_black_24dp = 2131233264;

    public static final int material_ic_clear_black_24dp = 2131233265;

    public static final int material_ic_edit_black_24dp = 2131233266;

    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131233267;

    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131233270;

    public static final int material_ic_menu_arrow_down_black_24dp = 2131233271;

    public static final int material_ic_menu_arrow_up_black_24dp = 2131233272;

    /**
     * Blank, set to 2131233319, 47 above material_ic_menu_arrow_up_black_24dp at 2131233272;
     * message_send_bg is inline at 2131233320.
     */
    public static final int message_edit_bg;

    public static final int message_send_bg = 2131233320;

    /**
     * The two mon_btn_ fields hold 2131233321 and 2131233322, and nine mtrl_ fields continue
     * without a hole on 2131233323 to 2131233331.
     */
    public static final int mon_btn_bg_normal = 2131233321;

    public static final int mon_btn_bg_pressed = 2131233322;

    public static final int mtrl_dialog_background = 2131233323;

    public static final int mtrl_dropdown_arrow = 2131233324;

    public static final int mtrl_ic_arrow_drop_down = 2131233325;

    public static final int mtrl_ic_arrow_drop_up = 2131233326;

    public static final int mtrl_ic_cancel = 2131233327;

    public static final int mtrl_ic_error = 2131233328;

    public static final int mtrl_popupmenu_background = 2131233329;

    public static final int mtrl_popupmenu_background_dark = 2131233330;

    public static final int mtrl_tabs_default_indicator = 2131233331;

    public static final int navigation_empty_icon = 2131233335;

    /**
     * Eleven notification_ fields hold 2131233340 to 2131233350, and
     * notify_panel_notification_icon_bg takes 2131233351 right after them since i < y at notifi
     * versus notify.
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
     * The online_ pair holds 2131233352 and 2131233353; the four organization_ fields start at
     * 2131233359 after five unowned numbers.
     */
    public static final int online_course_scroll_surfaceview_bg = 2131233352;

    public static final int online_empty_course = 2131233353;

    public static final int organization_item_bg_half_round_rectangle_bottom = 2131233359;

    public static final int organization_item_bg_half_round_rectangle_top = 2131233360;

    public static final int organization_item_bg_rectangle_middle = 2131233361;

    public static final int organization_item_bg_round_rectangle_top_bottom = 2131233362;

    /**
     * photo_appbar_unselect and the two placeholder_base_ fields take 2131233366 to 2131233368;
     * red_star then holds 2131233385, with 16 unowned numbers between.
     */
    public static final int photo_appbar_unselect = 2131233366;

    public static final int placeholder_base_account_header = 2131233367;

    public static final int placeholder_base_app_icon = 2131233368;

    public static final int red_star = 2131233385;

    /**
     * Sixteen scankit_ fields hold the unbroken ids 2131233387 to 2131233402, all inline; the two
     * scanserv_ fields start at 2131233405.
     */
    public static final int scankit_appbar_pressed_selected = 2131233387;

    public static final int scankit_appbar_pressed_shape = 2131233388;

    public static final int scankit_back = 2131233389;

    public static final int scankit_dialog_bg = 2131233390;

    public static final int scankit_flash_selected_selector2 = 2131233391;

    public static final int scankit_flash_selector = 2131233392;

    public static final int scankit_flashlight_layer_off = 2131233393;

    public static final int scankit_flashlight_layer_on = 2131233394;

    public static final int scankit_flashlight_off = 2131233395;

    public static final int scankit_flashlight_on = 2131233396;

    public static final int scankit_hivision_light = 2131233397;

    public static final int scankit_ic_back = 2131233398;

    public static final int scankit_ic_light_off = 2131233399;

    public static final int scankit_ic_light_on = 2131233400;

    public static final int scankit_ic_photo = 2131233401;

    public static final int scankit_photo = 2131233402;

    public static final int scanserv_drawable = 2131233405;

    public static final int scanserv_error_tip = 2131233406;

    public static final int select_change_clarity = 2131233407;

    /**
     * Starts the sns_ names at 2131233416; they run to 2131233703 over 288 numbers but number 276
     * fields, so twelve ids inside that span belong to no field here.
     */
    public static final int sns_actionbar_add_selector = 2131233416;

    public static final int sns_add_actionbar_press = 2131233417;

    public static final int sns_add_group_tip = 2131233418;

    /**
     * Blank, set to 2131233419 in the static block; it is one of only two blank sns_ fields, the
     * other being sns_im_emotions.
     */
    public static final int sns_add_selector;

    public static final int sns_alertdialog_shape = 2131233420;

    public static final int sns_alphaindexer_pop_bg_emui = 2131233421;

    public static final int sns_alphaindexer_pop_bg_nova_emui = 2131233422;

    public static final int sns_assist_msg_default_img = 2131233423;

    public static final int sns_assist_subheading_list_seletor = 2131233424;

    public static final int sns_assist_subheading_listitem_bg = 2131233425;

    public static final int sns_assist_text_layout_bg = 2131233426;

    public static final int sns_assist_text_layout_normal = 2131233427;

    public static final int sns_assist_text_layout_nova_bg = 2131233428;

    public static final int sns_assist_text_layout_nova_normal = 2131233429;

    public static final int sns_assist_text_layout_nova_pressed = 2131233430;

    public static final int sns_assist_text_layout_pressed = 2131233431;

    public static final int sns_audio_play_mode_background = 2131233432;

    public static final int sns_bg_assist_menu_face = 2131233433;

    public static final int sns_bg_assist_menu_item = 2131233434;

    public static final int sns_bg_assist_subheading_lastitem_normal = 2131233435;

    public static final int sns_bg_assist_subheading_lastitem_pressed = 2131233436;

    public static final int sns_bg_chat_edittext = 2131233437;

    public static final int sns_bg_chat_error = 2131233438;

    public static final int sns_bg_chat_nova_edittext = 2131233439;

    public static final int sns_bg_chat_nova_error = 2131233440;

    public static final int sns_bg_grouphead_bottom_btn = 2131233441;

    public static final int sns_bg_send_picture_has_select = 2131233442;

    public static final int sns_bg_team_tag = 2131233443;

    public static final int sns_bg_translate_status = 2131233444;

    /**
     * sns_bg_transmit_conversation holds 2131233445 and sns_bot_card_bg jumps to 2131233447,
     * leaving 2131233446 unowned.
     */
    public static final int sns_bg_transmit_conversation = 2131233445;

    public static final int sns_bot_card_bg = 2131233447;

    public static final int sns_btn_click_bg = 2131233448;

    public static final int sns_cancel_complain_selector = 2131233449;

    public static final int sns_cancel_selector = 2131233450;

    /**
     * The card right background pair, normal and pressed, holds 2131233451 and 2131233452, and the
     * matching selector takes 2131233453.
     */
    public static final int sns_chat_card_right_background_normal = 2131233451;

    public static final int sns_chat_card_right_background_pressed = 2131233452;

    public static final int sns_chat_card_right_selector = 2131233453;

    public static final int sns_chat_left_background_normal = 2131233454;

    public static final int sns_chat_left_background_normal_rtl = 2131233455;

    public static final int sns_chat_left_background_nova_normal = 2131233456;

    public static final int sns_chat_left_background_nova_pressed = 2131233457;

    public static final int sns_chat_left_background_pressed_rtl = 2131233458;

    public static final int sns_chat_left_nova_selector = 2131233459;

    public static final int sns_chat_left_selector = 2131233460;

    public static final int sns_chat_left_selector_rtl = 2131233461;

    public static final int sns_chat_link_background_normal = 2131233462;

    public static final int sns_chat_link_background_pressed = 2131233463;

    public static final int sns_chat_link_selector = 2131233464;

    public static final int sns_chat_meeting_invitation_left_background_normal = 2131233465;

    public static final int sns_chat_meeting_invitation_left_background_pressed = 2131233466;

    public static final int sns_chat_meeting_invitation_left_selector = 2131233467;

    public static final int sns_chat_pic_thumbnail_left_bg = 2131233468;

    public static final int sns_chat_pic_thumbnail_right_bg = 2131233469;

    public static final int sns_chat_right_background_normal = 2131233470;

    public static final int sns_chat_right_background_normal_rtl = 2131233471;

    public static final int sns_chat_right_background_nova_normal = 2131233472;

    public static final int sns_chat_right_background_nova_pressed = 2131233473;

    public static final int sns_chat_right_background_pressed_rtl = 2131233474;

    public static final int sns_chat_right_link_normal = 2131233475;

    public static final int sns_chat_right_link_nova_normal = 2131233476;

    public static final int sns_chat_right_link_nova_pressed = 2131233477;

    public static final int sns_chat_right_link_pressed = 2131233478;

    public static final int sns_chat_right_nova_selector = 2131233479;

    public static final int sns_chat_right_selector = 2131233480;

    public static final int sns_chat_right_selector_rtl = 2131233481;

    public static final int sns_chat_right_socity_msg_nova_selector = 2131233482;

    public static final int sns_chat_right_socity_msg_selector = 2131233483;

    public static final int sns_chat_select_image_shape = 2131233484;

    public static final int sns_circle_black_bg = 2131233485;

    public static final int sns_circle_red_bg = 2131233486;

    public static final int sns_close_down_load = 2131233487;

    public static final int sns_close_phone_message = 2131233488;

    public static final int sns_conversation_item_selector = 2131233489;

    public static final int sns_conversion_item_head_image_bg = 2131233490;

    public static final int sns_cue_dot = 2131233491;

    /**
     * Each sns_dark_file_ field is its plain sns_file_ partner minus 21, for example docx
     * 2131233492 and 2131233513. In both groups the id jumps by two from pptx to xlsx, leaving
     * 2131233495 and 2131233516 unowned.
     */
    public static final int sns_dark_file_list_docx = 2131233492;

    public static final int sns_dark_file_list_pdf = 2131233493;

    public static final int sns_dark_file_list_pptx = 2131233494;

    public static final int sns_dark_file_list_xlsx = 2131233496;

    public static final int sns_dark_file_music = 2131233497;

    public static final int sns_dark_file_unrecognizable = 2131233498;

    public static final int sns_dark_file_video = 2131233499;

    public static final int sns_default_pic = 2131233500;

    public static final int sns_device_multi = 2131233501;

    public static final int sns_device_pad = 2131233502;

    public static final int sns_device_pc = 2131233503;

    public static final int sns_devices_phone = 2131233504;

    public static final int sns_dialog_hw_white_corner24 = 2131233505;

    public static final int sns_encrypt_lock = 2131233506;

    public static final int sns_entrance_ic_massage_drawabel = 2131233507;

    public static final int sns_entrance_ic_video_drawabel = 2131233508;

    /**
     * sns_error_bg holds 2131233509 and sns_face_normal_selector 2131233511, so 2131233510 belongs
     * to no field here.
     */
    public static final int sns_error_bg = 2131233509;

    public static final int sns_face_normal_selector = 2131233511;

    public static final int sns_fast_app_icon = 2131233512;

    public static final int sns_file_list_docx = 2131233513;

    public static final int sns_file_list_pdf = 2131233514;

    public static final int sns_file_list_pptx = 2131233515;

    public static final int sns_file_list_xlsx = 2131233517;

    public static final int sns_file_music = 2131233518;

    public static final int sns_file_unrecognizable = 2131233519;

    public static final int sns_file_video = 2131233520;

    public static final int sns_friend_added_bg = 2131233521;

    public static final int sns_friendselector_actionbar_bg_for_emuifive = 2131233522;

    public static final int sns_global_icon = 2131233523;

    public static final int sns_group_actionbar_back = 2131233524;

    public static final int sns_group_class_tag_bg = 2131233525;

    public static final int sns_group_head_image_bg = 2131233526;

    public static final int sns_group_new_msg_normal = 2131233527;

    public static final int sns_group_team_tag_bg = 2131233528;

    public static final int sns_ic_add_friend = 2131233529;

    public static final int sns_ic_add_friends = 2131233530;

    public static final int sns_ic_add_group_member = 2131233531;

    public static final int sns_ic_add_number_ic_import = 2131233532;

    public static final int sns_ic_add_number_ic_scan = 2131233533;

    public static final int sns_ic_at_all = 2131233534;

    public static final int sns_ic_business_card = 2131233535;

    public static final int sns_ic_camera_filled = 2131233536;

    public static final int sns_ic_cfu_cancel = 2131233537;

    public static final int sns_ic_chat_top_normal = 2131233538;

    public static final int sns_ic_comfirm = 2131233539;

    public static final int sns_ic_contact_ic_my_team = 2131233540;

    public static final int sns_ic_contact_ic_new_invitation = 2131233541;

    public static final int sns_ic_contact_ic_service_assistance = 2131233542;

    /**
     * Five del_avatar colour fields, blue through yellow, hold 2131233543 to 2131233547 in ASCII
     * order of the colour word.
     */
    public static final int sns_ic_del_avatar_blue = 2131233543;

    public static final int sns_ic_del_avatar_green = 2131233544;

    public static final int sns_ic_del_avatar_pink = 2131233545;

    public static final int sns_ic_del_avatar_purple = 2131233546;

    public static final int sns_ic_del_avatar_yellow = 2131233547;

    public static final int sns_ic_del_group_member = 2131233548;

    public static final int sns_ic_delete = 2131233549;

    public static final int sns_ic_dot_normal = 2131233550;

    public static final int sns_ic_dot_unread = 2131233551;

    public static final int sns_ic_ear = 2131233552;

    public static final int sns_ic_favorite = 2131233553;

    public static final int sns_ic_friend_contact = 2131233554;

    /**
     * sns_ic_friends_contacts_normal holds 2131233555 and sns_ic_help 2131233557, leaving
     * 2131233556 unowned.
     */
    public static final int sns_ic_friends_contacts_normal = 2131233555;

    public static final int sns_ic_help = 2131233557;

    public static final int sns_ic_history = 2131233558;

    public static final int sns_ic_menu_delete = 2131233559;

    public static final int sns_ic_menu_expression_enter = 2131233560;

    public static final int sns_ic_menu_group_chat_manager = 2131233561;

    public static final int sns_ic_menu_keyboard_off = 2131233562;

    public static final int sns_ic_menu_keyboard_on = 2131233563;

    public static final int sns_ic_no_message_normal = 2131233564;

    public static final int sns_ic_no_wlan = 2131233565;

    public static final int sns_ic_nocontact = 2131233566;

    public static final int sns_ic_nogroup = 2131233567;

    public static final int sns_ic_nopeople = 2131233568;

    public static final int sns_ic_nophone_normal = 2131233569;

    public static final int sns_ic_notice_success = 2131233570;

    public static final int sns_ic_open_file_manage = 2131233571;

    public static final int sns_ic_phonecall = 2131233572;

    public static final int sns_ic_phonecall_filled = 2131233573;

    public static final int sns_ic_photo_filled = 2131233574;

    public static final int sns_ic_photo_preview_overdue = 2131233575;

    public static final int sns_ic_pic_selector = 2131233576;

    public static final int sns_ic_public_arrow_down = 2131233577;

    public static final int sns_ic_public_arrow_top = 2131233578;

    public static final int sns_ic_public_error = 2131233579;

    public static final int sns_ic_public_pause = 2131233580;

    public static final int sns_ic_public_play = 2131233581;

    public static final int sns_ic_public_sound = 2131233582;

    public static final int sns_ic_public_voice = 2131233583;

    public static final int sns_ic_public_voice_filled = 2131233584;

    public static final int sns_ic_ring_off = 2131233585;

    public static final int sns_ic_search_app_empty_normal = 2131233586;

    public static final int sns_ic_send_message = 2131233587;

    public static final int sns_ic_sqcode = 2131233588;

    public static final int sns_ic_tips_null_page = 2131233589;

    public static final int sns_ic_video_filled = 2131233590;

    public static final int sns_icon_redtip = 2131233591;

    /**
     * Blank, set to 2131233592, between sns_icon_redtip at 2131233591 and
     * sns_im_link_bottom_white_item at 2131233593.
     */
    public static final int sns_im_emotions;

    public static final int sns_im_link_bottom_white_item = 2131233593;

    public static final int sns_image_bubble_bg = 2131233594;

    public static final int sns_image_bubble_dark_bg = 2131233595;

    public static final int sns_img_add_pic_bg_normal = 2131233596;

    public static final int sns_input_voice = 2131233597;

    public static final int sns_item_none_selector = 2131233598;

    public static final int sns_item_normal_selector = 2131233599;

    public static final int sns_learn_detail = 2131233600;

    public static final int sns_learn_more_arrow_left = 2131233601;

    public static final int sns_learn_more_arrow_right = 2131233602;

    /**
     * Six link_group_of_ names each pair with a _normal form on the next id, from announcement at
     * 2131233603 to vote_normal at 2131233614.
     */
    public static final int sns_link_group_of_announcement = 2131233603;

    public static final int sns_link_group_of_announcement_normal = 2131233604;

    public static final int sns_link_group_of_live = 2131233605;

    public static final int sns_link_group_of_live_normal = 2131233606;

    public static final int sns_link_group_of_topic = 2131233607;

    public static final int sns_link_group_of_topic_normal = 2131233608;

    public static final int sns_link_group_of_video = 2131233609;

    public static final int sns_link_group_of_video_normal = 2131233610;

    public static final int sns_link_group_of_voice = 2131233611;

    public static final int sns_link_group_of_voice_normal = 2131233612;

    public static final int sns_link_group_of_vote = 2131233613;

    public static final int sns_link_group_of_vote_normal = 2131233614;

    public static final int sns_link_load_failed_img = 2131233615;

    /**
     * The four sns_list_card_ fields and the four clickable ones use the same suffix order, so
     * each clickable id is its plain partner plus 4, for example 2131233616 + 4 = 2131233620.
     */
    public static final int sns_list_card_background = 2131233616;

    public static final int sns_list_card_bottom_background = 2131233617;

    public static final int sns_list_card_middle_background = 2131233618;

    public static final int sns_list_card_top_background = 2131233619;

    public static final int sns_list_clickable_card_background = 2131233620;

    public static final int sns_list_clickable_card_bottom_background = 2131233621;

    public static final int sns_list_clickable_card_middle_background = 2131233622;

    public static final int sns_list_clickable_card_top_background = 2131233623;

    public static final int sns_list_sms_failed = 2131233624;

    public static final int sns_menu_copy_normal = 2131233625;

    public static final int sns_menu_group_location_normal = 2131233626;

    public static final int sns_menu_ok_gray = 2131233627;

    public static final int sns_menu_open_normal = 2131233628;

    public static final int sns_menu_single_chat_manager_normal = 2131233629;

    public static final int sns_more_img_bg = 2131233630;

    public static final int sns_more_img_normal_bg = 2131233631;

    public static final int sns_more_img_press_bg = 2131233632;

    /**
     * sns_multi_login_quit holds 2131233633 and sns_notify_icon_svg 2131233635, leaving 2131233634
     * unowned.
     */
    public static final int sns_multi_login_quit = 2131233633;

    public static final int sns_notify_icon_svg = 2131233635;

    public static final int sns_notify_unread_item_bg = 2131233636;

    public static final int sns_original_check_selector = 2131233637;

    public static final int sns_pc_big = 2131233638;

    public static final int sns_pc_small = 2131233639;

    public static final int sns_photo_pager_shape_background = 2131233640;

    public static final int sns_photo_preview_checkbox_select = 2131233641;

    public static final int sns_photo_preview_checkbox_unselect = 2131233642;

    public static final int sns_photo_preview_select = 2131233643;

    public static final int sns_photo_preview_unselect = 2131233644;

    public static final int sns_pic_brower_check_selector = 2131233645;

    public static final int sns_pic_item_check_selector = 2131233646;

    public static final int sns_pic_overdue_icon = 2131233647;

    public static final int sns_picture_selected = 2131233648;

    public static final int sns_preview_black_bg = 2131233649;

    public static final int sns_preview_white_bg = 2131233650;

    public static final int sns_progress_dialog_bg = 2131233651;

    public static final int sns_progress_horizontal = 2131233652;

    public static final int sns_progress_org_image_horizontal = 2131233653;

    public static final int sns_public_fail = 2131233654;

    public static final int sns_qr_border = 2131233655;

    public static final int sns_qrcode_bg = 2131233656;

    public static final int sns_qrcode_transparent_bg = 2131233657;

    /**
     * sns_revoke_message_dialog_dark_bg holds 2131233658 and sns_search_cellphone_email
     * 2131233661, leaving 2131233659 and 2131233660 unowned.
     */
    public static final int sns_revoke_message_dialog_dark_bg = 2131233658;

    public static final int sns_search_cellphone_email = 2131233661;

    public static final int sns_search_contact = 2131233662;

    public static final int sns_search_logo = 2131233663;

    /**
     * sns_search_logo holds 2131233663 and the select_pic pair starts at 2131233665, leaving
     * 2131233664 unowned.
     */
    public static final int sns_select_pic_down = 2131233665;

    public static final int sns_select_pic_up = 2131233666;

    public static final int sns_selector_assist_menu_item = 2131233667;

    public static final int sns_selector_assist_subheading_list_lastitem = 2131233668;

    public static final int sns_selector_grouphead_image_bottom_btn = 2131233669;

    public static final int sns_selector_seekbar_bg = 2131233670;

    /**
     * sns_send_failed holds 2131233673 after sns_selector_seekbar_bg at 2131233670, so 2131233671
     * and 2131233672 are unowned, and 2131233675 is unowned after sns_sending.
     */
    public static final int sns_send_failed = 2131233673;

    public static final int sns_sending = 2131233674;

    public static final int sns_shape_notify_rel_bg = 2131233676;

    public static final int sns_shape_point_circular = 2131233677;

    public static final int sns_small_notify_icon_svg = 2131233678;

    /**
     * The fifteen sns_sub_menu_ fields hold 2131233679 to 2131233693, and from the bottom group on
     * they mirror the crossuikit_sub_menu_ layout: normal, press, selector per group.
     */
    public static final int sns_sub_menu_bg = 2131233679;

    public static final int sns_sub_menu_bg_emui40 = 2131233680;

    public static final int sns_sub_menu_black_bg = 2131233681;

    public static final int sns_sub_menu_bottom_normal = 2131233682;

    public static final int sns_sub_menu_bottom_press = 2131233683;

    public static final int sns_sub_menu_bottom_selector = 2131233684;

    public static final int sns_sub_menu_normal_normal = 2131233685;

    public static final int sns_sub_menu_normal_press = 2131233686;

    public static final int sns_sub_menu_normal_selector = 2131233687;

    public static final int sns_sub_menu_round_normal = 2131233688;

    public static final int sns_sub_menu_round_press = 2131233689;

    public static final int sns_sub_menu_round_selector = 2131233690;

    public static final int sns_sub_menu_top_normal = 2131233691;

    public static final int sns_sub_menu_top_press = 2131233692;

    public static final int sns_sub_menu_top_selector = 2131233693;

    public static final int sns_tab_title_selector = 2131233694;

    public static final int sns_text_button_pressed = 2131233695;

    public static final int sns_text_button_selector = 2131233696;

    public static final int sns_text_detail_normal = 2131233697;

    public static final int sns_timeline_bg = 2131233698;

    public static final int sns_title_more = 2131233699;

    public static final int sns_unread_msg_tools_bg = 2131233700;

    /**
     * The sns voice_bg pair holds 2131233701 and 2131233702, and sns_web_detail_normal at
     * 2131233703 ends the sns_ names.
     */
    public static final int sns_voice_bg_normal = 2131233701;

    public static final int sns_voice_bg_warning = 2131233702;

    public static final int sns_web_detail_normal = 2131233703;

    /**
     * splashscreen_btn_bg at 2131233704 is followed by teacher_application_card_bg at 2131233714
     * and test_custom_background at 2131233734, with nine and nineteen unowned numbers between
     * them.
     */
    public static final int splashscreen_btn_bg = 2131233704;

    public static final int teacher_application_card_bg = 2131233714;

    public static final int test_custom_background = 2131233734;

    /**
     * The tooltip_frame dark and light pair holds 2131233743 and 2131233744; the five tv_ fields
     * then take 2131233746 to 2131233750 after the unowned 2131233745.
     */
    public static final int tooltip_frame_dark = 2131233743;

    public static final int tooltip_frame_light = 2131233744;

    public static final int tv_ic_public_play_button = 2131233746;

    public static final int tv_play_back_gradient = 2131233747;

    public static final int tv_play_back_title_gradient = 2131233748;

    public static final int tv_seekbar_track = 2131233749;

    public static final int tv_seekbar_track_bg = 2131233750;

    /**
     * From up_to_down_gradient at 2131233760 to the end of the class the ids run unbroken through
     * the upsdk_, video_ and videokit_ names, 26 fields on 26 consecutive numbers.
     */
    public static final int up_to_down_gradient = 2131233760;

    public static final int upsdk_cancel_bg = 2131233761;

    public static final int upsdk_cancel_normal = 2131233762;

    public static final int upsdk_cancel_pressed_bg = 2131233763;

    public static final int upsdk_third_download_bg = 2131233764;

    public static final int video_default_track_bg_emui = 2131233765;

    public static final int video_mon_layer_button_bg = 2131233766;

    public static final int video_progress_horizontal = 2131233767;

    public static final int video_track_enable_emui = 2131233768;

    /**
     * Blank, set to 2131233769. Five of the seventeen videokit_ fields are blank, brightness,
     * play_lock, play_unlock, volume and volume_down, and the others are inline.
     */
    public static final int videokit_ic_brightness;

    public static final int videokit_ic_fullscreen = 2131233770;

    public static final int videokit_ic_fullscreen_exit = 2131233771;

    public static final int videokit_ic_play = 2131233772;

    /**
     * play_lock and play_unlock are blank at 2131233773 and 2131233774, between the inline
     * videokit_ic_play at 2131233772 and videokit_ic_player_back at 2131233775.
     */
    public static final int videokit_ic_play_lock;

    public static final int videokit_ic_play_unlock;

    public static final int videokit_ic_player_back = 2131233775;

    public static final int videokit_ic_public_pause_big = 2131233776;

    public static final int videokit_ic_public_play_big = 2131233777;

    public static final int videokit_ic_video_bg = 2131233778;

    public static final int videokit_ic_video_small_bg = 2131233779;

    /**
     * videokit_ic_volume and videokit_ic_volume_down are blank at 2131233780 and 2131233781;
     * videokit_pipcontrol continues inline at 2131233782.
     */
    public static final int videokit_ic_volume;

    public static final int videokit_ic_volume_down;

    public static final int videokit_pipcontrol = 2131233782;

    public static final int videokit_placeholder_base_market_icon = 2131233783;

    public static final int videokit_tv_ic_public_pause_big = 2131233784;

    /**
     * Highest id in the class, 2131233785. It is 16249862 below Integer.MAX_VALUE, 2147483647, so
     * every id here is a positive int.
     */
    public static final int videokit_tv_ic_public_play_big = 2131233785;

    // Assigned here rather than inline, so these ids are not compile-time constants.
    static {
        // The 145 assignments here follow the declaration order of the blank fields and their
        // values rise in the same order. Each blank static final must be assigned exactly once in
        // this block, and the compiler checks it. These assignments run when the class is
        // initialized, for example on the first read of any blank field from another class.
        course_arrow_down = 2131231306;
        course_arrow_top = 2131231307;
        course_bg_im_gray_bg_left = 2131231318;
        course_bg_im_gray_bg_right = 2131231319;
        course_bg_list_item_course_status_finished = 2131231321;
        course_bg_list_item_course_status_ongoing = 2131231322;
        course_bg_list_item_course_status_starting = 2131231323;
        course_bg_status_card_bottom_round_bg = 2131231326;
        course_bg_status_card_middle_round_bg = 2131231327;
        course_bg_status_card_round_bg = 2131231328;
        course_bg_status_card_top_round_bg = 2131231329;
        course_bg_white_btn = 2131231331;
        course_bg_white_btn_bottom = 2131231332;
        course_bg_white_btn_top = 2131231333;
        course_check_mark_confirm = 2131231338;
        course_check_mark_confirm_gray = 2131231339;
        course_class_default_icon = 2131231340;
        course_class_detail_top_bar_bg = 2131231341;
        course_color_item_shape = 2131231343;
        course_color_item_shape_transparent = 2131231344;
        course_create_class = 2131231346;
        course_default_head = 2131231350;
        course_default_picture = 2131231351;
        course_disable_voice = 2131231352;
        course_drag_list_divider = 2131231356;
        course_edu_center_icon = 2131231359;
        course_empty_svg_class = 2131231360;
        course_empty_svg_course = 2131231361;
        course_enable_voice = 2131231362;
        course_face_svg_delete = 2131231364;
        course_face_svg_emoji_unshow_banning = 2131231365;
        course_face_svg_emoji_unshow_grey = 2131231366;
        course_home_page_default_dark = 2131231371;
        course_home_page_default_light = 2131231372;
        course_homework_docx = 2131231376;
        course_homework_pdf = 2131231378;
        course_homework_pptx = 2131231380;
        course_homework_text = 2131231381;
        course_homework_xlsx = 2131231383;
        course_ic_appbar_back = 2131231385;
        course_ic_assignment = 2131231386;
        course_ic_assignment_stencil = 2131231387;
        course_ic_empty_booksflef = 2131231391;
        course_ic_empty_content = 2131231392;
        course_ic_input_flower = 2131231396;
        course_ic_input_gray_flower = 2131231397;
        course_ic_net_bad = 2131231400;
        course_ic_net_general = 2131231401;
        course_ic_net_unknown = 2131231402;
        course_ic_screen_share_stop = 2131231414;
        course_ic_signal = 2131231416;
        course_icon_no_content = 2131231419;
        course_icon_notifycation = 2131231421;
        course_img_bg_icon = 2131231424;
        course_input_et_bg_dark = 2131231427;
        course_input_et_bg_light = 2131231428;
        course_living_forbidden_checkbox = 2131231432;
        course_option_item_shape_normal = 2131231438;
        course_option_item_shape_selected = 2131231439;
        course_placeholder_base_account_header = 2131231440;
        course_placeholder_base_app_icon = 2131231441;
        course_placeholder_base_banner = 2131231442;
        course_placeholder_base_banner_h = 2131231443;
        course_placeholder_base_big_app_icon = 2131231444;
        course_placeholder_base_circle = 2131231445;
        course_placeholder_base_img_banner_v9 = 2131231446;
        course_placeholder_base_right_angle = 2131231447;
        course_pop_menu_item_bottom_selector = 2131231449;
        course_pop_menu_item_normal_selector = 2131231450;
        course_pop_menu_item_round_selector = 2131231451;
        course_pop_menu_item_top_selector = 2131231452;
        course_public_edit = 2131231453;
        course_report_img = 2131231457;
        course_section_top_bar_bg = 2131231466;
        course_shape_homework_file_bg2 = 2131231473;
        course_svg_clarity_setting = 2131231482;
        course_svg_screen_sharing = 2131231486;
        course_virtual_default = 2131231495;
        course_whiteboard_clear = 2131231499;
        course_whiteboard_color = 2131231500;
        course_whiteboard_menu_left = 2131231501;
        course_whiteboard_menu_right = 2131231502;
        course_whiteboard_paint = 2131231503;
        course_whiteboard_rubber = 2131231504;
        // The two hwbutton_ assignments give 2131231963 and 2131232001, the first ids of the
        // default_emui block and the emphasize_small_emui block.
        hwbutton_default_emui = 2131231963;
        hwbutton_emphasize_small_emui = 2131232001;
        // The four hwcardview_ arrow fields get 2131232028 to 2131232031, one unbroken stretch
        // between header_action_notepad at 2131232027 and list_focused_emui at 2131232032.
        hwcardview_ic_public_arrow_down = 2131232028;
        hwcardview_ic_public_arrow_down_blue = 2131232029;
        hwcardview_ic_public_arrow_up = 2131232030;
        hwcardview_ic_public_arrow_up_blue = 2131232031;
        // hwedittext_linear and hwedittext_linear_error get 2131232337 and 2131232339; the even
        // number between, 2131232338, is held by the inline hwedittext_linear_dark.
        hwedittext_linear = 2131232337;
        hwedittext_linear_error = 2131232339;
        // The 39 ic_ assignments from here run from 2131232854 to 2131233097, the largest share of
        // blank fields outside the course_ names.
        ic_add_people = 2131232854;
        ic_cancel = 2131232867;
        ic_comfirm = 2131232876;
        ic_emoji = 2131232915;
        ic_empty = 2131232916;
        ic_end_connection = 2131232918;
        ic_invite_connection = 2131232932;
        ic_live_statistics = 2131232939;
        ic_more_list = 2131232950;
        ic_no_class_history = 2131232966;
        ic_no_screen_sharing = 2131232968;
        ic_online_class_share_screen = 2131232974;
        ic_public_beautification = 2131232991;
        ic_public_contacts = 2131233001;
        ic_public_contacts_group = 2131233002;
        ic_public_fail = 2131233013;
        ic_public_history = 2131233022;
        ic_public_keyboard = 2131233024;
        ic_public_reduce = 2131233037;
        ic_public_send = 2131233043;
        ic_public_sound = 2131233046;
        ic_public_sound_off = 2131233047;
        ic_public_spinner = 2131233048;
        ic_public_spinner_small = 2131233049;
        ic_public_spinner_up = 2131233050;
        ic_public_switch_camera = 2131233051;
        ic_public_voice_filled = 2131233058;
        ic_search = 2131233062;
        ic_share = 2131233069;
        ic_share_screen_meeting = 2131233073;
        ic_video_before_meeting = 2131233086;
        ic_video_before_meeting_close = 2131233087;
        ic_vioce_before_meeting = 2131233090;
        ic_vioce_before_meeting_close = 2131233091;
        ic_virtual_background = 2131233092;
        ic_voice_speaking_meeting3 = 2131233094;
        ic_voice_speaking_meeting5 = 2131233095;
        ic_voice_speaking_meeting_close_fill = 2131233096;
        ic_voice_speaking_muted_meeting3 = 2131233097;
        // The six mask_image_ selectors get 2131233250 to 2131233255, one unbroken stretch between
        // mask_iamge_ic_appbar_back at 2131233249 and mask_public_add at 2131233256.
        mask_image_allround_medium_selector = 2131233250;
        mask_image_allround_selector = 2131233251;
        mask_image_allround_smaller_selector = 2131233252;
        mask_image_appicon_allround_selector = 2131233253;
        mask_image_appicon_bigger_selector = 2131233254;
        mask_image_normal_selector = 2131233255;
        // message_edit_bg, sns_add_selector and sns_im_emotions get 2131233319, 2131233419 and
        // 2131233592, each filling a single hole between two inline neighbours.
        message_edit_bg = 2131233319;
        sns_add_selector = 2131233419;
        sns_im_emotions = 2131233592;
        // The last five assignments give the videokit_ blank fields 2131233769, 2131233773,
        // 2131233774, 2131233780 and 2131233781; the block ends with the highest blank value,
        // still below the inline 2131233785.
        videokit_ic_brightness = 2131233769;
        videokit_ic_play_lock = 2131233773;
        videokit_ic_play_unlock = 2131233774;
        videokit_ic_volume = 2131233780;
        videokit_ic_volume_down = 2131233781;
    }
}
