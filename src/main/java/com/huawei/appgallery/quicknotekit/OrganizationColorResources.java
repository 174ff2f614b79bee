/*
 * Maps names to fixed int values, with no methods and no state that changes after class
 * initialization. Most fields take a literal; five blank finals get their values from the static
 * block at the end, so those five are set only when the class initializes. The class offers no
 * lookup from a value back to its name. The smallest value, 2131099701, and the largest,
 * 2131102353, are 2652 apart, and many numbers in that range belong to no field.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Holds int constants, one per name, declared in the character order of the names, with values
 * that rise in the same order. No two names share a value. A new entry keeps both orders only if
 * its value fits the gap between its neighbours.
 */
public final class OrganizationColorResources {

    /**
     * Fields with a literal initializer are compile-time constants, so the Java compiler copies
     * the number into every class that reads them. If a literal here changes, classes compiled
     * against the old value keep the old number until they are recompiled.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099701;

    /**
     * One above the dark variant at 2131099701; the two names differ only in the last word, and
     * 'd' sorts before 'l', so dark comes first.
     */
    public static final int abc_background_cache_hint_selector_material_light = 2131099702;

    /**
     * 'borderless' sorts before 'text' ('b' before 't'), so this field precedes
     * abc_btn_colored_text_material and takes the lower value.
     */
    public static final int abc_btn_colored_borderless_text_material = 2131099703;

    public static final int abc_btn_colored_text_material = 2131099704;

    /**
     * Values are not contiguous. This one is 2131099705 and the next is 2131099708, so a value
     * cannot be found by adding one to its neighbour.
     */
    public static final int abc_color_highlight_material = 2131099705;

    public static final int abc_hint_foreground_material_dark = 2131099708;

    public static final int abc_hint_foreground_material_light = 2131099709;

    /**
     * The disable_only names sort before abc_primary_text_material_dark because 'd' precedes 'm'
     * at that position, even though they are longer.
     */
    public static final int abc_primary_text_disable_only_material_dark = 2131099710;

    public static final int abc_primary_text_disable_only_material_light = 2131099711;

    public static final int abc_primary_text_material_dark = 2131099712;

    public static final int abc_primary_text_material_light = 2131099713;

    /**
     * A name sorts before every name that extends it, so the bare name comes first and its
     * _normal, _pressed and _selected extensions take 2131099715 to 2131099717.
     */
    public static final int abc_search_url_text = 2131099714;

    public static final int abc_search_url_text_normal = 2131099715;

    public static final int abc_search_url_text_pressed = 2131099716;

    public static final int abc_search_url_text_selected = 2131099717;

    public static final int abc_secondary_text_material_dark = 2131099718;

    public static final int abc_secondary_text_material_light = 2131099719;

    /**
     * The tint names run from 2131099720 to 2131099725 with no gap, one value per name in
     * character order: btn_checkable, default, edittext, seek_thumb, spinner, switch_track.
     */
    public static final int abc_tint_btn_checkable = 2131099720;

    public static final int abc_tint_default = 2131099721;

    public static final int abc_tint_edittext = 2131099722;

    public static final int abc_tint_seek_thumb = 2131099723;

    public static final int abc_tint_spinner = 2131099724;

    public static final int abc_tint_switch_track = 2131099725;

    /**
     * Nine values, 2131099726 to 2131099734, lie between abc_tint_switch_track and this field and
     * belong to no name here.
     */
    public static final int accent_material_dark = 2131099735;

    public static final int accent_material_light = 2131099736;

    /**
     * Twenty values, 2131099737 to 2131099756, separate this field from accent_material_light at
     * 2131099736.
     */
    public static final int androidx_core_ripple_material_light = 2131099757;

    public static final int androidx_core_secondary_text_default_material_light = 2131099758;

    /**
     * Fifteen above androidx_core_secondary_text_default_material_light at 2131099758, so the 14
     * values between them belong to no field of this class.
     */
    public static final int appgallery_card_color_default_background = 2131099773;

    /**
     * 2131099774 is skipped, so card_color_default_background and color_accent are next to each
     * other in name order ('a' before 'o') but two apart in value.
     */
    public static final int appgallery_color_accent = 2131099775;

    public static final int appgallery_color_appbar_bg = 2131099776;

    public static final int appgallery_color_appbar_subtitle = 2131099777;

    public static final int appgallery_color_appbar_title = 2131099778;

    public static final int appgallery_color_background = 2131099779;

    public static final int appgallery_color_badge_red = 2131099780;

    /**
     * The bottomtab names run without a gap through 2131099785, and 'off' sorts before 'on'
     * because 'f' precedes 'n'.
     */
    public static final int appgallery_color_bottomtab_bg = 2131099781;

    public static final int appgallery_color_bottomtab_icon_off = 2131099782;

    public static final int appgallery_color_bottomtab_icon_on = 2131099783;

    public static final int appgallery_color_bottomtab_text_off = 2131099784;

    public static final int appgallery_color_bottomtab_text_on = 2131099785;

    /**
     * 2131099786 is skipped after appgallery_color_bottomtab_text_on at 2131099785; 'normal' sorts
     * before 'on_clicked'.
     */
    public static final int appgallery_color_card_stroke_normal = 2131099787;

    public static final int appgallery_color_card_stroke_on_clicked = 2131099788;

    public static final int appgallery_color_dialog_bg = 2131099789;

    public static final int appgallery_color_edit_subtab_background = 2131099790;

    public static final int appgallery_color_edit_subtab_drag_background = 2131099791;

    public static final int appgallery_color_error = 2131099792;

    public static final int appgallery_color_foreground = 2131099793;

    /**
     * 2131099794 is skipped after appgallery_color_foreground, so this value is two above it.
     */
    public static final int appgallery_color_navigationbar_bg = 2131099795;

    public static final int appgallery_color_primary = 2131099796;

    /**
     * 2131099797 and 2131099798 belong to no name, which puts progress three above primary at
     * 2131099796.
     */
    public static final int appgallery_color_progress = 2131099799;

    public static final int appgallery_color_secondary = 2131099800;

    public static final int appgallery_color_spinner_icon = 2131099801;

    public static final int appgallery_color_statusbar_bg = 2131099802;

    /**
     * 2131099803 is skipped after appgallery_color_statusbar_bg at 2131099802.
     */
    public static final int appgallery_color_subheader_divider = 2131099804;

    public static final int appgallery_color_subtab_bg = 2131099805;

    public static final int appgallery_color_subtab_line_on = 2131099806;

    public static final int appgallery_color_subtab_text_off = 2131099807;

    public static final int appgallery_color_subtab_text_on = 2131099808;

    public static final int appgallery_color_tertiary = 2131099809;

    /**
     * 2131099810 is skipped after appgallery_color_tertiary at 2131099809.
     */
    public static final int appgallery_color_toast_bg = 2131099811;

    public static final int appgallery_color_toolbar_bg = 2131099812;

    public static final int appgallery_color_toolbar_icon = 2131099813;

    public static final int appgallery_color_toolbar_icon_actived = 2131099814;

    public static final int appgallery_color_toolbar_text = 2131099815;

    public static final int appgallery_color_toolbar_text_actived = 2131099816;

    public static final int appgallery_color_warning = 2131099817;

    /**
     * 2131099818 and 2131099819 are skipped after appgallery_color_warning at 2131099817.
     */
    public static final int appgallery_divider_vertical_color_card = 2131099820;

    /**
     * The eleven appgallery_emui_color names fill 2131099821 to 2131099831 with no gap, ordered 1,
     * 10, 11, then 2 through 9 by character.
     */
    public static final int appgallery_emui_color_1 = 2131099821;

    public static final int appgallery_emui_color_10 = 2131099822;

    public static final int appgallery_emui_color_11 = 2131099823;

    public static final int appgallery_emui_color_2 = 2131099824;

    public static final int appgallery_emui_color_3 = 2131099825;

    public static final int appgallery_emui_color_4 = 2131099826;

    public static final int appgallery_emui_color_5 = 2131099827;

    public static final int appgallery_emui_color_6 = 2131099828;

    public static final int appgallery_emui_color_7 = 2131099829;

    public static final int appgallery_emui_color_8 = 2131099830;

    public static final int appgallery_emui_color_9 = 2131099831;

    /**
     * Nine values, 2131099832 to 2131099840, lie between appgallery_emui_color_9 and this field.
     */
    public static final int appgallery_list_divider = 2131099841;

    /**
     * 2131099842 to 2131099844 are skipped after appgallery_list_divider.
     */
    public static final int appgallery_shadow_card_background_color = 2131099845;

    /**
     * Black sorts before white by first letter, so the pair holds 2131099846 and 2131099847 in
     * that order.
     */
    public static final int appgallery_shadow_card_text_shadow_color_black = 2131099846;

    public static final int appgallery_shadow_card_text_shadow_color_white = 2131099847;

    public static final int appgallery_shadow_layout_default_color = 2131099848;

    public static final int appgallery_text_color_accent = 2131099849;

    /**
     * 2131099850 is skipped after appgallery_text_color_accent at 2131099849.
     */
    public static final int appgallery_text_color_hint = 2131099851;

    public static final int appgallery_text_color_link = 2131099852;

    /**
     * This field has no initializer and gets its value in the static block below. It is therefore
     * not a compile-time constant. Other classes read it at run time, the first read starts class
     * initialization, and it cannot serve as a switch case label or an annotation element value.
     */
    public static final int appgallery_text_color_primary;

    /**
     * As a literal this is a constant expression, unlike appgallery_text_color_primary above it,
     * so another class reading this field does not start the static block.
     */
    public static final int appgallery_text_color_primary_activated = 2131099854;

    public static final int appgallery_text_color_primary_disable_only = 2131099855;

    public static final int appgallery_text_color_primary_inverse = 2131099856;

    public static final int appgallery_text_color_secondary = 2131099857;

    public static final int appgallery_text_color_secondary_inverse = 2131099858;

    public static final int appgallery_text_color_tertiary = 2131099859;

    public static final int appgallery_text_color_tertiary_inverse = 2131099860;

    /**
     * appgallery_text_primary sorts after every appgallery_text_color name because 'p' follows 'c'
     * at that position, so it takes 2131099861, just above text_color_tertiary_inverse at
     * 2131099860.
     */
    public static final int appgallery_text_primary = 2131099861;

    public static final int appgallery_tool_tip_background_color = 2131099862;

    /**
     * Six values, 2131099863 to 2131099868, separate this field from
     * appgallery_tool_tip_background_color; 'floating' sorts before 'material'.
     */
    public static final int background_floating_material_dark = 2131099869;

    public static final int background_floating_material_light = 2131099870;

    public static final int background_material_dark = 2131099871;

    public static final int background_material_light = 2131099872;

    /**
     * Thirteen values, 2131099873 to 2131099885, lie before this field and eleven more, 2131099887
     * to 2131099897, after it.
     */
    public static final int black_alpha_5 = 2131099886;

