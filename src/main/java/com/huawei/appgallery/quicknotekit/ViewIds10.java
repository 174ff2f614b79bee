/*
 * Holds a table of named int id constants as public static final fields, with no methods and no
 * instance state, so callers read a value by field name and nothing here changes after class
 * initialization. Most fields are set from a literal int, and the rest copy the same-named field
 * of R.id. The fields are listed in ASCII order of their names, so uppercase names come first and
 * a capital letter inside a name sorts before an underscore. Across the literal entries checked,
 * the numbers rise along with that order but leave gaps, so no id should be derived from another
 * by adding an offset.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * The class is final, so it cannot be subclassed, and it declares no constructor or members
 * besides the constants. Every field is public, static and final. Each value is fixed once the
 * class is initialized, and any class can read it directly without sharing mutable state.
 */
public final class ViewIds10 {
    /**
     * A static final int set from a literal is a constant variable. The compiler copies its number
     * into every class that reads it, so a changed literal reaches callers only after they are
     * recompiled too. Constant variables can also serve as switch case labels, where two labels
     * with the same value fail to compile.
     */
    public static final int BOTTOM_END = 2131361797;
    public static final int BOTTOM_START = 2131361798;
    /**
     * Loading_fail is the only mixed-case name in this uppercase group. 'L' sorts before 'T', so
     * it lands between BOTTOM_START (2131361798) and TOP_END (2131361829) with 2131361810, and the
     * values keep rising with the names.
     */
    public static final int Loading_fail = 2131361810;
    public static final int TOP_END = 2131361829;
    public static final int TOP_START = 2131361830;
    public static final int accessibility_action_clickable_span = 2131361838;
    /**
     * The custom action block has 32 fields, suffixed 0 through 31, with values 2131361839 through
     * 2131361870 and no gaps. They are ordered by the suffix spelled as text, not as a number, so
     * _10 comes right after _1.
     */
    public static final int accessibility_custom_action_0 = 2131361839;
    public static final int accessibility_custom_action_1 = 2131361840;
    /**
     * Text ordering puts _10 right after _1, so it gets 2131361841, one above _1's 2131361840. The
     * numeric suffix therefore does not give an offset from _0.
     */
    public static final int accessibility_custom_action_10 = 2131361841;
    public static final int accessibility_custom_action_11 = 2131361842;
    public static final int accessibility_custom_action_12 = 2131361843;
    public static final int accessibility_custom_action_13 = 2131361844;
    public static final int accessibility_custom_action_14 = 2131361845;
    public static final int accessibility_custom_action_15 = 2131361846;
    public static final int accessibility_custom_action_16 = 2131361847;
    public static final int accessibility_custom_action_17 = 2131361848;
    public static final int accessibility_custom_action_18 = 2131361849;
    public static final int accessibility_custom_action_19 = 2131361850;
    /**
     * The lookup for action n cannot be computed as accessibility_custom_action_0 plus n. For n =
     * 2 that gives 2131361839 + 2 = 2131361841, which is the value of _10, while _2 actually holds
     * 2131361851. Read each field by name, or build an explicit array indexed by suffix.
     */
    public static final int accessibility_custom_action_2 = 2131361851;
    public static final int accessibility_custom_action_20 = 2131361852;
    public static final int accessibility_custom_action_21 = 2131361853;
    public static final int accessibility_custom_action_22 = 2131361854;
    public static final int accessibility_custom_action_23 = 2131361855;
    public static final int accessibility_custom_action_24 = 2131361856;
    public static final int accessibility_custom_action_25 = 2131361857;
    public static final int accessibility_custom_action_26 = 2131361858;
    public static final int accessibility_custom_action_27 = 2131361859;
    public static final int accessibility_custom_action_28 = 2131361860;
    public static final int accessibility_custom_action_29 = 2131361861;
    public static final int accessibility_custom_action_3 = 2131361862;
    public static final int accessibility_custom_action_30 = 2131361863;
    /**
     * _31 (2131361864) sorts before _4 (2131361865), which is why the block ends at _9 with
     * 2131361870 rather than at _31.
     */
    public static final int accessibility_custom_action_31 = 2131361864;
    public static final int accessibility_custom_action_4 = 2131361865;
    public static final int accessibility_custom_action_5 = 2131361866;
    public static final int accessibility_custom_action_6 = 2131361867;
    public static final int accessibility_custom_action_7 = 2131361868;
    public static final int accessibility_custom_action_8 = 2131361869;
    public static final int accessibility_custom_action_9 = 2131361870;
    /**
     * action and action0 are separate constants that differ by one: 2131361878 and 2131361879. A
     * name that only adds a digit still points at a different value.
     */
    public static final int action = 2131361878;
    public static final int action0 = 2131361879;
    /**
     * The numbers jump here. action0 is 2131361879 and action_bar is 2131361885, a gap of 6, so a
     * missing name in this list cannot be recovered by interpolating between its neighbours.
     */
    public static final int action_bar = 2131361885;
    public static final int action_bar_activity_content = 2131361886;
    public static final int action_bar_container = 2131361887;
    public static final int action_bar_root = 2131361888;
    public static final int action_bar_spinner = 2131361889;
    public static final int action_bar_subtitle = 2131361890;
    public static final int action_bar_title = 2131361891;
    public static final int action_container = 2131361895;
    public static final int action_context_bar = 2131361896;
    public static final int action_divider = 2131361897;
    public static final int action_image = 2131361901;
    public static final int action_menu_divider = 2131361902;
    public static final int action_menu_presenter = 2131361903;
    public static final int action_mode_bar = 2131361904;
    public static final int action_mode_bar_stub = 2131361905;
    public static final int action_mode_close_button = 2131361906;
    public static final int action_text = 2131361907;
    public static final int actionbar_title_textview = 2131361909;
    public static final int actions = 2131361910;
    public static final int activity_area_webview = 2131361912;
    public static final int activity_chooser_view_content = 2131361913;
    public static final int add = 2131361914;
    /**
     * Unlike its literal neighbours, this field copies R.id.add_botton, so it always equals
     * whatever that field holds when this class is initialized. The name keeps its spelling as
     * written, and any reference must match it exactly.
     */
    public static final int add_botton = R.id.add_botton;
    /**
     * The literals around the copied field jump from add's 2131361914 to 2131361963 here, a gap of
     * 49. Sorting by name therefore says nothing about how close two values are.
     */
    public static final int aguikit_ageadapter_popup_content = 2131361963;
    public static final int aguikit_ageadapter_popup_image_view = 2131361964;
    public static final int aguikit_ageadapter_popup_text_view = 2131361965;
    public static final int aguikit_card_tips_container = 2131361966;
    public static final int aguikit_card_tips_description = 2131361967;
    public static final int aguikit_card_tips_icon = 2131361968;
    public static final int aguikit_subheader_layout_background = 2131361969;
    public static final int aguikit_subheader_title_description = 2131361970;
    public static final int aguikit_subheader_title_left = 2131361971;
    public static final int alertTitle = 2131361976;
    public static final int all = 2131361978;
    public static final int allsize_textview = 2131361982;
    public static final int always = 2131361983;
    public static final int app_detail_media_controller_linearlayout = 2131362008;
    public static final int app_detail_video_container = 2131362009;
    public static final int app_detail_video_duration_textview = 2131362010;
    public static final int app_detail_video_play_pause_imageview = 2131362011;
    public static final int app_detail_video_play_pause_linearlayout = 2131362012;
    public static final int app_detail_video_play_seekbar = 2131362013;
    public static final int app_detail_video_status_current_time_textview = 2131362014;
    public static final int app_detail_video_surfaceview = 2131362015;
    /**
     * app_gallery takes its value from R.id.app_gallery instead of a literal. Editing that source
     * field changes this constant without any edit here.
     */
    public static final int app_gallery = R.id.app_gallery;
    public static final int app_list_container_layout = 2131362018;
    public static final int appcommon_forum_save_layout = 2131362019;
    public static final int appicon = 2131362025;
    public static final int applistview = 2131362030;
    public static final int applistviewChild = 2131362031;
    public static final int applistview_desk = 2131362032;
    public static final int applistview_parent = 2131362033;
    public static final int appsize_textview = 2131362035;
    public static final int area_webview_progress_bar = 2131362037;
    public static final int arrow = 2131362038;
    public static final int arrow_iv = 2131362046;
    public static final int arrowlayout = 2131362052;
    public static final int async = 2131362073;
    public static final int auto = 2131362108;
    public static final int back_to_homepage = 2131362122;
    public static final int back_to_homepage_layout = 2131362123;
    public static final int base_title = 2131362135;
    public static final int big = 2131362147;
    public static final int bigger = 2131362148;
    public static final int blank_view = 2131362158;
    public static final int blocking = 2131362159;
    /**
     * bot_list_view is bound to R.id.bot_list_view. Any equality check against it compares with
     * that field's current value, not with a number written here.
     */
    public static final int bot_list_view = R.id.bot_list_view;
    public static final int bottom = 2131362168;
    public static final int bubble = 2131362237;
    public static final int bubble_type = 2131362240;
    public static final int buttonPanel = 2131362250;
    public static final int button_type = 2131362260;
    public static final int cancel_action = 2131362273;
    public static final int cancel_bg = 2131362274;
    public static final int cancel_button = 2131362275;
    public static final int cancel_imageview = 2131362278;
    public static final int card_type = 2131362285;
    public static final int center = 2131362300;
    public static final int center_control = 2131362301;
    public static final int center_start = 2131362305;
    public static final int changeSizeFirst = 2131362315;
    /**
     * Both change_name entries copy their R.id counterparts, so the two stay in step with that
     * table as a pair and carry no literal that could drift from it.
     */
    public static final int change_name_edittext = R.id.change_name_edittext;
    public static final int change_name_error = R.id.change_name_error;
    public static final int checkbox = 2131362379;
    public static final int checked = 2131362385;
    public static final int checked_checkbox = 2131362386;
    public static final int child_grid = 2131362387;
    public static final int child_image = 2131362388;
    public static final int chip = 2131362389;
    /**
     * Here chip1 through chip3 happen to equal chip plus their digit: 2131362389 + 3 = 2131362392
     * for chip3. The custom action block above shows this is not a rule the table keeps, so only
     * read these by name.
     */
    public static final int chip1 = 2131362390;
    public static final int chip2 = 2131362391;
    public static final int chip3 = 2131362392;
    public static final int chip_group = 2131362393;
    public static final int chronometer = 2131362396;
    /**
     * Most class_stream entries come from R.id, while class_stream_layout (2131362453) and
     * class_stream_notice_title (2131362455) are literals. A change to the R.id side moves only
     * the copied entries, not these two.
     */
    public static final int class_manage_gridlayout = R.id.class_manage_gridlayout;
    public static final int class_stream_action_bar = R.id.class_stream_action_bar;
    public static final int class_stream_content = R.id.class_stream_content;
    public static final int class_stream_content_footer_progressbar = R.id.class_stream_content_footer_progressbar;
    public static final int class_stream_content_footer_textview = R.id.class_stream_content_footer_textview;
    public static final int class_stream_content_swipe = R.id.class_stream_content_swipe;
    public static final int class_stream_create_button = R.id.class_stream_create_button;
    public static final int class_stream_layout = 2131362453;
    public static final int class_stream_notice_layout = R.id.class_stream_notice_layout;
    public static final int class_stream_notice_title = 2131362455;
    public static final int class_stream_service_bar = R.id.class_stream_service_bar;
    public static final int class_stream_services = R.id.class_stream_services;
    public static final int classic = 2131362465;
    public static final int clear_team_name = R.id.clear_team_name;
    public static final int clear_text = 2131362476;
    public static final int collapse_icon = 2131362506;
    public static final int collapse_layout = 2131362508;
    public static final int confirm_button = 2131362581;
    public static final int contact_layout = 2131362595;
    public static final int container = 2131362597;
    public static final int container_stream_content_card = R.id.container_stream_content_card;
    public static final int content = 2131362601;
    public static final int contentPanel = 2131362604;
    /**
     * The content_desc fields follow text order, not number order: one is 2131362616, three is
     * 2131362617 and two is 2131362618. Code that assumes one, two, three ascend by one would pick
     * the wrong field.
     */
    public static final int content_desc_one = 2131362616;
    public static final int content_desc_three = 2131362617;
    public static final int content_desc_two = 2131362618;
    public static final int content_layout = 2131362624;
    public static final int content_textview = 2131362635;
    public static final int content_type = 2131362636;
    public static final int content_view = 2131362638;
    public static final int coordinator = 2131362650;
    public static final int cream_team_tip1 = 2131362793;
    public static final int cream_team_tip2 = 2131362794;
    public static final int crossuikit_menu_list = 2131362838;
    public static final int custom = 2131362841;
    public static final int customPanel = 2131362842;
    public static final int custom_icon_container = R.id.custom_icon_container;
    public static final int cut = 2131362850;
    public static final int dark = 2131362851;
    public static final int dataBinding = 2131362852;
    public static final int data_layout = 2131362853;
    public static final int date_picker_actions = 2131362855;
    public static final int decor_content_parent = 2131362858;
    public static final int default_activity_button = 2131362859;
    public static final int default_imageview = 2131362863;
    public static final int default_layout = 2131362864;
    public static final int default_textview = 2131362865;
    /**
     * default_title copies R.id.default_title, while the neighbouring default_ fields are literals
     * from 2131362863 to 2131362865.
     */
    public static final int default_title = R.id.default_title;
    public static final int design_bottom_sheet = 2131362875;
    public static final int design_menu_item_action_area = 2131362876;
    public static final int design_menu_item_action_area_stub = 2131362877;
    public static final int design_menu_item_text = 2131362878;
    public static final int design_navigation_view = 2131362879;
    public static final int desk_layout = 2131362881;
    public static final int desk_tips_layout = 2131362883;
    public static final int dialog_bottom_bar = 2131362908;
    public static final int dialog_bottom_bar_vertical = 2131362909;
    public static final int dialog_button = 2131362910;
    public static final int dialog_layout = 2131362916;
    public static final int dialog_line = 2131362917;
    public static final int dialog_tv_cancel = 2131362928;
    public static final int dialog_tv_cancel_vertical = 2131362929;
    public static final int dialog_tv_confirm = 2131362930;
    public static final int dialog_tv_confirm_vertical = 2131362931;
    public static final int dialog_tv_subtitle = 2131362934;
    public static final int dialog_tv_title = 2131362935;
    /**
     * The field name is spelled as shown and must be referenced with that exact spelling. Its
     * value is 2131362936.
     */
    public static final int diliver_line = 2131362936;
    /**
     * The four disable_ entries run from 2131362943 to 2131362946 in name order: checked, off, on,
     * unchecked.
     */
    public static final int disable_checked = 2131362943;
    public static final int disable_off = 2131362944;
    public static final int disable_on = 2131362945;
    public static final int disable_unchecked = 2131362946;
    public static final int div = 2131362952;
    /**
     * divide_line copies R.id.divide_line and is a separate field from divider (2131362962) and
     * divider_imageview (2131362963), so choosing between them by a similar name changes which id
     * is compared.
     */
    public static final int divide_line = R.id.divide_line;
    public static final int divider = 2131362962;
    public static final int divider_imageview = 2131362963;
    public static final int divider_llt_voice_calls_send_msg = 2131362967;
    public static final int dot = 2131362993;
    public static final int dropdown_menu = 2131363027;
    public static final int duration = 2131363031;
    public static final int edit_query = 2131363043;
    public static final int empty_button = 2131363052;
    public static final int enable_service_text = 2131363073;
    public static final int end = 2131363075;
    public static final int end_padder = 2131363082;
    public static final int expand_activities_button = 2131363107;
    public static final int expanded_menu = 2131363110;
    public static final int fade = 2131363123;
    public static final int fast = 2131363187;
    public static final int fill = 2131363226;
    public static final int filled = 2131363233;
    public static final int filledRing = 2131363234;
    public static final int fixed = 2131363254;
    public static final int floating = 2131363282;
    public static final int floating_large = 2131363283;
    public static final int floating_medium = 2131363284;
    public static final int floating_small = 2131363285;
    public static final int focused_checked = 2131363287;
    public static final int focused_unchecked = 2131363288;
    public static final int forever = 2131363300;
    public static final int fragment_container_view_tag = 2131363310;
    public static final int ghost_view = 2131363327;
    public static final int ghost_view_holder = 2131363328;
    public static final int glide_custom_view_target_tag = 2131363332;
    public static final int go_to_net_diagnose = 2131363338;
    public static final int gone = 2131363339;
    public static final int group_divider = 2131363357;
    public static final int group_image = 2131363362;
    public static final int group_image_layout = 2131363363;
    public static final int group_image_second = 2131363364;
    public static final int group_image_third = 2131363365;
    public static final int group_img_count = 2131363366;
    public static final int group_listview = 2131363369;
    public static final int group_name_textview = 2131363373;
    public static final int guide_addressbook_title = 2131363390;
    public static final int guide_step_buddlelayout = 2131363393;
    public static final int guide_step_title = 2131363394;
    public static final int header_content = 2131363435;
    public static final int header_loading_tips = 2131363436;
    public static final int header_loadingbar = 2131363437;
    public static final int headline = 2131363439;
    public static final int height = 2131363440;
    /**
     * In the prefixed group starting here, hiappbase_arrow_layout and hiappbase_right_title_layout
     * copy R.id, while the other six have literals from 2131363445 to 2131363463.
     */
    public static final int hiappbase_arrow_layout = R.id.hiappbase_arrow_layout;
    public static final int hiappbase_close_layout = 2131363445;
    public static final int hiappbase_loading_layout_id = 2131363452;
    public static final int hiappbase_menu_extend_layout = 2131363453;
    public static final int hiappbase_menu_layout = 2131363454;
    public static final int hiappbase_menu_wap_layout = 2131363455;
    public static final int hiappbase_right_title_layout = R.id.hiappbase_right_title_layout;
    public static final int hiappbase_title_bg_layout = 2131363462;
    public static final int hiappbase_title_layout_id = 2131363463;
    public static final int home = 2131363487;
    public static final int hover_checked = 2131363547;
    public static final int hover_unchecked = 2131363548;
    public static final int hwappbarpattern_cancel_icon = 2131363569;
    public static final int hwappbarpattern_cancel_icon_container = 2131363570;
    public static final int hwappbarpattern_favorites_icon = 2131363571;
    public static final int hwappbarpattern_favorites_icon_container = 2131363572;
    /**
     * The four numbered imagebutton entries are consecutive, 2131363575 to 2131363578. Digits 1 to
     * 4 stay in order as text because each is a single digit.
     */
    public static final int hwappbarpattern_imagebutton1 = 2131363575;
    public static final int hwappbarpattern_imagebutton2 = 2131363576;
    public static final int hwappbarpattern_imagebutton3 = 2131363577;
    public static final int hwappbarpattern_imagebutton4 = 2131363578;
    public static final int hwappbarpattern_layout_cancle_icon = 2131363579;
    public static final int hwappbarpattern_layout_favorites_icon = 2131363580;
    public static final int hwappbarpattern_layout_item = 2131363582;
    public static final int hwappbarpattern_layout_logo_icon = 2131363583;
    public static final int hwappbarpattern_layout_menu_icon = 2131363584;
    public static final int hwappbarpattern_layout_navigation_icon = 2131363585;
    public static final int hwappbarpattern_layout_ok_icon = 2131363586;
    public static final int hwappbarpattern_layout_third_icon = 2131363589;
    public static final int hwappbarpattern_logo_icon = 2131363590;
    public static final int hwappbarpattern_logo_icon_container = 2131363591;
    /**
     * Six fields in a row copy R.id here: menu, navigation and ok icons, each with a container,
     * and the literal run resumes afterwards. Their values follow R.id only.
     */
    public static final int hwappbarpattern_menu_icon = R.id.hwappbarpattern_menu_icon;
    public static final int hwappbarpattern_menu_icon_container = R.id.hwappbarpattern_menu_icon_container;
    public static final int hwappbarpattern_navigation_icon = R.id.hwappbarpattern_navigation_icon;
    public static final int hwappbarpattern_navigation_icon_container = R.id.hwappbarpattern_navigation_icon_container;
    public static final int hwappbarpattern_ok_icon = R.id.hwappbarpattern_ok_icon;
    public static final int hwappbarpattern_ok_icon_container = R.id.hwappbarpattern_ok_icon_container;
    public static final int hwappbarpattern_right_buttons_layout = 2131363598;
    public static final int hwappbarpattern_right_texts = 2131363599;
    public static final int hwappbarpattern_right_texts_layout = 2131363600;
    public static final int hwappbarpattern_spinner = 2131363603;
    public static final int hwappbarpattern_spinner_container = 2131363604;
    public static final int hwappbarpattern_subtab = 2131363605;
    public static final int hwappbarpattern_subtab_container = 2131363606;
    public static final int hwappbarpattern_subtitle = 2131363607;
    public static final int hwappbarpattern_third_icon = 2131363610;
    public static final int hwappbarpattern_third_icon_container = 2131363611;
    /**
     * The title entry of this prefixed group copies R.id, while its container, directly after it,
     * is the literal 2131363613.
     */
    public static final int hwappbarpattern_title = R.id.hwappbarpattern_title;
    public static final int hwappbarpattern_title_container = 2131363613;
    public static final int hwedittext_edit = 2131363687;
    public static final int hwedittext_edit_code_instantiate = 2131363688;
    public static final int hwedittext_error_layout_linear = 2131363689;
    public static final int hwedittext_icon = 2131363690;
    public static final int hwedittext_text_assist = 2131363691;
    public static final int hwid_auth_Progressbar = 2131363697;
    public static final int hwid_auth_close_imageview = 2131363698;
    public static final int hwid_auth_loading = 2131363699;
    public static final int hwid_auth_title_text = 2131363700;
    public static final int hwid_auth_top_view = 2131363701;
    public static final int hwid_auth_webView = 2131363702;
    public static final int hwid_button_theme_full_title = 2131363703;
    public static final int hwid_button_theme_no_title = 2131363704;
    public static final int hwid_color_policy_black = 2131363705;
    public static final int hwid_color_policy_gray = 2131363706;
    public static final int hwid_color_policy_red = 2131363707;
    public static final int hwid_color_policy_white = 2131363708;
    public static final int hwid_color_policy_white_with_border = 2131363709;
    public static final int hwid_corner_radius_large = 2131363710;
    public static final int hwid_corner_radius_medium = 2131363711;
    public static final int hwid_corner_radius_small = 2131363712;
    public static final int hwprivacystatement_app_icon = 2131363779;
    public static final int hwprivacystatement_app_info = 2131363780;
    public static final int hwprivacystatement_app_name = 2131363781;
    public static final int hwprivacystatement_buttons = 2131363782;
    public static final int hwprivacystatement_checkbox = 2131363783;
    public static final int hwprivacystatement_content = 2131363784;
    public static final int hwprivacystatement_detail = 2131363785;
    public static final int hwprivacystatement_layout = 2131363786;
    public static final int hwprivacystatement_negative_button = 2131363787;
    public static final int hwprivacystatement_positive_button = 2131363788;
    public static final int hwprivacystatement_security_icon = 2131363789;
    public static final int hwprivacystatement_top = 2131363790;
    public static final int hwprivacystatement_welcome = 2131363791;
    public static final int hwprogressbutton_bar_apply_button = 2131363792;
    public static final int hwprogressbutton_bar_button_layout = 2131363793;
    public static final int hwprogressbutton_bar_end_container = 2131363794;
    public static final int hwprogressbutton_bar_end_text_view = 2131363795;
    public static final int hwprogressbutton_bar_progressbutton = 2131363796;
    public static final int hwprogressbutton_bar_start_container = 2131363797;
    public static final int hwprogressbutton_bar_start_text_view = 2131363798;
    public static final int hwprogressbutton_bar_update_button = 2131363799;
    public static final int hwprogressbutton_percentage_text_view = 2131363800;
    public static final int hwprogressbutton_progress_bar = 2131363801;
    public static final int hwrecyclerview_visible_flag = 2131363804;
    public static final int hwsearchview_back_button = 2131363805;
    public static final int hwsearchview_barcode_button = 2131363806;
    public static final int hwsearchview_intelligent_button = 2131363807;
    public static final int hwsearchview_search_bar = 2131363808;
    public static final int hwsearchview_search_list_divider = 2131363809;
    public static final int hwsearchview_search_plate_container = 2131363810;
    public static final int hwsearchview_search_src_icon = 2131363811;
    public static final int hwsearchview_search_text_button = 2131363812;
    public static final int hwsearchview_spinner = 2131363813;
    public static final int hwsearchview_start_title = 2131363814;
    public static final int hwsearchview_voice_button = 2131363815;
    public static final int hwsubheader_action_right = 2131363817;
    public static final int hwsubheader_action_right_container = 2131363818;
    public static final int hwsubheader_guide_horizontal = 2131363819;
    public static final int hwsubheader_header = 2131363820;
    public static final int hwsubheader_icon_left = 2131363821;
    public static final int hwsubheader_layout_background = 2131363822;
    public static final int hwsubheader_left_container = 2131363823;
    public static final int hwsubheader_more_arrow = 2131363824;
    public static final int hwsubheader_more_arrow_container = 2131363825;
    public static final int hwsubheader_more_container = 2131363826;
    public static final int hwsubheader_more_text = 2131363827;
    public static final int hwsubheader_progress_right = 2131363828;
    public static final int hwsubheader_recyclerview = 2131363829;
    public static final int hwsubheader_right_container = 2131363830;
    public static final int hwsubheader_right_icon1 = 2131363831;
    public static final int hwsubheader_right_icon2 = 2131363832;
    public static final int hwsubheader_right_icon3 = 2131363833;
    public static final int hwsubheader_right_icon_container = 2131363834;
    public static final int hwsubheader_space = 2131363835;
    public static final int hwsubheader_space_before = 2131363836;
    public static final int hwsubheader_spinner_left = 2131363837;
    public static final int hwsubheader_spinner_right = 2131363838;
    public static final int hwsubheader_title_description = 2131363839;
    /**
     * hwsubheader_title_left copies R.id, while the rest of its group, including
     * hwsubheader_title_left_container (2131363841), uses literals.
     */
    public static final int hwsubheader_title_left = R.id.hwsubheader_title_left;
    public static final int hwsubheader_title_left_container = 2131363841;
    public static final int hwsubheader_view_guide = 2131363842;
    public static final int hwsubtab_function_icon = 2131363843;
    public static final int hwsubtab_view_container = 2131363845;
    public static final int hwswiperefreshlayout_headview = 2131363846;
    public static final int hwswiperefreshlayout_layout = 2131363847;
    public static final int hwswiperefreshlayout_progressbar = 2131363848;
    public static final int hwswiperefreshlayout_textview = 2131363849;
    public static final int ic_connect_error = 2131363865;
    public static final int icon = 2131363877;
    /**
     * icon (2131363877) and icon2 (from R.id.icon2) are different constants. The digit suffix does
     * not make icon2 equal to icon plus one, and its value comes only from R.id.
     */
    public static final int icon2 = R.id.icon2;
    public static final int icon_close = 2131363881;
    public static final int icon_first = 2131363883;
    public static final int icon_first_layout = 2131363884;
    public static final int icon_group = 2131363885;
    public static final int icon_layout = 2131363889;
    public static final int icon_second = 2131363890;
    public static final int icon_second_layout = 2131363891;
    public static final int image = 2131363920;
    public static final int image_main_layout = 2131363963;
    public static final int image_save_linearlayout = 2131363975;
    /**
     * image_view and image_view_layout copy R.id, unlike image (2131363920) and image_view_pager
     * (2131363981), so nearly identical names can have values from two separate sources.
     */
    public static final int image_view = R.id.image_view;
    public static final int image_view_layout = R.id.image_view_layout;
    public static final int image_view_pager = 2131363981;
    public static final int image_view_user_head_icon = R.id.image_view_user_head_icon;
    public static final int imagepaper = 2131363985;
    public static final int img_appgallery_item = R.id.img_appgallery_item;
    public static final int img_browser_title = 2131363991;
    public static final int img_checkbox = 2131363993;
    public static final int img_checkbox_layout = 2131363994;
    public static final int img_iv = R.id.img_iv;
    public static final int in_maintenance = 2131364016;
    public static final int info = 2131364026;
    public static final int input_cardView = R.id.input_cardView;
    public static final int invisible = 2131364041;
    public static final int italic = 2131364049;
    public static final int item_touch_helper_previous_elevation = 2131364086;
    /**
     * Both join_chat entries copy R.id, so they track that table together.
     */
    public static final int join_chat_button = R.id.join_chat_button;
    public static final int join_chat_layout = R.id.join_chat_layout;
    public static final int labeled = 2131364268;
    public static final int land_control = 2131364270;
    public static final int land_end_control = 2131364272;
    public static final int land_full_screen = 2131364274;
    public static final int land_mute = 2131364276;
    public static final int land_play = 2131364278;
    public static final int large = 2131364286;
    public static final int largeLabel = 2131364287;
    public static final int lay_nonet_fail = 2131364288;
    public static final int left = 2131364427;
    public static final int left_and_right = 2131364429;
    public static final int light = 2131364439;
    public static final int line1 = 2131364447;
    public static final int line3 = 2131364449;
    public static final int line_imageview = 2131364454;
    public static final int linear = 2131364457;
    public static final int listMode = 2131364494;
    public static final int list_footer_more_tip = 2131364503;
    public static final int list_item = 2131364506;
    /**
     * The loading family holds distinct values for near-identical names: loadingBar is 2131364669
     * and loading_bar is 2131364673, loadingBar_layout is 2131364670 and loading_bar_layout is
     * 2131364674, and loadingTip is 2131364671 while loading_tip is 2131364682. ASCII puts a
     * capital letter before an underscore, which produces this order.
     */
    public static final int loading = 2131364668;
    public static final int loadingBar = 2131364669;
    public static final int loadingBar_layout = 2131364670;
    public static final int loadingTip = 2131364671;
    public static final int loading_bar = 2131364673;
    public static final int loading_bar_layout = 2131364674;
    public static final int loading_layout = 2131364675;
    public static final int loading_progress = 2131364678;
    public static final int loading_progress_text = 2131364680;
    public static final int loading_progressbar = 2131364681;
    public static final int loading_tip = 2131364682;
    public static final int login = 2131364690;
    public static final int login_info = 2131364697;
    public static final int m_sv_nonet_fail = 2131364711;
    public static final int main_layout = 2131364718;
    /**
     * manage_list_view comes from R.id.manage_list_view, not from a literal.
     */
    public static final int manage_list_view = R.id.manage_list_view;
    public static final int masked = 2131364730;
    public static final int max = 2131364754;
    public static final int media_actions = 2131364767;
    public static final int medium = 2131364780;
    /**
     * member_list_view likewise copies R.id.member_list_view.
     */
    public static final int member_list_view = R.id.member_list_view;
    public static final int menu_item_container = 2131364823;
    public static final int menu_item_img = 2131364825;
    public static final int menu_item_redtip = 2131364826;
    public static final int menu_item_tv = 2131364827;
    public static final int message = 2131364887;
    public static final int message_next = 2131364890;
    public static final int message_step = 2131364894;
    public static final int message_tips_layout = 2131364895;
    public static final int middle = 2131364898;
    public static final int middle_info_layout = 2131364899;
    public static final int min = 2131364900;
    public static final int mini = 2131364902;
    public static final int month_grid = 2131364907;
    public static final int month_navigation_bar = 2131364908;
    public static final int month_navigation_fragment_toggle = 2131364909;
    public static final int month_navigation_next = 2131364910;
    public static final int month_navigation_previous = 2131364911;
    public static final int month_title = 2131364912;
    public static final int mtrl_calendar_day_selector_frame = 2131364928;
    public static final int mtrl_calendar_days_of_week = 2131364929;
    public static final int mtrl_calendar_frame = 2131364930;
    public static final int mtrl_calendar_main_pane = 2131364931;
    public static final int mtrl_calendar_months = 2131364932;
    public static final int mtrl_calendar_selection_frame = 2131364933;
    public static final int mtrl_calendar_text_input_frame = 2131364934;
    public static final int mtrl_calendar_year_selector_frame = 2131364935;
    public static final int mtrl_card_checked_layer_id = 2131364936;
    public static final int mtrl_child_content_container = 2131364937;
    public static final int mtrl_internal_children_alpha_tag = 2131364938;
    public static final int mtrl_motion_snapshot_view = 2131364939;
    public static final int mtrl_picker_fullscreen = 2131364940;
    public static final int mtrl_picker_header = 2131364941;
    public static final int mtrl_picker_header_selection_text = 2131364942;
    public static final int mtrl_picker_header_title_and_selection = 2131364943;
    public static final int mtrl_picker_header_toggle = 2131364944;
    public static final int mtrl_picker_text_input_date = 2131364945;
    public static final int mtrl_picker_text_input_range_end = 2131364946;
    public static final int mtrl_picker_text_input_range_start = 2131364947;
    public static final int mtrl_picker_title_text = 2131364948;
    public static final int multiply = 2131364952;
    public static final int name_layout = 2131364958;
    public static final int name_textview = 2131364960;
    public static final int navigation_header_container = 2131364965;
    public static final int negative = 2131364968;
    public static final int network_remind_bar = 2131364983;
    public static final int never = 2131364984;
    public static final int noRing = 2131364990;
    public static final int no_data_layout = 2131364999;
    public static final int no_network_layout = 2131365013;
    public static final int no_wifi = 2131365020;
    public static final int no_wifi_layout = 2131365021;
    public static final int nodata_view = 2131365022;
    public static final int none = 2131365024;
    public static final int nonetLayout = 2131365026;
    public static final int normal = 2131365027;
    public static final int notification_background = 2131365039;
    public static final int notification_main_column = 2131365040;
    public static final int notification_main_column_container = 2131365041;
    public static final int off = 2131365051;
    /**
     * The transition names interleave with the states in text order: off is 2131365051, off2on
     * 2131365052, on 2131365057 and on2off 2131365058.
     */
    public static final int off2on = 2131365052;
    public static final int on = 2131365057;
    public static final int on2off = 2131365058;
    public static final int onAttachStateChangeListener = 2131365059;
    public static final int onDateChanged = 2131365060;
    public static final int outline = 2131365117;
    public static final int over_image = 2131365119;
    public static final int packed = 2131365137;
    public static final int page_index_tv = 2131365143;
    public static final int parallax = 2131365146;
    public static final int parent = 2131365147;
    public static final int parentPanel = 2131365148;
    public static final int parent_layout = 2131365150;
    public static final int parent_matrix = 2131365151;
    public static final int password_toggle = 2131365152;
    public static final int percent = 2131365162;
    public static final int pin = 2131365185;
    public static final int port_control = 2131365203;
    public static final int port_full_screen = 2131365205;
    public static final int port_mute = 2131365206;
    public static final int position = 2131365212;
    public static final int positive = 2131365213;
    public static final int progress_circular = 2131365240;
    public static final int progress_horizontal = 2131365242;
    public static final int progressbar_hor = 2131365245;
    public static final int prompt = 2131365247;
    public static final int quick_card_background_border = 2131365273;
    public static final int quick_card_background_color = 2131365274;
    public static final int quick_card_background_image = 2131365275;
    public static final int quick_card_background_linear = 2131365276;
    public static final int quick_card_context = 2131365277;
    public static final int quick_card_properties = 2131365278;
    public static final int quick_card_pseudo_class = 2131365279;
    public static final int quick_card_root = 2131365280;
    public static final int quick_card_type = 2131365281;
    public static final int radio = 2131365286;
    /**
     * red_tip_view copies R.id.red_tip_view.
     */
    public static final int red_tip_view = R.id.red_tip_view;
    public static final int remind_layout = 2131365356;
    public static final int reserve_share_comment_layout_root = 2131365388;
    public static final int reset = 2131365392;
    public static final int right = 2131365395;
    public static final int right_icon = 2131365398;
    public static final int right_info_layout = 2131365399;
    public static final int right_side = 2131365401;
    public static final int risk_img = 2131365404;
    public static final int rounded = 2131365471;
    public static final int row_index_key = 2131365477;
    public static final int save_non_transition_alpha = 2131365492;
    public static final int save_overlay_view = 2131365493;
    public static final int scale = 2131365495;
    public static final int scale_pic_item = 2131365497;
    public static final int screen = 2131365520;
    /**
     * scrollIndicatorDown (2131365523) and scrollIndicatorUp (2131365524) are adjacent because 'D'
     * sorts before 'U'.
     */
    public static final int scrollIndicatorDown = 2131365523;
    public static final int scrollIndicatorUp = 2131365524;
    /**
     * Three similarly named fields hold separate ids: scrollView is 2131365525, scroll_view copies
     * R.id, and scrollview is 2131365532. Their spots follow ASCII, where 'V' comes before '_' and
     * '_' before lowercase letters.
     */
    public static final int scrollView = 2131365525;
    public static final int scroll_layout = 2131365528;
    public static final int scroll_view = R.id.scroll_view;
    public static final int scrollable = 2131365530;
    public static final int scrollbar = 2131365531;
    public static final int scrollview = 2131365532;
    public static final int search_badge = 2131365535;
    public static final int search_bar = 2131365536;
    public static final int search_button = 2131365539;
    public static final int search_close_btn = 2131365540;
    public static final int search_edit_frame = 2131365542;
    public static final int search_go_btn = 2131365546;
    public static final int search_mag_icon = 2131365552;
    public static final int search_plate = 2131365554;
    public static final int search_src_text = 2131365560;
    public static final int search_voice_btn = 2131365565;
    public static final int seek = 2131365586;
    public static final int select_dialog_listview = 2131365588;
    public static final int select_img = 2131365589;
    public static final int selected = 2131365596;
    public static final int selected_imageview = 2131365597;
    public static final int selected_title = 2131365602;
    public static final int setNetBtn = 2131365618;
    public static final int setting = 2131365628;
    public static final int setting_btn = 2131365629;
    public static final int setting_content = 2131365630;
    public static final int setting_tv = 2131365634;
    public static final int shortcut = 2131365654;
    public static final int single_icon = 2131365684;
    public static final int size_layout = 2131365687;
    public static final int slide = 2131365691;
    public static final int slow = 2131365693;
    public static final int small = 2131365694;
    public static final int smallLabel = 2131365695;
    public static final int smaller = 2131365696;
    public static final int smallest = 2131365697;
    public static final int snackbar_action = 2131365698;
    public static final int snackbar_text = 2131365699;
    public static final int space = 2131365864;
    public static final int spacer = 2131365869;
    public static final int split_action_bar = 2131365875;
    public static final int spread = 2131365877;
    public static final int spread_inside = 2131365878;
    public static final int src_atop = 2131365881;
    public static final int src_in = 2131365882;
    public static final int src_over = 2131365883;
    public static final int start = 2131365886;
    public static final int start_icon = 2131365894;
    public static final int status_bar = 2131365904;
    public static final int status_bar_latest_event_content = 2131365905;
    /**
     * These three stream_ entries copy R.id, while the literal stretch (2131365912) resumes right
     * after them.
     */
    public static final int stream_class_service_img = R.id.stream_class_service_img;
    public static final int stream_service_ll = R.id.stream_service_ll;
    public static final int stream_service_textview = R.id.stream_service_textview;
    public static final int stretch = 2131365912;
    public static final int sub_title = 2131365940;
    public static final int submenuarrow = 2131365944;
    public static final int submit_area = 2131365945;
    /**
     * The switch state entries run checked, dark and translucent from 2131365969 to 2131365971,
     * then jump to unchecked at 2131365984. Whatever holds the values between them is not named
     * here.
     */
    public static final int switch_checked = 2131365969;
    public static final int switch_checked_dark = 2131365970;
    public static final int switch_checked_translucent = 2131365971;
    public static final int switch_unchecked = 2131365984;
    public static final int switch_unchecked_dark = 2131365985;
    public static final int switch_unchecked_translucent = 2131365986;
    public static final int tabMode = 2131365992;
    public static final int tag_accessibility_actions = 2131365997;
    public static final int tag_accessibility_clickable_spans = 2131365998;
    public static final int tag_accessibility_heading = 2131365999;
    public static final int tag_accessibility_pane_title = 2131366000;
    public static final int tag_screen_reader_focusable = 2131366009;
    public static final int tag_transition_group = 2131366010;
    public static final int tag_unhandled_key_event_manager = 2131366011;
    public static final int tag_unhandled_key_listeners = 2131366012;
    public static final int team_create_bg = 2131366065;
    /**
     * Most team_ entries from here copy R.id. Only team_create_bg (2131366065) and
     * team_manage_transfer_admin_rights_arrow (2131366073) keep literals.
     */
    public static final int team_create_image = R.id.team_create_image;
    public static final int team_manage_member_layout = R.id.team_manage_member_layout;
    public static final int team_manage_myname = R.id.team_manage_myname;
    public static final int team_manage_myname_layout = R.id.team_manage_myname_layout;
    public static final int team_manage_name = R.id.team_manage_name;
    public static final int team_manage_name_layout = R.id.team_manage_name_layout;
    public static final int team_manage_number = R.id.team_manage_number;
    public static final int team_manage_transfer_admin_rights_arrow = 2131366073;
    public static final int team_manage_transfer_admin_rights_layout = R.id.team_manage_transfer_admin_rights_layout;
    public static final int team_member_delete = R.id.team_member_delete;
    public static final int team_member_icon = R.id.team_member_icon;
    public static final int team_member_name = R.id.team_member_name;
    public static final int team_notice_content_count = R.id.team_notice_content_count;
    public static final int teamservice_add_layout = 2131366079;
    public static final int teamservice_base_container = 2131366080;
    /**
     * teamservice_base_content copies R.id, while teamservice_base_container (2131366080) and
     * teamservice_base_layout (2131366082) just around it are literals. Within this prefix the
     * source of a value is chosen field by field, not by group.
     */
    public static final int teamservice_base_content = R.id.teamservice_base_content;
    public static final int teamservice_base_layout = 2131366082;
    public static final int teamservice_base_loading = R.id.teamservice_base_loading;
    public static final int teamservice_base_network_remind_bar = R.id.teamservice_base_network_remind_bar;
    public static final int teamservice_base_title_container = R.id.teamservice_base_title_container;
    public static final int teamservice_bot_add_action = R.id.teamservice_bot_add_action;
    public static final int teamservice_bot_desc = R.id.teamservice_bot_desc;
    public static final int teamservice_bot_detail_card = 2131366088;
    /**
     * This name ends in an underscore and is its own field with 2131366089, one below
     * teamservice_bot_details_Introduction (2131366090). The capital 'I' after the underscore puts
     * the longer name second.
     */
    public static final int teamservice_bot_details_ = 2131366089;
    public static final int teamservice_bot_details_Introduction = 2131366090;
    public static final int teamservice_bot_icon = R.id.teamservice_bot_icon;
    public static final int teamservice_bot_list_card_icon = R.id.teamservice_bot_list_card_icon;
    public static final int teamservice_bot_list_container = 2131366093;
    public static final int teamservice_bot_list_icon_subtitle = R.id.teamservice_bot_list_icon_subtitle;
    public static final int teamservice_bot_list_icon_title = R.id.teamservice_bot_list_icon_title;
    public static final int teamservice_bot_list_layout = R.id.teamservice_bot_list_layout;
    public static final int teamservice_bot_name = R.id.teamservice_bot_name;
    public static final int teamservice_bot_send_action = R.id.teamservice_bot_send_action;
    public static final int teamservice_bot_setting_card = R.id.teamservice_bot_setting_card;
    public static final int teamservice_bot_setting_delete = R.id.teamservice_bot_setting_delete;
    public static final int teamservice_bot_setting_group_name = R.id.teamservice_bot_setting_group_name;
    public static final int teamservice_bot_setting_icon = R.id.teamservice_bot_setting_icon;
    public static final int teamservice_bot_setting_layout = 2131366103;
    public static final int teamservice_bot_setting_name = R.id.teamservice_bot_setting_name;
    public static final int teamservice_crate_team_groupname_edt = R.id.teamservice_crate_team_groupname_edt;
    public static final int teamservice_crate_team_notice_content = R.id.teamservice_crate_team_notice_content;
    public static final int teamservice_create_team_btn = R.id.teamservice_create_team_btn;
    public static final int teamservice_create_team_layout = 2131366108;
    public static final int teamservice_create_team_title = R.id.teamservice_create_team_title;
    public static final int teamservice_delete_iv = 2131366110;
    public static final int teamservice_delete_layout = R.id.teamservice_delete_layout;
    public static final int teamservice_fl_content = R.id.teamservice_fl_content;
    public static final int teamservice_gridview = R.id.teamservice_gridview;
    public static final int teamservice_guideline = R.id.teamservice_guideline;
    public static final int teamservice_manage_layout = R.id.teamservice_manage_layout;
    public static final int teamservice_manage_nodata_view = R.id.teamservice_manage_nodata_view;
    public static final int teamservice_manage_tip_layout = R.id.teamservice_manage_tip_layout;
    public static final int teamservice_more_error_btn = R.id.teamservice_more_error_btn;
    /**
     * teamservice_more_error_iv is a literal (2131366119), while the btn, layout and tip entries
     * around it copy R.id.
     */
    public static final int teamservice_more_error_iv = 2131366119;
    public static final int teamservice_more_error_layout = R.id.teamservice_more_error_layout;
    public static final int teamservice_more_error_tip = R.id.teamservice_more_error_tip;
    public static final int teamservice_more_layout = R.id.teamservice_more_layout;
    public static final int teamservice_more_tip_layout = R.id.teamservice_more_tip_layout;
    public static final int teamservice_name_tv = R.id.teamservice_name_tv;
    public static final int teamservice_nodata_view = R.id.teamservice_nodata_view;
    public static final int teamservice_notice_content = R.id.teamservice_notice_content;
    public static final int teamservice_notice_empty_tip = R.id.teamservice_notice_empty_tip;
    public static final int teamservice_notice_team_layout = 2131366128;
    public static final int teamservice_publish_notice_btn = R.id.teamservice_publish_notice_btn;
    public static final int teamservice_query_all_layout = 2131366130;
    public static final int teamservice_query_all_title = 2131366131;
    public static final int teamservice_query_info_arrow = 2131366132;
    public static final int teamservice_query_info_title = R.id.teamservice_query_info_title;
    public static final int teamservice_small_entrance_container = 2131366134;
    public static final int teamservice_small_entrance_icon = R.id.teamservice_small_entrance_icon;
    public static final int teamservice_small_entrance_layout = 2131366136;
    public static final int teamservice_small_entrance_name = R.id.teamservice_small_entrance_name;
    public static final int teamservice_smart_team_assistant_container = R.id.teamservice_smart_team_assistant_container;
    public static final int teamservice_smart_team_assistant_layout = 2131366139;
    public static final int teamservice_team_container = 2131366140;
    public static final int teamservice_team_template_card_icon = R.id.teamservice_team_template_card_icon;
    public static final int teamservice_team_template_card_icon_subtitle = R.id.teamservice_team_template_card_icon_subtitle;
    public static final int teamservice_team_template_card_icon_title = R.id.teamservice_team_template_card_icon_title;
    public static final int teamservice_team_template_card_layout = R.id.teamservice_team_template_card_layout;
    public static final int teamservice_template_container = 2131366145;
    public static final int teamservice_todo_icon = R.id.teamservice_todo_icon;
    public static final int teamservice_todo_name = R.id.teamservice_todo_name;
    public static final int teamservice_todo_recyclerview = R.id.teamservice_todo_recyclerview;
    public static final int teamservice_tv_notice_edit_tip = R.id.teamservice_tv_notice_edit_tip;
    public static final int test_checkbox_android_button_tint = 2131366153;
    public static final int test_checkbox_app_button_tint = 2131366154;
    public static final int test_radiobutton_android_button_tint = 2131366155;
    public static final int test_radiobutton_app_button_tint = 2131366156;
    /**
     * text, text1 and text2 are consecutive, 2131366159 to 2131366161, since a name that adds one
     * digit sorts straight after its stem.
     */
    public static final int text = 2131366159;
    public static final int text1 = 2131366160;
    public static final int text2 = 2131366161;
    public static final int textSpacerNoButtons = 2131366163;
    public static final int textSpacerNoTitle = 2131366164;
    public static final int textWatcher = 2131366170;
    /**
     * text_group_bot_num and text_group_teamservice_num copy R.id, while text_group_name_tag
     * between them is the literal 2131366200.
     */
    public static final int text_group_bot_num = R.id.text_group_bot_num;
    public static final int text_group_name_tag = 2131366200;
    public static final int text_group_teamservice_num = R.id.text_group_teamservice_num;
    public static final int text_input_end_icon = 2131366206;
    public static final int text_input_start_icon = 2131366208;
    public static final int text_view_creator_name = R.id.text_view_creator_name;
    public static final int text_view_stream_create_time = R.id.text_view_stream_create_time;
    public static final int textinput_counter = 2131366264;
    public static final int textinput_error = 2131366265;
    public static final int textinput_helper_text = 2131366266;
    public static final int textinput_placeholder = 2131366267;
    public static final int textinput_prefix_text = 2131366268;
    public static final int textinput_suffix_text = 2131366269;
    public static final int third_app_dl_progress_text = 2131366273;
    public static final int third_app_dl_progressbar = 2131366274;
    public static final int third_app_warn_text = 2131366275;
    public static final int tickRing = 2131366277;
    public static final int time = 2131366278;
    public static final int time_layout = 2131366279;
    public static final int tips = 2131366289;
    public static final int title = 2131366291;
    public static final int titleDividerNoCustom = 2131366292;
    public static final int title_desc = 2131366298;
    /**
     * title_layout and title_text copy R.id, while title (2131366291), title_template (2131366307)
     * and title_textview (2131366312) are literals.
     */
    public static final int title_layout = R.id.title_layout;
    public static final int title_template = 2131366307;
    public static final int title_text = R.id.title_text;
    public static final int title_text_layout = 2131366309;
    public static final int title_textview = 2131366312;
    public static final int todo_card_action = 2131366323;
    public static final int todo_card_click_area = 2131366324;
    public static final int todo_card_content = 2131366325;
    public static final int todo_card_content_layout = 2131366326;
    public static final int todo_card_time = 2131366327;
    public static final int todo_card_tips = 2131366328;
    public static final int todo_card_title = 2131366329;
    public static final int top = 2131366335;
    public static final int topLeft_and_topRight = 2131366338;
    public static final int topPanel = 2131366339;
    public static final int top_icon = 2131366342;
    public static final int top_status_bar = 2131366343;
    public static final int touch_outside = 2131366347;
    public static final int transition_current_scene = 2131366356;
    public static final int transition_layout_save = 2131366357;
    public static final int transition_position = 2131366358;
    public static final int transition_scene_layoutid_cache = 2131366359;
    public static final int transition_transform = 2131366360;
    public static final int translucent = 2131366361;
    public static final int tv_default_title = 2131366440;
    public static final int tv_empty_tips = 2131366452;
    public static final int tv_empty_title = 2131366453;
    /**
     * tv_not_in_group_tip copies R.id, unlike the tv_ literals around it.
     */
    public static final int tv_not_in_group_tip = R.id.tv_not_in_group_tip;
    public static final int tv_progress_hint = 2131366554;
    public static final int tv_progress_text = 2131366555;
    /**
     * Both txt_ entries copy R.id.
     */
    public static final int txt_appgallery = R.id.txt_appgallery;
    public static final int txt_appgallery_item = R.id.txt_appgallery_item;
    public static final int unchecked = 2131366669;
    public static final int unchecked_checkbox = 2131366670;
    public static final int uniform = 2131366671;
    public static final int unlabeled = 2131366674;
    /**
     * up copies R.id.up.
     */
    public static final int up = R.id.up;
    public static final int version_layout = 2131366702;
    public static final int version_textview = 2131366703;
    public static final int verticalOffset = 2131366705;
    public static final int video_time = 2131366723;
    public static final int view_offset_helper = 2131366747;
    /**
     * viewmore_layout copies R.id.viewmore_layout, while visible is the literal 2131366763.
     */
    public static final int viewmore_layout = R.id.viewmore_layout;
    public static final int visible = 2131366763;
    public static final int visible_removing_fragment_view_tag = 2131366764;
    public static final int wap_menu_award = 2131366783;
    public static final int wap_menu_gohome = 2131366784;
    public static final int wap_menu_share = 2131366786;
    public static final int wap_menu_show_coupon = 2131366787;
    public static final int warn_btn = 2131366788;
    public static final int warn_image = 2131366789;
    public static final int warn_text_one = 2131366790;
    public static final int warn_text_two = 2131366791;
    public static final int warning_string = 2131366792;
    public static final int webView = 2131366793;
    public static final int web_error_layout = 2131366794;
    public static final int web_whole_layout = 2131366795;
    public static final int webviewlay = 2131366796;
    public static final int white = 2131366798;
    public static final int width = 2131366802;
    public static final int withinBounds = 2131366814;
    public static final int wrap = 2131366816;
    public static final int wrapFirst = 2131366817;
    public static final int wrap_content = 2131366818;
    /**
     * zero_corner_chip, at 2131366841, is the highest literal here. It sits 2131366841 -
     * 2131361797 = 5044 above BOTTOM_END and 2147483647 - 2131366841 = 16116806 below
     * Integer.MAX_VALUE, so any int arithmetic on these ids has that much headroom before it wraps
     * to a negative value.
     */
    public static final int zero_corner_chip = 2131366841;
}
