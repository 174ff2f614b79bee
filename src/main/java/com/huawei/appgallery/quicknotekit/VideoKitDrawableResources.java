/*
 * Declares named int ids as public static final fields of a final class that other classes read by
 * name, and declares no methods. Most fields get a literal, so readers compile the number into
 * their own code. Eleven are blank finals that only hold their value once the static block at the
 * end has run, and the first read of any of them triggers that block. Together, the literals and
 * the static block keep every value strictly rising down the listing, so no two fields share a
 * value and each number maps back to exactly one name. The values lie between 2131230882 and
 * 2131233785, with gaps between groups of related names.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Holds only static int fields, listed in name order. Each field's value rises with that order, so
 * the list and the numbers stay in step. For example, abc_ab_share_pack_mtrl_alpha is 2131230882
 * and comes before abc_action_bar_item_background_material at 2131230883. Nothing in the class
 * reads or combines these fields; it only declares them.
 */
public final class VideoKitDrawableResources {
    /**
     * Every field given a literal here is a compile-time constant. The compiler copies its value
     * into each class that reads it. Changing a number therefore has no effect on those classes
     * until they are recompiled too. Reading one of these fields also never triggers this class's
     * static initializer.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230882;
    /**
     * Opens a run that adds exactly one per field down to abc_textfield_search_material. The 85
     * fields from abc_ab_share_pack_mtrl_alpha on fill every number from 2131230882 to 2131230966.
     * Only inside this run does a field's value equal 2131230882 plus its position counted from
     * zero.
     */
    public static final int abc_action_bar_item_background_material = 2131230883;
    public static final int abc_btn_borderless_material = 2131230884;
    public static final int abc_btn_check_material = 2131230885;
    public static final int abc_btn_check_material_anim = 2131230886;
    /**
     * Java reads an int literal that starts with 0 as octal, so any value written in this class
     * must keep its leading digit nonzero. The zeros in this name's _000 suffix are ordinary name
     * characters and do not affect the literal 2131230887.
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
     * The suffixes 00001 and 00012 do not enter into the values: this field holds 2131230895 and
     * the next holds 2131230896, one apart.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230895;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230896;
    public static final int abc_cab_background_internal_bg = 2131230897;
    public static final int abc_cab_background_top_material = 2131230898;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230899;
    public static final int abc_control_background_material = 2131230900;
    /**
     * All values sit close to Integer.MAX_VALUE, 2147483647. The largest here, 2131233785, leaves
     * 16249862 of headroom, so a literal written above 2147483647 is rejected by the compiler
     * rather than wrapping to a negative number.
     */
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
    /**
     * The widest spread between any two fields is 2903, that is 2131233785 minus 2131230882.
     * Subtracting one id from another therefore never overflows, so a subtraction-based comparison
     * of two of these ids gives the right sign.
     */
    public static final int abc_ic_star_black_16dp = 2131230915;
    public static final int abc_ic_star_black_36dp = 2131230916;
    public static final int abc_ic_star_black_48dp = 2131230917;
    public static final int abc_ic_star_half_black_16dp = 2131230918;
    public static final int abc_ic_star_half_black_36dp = 2131230919;
    public static final int abc_ic_star_half_black_48dp = 2131230920;
    public static final int abc_ic_voice_search_api_material = 2131230921;
    /**
     * Adding two of these ids does overflow int. For example, abc_ab_share_pack_mtrl_alpha plus
     * abc_action_bar_item_background_material is 4262461765 in exact arithmetic, which wraps to
     * -32505531. Any sum of ids has to be done in long.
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
     * Being public, static and final, every field can be read from any class without an instance,
     * and assigning to one anywhere is a compile error. The only assignments allowed are the
     * literals here and the blank-final assignments in the static block.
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
    /**
     * A literal field is a constant variable, so it may serve as a case label in a switch. Two
     * labels with the same value in one switch would not compile, and the distinct values in this
     * class keep that from happening between its literal fields.
     */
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
    /**
     * Class.getDeclaredFields does not promise declaration order. Code that lists these fields by
     * reflection cannot rely on the name order seen here, and would have to sort by name or by
     * value itself.
     */
    public static final int abc_spinner_textfield_background_material = 2131230950;
    public static final int abc_switch_thumb_material = 2131230951;
    public static final int abc_switch_track_mtrl_alpha = 2131230952;
    public static final int abc_tab_indicator_material = 2131230953;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230954;
    public static final int abc_text_cursor_material = 2131230955;
    /**
     * Each text select handle comes as _dark then _light on consecutive numbers, because dark
     * sorts first. The left, middle and right pairs occupy 2131230956 to 2131230961 in that order.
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
     * The next value jumps from 2131230967 to 2131230977, skipping nine numbers. The values are
     * not contiguous, so no ID can be computed from another by adding an offset.
     */
    public static final int abc_vector_test = 2131230967;
    /**
     * Starts the aguikit names at 2131230977. From here to aguikit_ic_public_email_send at
     * 2131231014, the values again rise by one per field: 38 fields with no hole.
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
    /**
     * This field and the next five pair each name with a _dark twin on the adjacent number.
     * down_animation is 2131230986 and its dark form 2131230987, add_item is 2131230988 and
     * 2131230989, and up_animation is 2131230990 and 2131230991.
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
     * The aguikit_ic_public_ names run from add at 2131230994 to watch at 2131231047. That span
     * has 54 numbers and 52 fields; 2131231019 and 2131231020 are its only values held by no
     * field. Four of the 52 are blank finals, so the span is complete only after the static block
     * has run.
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
    /**
     * Declared without an initializer, so it is a blank final and not a compile-time constant. The
     * static block below assigns it exactly once; deleting that assignment or adding a second one
     * is a compile error. Because it is not a constant, it cannot be used as a switch case label
     * or an annotation value. Each read goes through the field at runtime, and the first read
     * triggers class initialization. Its value, 2131231015, fills the slot between email_send at
     * 2131231014 and error at 2131231016.
     */
    public static final int aguikit_ic_public_enlarge;
    public static final int aguikit_ic_public_error = 2131231016;
    /**
     * A new name placed between enlarge and fastapp cannot take a free number. 2131231014 through
     * 2131231018 all belong to fields, so any value inserted here would break the rising order
     * unless later values move too.
     */
    public static final int aguikit_ic_public_family_share = 2131231017;
    public static final int aguikit_ic_public_fastapp = 2131231018;
    /**
     * The value jumps from 2131231018 to 2131231021 here, so two numbers in this run have no field
     * in this class.
     */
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
    /**
     * Blank final, like aguikit_ic_public_enlarge, and set in the static block to 2131231031. That
     * sits between ranking at 2131231030 and refresh at 2131231032.
     */
    public static final int aguikit_ic_public_reduce;
    /**
     * The seven literals from refresh at 2131231032 to share at 2131231038 are consecutive. With
     * reduce just before them and sound just after, they close the gap left for the static block
     * on both sides.
     */
    public static final int aguikit_ic_public_refresh = 2131231032;
    public static final int aguikit_ic_public_ring = 2131231033;
    public static final int aguikit_ic_public_save = 2131231034;
    public static final int aguikit_ic_public_search = 2131231035;
    public static final int aguikit_ic_public_select_all = 2131231036;
    public static final int aguikit_ic_public_settings = 2131231037;
    public static final int aguikit_ic_public_share = 2131231038;
    /**
     * This field and the next are blank finals set in the static block to 2131231039 and
     * 2131231040. Together they fill the gap between share at 2131231038 and theme at 2131231041.
     */
    public static final int aguikit_ic_public_sound;
    /**
     * sound and sound_off receive neighbouring values by name in the static block. Swapping the
     * two right-hand sides there would still compile and would silently exchange the ids every
     * reader sees.
     */
    public static final int aguikit_ic_public_sound_off;
    /**
     * theme through watch are seven consecutive literals from 2131231041 to 2131231047. The run
     * does not break at the change of prefix: aguikit_mask_image_allround_appicon_selector
     * continues at 2131231048.
     */
    public static final int aguikit_ic_public_theme = 2131231041;
    public static final int aguikit_ic_public_thumbsup = 2131231042;
    public static final int aguikit_ic_public_thumbsup_filled = 2131231043;
    public static final int aguikit_ic_public_translate_c2e = 2131231044;
    public static final int aguikit_ic_public_translate_e2c = 2131231045;
    public static final int aguikit_ic_public_vr = 2131231046;
    public static final int aguikit_ic_public_watch = 2131231047;
    /**
     * The mask_image selectors, 2131231048 to 2131231054, come before the matching mask_view
     * backgrounds, 2131231055 to 2131231061, because image sorts before view. Each selector and
     * its background therefore sit seven apart, for example appicon at 2131231048 and 2131231055,
     * or normal at 2131231054 and 2131231061.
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
     * The aguikit_round_rectangle_ names fill 2131231064 to 2131231082, nineteen fields. The card_
     * names sort among the others by the letters after round_rectangle_, which is why
     * card_active_layer at 2131231066 sits between bg at 2131231065 and card_and_panel_bg at
     * 2131231067.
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
     * Last aguikit field. From aguikit_ageadapter_popup_item_bg at 2131230977 up to here, the
     * aguikit names cover every number except 2131231019 and 2131231020.
     */
    public static final int aguikit_selector_clickeffect_default_item_bg = 2131231083;
    /**
     * The value jumps from 2131231083 to 2131231088, skipping four numbers.
     */
    public static final int appgallery_comment_reply_divider = 2131231088;
    /**
     * The press form and its _dark twin take 2131231089 and 2131231090, right after the plain
     * divider at 2131231088.
     */
    public static final int appgallery_comment_reply_divider_press = 2131231089;
    public static final int appgallery_comment_reply_divider_press_dark = 2131231090;
    /**
     * The value jumps from 2131231090 to 2131231093, so 2131231091 and 2131231092 have no field
     * here. The hide and show pair then sit one apart at 2131231093 and 2131231094.
     */
    public static final int avd_hide_password = 2131231093;
    public static final int avd_show_password = 2131231094;
    /**
     * From 2131231094 the next value is 2131231100, leaving five numbers, 2131231095 through
     * 2131231099, without a field. The three bm_ fields then run from 2131231100 to 2131231102.
     */
    public static final int bm_ic_actionbar_ic = 2131231100;
    public static final int bm_selector_actionbar_ic_bg = 2131231101;
    public static final int bm_shape_clicked_bg = 2131231102;
    /**
     * Ten numbers, 2131231103 to 2131231112, lie between bm_shape_clicked_bg and this field. The
     * four btn_checkbox_ fields then run from 2131231113 to 2131231116.
     */
    public static final int btn_checkbox_checked_mtrl = 2131231113;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231114;
    public static final int btn_checkbox_unchecked_mtrl = 2131231115;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231116;
    /**
     * Three numbers, 2131231117 to 2131231119, lie between the btn_checkbox_ and btn_radio_
     * groups. The two groups otherwise mirror each other: four fields each, with a plain state and
     * a transition alternating.
     */
    public static final int btn_radio_off_mtrl = 2131231120;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231121;
    public static final int btn_radio_on_mtrl = 2131231122;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231123;
    /**
     * The run breaks widely here, from 2131231123 to 2131231530, a step of 407. Name order still
     * matches value order across the break.
     */
    public static final int design_bottom_navigation_item_background = 2131231530;
    /**
     * The six design_ fields run one apart from 2131231530 to 2131231535.
     */
    public static final int design_fab_background = 2131231531;
    public static final int design_ic_visibility = 2131231532;
    public static final int design_ic_visibility_off = 2131231533;
    public static final int design_password_eye = 2131231534;
    public static final int design_snackbar_background = 2131231535;
    /**
     * Leaves 177 numbers, 2131231536 through 2131231712, between the last design_ field and this
     * one.
     */
    public static final int down_to_up_gradient = 2131231713;
    /**
     * Two numbers, 2131231714 and 2131231715, separate down_to_up_gradient from the emui_
     * dividers. The eight divider fields then run from 2131231716 to 2131231723, each plain name
     * followed by its _dark twin on the next number.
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
     * The value steps from 2131231723 to 2131231843, a gap of 119 numbers.
     */
    public static final int hiappbase_hwtoggle_emui = 2131231843;
    /**
     * 31 numbers, 2131231844 through 2131231874, lie between hiappbase_hwtoggle_emui and the first
     * hwappbarpattern_ field.
     */
    public static final int hwappbarpattern_back = 2131231875;
    public static final int hwappbarpattern_back_disable = 2131231876;
    public static final int hwappbarpattern_cancel = 2131231877;
    public static final int hwappbarpattern_cancel_disable = 2131231878;
    public static final int hwappbarpattern_favorites = 2131231879;
    /**
     * Each focus, hovered_or_pressed and press shape comes in three forms, plain, _dark and
     * _translucent, on three consecutive numbers. For example, focus_shape holds 2131231880,
     * 2131231881 and 2131231882.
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
    /**
     * Three numbers, 2131231891 to 2131231893, sit between press_shape_translucent and
     * selector_item_bg. selector_item_bg again comes as plain, dark and translucent, on 2131231894
     * to 2131231896.
     */
    public static final int hwappbarpattern_selector_item_bg = 2131231894;
    public static final int hwappbarpattern_selector_item_bg_dark = 2131231895;
    public static final int hwappbarpattern_selector_item_bg_translucent = 2131231896;
    /**
     * selector_public_back is at 2131231898, one past 2131231897, which no field holds.
     * selector_public_cancel follows at 2131231899 and selector_public_ok at 2131231902, leaving
     * 2131231900 and 2131231901 without a field.
     */
    public static final int hwappbarpattern_selector_public_back = 2131231898;
    public static final int hwappbarpattern_selector_public_cancel = 2131231899;
    public static final int hwappbarpattern_selector_public_ok = 2131231902;
    /**
     * The hwbottomnavigationview_ fields start right after hwappbarpattern_selector_public_ok at
     * 2131231902. They run without a gap from 2131231903 to 2131231914: twelve fields in six plain
     * and _dark pairs.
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
     * 28 numbers, 2131231915 to 2131231942, separate the navigation view group from the hwbutton_
     * fields. Those then run from 2131231943 to 2131232024, with a break only at 2131231975 and
     * 2131231976.
     */
    public static final int hwbutton_borderless = 2131231943;
    public static final int hwbutton_borderless_dark_focused = 2131231944;
    public static final int hwbutton_borderless_dark_hovered_or_pressed = 2131231945;
    public static final int hwbutton_borderless_dark_pressed = 2131231946;
    public static final int hwbutton_borderless_focused = 2131231947;
    public static final int hwbutton_borderless_hovered_or_pressed = 2131231948;
    public static final int hwbutton_borderless_pressed = 2131231949;
    /**
     * The ten borderless_small_ fields, 2131231950 to 2131231959, sort inside the plain borderless
     * names because small_ comes before translucent_. That is why borderless_translucent_focused
     * lands after them at 2131231960 instead of next to borderless_pressed at 2131231949.
     */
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
     * The default_emui group holds twelve fields, 2131231963 to 2131231974. default_small_emui,
     * emphasize_emui and emphasize_small_emui each repeat the same twelve suffixes in the same
     * order, on 2131231977 to 2131231988, 2131231989 to 2131232000 and 2131232001 to 2131232012.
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
    /**
     * Each default_small_emui_ field is 14 above the same suffix in default_emui_, for example
     * 2131231977 against 2131231963, because of the two-number break before it. The matching
     * emphasize_emui_ field is 12 further on, at 2131231989, with no break.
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
     * The six focused_outer_stroke_ fields run 2131232013 to 2131232018 in the order plain, _dark,
     * _dark_small, _small, _translucent, _translucent_small. That order follows the names, not a
     * fixed size-then-theme pattern.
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
     * Fourteen numbers, 2131232025 to 2131232038, lie between the last hwbutton_ field and the
     * first hwcheckbox_ one. The hwcheckbox_ names then run without a break to
     * hwcheckbox_vector_on_small_translucent at 2131232218: 180 consecutive values.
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
    /**
     * Focused and hovered backgrounds each cover the same nine combinations: large, normal and
     * small, each plain, _dark and _translucent. Each hovered_ field is nine above its focused_
     * twin, as with large at 2131232039 and 2131232048, or small_translucent at 2131232047 and
     * 2131232056.
     */
    public static final int hwcheckbox_hovered_bg_large = 2131232048;
    public static final int hwcheckbox_hovered_bg_large_dark = 2131232049;
    public static final int hwcheckbox_hovered_bg_large_translucent = 2131232050;
    public static final int hwcheckbox_hovered_bg_normal = 2131232051;
    public static final int hwcheckbox_hovered_bg_normal_dark = 2131232052;
    public static final int hwcheckbox_hovered_bg_normal_translucent = 2131232053;
    public static final int hwcheckbox_hovered_bg_small = 2131232054;
    public static final int hwcheckbox_hovered_bg_small_dark = 2131232055;
    public static final int hwcheckbox_hovered_bg_small_translucent = 2131232056;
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
     * off_dark_ and off_disable_dark_ come in three sizes only, with no translucent form, while
     * off_disable_ pairs each size with a _translucent twin. The order follows the names, which is
     * why the dark forms at 2131232066 to 2131232071 precede off_disable_large at 2131232072.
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
    public static final int hwcheckbox_off_large = 2131232105;
    public static final int hwcheckbox_off_large_translucent = 2131232106;
    public static final int hwcheckbox_off_normal = 2131232107;
    public static final int hwcheckbox_off_normal_translucent = 2131232108;
    public static final int hwcheckbox_off_small = 2131232109;
    public static final int hwcheckbox_off_small_translucent = 2131232110;
    /**
     * The on_ half, from on2off_large at 2131232111 to on_small_translucent at 2131232164, repeats
     * the off_ half's suffixes in the same order. Each on_ field is therefore 54 above its off_
     * counterpart, as with off2on_large at 2131232057 and on2off_large at 2131232111, or
     * off_dark_large at 2131232066 and on_dark_large at 2131232120.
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
    public static final int hwcheckbox_selector_emui_large = 2131232165;
    public static final int hwcheckbox_selector_emui_large_dark = 2131232166;
    /**
     * Names with and without the _v21 suffix are separate fields with separate values, 2131232166
     * and 2131232167. They are not aliases of each other.
     */
    public static final int hwcheckbox_selector_emui_large_dark_v21 = 2131232167;
    public static final int hwcheckbox_selector_emui_large_translucent = 2131232168;
    public static final int hwcheckbox_selector_emui_large_translucent_v21 = 2131232169;
    public static final int hwcheckbox_selector_emui_large_v21 = 2131232170;
    /**
     * The selector_emui_ block runs from 2131232165 to 2131232182 with six fields per size. Each
     * size repeats the order plain, _dark, _dark_v21, _translucent, _translucent_v21, _v21, so
     * normal starts six above large and small six above normal.
     */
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
     * The 36 hwcheckbox_vector_ fields, 2131232183 to 2131232218, form four blocks of nine:
     * off_disable, off, on_disable and on. Each block lists large, normal and small, each with
     * plain, _dark and _translucent forms, so a field is nine above the same suffix in the
     * previous block.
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
     * The value jumps from 2131232218 to 2131232347 between the hwcheckbox and hwfloatingbutton
     * groups.
     */
    public static final int hwfloatingbutton_background = 2131232347;
    /**
     * The three hwfloatingbutton_ fields run one apart from 2131232347 to 2131232349.
     */
    public static final int hwfloatingbutton_icon_add = 2131232348;
    public static final int hwfloatingbutton_icon_add_gradient = 2131232349;
    /**
     * Nine numbers, 2131232350 to 2131232358, separate the floating button fields from the twelve
     * hwimagebutton_ fields at 2131232359 to 2131232370. Those pair each name with a _dark twin on
     * the next number.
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
     * 35 numbers, 2131232371 to 2131232405, fall between the hwimagebutton_ and hwprogressbar_
     * groups. From here the hwprogressbar_ and hwprogressbutton_ fields run without a break to
     * 2131232442: 37 fields.
     */
    public static final int hwprogressbar_bg_common_emui = 2131232406;
    public static final int hwprogressbar_bg_emui = 2131232407;
    public static final int hwprogressbar_bg_emui_dark = 2131232408;
    public static final int hwprogressbar_bg_emui_translucent = 2131232409;
    public static final int hwprogressbar_horizontal_emui = 2131232410;
    public static final int hwprogressbar_horizontal_emui_dark = 2131232411;
    public static final int hwprogressbar_horizontal_emui_translucent = 2131232412;
    /**
     * primary_ and secondary_ each come as common, plain, _dark and _translucent on four
     * consecutive numbers. A secondary_ field is therefore four above its primary_ twin, for
     * example 2131232414 for primary_emui against 2131232418 for secondary_emui.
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
     * The 22 hwprogressbutton_ fields, 2131232421 to 2131232442, follow the progress bar group
     * with no gap.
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
     * 206 numbers, 2131232443 to 2131232648, lie between the last hwprogressbutton_ field and this
     * first hwseekbar_ field.
     */
    public static final int hwseekbar_circle_acetate_emui = 2131232649;
    public static final int hwseekbar_circle_dark_emui = 2131232650;
    public static final int hwseekbar_circle_emui = 2131232651;
    public static final int hwseekbar_default_oval_focused_dark_emui = 2131232652;
    public static final int hwseekbar_default_oval_focused_emui = 2131232653;
    /**
     * default_thumb_ has disable, normal and pressed states, each a _dark_emui field followed by
     * its plain _emui field, on 2131232654 to 2131232659. The slider_thumb_ fields at 2131232684
     * to 2131232689 repeat that order, thirty above.
     */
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
     * The spelling in this name and the next is part of the identifier, and code that reads these
     * fields must use it exactly as written here.
     */
    public static final int hwseekbar_defualt_secondary_progress_dark_emui = 2131232664;
    public static final int hwseekbar_defualt_secondary_progress_emui = 2131232665;
    public static final int hwseekbar_oval_hover_dark_emui = 2131232666;
    public static final int hwseekbar_oval_hover_emui = 2131232667;
    /**
     * The value jumps from 2131232667 to 2131232670, so two numbers in the hwseekbar run have no
     * field here.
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
    public static final int hwseekbar_tip_bubble_bg = 2131232696;
    public static final int hwseekbar_tip_bubble_dark_bg = 2131232697;
    public static final int hwseekbar_tip_single_bg = 2131232698;
    public static final int hwseekbar_tip_single_dark_bg = 2131232699;
    public static final int hwseekbar_track_enable_dark_emui = 2131232700;
    public static final int hwseekbar_track_enable_emui = 2131232701;
    /**
     * The hwspinner_ fields follow the seekbar group with no break and run to 2131232732: 31
     * fields.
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
    /**
     * hwspinner_menu and hwspinner_menu_bg each come in plain, _dark and _translucent forms, but
     * sorting interleaves them. menu is 2131232724, menu_bg and its two twins take 2131232725 to
     * 2131232727, then menu_dark and menu_translucent take 2131232728 and 2131232729.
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
     * Ten numbers, 2131232733 to 2131232742, lie between the spinner and hwsubtab_ groups. The
     * fourteen hwsubtab_ fields then run from 2131232743 to 2131232756.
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
     * 71 numbers, 2131232757 to 2131232827, separate hwsubtab_underline from the hwtoggle_ fields,
     * which run without a break to 2131232850.
     */
    public static final int hwtoggle_checked_bg = 2131232828;
    public static final int hwtoggle_checked_bg_dark = 2131232829;
    public static final int hwtoggle_checked_bg_translucent = 2131232830;
    public static final int hwtoggle_checked_disable_bg = 2131232831;
    public static final int hwtoggle_checked_disable_bg_dark = 2131232832;
    public static final int hwtoggle_checked_disable_bg_translucent = 2131232833;
    /**
     * The three forms of the focused outer stroke are named _dark, _light and _translucent, with
     * no unsuffixed field. The bg fields around them use an unsuffixed name for the plain form
     * instead.
     */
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
    /**
     * selector_textcolor comes only as this _dark field and the _transulcent field after it. No
     * unsuffixed or _light textcolor field is declared here.
     */
    public static final int hwtoggle_selector_textcolor_dark = 2131232849;
    /**
     * The spelling in this name is part of the identifier, and code that reads the field must use
     * it exactly as written here.
     */
    public static final int hwtoggle_selector_textcolor_transulcent = 2131232850;
    /**
     * Blank final, set in the static block to 2131232916. It is the only value in this class
     * between 2131232850 and 2131232959, so its neighbours by name are also its neighbours by
     * number. Like the other blank finals, it is read at runtime instead of being copied into
     * callers.
     */
    public static final int ic_empty;
    /**
     * The four ic_mtrl_ fields run one apart from 2131232959 to 2131232962.
     */
    public static final int ic_mtrl_checked_circle = 2131232959;
    public static final int ic_mtrl_chip_checked_black = 2131232960;
    public static final int ic_mtrl_chip_checked_circle = 2131232961;
    public static final int ic_mtrl_chip_close_circle = 2131232962;
    /**
     * 25 numbers, 2131232963 to 2131232987, lie before this field, and 47 more, 2131232989 to
     * 2131233035, before ic_public_play_button. Each of these two fields stands alone between
     * gaps.
     */
    public static final int ic_public_arrow_right_900 = 2131232988;
    public static final int ic_public_play_button = 2131233036;
    /**
     * 227 numbers, 2131233037 to 2131233263, lie between ic_public_play_button and the
     * material_ic_ fields.
     */
    public static final int material_ic_calendar_black_24dp = 2131233264;
    public static final int material_ic_clear_black_24dp = 2131233265;
    public static final int material_ic_edit_black_24dp = 2131233266;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131233267;
    /**
     * The value jumps from 2131233267 to 2131233270 between the two arrow icons.
     */
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131233270;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131233271;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131233272;
    /**
     * 48 numbers, 2131233273 to 2131233320, lie before mon_btn_bg_normal. From here the mon_ and
     * mtrl_ fields run without a break to mtrl_tabs_default_indicator at 2131233331.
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
    /**
     * Three numbers, 2131233332 to 2131233334, lie before navigation_empty_icon and four more,
     * 2131233336 to 2131233339, after it. No other field is one away from it on either side.
     */
    public static final int navigation_empty_icon = 2131233335;
    /**
     * The twelve notification_ and notify_ fields run one apart from 2131233340 to 2131233351.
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
     * 15 numbers, 2131233352 to 2131233366, lie before the two placeholder_base_ fields at
     * 2131233367 and 2131233368.
     */
    public static final int placeholder_base_account_header = 2131233367;
    public static final int placeholder_base_app_icon = 2131233368;
    /**
     * 38 numbers, 2131233369 to 2131233406, lie before select_change_clarity. Another 296,
     * 2131233408 to 2131233703, lie after it before splashscreen_btn_bg.
     */
    public static final int select_change_clarity = 2131233407;
    public static final int splashscreen_btn_bg = 2131233704;
    /**
     * 29 numbers, 2131233705 to 2131233733, lie before test_custom_background, and 8 more,
     * 2131233735 to 2131233742, before the tooltip pair.
     */
    public static final int test_custom_background = 2131233734;
    public static final int tooltip_frame_dark = 2131233743;
    public static final int tooltip_frame_light = 2131233744;
    /**
     * 2131233745 is the only number between tooltip_frame_light and this field. The five tv_
     * fields then run one apart to 2131233750.
     */
    public static final int tv_ic_public_play_button = 2131233746;
    public static final int tv_play_back_gradient = 2131233747;
    public static final int tv_play_back_title_gradient = 2131233748;
    public static final int tv_seekbar_track = 2131233749;
    public static final int tv_seekbar_track_bg = 2131233750;
    /**
     * Nine numbers, 2131233751 to 2131233759, lie before up_to_down_gradient, and four, 2131233761
     * to 2131233764, after it.
     */
    public static final int up_to_down_gradient = 2131233760;
    /**
     * The four video_ fields run from 2131233765 to 2131233768 and lead straight into the
     * videokit_ run. From 2131233765 to the last field at 2131233785 there is no gap at all: 21
     * fields.
     */
    public static final int video_default_track_bg_emui = 2131233765;
    public static final int video_mon_layer_button_bg = 2131233766;
    public static final int video_progress_horizontal = 2131233767;
    public static final int video_track_enable_emui = 2131233768;
    /**
     * Blank final, set in the static block to 2131233769. Together with the literal fields around
     * it, it begins a run with no gaps from 2131233769 to 2131233785, one number per field in name
     * order.
     */
    public static final int videokit_ic_brightness;
    /**
     * fullscreen is a literal, so readers inline it, while brightness just above it is read at
     * runtime, even though the two differ by one. A switch over these ids can use fullscreen as a
     * case label but not brightness.
     */
    public static final int videokit_ic_fullscreen = 2131233770;
    public static final int videokit_ic_fullscreen_exit = 2131233771;
    public static final int videokit_ic_play = 2131233772;
    /**
     * This field and the next are blank finals set to 2131233773 and 2131233774. They fall between
     * play at 2131233772 and player_back at 2131233775.
     */
    public static final int videokit_ic_play_lock;
    public static final int videokit_ic_play_unlock;
    public static final int videokit_ic_player_back = 2131233775;
    public static final int videokit_ic_public_pause_big = 2131233776;
    /**
     * Blank final set to 2131233777, which fills the number between pause_big at 2131233776 and
     * video_bg at 2131233778.
     */
    public static final int videokit_ic_public_play_big;
    public static final int videokit_ic_video_bg = 2131233778;
    public static final int videokit_ic_video_small_bg = 2131233779;
    /**
     * This field and the next are blank finals set to 2131233780 and 2131233781. That keeps the
     * videokit run gap-free up to pipcontrol at 2131233782.
     */
    public static final int videokit_ic_volume;
    public static final int videokit_ic_volume_down;
    /**
     * The last four videokit_ fields, pipcontrol to tv_ic_public_play_big, are literals running
     * from 2131233782 to 2131233785.
     */
    public static final int videokit_pipcontrol = 2131233782;
    public static final int videokit_placeholder_base_market_icon = 2131233783;
    public static final int videokit_tv_ic_public_pause_big = 2131233784;
    /**
     * Holds the highest value in the class. Any field added after it in name order needs a number
     * above 2131233785 to keep the values rising.
     */
    public static final int videokit_tv_ic_public_play_big = 2131233785;