    public static final int bright_foreground_disabled_material_dark = 2131099898;

    public static final int bright_foreground_disabled_material_light = 2131099899;

    /**
     * 'disabled' sorts before 'inverse', which sorts before 'material'; 2131099900 and 2131099901
     * are skipped between the disabled and inverse pairs.
     */
    public static final int bright_foreground_inverse_material_dark = 2131099902;

    public static final int bright_foreground_inverse_material_light = 2131099903;

    public static final int bright_foreground_material_dark = 2131099904;

    public static final int bright_foreground_material_light = 2131099905;

    /**
     * 2131099906 and 2131099907 are skipped after bright_foreground_material_light.
     */
    public static final int button_material_dark = 2131099908;

    public static final int button_material_light = 2131099909;

    /**
     * 192 values, 2131099910 to 2131100101, lie between button_material_light and this field.
     */
    public static final int crossuikit_assist_sub_menu_bg = 2131100102;

    /**
     * The crossuikit names run from 2131100102 to 2131100112 without a gap, the last of them set
     * in the static block.
     */
    public static final int crossuikit_black_15_percent = 2131100103;

    public static final int crossuikit_btn_click_color = 2131100104;

    public static final int crossuikit_check_theme_color = 2131100105;

    public static final int crossuikit_check_theme_dark_color = 2131100106;

    public static final int crossuikit_color_accent_disable = 2131100107;

    public static final int crossuikit_color_fourth = 2131100108;

    public static final int crossuikit_default_shadow_color = 2131100109;

    public static final int crossuikit_divider_color = 2131100110;

    public static final int crossuikit_item_normal_selector = 2131100111;

    /**
     * This field is also assigned in the static block, with the same limits. Its value,
     * 2131100112, follows crossuikit_item_normal_selector at 2131100111, which keeps the rising
     * order.
     */
    public static final int crossuikit_text_color_accent;

    /**
     * Sixty-nine values, 2131100113 to 2131100181, separate crossuikit_text_color_accent from this
     * field.
     */
    public static final int dim_foreground_disabled_material_dark = 2131100182;

    public static final int dim_foreground_disabled_material_light = 2131100183;

    /**
     * 'disabled' sorts before 'material' ('d' before 'm'); 2131100184 to 2131100186 are skipped.
     */
    public static final int dim_foreground_material_dark = 2131100187;

    public static final int dim_foreground_material_light = 2131100188;

    /**
     * 2131100189 to 2131100191 are skipped after dim_foreground_material_light.
     */
    public static final int divider_horizontal_color_emui = 2131100192;

    /**
     * Sixty-three values, 2131100193 to 2131100255, separate this field from
     * divider_horizontal_color_emui; 'dark' and 'dark_emphasize' both sort before 'light'.
     */
    public static final int editor_cursor_dark = 2131100256;

    public static final int editor_cursor_dark_emphasize = 2131100257;

    public static final int editor_cursor_light = 2131100258;

    /**
     * 2131100259 to 2131100262 are skipped before it. From here through
     * emui_appbar_title_translucent at 2131100304 the values run without a gap, counting
     * 2131100299 from the static block.
     */
    public static final int emui_accent = 2131100263;

    public static final int emui_accent_dark = 2131100264;

    /**
     * After emui_accent the suffixes sort _dark, _inverse, _pressed, _translucent, and inverse and
     * pressed each carry their own dark and translucent names before the next suffix starts.
     */
    public static final int emui_accent_inverse = 2131100265;

    public static final int emui_accent_inverse_dark = 2131100266;

    public static final int emui_accent_inverse_translucent = 2131100267;

    public static final int emui_accent_pressed = 2131100268;

    public static final int emui_accent_pressed_dark = 2131100269;

    public static final int emui_accent_pressed_translucent = 2131100270;

    public static final int emui_accent_translucent = 2131100271;

    public static final int emui_activated = 2131100272;

    public static final int emui_activated_dark = 2131100273;

    /**
     * The _end names sit between _dark and _start because 'e' falls between 'd' and 's'.
     */
    public static final int emui_activated_end = 2131100274;

    public static final int emui_activated_end_dark = 2131100275;

    public static final int emui_activated_end_translucent = 2131100276;

    public static final int emui_activated_start = 2131100277;

    public static final int emui_activated_start_dark = 2131100278;

    public static final int emui_activated_start_translucent = 2131100279;

    /**
     * 't' follows every other first letter used after emui_activated_, so the plain translucent
     * name comes last in its group.
     */
    public static final int emui_activated_translucent = 2131100280;

    public static final int emui_appbar_bg = 2131100281;

    /**
     * bg_blur and its two variants come before bg_dark because 'b' precedes 'd'.
     */
    public static final int emui_appbar_bg_blur = 2131100282;

    public static final int emui_appbar_bg_blur_dark = 2131100283;

    public static final int emui_appbar_bg_blur_translucent = 2131100284;

    public static final int emui_appbar_bg_dark = 2131100285;

    public static final int emui_appbar_bg_translucent = 2131100286;

    public static final int emui_appbar_icon = 2131100287;

    public static final int emui_appbar_icon_dark = 2131100288;

    public static final int emui_appbar_icon_pressed = 2131100289;

    public static final int emui_appbar_icon_pressed_dark = 2131100290;

    public static final int emui_appbar_icon_pressed_translucent = 2131100291;

    public static final int emui_appbar_icon_translucent = 2131100292;

    public static final int emui_appbar_subbg = 2131100293;

    public static final int emui_appbar_subbg_dark = 2131100294;

    public static final int emui_appbar_subbg_translucent = 2131100295;

    public static final int emui_appbar_subtitle = 2131100296;

    public static final int emui_appbar_subtitle_dark = 2131100297;

    /**
     * The next name, emui_appbar_title, is set in the static block, so a switch over these names
     * can use this field as a case label but not that one.
     */
    public static final int emui_appbar_subtitle_translucent = 2131100298;

    /**
     * This field is assigned in the static block. Its value, 2131100299, fills the gap between
     * emui_appbar_subtitle_translucent (2131100298) and emui_appbar_title_dark (2131100300).
     */
    public static final int emui_appbar_title;

    public static final int emui_appbar_title_dark = 2131100300;

    /**
     * title_off and its variants sit between title_dark and title_translucent, since 'o' falls
     * between 'd' and 't'.
     */
    public static final int emui_appbar_title_off = 2131100301;

    public static final int emui_appbar_title_off_dark = 2131100302;

    public static final int emui_appbar_title_off_translucent = 2131100303;

    public static final int emui_appbar_title_translucent = 2131100304;

    /**
     * 2131100305 is skipped after emui_appbar_title_translucent at 2131100304.
     */
    public static final int emui_badge_red = 2131100306;

    public static final int emui_badge_red_dark = 2131100307;

    public static final int emui_badge_red_translucent = 2131100308;

    /**
     * 2131100309 is skipped before this field.
     */
    public static final int emui_black = 2131100310;

    /**
     * Thirteen values, 2131100311 to 2131100323, lie between emui_black and this field.
     */
    public static final int emui_bottombar_bg = 2131100324;

    public static final int emui_bottombar_bg_blur = 2131100325;

    public static final int emui_bottombar_bg_blur_dark = 2131100326;

    public static final int emui_bottombar_bg_blur_translucent = 2131100327;

    public static final int emui_bottombar_bg_dark = 2131100328;

    public static final int emui_bottombar_bg_translucent = 2131100329;

    public static final int emui_bottombar_icon_off = 2131100330;

    /**
     * The auxcolor names come right after icon_off because 'a' sorts before 'd' and 't';
     * icon_off_dark waits until 2131100337, after both auxcolor groups.
     */
    public static final int emui_bottombar_icon_off_auxcolor_01 = 2131100331;

    public static final int emui_bottombar_icon_off_auxcolor_01_dark = 2131100332;

    public static final int emui_bottombar_icon_off_auxcolor_01_translucent = 2131100333;

    public static final int emui_bottombar_icon_off_auxcolor_02 = 2131100334;

    public static final int emui_bottombar_icon_off_auxcolor_02_dark = 2131100335;

    public static final int emui_bottombar_icon_off_auxcolor_02_translucent = 2131100336;

    public static final int emui_bottombar_icon_off_dark = 2131100337;

    public static final int emui_bottombar_icon_off_translucent = 2131100338;

    /**
     * The icon_on block repeats the nine-name icon_off layout one-for-one, so icon_on is nine
     * above icon_off: 2131100330 plus 9 gives 2131100339.
     */
    public static final int emui_bottombar_icon_on = 2131100339;

    public static final int emui_bottombar_icon_on_auxcolor_01 = 2131100340;

    public static final int emui_bottombar_icon_on_auxcolor_01_dark = 2131100341;

    public static final int emui_bottombar_icon_on_auxcolor_01_translucent = 2131100342;

    public static final int emui_bottombar_icon_on_auxcolor_02 = 2131100343;

    public static final int emui_bottombar_icon_on_auxcolor_02_dark = 2131100344;

    public static final int emui_bottombar_icon_on_auxcolor_02_translucent = 2131100345;

    public static final int emui_bottombar_icon_on_dark = 2131100346;

    public static final int emui_bottombar_icon_on_translucent = 2131100347;

    public static final int emui_bottombar_subbg = 2131100348;

    public static final int emui_bottombar_subbg_blur = 2131100349;

    public static final int emui_bottombar_subbg_blur_dark = 2131100350;

    public static final int emui_bottombar_subbg_blur_translucent = 2131100351;

    public static final int emui_bottombar_subbg_dark = 2131100352;

    public static final int emui_bottombar_subbg_translucent = 2131100353;

    public static final int emui_bottombar_text_off = 2131100354;

    public static final int emui_bottombar_text_off_dark = 2131100355;

    public static final int emui_bottombar_text_off_translucent = 2131100356;

    public static final int emui_bottombar_text_on = 2131100357;

    public static final int emui_bottombar_text_on_dark = 2131100358;

    public static final int emui_bottombar_text_on_translucent = 2131100359;

    /**
     * bottomsheet sorts after bottombar ('s' after 'b'), and the bottombar names fill 2131100324
     * to 2131100359 without a gap.
     */
    public static final int emui_bottomsheet_bg = 2131100360;

    public static final int emui_bottomsheet_bg_dark = 2131100361;

    public static final int emui_bottomsheet_bg_translucent = 2131100362;

    /**
     * 2131100363 to 2131100368 are skipped. The _disabled names come between _dark and
     * _translucent, since 'di' sorts after 'da' and before 't'.
     */
    public static final int emui_button_default = 2131100369;

    public static final int emui_button_default_dark = 2131100370;

    public static final int emui_button_default_disabled = 2131100371;

    public static final int emui_button_default_disabled_dark = 2131100372;

    public static final int emui_button_default_disabled_translucent = 2131100373;

    public static final int emui_button_default_translucent = 2131100374;

