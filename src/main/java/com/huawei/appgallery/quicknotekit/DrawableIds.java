package com.huawei.appgallery.quicknotekit;

/**
 * Drawable resource IDs kept as plain int constants. Each value has to equal the ID the build
 * assigns to the drawable of the same name. A stale value resolves to another drawable or to none,
 * and looking it up then throws Resources.NotFoundException.
 */
public final class DrawableIds {
   /**
    * Values rise strictly with the names in alphabetical order and none repeats. A new entry needs
    * a value not used by any other constant here, or two names would load the same drawable.
    */
   public static final int abc_ab_share_pack_mtrl_alpha = 0x7f0800a2;
   public static final int abc_action_bar_item_background_material = 0x7f0800a3;
   public static final int abc_btn_borderless_material = 0x7f0800a4;
   public static final int abc_btn_check_material = 0x7f0800a5;
   public static final int abc_btn_check_material_anim = 0x7f0800a6;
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
   public static final int abc_vector_test = 0x7f0800f7;
   /**
    * Values are not contiguous. Keep each constant's value as assigned rather than renumbering to
    * close a gap.
    */
   public static final int avd_hide_password = 0x7f080175;
   public static final int avd_show_password = 0x7f080176;
   public static final int btn_checkbox_checked_mtrl = 0x7f080189;
   public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f08018a;
   public static final int btn_checkbox_unchecked_mtrl = 0x7f08018b;
   public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f08018c;
   public static final int btn_radio_off_mtrl = 0x7f080190;
   public static final int btn_radio_off_to_on_mtrl_animation = 0x7f080191;
   public static final int btn_radio_on_mtrl = 0x7f080192;
   public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080193;
   public static final int design_bottom_navigation_item_background = 0x7f08032a;
   public static final int design_fab_background = 0x7f08032b;
   public static final int design_ic_visibility = 0x7f08032c;
   public static final int design_ic_visibility_off = 0x7f08032d;
   public static final int design_password_eye = 0x7f08032e;
   public static final int design_snackbar_background = 0x7f08032f;
   public static final int ic_clock_black_24dp = 0x7f080868;
   public static final int ic_keyboard_black_24dp = 0x7f0808a5;
   public static final int ic_mtrl_checked_circle = 0x7f0808bf;
   public static final int ic_mtrl_chip_checked_black = 0x7f0808c0;
   public static final int ic_mtrl_chip_checked_circle = 0x7f0808c1;
   public static final int ic_mtrl_chip_close_circle = 0x7f0808c2;
   public static final int material_cursor_drawable = 0x7f0809ef;
   public static final int material_ic_calendar_black_24dp = 0x7f0809f0;
   public static final int material_ic_clear_black_24dp = 0x7f0809f1;
   public static final int material_ic_edit_black_24dp = 0x7f0809f2;
   public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0809f3;
   public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f0809f4;
   public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f0809f5;
   public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f0809f6;
   public static final int material_ic_menu_arrow_down_black_24dp = 0x7f0809f7;
   public static final int material_ic_menu_arrow_up_black_24dp = 0x7f0809f8;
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
   public static final int test_custom_background = 0x7f080bc6;
   public static final int tooltip_frame_dark = 0x7f080bcf;
   public static final int tooltip_frame_light = 0x7f080bd0;
   }