    static {
        // Runs once, when the class is initialized, and gives each of the eleven blank finals its
        // only value. A class that reads one of these fields sees the assigned value, because the
        // first such read waits for this block to finish. Every value here fits the ascending
        // sequence of the literal fields at the point where its name is declared.
        aguikit_ic_public_enlarge = 2131231015;
        // The statements run top to bottom and none reads another field, so their order does not
        // affect the values. Using a blank final by its simple name in this block before its own
        // assignment would be a compile error. reduce gets 2131231031, sixteen above enlarge's
        // 2131231015. Of the fifteen numbers in between, thirteen belong to the literal fields
        // from error to ranking, and 2131231019 and 2131231020 belong to none.
        aguikit_ic_public_reduce = 2131231031;
        // sound gets 2131231039, eight above reduce. The seven literals refresh through share hold
        // 2131231032 to 2131231038, so every number between these two blank finals is taken.
        aguikit_ic_public_sound = 2131231039;
        // sound_off must be exactly one above sound so that theme's literal 2131231041 stays the
        // next value. The compiler checks only that each blank final is assigned once, not that
        // the values differ, so giving both fields the same number here would still compile.
        aguikit_ic_public_sound_off = 2131231040;
        // ic_empty gets 2131232916. This sits between hwtoggle_selector_textcolor_transulcent at
        // 2131232850 and ic_mtrl_checked_circle at 2131232959.
        ic_empty = 2131232916;
        // The six videokit values set from here on interleave with the literal videokit fields.
        // Together they cover every number from 2131233769 to 2131233785 exactly once.
        videokit_ic_brightness = 2131233769;
        // play_lock gets 2131233773, four above brightness. The literals fullscreen,
        // fullscreen_exit and play take 2131233770 to 2131233772 in between.
        videokit_ic_play_lock = 2131233773;
        // play_unlock takes 2131233774, just below the literal player_back at 2131233775, so this
        // assignment and the one above bridge play and player_back.
        videokit_ic_play_unlock = 2131233774;
        // public_play_big takes 2131233777, between the literals pause_big at 2131233776 and
        // video_bg at 2131233778. videokit_tv_ic_public_play_big is a different, literal field at
        // 2131233785, eight above this one.
        videokit_ic_public_play_big = 2131233777;
        // volume gets 2131233780, one above the literal video_small_bg at 2131233779.
        videokit_ic_volume = 2131233780;
        // volume_down gets 2131233781 in the last assignment of the block. pipcontrol's literal
        // 2131233782 follows it, so the six videokit values set here end one below the four
        // literal videokit fields that close the class.
        videokit_ic_volume_down = 2131233781;
    }
}