    /**
     * Seven values, 2131100375 to 2131100381, are skipped after emui_button_default_translucent.
     */
    public static final int emui_card_bg = 2131100382;

    public static final int emui_card_bg_dark = 2131100383;

    public static final int emui_card_bg_translucent = 2131100384;

    /**
     * 'card_bg' sorts before 'card_panel_bg' ('b' before 'p'), so the three card_bg names take
     * 2131100382 to 2131100384 first.
     */
    public static final int emui_card_panel_bg = 2131100385;

    public static final int emui_card_panel_bg_dark = 2131100386;

    public static final int emui_card_panel_bg_translucent = 2131100387;

    public static final int emui_center_color = 2131100388;

    public static final int emui_center_color_dark = 2131100389;

    public static final int emui_center_color_translucent = 2131100390;

    /**
     * 'center' sorts before 'clickeffic' because 'e' precedes 'l'.
     */
    public static final int emui_clickeffic_default_color = 2131100391;

    public static final int emui_clickeffic_default_color_dark = 2131100392;

    public static final int emui_clickeffic_default_color_translucent = 2131100393;

    /**
     * The order follows the characters of the names, not their numbers. So emui_color_10
     * (2131100395) and emui_color_11 come before emui_color_1_dark (2131100401).
     */
    public static final int emui_color_1 = 2131100394;

    public static final int emui_color_10 = 2131100395;

    public static final int emui_color_10_dark = 2131100396;

    public static final int emui_color_10_translucent = 2131100397;

    public static final int emui_color_11 = 2131100398;

    public static final int emui_color_11_dark = 2131100399;

    public static final int emui_color_11_translucent = 2131100400;

    /**
     * Seven above emui_color_1 at 2131100394, because the six emui_color_10 and emui_color_11
     * names sit between them.
     */
    public static final int emui_color_1_dark = 2131100401;

    public static final int emui_color_1_translucent = 2131100402;

    /**
     * From here the numbered names come in threes (base, _dark, _translucent), each base three
     * above the one before: emui_color_2 at 2131100403, emui_color_3 at 2131100406, and so on to
     * emui_color_9 at 2131100424.
     */
    public static final int emui_color_2 = 2131100403;

    public static final int emui_color_2_dark = 2131100404;

    public static final int emui_color_2_translucent = 2131100405;

    public static final int emui_color_3 = 2131100406;

    public static final int emui_color_3_dark = 2131100407;

    public static final int emui_color_3_translucent = 2131100408;

    public static final int emui_color_4 = 2131100409;

    public static final int emui_color_4_dark = 2131100410;

    public static final int emui_color_4_translucent = 2131100411;

    public static final int emui_color_5 = 2131100412;

    public static final int emui_color_5_dark = 2131100413;

    public static final int emui_color_5_translucent = 2131100414;

    public static final int emui_color_6 = 2131100415;

    public static final int emui_color_6_dark = 2131100416;

    public static final int emui_color_6_translucent = 2131100417;

    public static final int emui_color_7 = 2131100418;

    public static final int emui_color_7_dark = 2131100419;

    public static final int emui_color_7_translucent = 2131100420;

    public static final int emui_color_8 = 2131100421;

    public static final int emui_color_8_dark = 2131100422;

    public static final int emui_color_8_translucent = 2131100423;

    public static final int emui_color_9 = 2131100424;

    public static final int emui_color_9_dark = 2131100425;

    public static final int emui_color_9_translucent = 2131100426;

    /**
     * Digits sort before letters, so every numbered emui_color name comes before this first
     * lettered one.
     */
    public static final int emui_color_badge = 2131100427;

    public static final int emui_color_badge_dark = 2131100428;

    public static final int emui_color_badge_translucent = 2131100429;

    public static final int emui_color_bg = 2131100430;

    public static final int emui_color_bg_dark = 2131100431;

    /**
     * bg_floating and its variants sit between bg_dark and bg_translucent ('f' between 'd' and
     * 't'), which pushes emui_color_bg_translucent to 2131100435.
     */
    public static final int emui_color_bg_floating = 2131100432;

    public static final int emui_color_bg_floating_dark = 2131100433;

    public static final int emui_color_bg_floating_translucent = 2131100434;

    public static final int emui_color_bg_translucent = 2131100435;

    public static final int emui_color_connected = 2131100436;

    public static final int emui_color_connected_dark = 2131100437;

    public static final int emui_color_connected_translucent = 2131100438;

    public static final int emui_color_divider_horizontal = 2131100439;

    public static final int emui_color_divider_horizontal_dark = 2131100440;

    public static final int emui_color_divider_horizontal_translucent = 2131100441;

    /**
     * The bare fg name comes first, then its numbered names, then fg_dark at 2131100476, because
     * digits sort before letters.
     */
    public static final int emui_color_fg = 2131100442;

    public static final int emui_color_fg_1 = 2131100443;

    public static final int emui_color_fg_10 = 2131100444;

    public static final int emui_color_fg_10_dark = 2131100445;

    public static final int emui_color_fg_10_translucent = 2131100446;

    public static final int emui_color_fg_11 = 2131100447;

    public static final int emui_color_fg_11_dark = 2131100448;

    public static final int emui_color_fg_11_translucent = 2131100449;

    /**
     * As with emui_color_1_dark, it comes after the fg_10 and fg_11 groups, seven above fg_1 at
     * 2131100443.
     */
    public static final int emui_color_fg_1_dark = 2131100450;

    public static final int emui_color_fg_1_translucent = 2131100451;

    public static final int emui_color_fg_2 = 2131100452;

    public static final int emui_color_fg_2_dark = 2131100453;

    public static final int emui_color_fg_2_translucent = 2131100454;

    public static final int emui_color_fg_3 = 2131100455;

    public static final int emui_color_fg_3_dark = 2131100456;

    public static final int emui_color_fg_3_translucent = 2131100457;

    public static final int emui_color_fg_4 = 2131100458;

    public static final int emui_color_fg_4_dark = 2131100459;

    public static final int emui_color_fg_4_translucent = 2131100460;

    public static final int emui_color_fg_5 = 2131100461;

    public static final int emui_color_fg_5_dark = 2131100462;

    public static final int emui_color_fg_5_translucent = 2131100463;

    public static final int emui_color_fg_6 = 2131100464;

    public static final int emui_color_fg_6_dark = 2131100465;

    public static final int emui_color_fg_6_translucent = 2131100466;

    public static final int emui_color_fg_7 = 2131100467;

    public static final int emui_color_fg_7_dark = 2131100468;

    public static final int emui_color_fg_7_translucent = 2131100469;

    public static final int emui_color_fg_8 = 2131100470;

    public static final int emui_color_fg_8_dark = 2131100471;

    public static final int emui_color_fg_8_translucent = 2131100472;

    public static final int emui_color_fg_9 = 2131100473;

    public static final int emui_color_fg_9_dark = 2131100474;

    public static final int emui_color_fg_9_translucent = 2131100475;

    /**
     * Follows fg_9_translucent at 2131100475; the lettered suffixes dark, inverse and translucent
     * follow the numbered ones in that order.
     */
    public static final int emui_color_fg_dark = 2131100476;

    /**
     * fg_inverse_disable and its two variants sit between fg_inverse_dark and
     * fg_inverse_translucent, since 'di' sorts between 'da' and 't'.
     */
    public static final int emui_color_fg_inverse = 2131100477;

    public static final int emui_color_fg_inverse_dark = 2131100478;

    public static final int emui_color_fg_inverse_disable = 2131100479;

    public static final int emui_color_fg_inverse_disable_dark = 2131100480;

    public static final int emui_color_fg_inverse_disable_translucent = 2131100481;

    public static final int emui_color_fg_inverse_translucent = 2131100482;

    public static final int emui_color_fg_translucent = 2131100483;

    /**
     * 'fourth' follows 'fg' because 'o' sorts after 'g'.
     */
    public static final int emui_color_fourth = 2131100484;

    public static final int emui_color_fourth_dark = 2131100485;

    public static final int emui_color_fourth_translucent = 2131100486;

    /**
     * 2131100487 is skipped after emui_color_fourth_translucent; the gray names here have no _dark
     * or _translucent variants.
     */
    public static final int emui_color_gray_1 = 2131100488;

    public static final int emui_color_gray_10 = 2131100489;

    /**
     * There is a gap here. emui_color_gray_10 is 2131100489 and emui_color_gray_2 is 2131100491,
     * so 2131100490 belongs to no name in this class.
     */
    public static final int emui_color_gray_2 = 2131100491;

    public static final int emui_color_gray_3 = 2131100492;

    public static final int emui_color_gray_4 = 2131100493;

    public static final int emui_color_gray_5 = 2131100494;

    public static final int emui_color_gray_6 = 2131100495;

    public static final int emui_color_gray_7 = 2131100496;

    /**
     * 2131100497 is skipped, so gray_7 and gray_8 are two apart, a second break after the one
     * before gray_2.
     */
    public static final int emui_color_gray_8 = 2131100498;

    public static final int emui_color_gray_9 = 2131100499;

    public static final int emui_color_handup = 2131100500;

    public static final int emui_color_handup_dark = 2131100501;

    public static final int emui_color_handup_translucent = 2131100502;

    public static final int emui_color_list_divider = 2131100503;

    public static final int emui_color_list_divider_dark = 2131100504;

    public static final int emui_color_list_divider_translucent = 2131100505;

    public static final int emui_color_primary = 2131100506;

    public static final int emui_color_primary_dark = 2131100507;

    public static final int emui_color_primary_translucent = 2131100508;

    public static final int emui_color_progress = 2131100509;

    public static final int emui_color_progress_dark = 2131100510;

    public static final int emui_color_progress_translucent = 2131100511;

    public static final int emui_color_secondary = 2131100512;

    public static final int emui_color_secondary_dark = 2131100513;

    public static final int emui_color_secondary_translucent = 2131100514;

    /**
     * 2131100515 to 2131100517 are skipped after emui_color_secondary_translucent at 2131100514.
     */
    public static final int emui_color_spinner_icon = 2131100518;

    public static final int emui_color_spinner_icon_dark = 2131100519;

    public static final int emui_color_spinner_icon_translucent = 2131100520;

    /**
     * This field is assigned in the static block. Its value, 2131100521, sits between
     * emui_color_spinner_icon_translucent (2131100520) and emui_color_subbg_dark (2131100522).
     */
    public static final int emui_color_subbg;

    public static final int emui_color_subbg_dark = 2131100522;

    /**
     * This value skips 2131100523, so the base, dark and translucent members of a name group are
     * not always consecutive numbers.
     */
    public static final int emui_color_subbg_translucent = 2131100524;

    /**
     * 'subheader' follows 'subbg' because 'h' sorts after 'b'.
     */
    public static final int emui_color_subheader_divider = 2131100525;

    public static final int emui_color_subheader_divider_dark = 2131100526;

    public static final int emui_color_subheader_divider_translucent = 2131100527;

