/*
 * Holds a flat table of named int identifiers as public static final fields of one final class,
 * with no methods and no instance state. Most fields receive a literal where they are declared,
 * while a smaller set is declared blank and assigned once in the static initializer at the end.
 * Fields are declared in case-sensitive ASCII name order, with uppercase-led names first. Across
 * both kinds the values rise strictly in that same order, from 0x7f0a0005 to 0x7f0a13b9, so no two
 * fields share a value and each lookup from value back to name finds at most one field.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Declared final, so no subclass can add or shadow fields. Every member is static, so callers read
 * values as ViewIds6.name without creating an instance.
 */
public final class ViewIds6 {
    /**
     * A literal initializer makes this a compile-time constant, and the same holds for every field
     * assigned at its declaration. Javac copies 0x7f0a0005 into each class that reads it, so after
     * any such value changes, those reading classes must be recompiled to see the new number. Such
     * a field may also appear as a switch case label or an annotation value.
     */
    public static final int BOTTOM_END = 0x7f0a0005;
    public static final int BOTTOM_START = 0x7f0a0006;
    /**
     * The name mixes cases but begins with 'L' (0x4C), which sorts between 'B' and 'T'. So it sits
     * between the BOTTOM_ and TOP_ names, and its value 0x7f0a0012 likewise falls between
     * 0x7f0a0006 and 0x7f0a0025.
     */
    public static final int Loading_fail = 0x7f0a0012;
    /**
     * TOP_END comes before TOP_START because 'E' sorts before 'S', and the values follow:
     * 0x7f0a0025 then 0x7f0a0026.
     */
    public static final int TOP_END = 0x7f0a0025;
    public static final int TOP_START = 0x7f0a0026;
    /**
     * The lowercase-led names begin here. In ASCII every lowercase letter sorts after every
     * uppercase one, and this first value, 0x7f0a002e, is above the last uppercase-led value,
     * 0x7f0a0026.
     */
    public static final int accessibility_action_clickable_span = 0x7f0a002e;
    /**
     * The suffixes run from 0 to 31, giving 32 fields, but they sort as text rather than as
     * numbers. So _10 through _19 come right after _1, and _2 follows _19, and the values track
     * that text order. For example, _0 = 0x7f0a002f, _1 = 0x7f0a0030, _10 = 0x7f0a0031 and _2 =
     * 0x7f0a003b. As a result, adding n to the _0 value does not give _n: 0x7f0a002f + 2 is
     * 0x7f0a0031, which is _10, not _2.
     */
    public static final int accessibility_custom_action_0 = 0x7f0a002f;
    public static final int accessibility_custom_action_1 = 0x7f0a0030;
    /**
     * After _1 come ten two-digit suffixes, _10 to _19, with consecutive values 0x7f0a0031 through
     * 0x7f0a003a. Only then does _2 appear.
     */
    public static final int accessibility_custom_action_10 = 0x7f0a0031;
    public static final int accessibility_custom_action_11 = 0x7f0a0032;
    public static final int accessibility_custom_action_12 = 0x7f0a0033;
    public static final int accessibility_custom_action_13 = 0x7f0a0034;
    public static final int accessibility_custom_action_14 = 0x7f0a0035;
    public static final int accessibility_custom_action_15 = 0x7f0a0036;
    public static final int accessibility_custom_action_16 = 0x7f0a0037;
    public static final int accessibility_custom_action_17 = 0x7f0a0038;
    public static final int accessibility_custom_action_18 = 0x7f0a0039;
    public static final int accessibility_custom_action_19 = 0x7f0a003a;
    /**
     * Suffix _2 gets 0x7f0a003b, after _19 (0x7f0a003a). This is the same value-follows-text-order
     * rule, with _20 to _29 then filling 0x7f0a003c to 0x7f0a0045.
     */
    public static final int accessibility_custom_action_2 = 0x7f0a003b;
    public static final int accessibility_custom_action_20 = 0x7f0a003c;
    public static final int accessibility_custom_action_21 = 0x7f0a003d;
    public static final int accessibility_custom_action_22 = 0x7f0a003e;
    public static final int accessibility_custom_action_23 = 0x7f0a003f;
    public static final int accessibility_custom_action_24 = 0x7f0a0040;
    public static final int accessibility_custom_action_25 = 0x7f0a0041;
    public static final int accessibility_custom_action_26 = 0x7f0a0042;
    public static final int accessibility_custom_action_27 = 0x7f0a0043;
    public static final int accessibility_custom_action_28 = 0x7f0a0044;
    public static final int accessibility_custom_action_29 = 0x7f0a0045;
    public static final int accessibility_custom_action_3 = 0x7f0a0046;
    public static final int accessibility_custom_action_30 = 0x7f0a0047;
    /**
     * This is the highest suffix, 31, but by text order it is followed by _4 to _9. Because of
     * that, _9 holds the largest value in the run, 0x7f0a004e.
     */
    public static final int accessibility_custom_action_31 = 0x7f0a0048;
    public static final int accessibility_custom_action_4 = 0x7f0a0049;
    public static final int accessibility_custom_action_5 = 0x7f0a004a;
    public static final int accessibility_custom_action_6 = 0x7f0a004b;
    public static final int accessibility_custom_action_7 = 0x7f0a004c;
    public static final int accessibility_custom_action_8 = 0x7f0a004d;
    public static final int accessibility_custom_action_9 = 0x7f0a004e;
    /**
     * A name that is a prefix of another sorts first, so action comes before action0. Their
     * values, 0x7f0a0056 and 0x7f0a0057, are adjacent in the same order.
     */
    public static final int action = 0x7f0a0056;
    public static final int action0 = 0x7f0a0057;
    /**
     * Values are not contiguous across the class. For example, action0 holds 0x7f0a0057 and the
     * next field holds 0x7f0a005d, so 0x7f0a0058 to 0x7f0a005c are held by no field here.
     */
    public static final int action_bar = 0x7f0a005d;
    public static final int action_bar_activity_content = 0x7f0a005e;
    public static final int action_bar_container = 0x7f0a005f;
    public static final int action_bar_root = 0x7f0a0060;
    public static final int action_bar_spinner = 0x7f0a0061;
    public static final int action_bar_subtitle = 0x7f0a0062;
    public static final int action_bar_title = 0x7f0a0063;
    public static final int action_container = 0x7f0a0067;
    public static final int action_context_bar = 0x7f0a0068;
    public static final int action_divider = 0x7f0a0069;
    public static final int action_image = 0x7f0a006d;
    public static final int action_menu_divider = 0x7f0a006e;
    public static final int action_menu_presenter = 0x7f0a006f;
    public static final int action_mode_bar = 0x7f0a0070;
    public static final int action_mode_bar_stub = 0x7f0a0071;
    public static final int action_mode_close_button = 0x7f0a0072;
    public static final int action_text = 0x7f0a0073;
    /**
     * This name follows action_text because '_' (0x5F) sorts before 'b' (0x62) in the ninth
     * character. Its value 0x7f0a0075 is also above action_text's 0x7f0a0073.
     */
    public static final int actionbar_title_textview = 0x7f0a0075;
    public static final int actions = 0x7f0a0076;
    /**
     * This is a blank final with no initializer here; it receives 0x7f0a0078 in the static block.
     * That keeps it between actions (0x7f0a0076) and activity_chooser_view_content (0x7f0a0079),
     * so the ascending order holds across both kinds of field. Since it is not a constant
     * variable, other classes read it from the loaded class at run time, and the first such read
     * triggers class initialization. It cannot be used as a switch case label.
     */
    public static final int activity_area_webview;
    public static final int activity_chooser_view_content = 0x7f0a0079;
    /**
     * This is the last field before the jump from 0x7f0a007a to 0x7f0a00ab. No field in this class
     * takes a value inside that gap.
     */
    public static final int add = 0x7f0a007a;
    /**
     * The nine aguikit_ fields hold consecutive values 0x7f0a00ab through 0x7f0a00b3, so their
     * name order and value order agree step by step.
     */
    public static final int aguikit_ageadapter_popup_content = 0x7f0a00ab;
    public static final int aguikit_ageadapter_popup_image_view = 0x7f0a00ac;
    public static final int aguikit_ageadapter_popup_text_view = 0x7f0a00ad;
    public static final int aguikit_card_tips_container = 0x7f0a00ae;
    public static final int aguikit_card_tips_description = 0x7f0a00af;
    public static final int aguikit_card_tips_icon = 0x7f0a00b0;
    public static final int aguikit_subheader_layout_background = 0x7f0a00b1;
    public static final int aguikit_subheader_title_description = 0x7f0a00b2;
    public static final int aguikit_subheader_title_left = 0x7f0a00b3;
    public static final int alertTitle = 0x7f0a00b8;
    public static final int all = 0x7f0a00ba;
    public static final int allsize_textview = 0x7f0a00be;
    public static final int always = 0x7f0a00bf;
    /**
     * These eight app_detail_ names take the consecutive range 0x7f0a00d8 to 0x7f0a00df.
     */
    public static final int app_detail_media_controller_linearlayout = 0x7f0a00d8;
    public static final int app_detail_video_container = 0x7f0a00d9;
    public static final int app_detail_video_duration_textview = 0x7f0a00da;
    public static final int app_detail_video_play_pause_imageview = 0x7f0a00db;
    public static final int app_detail_video_play_pause_linearlayout = 0x7f0a00dc;
    public static final int app_detail_video_play_seekbar = 0x7f0a00dd;
    public static final int app_detail_video_status_current_time_textview = 0x7f0a00de;
    public static final int app_detail_video_surfaceview = 0x7f0a00df;
    public static final int app_list_container_layout = 0x7f0a00e2;
    public static final int appcommon_forum_save_layout = 0x7f0a00e3;
    public static final int appicon = 0x7f0a00e9;
    public static final int appsize_textview = 0x7f0a00f3;
    /**
     * This is a blank final assigned 0x7f0a00f5 in the static block. The value lands between
     * appsize_textview (0x7f0a00f3) and async (0x7f0a0119), matching where the name sorts.
     */
    public static final int area_webview_progress_bar;
    public static final int async = 0x7f0a0119;
    public static final int auto = 0x7f0a013c;
    public static final int back_imageview = 0x7f0a0146;
    public static final int back_to_homepage = 0x7f0a014a;
    public static final int back_to_homepage_layout = 0x7f0a014b;
    public static final int base_title = 0x7f0a0157;
    public static final int big = 0x7f0a0163;
    public static final int bigger = 0x7f0a0164;
    public static final int blocking = 0x7f0a016f;
    public static final int bottom = 0x7f0a0178;
    public static final int bt_send = 0x7f0a019d;
    public static final int bubble_type = 0x7f0a01c0;
    public static final int buttonPanel = 0x7f0a01ca;
    public static final int button_type = 0x7f0a01d4;
    public static final int cancel_action = 0x7f0a01e1;
    public static final int cancel_bg = 0x7f0a01e2;
    public static final int cancel_button = 0x7f0a01e3;
    public static final int cancel_imageview = 0x7f0a01e6;
    public static final int card_type = 0x7f0a01ed;
    public static final int center = 0x7f0a01fc;
    public static final int center_control = 0x7f0a01fd;
    public static final int center_start = 0x7f0a0201;
    public static final int changeSizeFirst = 0x7f0a020b;
    /**
     * From here, checkbox (0x7f0a024b) through chip_group (0x7f0a0259) interleave gaps and short
     * runs. Checked values still increase at every step, for example chip1, chip2 and chip3 at
     * 0x7f0a0256, 0x7f0a0257 and 0x7f0a0258.
     */
    public static final int checkbox = 0x7f0a024b;
    public static final int checked = 0x7f0a0251;
    public static final int checked_checkbox = 0x7f0a0252;
    public static final int child_grid = 0x7f0a0253;
    public static final int child_image = 0x7f0a0254;
    public static final int chip = 0x7f0a0255;
    public static final int chip1 = 0x7f0a0256;
    public static final int chip2 = 0x7f0a0257;
    public static final int chip3 = 0x7f0a0258;
    public static final int chip_group = 0x7f0a0259;
    public static final int chronometer = 0x7f0a025c;
    public static final int classic = 0x7f0a02a1;
    public static final int clear_text = 0x7f0a02ac;
    /**
     * This field and collapse_layout are blank finals, set in the static block to 0x7f0a02ca and
     * 0x7f0a02cc. The value 0x7f0a02cb between them belongs to no field in this class. Both values
     * lie between clear_text (0x7f0a02ac) and confirm_button (0x7f0a0315).
     */
    public static final int collapse_icon;
    public static final int collapse_layout;
    public static final int confirm_button = 0x7f0a0315;
    public static final int contact_layout = 0x7f0a0323;
    public static final int container = 0x7f0a0325;
    public static final int content = 0x7f0a0329;
    public static final int contentPanel = 0x7f0a032c;
    /**
     * The one, three, two suffixes follow text order rather than counting order, and the values
     * agree with it: one is 0x7f0a0338, three is 0x7f0a0339 and two is 0x7f0a033a.
     */
    public static final int content_desc_one = 0x7f0a0338;
    public static final int content_desc_three = 0x7f0a0339;
    public static final int content_desc_two = 0x7f0a033a;
    public static final int content_layout = 0x7f0a0340;
    public static final int content_textview = 0x7f0a034b;
    public static final int content_type = 0x7f0a034c;
    public static final int content_view = 0x7f0a034e;
    public static final int coordinator = 0x7f0a035a;
    public static final int crossuikit_menu_list = 0x7f0a0416;
    public static final int custom = 0x7f0a0419;
    public static final int customPanel = 0x7f0a041a;
    public static final int custom_icon_container = 0x7f0a041f;
    public static final int cut = 0x7f0a0422;
    public static final int dark = 0x7f0a0423;
    public static final int dataBinding = 0x7f0a0424;
    public static final int data_layout = 0x7f0a0425;
    public static final int data_view = 0x7f0a0426;
    public static final int date_picker_actions = 0x7f0a0427;
    public static final int decor_content_parent = 0x7f0a042a;
    public static final int default_activity_button = 0x7f0a042b;
    public static final int default_imageview = 0x7f0a042f;
    public static final int default_layout = 0x7f0a0430;
    public static final int default_textview = 0x7f0a0431;
    public static final int default_title = 0x7f0a0432;
    /**
     * The five design_ names run consecutively from 0x7f0a043b to 0x7f0a043f.
     */
    public static final int design_bottom_sheet = 0x7f0a043b;
    public static final int design_menu_item_action_area = 0x7f0a043c;
    public static final int design_menu_item_action_area_stub = 0x7f0a043d;
    public static final int design_menu_item_text = 0x7f0a043e;
    public static final int design_navigation_view = 0x7f0a043f;
    public static final int desk_tips_layout = 0x7f0a0443;
    /**
     * The dialog_ group is not one consecutive run: dialog_button (0x7f0a045e) and dialog_layout
     * (0x7f0a0464) leave a gap. Each later value is still larger than the one before, up to
     * dialog_tv_title at 0x7f0a0477.
     */
    public static final int dialog_bottom_bar = 0x7f0a045c;
    public static final int dialog_bottom_bar_vertical = 0x7f0a045d;
    public static final int dialog_button = 0x7f0a045e;
    public static final int dialog_layout = 0x7f0a0464;
    public static final int dialog_line = 0x7f0a0465;
    public static final int dialog_tv_cancel = 0x7f0a0470;
    public static final int dialog_tv_cancel_vertical = 0x7f0a0471;
    public static final int dialog_tv_confirm = 0x7f0a0472;
    public static final int dialog_tv_confirm_vertical = 0x7f0a0473;
    public static final int dialog_tv_subtitle = 0x7f0a0476;
    public static final int dialog_tv_title = 0x7f0a0477;
    public static final int diliver_line = 0x7f0a0478;
    public static final int disable_checked = 0x7f0a047f;
    public static final int disable_off = 0x7f0a0480;
    public static final int disable_on = 0x7f0a0481;
    public static final int disable_unchecked = 0x7f0a0482;
    public static final int div = 0x7f0a0488;
    public static final int divider = 0x7f0a0492;
    public static final int dot = 0x7f0a04b1;
    public static final int dropdown_menu = 0x7f0a04d3;
    public static final int duration = 0x7f0a04d7;
    public static final int edit_query = 0x7f0a04e3;
    public static final int empty_button = 0x7f0a04ec;
    public static final int enable_service_text = 0x7f0a0501;
    public static final int end = 0x7f0a0503;
    public static final int end_padder = 0x7f0a050a;
    public static final int expand_activities_button = 0x7f0a0523;
    public static final int expanded_menu = 0x7f0a0526;
    public static final int fade = 0x7f0a0533;
    public static final int fast = 0x7f0a0573;
    public static final int fill = 0x7f0a059a;
    public static final int filled = 0x7f0a05a1;
    public static final int filledRing = 0x7f0a05a2;
    public static final int fixed = 0x7f0a05b6;
    /**
     * Here floating precedes floating_large because a prefix sorts first. The three suffixes
     * large, medium and small also run in text order at 0x7f0a05d3, 0x7f0a05d4 and 0x7f0a05d5.
     */
    public static final int floating = 0x7f0a05d2;
    public static final int floating_large = 0x7f0a05d3;
    public static final int floating_medium = 0x7f0a05d4;
    public static final int floating_small = 0x7f0a05d5;
    public static final int focused_checked = 0x7f0a05d7;
    public static final int focused_unchecked = 0x7f0a05d8;
    public static final int forever = 0x7f0a05e4;
    public static final int fragment_container_view_tag = 0x7f0a05ee;
    public static final int ghost_view = 0x7f0a05ff;
    public static final int ghost_view_holder = 0x7f0a0600;
    public static final int glide_custom_view_target_tag = 0x7f0a0604;
    public static final int go_to_net_diagnose = 0x7f0a060a;
    public static final int gone = 0x7f0a060b;
    public static final int group_divider = 0x7f0a061d;
    public static final int group_image = 0x7f0a0622;
    public static final int group_image_layout = 0x7f0a0623;
    public static final int group_image_second = 0x7f0a0624;
    public static final int group_image_third = 0x7f0a0625;
    public static final int group_img_count = 0x7f0a0626;
    public static final int group_listview = 0x7f0a0629;
    public static final int group_name_textview = 0x7f0a062d;
    public static final int guide_addressbook_title = 0x7f0a063e;
    public static final int guide_step_buddlelayout = 0x7f0a0641;
    public static final int guide_step_title = 0x7f0a0642;
    public static final int headline = 0x7f0a066f;
    public static final int height = 0x7f0a0670;
    /**
     * This and the next four hiappbase_ names are blank finals. The static block assigns them
     * 0x7f0a0673, 0x7f0a0675, 0x7f0a067d, 0x7f0a067e and 0x7f0a067f. That places them above height
     * (0x7f0a0670) and below hiappbase_right_title_layout (0x7f0a0680), so blank and initialized
     * fields with one prefix still interleave by name.
     */
    public static final int hiappbase_arrow_layout;
    public static final int hiappbase_close_layout;
    public static final int hiappbase_menu_extend_layout;
    public static final int hiappbase_menu_layout;
    public static final int hiappbase_menu_wap_layout;
    /**
     * This is the first initialized field in the hiappbase_ group. Its value 0x7f0a0680 is one
     * more than the blank hiappbase_menu_wap_layout (0x7f0a067f) declared just above.
     */
    public static final int hiappbase_right_title_layout = 0x7f0a0680;
    public static final int hiappbase_title_bg_layout = 0x7f0a0686;
    public static final int home = 0x7f0a069f;
    public static final int hover_checked = 0x7f0a06db;
    public static final int hover_unchecked = 0x7f0a06dc;
    /**
     * The hwappbarpattern_ group has 45 fields with consecutive values 0x7f0a06f1 through
     * 0x7f0a071d. The span 0x071d − 0x06f1 + 1 is 45, so there is no gap inside it.
     */
    public static final int hwappbarpattern_cancel_icon = 0x7f0a06f1;
    public static final int hwappbarpattern_cancel_icon_container = 0x7f0a06f2;
    public static final int hwappbarpattern_favorites_icon = 0x7f0a06f3;
    public static final int hwappbarpattern_favorites_icon_container = 0x7f0a06f4;
    public static final int hwappbarpattern_first_button = 0x7f0a06f5;
    public static final int hwappbarpattern_first_button_container = 0x7f0a06f6;
    public static final int hwappbarpattern_imagebutton1 = 0x7f0a06f7;
    public static final int hwappbarpattern_imagebutton2 = 0x7f0a06f8;
    public static final int hwappbarpattern_imagebutton3 = 0x7f0a06f9;
    public static final int hwappbarpattern_imagebutton4 = 0x7f0a06fa;
    /**
     * This name sorts among the hwappbarpattern_layout_ entries by its spelling as written. Its
     * value 0x7f0a06fb sits directly after hwappbarpattern_imagebutton4 at 0x7f0a06fa.
     */
    public static final int hwappbarpattern_layout_cancle_icon = 0x7f0a06fb;
    public static final int hwappbarpattern_layout_favorites_icon = 0x7f0a06fc;
    public static final int hwappbarpattern_layout_first_button = 0x7f0a06fd;
    public static final int hwappbarpattern_layout_item = 0x7f0a06fe;
    public static final int hwappbarpattern_layout_logo_icon = 0x7f0a06ff;
    public static final int hwappbarpattern_layout_menu_icon = 0x7f0a0700;
    public static final int hwappbarpattern_layout_navigation_icon = 0x7f0a0701;
    public static final int hwappbarpattern_layout_ok_icon = 0x7f0a0702;
    public static final int hwappbarpattern_layout_second_button = 0x7f0a0703;
    public static final int hwappbarpattern_layout_third_button = 0x7f0a0704;
    public static final int hwappbarpattern_layout_third_icon = 0x7f0a0705;
    public static final int hwappbarpattern_logo_icon = 0x7f0a0706;
    public static final int hwappbarpattern_logo_icon_container = 0x7f0a0707;
    public static final int hwappbarpattern_menu_icon = 0x7f0a0708;
    public static final int hwappbarpattern_menu_icon_container = 0x7f0a0709;
    public static final int hwappbarpattern_navigation_icon = 0x7f0a070a;
    public static final int hwappbarpattern_navigation_icon_container = 0x7f0a070b;
    public static final int hwappbarpattern_ok_icon = 0x7f0a070c;
    public static final int hwappbarpattern_ok_icon_container = 0x7f0a070d;
    public static final int hwappbarpattern_right_buttons_layout = 0x7f0a070e;
    public static final int hwappbarpattern_right_texts = 0x7f0a070f;
    public static final int hwappbarpattern_right_texts_layout = 0x7f0a0710;
    public static final int hwappbarpattern_second_button = 0x7f0a0711;
    public static final int hwappbarpattern_second_button_container = 0x7f0a0712;
    public static final int hwappbarpattern_spinner = 0x7f0a0713;
    public static final int hwappbarpattern_spinner_container = 0x7f0a0714;
    public static final int hwappbarpattern_subtab = 0x7f0a0715;
    public static final int hwappbarpattern_subtab_container = 0x7f0a0716;
    public static final int hwappbarpattern_subtitle = 0x7f0a0717;
    public static final int hwappbarpattern_third_button = 0x7f0a0718;
    public static final int hwappbarpattern_third_button_container = 0x7f0a0719;
    public static final int hwappbarpattern_third_icon = 0x7f0a071a;
    public static final int hwappbarpattern_third_icon_container = 0x7f0a071b;
    public static final int hwappbarpattern_title = 0x7f0a071c;
    public static final int hwappbarpattern_title_container = 0x7f0a071d;
    /**
     * The 16 hwid_ fields run without a gap from 0x7f0a0771 to 0x7f0a0780, which is 0x0780 −
     * 0x0771 + 1 = 16.
     */
    public static final int hwid_auth_Progressbar = 0x7f0a0771;
    public static final int hwid_auth_close_imageview = 0x7f0a0772;
    public static final int hwid_auth_loading = 0x7f0a0773;
    public static final int hwid_auth_title_text = 0x7f0a0774;
    public static final int hwid_auth_top_view = 0x7f0a0775;
    public static final int hwid_auth_webView = 0x7f0a0776;
    public static final int hwid_button_theme_full_title = 0x7f0a0777;
    public static final int hwid_button_theme_no_title = 0x7f0a0778;
    public static final int hwid_color_policy_black = 0x7f0a0779;
    public static final int hwid_color_policy_gray = 0x7f0a077a;
    public static final int hwid_color_policy_red = 0x7f0a077b;
    public static final int hwid_color_policy_white = 0x7f0a077c;
    public static final int hwid_color_policy_white_with_border = 0x7f0a077d;
    public static final int hwid_corner_radius_large = 0x7f0a077e;
    public static final int hwid_corner_radius_medium = 0x7f0a077f;
    public static final int hwid_corner_radius_small = 0x7f0a0780;
    /**
     * The 13 hwprivacystatement_ fields run from 0x7f0a07c3 to 0x7f0a07cf. The hwprogressbutton_
     * fields continue straight on from 0x7f0a07d0, so together they span 23 consecutive values.
     */
    public static final int hwprivacystatement_app_icon = 0x7f0a07c3;
    public static final int hwprivacystatement_app_info = 0x7f0a07c4;
    public static final int hwprivacystatement_app_name = 0x7f0a07c5;
    public static final int hwprivacystatement_buttons = 0x7f0a07c6;
    public static final int hwprivacystatement_checkbox = 0x7f0a07c7;
    public static final int hwprivacystatement_content = 0x7f0a07c8;
    public static final int hwprivacystatement_detail = 0x7f0a07c9;
    public static final int hwprivacystatement_layout = 0x7f0a07ca;
    public static final int hwprivacystatement_negative_button = 0x7f0a07cb;
    public static final int hwprivacystatement_positive_button = 0x7f0a07cc;
    public static final int hwprivacystatement_security_icon = 0x7f0a07cd;
    public static final int hwprivacystatement_top = 0x7f0a07ce;
    public static final int hwprivacystatement_welcome = 0x7f0a07cf;
    public static final int hwprogressbutton_bar_apply_button = 0x7f0a07d0;
    public static final int hwprogressbutton_bar_button_layout = 0x7f0a07d1;
    public static final int hwprogressbutton_bar_end_container = 0x7f0a07d2;
    public static final int hwprogressbutton_bar_end_text_view = 0x7f0a07d3;
    public static final int hwprogressbutton_bar_progressbutton = 0x7f0a07d4;
    public static final int hwprogressbutton_bar_start_container = 0x7f0a07d5;
    public static final int hwprogressbutton_bar_start_text_view = 0x7f0a07d6;
    public static final int hwprogressbutton_bar_update_button = 0x7f0a07d7;
    public static final int hwprogressbutton_percentage_text_view = 0x7f0a07d8;
    public static final int hwprogressbutton_progress_bar = 0x7f0a07d9;
    /**
     * This field, at 0x7f0a07dc, follows hwprogressbutton_progress_bar (0x7f0a07d9). The skipped
     * 0x7f0a07da and 0x7f0a07db belong to no field here.
     */
    public static final int hwrecyclerview_visible_flag = 0x7f0a07dc;
    /**
     * The 11 hwsearchview_ fields fill 0x7f0a07dd through 0x7f0a07e7 with no gap.
     */
    public static final int hwsearchview_back_button = 0x7f0a07dd;
    public static final int hwsearchview_barcode_button = 0x7f0a07de;
    public static final int hwsearchview_intelligent_button = 0x7f0a07df;
    public static final int hwsearchview_search_bar = 0x7f0a07e0;
    public static final int hwsearchview_search_list_divider = 0x7f0a07e1;
    public static final int hwsearchview_search_plate_container = 0x7f0a07e2;
    public static final int hwsearchview_search_src_icon = 0x7f0a07e3;
    public static final int hwsearchview_search_text_button = 0x7f0a07e4;
    public static final int hwsearchview_spinner = 0x7f0a07e5;
    public static final int hwsearchview_start_title = 0x7f0a07e6;
    public static final int hwsearchview_voice_button = 0x7f0a07e7;
    public static final int hwsubtab_function_icon = 0x7f0a0803;
    public static final int hwsubtab_view_container = 0x7f0a0805;
    public static final int ic_connect_error = 0x7f0a0819;
    public static final int ic_select_pic = 0x7f0a0821;
    public static final int icon = 0x7f0a0825;
    public static final int icon2 = 0x7f0a0826;
    public static final int icon_close = 0x7f0a0829;
    /**
     * This and the three icon_ names that follow are blank finals given 0x7f0a082b, 0x7f0a082c,
     * 0x7f0a0832 and 0x7f0a0833 in the static block. The initialized icon_group (0x7f0a082d) sits
     * between the two pairs, as its name sorts between first and second.
     */
    public static final int icon_first;
    public static final int icon_first_layout;
    public static final int icon_group = 0x7f0a082d;
    public static final int icon_second;
    public static final int icon_second_layout;
    public static final int image = 0x7f0a0850;
    public static final int image_main_layout = 0x7f0a087b;
    public static final int image_save_linearlayout = 0x7f0a0887;
    public static final int image_view_pager = 0x7f0a088d;
    public static final int imagepaper = 0x7f0a0891;
    public static final int img_browser_title = 0x7f0a0897;
    public static final int img_checkbox = 0x7f0a0899;
    public static final int img_checkbox_layout = 0x7f0a089a;
    public static final int in_maintenance = 0x7f0a08b0;
    public static final int info = 0x7f0a08ba;
    public static final int invisible = 0x7f0a08c9;
    public static final int italic = 0x7f0a08d1;
    public static final int item_touch_helper_previous_elevation = 0x7f0a08f6;
    public static final int labeled = 0x7f0a09ac;
    public static final int land_control = 0x7f0a09ae;
    public static final int land_end_control = 0x7f0a09b0;
    public static final int land_full_screen = 0x7f0a09b2;
    public static final int land_mute = 0x7f0a09b4;
    public static final int land_play = 0x7f0a09b6;
    public static final int large = 0x7f0a09be;
    public static final int largeLabel = 0x7f0a09bf;
    public static final int lay_nonet_fail = 0x7f0a09c0;
    public static final int layout_failed = 0x7f0a09dd;
    public static final int layout_image_select = 0x7f0a09f1;
    public static final int layout_no_proview = 0x7f0a0a01;
    public static final int layout_priview = 0x7f0a0a11;
    public static final int layout_title = 0x7f0a0a25;
    public static final int left = 0x7f0a0a4b;
    public static final int left_and_right = 0x7f0a0a4d;
    public static final int light = 0x7f0a0a57;
    public static final int line1 = 0x7f0a0a5f;
    public static final int line3 = 0x7f0a0a61;
    public static final int line_imageview = 0x7f0a0a66;
    public static final int listMode = 0x7f0a0a8e;
    public static final int list_item = 0x7f0a0a9a;
    /**
     * Several loading names differ only by case or underscore, such as loadingBar and loading_bar.
     * Because 'B' (0x42) sorts before '_' (0x5F), loadingBar through loadingTip (0x7f0a0b3d to
     * 0x7f0a0b3f) all come before loading_bar (0x7f0a0b41).
     */
    public static final int ll_loading_progress_layout = 0x7f0a0b0b;
    public static final int ll_title_layout = 0x7f0a0b24;
    public static final int loading = 0x7f0a0b3c;
    public static final int loadingBar = 0x7f0a0b3d;
    public static final int loadingBar_layout = 0x7f0a0b3e;
    public static final int loadingTip = 0x7f0a0b3f;
    public static final int loading_bar = 0x7f0a0b41;
    public static final int loading_bar_layout = 0x7f0a0b42;
    public static final int loading_progress = 0x7f0a0b46;
    public static final int loading_progress_text = 0x7f0a0b48;
    public static final int loading_progressbar = 0x7f0a0b49;
    public static final int loading_tip = 0x7f0a0b4a;
    public static final int login = 0x7f0a0b52;
    public static final int login_info = 0x7f0a0b59;
    public static final int m_sv_nonet_fail = 0x7f0a0b67;
    public static final int main_layout = 0x7f0a0b6e;
    public static final int masked = 0x7f0a0b7a;
    public static final int max = 0x7f0a0b92;
    /**
     * The media_ fields keep the ascending rule through two short runs. Values go from 0x7f0a0b9d
     * to 0x7f0a0b9f, skip 0x7f0a0ba0, then run from 0x7f0a0ba1 to 0x7f0a0ba5.
     */
    public static final int media_action_bar_end_layout = 0x7f0a0b9d;
    public static final int media_action_bar_start_layout = 0x7f0a0b9e;
    public static final int media_actions = 0x7f0a0b9f;
    public static final int media_photo_chosed_text = 0x7f0a0ba1;
    public static final int media_photo_select_cb = 0x7f0a0ba2;
    public static final int media_photo_select_layout = 0x7f0a0ba3;
    public static final int media_photo_select_num = 0x7f0a0ba4;
    public static final int media_picture_gridview = 0x7f0a0ba5;
    public static final int medium = 0x7f0a0bac;
    public static final int menu_item_container = 0x7f0a0bd7;
    public static final int menu_item_img = 0x7f0a0bd9;
    public static final int menu_item_redtip = 0x7f0a0bda;
    public static final int menu_item_tv = 0x7f0a0bdb;
    public static final int message = 0x7f0a0c17;
    public static final int message_next = 0x7f0a0c1a;
    public static final int message_step = 0x7f0a0c1e;
    public static final int message_tips_layout = 0x7f0a0c1f;
    public static final int middle = 0x7f0a0c22;
    public static final int middle_info_layout = 0x7f0a0c23;
    public static final int min = 0x7f0a0c24;
    public static final int mini = 0x7f0a0c26;
    /**
     * In the month_ group, the four month_navigation_ names run consecutively from 0x7f0a0c2c to
     * 0x7f0a0c2f. The group ends with month_title at 0x7f0a0c30.
     */
    public static final int month_grid = 0x7f0a0c2b;
    public static final int month_navigation_bar = 0x7f0a0c2c;
    public static final int month_navigation_fragment_toggle = 0x7f0a0c2d;
    public static final int month_navigation_next = 0x7f0a0c2e;
    public static final int month_navigation_previous = 0x7f0a0c2f;
    public static final int month_title = 0x7f0a0c30;
    /**
     * The 21 mtrl_ fields take consecutive values from 0x7f0a0c40 to 0x7f0a0c54. Within the picker
     * names, range_end comes before range_start because 'e' sorts before 's'.
     */
    public static final int mtrl_calendar_day_selector_frame = 0x7f0a0c40;
    public static final int mtrl_calendar_days_of_week = 0x7f0a0c41;
    public static final int mtrl_calendar_frame = 0x7f0a0c42;
    public static final int mtrl_calendar_main_pane = 0x7f0a0c43;
    public static final int mtrl_calendar_months = 0x7f0a0c44;
    public static final int mtrl_calendar_selection_frame = 0x7f0a0c45;
    public static final int mtrl_calendar_text_input_frame = 0x7f0a0c46;
    public static final int mtrl_calendar_year_selector_frame = 0x7f0a0c47;
    public static final int mtrl_card_checked_layer_id = 0x7f0a0c48;
    public static final int mtrl_child_content_container = 0x7f0a0c49;
    public static final int mtrl_internal_children_alpha_tag = 0x7f0a0c4a;
    public static final int mtrl_motion_snapshot_view = 0x7f0a0c4b;
    public static final int mtrl_picker_fullscreen = 0x7f0a0c4c;
    public static final int mtrl_picker_header = 0x7f0a0c4d;
    public static final int mtrl_picker_header_selection_text = 0x7f0a0c4e;
    public static final int mtrl_picker_header_title_and_selection = 0x7f0a0c4f;
    public static final int mtrl_picker_header_toggle = 0x7f0a0c50;
    public static final int mtrl_picker_text_input_date = 0x7f0a0c51;
    public static final int mtrl_picker_text_input_range_end = 0x7f0a0c52;
    public static final int mtrl_picker_text_input_range_start = 0x7f0a0c53;
    public static final int mtrl_picker_title_text = 0x7f0a0c54;
    public static final int multiply = 0x7f0a0c58;
    public static final int name_layout = 0x7f0a0c5e;
    public static final int name_textview = 0x7f0a0c60;
    public static final int navigation_header_container = 0x7f0a0c65;
    public static final int negative = 0x7f0a0c68;
    public static final int never = 0x7f0a0c78;
    public static final int noRing = 0x7f0a0c7e;
    public static final int no_data_layout = 0x7f0a0c87;
    public static final int no_data_view = 0x7f0a0c89;
    /**
     * These three no_ names are blank finals set to 0x7f0a0c95, 0x7f0a0c9c and 0x7f0a0c9d in the
     * static block. All three lie between no_data_view (0x7f0a0c89) and none (0x7f0a0ca0),
     * following the ordering rule.
     */
    public static final int no_network_layout;
    public static final int no_wifi;
    public static final int no_wifi_layout;
    public static final int none = 0x7f0a0ca0;
    /**
     * This name comes after none even though 'L' is uppercase, because the first five characters
     * match and only then does 'L' (0x4C) meet the end of "none". The value 0x7f0a0ca2 is larger
     * than none's 0x7f0a0ca0.
     */
    public static final int nonetLayout = 0x7f0a0ca2;
    public static final int normal = 0x7f0a0ca3;
    public static final int notification_background = 0x7f0a0caf;
    public static final int notification_main_column = 0x7f0a0cb0;
    public static final int notification_main_column_container = 0x7f0a0cb1;
    /**
     * The toggle-like names keep pure text order, so off2on follows off and on2off follows on. The
     * values 0x7f0a0cbb, 0x7f0a0cbc, 0x7f0a0cc1 and 0x7f0a0cc2 follow the same order.
     */
    public static final int off = 0x7f0a0cbb;
    public static final int off2on = 0x7f0a0cbc;
    public static final int on = 0x7f0a0cc1;
    public static final int on2off = 0x7f0a0cc2;
    public static final int onAttachStateChangeListener = 0x7f0a0cc3;
    public static final int onDateChanged = 0x7f0a0cc4;
    public static final int outline = 0x7f0a0cfd;
    public static final int over_image = 0x7f0a0cff;
    public static final int packed = 0x7f0a0d11;
    public static final int page_index_tv = 0x7f0a0d17;
    public static final int parallax = 0x7f0a0d1a;
    public static final int parent = 0x7f0a0d1b;
    public static final int parentPanel = 0x7f0a0d1c;
    public static final int parent_layout = 0x7f0a0d1e;
    public static final int parent_matrix = 0x7f0a0d1f;
    public static final int password_toggle = 0x7f0a0d20;
    public static final int percent = 0x7f0a0d2a;
    public static final int photoView = 0x7f0a0d38;
    public static final int photo_contentView = 0x7f0a0d39;
    public static final int photo_image_view = 0x7f0a0d3a;
    public static final int pin = 0x7f0a0d41;
    public static final int port_control = 0x7f0a0d53;
    public static final int port_full_screen = 0x7f0a0d55;
    public static final int port_mute = 0x7f0a0d56;
    public static final int position = 0x7f0a0d5c;
    public static final int positive = 0x7f0a0d5d;
    public static final int preview_text = 0x7f0a0d63;
    public static final int progress_circular = 0x7f0a0d78;
    public static final int progress_horizontal = 0x7f0a0d7a;
    public static final int progressbar_hor = 0x7f0a0d7d;
    public static final int radio = 0x7f0a0da6;
    public static final int recycleview = 0x7f0a0dd4;
    public static final int remind_layout = 0x7f0a0dec;
    /**
     * This is a blank final assigned 0x7f0a0e0c in the static block. It sits between remind_layout
     * (0x7f0a0dec) and reset (0x7f0a0e10).
     */
    public static final int reserve_share_comment_layout_root;
    public static final int reset = 0x7f0a0e10;
    public static final int right = 0x7f0a0e13;
    public static final int right_icon = 0x7f0a0e16;
    public static final int right_info_layout = 0x7f0a0e17;
    public static final int right_side = 0x7f0a0e19;
    public static final int risk_img = 0x7f0a0e1c;
    public static final int rounded = 0x7f0a0e5f;
    public static final int row_index_key = 0x7f0a0e65;
    public static final int save_non_transition_alpha = 0x7f0a0e74;
    public static final int save_overlay_view = 0x7f0a0e75;
    public static final int scale = 0x7f0a0e77;
    public static final int scale_pic_item = 0x7f0a0e79;
    public static final int screen = 0x7f0a0e90;
    public static final int scrollIndicatorDown = 0x7f0a0e93;
    public static final int scrollIndicatorUp = 0x7f0a0e94;
    public static final int scrollView = 0x7f0a0e95;
    public static final int scroll_layout = 0x7f0a0e98;
    public static final int scrollable = 0x7f0a0e9a;
    public static final int search_badge = 0x7f0a0e9f;
    public static final int search_bar = 0x7f0a0ea0;
    public static final int search_button = 0x7f0a0ea3;
    public static final int search_close_btn = 0x7f0a0ea4;
    public static final int search_edit_frame = 0x7f0a0ea6;
    public static final int search_go_btn = 0x7f0a0eaa;
    public static final int search_mag_icon = 0x7f0a0eb0;
    public static final int search_plate = 0x7f0a0eb2;
    public static final int search_src_text = 0x7f0a0eb8;
    public static final int search_voice_btn = 0x7f0a0ebd;
    public static final int seek = 0x7f0a0ed2;
    public static final int select_dialog_listview = 0x7f0a0ed4;
    public static final int select_img = 0x7f0a0ed5;
    public static final int selected = 0x7f0a0edc;
    public static final int selected_imageview = 0x7f0a0edd;
    public static final int selected_title = 0x7f0a0ee2;
    public static final int send_imageview = 0x7f0a0ee8;
    public static final int send_text = 0x7f0a0ee9;
    public static final int setNetBtn = 0x7f0a0ef2;
    /**
     * Blank and initialized fields alternate here. The static block gives setting 0x7f0a0efc and
     * setting_content 0x7f0a0efe, while setting_btn holds 0x7f0a0efd at its declaration. So one
     * prefix can mix both kinds, and the value order still holds.
     */
    public static final int setting;
    public static final int setting_btn = 0x7f0a0efd;
    public static final int setting_content;
    public static final int setting_tv = 0x7f0a0f02;
    public static final int shortcut = 0x7f0a0f16;
    public static final int single_icon = 0x7f0a0f34;
    public static final int size_layout = 0x7f0a0f37;
    public static final int slide = 0x7f0a0f3b;
    public static final int slow = 0x7f0a0f3d;
    /**
     * The size words follow text order (small, smallLabel, smaller, smallest), and their values
     * run consecutively from 0x7f0a0f3e to 0x7f0a0f41.
     */
    public static final int small = 0x7f0a0f3e;
    public static final int smallLabel = 0x7f0a0f3f;
    public static final int smaller = 0x7f0a0f40;
    public static final int smallest = 0x7f0a0f41;
    public static final int snackbar_action = 0x7f0a0f42;
    public static final int snackbar_text = 0x7f0a0f43;
    public static final int spacer = 0x7f0a0fed;
    public static final int split_action_bar = 0x7f0a0ff3;
    public static final int spread = 0x7f0a0ff5;
    public static final int spread_inside = 0x7f0a0ff6;
    public static final int src_atop = 0x7f0a0ff9;
    public static final int src_in = 0x7f0a0ffa;
    public static final int src_over = 0x7f0a0ffb;
    public static final int start = 0x7f0a0ffe;
    public static final int start_icon = 0x7f0a1006;
    public static final int status_bar = 0x7f0a1010;
    public static final int status_bar_latest_event_content = 0x7f0a1011;
    public static final int stretch = 0x7f0a1018;
    public static final int sub_title = 0x7f0a1034;
    public static final int submenuarrow = 0x7f0a1038;
    public static final int submit_area = 0x7f0a1039;
    /**
     * The switch_ names run in two consecutive triples, 0x7f0a1051 to 0x7f0a1053 and 0x7f0a1060 to
     * 0x7f0a1062. In each triple the plain, _dark and _translucent names appear in text order.
     */
    public static final int switch_checked = 0x7f0a1051;
    public static final int switch_checked_dark = 0x7f0a1052;
    public static final int switch_checked_translucent = 0x7f0a1053;
    public static final int switch_unchecked = 0x7f0a1060;
    public static final int switch_unchecked_dark = 0x7f0a1061;
    public static final int switch_unchecked_translucent = 0x7f0a1062;
    public static final int tabMode = 0x7f0a1068;
    /**
     * The tag_ group splits into 0x7f0a106d to 0x7f0a1070 and 0x7f0a1079 to 0x7f0a107c. No field
     * here holds a value in between.
     */
    public static final int tag_accessibility_actions = 0x7f0a106d;
    public static final int tag_accessibility_clickable_spans = 0x7f0a106e;
    public static final int tag_accessibility_heading = 0x7f0a106f;
    public static final int tag_accessibility_pane_title = 0x7f0a1070;
    public static final int tag_screen_reader_focusable = 0x7f0a1079;
    public static final int tag_transition_group = 0x7f0a107a;
    public static final int tag_unhandled_key_event_manager = 0x7f0a107b;
    public static final int tag_unhandled_key_listeners = 0x7f0a107c;
    public static final int test_checkbox_android_button_tint = 0x7f0a1109;
    public static final int test_checkbox_app_button_tint = 0x7f0a110a;
    public static final int test_radiobutton_android_button_tint = 0x7f0a110b;
    public static final int test_radiobutton_app_button_tint = 0x7f0a110c;
    public static final int text = 0x7f0a110f;
    public static final int text1 = 0x7f0a1110;
    public static final int text2 = 0x7f0a1111;
    public static final int textSpacerNoButtons = 0x7f0a1113;
    public static final int textSpacerNoTitle = 0x7f0a1114;
    public static final int textWatcher = 0x7f0a111a;
    public static final int text_input_end_icon = 0x7f0a113e;
    public static final int text_input_start_icon = 0x7f0a1140;
    public static final int text_prompt = 0x7f0a115e;
    public static final int text_rationale = 0x7f0a115f;
    public static final int textinput_counter = 0x7f0a1178;
    public static final int textinput_error = 0x7f0a1179;
    public static final int textinput_helper_text = 0x7f0a117a;
    public static final int textinput_placeholder = 0x7f0a117b;
    public static final int textinput_prefix_text = 0x7f0a117c;
    public static final int textinput_suffix_text = 0x7f0a117d;
    public static final int third_app_dl_progress_text = 0x7f0a1181;
    public static final int third_app_dl_progressbar = 0x7f0a1182;
    public static final int third_app_warn_text = 0x7f0a1183;
    public static final int tickRing = 0x7f0a1185;
    public static final int time = 0x7f0a1186;
    public static final int time_layout = 0x7f0a1187;
    public static final int tips = 0x7f0a1191;
    /**
     * title, title_layout and title_text are blank finals set to 0x7f0a1193, 0x7f0a119e and
     * 0x7f0a11a4 in the static block. They interleave with initialized neighbours such as
     * titleDividerNoCustom (0x7f0a1194) and title_template (0x7f0a11a3). Changing any of these
     * values without keeping that interleaving would break the ascending order that holds
     * everywhere else in the class.
     */
    public static final int title;
    public static final int titleDividerNoCustom = 0x7f0a1194;
    public static final int title_desc = 0x7f0a119a;
    public static final int title_layout;
    public static final int title_template = 0x7f0a11a3;
    /**
     * The static block assigns 0x7f0a11a4, which is one above title_template (0x7f0a11a3) and one
     * below title_text_layout (0x7f0a11a5).
     */
    public static final int title_text;
    public static final int title_text_layout = 0x7f0a11a5;
    public static final int title_text_nodata = 0x7f0a11a6;
    public static final int title_text_nodata_layout = 0x7f0a11a7;
    public static final int title_textview = 0x7f0a11a8;
    public static final int top = 0x7f0a11bf;
    /**
     * This name sorts right after top because 'L' (0x4C) precedes 'P' in topPanel, and '_' (0x5F)
     * comes later still. The values follow the same order: 0x7f0a11bf, 0x7f0a11c2, 0x7f0a11c3 and
     * 0x7f0a11c6.
     */
    public static final int topLeft_and_topRight = 0x7f0a11c2;
    public static final int topPanel = 0x7f0a11c3;
    public static final int top_icon = 0x7f0a11c6;
    public static final int top_status_bar = 0x7f0a11c7;
    public static final int touch_outside = 0x7f0a11cb;
    public static final int transition_current_scene = 0x7f0a11d4;
    public static final int transition_layout_save = 0x7f0a11d5;
    public static final int transition_position = 0x7f0a11d6;
    public static final int transition_scene_layoutid_cache = 0x7f0a11d7;
    public static final int transition_transform = 0x7f0a11d8;
    public static final int translucent = 0x7f0a11d9;
    public static final int tv_default_title = 0x7f0a1228;
    public static final int tv_progress_hint = 0x7f0a129a;
    public static final int tv_progress_text = 0x7f0a129b;
    public static final int unchecked = 0x7f0a130d;
    public static final int unchecked_checkbox = 0x7f0a130e;
    public static final int uniform = 0x7f0a130f;
    public static final int unlabeled = 0x7f0a1312;
    /**
     * This is a blank final assigned 0x7f0a1314 in the static block. It sits between unlabeled
     * (0x7f0a1312) and version_layout (0x7f0a132e).
     */
    public static final int up;
    public static final int version_layout = 0x7f0a132e;
    public static final int version_textview = 0x7f0a132f;
    public static final int verticalOffset = 0x7f0a1331;
    public static final int video_time = 0x7f0a1343;
    public static final int view_bottom_edit = 0x7f0a1347;
    public static final int view_offset_helper = 0x7f0a135b;
    public static final int view_pager = 0x7f0a135c;
    public static final int visible = 0x7f0a136b;
    public static final int visible_removing_fragment_view_tag = 0x7f0a136c;
    /**
     * The five wap_menu_ names are blank finals given consecutive values 0x7f0a137f to 0x7f0a1383
     * in the static block. The initialized warn_btn continues the run at 0x7f0a1384.
     */
    public static final int wap_menu_award;
    public static final int wap_menu_gohome;
    public static final int wap_menu_report;
    public static final int wap_menu_share;
    public static final int wap_menu_show_coupon;
    public static final int warn_btn = 0x7f0a1384;
    public static final int warn_image = 0x7f0a1385;
    public static final int warn_text_one = 0x7f0a1386;
    public static final int warn_text_two = 0x7f0a1387;
    public static final int warning_string = 0x7f0a1388;
    public static final int webView = 0x7f0a1389;
    /**
     * This is a blank final given 0x7f0a138a in the static block. webView (0x7f0a1389) sorts
     * before it because 'V' (0x56) comes before '_' (0x5F), and web_whole_layout (0x7f0a138b)
     * follows.
     */
    public static final int web_error_layout;
    public static final int web_whole_layout = 0x7f0a138b;
    public static final int webviewlay = 0x7f0a138c;
    public static final int white_album = 0x7f0a138f;
    public static final int white_view = 0x7f0a1390;
    public static final int width = 0x7f0a1392;
    public static final int withinBounds = 0x7f0a139e;
    /**
     * A prefix sorts first and 'F' (0x46) comes before '_' (0x5F), so the order is wrap,
     * wrapFirst, wrap_content, at 0x7f0a13a0, 0x7f0a13a1 and 0x7f0a13a2.
     */
    public static final int wrap = 0x7f0a13a0;
    public static final int wrapFirst = 0x7f0a13a1;
    public static final int wrap_content = 0x7f0a13a2;
    /**
     * This is the last name in sort order and holds the largest value in the class, 0x7f0a13b9.
     * Every value lies below 0x80000000, so each one is a positive int.
     */
    public static final int zero_corner_chip = 0x7f0a13b9;

