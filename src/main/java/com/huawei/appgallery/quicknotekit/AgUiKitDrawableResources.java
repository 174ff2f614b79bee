/*
 * Publishes a fixed table of named int constants that other code reads by field name; there are no
 * methods and no mutable state. Most fields get their value at the declaration and are
 * compile-time constants that javac copies into each class referencing them. Thirteen fields are
 * blank finals, filled in by the static block at the end of the class, so callers read those at
 * run time, and the first such read runs the class initializer. Fields are declared in name order,
 * their values rise strictly in that same order, and so no two fields share a value.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Declared final so no subclass can add or shadow entries. It declares no constructor, so the
 * compiler supplies a public no-argument one, but an instance carries nothing because every member
 * is static.
 */
public final class AgUiKitDrawableResources {
    /**
     * Every field with an initializer from here on is a static final int set to a literal, which
     * makes it a constant variable. References to it elsewhere are replaced by the number at
     * compile time, so after changing a value here, every class that uses it must be recompiled or
     * it keeps the old number. Such a field can also appear in switch case labels and in
     * annotation values.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f0800a2;
    public static final int abc_action_bar_item_background_material = 0x7f0800a3;
    public static final int abc_btn_borderless_material = 0x7f0800a4;
    public static final int abc_btn_check_material = 0x7f0800a5;
    public static final int abc_btn_check_material_anim = 0x7f0800a6;
    /**
     * The _000 and _015 pair, like the _00001 and _00012 pair below, are separate fields with
     * consecutive values; each name is a distinct entry, not an index into a range.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f0800a7;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f0800a8;
    public static final int abc_btn_colored_material = 0x7f0800a9;
    public static final int abc_btn_default_mtrl_shape = 0x7f0800aa;
    public static final int abc_btn_radio_material = 0x7f0800ab;
    public static final int abc_btn_radio_material_anim = 0x7f0800ac;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f0800ad;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f0800ae;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f0800af;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f0800b0;
    public static final int abc_cab_background_internal_bg = 0x7f0800b1;
    public static final int abc_cab_background_top_material = 0x7f0800b2;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f0800b3;
    public static final int abc_control_background_material = 0x7f0800b4;
    public static final int abc_dialog_material_background = 0x7f0800b5;
    public static final int abc_edit_text_material = 0x7f0800b6;
    public static final int abc_ic_ab_back_material = 0x7f0800b7;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f0800b8;
    public static final int abc_ic_clear_material = 0x7f0800b9;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f0800ba;
    public static final int abc_ic_go_search_api_material = 0x7f0800bb;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f0800bc;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f0800bd;
    public static final int abc_ic_menu_overflow_material = 0x7f0800be;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f0800bf;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f0800c0;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f0800c1;
    public static final int abc_ic_search_api_material = 0x7f0800c2;
    /**
     * The star entries come in three sizes each, for both the full and the half names, six fields
     * in all with consecutive values from 0x7f0800c3 to 0x7f0800c8.
     */
    public static final int abc_ic_star_black_16dp = 0x7f0800c3;
    public static final int abc_ic_star_black_36dp = 0x7f0800c4;
    public static final int abc_ic_star_black_48dp = 0x7f0800c5;
    public static final int abc_ic_star_half_black_16dp = 0x7f0800c6;
    public static final int abc_ic_star_half_black_36dp = 0x7f0800c7;
    public static final int abc_ic_star_half_black_48dp = 0x7f0800c8;
    public static final int abc_ic_voice_search_api_material = 0x7f0800c9;
    public static final int abc_item_background_holo_dark = 0x7f0800ca;
    public static final int abc_item_background_holo_light = 0x7f0800cb;
    public static final int abc_list_divider_material = 0x7f0800cc;
    public static final int abc_list_divider_mtrl_alpha = 0x7f0800cd;
    public static final int abc_list_focused_holo = 0x7f0800ce;
    public static final int abc_list_longpressed_holo = 0x7f0800cf;
    public static final int abc_list_pressed_holo_dark = 0x7f0800d0;
    public static final int abc_list_pressed_holo_light = 0x7f0800d1;
    /**
     * Each holo list entry from here on comes as a _dark and _light pair that takes two
     * consecutive values, for example 0x7f0800d2 and 0x7f0800d3.
     */
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f0800d2;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f0800d3;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f0800d4;
    public static final int abc_list_selector_disabled_holo_light = 0x7f0800d5;
    public static final int abc_list_selector_holo_dark = 0x7f0800d6;
    public static final int abc_list_selector_holo_light = 0x7f0800d7;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f0800d8;
    public static final int abc_popup_background_mtrl_mult = 0x7f0800d9;
    public static final int abc_ratingbar_indicator_material = 0x7f0800da;
    public static final int abc_ratingbar_material = 0x7f0800db;
    public static final int abc_ratingbar_small_material = 0x7f0800dc;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f0800dd;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f0800de;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f0800df;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f0800e0;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f0800e1;
    public static final int abc_seekbar_thumb_material = 0x7f0800e2;
    public static final int abc_seekbar_tick_mark_material = 0x7f0800e3;
    public static final int abc_seekbar_track_material = 0x7f0800e4;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f0800e5;
    public static final int abc_spinner_textfield_background_material = 0x7f0800e6;
    public static final int abc_switch_thumb_material = 0x7f0800e7;
    public static final int abc_switch_track_mtrl_alpha = 0x7f0800e8;
    public static final int abc_tab_indicator_material = 0x7f0800e9;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f0800ea;
    public static final int abc_text_cursor_material = 0x7f0800eb;
    /**
     * The text select handle entries form a grid of left, middle and right, each with _dark and
     * _light, giving six fields from 0x7f0800ec to 0x7f0800f1.
     */
    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f0800ec;
    public static final int abc_text_select_handle_left_mtrl_light = 0x7f0800ed;
    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f0800ee;
    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f0800ef;
    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f0800f0;
    public static final int abc_text_select_handle_right_mtrl_light = 0x7f0800f1;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f0800f2;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f0800f3;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f0800f4;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f0800f5;
    public static final int abc_textfield_search_material = 0x7f0800f6;
    /**
     * This is the last of the abc_ run. The next value, 0x7f080101, skips the nine numbers
     * 0x7f0800f8 through 0x7f080100, which no field in this class uses.
     */
    public static final int abc_vector_test = 0x7f0800f7;
    /**
     * The aguikit_ run starts here. Its values go up by one per field from 0x7f080101 to
     * 0x7f08016b, and the two blank-final stretches inside it take the numbers that the declared
     * values skip.
     */
    public static final int aguikit_ageadapter_popup_item_bg = 0x7f080101;
    public static final int aguikit_card_panel_bg = 0x7f080102;
    /**
     * The card panel entries pair a base name with a _pressed name, and the _top_corner and
     * _bottom_corner forms follow the same pairing, each pair on consecutive values.
     */
    public static final int aguikit_card_panel_bg_all_pressed = 0x7f080103;
    public static final int aguikit_card_panel_bg_bottom_corner = 0x7f080104;
    public static final int aguikit_card_panel_bg_bottom_corner_pressed = 0x7f080105;
    public static final int aguikit_card_panel_bg_top_corner = 0x7f080106;
    public static final int aguikit_card_panel_bg_top_corner_pressed = 0x7f080107;
    public static final int aguikit_card_tips_bg = 0x7f080108;
    public static final int aguikit_default_clickeffect_layer = 0x7f080109;
    /**
     * This field and the next five have no initializer, so they are blank finals and not constant
     * variables. Their values come from the static block at the end of the class: 0x7f08010a
     * through 0x7f08010f, in the order declared here. Because they are not compile-time constants,
     * they cannot be used as switch case labels or annotation values. A read from another class
     * also runs this class's static initializer first, if it has not already run.
     */
    public static final int aguikit_hwfloatingbutton_add_down_animation;
    public static final int aguikit_hwfloatingbutton_add_down_animation_dark;
    public static final int aguikit_hwfloatingbutton_add_item;
    public static final int aguikit_hwfloatingbutton_add_item_dark;
    public static final int aguikit_hwfloatingbutton_add_up_animation;
    public static final int aguikit_hwfloatingbutton_add_up_animation_dark;
    /**
     * The literal values resume at 0x7f080110, one past 0x7f08010f, which the static block gives
     * to aguikit_hwfloatingbutton_add_up_animation_dark. So the declared and the block-assigned
     * values together form one unbroken ascending sequence.
     */
    public static final int aguikit_ic_install = 0x7f080110;
    public static final int aguikit_ic_notice_focus_on = 0x7f080111;
    public static final int aguikit_ic_public_add = 0x7f080112;
    public static final int aguikit_ic_public_appbar_more = 0x7f080113;
    public static final int aguikit_ic_public_arrow_down = 0x7f080114;
    public static final int aguikit_ic_public_arrow_up = 0x7f080115;
    public static final int aguikit_ic_public_back = 0x7f080116;
    public static final int aguikit_ic_public_calendar = 0x7f080117;
    public static final int aguikit_ic_public_cancel = 0x7f080118;
    public static final int aguikit_ic_public_classification = 0x7f080119;
    public static final int aguikit_ic_public_clean = 0x7f08011a;
    public static final int aguikit_ic_public_collect = 0x7f08011b;
    public static final int aguikit_ic_public_collected = 0x7f08011c;
    public static final int aguikit_ic_public_comments = 0x7f08011d;
    public static final int aguikit_ic_public_community_messages = 0x7f08011e;
    public static final int aguikit_ic_public_contacts = 0x7f08011f;
    public static final int aguikit_ic_public_coupons = 0x7f080120;
    public static final int aguikit_ic_public_delete = 0x7f080121;
    public static final int aguikit_ic_public_deselect_filled = 0x7f080122;
    public static final int aguikit_ic_public_detail = 0x7f080123;
    public static final int aguikit_ic_public_download = 0x7f080124;
    public static final int aguikit_ic_public_edit = 0x7f080125;
    public static final int aguikit_ic_public_email_send = 0x7f080126;
    public static final int aguikit_ic_public_enlarge = 0x7f080127;
    public static final int aguikit_ic_public_error = 0x7f080128;
    public static final int aguikit_ic_public_family_share = 0x7f080129;
    public static final int aguikit_ic_public_fastapp = 0x7f08012a;
    public static final int aguikit_ic_public_gift = 0x7f08012b;
    public static final int aguikit_ic_public_hot = 0x7f08012c;
    public static final int aguikit_ic_public_more = 0x7f08012d;
    public static final int aguikit_ic_public_more_list = 0x7f08012e;
    /**
     * The aguikit_ic_public_ fields run on consecutive values from 0x7f080112 to 0x7f080147 with
     * no gaps, one per name in alphabetical order.
     */
    public static final int aguikit_ic_public_notes = 0x7f08012f;
    public static final int aguikit_ic_public_ok = 0x7f080130;
    /**
     * The pair of password entries, _unvisible then _visible, sorts by name and so takes
     * 0x7f080131 then 0x7f080132.
     */
    public static final int aguikit_ic_public_password_unvisible = 0x7f080131;
    public static final int aguikit_ic_public_password_visible = 0x7f080132;
    public static final int aguikit_ic_public_picture = 0x7f080133;
    public static final int aguikit_ic_public_prize = 0x7f080134;
    public static final int aguikit_ic_public_project = 0x7f080135;
    public static final int aguikit_ic_public_ranking = 0x7f080136;
    public static final int aguikit_ic_public_reduce = 0x7f080137;
    public static final int aguikit_ic_public_refresh = 0x7f080138;
    public static final int aguikit_ic_public_ring = 0x7f080139;
    public static final int aguikit_ic_public_save = 0x7f08013a;
    public static final int aguikit_ic_public_search = 0x7f08013b;
    public static final int aguikit_ic_public_select_all = 0x7f08013c;
    public static final int aguikit_ic_public_settings = 0x7f08013d;
    public static final int aguikit_ic_public_share = 0x7f08013e;
    public static final int aguikit_ic_public_sound = 0x7f08013f;
    public static final int aguikit_ic_public_sound_off = 0x7f080140;
    public static final int aguikit_ic_public_theme = 0x7f080141;
    public static final int aguikit_ic_public_thumbsup = 0x7f080142;
    public static final int aguikit_ic_public_thumbsup_filled = 0x7f080143;
    /**
     * The two translate names differ only in their c2e and e2c suffixes and get neighbouring
     * values, 0x7f080144 and 0x7f080145.
     */
    public static final int aguikit_ic_public_translate_c2e = 0x7f080144;
    public static final int aguikit_ic_public_translate_e2c = 0x7f080145;
    public static final int aguikit_ic_public_vr = 0x7f080146;
    public static final int aguikit_ic_public_watch = 0x7f080147;
    /**
     * This field and the six after it are the second run of blank finals. The static block assigns
     * them 0x7f080148 through 0x7f08014e, which sits exactly between aguikit_ic_public_watch at
     * 0x7f080147 and aguikit_mask_view_allround_appicon_bg at 0x7f08014f. The same rules apply as
     * for the first run: they are read at run time and cannot be used in switch labels.
     */
    public static final int aguikit_mask_image_allround_appicon_selector;
    public static final int aguikit_mask_image_allround_big_selector;
    public static final int aguikit_mask_image_allround_bigger_selector;
    public static final int aguikit_mask_image_allround_medium_selector;
    public static final int aguikit_mask_image_allround_small_selector;
    public static final int aguikit_mask_image_allround_smaller_selector;
    public static final int aguikit_mask_image_normal_selector;
    /**
     * The mask_view entries mirror the mask_image names one for one: appicon, big, bigger, medium,
     * small, smaller and normal. They hold the seven literal values 0x7f08014f through 0x7f080155.
     */
    public static final int aguikit_mask_view_allround_appicon_bg = 0x7f08014f;
    public static final int aguikit_mask_view_allround_big_bg = 0x7f080150;
    public static final int aguikit_mask_view_allround_bigger_bg = 0x7f080151;
    public static final int aguikit_mask_view_allround_medium_bg = 0x7f080152;
    public static final int aguikit_mask_view_allround_small_bg = 0x7f080153;
    public static final int aguikit_mask_view_allround_smaller_bg = 0x7f080154;
    public static final int aguikit_mask_view_bg_normal = 0x7f080155;
    public static final int aguikit_placeholder_big_img_rectangle = 0x7f080156;
    public static final int aguikit_placeholder_big_img_rectangle_top_corner = 0x7f080157;
    /**
     * The round_rectangle names combine focus, hover, press and active words. Each combination is
     * its own field, from 0x7f080158 to 0x7f08016a, not a bit set, so the numbers cannot be
     * combined or masked to get another entry.
     */
    public static final int aguikit_round_rectangle_active_layer = 0x7f080158;
    public static final int aguikit_round_rectangle_bg = 0x7f080159;
    public static final int aguikit_round_rectangle_card_active_layer = 0x7f08015a;
    public static final int aguikit_round_rectangle_card_and_panel_bg = 0x7f08015b;
    public static final int aguikit_round_rectangle_card_and_panel_bg_bottom_corner = 0x7f08015c;
    public static final int aguikit_round_rectangle_card_and_panel_bg_middle = 0x7f08015d;
    public static final int aguikit_round_rectangle_card_and_panel_bg_top_corner = 0x7f08015e;
    public static final int aguikit_round_rectangle_card_bg = 0x7f08015f;
    public static final int aguikit_round_rectangle_card_focus_and_active_layer = 0x7f080160;
    public static final int aguikit_round_rectangle_card_focus_and_hover_layer = 0x7f080161;
    public static final int aguikit_round_rectangle_card_focus_layer = 0x7f080162;
    public static final int aguikit_round_rectangle_card_hover_layer = 0x7f080163;
    public static final int aguikit_round_rectangle_card_item_bg = 0x7f080164;
    public static final int aguikit_round_rectangle_card_press_layer = 0x7f080165;
    public static final int aguikit_round_rectangle_focus_and_active_layer = 0x7f080166;
    public static final int aguikit_round_rectangle_focus_and_hover_layer = 0x7f080167;
    public static final int aguikit_round_rectangle_focus_layer = 0x7f080168;
    public static final int aguikit_round_rectangle_hover_layer = 0x7f080169;
    public static final int aguikit_round_rectangle_press_layer = 0x7f08016a;
    /**
     * This is the last aguikit_ entry. The next value, 0x7f080170, skips 0x7f08016c through
     * 0x7f08016f.
     */
    public static final int aguikit_selector_clickeffect_default_item_bg = 0x7f08016b;
    /**
     * The appgallery_comment_reply_divider entries are a base, _press and _press_dark triple on
     * three consecutive values.
     */
    public static final int appgallery_comment_reply_divider = 0x7f080170;
    public static final int appgallery_comment_reply_divider_press = 0x7f080171;
    public static final int appgallery_comment_reply_divider_press_dark = 0x7f080172;
    /**
     * The two avd_ entries take 0x7f080175 and 0x7f080176, leaving 0x7f080173 and 0x7f080174
     * unused here.
     */
    public static final int avd_hide_password = 0x7f080175;
    public static final int avd_show_password = 0x7f080176;
    /**
     * The three bm_ entries sit at 0x7f08017c to 0x7f08017e, after a gap that starts at
     * 0x7f080177.
     */
    public static final int bm_ic_actionbar_ic = 0x7f08017c;
    public static final int bm_selector_actionbar_ic_bg = 0x7f08017d;
    public static final int bm_shape_clicked_bg = 0x7f08017e;
    /**
     * The btn_checkbox_ group takes 0x7f080189 to 0x7f08018c. The btn_radio_ group then starts at
     * 0x7f080190, so 0x7f08018d to 0x7f08018f are skipped. Both groups use the same four-name
     * layout of checked or on, off or unchecked, and the two transitions between them.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f080189;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f08018a;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f08018b;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f08018c;
    public static final int btn_radio_off_mtrl = 0x7f080190;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f080191;
    public static final int btn_radio_on_mtrl = 0x7f080192;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080193;
    /**
     * The values jump here from 0x7f080193 to 0x7f08032a. The ordering rule still holds, because
     * the names also move on from btn_ to design_.
     */
    public static final int design_bottom_navigation_item_background = 0x7f08032a;
    public static final int design_fab_background = 0x7f08032b;
    public static final int design_ic_visibility = 0x7f08032c;
    public static final int design_ic_visibility_off = 0x7f08032d;
    public static final int design_password_eye = 0x7f08032e;
    public static final int design_snackbar_background = 0x7f08032f;
    /**
     * The emui_ divider entries come in four kinds, each a light and _dark pair on consecutive
     * values, from 0x7f0803e4 to 0x7f0803eb.
     */
    public static final int emui_horizontal_bolded_divider = 0x7f0803e4;
    public static final int emui_horizontal_bolded_divider_dark = 0x7f0803e5;
    public static final int emui_horizontal_bolded_divider_no_padding = 0x7f0803e6;
    public static final int emui_horizontal_bolded_divider_no_padding_dark = 0x7f0803e7;
    public static final int emui_horizontal_divider = 0x7f0803e8;
    public static final int emui_horizontal_divider_dark = 0x7f0803e9;
    public static final int emui_horizontal_divider_nopadding = 0x7f0803ea;
    public static final int emui_horizontal_divider_nopadding_dark = 0x7f0803eb;
    /**
     * A single entry, 0x7f080463, between the emui_ and hwappbarpattern_ runs.
     */
    public static final int hiappbase_hwtoggle_emui = 0x7f080463;
    /**
     * The hwappbarpattern_ values are not all contiguous. 0x7f080493 to 0x7f080495 are skipped
     * after press_shape_translucent, 0x7f080499 after selector_item_bg_translucent, and 0x7f08049c
     * and 0x7f08049d between selector_public_cancel and selector_public_ok.
     */
    public static final int hwappbarpattern_back = 0x7f080483;
    public static final int hwappbarpattern_back_disable = 0x7f080484;
    public static final int hwappbarpattern_cancel = 0x7f080485;
    public static final int hwappbarpattern_cancel_disable = 0x7f080486;
    public static final int hwappbarpattern_favorites = 0x7f080487;
    /**
     * The focus, hovered_or_pressed and press shapes each come as a base, _dark and _translucent
     * triple. The selector_item_bg entries further down follow the same three-way split.
     */
    public static final int hwappbarpattern_focus_shape = 0x7f080488;
    public static final int hwappbarpattern_focus_shape_dark = 0x7f080489;
    public static final int hwappbarpattern_focus_shape_translucent = 0x7f08048a;
    public static final int hwappbarpattern_hovered_or_pressed_shape = 0x7f08048b;
    public static final int hwappbarpattern_hovered_or_pressed_shape_dark = 0x7f08048c;
    public static final int hwappbarpattern_hovered_or_pressed_shape_translucent = 0x7f08048d;
    public static final int hwappbarpattern_ok = 0x7f08048e;
    public static final int hwappbarpattern_ok_disable = 0x7f08048f;
    public static final int hwappbarpattern_press_shape = 0x7f080490;
    public static final int hwappbarpattern_press_shape_dark = 0x7f080491;
    public static final int hwappbarpattern_press_shape_translucent = 0x7f080492;
    public static final int hwappbarpattern_selector_item_bg = 0x7f080496;
    public static final int hwappbarpattern_selector_item_bg_dark = 0x7f080497;
    public static final int hwappbarpattern_selector_item_bg_translucent = 0x7f080498;
    public static final int hwappbarpattern_selector_public_back = 0x7f08049a;
    public static final int hwappbarpattern_selector_public_cancel = 0x7f08049b;
    public static final int hwappbarpattern_selector_public_ok = 0x7f08049e;
    /**
     * The hwbottomnavigationview_ entries run from 0x7f08049f to 0x7f0804aa with no gaps, each
     * name followed by its _dark partner.
     */
    public static final int hwbottomnavigationview_divider_horizontal = 0x7f08049f;
    public static final int hwbottomnavigationview_divider_horizontal_dark = 0x7f0804a0;
    public static final int hwbottomnavigationview_divider_vertical = 0x7f0804a1;
    public static final int hwbottomnavigationview_divider_vertical_dark = 0x7f0804a2;
    public static final int hwbottomnavigationview_item_background_focus = 0x7f0804a3;
    public static final int hwbottomnavigationview_item_background_focus_dark = 0x7f0804a4;
    public static final int hwbottomnavigationview_item_background_hovered_or_pressed = 0x7f0804a5;
    public static final int hwbottomnavigationview_item_background_hovered_or_pressed_dark = 0x7f0804a6;
    public static final int hwbottomnavigationview_item_background_press = 0x7f0804a7;
    public static final int hwbottomnavigationview_item_background_press_dark = 0x7f0804a8;
    public static final int hwbottomnavigationview_item_background_selector = 0x7f0804a9;
    public static final int hwbottomnavigationview_item_background_selector_dark = 0x7f0804aa;
    /**
     * The hwbutton_ run, 0x7f0804c7 to 0x7f080518, crosses style words (borderless, default,
     * emphasize), size (plain or small), theme (plain, _dark, _translucent) and state or part
     * names. Each combination is a separate literal, so adding a variant means adding a new field
     * with its own value.
     */
    public static final int hwbutton_borderless = 0x7f0804c7;
    public static final int hwbutton_borderless_dark_focused = 0x7f0804c8;
    public static final int hwbutton_borderless_dark_hovered_or_pressed = 0x7f0804c9;
    public static final int hwbutton_borderless_dark_pressed = 0x7f0804ca;
    public static final int hwbutton_borderless_focused = 0x7f0804cb;
    public static final int hwbutton_borderless_hovered_or_pressed = 0x7f0804cc;
    public static final int hwbutton_borderless_pressed = 0x7f0804cd;
    public static final int hwbutton_borderless_small = 0x7f0804ce;
    public static final int hwbutton_borderless_small_dark_focused = 0x7f0804cf;
    public static final int hwbutton_borderless_small_dark_hovered_or_pressed = 0x7f0804d0;
    public static final int hwbutton_borderless_small_dark_pressed = 0x7f0804d1;
    public static final int hwbutton_borderless_small_focused = 0x7f0804d2;
    public static final int hwbutton_borderless_small_hovered_or_pressed = 0x7f0804d3;
    public static final int hwbutton_borderless_small_pressed = 0x7f0804d4;
    public static final int hwbutton_borderless_small_translucent_focused = 0x7f0804d5;
    public static final int hwbutton_borderless_small_translucent_hovered_or_pressed = 0x7f0804d6;
    public static final int hwbutton_borderless_small_translucent_pressed = 0x7f0804d7;
    public static final int hwbutton_borderless_translucent_focused = 0x7f0804d8;
    public static final int hwbutton_borderless_translucent_hovered_or_pressed = 0x7f0804d9;
    public static final int hwbutton_borderless_translucent_pressed = 0x7f0804da;
    /**
     * The default and emphasize groups each repeat one twelve-field layout: base, _dark, three
     * disable_drawable, three drawable, three pressed_layer and _translucent. This gives
     * 0x7f0804db to 0x7f0804e6 for default.
     */
    public static final int hwbutton_default_emui = 0x7f0804db;
    public static final int hwbutton_default_emui_dark = 0x7f0804dc;
    public static final int hwbutton_default_emui_disable_drawable = 0x7f0804dd;
    public static final int hwbutton_default_emui_disable_drawable_dark = 0x7f0804de;
    public static final int hwbutton_default_emui_disable_drawable_translucent = 0x7f0804df;
    public static final int hwbutton_default_emui_drawable = 0x7f0804e0;
    public static final int hwbutton_default_emui_drawable_dark = 0x7f0804e1;
    public static final int hwbutton_default_emui_drawable_translucent = 0x7f0804e2;
    public static final int hwbutton_default_emui_pressed_layer = 0x7f0804e3;
    public static final int hwbutton_default_emui_pressed_layer_dark = 0x7f0804e4;
    public static final int hwbutton_default_emui_pressed_layer_translucent = 0x7f0804e5;
    public static final int hwbutton_default_emui_translucent = 0x7f0804e6;
    /**
     * 0x7f0804e7 and 0x7f0804e8 are skipped between the default and default_small groups. The
     * emphasize groups that follow run on without a gap.
     */
    public static final int hwbutton_default_small_emui = 0x7f0804e9;
    public static final int hwbutton_default_small_emui_dark = 0x7f0804ea;
    public static final int hwbutton_default_small_emui_disable_drawable = 0x7f0804eb;
    public static final int hwbutton_default_small_emui_disable_drawable_dark = 0x7f0804ec;
    public static final int hwbutton_default_small_emui_disable_drawable_translucent = 0x7f0804ed;
    public static final int hwbutton_default_small_emui_drawable = 0x7f0804ee;
    public static final int hwbutton_default_small_emui_drawable_dark = 0x7f0804ef;
    public static final int hwbutton_default_small_emui_drawable_translucent = 0x7f0804f0;
    public static final int hwbutton_default_small_emui_pressed_layer = 0x7f0804f1;
    public static final int hwbutton_default_small_emui_pressed_layer_dark = 0x7f0804f2;
    public static final int hwbutton_default_small_emui_pressed_layer_translucent = 0x7f0804f3;
    public static final int hwbutton_default_small_emui_translucent = 0x7f0804f4;
    public static final int hwbutton_emphasize_emui = 0x7f0804f5;
    public static final int hwbutton_emphasize_emui_dark = 0x7f0804f6;
    public static final int hwbutton_emphasize_emui_disable_drawable = 0x7f0804f7;
    public static final int hwbutton_emphasize_emui_disable_drawable_dark = 0x7f0804f8;
    public static final int hwbutton_emphasize_emui_disable_drawable_translucent = 0x7f0804f9;
    public static final int hwbutton_emphasize_emui_drawable = 0x7f0804fa;
    public static final int hwbutton_emphasize_emui_drawable_dark = 0x7f0804fb;
    public static final int hwbutton_emphasize_emui_drawable_translucent = 0x7f0804fc;
    public static final int hwbutton_emphasize_emui_pressed_layer = 0x7f0804fd;
    public static final int hwbutton_emphasize_emui_pressed_layer_dark = 0x7f0804fe;
    public static final int hwbutton_emphasize_emui_pressed_layer_translucent = 0x7f0804ff;
    public static final int hwbutton_emphasize_emui_translucent = 0x7f080500;
    public static final int hwbutton_emphasize_small_emui = 0x7f080501;
    public static final int hwbutton_emphasize_small_emui_dark = 0x7f080502;
    public static final int hwbutton_emphasize_small_emui_disable_drawable = 0x7f080503;
    public static final int hwbutton_emphasize_small_emui_disable_drawable_dark = 0x7f080504;
    public static final int hwbutton_emphasize_small_emui_disable_drawable_translucent = 0x7f080505;
    public static final int hwbutton_emphasize_small_emui_drawable = 0x7f080506;
    public static final int hwbutton_emphasize_small_emui_drawable_dark = 0x7f080507;
    public static final int hwbutton_emphasize_small_emui_drawable_translucent = 0x7f080508;
    public static final int hwbutton_emphasize_small_emui_pressed_layer = 0x7f080509;
    public static final int hwbutton_emphasize_small_emui_pressed_layer_dark = 0x7f08050a;
    public static final int hwbutton_emphasize_small_emui_pressed_layer_translucent = 0x7f08050b;
    public static final int hwbutton_emphasize_small_emui_translucent = 0x7f08050c;
    /**
     * The focused_outer_stroke entries order the names as dark_small before small, because 'd'
     * sorts before 's'. Their values follow that name order, not a size-then-theme order.
     */
    public static final int hwbutton_focused_outer_stroke = 0x7f08050d;
    public static final int hwbutton_focused_outer_stroke_dark = 0x7f08050e;
    public static final int hwbutton_focused_outer_stroke_dark_small = 0x7f08050f;
    public static final int hwbutton_focused_outer_stroke_small = 0x7f080510;
    public static final int hwbutton_focused_outer_stroke_translucent = 0x7f080511;
    public static final int hwbutton_focused_outer_stroke_translucent_small = 0x7f080512;
    /**
     * This is the last hwbutton_ entry, 0x7f080518. The values then jump to 0x7f08065b for
     * hwfloatingbutton_.
     */
    public static final int hwbutton_selector_borderless_emui = 0x7f080513;
    public static final int hwbutton_selector_borderless_emui_dark = 0x7f080514;
    public static final int hwbutton_selector_borderless_emui_small = 0x7f080515;
    public static final int hwbutton_selector_borderless_emui_small_dark = 0x7f080516;
    public static final int hwbutton_selector_borderless_emui_small_translucent = 0x7f080517;
    public static final int hwbutton_selector_borderless_emui_translucent = 0x7f080518;
    /**
     * Three hwfloatingbutton_ entries, 0x7f08065b to 0x7f08065d. They are separate from the
     * aguikit_hwfloatingbutton_ blank finals near the top of the class.
     */
    public static final int hwfloatingbutton_background = 0x7f08065b;
    public static final int hwfloatingbutton_icon_add = 0x7f08065c;
    public static final int hwfloatingbutton_icon_add_gradient = 0x7f08065d;
    /**
     * The hwimagebutton_ entries split into capsule and circle shapes. Each state has a light and
     * _dark pair on values 0x7f080667 to 0x7f080672.
     */
    public static final int hwimagebutton_capsule_default_emui = 0x7f080667;
    public static final int hwimagebutton_capsule_default_emui_dark = 0x7f080668;
    public static final int hwimagebutton_capsule_pressed_layer = 0x7f080669;
    public static final int hwimagebutton_capsule_pressed_layer_dark = 0x7f08066a;
    public static final int hwimagebutton_circle_connected_emui = 0x7f08066b;
    public static final int hwimagebutton_circle_connected_emui_dark = 0x7f08066c;
    public static final int hwimagebutton_circle_default_emui = 0x7f08066d;
    public static final int hwimagebutton_circle_default_emui_dark = 0x7f08066e;
    public static final int hwimagebutton_circle_handup_emui = 0x7f08066f;
    public static final int hwimagebutton_circle_handup_emui_dark = 0x7f080670;
    public static final int hwimagebutton_circle_pressed_layer = 0x7f080671;
    public static final int hwimagebutton_circle_pressed_layer_dark = 0x7f080672;
    /**
     * The hwprogressbar_ entries cover bg, horizontal, primary and secondary. Three of these (bg,
     * primary and secondary) also have a _common_ form, and each set carries the plain, _dark and
     * _translucent theme split, on 0x7f080696 to 0x7f0806a4.
     */
    public static final int hwprogressbar_bg_common_emui = 0x7f080696;
    public static final int hwprogressbar_bg_emui = 0x7f080697;
    public static final int hwprogressbar_bg_emui_dark = 0x7f080698;
    public static final int hwprogressbar_bg_emui_translucent = 0x7f080699;
    public static final int hwprogressbar_horizontal_emui = 0x7f08069a;
    public static final int hwprogressbar_horizontal_emui_dark = 0x7f08069b;
    public static final int hwprogressbar_horizontal_emui_translucent = 0x7f08069c;
    public static final int hwprogressbar_primary_common_emui = 0x7f08069d;
    public static final int hwprogressbar_primary_emui = 0x7f08069e;
    public static final int hwprogressbar_primary_emui_dark = 0x7f08069f;
    public static final int hwprogressbar_primary_emui_translucent = 0x7f0806a0;
    public static final int hwprogressbar_secondary_common_emui = 0x7f0806a1;
    public static final int hwprogressbar_secondary_emui = 0x7f0806a2;
    public static final int hwprogressbar_secondary_emui_dark = 0x7f0806a3;
    public static final int hwprogressbar_secondary_emui_translucent = 0x7f0806a4;
    /**
     * The hwprogressbutton_ run directly follows the hwprogressbar_ run at 0x7f0806a5 and
     * continues without gaps to 0x7f0806ba.
     */
    public static final int hwprogressbutton_bg_focus_shape = 0x7f0806a5;
    public static final int hwprogressbutton_bg_focus_shape_dark = 0x7f0806a6;
    public static final int hwprogressbutton_bg_focus_shape_translucent = 0x7f0806a7;
    public static final int hwprogressbutton_btn_disable_bg = 0x7f0806a8;
    public static final int hwprogressbutton_btn_normal_bg = 0x7f0806a9;
    public static final int hwprogressbutton_btn_pressed = 0x7f0806aa;
    public static final int hwprogressbutton_item_shape = 0x7f0806ab;
    public static final int hwprogressbutton_progressbar_bg_dark_shape = 0x7f0806ac;
    public static final int hwprogressbutton_progressbar_bg_normal_shape = 0x7f0806ad;
    public static final int hwprogressbutton_progressbar_bg_translucent_shape = 0x7f0806ae;
    public static final int hwprogressbutton_progressbar_dark_layer = 0x7f0806af;
    public static final int hwprogressbutton_progressbar_normal_layer = 0x7f0806b0;
    public static final int hwprogressbutton_progressbar_pressed_bg_dark_shape = 0x7f0806b1;
    public static final int hwprogressbutton_progressbar_pressed_bg_shape = 0x7f0806b2;
    public static final int hwprogressbutton_progressbar_progress_dark_shape = 0x7f0806b3;
    public static final int hwprogressbutton_progressbar_progress_normal_shape = 0x7f0806b4;
    public static final int hwprogressbutton_progressbar_progress_translucent_shape = 0x7f0806b5;
    public static final int hwprogressbutton_progressbar_transparent_layer = 0x7f0806b6;
    public static final int hwprogressbutton_selector_btn_disable_bg_tint = 0x7f0806b7;
    public static final int hwprogressbutton_selector_btn_normal_bg_tint = 0x7f0806b8;
    public static final int hwprogressbutton_selector_item_bg = 0x7f0806b9;
    public static final int hwprogressbutton_widget_layer = 0x7f0806ba;
    /**
     * The hwspinner_ entries take 0x7f0807be to 0x7f0807dc contiguously. The menu names sort as
     * menu, menu_bg, menu_bg_dark and menu_bg_translucent before menu_dark, and the values follow
     * that order.
     */
    public static final int hwspinner_bg_focused = 0x7f0807be;
    public static final int hwspinner_bg_focused_dark = 0x7f0807bf;
    public static final int hwspinner_bg_focused_translucent = 0x7f0807c0;
    public static final int hwspinner_bg_hovered_or_pressed = 0x7f0807c1;
    public static final int hwspinner_bg_hovered_or_pressed_dark = 0x7f0807c2;
    public static final int hwspinner_bg_hovered_or_pressed_translucent = 0x7f0807c3;
    public static final int hwspinner_default_emui = 0x7f0807c4;
    public static final int hwspinner_disabled_emui = 0x7f0807c5;
    public static final int hwspinner_divider_horizontal_gray_emui = 0x7f0807c6;
    public static final int hwspinner_divider_horizontal_gray_emui_dark = 0x7f0807c7;
    public static final int hwspinner_item_card_bg = 0x7f0807c8;
    public static final int hwspinner_item_card_bg_dark = 0x7f0807c9;
    public static final int hwspinner_list_selector_background_focused = 0x7f0807ca;
    public static final int hwspinner_list_selector_background_focused_dark = 0x7f0807cb;
    public static final int hwspinner_list_selector_background_hovered_or_pressed = 0x7f0807cc;
    public static final int hwspinner_list_selector_background_hovered_or_pressed_dark = 0x7f0807cd;
    public static final int hwspinner_list_selector_background_pressed = 0x7f0807ce;
    public static final int hwspinner_list_selector_background_pressed_dark = 0x7f0807cf;
    public static final int hwspinner_list_selector_background_selected = 0x7f0807d0;
    public static final int hwspinner_list_selector_background_selected_dark = 0x7f0807d1;
    public static final int hwspinner_list_selector_emui = 0x7f0807d2;
    public static final int hwspinner_list_selector_emui_dark = 0x7f0807d3;
    public static final int hwspinner_menu = 0x7f0807d4;
    public static final int hwspinner_menu_bg = 0x7f0807d5;
    public static final int hwspinner_menu_bg_dark = 0x7f0807d6;
    public static final int hwspinner_menu_bg_translucent = 0x7f0807d7;
    public static final int hwspinner_menu_dark = 0x7f0807d8;
    public static final int hwspinner_menu_translucent = 0x7f0807d9;
    public static final int hwspinner_selector_background_emui = 0x7f0807da;
    public static final int hwspinner_selector_background_emui_dark = 0x7f0807db;
    public static final int hwspinner_selector_background_emui_translucent = 0x7f0807dc;
    /**
     * The hwsubtab_ entries sit at 0x7f0807e7 to 0x7f0807f4. The item focus, hovered_or_pressed,
     * shape and selector sets each carry the plain, _dark and _translucent triple.
     */
    public static final int hwsubtab_imagespan = 0x7f0807e7;
    public static final int hwsubtab_item_focus = 0x7f0807e8;
    public static final int hwsubtab_item_focus_dark = 0x7f0807e9;
    public static final int hwsubtab_item_focus_translucent = 0x7f0807ea;
    public static final int hwsubtab_item_hovered_or_pressed = 0x7f0807eb;
    public static final int hwsubtab_item_hovered_or_pressed_dark = 0x7f0807ec;
    public static final int hwsubtab_item_hovered_or_pressed_translucent = 0x7f0807ed;
    public static final int hwsubtab_item_shape = 0x7f0807ee;
    public static final int hwsubtab_item_shape_dark = 0x7f0807ef;
    public static final int hwsubtab_item_shape_translucent = 0x7f0807f0;
    public static final int hwsubtab_selector_item_bg = 0x7f0807f1;
    public static final int hwsubtab_selector_item_bg_dark = 0x7f0807f2;
    public static final int hwsubtab_selector_item_bg_translucent = 0x7f0807f3;
    public static final int hwsubtab_underline = 0x7f0807f4;
    /**
     * The hwtoggle_ background entries run through checked, checked_disable, normal,
     * normal_disable, normal_pressed and selector. Each has the plain, _dark and _translucent
     * triple, on contiguous values from 0x7f08083c.
     */
    public static final int hwtoggle_checked_bg = 0x7f08083c;
    public static final int hwtoggle_checked_bg_dark = 0x7f08083d;
    public static final int hwtoggle_checked_bg_translucent = 0x7f08083e;
    public static final int hwtoggle_checked_disable_bg = 0x7f08083f;
    public static final int hwtoggle_checked_disable_bg_dark = 0x7f080840;
    public static final int hwtoggle_checked_disable_bg_translucent = 0x7f080841;
    public static final int hwtoggle_focused_outer_stroke_dark = 0x7f080842;
    public static final int hwtoggle_focused_outer_stroke_light = 0x7f080843;
    public static final int hwtoggle_focused_outer_stroke_translucent = 0x7f080844;
    public static final int hwtoggle_normal_bg = 0x7f080845;
    public static final int hwtoggle_normal_bg_dark = 0x7f080846;
    public static final int hwtoggle_normal_bg_translucent = 0x7f080847;
    public static final int hwtoggle_normal_disable_bg = 0x7f080848;
    public static final int hwtoggle_normal_disable_bg_dark = 0x7f080849;
    public static final int hwtoggle_normal_disable_bg_translucent = 0x7f08084a;
    public static final int hwtoggle_normal_pressed_bg = 0x7f08084b;
    public static final int hwtoggle_normal_pressed_bg_dark = 0x7f08084c;
    public static final int hwtoggle_normal_pressed_bg_translucent = 0x7f08084d;
    public static final int hwtoggle_selector_bg = 0x7f08084e;
    public static final int hwtoggle_selector_bg_dark = 0x7f08084f;
    public static final int hwtoggle_selector_bg_translucent = 0x7f080850;
    /**
     * These two textcolor entries use the names exactly as declared, _dark and _transulcent, and
     * take 0x7f080851 and 0x7f080852 after the background selectors.
     */
    public static final int hwtoggle_selector_textcolor_dark = 0x7f080851;
    public static final int hwtoggle_selector_textcolor_transulcent = 0x7f080852;
    /**
     * Four ic_mtrl_ entries on 0x7f0808bf to 0x7f0808c2. They are followed by a single ic_public_
     * entry at 0x7f0808dc, after a gap.
     */
    public static final int ic_mtrl_checked_circle = 0x7f0808bf;
    public static final int ic_mtrl_chip_checked_black = 0x7f0808c0;
    public static final int ic_mtrl_chip_checked_circle = 0x7f0808c1;
    public static final int ic_mtrl_chip_close_circle = 0x7f0808c2;
    public static final int ic_public_arrow_right_900 = 0x7f0808dc;
    /**
     * The material_ic_ values skip 0x7f0809f4 and 0x7f0809f5 between the keyboard arrow left and
     * right entries.
     */
    public static final int material_ic_calendar_black_24dp = 0x7f0809f0;
    public static final int material_ic_clear_black_24dp = 0x7f0809f1;
    public static final int material_ic_edit_black_24dp = 0x7f0809f2;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0809f3;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f0809f6;
    public static final int material_ic_menu_arrow_down_black_24dp = 0x7f0809f7;
    public static final int material_ic_menu_arrow_up_black_24dp = 0x7f0809f8;
    /**
     * The mtrl_ entries run from 0x7f080a2b to 0x7f080a33. The value then skips to 0x7f080a37 for
     * navigation_empty_icon.
     */
    public static final int mtrl_dialog_background = 0x7f080a2b;
    public static final int mtrl_dropdown_arrow = 0x7f080a2c;
    public static final int mtrl_ic_arrow_drop_down = 0x7f080a2d;
    public static final int mtrl_ic_arrow_drop_up = 0x7f080a2e;
    public static final int mtrl_ic_cancel = 0x7f080a2f;
    public static final int mtrl_ic_error = 0x7f080a30;
    public static final int mtrl_popupmenu_background = 0x7f080a31;
    public static final int mtrl_popupmenu_background_dark = 0x7f080a32;
    public static final int mtrl_tabs_default_indicator = 0x7f080a33;
    public static final int navigation_empty_icon = 0x7f080a37;
    /**
     * The notification_ entries sort by name, so bg_low_normal and bg_low_pressed come before
     * bg_normal. All of them, plus notify_panel_notification_icon_bg, take contiguous values from
     * 0x7f080a3c to 0x7f080a47.
     */
    public static final int notification_action_background = 0x7f080a3c;
    public static final int notification_bg = 0x7f080a3d;
    public static final int notification_bg_low = 0x7f080a3e;
    public static final int notification_bg_low_normal = 0x7f080a3f;
    public static final int notification_bg_low_pressed = 0x7f080a40;
    public static final int notification_bg_normal = 0x7f080a41;
    public static final int notification_bg_normal_pressed = 0x7f080a42;
    public static final int notification_icon_background = 0x7f080a43;
    public static final int notification_template_icon_bg = 0x7f080a44;
    public static final int notification_template_icon_low_bg = 0x7f080a45;
    public static final int notification_tile_bg = 0x7f080a46;
    public static final int notify_panel_notification_icon_bg = 0x7f080a47;
    /**
     * Two placeholder_ entries on 0x7f080a57 and 0x7f080a58.
     */
    public static final int placeholder_base_account_header = 0x7f080a57;
    public static final int placeholder_base_app_icon = 0x7f080a58;
    /**
     * This entry stands alone at 0x7f080bc6, well past the placeholder values, because the names
     * jump from p to t.
     */
    public static final int test_custom_background = 0x7f080bc6;
    /**
     * The tooltip_frame pair holds the two highest values in the class, 0x7f080bcf and 0x7f080bd0,
     * in keeping with the rising order.
     */
    public static final int tooltip_frame_dark = 0x7f080bcf;
    public static final int tooltip_frame_light = 0x7f080bd0;