    public static final int emui_color_tertiary = 2131100528;

    public static final int emui_color_tertiary_dark = 2131100529;

    public static final int emui_color_tertiary_translucent = 2131100530;

    /**
     * The emui_color_text names from here to text_tertiary_translucent fill 2131100531 to
     * 2131100542 in four groups of three: highlight, primary, secondary, tertiary.
     */
    public static final int emui_color_text_highlight = 2131100531;

    public static final int emui_color_text_highlight_dark = 2131100532;

    public static final int emui_color_text_highlight_translucent = 2131100533;

    public static final int emui_color_text_primary = 2131100534;

    public static final int emui_color_text_primary_dark = 2131100535;

    public static final int emui_color_text_primary_translucent = 2131100536;

    public static final int emui_color_text_secondary = 2131100537;

    public static final int emui_color_text_secondary_dark = 2131100538;

    public static final int emui_color_text_secondary_translucent = 2131100539;

    public static final int emui_color_text_tertiary = 2131100540;

    public static final int emui_color_text_tertiary_dark = 2131100541;

    public static final int emui_color_text_tertiary_translucent = 2131100542;

    public static final int emui_color_tips_bg = 2131100543;

    public static final int emui_color_tips_bg_dark = 2131100544;

    public static final int emui_color_tips_bg_translucent = 2131100545;

    /**
     * 'tips' sorts before 'tooltips' because 'i' precedes 'o'.
     */
    public static final int emui_color_tooltips_bg = 2131100546;

    public static final int emui_color_tooltips_bg_dark = 2131100547;

    public static final int emui_color_tooltips_bg_translucent = 2131100548;

    public static final int emui_color_warning = 2131100549;

    public static final int emui_color_warning_dark = 2131100550;

    public static final int emui_color_warning_translucent = 2131100551;

    /**
     * 2131100552 is skipped. emui_control names follow every emui_color name because 'n' sorts
     * after 'l' in 'con' against 'col'.
     */
    public static final int emui_control_focused = 2131100553;

    public static final int emui_control_focused_dark = 2131100554;

    /**
     * focused_outline and its variants sit between focused_dark and focused_translucent, as 'o'
     * falls between 'd' and 't'.
     */
    public static final int emui_control_focused_outline = 2131100555;

    public static final int emui_control_focused_outline_dark = 2131100556;

    public static final int emui_control_focused_outline_translucent = 2131100557;

    public static final int emui_control_focused_translucent = 2131100558;

    public static final int emui_control_highlight = 2131100559;

    public static final int emui_control_highlight_dark = 2131100560;

    public static final int emui_control_highlight_translucent = 2131100561;

    public static final int emui_control_hover = 2131100562;

    public static final int emui_control_hover_dark = 2131100563;

    public static final int emui_control_hover_translucent = 2131100564;

    public static final int emui_control_normal = 2131100565;

    public static final int emui_control_normal_dark = 2131100566;

    /**
     * normal_disabled and its variants sit between normal_dark and normal_translucent, putting
     * normal_translucent five above normal at 2131100570.
     */
    public static final int emui_control_normal_disabled = 2131100567;

    public static final int emui_control_normal_disabled_dark = 2131100568;

    public static final int emui_control_normal_disabled_translucent = 2131100569;

    public static final int emui_control_normal_translucent = 2131100570;

    /**
     * 2131100571 to 2131100573 are skipped after emui_control_normal_translucent.
     */
    public static final int emui_dialog_bg = 2131100574;

    public static final int emui_dialog_bg_dark = 2131100575;

    public static final int emui_dialog_bg_translucent = 2131100576;

    /**
     * 2131100577 to 2131100579 are skipped after emui_dialog_bg_translucent.
     */
    public static final int emui_end_color = 2131100580;

    public static final int emui_end_color_dark = 2131100581;

    public static final int emui_end_color_translucent = 2131100582;

    public static final int emui_fab_bg_normal = 2131100583;

    public static final int emui_fab_bg_normal_dark = 2131100584;

    public static final int emui_fab_bg_normal_translucent = 2131100585;

    public static final int emui_fab_bg_pressed = 2131100586;

    public static final int emui_fab_bg_pressed_dark = 2131100587;

    public static final int emui_fab_bg_pressed_translucent = 2131100588;

    /**
     * The icon_end and icon_start groups sit between icon_dark and icon_translucent, so
     * fab_icon_translucent is eight above fab_icon: 2131100589 plus 8 gives 2131100597.
     */
    public static final int emui_fab_icon = 2131100589;

    public static final int emui_fab_icon_dark = 2131100590;

    public static final int emui_fab_icon_end = 2131100591;

    public static final int emui_fab_icon_end_dark = 2131100592;

    public static final int emui_fab_icon_end_translucent = 2131100593;

    public static final int emui_fab_icon_start = 2131100594;

    public static final int emui_fab_icon_start_dark = 2131100595;

    public static final int emui_fab_icon_start_translucent = 2131100596;

    public static final int emui_fab_icon_translucent = 2131100597;

    /**
     * 2131100598 is skipped after emui_fab_icon_translucent.
     */
    public static final int emui_fab_shadow_end = 2131100599;

    public static final int emui_fab_shadow_end_dark = 2131100600;

    public static final int emui_fab_shadow_end_translucent = 2131100601;

    public static final int emui_fab_shadow_start = 2131100602;

    public static final int emui_fab_shadow_start_dark = 2131100603;

    public static final int emui_fab_shadow_start_translucent = 2131100604;

    /**
     * With three numbered focused colours, character order and numeric order agree here, unlike
     * the emui_color names with 10 and 11.
     */
    public static final int emui_focused_color_1 = 2131100605;

    public static final int emui_focused_color_1_dark = 2131100606;

    public static final int emui_focused_color_1_translucent = 2131100607;

    public static final int emui_focused_color_2 = 2131100608;

    public static final int emui_focused_color_2_dark = 2131100609;

    public static final int emui_focused_color_2_translucent = 2131100610;

    public static final int emui_focused_color_3 = 2131100611;

    public static final int emui_focused_color_3_dark = 2131100612;

    public static final int emui_focused_color_3_translucent = 2131100613;

    /**
     * functional_blue_inverse and its variants sit between blue_dark and blue_translucent.
     */
    public static final int emui_functional_blue = 2131100614;

    public static final int emui_functional_blue_dark = 2131100615;

    public static final int emui_functional_blue_inverse = 2131100616;

    public static final int emui_functional_blue_inverse_dark = 2131100617;

    public static final int emui_functional_blue_inverse_translucent = 2131100618;

    /**
     * 2131100619 is skipped, so this value is two above blue_inverse_translucent at 2131100618.
     */
    public static final int emui_functional_blue_translucent = 2131100620;

    /**
     * green has no _dark or _translucent name here, so red starts at the next value, 2131100622.
     */
    public static final int emui_functional_green = 2131100621;

    public static final int emui_functional_red = 2131100622;

    public static final int emui_functional_red_dark = 2131100623;

    public static final int emui_functional_red_translucent = 2131100624;

    /**
     * Five values, 2131100625 to 2131100629, are skipped after emui_functional_red_translucent.
     */
    public static final int emui_inputbox_bg = 2131100630;

    public static final int emui_inputbox_bg_dark = 2131100631;

    public static final int emui_inputbox_bg_translucent = 2131100632;

    public static final int emui_inputbox_subbg = 2131100633;

    public static final int emui_inputbox_subbg_dark = 2131100634;

    public static final int emui_inputbox_subbg_translucent = 2131100635;

    /**
     * Eight values, 2131100636 to 2131100643, are skipped after emui_inputbox_subbg_translucent.
     */
    public static final int emui_list_separator_text = 2131100644;

    public static final int emui_list_separator_text_dark = 2131100645;

    public static final int emui_list_separator_text_translucent = 2131100646;

    /**
     * 2131100647 is skipped. The mask names go light, regular, thick, thin by character, with
     * thick before thin because 'c' precedes 'n'.
     */
    public static final int emui_mask_light = 2131100648;

    public static final int emui_mask_light_dark = 2131100649;

    public static final int emui_mask_light_translucent = 2131100650;

    public static final int emui_mask_regular = 2131100651;

    public static final int emui_mask_regular_dark = 2131100652;

    public static final int emui_mask_regular_translucent = 2131100653;

    public static final int emui_mask_thick = 2131100654;

    public static final int emui_mask_thick_dark = 2131100655;

    public static final int emui_mask_thick_translucent = 2131100656;

    public static final int emui_mask_thin = 2131100657;

    public static final int emui_mask_thin_dark = 2131100658;

    public static final int emui_mask_thin_translucent = 2131100659;

    /**
     * Fifty-two values, 2131100660 to 2131100711, lie between emui_mask_thin_translucent and this
     * field.
     */
    public static final int emui_navigationbar_bg = 2131100712;

    public static final int emui_navigationbar_bg_blur = 2131100713;

    public static final int emui_navigationbar_bg_blur_dark = 2131100714;

    public static final int emui_navigationbar_bg_blur_translucent = 2131100715;

    public static final int emui_navigationbar_bg_dark = 2131100716;

    public static final int emui_navigationbar_bg_translucent = 2131100717;

    /**
     * Eight values, 2131100718 to 2131100725, are skipped after emui_navigationbar_bg_translucent.
     */
    public static final int emui_primary = 2131100726;

    public static final int emui_primary_dark = 2131100727;

    public static final int emui_primary_inverse = 2131100728;

    public static final int emui_primary_inverse_dark = 2131100729;

    public static final int emui_primary_inverse_translucent = 2131100730;

    /**
     * 2131100731 is skipped, so this value is two above emui_primary_inverse_translucent.
     */
    public static final int emui_primary_translucent = 2131100732;

    /**
     * Seven values, 2131100733 to 2131100739, are skipped after emui_primary_translucent.
     */
    public static final int emui_selector_button_default = 2131100740;

    public static final int emui_selector_button_default_dark = 2131100741;

    public static final int emui_selector_button_default_translucent = 2131100742;

    public static final int emui_selector_color_fourth = 2131100743;

    public static final int emui_selector_color_fourth_dark = 2131100744;

    public static final int emui_selector_color_fourth_translucent = 2131100745;

    public static final int emui_selector_color_primary = 2131100746;

    public static final int emui_selector_color_primary_dark = 2131100747;

    public static final int emui_selector_color_primary_translucent = 2131100748;

    public static final int emui_selector_color_secondary = 2131100749;

    public static final int emui_selector_color_secondary_dark = 2131100750;

    public static final int emui_selector_color_secondary_translucent = 2131100751;

    public static final int emui_selector_color_tertiary = 2131100752;

    public static final int emui_selector_color_tertiary_dark = 2131100753;

    public static final int emui_selector_color_tertiary_translucent = 2131100754;

    public static final int emui_selector_control_normal = 2131100755;

    public static final int emui_selector_control_normal_dark = 2131100756;

