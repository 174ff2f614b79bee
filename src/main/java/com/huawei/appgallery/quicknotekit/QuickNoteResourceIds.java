/*
 * Holds a flat table of named int constants, each declared public static final with a literal
 * value, and no methods to compute or look them up. A caller reads a field by name and gets a
 * fixed number; nothing here changes at run time, so there is no shared state and no call order to
 * respect. Fields are listed in ascending ASCII order of their names, and their values also rise
 * strictly from top to bottom, so no two names share a value. Because every initializer is a
 * literal, the Java compiler copies each value straight into the classes that use it.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Declared final so it cannot be subclassed. It has no instance fields or methods, so every field
 * is reached through the class name. Reading a field does not load or initialize this class at run
 * time, because constant variables are resolved by the compiler. A changed value reaches a caller
 * only when that caller is recompiled; a stale caller keeps the old number, for example 2131361797
 * for BOTTOM_END.
 */
public final class QuickNoteResourceIds {

    /**
     * Smallest value in the table. Upper-case letters sort ahead of every lower-case letter in
     * ASCII, so the five names that begin with a capital open the list. BOTTOM_START follows at
     * one more, 2131361798, because BOTTOM_E sorts before BOTTOM_S.
     */
    public static final int BOTTOM_END = 2131361797;
    public static final int BOTTOM_START = 2131361798;
    /**
     * Sorts between the BOTTOM and TOP names because L falls between B and T; the lower-case tail
     * plays no part. Its value, 2131361810, is 12 above BOTTOM_START, so names that sit next to
     * each other are not guaranteed to be one apart in value.
     */
    public static final int Loading_fail = 2131361810;
    /**
     * TOP_END and TOP_START are adjacent values, 2131361829 and 2131361830, like the BOTTOM pair.
     * The gap of 19 from Loading_fail shows again that list position gives order but not distance.
     */
    public static final int TOP_END = 2131361829;
    public static final int TOP_START = 2131361830;
    /**
     * Sorts before the custom_action names because the a of action precedes the c of custom. At
     * 2131361838 it sits directly below the custom run, which starts at 2131361839.
     */
    public static final int accessibility_action_clickable_span = 2131361838;
    /**
     * The 32 accessibility_custom_action constants fill 2131361839 to 2131361870 with no holes,
     * but in string order of the suffix, not numeric order: 0, 1, 10 to 19, 2, 20 to 29, 3, 30,
     * 31, then 4 to 9. Code that maps an index n to a value must look up the named field. Adding n
     * to the _0 value gives the right answer only for n equal to 0 or 1.
     */
    public static final int accessibility_custom_action_0 = 2131361839;
    public static final int accessibility_custom_action_1 = 2131361840;
    /**
     * The _10 constant takes 2131361841, the third value of the run, because the string 10 sorts
     * directly after 1.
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
     * Worked example of the string ordering: _2 is 2131361851, which is 2131361839 plus 12, since
     * the twelve suffixes 0, 1 and 10 through 19 all sort ahead of 2. Adding 2 to the _0 value
     * would give 2131361841, which is the value of _10.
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
    /**
     * _30 and _31 (2131361863 and 2131361864) sit between _3 and _4, so the two-digit suffixes
     * that begin with 3 interrupt the single digits.
     */
    public static final int accessibility_custom_action_30 = 2131361863;
    public static final int accessibility_custom_action_31 = 2131361864;
    /**
     * The single-digit tail starts here. _4 is 2131361865 and _9 closes the run at 2131361870, so
     * _4 to _9 are consecutive and equal 2131361861 plus the suffix.
     */
    public static final int accessibility_custom_action_4 = 2131361865;
    public static final int accessibility_custom_action_5 = 2131361866;
    public static final int accessibility_custom_action_6 = 2131361867;
    public static final int accessibility_custom_action_7 = 2131361868;
    public static final int accessibility_custom_action_8 = 2131361869;
    public static final int accessibility_custom_action_9 = 2131361870;
    /**
     * After the custom run the values jump by 8 to 2131361878. action0 follows at 2131361879
     * because a digit sorts before the underscore that follows action in action_bar.
     */
    public static final int action = 2131361878;
    public static final int action0 = 2131361879;
    /**
     * action_bar through action_bar_title form a consecutive block, 2131361885 to 2131361891. The
     * next name, action_container, resumes at 2131361895, so three values in between have no name
     * here.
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
    /**
     * Comes after every action_ name because b has a higher character code than the underscore.
     * Its value, 2131361909, is two above action_text, which keeps value order in step with name
     * order.
     */
    public static final int actionbar_title_textview = 2131361909;
    public static final int actions = 2131361910;
    public static final int activity_area_webview = 2131361912;
    public static final int activity_chooser_view_content = 2131361913;
    public static final int add = 2131361914;
    /**
     * A jump of 48, from add at 2131361914 to 2131361962. Holes like this recur through the table,
     * so the spacing between values carries nothing a caller can rely on.
     */
    public static final int agreement_text_textview_permissions = 2131361962;
    /**
     * The nine aguikit_ names fill 2131361963 to 2131361971 without a hole, continuing directly
     * from agreement_text_textview_permissions.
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
    /**
     * The eight app_detail_ constants are consecutive, 2131362008 to 2131362015.
     * app_list_container_layout follows at 2131362018, after a gap of two.
     */
    public static final int app_detail_media_controller_linearlayout = 2131362008;
    public static final int app_detail_video_container = 2131362009;
    public static final int app_detail_video_duration_textview = 2131362010;
    public static final int app_detail_video_play_pause_imageview = 2131362011;
    public static final int app_detail_video_play_pause_linearlayout = 2131362012;
    public static final int app_detail_video_play_seekbar = 2131362013;
    public static final int app_detail_video_status_current_time_textview = 2131362014;
    public static final int app_detail_video_surfaceview = 2131362015;
    public static final int app_list_container_layout = 2131362018;
    /**
     * Sorts after app_list_container_layout even though both begin with app, because the
     * underscore in app_ is lower than the letter c.
     */
    public static final int appcommon_forum_save_layout = 2131362019;
    public static final int appicon = 2131362025;
    public static final int appsize_textview = 2131362035;
    public static final int area_webview_progress_bar = 2131362037;
    public static final int async = 2131362073;
    public static final int auto = 2131362108;
    public static final int back_to_homepage = 2131362122;
    public static final int back_to_homepage_layout = 2131362123;
    public static final int base_title = 2131362135;
    /**
     * big and bigger are adjacent, 2131362147 and 2131362148. A name that is a prefix of another
     * always sorts first, so big precedes bigger.
     */
    public static final int big = 2131362147;
    public static final int bigger = 2131362148;
    public static final int blocking = 2131362159;
    public static final int bottom = 2131362168;
    public static final int bottomLayout = 2131362169;
    public static final int bottomLinearLayout = 2131362170;
    public static final int bubble_type = 2131362240;
    public static final int buttonPanel = 2131362250;
    public static final int button_type = 2131362260;
    public static final int cancel_action = 2131362273;
    public static final int cancel_bg = 2131362274;
    public static final int cancel_button = 2131362275;
    public static final int cancel_imageview = 2131362278;
    public static final int card_list_container = 2131362282;
    public static final int card_type = 2131362285;
    public static final int center = 2131362300;
    public static final int center_control = 2131362301;
    public static final int center_start = 2131362305;
    public static final int changeSizeFirst = 2131362315;
    public static final int checkBoxLayout = 2131362370;
    public static final int checkBoxScrollLayout = 2131362371;
    /**
     * Ordering is case-sensitive: checkBoxLayout and checkBoxScrollLayout precede checkbox because
     * upper-case B is 66 and lower-case b is 98. A new constant keeps both orderings only if it
     * follows this byte-wise rule and its value falls between those of its neighbours.
     */
    public static final int checkbox = 2131362379;
    /**
     * checked through chip_group fill 2131362385 to 2131362393 with no gap. These nine names span
     * the checked, child and chip prefixes, so a consecutive block can cross several prefixes.
     */
    public static final int checked = 2131362385;
    public static final int checked_checkbox = 2131362386;
    public static final int child_grid = 2131362387;
    public static final int child_image = 2131362388;
    public static final int chip = 2131362389;
    /**
     * chip1 to chip3 are 2131362390 to 2131362392, one apart. With single digits only, string
     * order and numeric order agree here, unlike in the accessibility run.
     */
    public static final int chip1 = 2131362390;
    public static final int chip2 = 2131362391;
    public static final int chip3 = 2131362392;
    public static final int chip_group = 2131362393;
    public static final int chronometer = 2131362396;
    public static final int classic = 2131362465;
    public static final int clear_text = 2131362476;
    public static final int collapse_icon = 2131362506;
    public static final int collapse_layout = 2131362508;
    public static final int confirm_button = 2131362581;
    public static final int contact_layout = 2131362595;
    public static final int container = 2131362597;
    public static final int content = 2131362601;
    public static final int contentPanel = 2131362604;
    public static final int content_desc_one = 2131362616;
    public static final int content_desc_three = 2131362617;
    public static final int content_desc_two = 2131362618;
    public static final int content_layout = 2131362624;
    public static final int content_textview = 2131362635;
    public static final int content_type = 2131362636;
    public static final int content_view = 2131362638;
    public static final int coordinator = 2131362650;
    /**
     * A jump of 188, from coordinator at 2131362650 to 2131362838. Two names that are adjacent in
     * the list can be far apart in value.
     */
    public static final int crossuikit_menu_list = 2131362838;
    public static final int custom = 2131362841;
    public static final int customPanel = 2131362842;
    public static final int custom_icon_container = 2131362847;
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
    public static final int default_title = 2131362866;
    public static final int design_bottom_sheet = 2131362875;
    public static final int design_menu_item_action_area = 2131362876;
    public static final int design_menu_item_action_area_stub = 2131362877;
    public static final int design_menu_item_text = 2131362878;
    public static final int design_navigation_view = 2131362879;
    public static final int desk_layout = 2131362881;
    public static final int desk_tips_layout = 2131362883;
    public static final int device_permission_layout = 2131362906;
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
    public static final int diliver_line = 2131362936;
    public static final int disable_checked = 2131362943;
    public static final int disable_off = 2131362944;
    public static final int disable_on = 2131362945;
    public static final int disable_unchecked = 2131362946;
    public static final int div = 2131362952;
    public static final int divider = 2131362962;
    public static final int dot = 2131362993;
    public static final int dropdown_menu = 2131363027;
    public static final int duration = 2131363031;
    public static final int edit_query = 2131363043;
    public static final int empty_button = 2131363052;
    public static final int end = 2131363075;
    public static final int end_padder = 2131363082;
    public static final int exit_app = 2131363106;
    public static final int expand_activities_button = 2131363107;
    public static final int expanded_menu = 2131363110;
    /**
     * fade at 2131363123 and fast at 2131363187 are 64 apart, although the two names differ only
     * from their third letter.
     */
    public static final int fade = 2131363123;
    public static final int fast = 2131363187;
    public static final int fill = 2131363226;
    public static final int filled = 2131363233;
    public static final int filledRing = 2131363234;
    public static final int find_more = 2131363238;
    public static final int first_description = 2131363242;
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
    public static final int headline = 2131363439;
    public static final int height = 2131363440;
    public static final int hiappbase_arrow_layout = 2131363443;
    public static final int hiappbase_menu_extend_layout = 2131363453;
    public static final int hiappbase_menu_layout = 2131363454;
    public static final int hiappbase_menu_wap_layout = 2131363455;
    public static final int hiappbase_right_title_layout = 2131363456;
    public static final int hiappbase_title_bg_layout = 2131363462;
    /**
     * home at 2131363487 is followed by hover_checked 60 values later; hover_checked and
     * hover_unchecked are then adjacent.
     */
    public static final int home = 2131363487;
    public static final int hover_checked = 2131363547;
    public static final int hover_unchecked = 2131363548;
    /**
     * The hwappbarpattern_ constants form the longest unbroken block in the table: 45 names from
     * 2131363569 to 2131363613, so the last value is the first plus 44.
     */
    public static final int hwappbarpattern_cancel_icon = 2131363569;
    public static final int hwappbarpattern_cancel_icon_container = 2131363570;
    public static final int hwappbarpattern_favorites_icon = 2131363571;
    public static final int hwappbarpattern_favorites_icon_container = 2131363572;
    public static final int hwappbarpattern_first_button = 2131363573;
    public static final int hwappbarpattern_first_button_container = 2131363574;
    public static final int hwappbarpattern_imagebutton1 = 2131363575;
    public static final int hwappbarpattern_imagebutton2 = 2131363576;
    public static final int hwappbarpattern_imagebutton3 = 2131363577;
    public static final int hwappbarpattern_imagebutton4 = 2131363578;
    public static final int hwappbarpattern_layout_cancle_icon = 2131363579;
    public static final int hwappbarpattern_layout_favorites_icon = 2131363580;
    public static final int hwappbarpattern_layout_first_button = 2131363581;
    public static final int hwappbarpattern_layout_item = 2131363582;
    public static final int hwappbarpattern_layout_logo_icon = 2131363583;
    public static final int hwappbarpattern_layout_menu_icon = 2131363584;
    public static final int hwappbarpattern_layout_navigation_icon = 2131363585;
    public static final int hwappbarpattern_layout_ok_icon = 2131363586;
    public static final int hwappbarpattern_layout_second_button = 2131363587;
    public static final int hwappbarpattern_layout_third_button = 2131363588;
    public static final int hwappbarpattern_layout_third_icon = 2131363589;
    /**
     * logo_icon follows all eleven layout_ names because, after the shared l, a sorts below o.
     */
    public static final int hwappbarpattern_logo_icon = 2131363590;
    public static final int hwappbarpattern_logo_icon_container = 2131363591;
    public static final int hwappbarpattern_menu_icon = 2131363592;
    public static final int hwappbarpattern_menu_icon_container = 2131363593;
    public static final int hwappbarpattern_navigation_icon = 2131363594;
    public static final int hwappbarpattern_navigation_icon_container = 2131363595;
    public static final int hwappbarpattern_ok_icon = 2131363596;
    public static final int hwappbarpattern_ok_icon_container = 2131363597;
    public static final int hwappbarpattern_right_buttons_layout = 2131363598;
    public static final int hwappbarpattern_right_texts = 2131363599;
    public static final int hwappbarpattern_right_texts_layout = 2131363600;
    public static final int hwappbarpattern_second_button = 2131363601;
    public static final int hwappbarpattern_second_button_container = 2131363602;
    public static final int hwappbarpattern_spinner = 2131363603;
    public static final int hwappbarpattern_spinner_container = 2131363604;
    public static final int hwappbarpattern_subtab = 2131363605;
    public static final int hwappbarpattern_subtab_container = 2131363606;
    public static final int hwappbarpattern_subtitle = 2131363607;
    public static final int hwappbarpattern_third_button = 2131363608;
    public static final int hwappbarpattern_third_button_container = 2131363609;
    public static final int hwappbarpattern_third_icon = 2131363610;
    public static final int hwappbarpattern_third_icon_container = 2131363611;
    public static final int hwappbarpattern_title = 2131363612;
    public static final int hwappbarpattern_title_container = 2131363613;
    /**
     * A new block starts 166 above the previous one. The hwprivacystatement_ and hwprogressbutton_
     * names share one unbroken range, 2131363779 to 2131363801 (23 values), and privacy comes
     * first because i sorts below o.
     */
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
    /**
     * At 2131363804, followed without a gap by the eleven hwsearchview_ names, 2131363805 to
     * 2131363815.
     */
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
    public static final int hwsubtab_function_icon = 2131363843;
    public static final int hwsubtab_view_container = 2131363845;
    /**
     * ic_connect_error precedes icon because the underscore in ic_ is lower than o. Further on,
     * icon2 precedes icon_first because the digit 2 is lower than the underscore.
     */
    public static final int ic_connect_error = 2131363865;
    public static final int icon = 2131363877;
    public static final int icon2 = 2131363878;
    public static final int icon_first = 2131363883;
    public static final int icon_first_layout = 2131363884;
    public static final int icon_group = 2131363885;
    public static final int icon_second = 2131363890;
    public static final int icon_second_layout = 2131363891;
    public static final int image = 2131363920;
    public static final int image_main_layout = 2131363963;
    public static final int image_save_linearlayout = 2131363975;
    public static final int image_view_pager = 2131363981;
    public static final int imagepaper = 2131363985;
    public static final int img_browser_title = 2131363991;
    public static final int img_checkbox = 2131363993;
    public static final int img_checkbox_layout = 2131363994;
    public static final int in_maintenance = 2131364016;
    public static final int info = 2131364026;
    public static final int internet_permission_layout = 2131364040;
    public static final int invisible = 2131364041;
    public static final int italic = 2131364049;
    /**
     * The next name, labeled, lies 182 above this value, at 2131364268.
     */
    public static final int item_touch_helper_previous_elevation = 2131364086;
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
    public static final int listMode = 2131364494;
    public static final int list_item = 2131364506;
    /**
     * The loading names show three characters sorting in turn: loadingBar, loadingTip, then
     * loading_bar, because B (66) and T (84) are both below the underscore (95). Values follow
     * that order from 2131364669, and 2131364672, between loadingTip and loading_bar, has no name
     * here.
     */
    public static final int loading = 2131364668;
    public static final int loadingBar = 2131364669;
    public static final int loadingBar_layout = 2131364670;
    public static final int loadingTip = 2131364671;
    public static final int loading_bar = 2131364673;
    public static final int loading_bar_layout = 2131364674;
    public static final int loading_progress = 2131364678;
    public static final int loading_progress_text = 2131364680;
    public static final int loading_progressbar = 2131364681;
    public static final int loading_tip = 2131364682;
    public static final int login = 2131364690;
    public static final int login_info = 2131364697;
    /**
     * Sorts ahead of main_layout because the underscore is lower than a.
     */
    public static final int m_sv_nonet_fail = 2131364711;
    public static final int main_layout = 2131364718;
    public static final int masked = 2131364730;
    public static final int max = 2131364754;
    public static final int media_actions = 2131364767;
    public static final int medium = 2131364780;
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
    /**
     * The 21 mtrl_ constants run without a hole from 2131364928 to 2131364948. month_title, just
     * above them, is at 2131364912, so 15 values in between have no name here.
     */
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
    public static final int name = 2131364957;
    public static final int name_layout = 2131364958;
    public static final int name_textview = 2131364960;
    public static final int navigation_header_container = 2131364965;
    public static final int negative = 2131364968;
    public static final int network_permission_layout = 2131364982;
    public static final int never = 2131364984;
    /**
     * noRing precedes no_data_layout because R (82) is below the underscore. The no_ names then
     * run to no_wifi_layout ahead of none, since the underscore also sorts below n.
     */
    public static final int noRing = 2131364990;
    public static final int no_data_layout = 2131364999;
    public static final int no_network_layout = 2131365013;
    public static final int no_wifi = 2131365020;
    public static final int no_wifi_layout = 2131365021;
    public static final int none = 2131365024;
    public static final int nonetLayout = 2131365026;
    public static final int normal = 2131365027;
    public static final int notification_background = 2131365039;
    public static final int notification_main_column = 2131365040;
    public static final int notification_main_column_container = 2131365041;
    public static final int off = 2131365051;
    /**
     * off2on follows off because a name sorts after its own prefix. Further down, on2off
     * (2131365058) precedes onAttachStateChangeListener (2131365059) because the digit 2 (50) is
     * below A (65).
     */
    public static final int off2on = 2131365052;
    public static final int ok_negative_button = 2131365056;
    public static final int on = 2131365057;
    public static final int on2off = 2131365058;
    public static final int onAttachStateChangeListener = 2131365059;
    public static final int onDateChanged = 2131365060;
    public static final int outline = 2131365117;
    public static final int over_image = 2131365119;
    /**
     * The eleven oversea_ names take 2131365120 to 2131365130 with no gap. over_image sits just
     * below at 2131365119 because the underscore after over sorts before s.
     */
    public static final int oversea_agreement_agreeingtime = 2131365120;
    public static final int oversea_agreement_image = 2131365121;
    public static final int oversea_agreement_minor = 2131365122;
    public static final int oversea_agreement_subtext = 2131365123;
    public static final int oversea_agreement_text = 2131365124;
    public static final int oversea_privacy_device_dot = 2131365125;
    public static final int oversea_privacy_device_subtext = 2131365126;
    public static final int oversea_privacy_device_text = 2131365127;
    public static final int oversea_privacy_dot = 2131365128;
    public static final int oversea_privacy_subtext = 2131365129;
    public static final int oversea_privacy_text = 2131365130;
    public static final int packed = 2131365137;
    public static final int page_index_tv = 2131365143;
    public static final int parallax = 2131365146;
    public static final int parent = 2131365147;
    public static final int parentPanel = 2131365148;
    public static final int parent_layout = 2131365150;
    public static final int parent_matrix = 2131365151;
    public static final int password_toggle = 2131365152;
    public static final int percent = 2131365162;
    public static final int permission_content = 2131365164;
    public static final int permission_describe = 2131365165;
    public static final int permission_title = 2131365167;
    public static final int permission_title_tip = 2131365168;
    public static final int phone_permission_layout = 2131365174;
    public static final int pin = 2131365185;
    public static final int port_control = 2131365203;
    public static final int port_full_screen = 2131365205;
    public static final int port_mute = 2131365206;
    public static final int position = 2131365212;
    public static final int positive = 2131365213;
    /**
     * The privacy_ names are not one unbroken run. privacy_app_icon to privacy_positive_button
     * fill 2131365220 to 2131365226, then privacy_security_icon jumps to 2131365229 and
     * privacy_welcome to 2131365232. A shared prefix therefore does not mean consecutive values.
     */
    public static final int privacy_app_icon = 2131365220;
    public static final int privacy_app_info = 2131365221;
    public static final int privacy_app_name = 2131365222;
    public static final int privacy_checkbox = 2131365223;
    public static final int privacy_content = 2131365224;
    public static final int privacy_negative_button = 2131365225;
    public static final int privacy_positive_button = 2131365226;
    public static final int privacy_security_icon = 2131365229;
    public static final int privacy_welcome = 2131365232;
    public static final int progress_circular = 2131365240;
    public static final int progress_horizontal = 2131365242;
    public static final int progressbar_hor = 2131365245;
    public static final int protocol_linearlayout = 2131365248;
    public static final int protocol_oversea_base_linearLayout = 2131365249;
    public static final int protocol_oversea_data = 2131365250;
    public static final int protocol_oversea_more_info = 2131365251;
    /**
     * protocol_text1 and protocol_text2 (2131365253, 2131365254) precede the
     * protocol_text_textview names because digits sort below the underscore. protocoldialoglayout
     * comes last at 2131365258 because d is above the underscore.
     */
    public static final int protocol_text1 = 2131365253;
    public static final int protocol_text2 = 2131365254;
    public static final int protocol_text_textview_other = 2131365255;
    public static final int protocol_text_textview_permissions = 2131365256;
    public static final int protocol_text_textview_tip = 2131365257;
    public static final int protocoldialoglayout = 2131365258;
    public static final int radio = 2131365286;
    public static final int relativelayoutCenter = 2131365353;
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
     * The first four scroll names are consecutive, 2131365523 to 2131365526. scrollable and
     * scrollview come after scroll_layout because lower-case letters sort above the underscore. So
     * scrollView and scrollview, which differ only by case, get different values: 2131365525 and
     * 2131365532.
     */
    public static final int scrollIndicatorDown = 2131365523;
    public static final int scrollIndicatorUp = 2131365524;
    public static final int scrollView = 2131365525;
    public static final int scrollViewCenter = 2131365526;
    public static final int scroll_layout = 2131365528;
    public static final int scrollable = 2131365530;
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
    public static final int second_description = 2131365566;
    public static final int seek = 2131365586;
    public static final int select_dialog_listview = 2131365588;
    public static final int select_img = 2131365589;
    public static final int selected = 2131365596;
    public static final int selected_imageview = 2131365597;
    public static final int selected_title = 2131365602;
    public static final int service_permission_layout = 2131365615;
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
    /**
     * smallLabel, smaller and smallest take 2131365695 to 2131365697. L sorts below e, and smaller
     * precedes smallest because r is below s.
     */
    public static final int smallLabel = 2131365695;
    public static final int smaller = 2131365696;
    public static final int smallest = 2131365697;
    public static final int snackbar_action = 2131365698;
    public static final int snackbar_text = 2131365699;
    /**
     * A jump of 170 separates snackbar_text (2131365699) from spacer.
     */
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
    public static final int status_bar_view = 2131365906;
    public static final int stretch = 2131365912;
    public static final int sub_title = 2131365940;
    public static final int submenuarrow = 2131365944;
    public static final int submit_area = 2131365945;
    /**
     * The three switch_checked names and the three switch_unchecked names are each consecutive,
     * 2131365969 to 2131365971 and 2131365984 to 2131365986. Twelve values between the two groups
     * have no name here.
     */
    public static final int switch_checked = 2131365969;
    public static final int switch_checked_dark = 2131365970;
    public static final int switch_checked_translucent = 2131365971;
    public static final int switch_unchecked = 2131365984;
    public static final int switch_unchecked_dark = 2131365985;
    public static final int switch_unchecked_translucent = 2131365986;
    public static final int tabMode = 2131365992;
    /**
     * The tag_ constants split into two runs, 2131365997 to 2131366000 and 2131366009 to
     * 2131366012, with eight values between them that have no name here.
     */
    public static final int tag_accessibility_actions = 2131365997;
    public static final int tag_accessibility_clickable_spans = 2131365998;
    public static final int tag_accessibility_heading = 2131365999;
    public static final int tag_accessibility_pane_title = 2131366000;
    public static final int tag_screen_reader_focusable = 2131366009;
    public static final int tag_transition_group = 2131366010;
    public static final int tag_unhandled_key_event_manager = 2131366011;
    public static final int tag_unhandled_key_listeners = 2131366012;
    /**
     * The four test_ names are consecutive, 2131366153 to 2131366156, reached by a jump of 141
     * from tag_unhandled_key_listeners.
     */
    public static final int test_checkbox_android_button_tint = 2131366153;
    public static final int test_checkbox_app_button_tint = 2131366154;
    public static final int test_radiobutton_android_button_tint = 2131366155;
    public static final int test_radiobutton_app_button_tint = 2131366156;
    public static final int text = 2131366159;
    public static final int text2 = 2131366161;
    /**
     * textSpacerNoButtons, textSpacerNoTitle and textWatcher come before every text_ name because
     * upper-case S and W are below the underscore. The textinput_ names come after both groups
     * because i is above it.
     */
    public static final int textSpacerNoButtons = 2131366163;
    public static final int textSpacerNoTitle = 2131366164;
    public static final int textWatcher = 2131366170;
    public static final int text_input_end_icon = 2131366206;
    public static final int text_input_start_icon = 2131366208;
    public static final int textinput_counter = 2131366264;
    public static final int textinput_error = 2131366265;
    public static final int textinput_helper_text = 2131366266;
    public static final int textinput_placeholder = 2131366267;
    public static final int textinput_prefix_text = 2131366268;
    public static final int textinput_suffix_text = 2131366269;
    /**
     * Precedes third_app_dl_progressbar because the underscore is below b, and the values
     * 2131366273 and 2131366274 follow the same order.
     */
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
    public static final int title_layout = 2131366302;
    public static final int title_template = 2131366307;
    public static final int title_text = 2131366308;
    public static final int title_text_layout = 2131366309;
    public static final int title_textview = 2131366312;
    public static final int top = 2131366335;
    public static final int topLayout = 2131366337;
    public static final int topLeft_and_topRight = 2131366338;
    public static final int topPanel = 2131366339;
    public static final int top_icon = 2131366342;
    public static final int top_status_bar = 2131366343;
    public static final int touch_outside = 2131366347;
    /**
     * The five transition_ names fill 2131366356 to 2131366360, and translucent follows at
     * 2131366361 because the i in transition sorts below the l in translucent.
     */
    public static final int transition_current_scene = 2131366356;
    public static final int transition_layout_save = 2131366357;
    public static final int transition_position = 2131366358;
    public static final int transition_scene_layoutid_cache = 2131366359;
    public static final int transition_transform = 2131366360;
    public static final int translucent = 2131366361;
    /**
     * A jump of 79 from translucent; tv_progress_hint then sits 114 further on, at 2131366554.
     */
    public static final int tv_default_title = 2131366440;
    public static final int tv_progress_hint = 2131366554;
    public static final int tv_progress_text = 2131366555;
    /**
     * 114 above tv_progress_text. unchecked, unchecked_checkbox and uniform are consecutive,
     * 2131366669 to 2131366671.
     */
    public static final int unchecked = 2131366669;
    public static final int unchecked_checkbox = 2131366670;
    public static final int uniform = 2131366671;
    public static final int unlabeled = 2131366674;
    public static final int up = 2131366676;
    public static final int use_base_service = 2131366688;
    public static final int version = 2131366701;
    public static final int version_layout = 2131366702;
    public static final int version_textview = 2131366703;
    public static final int verticalOffset = 2131366705;
    public static final int video_time = 2131366723;
    public static final int view_offset_helper = 2131366747;
    public static final int visible = 2131366763;
    public static final int visible_removing_fragment_view_tag = 2131366764;
    /**
     * The wap_menu_ values skip one: gohome is 2131366784 and share is 2131366786, so 2131366785
     * has no name here. From wap_menu_show_coupon at 2131366787, values climb without a hole up to
     * webviewlay at 2131366796.
     */
    public static final int wap_menu_award = 2131366783;
    public static final int wap_menu_gohome = 2131366784;
    public static final int wap_menu_share = 2131366786;
    public static final int wap_menu_show_coupon = 2131366787;
    public static final int warn_btn = 2131366788;
    public static final int warn_image = 2131366789;
    public static final int warn_text_one = 2131366790;
    public static final int warn_text_two = 2131366791;
    public static final int warning_string = 2131366792;
    /**
     * Precedes web_error_layout because V (86) is below the underscore. webviewlay comes after
     * web_whole_layout because lower-case v is above it.
     */
    public static final int webView = 2131366793;
    public static final int web_error_layout = 2131366794;
    public static final int web_whole_layout = 2131366795;
    public static final int webviewlay = 2131366796;
    public static final int width = 2131366802;
    public static final int withinBounds = 2131366814;
    public static final int wrap = 2131366816;
    public static final int wrapFirst = 2131366817;
    public static final int wrap_content = 2131366818;
    /**
     * Largest value in the table, 2131366841, which is 5044 above BOTTOM_END. The 666 constants
     * therefore take fewer than one in seven of the 5045 values from end to end. Every value is
     * positive and below Integer.MAX_VALUE, so none is zero or negative.
     */
    public static final int zero_corner_chip = 2131366841;
}
