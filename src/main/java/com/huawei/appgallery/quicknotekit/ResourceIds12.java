/*
 * Holds a flat table of named int constants, each a literal of the form 0x7f0a followed by four
 * more hex digits, with no methods and no instance state. Callers read a field by name. Because
 * every field is public static final with a literal initializer, the compiler copies the number
 * into each referencing class instead of reading this class at run time. The names are listed in
 * String.compareTo order, and the values rise strictly along that same order. As a result no two
 * fields share a value, and a binary search over the listed order can turn a number back into its
 * name.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * The class is final, so no subclass can add to these constants or shadow them, and every member
 * is static. Since callers hold copies of the numbers, a changed value here reaches a referencing
 * class only when that class is recompiled. Each field is a constant expression, so it may also
 * appear as a switch case label.
 */
final public class ResourceIds12 {
    /**
     * This field sorts first because uppercase L (code unit 0x4C) comes before every lowercase
     * letter in code-unit order. It also carries the smallest value in the table, 0x7f0a0012. The
     * next value, 0x7f0a002e, shows that the numbers leave gaps, so a field's position in the list
     * cannot be worked out from its value.
     */
    final public static int Loading_fail = 0x7f0a0012;
    /**
     * This field comes before the custom_action run because, at the first differing character
     * after the shared accessibility_ prefix, 'a' is below 'c'. Its value 0x7f0a002e sits directly
     * under the run's first value, 0x7f0a002f.
     */
    final public static int accessibility_action_clickable_span = 0x7f0a002e;
    /**
     * The thirty-two accessibility_custom_action fields, suffixes 0 to 31, take consecutive values
     * from 0x7f0a002f to 0x7f0a004e. Those values follow the string order of the names, not the
     * numeric order of the suffixes: _0, _1, _10 through _19, then _2, _20 through _29, then _3,
     * _30, _31, _4 and onward.
     */
    final public static int accessibility_custom_action_0 = 0x7f0a002f;
    final public static int accessibility_custom_action_1 = 0x7f0a0030;
    /**
     * As a worked case, _10 is 0x7f0a0031, one above _1 at 0x7f0a0030. _2 only arrives at
     * 0x7f0a003b, right after _19 at 0x7f0a003a. Adding a suffix number to _0's value therefore
     * gives another field's constant for every suffix except 0 and 1: _0 plus 2 is 0x7f0a0031,
     * which belongs to _10.
     */
    final public static int accessibility_custom_action_10 = 0x7f0a0031;
    final public static int accessibility_custom_action_11 = 0x7f0a0032;
    final public static int accessibility_custom_action_12 = 0x7f0a0033;
    final public static int accessibility_custom_action_13 = 0x7f0a0034;
    final public static int accessibility_custom_action_14 = 0x7f0a0035;
    final public static int accessibility_custom_action_15 = 0x7f0a0036;
    final public static int accessibility_custom_action_16 = 0x7f0a0037;
    final public static int accessibility_custom_action_17 = 0x7f0a0038;
    final public static int accessibility_custom_action_18 = 0x7f0a0039;
    final public static int accessibility_custom_action_19 = 0x7f0a003a;
    final public static int accessibility_custom_action_2 = 0x7f0a003b;
    final public static int accessibility_custom_action_20 = 0x7f0a003c;
    final public static int accessibility_custom_action_21 = 0x7f0a003d;
    final public static int accessibility_custom_action_22 = 0x7f0a003e;
    final public static int accessibility_custom_action_23 = 0x7f0a003f;
    final public static int accessibility_custom_action_24 = 0x7f0a0040;
    final public static int accessibility_custom_action_25 = 0x7f0a0041;
    final public static int accessibility_custom_action_26 = 0x7f0a0042;
    final public static int accessibility_custom_action_27 = 0x7f0a0043;
    final public static int accessibility_custom_action_28 = 0x7f0a0044;
    final public static int accessibility_custom_action_29 = 0x7f0a0045;
    final public static int accessibility_custom_action_3 = 0x7f0a0046;
    final public static int accessibility_custom_action_30 = 0x7f0a0047;
    final public static int accessibility_custom_action_31 = 0x7f0a0048;
    final public static int accessibility_custom_action_4 = 0x7f0a0049;
    final public static int accessibility_custom_action_5 = 0x7f0a004a;
    final public static int accessibility_custom_action_6 = 0x7f0a004b;
    final public static int accessibility_custom_action_7 = 0x7f0a004c;
    final public static int accessibility_custom_action_8 = 0x7f0a004d;
    /**
     * _9 closes the run at 0x7f0a004e because the digit 9 sorts after 8 and after every two-digit
     * suffix that begins with 1, 2 or 3.
     */
    final public static int accessibility_custom_action_9 = 0x7f0a004e;
    /**
     * When one name is a prefix of another, the shorter name sorts first and takes the lower
     * value. Here that is action at 0x7f0a0056 before action0 at 0x7f0a0057, and the same rule
     * orders action_bar and its longer variants below.
     */
    final public static int action = 0x7f0a0056;
    final public static int action0 = 0x7f0a0057;
    /**
     * Between action0 at 0x7f0a0057 and this field at 0x7f0a005d, the values 0x7f0a0058 to
     * 0x7f0a005c carry no name in this class. Subtracting two adjacent fields' values therefore
     * does not count anything.
     */
    final public static int action_bar = 0x7f0a005d;
    final public static int action_bar_activity_content = 0x7f0a005e;
    final public static int action_bar_container = 0x7f0a005f;
    final public static int action_bar_root = 0x7f0a0060;
    final public static int action_bar_spinner = 0x7f0a0061;
    final public static int action_bar_subtitle = 0x7f0a0062;
    final public static int action_bar_title = 0x7f0a0063;
    final public static int action_container = 0x7f0a0067;
    final public static int action_context_bar = 0x7f0a0068;
    final public static int action_divider = 0x7f0a0069;
    final public static int action_image = 0x7f0a006d;
    final public static int action_menu_divider = 0x7f0a006e;
    final public static int action_menu_presenter = 0x7f0a006f;
    final public static int action_mode_bar = 0x7f0a0070;
    final public static int action_mode_bar_stub = 0x7f0a0071;
    final public static int action_mode_close_button = 0x7f0a0072;
    final public static int action_text = 0x7f0a0073;
    final public static int actions = 0x7f0a0076;
    final public static int activity_chooser_view_content = 0x7f0a0079;
    final public static int add = 0x7f0a007a;
    /**
     * Names are compared by raw code units, not with case folded. alertTitle lands after add
     * because 'd' is below 'l' at the second character, and before all because 'e' is below 'l' at
     * the third. Its capital T never takes part in the comparison.
     */
    final public static int alertTitle = 0x7f0a00b8;
    final public static int all = 0x7f0a00ba;
    final public static int allsize_textview = 0x7f0a00be;
    final public static int always = 0x7f0a00bf;
    /**
     * The eight app_detail fields take the consecutive values 0x7f0a00d8 through 0x7f0a00df.
     * Within that run, video_container sorts before video_duration_textview, which sorts before
     * video_play_pause_imageview, following the first letter that differs.
     */
    final public static int app_detail_media_controller_linearlayout = 0x7f0a00d8;
    final public static int app_detail_video_container = 0x7f0a00d9;
    final public static int app_detail_video_duration_textview = 0x7f0a00da;
    final public static int app_detail_video_play_pause_imageview = 0x7f0a00db;
    final public static int app_detail_video_play_pause_linearlayout = 0x7f0a00dc;
    final public static int app_detail_video_play_seekbar = 0x7f0a00dd;
    final public static int app_detail_video_status_current_time_textview = 0x7f0a00de;
    final public static int app_detail_video_surfaceview = 0x7f0a00df;
    final public static int app_list_container_layout = 0x7f0a00e2;
    final public static int appcommon_forum_save_layout = 0x7f0a00e3;
    final public static int appsize_textview = 0x7f0a00f3;
    final public static int async = 0x7f0a0119;
    final public static int back_imageview = 0x7f0a0146;
    final public static int base_title = 0x7f0a0157;
    final public static int big = 0x7f0a0163;
    final public static int bigger = 0x7f0a0164;
    final public static int blocking = 0x7f0a016f;
    final public static int bottom = 0x7f0a0178;
    final public static int bt_send = 0x7f0a019d;
    final public static int bubble_type = 0x7f0a01c0;
    final public static int buttonPanel = 0x7f0a01ca;
    final public static int button_type = 0x7f0a01d4;
    final public static int cancel_action = 0x7f0a01e1;
    final public static int cancel_bg = 0x7f0a01e2;
    final public static int cancel_imageview = 0x7f0a01e6;
    final public static int card_type = 0x7f0a01ed;
    final public static int center_control = 0x7f0a01fd;
    final public static int center_start = 0x7f0a0201;
    final public static int changeSizeFirst = 0x7f0a020b;
    final public static int checkbox = 0x7f0a024b;
    final public static int checked = 0x7f0a0251;
    final public static int checked_checkbox = 0x7f0a0252;
    final public static int child_grid = 0x7f0a0253;
    final public static int child_image = 0x7f0a0254;
    final public static int chronometer = 0x7f0a025c;
    final public static int classic = 0x7f0a02a1;
    final public static int collapse_icon = 0x7f0a02ca;
    final public static int contact_layout = 0x7f0a0323;
    final public static int container = 0x7f0a0325;
    /**
     * contentPanel (0x7f0a032c) comes before content_desc_one (0x7f0a0338) because uppercase P
     * (0x50) is below underscore (0x5F). The same comparison puts dataBinding before data_layout,
     * and photoView before photo_contentView.
     */
    final public static int content = 0x7f0a0329;
    final public static int contentPanel = 0x7f0a032c;
    final public static int content_desc_one = 0x7f0a0338;
    final public static int content_desc_three = 0x7f0a0339;
    final public static int content_desc_two = 0x7f0a033a;
    final public static int content_layout = 0x7f0a0340;
    final public static int content_textview = 0x7f0a034b;
    final public static int content_type = 0x7f0a034c;
    final public static int content_view = 0x7f0a034e;
    final public static int crossuikit_menu_list = 0x7f0a0416;
    final public static int custom = 0x7f0a0419;
    final public static int customPanel = 0x7f0a041a;
    final public static int custom_icon_container = 0x7f0a041f;
    final public static int dark = 0x7f0a0423;
    /**
     * dataBinding and data_layout are separate constants, 0x7f0a0424 and 0x7f0a0425. Two names
     * that differ only in camel case versus an underscore never share a value, and the camel-case
     * form always gets the lower one.
     */
    final public static int dataBinding = 0x7f0a0424;
    final public static int data_layout = 0x7f0a0425;
    final public static int data_view = 0x7f0a0426;
    final public static int decor_content_parent = 0x7f0a042a;
    final public static int default_activity_button = 0x7f0a042b;
    final public static int default_imageview = 0x7f0a042f;
    final public static int default_layout = 0x7f0a0430;
    final public static int default_textview = 0x7f0a0431;
    final public static int default_title = 0x7f0a0432;
    final public static int desk_tips_layout = 0x7f0a0443;
    final public static int dialog_bottom_bar = 0x7f0a045c;
    final public static int dialog_bottom_bar_vertical = 0x7f0a045d;
    final public static int dialog_button = 0x7f0a045e;
    final public static int dialog_layout = 0x7f0a0464;
    final public static int dialog_line = 0x7f0a0465;
    final public static int dialog_tv_cancel = 0x7f0a0470;
    final public static int dialog_tv_cancel_vertical = 0x7f0a0471;
    final public static int dialog_tv_confirm = 0x7f0a0472;
    final public static int dialog_tv_confirm_vertical = 0x7f0a0473;
    final public static int dialog_tv_subtitle = 0x7f0a0476;
    final public static int dialog_tv_title = 0x7f0a0477;
    /**
     * This name and others such as layout_priview and hwappbarpattern_layout_cancle_icon are read
     * exactly as spelled. Their place in the order, and so their value, follows from those
     * letters: diliver_line sits after dialog_tv_title because 'l' is above 'a' at the third
     * character.
     */
    final public static int diliver_line = 0x7f0a0478;
    final public static int disable_checked = 0x7f0a047f;
    final public static int disable_off = 0x7f0a0480;
    final public static int disable_on = 0x7f0a0481;
    final public static int disable_unchecked = 0x7f0a0482;
    final public static int div = 0x7f0a0488;
    final public static int divider = 0x7f0a0492;
    final public static int dot = 0x7f0a04b1;
    final public static int duration = 0x7f0a04d7;
    final public static int edit_query = 0x7f0a04e3;
    final public static int empty_button = 0x7f0a04ec;
    final public static int end = 0x7f0a0503;
    final public static int end_padder = 0x7f0a050a;
    final public static int expand_activities_button = 0x7f0a0523;
    final public static int expanded_menu = 0x7f0a0526;
    final public static int fast = 0x7f0a0573;
    final public static int filledRing = 0x7f0a05a2;
    final public static int floating_large = 0x7f0a05d3;
    final public static int floating_medium = 0x7f0a05d4;
    final public static int floating_small = 0x7f0a05d5;
    final public static int focused_checked = 0x7f0a05d7;
    final public static int focused_unchecked = 0x7f0a05d8;
    final public static int forever = 0x7f0a05e4;
    final public static int fragment_container_view_tag = 0x7f0a05ee;
    final public static int glide_custom_view_target_tag = 0x7f0a0604;
    final public static int go_to_net_diagnose = 0x7f0a060a;
    final public static int gone = 0x7f0a060b;
    final public static int group_divider = 0x7f0a061d;
    final public static int group_image = 0x7f0a0622;
    final public static int group_image_layout = 0x7f0a0623;
    final public static int group_image_second = 0x7f0a0624;
    final public static int group_image_third = 0x7f0a0625;
    final public static int group_img_count = 0x7f0a0626;
    final public static int group_listview = 0x7f0a0629;
    final public static int group_name_textview = 0x7f0a062d;
    final public static int guide_addressbook_title = 0x7f0a063e;
    final public static int guide_step_buddlelayout = 0x7f0a0641;
    final public static int guide_step_title = 0x7f0a0642;
    final public static int headline = 0x7f0a066f;
    final public static int height = 0x7f0a0670;
    final public static int hiappbase_arrow_layout = 0x7f0a0673;
    final public static int hiappbase_right_title_layout = 0x7f0a0680;
    final public static int hiappbase_title_bg_layout = 0x7f0a0686;
    final public static int home = 0x7f0a069f;
    final public static int hover_checked = 0x7f0a06db;
    final public static int hover_unchecked = 0x7f0a06dc;
    /**
     * Among the hwappbarpattern fields, each icon and its _container form adjacent values, such as
     * cancel_icon at 0x7f0a06f1 and cancel_icon_container at 0x7f0a06f2. Adding a suffix only
     * lengthens the name, and no other name here sorts between the two.
     */
    final public static int hwappbarpattern_cancel_icon = 0x7f0a06f1;
    final public static int hwappbarpattern_cancel_icon_container = 0x7f0a06f2;
    final public static int hwappbarpattern_favorites_icon = 0x7f0a06f3;
    final public static int hwappbarpattern_favorites_icon_container = 0x7f0a06f4;
    /**
     * imagebutton1 to imagebutton4 take 0x7f0a06f7 to 0x7f0a06fa in a row. Their suffixes are
     * single digits, so numeric and string order agree here. The values 0x7f0a06f5 and 0x7f0a06f6,
     * just after favorites_icon_container, carry no name.
     */
    final public static int hwappbarpattern_imagebutton1 = 0x7f0a06f7;
    final public static int hwappbarpattern_imagebutton2 = 0x7f0a06f8;
    final public static int hwappbarpattern_imagebutton3 = 0x7f0a06f9;
    final public static int hwappbarpattern_imagebutton4 = 0x7f0a06fa;
    /**
     * The layout_ entries fall between imagebutton4 and logo_icon because 'l' follows 'i', and
     * 'layout' sorts before 'logo' at the second letter. Within them, 0x7f0a06fd is skipped
     * between layout_favorites_icon at 0x7f0a06fc and layout_item at 0x7f0a06fe.
     */
    final public static int hwappbarpattern_layout_cancle_icon = 0x7f0a06fb;
    final public static int hwappbarpattern_layout_favorites_icon = 0x7f0a06fc;
    final public static int hwappbarpattern_layout_item = 0x7f0a06fe;
    final public static int hwappbarpattern_layout_logo_icon = 0x7f0a06ff;
    final public static int hwappbarpattern_layout_menu_icon = 0x7f0a0700;
    final public static int hwappbarpattern_layout_navigation_icon = 0x7f0a0701;
    final public static int hwappbarpattern_layout_ok_icon = 0x7f0a0702;
    final public static int hwappbarpattern_logo_icon = 0x7f0a0706;
    final public static int hwappbarpattern_logo_icon_container = 0x7f0a0707;
    final public static int hwappbarpattern_menu_icon = 0x7f0a0708;
    final public static int hwappbarpattern_menu_icon_container = 0x7f0a0709;
    final public static int hwappbarpattern_navigation_icon = 0x7f0a070a;
    final public static int hwappbarpattern_navigation_icon_container = 0x7f0a070b;
    final public static int hwappbarpattern_ok_icon = 0x7f0a070c;
    final public static int hwappbarpattern_ok_icon_container = 0x7f0a070d;
    /**
     * right_buttons_layout, right_texts and right_texts_layout run 0x7f0a070e to 0x7f0a0710. The
     * bare right_texts precedes right_texts_layout under the prefix rule, and 'b' below 't' puts
     * the buttons entry first.
     */
    final public static int hwappbarpattern_right_buttons_layout = 0x7f0a070e;
    final public static int hwappbarpattern_right_texts = 0x7f0a070f;
    final public static int hwappbarpattern_right_texts_layout = 0x7f0a0710;
    final public static int hwappbarpattern_spinner = 0x7f0a0713;
    final public static int hwappbarpattern_spinner_container = 0x7f0a0714;
    final public static int hwappbarpattern_subtitle = 0x7f0a0717;
    final public static int hwappbarpattern_title = 0x7f0a071c;
    final public static int hwappbarpattern_title_container = 0x7f0a071d;
    /**
     * The thirteen hwprivacystatement fields run without a gap from 0x7f0a07c3 to 0x7f0a07cf. The
     * hwprogressbutton fields continue directly from 0x7f0a07d0, so these two groups form one
     * unbroken block of twenty-three values.
     */
    final public static int hwprivacystatement_app_icon = 0x7f0a07c3;
    final public static int hwprivacystatement_app_info = 0x7f0a07c4;
    final public static int hwprivacystatement_app_name = 0x7f0a07c5;
    final public static int hwprivacystatement_buttons = 0x7f0a07c6;
    final public static int hwprivacystatement_checkbox = 0x7f0a07c7;
    final public static int hwprivacystatement_content = 0x7f0a07c8;
    final public static int hwprivacystatement_detail = 0x7f0a07c9;
    final public static int hwprivacystatement_layout = 0x7f0a07ca;
    final public static int hwprivacystatement_negative_button = 0x7f0a07cb;
    final public static int hwprivacystatement_positive_button = 0x7f0a07cc;
    final public static int hwprivacystatement_security_icon = 0x7f0a07cd;
    final public static int hwprivacystatement_top = 0x7f0a07ce;
    final public static int hwprivacystatement_welcome = 0x7f0a07cf;
    final public static int hwprogressbutton_bar_apply_button = 0x7f0a07d0;
    final public static int hwprogressbutton_bar_button_layout = 0x7f0a07d1;
    final public static int hwprogressbutton_bar_end_container = 0x7f0a07d2;
    final public static int hwprogressbutton_bar_end_text_view = 0x7f0a07d3;
    final public static int hwprogressbutton_bar_progressbutton = 0x7f0a07d4;
    final public static int hwprogressbutton_bar_start_container = 0x7f0a07d5;
    final public static int hwprogressbutton_bar_start_text_view = 0x7f0a07d6;
    final public static int hwprogressbutton_bar_update_button = 0x7f0a07d7;
    final public static int hwprogressbutton_percentage_text_view = 0x7f0a07d8;
    final public static int hwprogressbutton_progress_bar = 0x7f0a07d9;
    /**
     * This single hwrecyclerview field at 0x7f0a07dc leaves 0x7f0a07da and 0x7f0a07db unnamed
     * after the progressbutton block. The eleven hwsearchview fields then follow consecutively
     * from 0x7f0a07dd to 0x7f0a07e7.
     */
    final public static int hwrecyclerview_visible_flag = 0x7f0a07dc;
    final public static int hwsearchview_back_button = 0x7f0a07dd;
    final public static int hwsearchview_barcode_button = 0x7f0a07de;
    final public static int hwsearchview_intelligent_button = 0x7f0a07df;
    final public static int hwsearchview_search_bar = 0x7f0a07e0;
    final public static int hwsearchview_search_list_divider = 0x7f0a07e1;
    final public static int hwsearchview_search_plate_container = 0x7f0a07e2;
    final public static int hwsearchview_search_src_icon = 0x7f0a07e3;
    final public static int hwsearchview_search_text_button = 0x7f0a07e4;
    final public static int hwsearchview_spinner = 0x7f0a07e5;
    final public static int hwsearchview_start_title = 0x7f0a07e6;
    final public static int hwsearchview_voice_button = 0x7f0a07e7;
    final public static int hwsubtab_function_icon = 0x7f0a0803;
    final public static int hwsubtab_view_container = 0x7f0a0805;
    final public static int ic_select_pic = 0x7f0a0821;
    /**
     * icon (0x7f0a0825) and icon2 (0x7f0a0826) are adjacent under the prefix rule. icon_group
     * follows at 0x7f0a082d because the digit 2 (0x32) is below underscore (0x5F).
     */
    final public static int icon = 0x7f0a0825;
    final public static int icon2 = 0x7f0a0826;
    final public static int icon_group = 0x7f0a082d;
    final public static int image = 0x7f0a0850;
    final public static int image_main_layout = 0x7f0a087b;
    final public static int image_save_linearlayout = 0x7f0a0887;
    final public static int image_view_pager = 0x7f0a088d;
    final public static int imagepaper = 0x7f0a0891;
    final public static int img_browser_title = 0x7f0a0897;
    final public static int img_checkbox = 0x7f0a0899;
    final public static int img_checkbox_layout = 0x7f0a089a;
    final public static int in_maintenance = 0x7f0a08b0;
    final public static int info = 0x7f0a08ba;
    final public static int invisible = 0x7f0a08c9;
    final public static int italic = 0x7f0a08d1;
    final public static int item_touch_helper_previous_elevation = 0x7f0a08f6;
    final public static int land_control = 0x7f0a09ae;
    final public static int land_end_control = 0x7f0a09b0;
    final public static int land_full_screen = 0x7f0a09b2;
    final public static int land_mute = 0x7f0a09b4;
    final public static int land_play = 0x7f0a09b6;
    final public static int large = 0x7f0a09be;
    final public static int layout_failed = 0x7f0a09dd;
    final public static int layout_image_select = 0x7f0a09f1;
    final public static int layout_no_proview = 0x7f0a0a01;
    final public static int layout_priview = 0x7f0a0a11;
    final public static int layout_title = 0x7f0a0a25;
    final public static int left = 0x7f0a0a4b;
    final public static int left_and_right = 0x7f0a0a4d;
    final public static int light = 0x7f0a0a57;
    final public static int line1 = 0x7f0a0a5f;
    final public static int line3 = 0x7f0a0a61;
    final public static int line_imageview = 0x7f0a0a66;
    final public static int listMode = 0x7f0a0a8e;
    final public static int list_item = 0x7f0a0a9a;
    final public static int ll_loading_progress_layout = 0x7f0a0b0b;
    final public static int ll_title_layout = 0x7f0a0b24;
    /**
     * loading, loadingBar, loadingBar_layout and loadingTip take 0x7f0a0b3c to 0x7f0a0b3f in a
     * row. The underscore forms begin only at loading_bar, 0x7f0a0b41, because the uppercase B and
     * T are below underscore. That makes loadingBar at 0x7f0a0b3d and loading_bar two distinct
     * constants.
     */
    final public static int loading = 0x7f0a0b3c;
    final public static int loadingBar = 0x7f0a0b3d;
    final public static int loadingBar_layout = 0x7f0a0b3e;
    final public static int loadingTip = 0x7f0a0b3f;
    final public static int loading_bar = 0x7f0a0b41;
    final public static int loading_bar_layout = 0x7f0a0b42;
    final public static int loading_progress = 0x7f0a0b46;
    final public static int loading_progress_text = 0x7f0a0b48;
    final public static int loading_tip = 0x7f0a0b4a;
    final public static int login = 0x7f0a0b52;
    final public static int login_info = 0x7f0a0b59;
    final public static int main_layout = 0x7f0a0b6e;
    final public static int max = 0x7f0a0b92;
    /**
     * media_action_bar_end_layout (0x7f0a0b9d) precedes media_action_bar_start_layout (0x7f0a0b9e)
     * because 'e' is below 's'. media_actions follows at 0x7f0a0b9f. The five media_photo and
     * media_picture fields then run 0x7f0a0ba1 to 0x7f0a0ba5, leaving 0x7f0a0ba0 unnamed.
     */
    final public static int media_action_bar_end_layout = 0x7f0a0b9d;
    final public static int media_action_bar_start_layout = 0x7f0a0b9e;
    final public static int media_actions = 0x7f0a0b9f;
    final public static int media_photo_chosed_text = 0x7f0a0ba1;
    final public static int media_photo_select_cb = 0x7f0a0ba2;
    final public static int media_photo_select_layout = 0x7f0a0ba3;
    final public static int media_photo_select_num = 0x7f0a0ba4;
    final public static int media_picture_gridview = 0x7f0a0ba5;
    final public static int medium = 0x7f0a0bac;
    final public static int menu_item_container = 0x7f0a0bd7;
    final public static int menu_item_img = 0x7f0a0bd9;
    final public static int menu_item_redtip = 0x7f0a0bda;
    final public static int menu_item_tv = 0x7f0a0bdb;
    final public static int message = 0x7f0a0c17;
    final public static int message_next = 0x7f0a0c1a;
    final public static int message_step = 0x7f0a0c1e;
    final public static int message_tips_layout = 0x7f0a0c1f;
    final public static int middle = 0x7f0a0c22;
    final public static int middle_info_layout = 0x7f0a0c23;
    final public static int min = 0x7f0a0c24;
    final public static int multiply = 0x7f0a0c58;
    final public static int name_layout = 0x7f0a0c5e;
    final public static int name_textview = 0x7f0a0c60;
    final public static int negative = 0x7f0a0c68;
    final public static int never = 0x7f0a0c78;
    final public static int noRing = 0x7f0a0c7e;
    final public static int no_data_layout = 0x7f0a0c87;
    final public static int no_data_view = 0x7f0a0c89;
    final public static int no_wifi = 0x7f0a0c9c;
    final public static int no_wifi_layout = 0x7f0a0c9d;
    final public static int none = 0x7f0a0ca0;
    final public static int normal = 0x7f0a0ca3;
    final public static int notification_background = 0x7f0a0caf;
    final public static int notification_main_column = 0x7f0a0cb0;
    final public static int notification_main_column_container = 0x7f0a0cb1;
    /**
     * off, off2on, on, on2off, onAttachStateChangeListener and onDateChanged show digits sorting
     * below uppercase letters. The digit 2 (0x32) is below A (0x41), so on2off at 0x7f0a0cc2 comes
     * just before onAttachStateChangeListener at 0x7f0a0cc3.
     */
    final public static int off = 0x7f0a0cbb;
    final public static int off2on = 0x7f0a0cbc;
    final public static int on = 0x7f0a0cc1;
    final public static int on2off = 0x7f0a0cc2;
    final public static int onAttachStateChangeListener = 0x7f0a0cc3;
    final public static int onDateChanged = 0x7f0a0cc4;
    final public static int over_image = 0x7f0a0cff;
    final public static int packed = 0x7f0a0d11;
    final public static int page_index_tv = 0x7f0a0d17;
    final public static int parent = 0x7f0a0d1b;
    final public static int parentPanel = 0x7f0a0d1c;
    final public static int parent_layout = 0x7f0a0d1e;
    final public static int percent = 0x7f0a0d2a;
    final public static int photoView = 0x7f0a0d38;
    final public static int photo_contentView = 0x7f0a0d39;
    final public static int photo_image_view = 0x7f0a0d3a;
    final public static int port_control = 0x7f0a0d53;
    final public static int port_full_screen = 0x7f0a0d55;
    final public static int port_mute = 0x7f0a0d56;
    final public static int position = 0x7f0a0d5c;
    final public static int positive = 0x7f0a0d5d;
    final public static int preview_text = 0x7f0a0d63;
    final public static int progress_circular = 0x7f0a0d78;
    final public static int progress_horizontal = 0x7f0a0d7a;
    final public static int radio = 0x7f0a0da6;
    final public static int recycleview = 0x7f0a0dd4;
    final public static int remind_layout = 0x7f0a0dec;
    final public static int reset = 0x7f0a0e10;
    final public static int right = 0x7f0a0e13;
    final public static int right_icon = 0x7f0a0e16;
    final public static int right_info_layout = 0x7f0a0e17;
    final public static int right_side = 0x7f0a0e19;
    final public static int risk_img = 0x7f0a0e1c;
    final public static int scale_pic_item = 0x7f0a0e79;
    final public static int screen = 0x7f0a0e90;
    /**
     * scrollIndicatorDown, scrollIndicatorUp and scrollView take 0x7f0a0e93 to 0x7f0a0e95. 'D' is
     * below 'U', and 'I' is below 'V'. scroll_layout sorts after all three at 0x7f0a0e98 because
     * underscore is above every uppercase letter.
     */
    final public static int scrollIndicatorDown = 0x7f0a0e93;
    final public static int scrollIndicatorUp = 0x7f0a0e94;
    final public static int scrollView = 0x7f0a0e95;
    final public static int scroll_layout = 0x7f0a0e98;
    final public static int search_badge = 0x7f0a0e9f;
    final public static int search_bar = 0x7f0a0ea0;
    final public static int search_button = 0x7f0a0ea3;
    final public static int search_close_btn = 0x7f0a0ea4;
    final public static int search_edit_frame = 0x7f0a0ea6;
    final public static int search_go_btn = 0x7f0a0eaa;
    final public static int search_mag_icon = 0x7f0a0eb0;
    final public static int search_plate = 0x7f0a0eb2;
    final public static int search_src_text = 0x7f0a0eb8;
    final public static int search_voice_btn = 0x7f0a0ebd;
    final public static int seek = 0x7f0a0ed2;
    final public static int select_dialog_listview = 0x7f0a0ed4;
    final public static int select_img = 0x7f0a0ed5;
    final public static int selected_imageview = 0x7f0a0edd;
    final public static int selected_title = 0x7f0a0ee2;
    final public static int send_imageview = 0x7f0a0ee8;
    final public static int send_text = 0x7f0a0ee9;
    final public static int setting = 0x7f0a0efc;
    final public static int setting_btn = 0x7f0a0efd;
    final public static int setting_content = 0x7f0a0efe;
    final public static int setting_tv = 0x7f0a0f02;
    final public static int shortcut = 0x7f0a0f16;
    final public static int single_icon = 0x7f0a0f34;
    final public static int size_layout = 0x7f0a0f37;
    final public static int slow = 0x7f0a0f3d;
    /**
     * small, smaller and smallest (0x7f0a0f3e, 0x7f0a0f40, 0x7f0a0f41) follow the prefix rule
     * first, then 'r' against 's'. The one-value gap at 0x7f0a0f3f shows that even a prefix chain
     * is not always consecutive.
     */
    final public static int small = 0x7f0a0f3e;
    final public static int smaller = 0x7f0a0f40;
    final public static int smallest = 0x7f0a0f41;
    /**
     * The step from smallest at 0x7f0a0f41 to spacer at 0x7f0a0fed is 172 in decimal, with nothing
     * named in between. Values carry only order, not density.
     */
    final public static int spacer = 0x7f0a0fed;
    final public static int split_action_bar = 0x7f0a0ff3;
    final public static int spread = 0x7f0a0ff5;
    final public static int spread_inside = 0x7f0a0ff6;
    final public static int src_atop = 0x7f0a0ff9;
    final public static int src_in = 0x7f0a0ffa;
    final public static int src_over = 0x7f0a0ffb;
    final public static int start = 0x7f0a0ffe;
    final public static int start_icon = 0x7f0a1006;
    final public static int status_bar = 0x7f0a1010;
    final public static int status_bar_latest_event_content = 0x7f0a1011;
    final public static int sub_title = 0x7f0a1034;
    final public static int submenuarrow = 0x7f0a1038;
    final public static int submit_area = 0x7f0a1039;
    /**
     * The three switch_checked variants take 0x7f0a1051 to 0x7f0a1053. The three switch_unchecked
     * variants resume at 0x7f0a1060, so 0x7f0a1054 to 0x7f0a105f lie unnamed between two groups
     * that look alike.
     */
    final public static int switch_checked = 0x7f0a1051;
    final public static int switch_checked_dark = 0x7f0a1052;
    final public static int switch_checked_translucent = 0x7f0a1053;
    final public static int switch_unchecked = 0x7f0a1060;
    final public static int switch_unchecked_dark = 0x7f0a1061;
    final public static int switch_unchecked_translucent = 0x7f0a1062;
    final public static int tabMode = 0x7f0a1068;
    /**
     * The tag_ fields split into two runs: the four tag_accessibility fields at 0x7f0a106d to
     * 0x7f0a1070, and tag_screen_reader_focusable through tag_unhandled_key_listeners at
     * 0x7f0a1079 to 0x7f0a107c. Their names do not say which run a field belongs to; only the
     * letter order does.
     */
    final public static int tag_accessibility_actions = 0x7f0a106d;
    final public static int tag_accessibility_clickable_spans = 0x7f0a106e;
    final public static int tag_accessibility_heading = 0x7f0a106f;
    final public static int tag_accessibility_pane_title = 0x7f0a1070;
    final public static int tag_screen_reader_focusable = 0x7f0a1079;
    final public static int tag_transition_group = 0x7f0a107a;
    final public static int tag_unhandled_key_event_manager = 0x7f0a107b;
    final public static int tag_unhandled_key_listeners = 0x7f0a107c;
    /**
     * text, text2, textSpacerNoButtons, textSpacerNoTitle and textWatcher sort by the character
     * after "text": none first, then '2' (0x32), 'S' (0x53) and 'W' (0x57). That yields
     * 0x7f0a110f, 0x7f0a1111, 0x7f0a1113, 0x7f0a1114 and 0x7f0a111a.
     */
    final public static int text = 0x7f0a110f;
    final public static int text2 = 0x7f0a1111;
    final public static int textSpacerNoButtons = 0x7f0a1113;
    final public static int textSpacerNoTitle = 0x7f0a1114;
    final public static int textWatcher = 0x7f0a111a;
    final public static int third_app_dl_progress_text = 0x7f0a1181;
    final public static int third_app_dl_progressbar = 0x7f0a1182;
    final public static int third_app_warn_text = 0x7f0a1183;
    final public static int tickRing = 0x7f0a1185;
    final public static int time = 0x7f0a1186;
    final public static int time_layout = 0x7f0a1187;
    final public static int tips = 0x7f0a1191;
    final public static int title = 0x7f0a1193;
    final public static int titleDividerNoCustom = 0x7f0a1194;
    final public static int title_desc = 0x7f0a119a;
    final public static int title_layout = 0x7f0a119e;
    /**
     * title_template to title_textview take six consecutive values, 0x7f0a11a3 to 0x7f0a11a8.
     * title_textview comes last because underscore (0x5F) is below 'v' (0x76), which puts every
     * title_text_ name ahead of it.
     */
    final public static int title_template = 0x7f0a11a3;
    final public static int title_text = 0x7f0a11a4;
    final public static int title_text_layout = 0x7f0a11a5;
    final public static int title_text_nodata = 0x7f0a11a6;
    final public static int title_text_nodata_layout = 0x7f0a11a7;
    final public static int title_textview = 0x7f0a11a8;
    /**
     * top, topLeft_and_topRight, topPanel and top_icon show the prefix rule, then uppercase L
     * below P, then underscore above both. The values are 0x7f0a11bf, 0x7f0a11c2, 0x7f0a11c3 and
     * 0x7f0a11c6.
     */
    final public static int top = 0x7f0a11bf;
    final public static int topLeft_and_topRight = 0x7f0a11c2;
    final public static int topPanel = 0x7f0a11c3;
    final public static int top_icon = 0x7f0a11c6;
    final public static int top_status_bar = 0x7f0a11c7;
    final public static int translucent = 0x7f0a11d9;
    final public static int tv_default_title = 0x7f0a1228;
    final public static int tv_progress_hint = 0x7f0a129a;
    final public static int tv_progress_text = 0x7f0a129b;
    final public static int unchecked = 0x7f0a130d;
    final public static int unchecked_checkbox = 0x7f0a130e;
    final public static int uniform = 0x7f0a130f;
    final public static int up = 0x7f0a1314;
    final public static int version_layout = 0x7f0a132e;
    final public static int version_textview = 0x7f0a132f;
    final public static int video_time = 0x7f0a1343;
    final public static int view_bottom_edit = 0x7f0a1347;
    final public static int view_pager = 0x7f0a135c;
    final public static int visible_removing_fragment_view_tag = 0x7f0a136c;
    /**
     * warn_btn, warn_image, warn_text_one, warn_text_two and warning_string take 0x7f0a1384 to
     * 0x7f0a1388 in a row. warning_string comes last because underscore is below 'i' at the fifth
     * character, so every warn_ name sorts ahead of it.
     */
    final public static int warn_btn = 0x7f0a1384;
    final public static int warn_image = 0x7f0a1385;
    final public static int warn_text_one = 0x7f0a1386;
    final public static int warn_text_two = 0x7f0a1387;
    final public static int warning_string = 0x7f0a1388;
    final public static int white_album = 0x7f0a138f;
    final public static int white_view = 0x7f0a1390;
    final public static int width = 0x7f0a1392;
    /**
     * wrap, wrapFirst and wrap_content close the table at 0x7f0a13a0 to 0x7f0a13a2, and
     * wrap_content holds the largest value. To keep both orders in step, any added name that sorts
     * after wrap_content needs a value above 0x7f0a13a2. A name added mid-list needs a value
     * strictly between its neighbours' values.
     */
    final public static int wrap = 0x7f0a13a0;
    final public static int wrapFirst = 0x7f0a13a1;
    final public static int wrap_content = 0x7f0a13a2;

}