    public static final int emui_selector_control_normal_translucent = 2131100757;

    public static final int emui_selector_text_color_highlight = 2131100758;

    public static final int emui_selector_text_color_highlight_dark = 2131100759;

    public static final int emui_selector_text_color_highlight_translucent = 2131100760;

    /**
     * The _disable_only, _inverse_disable_only and _nodisable groups sit between primary_dark and
     * primary_translucent, so primary_translucent is eleven above primary at 2131100772.
     */
    public static final int emui_selector_text_primary = 2131100761;

    public static final int emui_selector_text_primary_dark = 2131100762;

    public static final int emui_selector_text_primary_disable_only = 2131100763;

    public static final int emui_selector_text_primary_disable_only_dark = 2131100764;

    public static final int emui_selector_text_primary_disable_only_translucent = 2131100765;

    public static final int emui_selector_text_primary_inverse_disable_only = 2131100766;

    public static final int emui_selector_text_primary_inverse_disable_only_dark = 2131100767;

    public static final int emui_selector_text_primary_inverse_disable_only_translucent = 2131100768;

    public static final int emui_selector_text_primary_nodisable = 2131100769;

    public static final int emui_selector_text_primary_nodisable_dark = 2131100770;

    public static final int emui_selector_text_primary_nodisable_translucent = 2131100771;

    public static final int emui_selector_text_primary_translucent = 2131100772;

    /**
     * Only a _nodisable group sits inside this layout, so secondary_translucent is five above, at
     * 2131100778.
     */
    public static final int emui_selector_text_secondary = 2131100773;

    public static final int emui_selector_text_secondary_dark = 2131100774;

    public static final int emui_selector_text_secondary_nodisable = 2131100775;

    public static final int emui_selector_text_secondary_nodisable_dark = 2131100776;

    public static final int emui_selector_text_secondary_nodisable_translucent = 2131100777;

    public static final int emui_selector_text_secondary_translucent = 2131100778;

    public static final int emui_selector_text_tertiary = 2131100779;

    public static final int emui_selector_text_tertiary_dark = 2131100780;

    public static final int emui_selector_text_tertiary_translucent = 2131100781;

    /**
     * The numbered special colours are 1, 11, 2, 4, 7 and 9. As elsewhere, 11 and its variants
     * come before 1_dark, which is four above this field at 2131100786.
     */
    public static final int emui_special_color_1 = 2131100782;

    public static final int emui_special_color_11 = 2131100783;

    public static final int emui_special_color_11_dark = 2131100784;

    public static final int emui_special_color_11_translucent = 2131100785;

    public static final int emui_special_color_1_dark = 2131100786;

    public static final int emui_special_color_1_translucent = 2131100787;

    public static final int emui_special_color_2 = 2131100788;

    public static final int emui_special_color_2_dark = 2131100789;

    public static final int emui_special_color_2_translucent = 2131100790;

    public static final int emui_special_color_4 = 2131100791;

    public static final int emui_special_color_4_dark = 2131100792;

    public static final int emui_special_color_4_translucent = 2131100793;

    public static final int emui_special_color_7 = 2131100794;

    public static final int emui_special_color_7_dark = 2131100795;

    public static final int emui_special_color_7_translucent = 2131100796;

    public static final int emui_special_color_9 = 2131100797;

    public static final int emui_special_color_9_dark = 2131100798;

    public static final int emui_special_color_9_translucent = 2131100799;

    /**
     * Twelve values, 2131100800 to 2131100811, are skipped after emui_special_color_9_translucent.
     */
    public static final int emui_start_color = 2131100812;

    public static final int emui_start_color_dark = 2131100813;

    public static final int emui_start_color_translucent = 2131100814;

    /**
     * 2131100815 is skipped after emui_start_color_translucent.
     */
    public static final int emui_subtab_bg = 2131100816;

    public static final int emui_subtab_bg_blur = 2131100817;

    public static final int emui_subtab_bg_blur_dark = 2131100818;

    public static final int emui_subtab_bg_blur_translucent = 2131100819;

    public static final int emui_subtab_bg_dark = 2131100820;

    public static final int emui_subtab_bg_translucent = 2131100821;

    public static final int emui_subtab_line_on = 2131100822;

    public static final int emui_subtab_line_on_dark = 2131100823;

    public static final int emui_subtab_line_on_translucent = 2131100824;

    public static final int emui_subtab_text_off = 2131100825;

    public static final int emui_subtab_text_off_dark = 2131100826;

    public static final int emui_subtab_text_off_translucent = 2131100827;

    public static final int emui_subtab_text_on = 2131100828;

    public static final int emui_subtab_text_on_dark = 2131100829;

    public static final int emui_subtab_text_on_translucent = 2131100830;

    /**
     * Four values, 2131100831 to 2131100834, are skipped after emui_subtab_text_on_translucent.
     */
    public static final int emui_switch_bg_off = 2131100835;

    public static final int emui_switch_bg_off_dark = 2131100836;

    public static final int emui_switch_bg_off_translucent = 2131100837;

    public static final int emui_switch_outline_off = 2131100838;

    public static final int emui_switch_outline_off_dark = 2131100839;

    public static final int emui_switch_outline_off_translucent = 2131100840;

    /**
     * 2131100841 and 2131100842 are skipped before it; the class has no base or translucent name
     * beside this one.
     */
    public static final int emui_text_alert_dialog_list_item_dark = 2131100843;

    /**
     * 2131100844 is skipped after emui_text_alert_dialog_list_item_dark.
     */
    public static final int emui_text_disabled = 2131100845;

    public static final int emui_text_disabled_dark = 2131100846;

    public static final int emui_text_disabled_translucent = 2131100847;

    public static final int emui_text_highlight_inverse = 2131100848;

    public static final int emui_text_highlight_inverse_dark = 2131100849;

    public static final int emui_text_highlight_inverse_translucent = 2131100850;

    /**
     * The inverse group sits between hint_dark and hint_translucent, so hint_translucent is five
     * above hint, at 2131100856.
     */
    public static final int emui_text_hint = 2131100851;

    public static final int emui_text_hint_dark = 2131100852;

    public static final int emui_text_hint_inverse = 2131100853;

    public static final int emui_text_hint_inverse_dark = 2131100854;

    public static final int emui_text_hint_inverse_translucent = 2131100855;

    public static final int emui_text_hint_translucent = 2131100856;

    public static final int emui_text_inverse_disable = 2131100857;

    public static final int emui_text_inverse_disable_dark = 2131100858;

    /**
     * 2131100859 is skipped before this field and 2131100861 after it, so emui_text_primary starts
     * at 2131100862.
     */
    public static final int emui_text_inverse_disable_translucent = 2131100860;

    public static final int emui_text_primary = 2131100862;

    public static final int emui_text_primary_dark = 2131100863;

    public static final int emui_text_primary_inverse = 2131100864;

    public static final int emui_text_primary_inverse_dark = 2131100865;

    public static final int emui_text_primary_inverse_translucent = 2131100866;

    public static final int emui_text_primary_translucent = 2131100867;

    /**
     * Follows emui_text_primary_translucent at 2131100867 with no gap; 'primary' sorts before
     * 'secondary', and 'secondary' before 'tertiary'.
     */
    public static final int emui_text_secondary_inverse = 2131100868;

    public static final int emui_text_secondary_inverse_dark = 2131100869;

    public static final int emui_text_secondary_inverse_translucent = 2131100870;

    public static final int emui_text_tertiary_inverse = 2131100871;

    public static final int emui_text_tertiary_inverse_dark = 2131100872;

    public static final int emui_text_tertiary_inverse_translucent = 2131100873;

    /**
     * 2131100874 is skipped after emui_text_tertiary_inverse_translucent.
     */
    public static final int emui_toast_bg = 2131100875;

    public static final int emui_toast_bg_dark = 2131100876;

    public static final int emui_toast_bg_translucent = 2131100877;

    /**
     * 2131100878 to 2131100880 are skipped after emui_toast_bg_translucent.
     */
    public static final int emui_toolbar_bg = 2131100881;

    public static final int emui_toolbar_bg_blur = 2131100882;

    public static final int emui_toolbar_bg_blur_dark = 2131100883;

    public static final int emui_toolbar_bg_blur_translucent = 2131100884;

    public static final int emui_toolbar_bg_dark = 2131100885;

    public static final int emui_toolbar_bg_translucent = 2131100886;

    /**
     * icon_actived comes first among the suffixes since 'a' is the lowest letter, and
     * icon_translucent lands eight above at 2131100895.
     */
    public static final int emui_toolbar_icon = 2131100887;

    public static final int emui_toolbar_icon_actived = 2131100888;

    public static final int emui_toolbar_icon_actived_dark = 2131100889;

    public static final int emui_toolbar_icon_actived_translucent = 2131100890;

    public static final int emui_toolbar_icon_dark = 2131100891;

    public static final int emui_toolbar_icon_pressed = 2131100892;

    public static final int emui_toolbar_icon_pressed_dark = 2131100893;

    public static final int emui_toolbar_icon_pressed_translucent = 2131100894;

    public static final int emui_toolbar_icon_translucent = 2131100895;

    /**
     * 2131100896 is skipped after emui_toolbar_icon_translucent.
     */
    public static final int emui_toolbar_subbg = 2131100897;

    public static final int emui_toolbar_subbg_dark = 2131100898;

    public static final int emui_toolbar_subbg_translucent = 2131100899;

    /**
     * The text names follow the icon layout (actived and its variants, then dark, pressed,
     * translucent) and end at 2131100908.
     */
    public static final int emui_toolbar_text = 2131100900;

    public static final int emui_toolbar_text_actived = 2131100901;

    public static final int emui_toolbar_text_actived_dark = 2131100902;

    public static final int emui_toolbar_text_actived_translucent = 2131100903;

    public static final int emui_toolbar_text_dark = 2131100904;

    public static final int emui_toolbar_text_pressed = 2131100905;

    public static final int emui_toolbar_text_pressed_dark = 2131100906;

    public static final int emui_toolbar_text_pressed_translucent = 2131100907;

    public static final int emui_toolbar_text_translucent = 2131100908;

    /**
     * This is the last field assigned in the static block. Its value, 2131100909, follows
     * emui_toolbar_text_translucent at 2131100908 and comes before error_color_material_dark at
     * 2131100914.
     */
    public static final int emui_white;

    public static final int error_color_material_dark = 2131100914;

    public static final int error_color_material_light = 2131100915;

    /**
     * 122 values, 2131100916 to 2131101037, separate error_color_material_light from this field.
     */
    public static final int foreground_material_dark = 2131101038;

    public static final int foreground_material_light = 2131101039;

    /**
     * Sixteen values, 2131101040 to 2131101055, are skipped after foreground_material_light.
     */
    public static final int guide_bg_color = 2131101056;

    public static final int guide_bg_color_dark = 2131101057;