    // Set at class initialization, so these ids are not compile-time constants.
    static {
        // Java requires each blank static final to be definitely assigned exactly once in a static
        // initializer. Leaving one out here, or assigning one twice, fails to compile. This block
        // runs once, during class initialization, before any outside read of these fields returns.
        activity_area_webview = 0x7f0a0078;
        area_webview_progress_bar = 0x7f0a00f5;
        collapse_icon = 0x7f0a02ca;
        collapse_layout = 0x7f0a02cc;
        hiappbase_arrow_layout = 0x7f0a0673;
        hiappbase_close_layout = 0x7f0a0675;
        hiappbase_menu_extend_layout = 0x7f0a067d;
        hiappbase_menu_layout = 0x7f0a067e;
        hiappbase_menu_wap_layout = 0x7f0a067f;
        icon_first = 0x7f0a082b;
        icon_first_layout = 0x7f0a082c;
        icon_second = 0x7f0a0832;
        icon_second_layout = 0x7f0a0833;
        // These three assignments are in ascending value order, as are all assignments in this
        // block. That keeps them in the same relative order as their declarations above.
        no_network_layout = 0x7f0a0c95;
        no_wifi = 0x7f0a0c9c;
        no_wifi_layout = 0x7f0a0c9d;
        reserve_share_comment_layout_root = 0x7f0a0e0c;
        setting = 0x7f0a0efc;
        setting_content = 0x7f0a0efe;
        // This is the smallest title value, which is why title precedes titleDividerNoCustom
        // (0x7f0a1194) in the declarations.
        title = 0x7f0a1193;
        title_layout = 0x7f0a119e;
        title_text = 0x7f0a11a4;
        // This is the only assignment in the block between title_text (0x7f0a11a4) and the
        // wap_menu_ run (from 0x7f0a137f), matching where its declaration sits.
        up = 0x7f0a1314;
        wap_menu_award = 0x7f0a137f;
        wap_menu_gohome = 0x7f0a1380;
        wap_menu_report = 0x7f0a1381;
        wap_menu_share = 0x7f0a1382;
        wap_menu_show_coupon = 0x7f0a1383;
        // This is the last blank final assigned. Its value 0x7f0a138a is one above the initialized
        // webView field at 0x7f0a1389.
        web_error_layout = 0x7f0a138a;
    }
}