    static {
        // These six assignments give 0x7f08010a through 0x7f08010f to the
        // aguikit_hwfloatingbutton_ fields in declaration order. This fills exactly the numbers
        // between aguikit_default_clickeffect_layer at 0x7f080109 and aguikit_ic_install at
        // 0x7f080110.
        aguikit_hwfloatingbutton_add_down_animation = 0x7f08010a;
        aguikit_hwfloatingbutton_add_down_animation_dark = 0x7f08010b;
        aguikit_hwfloatingbutton_add_item = 0x7f08010c;
        aguikit_hwfloatingbutton_add_item_dark = 0x7f08010d;
        aguikit_hwfloatingbutton_add_up_animation = 0x7f08010e;
        aguikit_hwfloatingbutton_add_up_animation_dark = 0x7f08010f;
        // These seven assignments give 0x7f080148 through 0x7f08014e to the aguikit_mask_image_
        // fields in declaration order. This fills the numbers between aguikit_ic_public_watch at
        // 0x7f080147 and aguikit_mask_view_allround_appicon_bg at 0x7f08014f, so the whole table
        // stays strictly ascending.
        aguikit_mask_image_allround_appicon_selector = 0x7f080148;
        aguikit_mask_image_allround_big_selector = 0x7f080149;
        aguikit_mask_image_allround_bigger_selector = 0x7f08014a;
        aguikit_mask_image_allround_medium_selector = 0x7f08014b;
        aguikit_mask_image_allround_small_selector = 0x7f08014c;
        aguikit_mask_image_allround_smaller_selector = 0x7f08014d;
        aguikit_mask_image_normal_selector = 0x7f08014e;
    }
}