    /**
     * 'message' sorts between 'bg' and 'select', so this one name splits guide_bg_color_dark from
     * guide_select_bg_color.
     */
    public static final int guide_message_tips_title_color = 2131101058;

    public static final int guide_select_bg_color = 2131101059;

    public static final int guide_select_bg_color_dark = 2131101060;

    public static final int guide_theme_dark_color = 2131101061;

    /**
     * 2131101062 to 2131101065 are skipped after guide_theme_dark_color.
     */
    public static final int highlighted_text_material_dark = 2131101066;

    public static final int highlighted_text_material_light = 2131101067;

    /**
     * Forty values, 2131101068 to 2131101107, lie between highlighted_text_material_light and this
     * field.
     */
    public static final int hwalphaindexerlistview_label_shadow_color = 2131101108;

    public static final int hwalphaindexerlistview_label_shadow_color_dark = 2131101109;

    public static final int hwalphaindexerlistview_label_shadow_color_translucent = 2131101110;

    /**
     * 2131101111 to 2131101113 are skipped after the label shadow names.
     */
    public static final int hwalphaindexerlistview_text_bg_color = 2131101114;

    public static final int hwalphaindexerlistview_text_bg_color_dark = 2131101115;

    public static final int hwalphaindexerlistview_text_bg_color_translucent = 2131101116;

    /**
     * It has no _dark or _translucent name, unlike most of the hwappbarpattern names that follow.
     */
    public static final int hwappbarpattern_bg_blur = 2131101117;

    public static final int hwappbarpattern_color_disable = 2131101118;

    public static final int hwappbarpattern_color_disable_dark = 2131101119;

    public static final int hwappbarpattern_color_disable_translucent = 2131101120;

    public static final int hwappbarpattern_selector_icon_emui = 2131101121;

    public static final int hwappbarpattern_selector_icon_emui_dark = 2131101122;

    public static final int hwappbarpattern_selector_icon_emui_translucent = 2131101123;

    public static final int hwappbarpattern_selector_menu_icon_emui = 2131101124;

    public static final int hwappbarpattern_selector_menu_icon_emui_dark = 2131101125;

    public static final int hwappbarpattern_selector_menu_icon_emui_translucent = 2131101126;

    public static final int hwappbarpattern_selector_menu_text_color_emui = 2131101127;

    public static final int hwappbarpattern_selector_menu_text_color_emui_dark = 2131101128;

    public static final int hwappbarpattern_selector_menu_text_color_emui_translucent = 2131101129;

    /**
     * 2131101130 is skipped after the last hwappbarpattern name.
     */
    public static final int hwbottomnavigationview_bg = 2131101131;

    public static final int hwbottomnavigationview_bg_dark = 2131101132;

    public static final int hwbottomnavigationview_bg_translucent = 2131101133;

    public static final int hwbottomnavigationview_blur_color = 2131101134;

    public static final int hwbottomnavigationview_blur_color_dark = 2131101135;

    /**
     * 'invalid' falls between 'dark' and 'translucent', so it takes 2131101136 and
     * blur_color_translucent moves to 2131101137.
     */
    public static final int hwbottomnavigationview_blur_color_invalid = 2131101136;

    public static final int hwbottomnavigationview_blur_color_translucent = 2131101137;

    public static final int hwbottomnavigationview_divider_color = 2131101138;

    public static final int hwbottomnavigationview_divider_color_dark = 2131101139;

    /**
     * 2131101140 and 2131101141 are skipped after hwbottomnavigationview_divider_color_dark.
     */
    public static final int hwbottomnavigationview_item_active = 2131101142;

    public static final int hwbottomnavigationview_item_active_dark = 2131101143;

    public static final int hwbottomnavigationview_item_active_translucent = 2131101144;

    public static final int hwbottomnavigationview_item_default = 2131101145;

    public static final int hwbottomnavigationview_item_default_dark = 2131101146;

    public static final int hwbottomnavigationview_item_default_translucent = 2131101147;

    public static final int hwbottomnavigationview_item_title_active = 2131101148;

    public static final int hwbottomnavigationview_item_title_active_dark = 2131101149;

    public static final int hwbottomnavigationview_item_title_active_translucent = 2131101150;

    public static final int hwbottomnavigationview_item_title_default = 2131101151;

    public static final int hwbottomnavigationview_item_title_default_dark = 2131101152;

    public static final int hwbottomnavigationview_item_title_default_translucent = 2131101153;

    public static final int hwbottomnavigationview_message_bg = 2131101154;

    public static final int hwbottomnavigationview_message_bg_dark = 2131101155;

    public static final int hwbottomnavigationview_message_bg_translucent = 2131101156;

    public static final int hwbottomnavigationview_sub_bg = 2131101157;

    public static final int hwbottomnavigationview_sub_bg_dark = 2131101158;

    public static final int hwbottomnavigationview_sub_bg_translucent = 2131101159;

    public static final int hwbottomnavigationview_sub_blur_color = 2131101160;

    public static final int hwbottomnavigationview_sub_blur_color_dark = 2131101161;

    public static final int hwbottomnavigationview_sub_blur_color_translucent = 2131101162;

    /**
     * The group has no bare base name; dark, light and translucent take 2131101163 to 2131101165
     * by first letter.
     */
    public static final int hwbubblelayout_shadow_color_dark = 2131101163;

    public static final int hwbubblelayout_shadow_color_light = 2131101164;

    public static final int hwbubblelayout_shadow_color_translucent = 2131101165;

    public static final int hwbutton_accent_dark_disable = 2131101166;

    public static final int hwbutton_accent_disable = 2131101167;

    public static final int hwbutton_bg_stroked_color_translucent = 2131101168;

    public static final int hwbutton_bg_stroked_color_translucent_disable = 2131101169;

    public static final int hwbutton_color_emui_accent_disable = 2131101170;

    public static final int hwbutton_color_emui_accent_disable_dark = 2131101171;

    public static final int hwbutton_color_emui_accent_disable_translucent = 2131101172;

    public static final int hwbutton_color_emui_disable_translucent = 2131101173;

    public static final int hwbutton_color_fg_inverse_dark_disable = 2131101174;

    /**
     * 2131101175 is skipped, so this value is two above hwbutton_color_fg_inverse_dark_disable at
     * 2131101174.
     */
    public static final int hwbutton_color_fg_inverse_disable_translucent_disable = 2131101176;

    /**
     * 'text' sorts after 'disable' ('t' after 'd') and before 'translucent' ('e' before 'r').
     */
    public static final int hwbutton_color_fg_inverse_text_disable = 2131101177;

    public static final int hwbutton_color_fg_inverse_translucent = 2131101178;

    public static final int hwbutton_default_disable_translucent = 2131101179;

    public static final int hwbutton_default_functional_blue_dark_disable = 2131101180;

    public static final int hwbutton_default_functional_blue_disable = 2131101181;

    public static final int hwbutton_default_pressed_color_layer = 2131101182;

    public static final int hwbutton_default_pressed_color_layer_dark = 2131101183;

    public static final int hwbutton_default_pressed_color_layer_translucent = 2131101184;

    public static final int hwbutton_default_translucent_disable = 2131101185;

    public static final int hwbutton_emphasize_emui_press_translucent = 2131101186;

    public static final int hwbutton_emphasize_pressed_color_layer = 2131101187;

    public static final int hwbutton_emphasize_pressed_color_layer_dark = 2131101188;

    public static final int hwbutton_emphasize_pressed_color_layer_translucent = 2131101189;

    public static final int hwbutton_focused_path_color = 2131101190;

    public static final int hwbutton_focused_path_color_dark = 2131101191;

    public static final int hwbutton_focused_path_color_translucent = 2131101192;

    public static final int hwbutton_functional_blue_dark_disable = 2131101193;

    public static final int hwbutton_functional_blue_disable = 2131101194;

    public static final int hwbutton_functional_blue_translucent_disable = 2131101195;

    public static final int hwbutton_functional_red_dark_disable = 2131101196;

    public static final int hwbutton_functional_red_disable = 2131101197;

    public static final int hwbutton_functional_red_translucent_disable = 2131101198;

    /**
     * The selector names fill 2131101199 to 2131101212 without a gap; color_default_emui has only
     * a _dark variant, so color_emphasize_emui starts two above.
     */
    public static final int hwbutton_selector_color_default_emui = 2131101199;

    public static final int hwbutton_selector_color_default_emui_dark = 2131101200;

    public static final int hwbutton_selector_color_emphasize_emui = 2131101201;

    public static final int hwbutton_selector_color_emphasize_emui_dark = 2131101202;

    public static final int hwbutton_selector_color_emphasize_emui_translucent = 2131101203;

    public static final int hwbutton_selector_text_emphasize_emui = 2131101204;

    public static final int hwbutton_selector_text_emphasize_emui_dark = 2131101205;

    public static final int hwbutton_selector_text_emphasize_emui_translucent = 2131101206;

    public static final int hwbutton_selector_text_normal_emui = 2131101207;

    public static final int hwbutton_selector_text_normal_emui_dark = 2131101208;

    public static final int hwbutton_selector_text_normal_emui_translucent = 2131101209;

    public static final int hwbutton_selector_text_warning = 2131101210;

    public static final int hwbutton_selector_text_warning_dark = 2131101211;

    public static final int hwbutton_selector_text_warning_translucent = 2131101212;

    /**
     * 2131101213 to 2131101216 are skipped after hwbutton_selector_text_warning_translucent.
     */
    public static final int hwbutton_text_emphasize_emui_translucent = 2131101217;

    public static final int hwbutton_text_emphasize_emui_translucent_disable = 2131101218;

    public static final int hwbutton_text_primary_inverse_translucent_disable = 2131101219;

    /**
     * Eight values, 2131101220 to 2131101227, are skipped after the last hwbutton name.
     */
    public static final int hwcheckbox_focused_path_color = 2131101228;

    /**
     * 2131101229 to 2131101232 are skipped after hwcheckbox_focused_path_color.
     */
    public static final int hwclickeffic_default_color_emui = 2131101233;

    public static final int hwclickeffic_default_color_emui_dark = 2131101234;

    /**
     * Six values, 2131101235 to 2131101240, are skipped after
     * hwclickeffic_default_color_emui_dark.
     */
    public static final int hwdotspageindicator_default_bg_start_color = 2131101241;

    /**
     * 2131101242 to 2131101244 are skipped between the two hwdotspageindicator names.
     */
    public static final int hwdotspageindicator_unselected_focus_color = 2131101245;

    /**
     * Seventy-one values, 2131101246 to 2131101316, lie between
     * hwdotspageindicator_unselected_focus_color and this field.
     */
    public static final int hwimagebutton_bg_pressed_color_layer = 2131101317;

    public static final int hwimagebutton_bg_pressed_color_layer_dark = 2131101318;

    public static final int hwimagebutton_focused_path_color = 2131101319;

    public static final int hwimagebutton_focused_path_color_dark = 2131101320;

    public static final int hwimagebutton_selector_circle_connected_bg_color = 2131101321;

