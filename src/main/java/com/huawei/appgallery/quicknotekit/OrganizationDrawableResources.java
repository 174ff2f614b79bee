/*
 * Lists drawable ids as public static final int fields, so code can name an id instead of writing
 * out its number. Most fields are compile-time constants written as literals. Ten are declared
 * blank and receive their values in the static block at the end of the class, which runs once when
 * the class is first initialized. The class has no methods and keeps no other state, so nothing
 * here looks an id up, checks it or derives one id from another. It is final with no declared
 * constructor, so it still has the implicit public one, and an instance carries no state of its
 * own.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * This class lists drawable resource ids.
 */
public final class OrganizationDrawableResources {
    /**
     * A field written with a literal initializer, like this one, is a constant variable, so javac
     * copies the number into every class that refers to it. A changed value here reaches other
     * classes only after they are recompiled as well. Reading such a field does not trigger
     * initialization of this class. Across the whole list, values rise strictly in declaration
     * order, from 2131230882 here to 2131233764 in the last field. That span covers 2883 values
     * and holds 922 fields, so 1961 values in the range do not appear in this class. Since the
     * values rise strictly, no two fields share a value, and comparing two ids with == tells the
     * fields apart.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230882;
    /**
     * Second field of the abc run, which puts 86 fields on the 86 consecutive values 2131230882 to
     * 2131230967 with no skip. Inside that run a field's value is 2131230882 plus its zero-based
     * position. So this entry, at position 1, is 2131230883, and abc_ic_clear_material, at
     * position 23, is 2131230905.
     */
    public static final int abc_action_bar_item_background_material = 2131230883;
    public static final int abc_btn_borderless_material = 2131230884;
    public static final int abc_btn_check_material = 2131230885;
    public static final int abc_btn_check_material_anim = 2131230886;
    /**
     * The _000 and _015 endings take no part in the numbering. This field and the next differ by
     * one, exactly as any two neighbours in the abc run do, and the same holds for the radio pair
     * at 2131230893 and 2131230894.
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
     * The _00001 and _00012 endings likewise do not show up in the ids, which are simply
     * 2131230895 and 2131230896. A number read out of a field name does not give that field's
     * value.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230895;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230896;
    public static final int abc_cab_background_internal_bg = 2131230897;
    public static final int abc_cab_background_top_material = 2131230898;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230899;
    /**
     * abc_control_background_material is 2131230900, 18 above the start of the run, which matches
     * its nineteenth place in declaration order. These offsets stay exact up to abc_vector_test
     * because no value is skipped before 2131230967.
     */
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
    /**
     * The six star ids run from 2131230915 to 2131230920, with the three plain sizes first and the
     * three half sizes after them. Each half id is therefore the plain id of the same size plus
     * three; for 16dp that is 2131230915 and 2131230918.
     */
    public static final int abc_ic_star_black_16dp = 2131230915;
    public static final int abc_ic_star_black_36dp = 2131230916;
    public static final int abc_ic_star_black_48dp = 2131230917;
    public static final int abc_ic_star_half_black_16dp = 2131230918;
    public static final int abc_ic_star_half_black_36dp = 2131230919;
    public static final int abc_ic_star_half_black_48dp = 2131230920;
    public static final int abc_ic_voice_search_api_material = 2131230921;
    /**
     * In each of the five holo dark/light pairs from here down to abc_list_selector_holo_light,
     * the dark id is the light id minus one, as 2131230922 and 2131230923 show.
     * abc_list_focused_holo and abc_list_longpressed_holo, at 2131230926 and 2131230927, sit
     * between these pairs and have no partner, so that offset of one applies only to the paired
     * names.
     */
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
    /**
     * The three ratingbar ids, 2131230938 to 2131230940, continue the unbroken abc run. The five
     * scrubber ids take 2131230941 to 2131230945 after them, and the three seekbar ids 2131230946
     * to 2131230948.
     */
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
    /**
     * The two tab indicator ids take 2131230953 and 2131230954, and abc_text_cursor_material
     * follows at 2131230955. Their offsets from 2131230882 are 71, 72 and 73, in line with their
     * places in the run.
     */
    public static final int abc_tab_indicator_material = 2131230953;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230954;
    public static final int abc_text_cursor_material = 2131230955;
    /**
     * The six select handle ids go left, middle, right, each as a dark then light pair. The light
     * id is the dark id plus one, and each side starts two above the one before: left dark
     * 2131230956, middle dark 2131230958, right dark 2131230960.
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
    /**
     * abc_textfield_search_material, at 2131230966, is 84 above the run start and is the 85th abc
     * field. Only abc_vector_test follows it within the abc run.
     */
    public static final int abc_textfield_search_material = 2131230966;
    /**
     * After 2131230967 the next value in the class is 2131231095 for back, 128 higher, and the
     * next constant below is 2131231100. Nothing in this class computes one id from another, so
     * such gaps do not matter here. Code should still not assume that adjacent fields hold
     * adjacent values.
     */
    public static final int abc_vector_test = 2131230967;
    /**
     * Declared without a value; the static block sets it to 2131231095. That value falls between
     * 2131230967 above and 2131231100 below, so the ascending order of the whole list holds here
     * too. As a blank final it is read at run time and is not inlined into callers like its
     * neighbours, so it cannot be a switch case label.
     */
    public static final int back;
    /**
     * The three bm ids are consecutive, 2131231100 to 2131231102, and the next value, 2131231113,
     * skips ten.
     */
    public static final int bm_ic_actionbar_ic = 2131231100;
    /**
     * The bm ids start five above the blank final back at 2131231095, so the four values
     * 2131231096 to 2131231099 have no field. Unlike back, these three are constant literals, and
     * the compiler copies them into the classes that use them.
     */
    public static final int bm_selector_actionbar_ic_bg = 2131231101;
    public static final int bm_shape_clicked_bg = 2131231102;
    /**
     * The four checkbox ids run 2131231113 to 2131231116. btn_normal then skips 2131231117, and
     * the radio ids skip 2131231119, so neighbouring fields here differ by one or two.
     */
    public static final int btn_checkbox_checked_mtrl = 2131231113;
    /**
     * The checkbox ids alternate state and transition: checked at 2131231113, then its transition
     * to unchecked, then unchecked at 2131231115, then its transition to checked. Each transition
     * id is one above the state it starts from.
     */
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231114;
    public static final int btn_checkbox_unchecked_mtrl = 2131231115;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231116;
    /**
     * btn_normal is 2131231118, five above btn_checkbox_checked_mtrl. An offset of four from that
     * first checkbox id would land on the unused 2131231117, so this value is reached only through
     * the field.
     */
    public static final int btn_normal = 2131231118;
    /**
     * The radio ids repeat the checkbox order: off 2131231120, off-to-on, on 2131231122, on-to-off
     * 2131231123. Each sits seven above the checkbox id in the same place, for example 2131231113
     * + 7 = 2131231120.
     */
    public static final int btn_radio_off_mtrl = 2131231120;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231121;
    public static final int btn_radio_on_mtrl = 2131231122;
    /**
     * The field after this one, crossuikit_btn_bg, is 2131231506, which is 383 above 2131231123.
     * That leaves 382 values with no field, the widest gap anywhere in this class.
     */
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231123;
    /**
     * The 24 crossuikit fields take the 24 consecutive values 2131231506 through 2131231529.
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
    public static final int crossuikit_sub_menu_bottom_normal = 2131231517;
    /**
     * The twelve sub menu ids from 2131231517 form four triples, bottom, normal, round and top,
     * each ordered normal, press, selector. A selector id is therefore its triple's normal id plus
     * two, and each triple starts three above the previous one, from bottom at 2131231517 to top
     * at 2131231526.
     */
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
    /**
     * crossuikit_toast_view_bg, at 2131231529, ends the crossuikit run. The emui dividers begin at
     * 2131231716, so 186 values are skipped, the third widest gap in the class after 382 and 228.
     */
    public static final int crossuikit_toast_view_bg = 2131231529;
    /**
     * The eight emui divider ids are consecutive, 2131231716 through 2131231723.
     */
    public static final int emui_horizontal_bolded_divider = 2131231716;
    public static final int emui_horizontal_bolded_divider_dark = 2131231717;
    public static final int emui_horizontal_bolded_divider_no_padding = 2131231718;
    public static final int emui_horizontal_bolded_divider_no_padding_dark = 2131231719;
    /**
     * Of the eight divider ids, the bolded four come first, 2131231716 to 2131231719, and the
     * plain four follow. Each plain id is the bolded id of the same variant plus four, as with
     * emui_horizontal_divider_dark at 2131231721 against emui_horizontal_bolded_divider_dark at
     * 2131231717.
     */
    public static final int emui_horizontal_divider = 2131231720;
    public static final int emui_horizontal_divider_dark = 2131231721;
    public static final int emui_horizontal_divider_nopadding = 2131231722;
    public static final int emui_horizontal_divider_nopadding_dark = 2131231723;
    /**
     * The value 2131231724 directly follows the last emui divider id, 2131231723. Where another
     * field named enabled is in scope, qualify this one with the class name.
     */
    public static final int enabled = 2131231724;
    /**
     * The 15 harmony ids run from 2131231826 to 2131231840. There is a gap of 101 values after
     * enabled at 2131231724.
     */
    public static final int harmony_ic_more_card = 2131231826;
    /**
     * Each harmony id is 2131231826 plus its zero-based position in the group. So
     * harmony_ic_public_edit, the ninth field, is 2131231826 + 8 = 2131231834.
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
     * The four hiappbase ids, 2131231843 to 2131231846, follow harmony_ic_public_storage at
     * 2131231840, with 2131231841 and 2131231842 skipped.
     */
    public static final int hiappbase_hwtoggle_emui = 2131231843;
    public static final int hiappbase_line_image_selector = 2131231844;
    public static final int hiappbase_line_view_range = 2131231845;
    public static final int hiappbase_toast_view_bg = 2131231846;
    /**
     * Sixteen values are skipped after hiappbase_toast_view_bg's 2131231846. The twelve alpha
     * indexer ids then run from 2131231863 to 2131231874.
     */
    public static final int hwalphaindexerlistview_bg_label = 2131231863;
    /**
     * The alpha indexer ids are four triples, bg_label, text_bg_focus, text_bg_hover and
     * text_bg_select, each ordered plain, dark, translucent. The dark id is the plain id plus one
     * and the translucent id is the plain id plus two, as text_bg_focus's 2131231866 to 2131231868
     * show.
     */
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
     * The hwappbarpattern ids run 2131231875 to 2131231896 without a break, then continue with
     * 2131231898, 2131231899 and 2131231902. The values 2131231897, 2131231900 and 2131231901 are
     * not used in this class.
     */
    public static final int hwappbarpattern_back = 2131231875;
    /**
     * The appbar group pairs back (2131231875 and 2131231876) and cancel (2131231877 and
     * 2131231878) with their disable forms, and ok repeats the pattern at 2131231886 and
     * 2131231887. In each of these three pairs the disable id is the plain id plus one.
     */
    public static final int hwappbarpattern_back_disable = 2131231876;
    public static final int hwappbarpattern_cancel = 2131231877;
    public static final int hwappbarpattern_cancel_disable = 2131231878;
    public static final int hwappbarpattern_favorites = 2131231879;
    public static final int hwappbarpattern_focus_shape = 2131231880;
    /**
     * The shape ids come as plain, dark, translucent triples: focus_shape at 2131231880,
     * hovered_or_pressed_shape at 2131231883 and press_shape at 2131231888. In each triple the
     * _dark id is the plain id plus one and the _translucent id is the plain id plus two.
     */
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
     * The two selector triples, back_icon_bg from 2131231891 and item_bg from 2131231894, keep the
     * plain, dark, translucent order. They end the unbroken part of the appbar run at 2131231896.
     */
    public static final int hwappbarpattern_selector_back_icon_bg = 2131231891;
    public static final int hwappbarpattern_selector_back_icon_bg_dark = 2131231892;
    public static final int hwappbarpattern_selector_back_icon_bg_translucent = 2131231893;
    public static final int hwappbarpattern_selector_item_bg = 2131231894;
    public static final int hwappbarpattern_selector_item_bg_dark = 2131231895;
    public static final int hwappbarpattern_selector_item_bg_translucent = 2131231896;
    public static final int hwappbarpattern_selector_public_back = 2131231898;
    public static final int hwappbarpattern_selector_public_cancel = 2131231899;
    public static final int hwappbarpattern_selector_public_ok = 2131231902;
    /**
     * The twelve bottom navigation ids, 2131231903 to 2131231914, follow directly on from the
     * appbar group's last value, 2131231902.
     */
    public static final int hwbottomnavigationview_divider_horizontal = 2131231903;
    /**
     * Each bottom navigation name has a plain and a _dark form, with the dark id one above the
     * plain. The six pairs start at even offsets from 2131231903, so divider_vertical is
     * 2131231905 and its dark form is 2131231906.
     */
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
    /**
     * The last bottom navigation id, 2131231914, is followed by hwbutton_borderless at 2131231943,
     * which leaves 28 values with no field.
     */
    public static final int hwbottomnavigationview_item_background_selector_dark = 2131231914;
    /**
     * The 20 hwbutton_borderless ids hold the 20 consecutive values 2131231943 to 2131231962, and
     * hwbutton_default_emui continues at 2131231963. This run and the default group below
     * therefore form one unbroken stretch up to the skip after 2131231974.
     */
    public static final int hwbutton_borderless = 2131231943;
    public static final int hwbutton_borderless_dark_focused = 2131231944;
    public static final int hwbutton_borderless_dark_hovered_or_pressed = 2131231945;
    public static final int hwbutton_borderless_dark_pressed = 2131231946;
    public static final int hwbutton_borderless_focused = 2131231947;
    public static final int hwbutton_borderless_hovered_or_pressed = 2131231948;
    public static final int hwbutton_borderless_pressed = 2131231949;
    /**
     * The small borderless ids begin at 2131231950, seven above hwbutton_borderless. For the first
     * seven names both sizes share one order, so a small id is the same-named normal id plus
     * seven. The translucent names break that offset: the small ones, 2131231957 to 2131231959,
     * come before the normal ones at 2131231960 to 2131231962.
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
     * Between hwbutton_default_emui_translucent at 2131231974 and hwbutton_default_small_emui at
     * 2131231977, two values are skipped. From there the small, emphasize, outer stroke and
     * selector groups are consecutive up to 2131232024.
     */
    public static final int hwbutton_default_emui = 2131231963;
    /**
     * hwbutton_default_emui_dark is 2131231964. After it, the family's disable_drawable, drawable
     * and pressed_layer names each come as plain, dark, translucent triples, starting at
     * 2131231965, 2131231968 and 2131231971.
     */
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
     * The default_small, emphasize and emphasize_small families each hold twelve ids in the same
     * suffix order, so matching names differ by exactly 12 from one family to the next. For
     * example, the three _dark ids are 2131231978, 2131231990 and 2131232002. From the plain
     * default family to the small one the step is 14 instead, because of the two skipped values,
     * so 2131231964 becomes 2131231978.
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
     * The outer stroke ids run plain, dark, dark_small, small, translucent, translucent_small. No
     * single offset maps a normal-size id to its small form: the step is one for dark and
     * translucent, but three for the plain one, from 2131232013 to 2131232016.
     */
    public static final int hwbutton_focused_outer_stroke = 2131232013;
    public static final int hwbutton_focused_outer_stroke_dark = 2131232014;
    public static final int hwbutton_focused_outer_stroke_dark_small = 2131232015;
    public static final int hwbutton_focused_outer_stroke_small = 2131232016;
    public static final int hwbutton_focused_outer_stroke_translucent = 2131232017;
    public static final int hwbutton_focused_outer_stroke_translucent_small = 2131232018;
    /**
     * The six borderless selector ids end the hwbutton groups at 2131232024. small_dark, at
     * 2131232022, is one above small, but the translucent pair is split: small_translucent at
     * 2131232023 comes before translucent at 2131232024.
     */
    public static final int hwbutton_selector_borderless_emui = 2131232019;
    public static final int hwbutton_selector_borderless_emui_dark = 2131232020;
    public static final int hwbutton_selector_borderless_emui_small = 2131232021;
    public static final int hwbutton_selector_borderless_emui_small_dark = 2131232022;
    public static final int hwbutton_selector_borderless_emui_small_translucent = 2131232023;
    public static final int hwbutton_selector_borderless_emui_translucent = 2131232024;
    /**
     * The hwcheckbox ids form the longest unbroken run in the class: 180 fields from 2131232039 to
     * 2131232218, each one above the field before. Within this run the offset from 2131232039
     * equals the field's position in the group, so the tenth field, hwcheckbox_hovered_bg_large,
     * is 2131232048. Fourteen values are skipped before the run, after 2131232024.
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
     * focused_bg, hovered_bg and off2on each hold nine ids: large, normal and small, each as
     * plain, dark and translucent. Inside one of these groups the normal form is the large form
     * plus three and the small form is the large form plus six. So off2on_small_dark is 2131232057
     * + 6 + 1 = 2131232064.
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
     * After off2on, the off block holds the names with fewer variants: three dark ids at
     * 2131232066 to 2131232068, then three disable_dark ids. After those, disable has a plain and
     * a translucent form per size, 2131232072 to 2131232077. The nine-per-group offsets do not
     * apply inside these groups.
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
    /**
     * The disabled_focused, focused and hover groups go back to the nine-id layout and start nine
     * apart, at 2131232078, 2131232087 and 2131232096. So off_hover_small_translucent is
     * 2131232096 + 8 = 2131232104.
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
     * The six plain off ids have only a plain and a translucent form per size. The translucent id
     * is the plain id plus one, and each size starts two above the previous one: 2131232105,
     * 2131232107 and 2131232109.
     */
    public static final int hwcheckbox_off_large = 2131232105;
    public static final int hwcheckbox_off_large_translucent = 2131232106;
    public static final int hwcheckbox_off_normal = 2131232107;
    public static final int hwcheckbox_off_normal_translucent = 2131232108;
    public static final int hwcheckbox_off_small = 2131232109;
    public static final int hwcheckbox_off_small_translucent = 2131232110;
    /**
     * The on half mirrors the off half. on2off_large (2131232111) through on_small_translucent
     * (2131232164) holds 54 ids in the same suffix order as off2on_large (2131232057) through
     * off_small_translucent (2131232110). Each on id is therefore its off counterpart plus 54:
     * off_hover_normal is 2131232099 and on_hover_normal is 2131232153. This holds only because of
     * the literals; nothing checks it.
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
     * Names ending in _v21 are separate ids with their own values. Here 2131232167 sits one above
     * 2131232166 for the plain dark variant. Nothing in this class chooses between the _v21 and
     * plain ids.
     */
    public static final int hwcheckbox_selector_emui_large_dark_v21 = 2131232167;
    public static final int hwcheckbox_selector_emui_large_translucent = 2131232168;
    public static final int hwcheckbox_selector_emui_large_translucent_v21 = 2131232169;
    public static final int hwcheckbox_selector_emui_large_v21 = 2131232170;
    /**
     * Each size of the checkbox selector takes six ids in the order plain, dark, dark_v21,
     * translucent, translucent_v21, v21. The normal block therefore starts six above the large
     * one, at 2131232171 against 2131232165, and small starts six higher again, at 2131232177.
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
     * The 18 vector_off ids use the nine-id layout twice, once for the disable forms and once for
     * the plain forms. vector_off_normal_dark is therefore 2131232192 + 3 + 1 = 2131232196.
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
    /**
     * The vector_on ids repeat the vector_off layout exactly, 18 values higher.
     * vector_off_disable_large at 2131232183 pairs with vector_on_disable_large at 2131232201, and
     * vector_off_small_translucent at 2131232200 pairs with vector_on_small_translucent at
     * 2131232218.
     */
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
     * After the checkbox run the values jump from 2131232218 to 2131232359, skipping 140. The
     * twelve hwimagebutton ids then run without a break up to 2131232370.
     */
    public static final int hwimagebutton_capsule_default_emui = 2131232359;
    public static final int hwimagebutton_capsule_default_emui_dark = 2131232360;
    public static final int hwimagebutton_capsule_pressed_layer = 2131232361;
    public static final int hwimagebutton_capsule_pressed_layer_dark = 2131232362;
    /**
     * The circle ids come in plain and _dark pairs, with connected at 2131232363, default at
     * 2131232365 and handup at 2131232367, and each dark form one above its plain form. The
     * capsule ids above use the same pairing from 2131232359.
     */
    public static final int hwimagebutton_circle_connected_emui = 2131232363;
    public static final int hwimagebutton_circle_connected_emui_dark = 2131232364;
    public static final int hwimagebutton_circle_default_emui = 2131232365;
    public static final int hwimagebutton_circle_default_emui_dark = 2131232366;
    public static final int hwimagebutton_circle_handup_emui = 2131232367;
    public static final int hwimagebutton_circle_handup_emui_dark = 2131232368;
    public static final int hwimagebutton_circle_pressed_layer = 2131232369;
    /**
     * The last imagebutton id, 2131232370, is followed by hwprivacystatement_security_icon at
     * 2131232405, so the 34 values 2131232371 to 2131232404 have no field here.
     */
    public static final int hwimagebutton_circle_pressed_layer_dark = 2131232370;
    /**
     * hwprivacystatement_security_icon at 2131232405 is followed directly by the 15 progressbar
     * ids, 2131232406 to 2131232420.
     */
    public static final int hwprivacystatement_security_icon = 2131232405;
    public static final int hwprogressbar_bg_common_emui = 2131232406;
    public static final int hwprogressbar_bg_emui = 2131232407;
    public static final int hwprogressbar_bg_emui_dark = 2131232408;
    /**
     * bg, primary and secondary each have a common id followed by emui, dark and translucent ids,
     * four in all, while horizontal has only three. So primary_common, at 2131232413, is seven
     * above bg_common at 2131232406, and secondary_common, at 2131232417, is four above
     * primary_common.
     */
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
     * The first four progressbutton ids are 2131232424 to 2131232427, and the next is 2131232439,
     * so eleven values are skipped inside this group. The last four run 2131232439 to 2131232442.
     */
    public static final int hwprogressbutton_btn_disable_bg = 2131232424;
    public static final int hwprogressbutton_btn_normal_bg = 2131232425;
    public static final int hwprogressbutton_btn_pressed = 2131232426;
    public static final int hwprogressbutton_item_shape = 2131232427;
    public static final int hwprogressbutton_selector_btn_disable_bg_tint = 2131232439;
    public static final int hwprogressbutton_selector_btn_normal_bg_tint = 2131232440;
    public static final int hwprogressbutton_selector_item_bg = 2131232441;
    /**
     * hwprogressbutton_widget_layer, at 2131232442, ends the group, and hwradiobutton_checked_bg
     * follows at 2131232443 with no value skipped.
     */
    public static final int hwprogressbutton_widget_layer = 2131232442;
    /**
     * The 69 hwradiobutton ids run without a break from 2131232443 to 2131232511, the same count
     * as the fields in the group.
     */
    public static final int hwradiobutton_checked_bg = 2131232443;
    public static final int hwradiobutton_checked_bg_focused = 2131232444;
    public static final int hwradiobutton_checked_bg_hover = 2131232445;
    /**
     * The twelve checked ids, 2131232443 to 2131232454, come in the name order plain, dark,
     * disable, translucent. The twelve unchecked ids at the end of the group use the same order 57
     * values higher, so checked_dark_bg_hover at 2131232448 pairs with unchecked_dark_bg_hover at
     * 2131232505.
     */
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
     * The off and on blocks hold 18 ids each, from 2131232461 and from 2131232479. Each on id
     * matches the off id in the same position plus 18, so off_hover_dark at 2131232476 pairs with
     * on_hover_dark at 2131232494.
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
    /**
     * The three radio selector ids, 2131232497 to 2131232499, sit between the on block and the
     * unchecked block, in plain, dark, translucent order.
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
    /**
     * This is the last radiobutton id, 2131232511. The searchview ids begin at 2131232522, so the
     * ten values 2131232512 to 2131232521 are skipped.
     */
    public static final int hwradiobutton_unchecked_translucent_bg_hover = 2131232511;
    /**
     * The searchview group has 126 fields spread over the 127 values from 2131232522 to
     * 2131232648. The only skipped value is 2131232565, between hwsearchview_search_bg_dark and
     * hwsearchview_search_bg_translucent.
     */
    public static final int hwsearchview_cancel_focused = 2131232522;
    /**
     * The twelve cancel ids run 2131232522 to 2131232533. Focused has three themes,
     * hovered_or_pressed has four with white added, normal stands alone, and pressed has four. So
     * pressed_white, at 2131232533, is the hovered_or_pressed_white id 2131232528 plus five.
     */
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
    /**
     * hivoice takes four values, 2131232534 to 2131232537, and input_code takes one, 2131232544.
     * The public back, cancel, input_search, scan, search and voice names, and ic_scan, each take
     * a triple. input_search therefore starts at 2131232545, directly after input_code.
     */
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
    public static final int hwsearchview_ic_scan = 2131232557;
    public static final int hwsearchview_ic_scan_dark = 2131232558;
    public static final int hwsearchview_ic_scan_transluccent = 2131232559;
    /**
     * Because 2131232565 is the only hole in the searchview group, an id before it equals
     * 2131232522 plus its zero-based position, and an id after it equals 2131232523 plus its
     * position. search_bg_translucent, at position 43, is 2131232523 + 43 = 2131232566.
     */
    public static final int hwsearchview_search_bg = 2131232560;
    public static final int hwsearchview_search_bg_actived = 2131232561;
    public static final int hwsearchview_search_bg_actived_dark = 2131232562;
    public static final int hwsearchview_search_bg_actived_translucent = 2131232563;
    public static final int hwsearchview_search_bg_dark = 2131232564;
    public static final int hwsearchview_search_bg_translucent = 2131232566;
    public static final int hwsearchview_search_bg_white = 2131232567;
    public static final int hwsearchview_selector_button_clicked = 2131232568;
    public static final int hwsearchview_selector_button_clicked_dark = 2131232569;
    public static final int hwsearchview_selector_button_clicked_translucent = 2131232570;
    /**
     * selector_cancel_bg has four forms from 2131232571: plain, dark, translucent and white.
     * selector_cancel_white, at 2131232575, follows as a separate single id.
     */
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
     * The selector_search_bg ids take six values, 2131232588 to 2131232593, with the white forms
     * as their own plain, dark, translucent set after the base triple. So
     * selector_search_bg_white_dark is 2131232588 + 4 = 2131232592.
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
    /**
     * Theme counts differ by state here. Each button state has three themes, enabled has five,
     * focused has four, and hovered_or_pressed, normal and pressed have six each. No fixed offset
     * links one state's plain id to the next: shape_normal at 2131232622 is six above
     * shape_hovered_or_pressed at 2131232616, which is four above shape_focused at 2131232612.
     */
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
    /**
     * text_button at 2131232643 and text_search_cursor_emui at 2131232646 are plain, dark,
     * translucent triples. They end the searchview group at 2131232648, just before the seekbar
     * ids start at 2131232649.
     */
    public static final int hwsearchview_text_button = 2131232643;
    public static final int hwsearchview_text_button_dark = 2131232644;
    public static final int hwsearchview_text_button_translucent = 2131232645;
    public static final int hwsearchview_text_search_cursor_emui = 2131232646;
    public static final int hwsearchview_text_search_cursor_emui_dark = 2131232647;
    public static final int hwsearchview_text_search_cursor_emui_translucent = 2131232648;
    /**
     * The 51 hwseekbar ids span 2131232649 to 2131232701. Two values, 2131232668 and 2131232669,
     * are skipped between hwseekbar_oval_hover_emui and hwseekbar_selector_thumb_dark_emui.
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
    /**
     * In 23 of the 25 plain/dark pairs of the seekbar group, the _dark id comes first and is one
     * below its plain twin, as 2131232684 and 2131232685 are here. The exceptions are the
     * tip_bubble and tip_single bg pairs at 2131232696 and 2131232698, where the plain id comes
     * first.
     */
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
     * The 31 hwspinner ids run from 2131232702 to 2131232732 with no gap, continuing straight on
     * from the last seekbar id, 2131232701.
     */
    public static final int hwspinner_bg_focused = 2131232702;
    public static final int hwspinner_bg_focused_dark = 2131232703;
    public static final int hwspinner_bg_focused_translucent = 2131232704;
    public static final int hwspinner_bg_hovered_or_pressed = 2131232705;
    public static final int hwspinner_bg_hovered_or_pressed_dark = 2131232706;
    public static final int hwspinner_bg_hovered_or_pressed_translucent = 2131232707;
    /**
     * hwspinner_default_emui at 2131232708 and hwspinner_disabled_emui at 2131232709 are single
     * ids with no dark form. The six bg ids before them form two plain, dark, translucent triples,
     * starting at 2131232702 and 2131232705.
     */
    public static final int hwspinner_default_emui = 2131232708;
    public static final int hwspinner_disabled_emui = 2131232709;
    public static final int hwspinner_divider_horizontal_gray_emui = 2131232710;
    public static final int hwspinner_divider_horizontal_gray_emui_dark = 2131232711;
    public static final int hwspinner_item_card_bg = 2131232712;
    public static final int hwspinner_item_card_bg_dark = 2131232713;
    /**
     * The eight list_selector_background ids and the list_selector_emui pair, 2131232714 to
     * 2131232723, form five plain and dark pairs, so each dark id is its plain id plus one.
     */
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
    /**
     * The three menu_bg ids sit between hwspinner_menu at 2131232724 and its dark and translucent
     * forms. menu_dark, at 2131232728, is therefore menu plus four, not plus one.
     */
    public static final int hwspinner_menu_bg_translucent = 2131232727;
    public static final int hwspinner_menu_dark = 2131232728;
    public static final int hwspinner_menu_translucent = 2131232729;
    public static final int hwspinner_selector_background_emui = 2131232730;
    public static final int hwspinner_selector_background_emui_dark = 2131232731;
    public static final int hwspinner_selector_background_emui_translucent = 2131232732;
    /**
     * Ten values are skipped after the spinner group's 2131232732. The 14 subtab ids then run
     * consecutively from 2131232743 to 2131232756.
     */
    public static final int hwsubtab_imagespan = 2131232743;
    public static final int hwsubtab_item_focus = 2131232744;
    public static final int hwsubtab_item_focus_dark = 2131232745;
    public static final int hwsubtab_item_focus_translucent = 2131232746;
    public static final int hwsubtab_item_hovered_or_pressed = 2131232747;
    public static final int hwsubtab_item_hovered_or_pressed_dark = 2131232748;
    public static final int hwsubtab_item_hovered_or_pressed_translucent = 2131232749;
    /**
     * The subtab item names, focus, hovered_or_pressed, shape and selector_item_bg, are plain,
     * dark, translucent triples. They start three apart, at 2131232744, 2131232747, 2131232750 and
     * 2131232753.
     */
    public static final int hwsubtab_item_shape = 2131232750;
    public static final int hwsubtab_item_shape_dark = 2131232751;
    public static final int hwsubtab_item_shape_translucent = 2131232752;
    public static final int hwsubtab_selector_item_bg = 2131232753;
    public static final int hwsubtab_selector_item_bg_dark = 2131232754;
    public static final int hwsubtab_selector_item_bg_translucent = 2131232755;
    /**
     * hwsubtab_underline, at 2131232756, ends the subtab group, and hwswitch_bg_disabled_emui
     * follows directly at 2131232757 with no value skipped.
     */
    public static final int hwsubtab_underline = 2131232756;
    /**
     * The 56 switch ids span 59 values, from 2131232757 to 2131232815. The three skipped values
     * are 2131232770, 2131232789 and 2131232810, each falling just before a _dark variant.
     */
    public static final int hwswitch_bg_disabled_emui = 2131232757;
    public static final int hwswitch_bg_disabled_emui_dark = 2131232758;
    public static final int hwswitch_bg_disabled_emui_translucent = 2131232759;
    /**
     * The twelve switch bg ids are four triples, disabled, off, on_disabled and on, each in plain,
     * dark, translucent order. hwswitch_bg_on_emui, at 2131232766, is therefore nine above
     * hwswitch_bg_disabled_emui.
     */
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
     * The _17 suffix marks a separate id, 2131232783, one above the plain
     * hwswitch_selector_inner_emui at 2131232782. The track group below skips 2131232789 between
     * its _17 and _dark entries.
     */
    public static final int hwswitch_selector_inner_emui_17 = 2131232783;
    public static final int hwswitch_selector_inner_emui_dark = 2131232784;
    public static final int hwswitch_selector_inner_emui_dark_or_translucent_17 = 2131232785;
    public static final int hwswitch_selector_inner_emui_translucent = 2131232786;
    public static final int hwswitch_selector_track_emui = 2131232787;
    public static final int hwswitch_selector_track_emui_17 = 2131232788;
    public static final int hwswitch_selector_track_emui_dark = 2131232790;
    public static final int hwswitch_selector_track_emui_dark_17 = 2131232791;
    public static final int hwswitch_selector_track_emui_translucent = 2131232792;
    public static final int hwswitch_selector_track_emui_translucent_17 = 2131232793;
    /**
     * The nine thumb ids, 2131232794 to 2131232802, do not follow one theme order.
     * hwswitch_thumb_dark sits right after hwswitch_thumb, while hwswitch_thumb_translucent comes
     * last, after the emui and disable names.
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
     * The track transition ids are two triples, off2on from 2131232803 and on2off from 2131232806.
     * Each on2off id is the off2on id with the same theme plus three.
     */
    public static final int hwswitch_track_off2on = 2131232803;
    public static final int hwswitch_track_off2on_dark = 2131232804;
    public static final int hwswitch_track_off2on_translucent = 2131232805;
    public static final int hwswitch_track_on2off = 2131232806;
    public static final int hwswitch_track_on2off_dark = 2131232807;
    public static final int hwswitch_track_on2off_translucent = 2131232808;
    public static final int hwswitch_unchecked_bg = 2131232809;
    public static final int hwswitch_unchecked_bg_dark = 2131232811;
    public static final int hwswitch_unchecked_bg_translucent = 2131232812;
    public static final int hwswitch_unchecked_disable_emui = 2131232813;
    public static final int hwswitch_unchecked_disable_emui_dark = 2131232814;
    /**
     * hwswitch_unchecked_disable_emui_translucent, at 2131232815, ends the switch group. The
     * toggle ids resume at 2131232828, leaving twelve values with no field.
     */
    public static final int hwswitch_unchecked_disable_emui_translucent = 2131232815;
    /**
     * The toggle ids come in three runs: 2131232828 to 2131232833, 2131232837 to 2131232842, and
     * 2131232846 to 2131232848. Three values are skipped between each run.
     */
    public static final int hwtoggle_checked_bg = 2131232828;
    public static final int hwtoggle_checked_bg_dark = 2131232829;
    public static final int hwtoggle_checked_bg_translucent = 2131232830;
    public static final int hwtoggle_checked_disable_bg = 2131232831;
    public static final int hwtoggle_checked_disable_bg_dark = 2131232832;
    public static final int hwtoggle_checked_disable_bg_translucent = 2131232833;
    public static final int hwtoggle_normal_bg = 2131232837;
    public static final int hwtoggle_normal_bg_dark = 2131232838;
    public static final int hwtoggle_normal_bg_translucent = 2131232839;
    public static final int hwtoggle_normal_disable_bg = 2131232840;
    public static final int hwtoggle_normal_disable_bg_dark = 2131232841;
    public static final int hwtoggle_normal_disable_bg_translucent = 2131232842;
    /**
     * hwtoggle_selector_bg is 2131232846, nine above hwtoggle_normal_bg, which is itself nine
     * above hwtoggle_checked_bg. The dark and translucent forms keep offsets one and two within
     * every triple, so normal_bg_dark is 2131232829 + 9 = 2131232838.
     */
    public static final int hwtoggle_selector_bg = 2131232846;
    public static final int hwtoggle_selector_bg_dark = 2131232847;
    /**
     * hwtoggle_selector_bg_translucent, at 2131232848, ends the toggle group. ic_appbar_more
     * follows at 2131232857, with the eight values 2131232849 to 2131232856 skipped.
     */
    public static final int hwtoggle_selector_bg_translucent = 2131232848;
    /**
     * From here the ic_ ids are widely spread: 23 fields, including the five blank portrait
     * fields, cover 2131232857 to 2131233069. Neighbouring values can be far apart, such as
     * 2131232917 and 2131232950.
     */
    public static final int ic_appbar_more = 2131232857;
    /**
     * The first three ic ids, 2131232857, 2131232867 and 2131232876, are ten and nine apart, so
     * none of them is one step from another.
     */
    public static final int ic_cancel = 2131232867;
    public static final int ic_comfirm = 2131232876;
    public static final int ic_empty_in_maintenance = 2131232917;
    public static final int ic_more_list = 2131232950;
    /**
     * ic_next at 2131232964 and ic_no_wifi_disable at 2131232969 are five apart. The next field,
     * ic_public_arrow_right_900, jumps 19 to 2131232988, and ic_public_contacts_people is 15
     * higher again at 2131233003.
     */
    public static final int ic_next = 2131232964;
    public static final int ic_no_wifi_disable = 2131232969;
    public static final int ic_public_arrow_right_900 = 2131232988;
    public static final int ic_public_contacts_people = 2131233003;
    /**
     * These five are blank finals that the static block fills with the consecutive values
     * 2131233017 for 01 through 2131233021 for 05. Within this group the id is 2131233016 plus the
     * two-digit suffix, so 03 gives 2131233019. That rule holds only for these five fields. The
     * values around them, 2131233003 above and 2131233030 below, are not adjacent to the group.
     */
    public static final int ic_public_head_portrait01;
    public static final int ic_public_head_portrait02;
    public static final int ic_public_head_portrait03;
    public static final int ic_public_head_portrait04;
    public static final int ic_public_head_portrait05;
    /**
     * Among the literal ic ids, the adjacent pairs are this one (2131233030 and 2131233031), the
     * organization pair at 2131233033 and 2131233034, and ic_settings with ic_share at 2131233068
     * and 2131233069. 2131233032 has no field.
     */
    public static final int ic_public_no_member = 2131233030;
    public static final int ic_public_no_permission = 2131233031;
    public static final int ic_public_organization = 2131233033;
    public static final int ic_public_organization_linear = 2131233034;
    /**
     * ic_public_spinner at 2131233048 and ic_search at 2131233062 are each 14 above the field
     * before them. ic_sesarch_result_prompt at 2131233066 and ic_settings at 2131233068 then close
     * the run in steps of four and two.
     */
    public static final int ic_public_spinner = 2131233048;
    public static final int ic_search = 2131233062;
    public static final int ic_sesarch_result_prompt = 2131233066;
    public static final int ic_settings = 2131233068;
    public static final int ic_share = 2131233069;
    /**
     * icon_empty_favorite, at 2131233105, is 36 above ic_share at 2131233069, so 35 values are
     * skipped before it.
     */
    public static final int icon_empty_favorite = 2131233105;
    /**
     * line_view_range_normal, at 2131233173, is 68 above icon_empty_favorite, and the mask run
     * starts 74 above it at 2131233247. That leaves 67 and 73 skipped values on either side of
     * this field.
     */
    public static final int line_view_range_normal = 2131233173;
    /**
     * The 16 mask ids are consecutive, 2131233247 through 2131233262.
     */
    public static final int mask_actionbar_add_press = 2131233247;
    public static final int mask_actionbar_add_selector = 2131233248;
    public static final int mask_iamge_ic_appbar_back = 2131233249;
    public static final int mask_image_allround_medium_selector = 2131233250;
    public static final int mask_image_allround_selector = 2131233251;
    public static final int mask_image_allround_smaller_selector = 2131233252;
    public static final int mask_image_appicon_allround_selector = 2131233253;
    public static final int mask_image_appicon_bigger_selector = 2131233254;
    public static final int mask_image_normal_selector = 2131233255;
    /**
     * mask_public_add, at 2131233256, is 2131233247 plus 9, which matches its tenth place in the
     * mask run. The six mask_view ids then take 2131233257 to 2131233262.
     */
    public static final int mask_public_add = 2131233256;
    public static final int mask_view_allround_medium_bg_all = 2131233257;
    public static final int mask_view_appicon_range_bg_all = 2131233258;
    public static final int mask_view_bg_normal = 2131233259;
    public static final int mask_view_range_bg_all = 2131233260;
    public static final int mask_view_range_bigger_bg_all = 2131233261;
    /**
     * This field, at 2131233262, ends the mask run. The notification ids start at 2131233340, so
     * the 77 values 2131233263 to 2131233339 have no field.
     */
    public static final int mask_view_range_smaller_bg_all = 2131233262;
    /**
     * The twelve notification ids are consecutive, 2131233340 through 2131233351.
     */
    public static final int notification_action_background = 2131233340;
    public static final int notification_bg = 2131233341;
    public static final int notification_bg_low = 2131233342;
    /**
     * bg_low, at 2131233342, is followed by its normal and pressed forms at 2131233343 and
     * 2131233344. bg_normal, at 2131233345, is followed by bg_normal_pressed at 2131233346.
     */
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
     * The four organization_item_bg ids are blank finals set in the static block to 2131233359
     * through 2131233362, in declaration order. They lie between 2131233351 above and 2131233591
     * below. Because they are not inlined, changing their values in the static block reaches
     * callers without recompiling them. The constant fields elsewhere in this class do not behave
     * that way.
     */
    public static final int organization_item_bg_half_round_rectangle_bottom;
    /**
     * OrganizationDrawable declares fields with these same four names but reads them from
     * R.drawable, not from this class. Changing a value in this class's static block therefore
     * does not change what those fields hold.
     */
    public static final int organization_item_bg_half_round_rectangle_top;
    public static final int organization_item_bg_rectangle_middle;
    /**
     * This field receives 2131233362, the highest of the four. The next field, sns_icon_redtip at
     * 2131233591, is 229 above it, which leaves 228 values unused, the second widest gap in this
     * class.
     */
    public static final int organization_item_bg_round_rectangle_top_bottom;
    /**
     * After 2131233591 the values jump to 2131233743 for the tooltip pair, then to 2131233761
     * through 2131233764 for the four upsdk ids that close the list.
     */
    public static final int sns_icon_redtip = 2131233591;
    /**
     * tooltip_frame_dark and tooltip_frame_light hold 2131233743 and 2131233744, with the dark id
     * one below the light one. sns_icon_redtip lies 152 below the dark id, so 151 values are
     * skipped between them.
     */
    public static final int tooltip_frame_dark = 2131233743;
    public static final int tooltip_frame_light = 2131233744;
    /**
     * The upsdk ids begin at 2131233761, 17 above tooltip_frame_light, so 16 values are skipped
     * before the four consecutive ids that close the class.
     */
    public static final int upsdk_cancel_bg = 2131233761;
    public static final int upsdk_cancel_normal = 2131233762;
    /**
     * Subtracting one id in this class from another stays within int range, because the widest
     * difference, from 2131230882 to 2131233764, is 2882. A comparison that subtracts two of these
     * ids therefore gives the correct sign.
     */
    public static final int upsdk_cancel_pressed_bg = 2131233763;
    /**
     * This is the largest value in the class, 2131233764. An int tops out at 2147483647, which
     * leaves 16249883 of headroom, so adding a larger offset to any id here wraps to a negative
     * number. Adding two ids together always overflows: even the smallest pair, 2131230882 twice,
     * gives 4262461764.
     */
    public static final int upsdk_third_download_bg = 2131233764;

