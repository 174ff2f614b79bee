/*
 * Declares a flat table of named int constants and no behaviour: no methods, no instance fields
 * and no logic, so other code reads these values by name instead of calling anything. Every field
 * is public static final with a literal initializer, which makes each one a compile-time constant
 * that javac copies into any class that uses it, and lets it serve as a case label in a switch.
 * The names run in character-code order and the values rise strictly along with them. That makes
 * every value here distinct, and the gaps between neighbouring values are numbers that no field in
 * this class declares.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * The class is final, so it cannot be subclassed and the set of constants reached through this
 * type name is exactly the fields below; it declares no constructor, so Java supplies a public
 * no-argument one, but an instance has no state of its own and every field is read statically.
 */
public final class ViewIds2 {
    /**
     * At 2131361838 this is the smallest value in the class; wrap_content at the end is the
     * largest, 2131366818 - 2131361838 = 4980 higher, and every field in between lies strictly
     * between those two.
     */
    public static final int accessibility_action_clickable_span = 2131361838;
    /**
     * The 32 entries suffixed 0 to 31 fill the run 2131361839 to 2131361870 with no gap, but they
     * follow the string order of their names rather than numeric order: 0, 1, 10 to 19, 2, 20 to
     * 29, 3, 30, 31, then 4 to 9 take consecutive values.
     */
    public static final int accessibility_custom_action_0 = 2131361839;
    public static final int accessibility_custom_action_1 = 2131361840;
    /**
     * Because of that string order, computing the constant for suffix n as 2131361839 + n picks
     * the wrong field: for n = 2 it gives 2131361841, which is this entry for 10, while the entry
     * for 2 holds 2131361851, so mapping a number to one of these fields takes an explicit table
     * or switch.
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
     * Worked check: twelve names sort before this one in the run (0, 1 and 10 to 19), so its value
     * is 2131361839 + 12 = 2131361851; the same count gives 2131361862 for suffix 3, after 23
     * earlier names.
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
    public static final int accessibility_custom_action_31 = 2131361864;
    public static final int accessibility_custom_action_4 = 2131361865;
    public static final int accessibility_custom_action_5 = 2131361866;
    public static final int accessibility_custom_action_6 = 2131361867;
    public static final int accessibility_custom_action_7 = 2131361868;
    public static final int accessibility_custom_action_8 = 2131361869;
    public static final int accessibility_custom_action_9 = 2131361870;
    /**
     * After the run above ends at 2131361870 the next value is 2131361878, so 2131361871 to
     * 2131361877 belong to no field in this class; many neighbours below leave similar holes, for
     * example 2131361892 to 2131361894 before action_container.
     */
    public static final int action = 2131361878;
    /**
     * Names sort by character code, so the digit 0 (code 48) in action0 puts it before action_bar,
     * whose underscore has code 95; the values keep that order, 2131361879 then 2131361885.
     */
    public static final int action0 = 2131361879;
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
    public static final int actions = 2131361910;
    public static final int activity_chooser_view_content = 2131361913;
    /**
     * Between add at 2131361914 and alertTitle at 2131361976 the values jump by 62, so a new field
     * whose name sorts between these two and whose value lies inside that range would keep both
     * orders in this class.
     */
    public static final int add = 2131361914;
    /**
     * Capital letters sort before lower-case ones, so alertTitle (capital T, code 84) comes before
     * all (lower-case l, code 108), and camel-case and underscore names share one order instead of
     * being grouped by style.
     */
    public static final int alertTitle = 2131361976;
    public static final int all = 2131361978;
    public static final int allsize_textview = 2131361982;
    public static final int always = 2131361983;
    public static final int app_list_container_layout = 2131362018;
    public static final int appsize_textview = 2131362035;
    public static final int async = 2131362073;
    public static final int base_title = 2131362135;
    public static final int big = 2131362147;
    public static final int bigger = 2131362148;
    public static final int blocking = 2131362159;
    public static final int bottom = 2131362168;
    public static final int bubble_type = 2131362240;
    public static final int buttonPanel = 2131362250;
    public static final int button_type = 2131362260;
    public static final int cancel_action = 2131362273;
    public static final int cancel_bg = 2131362274;
    public static final int cancel_imageview = 2131362278;
    public static final int card_type = 2131362285;
    public static final int changeSizeFirst = 2131362315;
    public static final int checkbox = 2131362379;
    public static final int checked = 2131362385;
    public static final int chronometer = 2131362396;
    public static final int classic = 2131362465;
    public static final int collapse_icon = 2131362506;
    public static final int contact_layout = 2131362595;
    public static final int container = 2131362597;
    /**
     * The end of a string sorts first and a capital P (code 80) sorts before an underscore (code
     * 95), so content, contentPanel and content_desc_one follow each other with rising values
     * 2131362601, 2131362604 and 2131362616.
     */
    public static final int content = 2131362601;
    public static final int contentPanel = 2131362604;
    public static final int content_desc_one = 2131362616;
    public static final int content_desc_three = 2131362617;
    public static final int content_desc_two = 2131362618;
    public static final int content_layout = 2131362624;
    public static final int content_textview = 2131362635;
    public static final int content_type = 2131362636;
    public static final int content_view = 2131362638;
    /**
     * This value, 2131362838, is 200 above content_view at 2131362638; jumps that size still keep
     * the rule that each value is larger than the one before it.
     */
    public static final int crossuikit_menu_list = 2131362838;
    public static final int custom = 2131362841;
    public static final int customPanel = 2131362842;
    public static final int custom_icon_container = 2131362847;
    public static final int dark = 2131362851;
    public static final int dataBinding = 2131362852;
    public static final int decor_content_parent = 2131362858;
    public static final int default_activity_button = 2131362859;
    public static final int default_title = 2131362866;
    public static final int desk_tips_layout = 2131362883;
    /**
     * Because these fields are constant variables, a class that reads one is compiled with the
     * number itself, here 2131362908; changing the number in this file reaches other classes only
     * when they are compiled again against it.
     */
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
    /**
     * These four names take four consecutive values, 2131362943 to 2131362946, in the spelling
     * order checked, off, on, unchecked, so their numeric order says nothing beyond that spelling.
     */
    public static final int disable_checked = 2131362943;
    public static final int disable_off = 2131362944;
    public static final int disable_on = 2131362945;
    public static final int disable_unchecked = 2131362946;
    public static final int div = 2131362952;
    public static final int divider = 2131362962;
    public static final int dot = 2131362993;
    public static final int edit_query = 2131363043;
    public static final int empty_button = 2131363052;
    public static final int end = 2131363075;
    public static final int end_padder = 2131363082;
    public static final int expand_activities_button = 2131363107;
    public static final int expanded_menu = 2131363110;
    public static final int fast = 2131363187;
    public static final int filledRing = 2131363234;
    /**
     * The three floating_ entries are consecutive at 2131363283 to 2131363285 in the order large,
     * medium, small, so comparing these values numerically only reflects how their names sort.
     */
    public static final int floating_large = 2131363283;
    public static final int floating_medium = 2131363284;
    public static final int floating_small = 2131363285;
    public static final int focused_checked = 2131363287;
    public static final int focused_unchecked = 2131363288;
    public static final int forever = 2131363300;
    public static final int fragment_container_view_tag = 2131363310;
    public static final int glide_custom_view_target_tag = 2131363332;
    public static final int goToSettings = 2131363335;
    public static final int go_to_net_diagnose = 2131363338;
    public static final int gone = 2131363339;
    public static final int group_divider = 2131363357;
    public static final int guide_addressbook_title = 2131363390;
    public static final int guide_step_buddlelayout = 2131363393;
    public static final int guide_step_title = 2131363394;
    public static final int headline = 2131363439;
    public static final int hiappbase_arrow_layout = 2131363443;
    public static final int hiappbase_right_title_layout = 2131363456;
    public static final int hiappbase_title_bg_layout = 2131363462;
    public static final int home = 2131363487;
    public static final int hover_checked = 2131363547;
    public static final int hover_unchecked = 2131363548;
    /**
     * The entries with this prefix span 2131363569 to 2131363613 but with holes, for example
     * 2131363573 and 2131363574 before imagebutton1, so a plain range check over that span would
     * also accept numbers that no field here declares.
     */
    public static final int hwappbarpattern_cancel_icon = 2131363569;
    public static final int hwappbarpattern_cancel_icon_container = 2131363570;
    public static final int hwappbarpattern_favorites_icon = 2131363571;
    public static final int hwappbarpattern_favorites_icon_container = 2131363572;
    /**
     * The four numbered entries take 2131363575 to 2131363578 in a row, so for k from 1 to 4 the
     * value is 2131363574 + k; with single-digit suffixes the spelling order and numeric order
     * agree, unlike the run of 32 at the top.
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
    public static final int hwappbarpattern_menu_icon = 2131363592;
    public static final int hwappbarpattern_menu_icon_container = 2131363593;
    public static final int hwappbarpattern_navigation_icon = 2131363594;
    public static final int hwappbarpattern_navigation_icon_container = 2131363595;
    public static final int hwappbarpattern_ok_icon = 2131363596;
    public static final int hwappbarpattern_ok_icon_container = 2131363597;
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
    public static final int hwappbarpattern_title = 2131363612;
    public static final int hwappbarpattern_title_container = 2131363613;
    /**
     * Thirteen entries with this prefix occupy 2131363779 to 2131363791 without a gap and the next
     * prefix starts at 2131363792, so among the fields of this class, values from 2131363779 to
     * 2131363791 inclusive match exactly these thirteen.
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
    /**
     * Ten entries with this prefix run from 2131363792 to 2131363801, again without a gap: the
     * last minus the first is 9, one less than the count.
     */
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
     * Right after this value the next prefix covers 2131363805 to 2131363815 but skips 2131363809
     * between search_bar and search_plate_container, so that prefix is not one unbroken range.
     */
    public static final int hwrecyclerview_visible_flag = 2131363804;
    public static final int hwsearchview_back_button = 2131363805;
    public static final int hwsearchview_barcode_button = 2131363806;
    public static final int hwsearchview_intelligent_button = 2131363807;
    public static final int hwsearchview_search_bar = 2131363808;
    public static final int hwsearchview_search_plate_container = 2131363810;
    public static final int hwsearchview_search_src_icon = 2131363811;
    public static final int hwsearchview_search_text_button = 2131363812;
    public static final int hwsearchview_spinner = 2131363813;
    public static final int hwsearchview_start_title = 2131363814;
    public static final int hwsearchview_voice_button = 2131363815;
    /**
     * The two entries with this prefix are 2131363843 and 2131363845, leaving 2131363844
     * undeclared between them in this class.
     */
    public static final int hwsubtab_function_icon = 2131363843;
    public static final int hwsubtab_view_container = 2131363845;
    /**
     * The digit 2 (code 50) sorts before the underscore, so icon2 at 2131363878 comes between icon
     * at 2131363877 and icon_group at 2131363885.
     */
    public static final int icon = 2131363877;
    public static final int icon2 = 2131363878;
    public static final int icon_group = 2131363885;
    public static final int image = 2131363920;
    public static final int in_maintenance = 2131364016;
    public static final int info = 2131364026;
    public static final int invisible = 2131364041;
    public static final int italic = 2131364049;
    public static final int item_touch_helper_previous_elevation = 2131364086;
    /**
     * The value here jumps 200 above item_touch_helper_previous_elevation (2131364086 to
     * 2131364286), one of the widest gaps between neighbours in the class.
     */
    public static final int large = 2131364286;
    public static final int left = 2131364427;
    public static final int left_and_right = 2131364429;
    public static final int light = 2131364439;
    /**
     * line1 and line3 hold 2131364447 and 2131364449; they differ by 2, so 2131364448 is not a
     * value of any field in this class.
     */
    public static final int line1 = 2131364447;
    public static final int line3 = 2131364449;
    public static final int listMode = 2131364494;
    public static final int list_item = 2131364506;
    /**
     * loadingBar, loadingBar_layout, loadingTip and loadingView take four consecutive values,
     * 2131364669 to 2131364672, since the capital letters B, T and V all sort before the
     * underscore of loading_progress at 2131364678.
     */
    public static final int loadingBar = 2131364669;
    public static final int loadingBar_layout = 2131364670;
    public static final int loadingTip = 2131364671;
    public static final int loadingView = 2131364672;
    public static final int loading_progress = 2131364678;
    public static final int loading_progress_text = 2131364680;
    public static final int login = 2131364690;
    public static final int login_info = 2131364697;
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
    public static final int multiply = 2131364952;
    public static final int name_layout = 2131364958;
    public static final int name_textview = 2131364960;
    public static final int negative = 2131364968;
    public static final int never = 2131364984;
    public static final int noRing = 2131364990;
    public static final int noWifiLayout = 2131364993;
    public static final int no_data_layout = 2131364999;
    public static final int no_wifi = 2131365020;
    public static final int no_wifi_layout = 2131365021;
    public static final int none = 2131365024;
    public static final int normal = 2131365027;
    public static final int notification_background = 2131365039;
    public static final int notification_main_column = 2131365040;
    public static final int notification_main_column_container = 2131365041;
    public static final int off = 2131365051;
    public static final int off2on = 2131365052;
    /**
     * The digit 2 (code 50) sorts before capital A (code 65), so on2off at 2131365058 precedes
     * onAttachStateChangeListener at 2131365059 and onDateChanged at 2131365060.
     */
    public static final int on = 2131365057;
    public static final int on2off = 2131365058;
    public static final int onAttachStateChangeListener = 2131365059;
    public static final int onDateChanged = 2131365060;
    /**
     * The 26 entries with this prefix fill 2131365088 to 2131365113 without a gap: 2131365113 -
     * 2131365088 + 1 = 26, so adding one in the middle would shift numbers or break that unbroken
     * run.
     */
    public static final int organization_contact_action_bar = 2131365088;
    public static final int organization_contact_footer_progressbar = 2131365089;
    public static final int organization_contact_footer_textview = 2131365090;
    public static final int organization_contact_fragment = 2131365091;
    public static final int organization_contact_item_char = 2131365092;
    /**
     * The six entries starting item_contactor_ take 2131365093 to 2131365098 and the six starting
     * item_department_ follow at 2131365099 to 2131365104, because contactor sorts before
     * department.
     */
    public static final int organization_contact_item_contactor_at_department = 2131365093;
    public static final int organization_contact_item_contactor_checkbox = 2131365094;
    public static final int organization_contact_item_contactor_core = 2131365095;
    public static final int organization_contact_item_contactor_divider = 2131365096;
    public static final int organization_contact_item_contactor_icon = 2131365097;
    public static final int organization_contact_item_contactor_name = 2131365098;
    public static final int organization_contact_item_department_arrow = 2131365099;
    public static final int organization_contact_item_department_core = 2131365100;
    public static final int organization_contact_item_department_divider = 2131365101;
    public static final int organization_contact_item_department_icon = 2131365102;
    public static final int organization_contact_item_department_indicator = 2131365103;
    public static final int organization_contact_item_department_name = 2131365104;
    public static final int organization_contact_item_ic_next = 2131365105;
    public static final int organization_contact_item_navigator_name = 2131365106;
    public static final int organization_contact_item_select_all = 2131365107;
    public static final int organization_contact_item_sub_header_container = 2131365108;
    public static final int organization_contact_items = 2131365109;
    public static final int organization_contact_navigator = 2131365110;
    public static final int organization_contact_query_entry = 2131365111;
    public static final int organization_contact_query_result_container = 2131365112;
    public static final int organization_contact_query_view = 2131365113;
    public static final int packed = 2131365137;
    public static final int parent = 2131365147;
    public static final int parentPanel = 2131365148;
    public static final int percent = 2131365162;
    public static final int positive = 2131365213;
    public static final int progress_circular = 2131365240;
    public static final int progress_horizontal = 2131365242;
    public static final int radio = 2131365286;
    public static final int remind_layout = 2131365356;
    public static final int reset = 2131365392;
    public static final int right = 2131365395;
    public static final int right_icon = 2131365398;
    public static final int right_side = 2131365401;
    public static final int risk_img = 2131365404;
    public static final int screen = 2131365520;
    /**
     * scrollIndicatorDown, scrollIndicatorUp and scrollView are consecutive at 2131365523 to
     * 2131365525, and scroll_layout follows at 2131365528 because the underscore sorts after every
     * capital letter.
     */
    public static final int scrollIndicatorDown = 2131365523;
    public static final int scrollIndicatorUp = 2131365524;
    public static final int scrollView = 2131365525;
    public static final int scroll_layout = 2131365528;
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
    public static final int select_dialog_listview = 2131365588;
    public static final int setting = 2131365628;
    public static final int setting_btn = 2131365629;
    public static final int setting_content = 2131365630;
    public static final int setting_tv = 2131365634;
    public static final int shortcut = 2131365654;
    public static final int single_icon = 2131365684;
    public static final int size_layout = 2131365687;
    public static final int slow = 2131365693;
    public static final int small = 2131365694;
    public static final int smaller = 2131365696;
    public static final int smallest = 2131365697;
    public static final int spacer = 2131365869;
    public static final int split_action_bar = 2131365875;
    public static final int spread = 2131365877;
    public static final int spread_inside = 2131365878;
    /**
     * These three names share a prefix and take 2131365881 to 2131365883 in the spelling order
     * atop, in, over.
     */
    public static final int src_atop = 2131365881;
    public static final int src_in = 2131365882;
    public static final int src_over = 2131365883;
    public static final int start = 2131365886;
    public static final int start_icon = 2131365894;
    public static final int status_bar_latest_event_content = 2131365905;
    public static final int sub_title = 2131365940;
    public static final int submenuarrow = 2131365944;
    public static final int submit_area = 2131365945;
    /**
     * Each of the two trios takes three consecutive values, and the unchecked trio starts 15 above
     * the checked one (2131365984 - 2131365969), so partners are matched by name, not by a fixed
     * offset of 3.
     */
    public static final int switch_checked = 2131365969;
    public static final int switch_checked_dark = 2131365970;
    public static final int switch_checked_translucent = 2131365971;
    public static final int switch_unchecked = 2131365984;
    public static final int switch_unchecked_dark = 2131365985;
    public static final int switch_unchecked_translucent = 2131365986;
    public static final int tabMode = 2131365992;
    /**
     * The four tag_accessibility_ entries occupy 2131365997 to 2131366000;
     * tag_screen_reader_focusable then jumps to 2131366009, and from there the last four tag_
     * entries run without a gap to 2131366012.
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
     * text at 2131366159 and text2 at 2131366161 leave 2131366160 unused here, and capital S and W
     * place the camel-case text names before the underscore names that would sort after them.
     */
    public static final int text = 2131366159;
    public static final int text2 = 2131366161;
    public static final int textSpacerNoButtons = 2131366163;
    public static final int textSpacerNoTitle = 2131366164;
    public static final int textWatcher = 2131366170;
    public static final int third_app_dl_progress_text = 2131366273;
    public static final int third_app_dl_progressbar = 2131366274;
    public static final int third_app_warn_text = 2131366275;
    public static final int tickRing = 2131366277;
    public static final int time = 2131366278;
    public static final int tips = 2131366289;
    public static final int title = 2131366291;
    public static final int titleDividerNoCustom = 2131366292;
    public static final int title_desc = 2131366298;
    public static final int title_layout = 2131366302;
    public static final int title_template = 2131366307;
    public static final int title_text = 2131366308;
    public static final int title_text_layout = 2131366309;
    /**
     * Capital L (code 76) sorts before capital P (code 80), which sorts before the underscore,
     * giving top, topLeft_and_topRight, topPanel, top_icon with values 2131366335, 2131366338,
     * 2131366339, 2131366342.
     */
    public static final int top = 2131366335;
    public static final int topLeft_and_topRight = 2131366338;
    public static final int topPanel = 2131366339;
    public static final int top_icon = 2131366342;
    public static final int top_status_bar = 2131366343;
    public static final int translucent = 2131366361;
    public static final int tv_default_title = 2131366440;
    public static final int tv_progress_hint = 2131366554;
    public static final int tv_progress_text = 2131366555;
    /**
     * unchecked at 2131366669 is 4284 above checked at 2131362385, since positions follow spelling
     * alone and related names can sit far apart in both the file and the value range.
     */
    public static final int unchecked = 2131366669;
    public static final int uniform = 2131366671;
    public static final int up = 2131366676;
    public static final int version_layout = 2131366702;
    public static final int version_textview = 2131366703;
    public static final int verticalOffset = 2131366705;
    public static final int visible_removing_fragment_view_tag = 2131366764;
    public static final int warn_btn = 2131366788;
    public static final int warn_image = 2131366789;
    public static final int warn_text_one = 2131366790;
    public static final int warn_text_two = 2131366791;
    public static final int warning_string = 2131366792;
    /**
     * wrap, wrapFirst and wrap_content end the class at 2131366816 to 2131366818; with the
     * smallest value at 2131361838 the span covers 4981 numbers but only 416 fields are declared,
     * so most numbers in that span match no field here.
     */
    public static final int wrap = 2131366816;
    public static final int wrapFirst = 2131366817;
    public static final int wrap_content = 2131366818;
}