    public static final int hwimagebutton_selector_circle_connected_bg_color_dark = 2131101322;

    public static final int hwimagebutton_selector_circle_default_bg_color = 2131101323;

    public static final int hwimagebutton_selector_circle_default_bg_color_dark = 2131101324;

    public static final int hwimagebutton_selector_handup_bg_color = 2131101325;

    public static final int hwimagebutton_selector_handup_bg_color_dark = 2131101326;

    public static final int hwimagebutton_selector_icon_color = 2131101327;

    public static final int hwimagebutton_selector_icon_color_dark = 2131101328;

    /**
     * 2131101329 is skipped after hwimagebutton_selector_icon_color_dark.
     */
    public static final int hwprogressbar_background_color = 2131101330;

    public static final int hwprogressbar_background_color_dark = 2131101331;

    public static final int hwprogressbar_background_color_translucent = 2131101332;

    public static final int hwprogressbar_first_progress_color = 2131101333;

    public static final int hwprogressbar_first_progress_color_dark = 2131101334;

    public static final int hwprogressbar_first_progress_color_transcent = 2131101335;

    public static final int hwprogressbar_flicker_color = 2131101336;

    public static final int hwprogressbar_indeterminate_color = 2131101337;

    public static final int hwprogressbar_indeterminate_color_dark = 2131101338;

    public static final int hwprogressbar_secondary_progress_color = 2131101339;

    public static final int hwprogressbar_secondary_progress_color_dark = 2131101340;

    public static final int hwprogressbar_secondary_progress_color_translucent = 2131101341;

    /**
     * 2131101342 to 2131101344 are skipped after the last hwprogressbar name.
     */
    public static final int hwprogressbutton_click_effect_color = 2131101345;

    public static final int hwprogressbutton_color = 2131101346;

    /**
     * Four values, 2131101347 to 2131101350, lie before it and nine, 2131101352 to 2131101360,
     * after it.
     */
    public static final int hwprogressbutton_selector_button_text_emphasize = 2131101351;

    public static final int hwprogressbutton_text_emphasize_color = 2131101361;

    public static final int hwprogressbutton_text_emphasize_disabled = 2131101362;

    /**
     * Fourteen values, 2131101363 to 2131101376, lie before it and eleven, 2131101378 to
     * 2131101388, after it.
     */
    public static final int hwradiobutton_invisiable_background = 2131101377;

    public static final int hwsearchview_color_control_highlight = 2131101389;

    /**
     * plate_bg_click and its variants come before plate_bg_dark ('c' before 'd'), which pushes
     * plate_bg_dark to 2131101394.
     */
    public static final int hwsearchview_color_plate_bg = 2131101390;

    public static final int hwsearchview_color_plate_bg_click = 2131101391;

    public static final int hwsearchview_color_plate_bg_click_dark = 2131101392;

    public static final int hwsearchview_color_plate_bg_click_translucent = 2131101393;

    public static final int hwsearchview_color_plate_bg_dark = 2131101394;

    public static final int hwsearchview_color_plate_bg_translucent = 2131101395;

    /**
     * 2131101396 and 2131101397 are skipped after hwsearchview_color_plate_bg_translucent.
     */
    public static final int hwsearchview_focused_path_color = 2131101398;

    public static final int hwsearchview_focused_path_color_dark = 2131101399;

    public static final int hwsearchview_focused_path_color_translucent = 2131101400;

    public static final int hwseekbar_acetate_color = 2131101401;

    public static final int hwseekbar_circle_acetate = 2131101402;

    public static final int hwseekbar_progress_track_bg_color = 2131101403;

    public static final int hwseekbar_progress_track_bg_dark_color = 2131101404;

    public static final int hwseekbar_progress_track_color = 2131101405;

    public static final int hwseekbar_progress_track_dark_color = 2131101406;

    public static final int hwseekbar_scale_color = 2131101407;

    /**
     * 'scondary' sorts before 'secondary' because 'c' precedes 'e', so these two names come before
     * hwseekbar_secondary_progress at 2131101410.
     */
    public static final int hwseekbar_scondary_progress_color = 2131101408;

    public static final int hwseekbar_scondary_progress_dark_color = 2131101409;

    public static final int hwseekbar_secondary_progress = 2131101410;

    public static final int hwseekbar_secondary_progress_dark = 2131101411;

    public static final int hwseekbar_selector_tips_text_color = 2131101412;

    public static final int hwseekbar_selector_tips_text_dark_color = 2131101413;

    public static final int hwseekbar_step_text = 2131101414;

    public static final int hwseekbar_tip_text = 2131101415;

    public static final int hwseekbar_tip_text_dark = 2131101416;

    /**
     * Seventeen values, 2131101417 to 2131101433, are skipped after hwseekbar_tip_text_dark.
     */
    public static final int hwspinner_item_disabled = 2131101434;

    public static final int hwspinner_item_disabled_dark = 2131101435;

    /**
     * 2131101436 and 2131101437 are skipped after hwspinner_item_disabled_dark.
     */
    public static final int hwspinner_list_selector_bg_activated_emui = 2131101438;

    public static final int hwspinner_list_selector_bg_activated_emui_dark = 2131101439;

    public static final int hwspinner_list_selector_bg_activated_emui_translucent = 2131101440;

    public static final int hwspinner_list_selector_bg_focused_emui = 2131101441;

    public static final int hwspinner_list_shadow_color = 2131101442;

    public static final int hwspinner_list_shadow_color_dark = 2131101443;

    public static final int hwspinner_list_shadow_color_translucent = 2131101444;

    public static final int hwspinner_selector_dropdown_item = 2131101445;

    public static final int hwspinner_selector_dropdown_item_dark = 2131101446;

    public static final int hwspinner_selector_dropdown_item_translucent = 2131101447;

    public static final int hwspinner_selector_item_emui = 2131101448;

    public static final int hwspinner_selector_item_emui_dark = 2131101449;

    public static final int hwsubtab_accent = 2131101450;

    public static final int hwsubtab_bg_blur = 2131101451;

    public static final int hwsubtab_click_effect_color = 2131101452;

    public static final int hwsubtab_click_effect_color_dark = 2131101453;

    public static final int hwsubtab_click_effect_color_translucent = 2131101454;

    public static final int hwsubtab_color_bg = 2131101455;

    public static final int hwsubtab_color_bg_dark = 2131101456;

    public static final int hwsubtab_color_bg_translucent = 2131101457;

    /**
     * 2131101458 to 2131101460 are skipped after hwsubtab_color_bg_translucent.
     */
    public static final int hwsubtab_focused_path_color = 2131101461;

    public static final int hwsubtab_focused_path_color_dark = 2131101462;

    public static final int hwsubtab_focused_path_color_translucent = 2131101463;

    public static final int hwsubtab_indicator_color = 2131101464;

    public static final int hwsubtab_indicator_color_dark = 2131101465;

    public static final int hwsubtab_indicator_color_translucent = 2131101466;

    public static final int hwsubtab_selector_title_emui = 2131101467;

    public static final int hwsubtab_selector_title_emui_dark = 2131101468;

    /**
     * The headline group sits between title_emui_dark and title_emui_translucent ('h' between 'd'
     * and 't'), so title_emui_translucent is five above title_emui, at 2131101472.
     */
    public static final int hwsubtab_selector_title_emui_headline = 2131101469;

    public static final int hwsubtab_selector_title_emui_headline_dark = 2131101470;

    public static final int hwsubtab_selector_title_emui_headline_translucent = 2131101471;

    public static final int hwsubtab_selector_title_emui_translucent = 2131101472;

    public static final int hwsubtab_subtab_text_off = 2131101473;

    public static final int hwsubtab_subtab_text_off_dark = 2131101474;

    public static final int hwsubtab_subtab_text_off_translucent = 2131101475;

    public static final int hwsubtab_subtab_text_on = 2131101476;

    public static final int hwsubtab_subtab_text_on_dark = 2131101477;

    public static final int hwsubtab_subtab_text_on_translucent = 2131101478;

    public static final int hwswitch_accent_dark_disable = 2131101479;

    public static final int hwswitch_accent_disable = 2131101480;

    /**
     * 2131101481 to 2131101483 are skipped after hwswitch_accent_disable.
     */
    public static final int hwswitch_accent_translucent_disable = 2131101484;

    /**
     * 2131101485 and 2131101486 are skipped after hwswitch_accent_translucent_disable.
     */
    public static final int hwswitch_bg_off_translucent_disable = 2131101487;

    public static final int hwswitch_color_fg_inverse_disable = 2131101488;

    public static final int hwswitch_emui_list_dark_disabled = 2131101489;

    public static final int hwswitch_emui_list_secondary_text_dark = 2131101490;

    /**
     * From here the hwswitch values skip single numbers three times: 2131101491, 2131101493 and
     * 2131101497.
     */
    public static final int hwswitch_off_track_bg = 2131101492;

    public static final int hwswitch_outline_off_dark_disable = 2131101494;

    public static final int hwswitch_outline_off_translucent_disable = 2131101495;

    public static final int hwswitch_selector_secondary_text_emui_dark = 2131101496;

    public static final int hwswitch_thumb_disable = 2131101498;

    /**
     * Thirty-two values, 2131101499 to 2131101530, are skipped after hwswitch_thumb_disable.
     */
    public static final int hwviewpager_shadow_color = 2131101531;

    /**
     * Sixty values, 2131101532 to 2131101591, lie before it. Each id_fa name here has a matching
     * _dark name, and none has a translucent one.
     */
    public static final int id_fa_color_activated = 2131101592;

    public static final int id_fa_color_activated_dark = 2131101593;

    public static final int id_fa_color_alert = 2131101594;

    public static final int id_fa_color_alert_dark = 2131101595;

    /**
     * background_blur and its _dark sit between background and background_dark, as '_b' sorts
     * before '_d'.
     */
    public static final int id_fa_color_background = 2131101596;

    public static final int id_fa_color_background_blur = 2131101597;

    public static final int id_fa_color_background_blur_dark = 2131101598;

    public static final int id_fa_color_background_dark = 2131101599;

    public static final int id_fa_color_click_effect = 2131101600;

    public static final int id_fa_color_click_effect_dark = 2131101601;

    public static final int id_fa_color_component_normal = 2131101602;

    public static final int id_fa_color_component_normal_dark = 2131101603;

    public static final int id_fa_color_connected = 2131101604;

    public static final int id_fa_color_connected_dark = 2131101605;

    public static final int id_fa_color_emphasize = 2131101606;

    public static final int id_fa_color_emphasize_dark = 2131101607;

    public static final int id_fa_color_emphasize_outline = 2131101608;

    public static final int id_fa_color_emphasize_outline_dark = 2131101609;

    public static final int id_fa_color_foreground = 2131101610;

    public static final int id_fa_color_foreground_contrary = 2131101611;

    public static final int id_fa_color_foreground_contrary_dark = 2131101612;