    static {
        // Each of the ten blank finals declared above gets its one and only value here. Java
        // requires every blank static final to be definitely assigned exactly once by the end of
        // static initialization, so deleting one of these lines, or adding a second assignment to
        // the same field, is a compile error. Giving one of these fields an initializer at its
        // declaration while this line stays would also fail to compile. Because the values come
        // from this block and not from a constant initializer, these ten fields are not constant
        // variables. Other classes read them from this class at run time instead of copying the
        // number into their own code. The first such read runs this block. They cannot be used as
        // switch case labels or as annotation element values. The block only stores int literals,
        // so class initialization cannot fail here. The JVM's class initialization lock makes the
        // stored values visible to every thread once initialization has finished.
        back = 2131231095;
        // None of the five portrait assignments reads another field, so their order inside the
        // block does not change the result. Each line only has to stay present exactly once.
        ic_public_head_portrait01 = 2131233017;
        ic_public_head_portrait02 = 2131233018;
        ic_public_head_portrait03 = 2131233019;
        ic_public_head_portrait04 = 2131233020;
        // With this line the five portrait fields end at 2131233021. ic_public_no_member's
        // literal, 2131233030, is nine higher, so the eight values 2131233022 to 2131233029 have
        // no field.
        ic_public_head_portrait05 = 2131233021;
        // These four values continue after notify_panel_notification_icon_bg's 2131233351, with
        // the seven values 2131233352 to 2131233358 skipped before 2131233359.
        organization_item_bg_half_round_rectangle_bottom = 2131233359;
        organization_item_bg_half_round_rectangle_top = 2131233360;
        organization_item_bg_rectangle_middle = 2131233361;
        // After this assignment all ten blank finals hold values and the block ends. A new blank
        // final declared in the class needs its own assignment here, or the class no longer
        // compiles.
        organization_item_bg_round_rectangle_top_bottom = 2131233362;
    }
}