    public static final int id_fa_color_foreground_dark = 2131101613;

    public static final int id_fa_color_handup = 2131101614;

    public static final int id_fa_color_handup_dark = 2131101615;

    /**
     * 2131101616 and 2131101617 are skipped after id_fa_color_handup_dark.
     */
    public static final int id_fa_color_icon_fourth = 2131101618;

    public static final int id_fa_color_icon_fourth_dark = 2131101619;

    public static final int id_fa_color_icon_primary = 2131101620;

    /**
     * The dark variant is 2131101623 while the base is 2131101620, three apart. A variant's value
     * cannot be derived from its base name's value.
     */
    public static final int id_fa_color_icon_primary_dark = 2131101623;

    public static final int id_fa_color_icon_secondary = 2131101624;

    public static final int id_fa_color_icon_secondary_dark = 2131101625;

    public static final int id_fa_color_icon_tertiary = 2131101626;

    public static final int id_fa_color_icon_tertiary_dark = 2131101627;

    public static final int id_fa_color_list_card_bg = 2131101628;

    public static final int id_fa_color_list_card_bg_blur = 2131101629;

    public static final int id_fa_color_list_card_bg_blur_dark = 2131101630;

    public static final int id_fa_color_list_card_bg_dark = 2131101631;

    public static final int id_fa_color_list_separator = 2131101632;

    public static final int id_fa_color_list_separator_dark = 2131101633;

    /**
     * palette10_dark sorts ahead of palette11, and palette12_dark ahead of palette1_dark ('2'
     * before '_'), so palette1_dark is seven above palette1, at 2131101641.
     */
    public static final int id_fa_color_palette1 = 2131101634;

    public static final int id_fa_color_palette10 = 2131101635;

    public static final int id_fa_color_palette10_dark = 2131101636;

    public static final int id_fa_color_palette11 = 2131101637;

    public static final int id_fa_color_palette11_dark = 2131101638;

    public static final int id_fa_color_palette12 = 2131101639;

    public static final int id_fa_color_palette12_dark = 2131101640;

    public static final int id_fa_color_palette1_dark = 2131101641;

    /**
     * From palette2 to palette9_dark the values come in pairs, each base two above the one before:
     * 2131101642, 2131101644, and so on up to 2131101656.
     */
    public static final int id_fa_color_palette2 = 2131101642;

    public static final int id_fa_color_palette2_dark = 2131101643;

    public static final int id_fa_color_palette3 = 2131101644;

    public static final int id_fa_color_palette3_dark = 2131101645;

    public static final int id_fa_color_palette4 = 2131101646;

    public static final int id_fa_color_palette4_dark = 2131101647;

    public static final int id_fa_color_palette5 = 2131101648;

    public static final int id_fa_color_palette5_dark = 2131101649;

    public static final int id_fa_color_palette6 = 2131101650;

    public static final int id_fa_color_palette6_dark = 2131101651;

    public static final int id_fa_color_palette7 = 2131101652;

    public static final int id_fa_color_palette7_dark = 2131101653;

    public static final int id_fa_color_palette8 = 2131101654;

    public static final int id_fa_color_palette8_dark = 2131101655;

    public static final int id_fa_color_palette9 = 2131101656;

    public static final int id_fa_color_palette9_dark = 2131101657;

    public static final int id_fa_color_sub_background = 2131101658;

    public static final int id_fa_color_sub_background_dark = 2131101659;

    /**
     * 2131101660 is skipped after id_fa_color_sub_background_dark.
     */
    public static final int id_fa_color_text_activated = 2131101661;

    public static final int id_fa_color_text_activated_dark = 2131101662;

    /**
     * 2131101663 is skipped after id_fa_color_text_activated_dark.
     */
    public static final int id_fa_color_text_fourth = 2131101664;

    public static final int id_fa_color_text_fourth_dark = 2131101665;

    public static final int id_fa_color_text_primary = 2131101666;

    public static final int id_fa_color_text_primary_contrary = 2131101667;

    public static final int id_fa_color_text_primary_contrary_dark = 2131101668;

    public static final int id_fa_color_text_primary_dark = 2131101669;

    public static final int id_fa_color_text_secondary = 2131101670;

    public static final int id_fa_color_text_secondary_dark = 2131101671;

    public static final int id_fa_color_text_tertiary = 2131101672;

    public static final int id_fa_color_text_tertiary_dark = 2131101673;

    public static final int id_fa_color_warning = 2131101674;

    public static final int id_fa_color_warning_dark = 2131101675;

    /**
     * Eight values, 2131101676 to 2131101683, are skipped after id_fa_color_warning_dark.
     */
    public static final int judge_darktheme_color = 2131101684;

    /**
     * Fifty-three values, 2131101685 to 2131101737, lie between judge_darktheme_color and this
     * field.
     */
    public static final int line_view_range = 2131101738;

    /**
     * Twenty-four values, 2131101739 to 2131101762, are skipped after line_view_range.
     */
    public static final int mask_black_5_percent = 2131101763;

    public static final int mask_color_primary = 2131101764;

    public static final int mask_image_view_color = 2131101765;

    public static final int material_blue_grey_800 = 2131101766;

    public static final int material_blue_grey_900 = 2131101767;

    public static final int material_blue_grey_950 = 2131101768;

    /**
     * 2131101769 is skipped after material_blue_grey_950.
     */
    public static final int material_deep_teal_200 = 2131101770;

    public static final int material_deep_teal_500 = 2131101771;

    public static final int material_grey_100 = 2131101772;

    public static final int material_grey_300 = 2131101773;

    /**
     * In character order '5' falls between '3' and '6', so grey_50 sits between grey_300 and
     * grey_600 instead of coming first.
     */
    public static final int material_grey_50 = 2131101774;

    public static final int material_grey_600 = 2131101775;

    public static final int material_grey_800 = 2131101776;

    public static final int material_grey_850 = 2131101777;

    public static final int material_grey_900 = 2131101778;

    /**
     * 137 values, 2131101779 to 2131101915, lie between material_grey_900 and this field.
     */
    public static final int network_remind_bar_color = 2131101916;

    /**
     * 2131101917 and 2131101918 are skipped after network_remind_bar_color.
     */
    public static final int notification_action_color_filter = 2131101919;

    public static final int notification_icon_bg_color = 2131101920;

    public static final int notification_material_background_media_default_color = 2131101921;

    /**
     * Seventeen values, 2131101922 to 2131101938, are skipped after the last notification name.
     */
    public static final int primary_dark_material_dark = 2131101939;

    public static final int primary_dark_material_light = 2131101940;

    /**
     * 'primary_dark' sorts before 'primary_material' ('d' before 'm'); 2131101941 to 2131101943
     * are skipped.
     */
    public static final int primary_material_dark = 2131101944;

    public static final int primary_material_light = 2131101945;

    public static final int primary_text_default_material_dark = 2131101946;

    public static final int primary_text_default_material_light = 2131101947;

    public static final int primary_text_disabled_material_dark = 2131101948;

    public static final int primary_text_disabled_material_light = 2131101949;

    /**
     * Eighteen values, 2131101950 to 2131101967, are skipped after
     * primary_text_disabled_material_light.
     */
    public static final int ripple_material_dark = 2131101968;

    public static final int ripple_material_light = 2131101969;

    /**
     * Thirty-one values, 2131101970 to 2131102000, lie between ripple_material_light and this
     * field.
     */
    public static final int secondary_text_default_material_dark = 2131102001;

    public static final int secondary_text_default_material_light = 2131102002;

    public static final int secondary_text_disabled_material_dark = 2131102003;

    public static final int secondary_text_disabled_material_light = 2131102004;

    /**
     * 212 values, 2131102005 to 2131102216, lie between secondary_text_disabled_material_light and
     * this field.
     */
    public static final int switch_off_disable_emui_dark = 2131102217;

    public static final int switch_off_disable_emui_translucent = 2131102218;

    /**
     * 2131102219 to 2131102221 are skipped after switch_off_disable_emui_translucent.
     */
    public static final int switch_thumb_disabled_material_dark = 2131102222;

    public static final int switch_thumb_disabled_material_light = 2131102223;

    /**
     * 'disabled' sorts before 'material'; 2131102224 and 2131102225 are skipped between the two
     * pairs.
     */
    public static final int switch_thumb_material_dark = 2131102226;

    public static final int switch_thumb_material_light = 2131102227;

    /**
     * 'material' sorts before 'normal' ('m' before 'n'), so this pair follows directly at
     * 2131102228 and 2131102229.
     */
    public static final int switch_thumb_normal_material_dark = 2131102228;

    public static final int switch_thumb_normal_material_light = 2131102229;

    /**
     * 'track' sorts after 'thumb' ('r' after 'h'); _disable falls between _dark and _translucent.
     */
    public static final int switch_track_off_bg_emui = 2131102230;

    public static final int switch_track_off_bg_emui_dark = 2131102231;

    public static final int switch_track_off_bg_emui_disable = 2131102232;

    public static final int switch_track_off_bg_emui_translucent = 2131102233;

    /**
     * Sixty-one values, 2131102234 to 2131102294, are skipped after
     * switch_track_off_bg_emui_translucent.
     */
    public static final int tooltip_background_dark = 2131102295;

    public static final int tooltip_background_light = 2131102296;

    /**
     * 'transparent' sorts after 'tooltip' ('r' after 'o') and takes the value right after
     * tooltip_background_light.
     */
    public static final int transparent = 2131102297;

    /**
     * Fifty-one values, 2131102298 to 2131102348, lie between transparent and this field.
     */
    public static final int update_tips_red = 2131102349;

    /**
     * 2131102350 is skipped before it. gray_1, gray_10 and gray_7 take the consecutive values
     * 2131102351 to 2131102353 in character order.
     */
    public static final int upsdk_color_gray_1 = 2131102351;

    public static final int upsdk_color_gray_10 = 2131102352;

    /**
     * This is the largest value in the class, and it still fits in an int. 2147483647 minus
     * 2131102353 leaves 16381294 of headroom, so values cannot turn negative.
     */
    public static final int upsdk_color_gray_7 = 2131102353;

    // Assigned at class initialization rather than as compile-time constants.
    static {
        // 2131099853 falls between appgallery_text_color_link (2131099852) and
        // appgallery_text_color_primary_activated (2131099854). A change here must stay in that
        // gap to keep the order.
        appgallery_text_color_primary = 2131099853;
        // Each blank final field must be assigned exactly once in this block. Removing a line, or
        // assigning the same field twice, stops the class from compiling.
        crossuikit_text_color_accent = 2131100112;
        // This value must stay between 2131100298 and 2131100300 to keep the rising order.
        emui_appbar_title = 2131100299;
        // This value must stay between 2131100520 and 2131100522 to keep the rising order.
        emui_color_subbg = 2131100521;
        // This value must stay above 2131100908 and below 2131100914 to keep the rising order.
        emui_white = 2131100909;
    }
}
