/*
 * Holds int identifiers as public static final fields and runs no logic beyond field
 * initialisation. The first group carries fixed numbers written inline. Those are compile-time
 * constants, so javac copies each value into every class that reads it, and a class compiled
 * against an old value keeps it until it is rebuilt. The second group takes each value from the
 * same-named field of R.id. Because the file imports nothing, R resolves to the class of that name
 * in this package, and those values follow R rather than anything written here.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Every member is static, so callers read the fields through the class name and never need an
 * instance. Being final, the class cannot be subclassed to add or shadow ids.
 */
public final class ViewIds {

    /**
     * Each fixed value in this block is larger than the one before it, and the names run in
     * ascending character-code order. A field inserted between two names therefore needs a value
     * between theirs to keep that pattern. Because the values strictly rise, no two fixed fields
     * share a value. For example, accessibility_action_clickable_span is 2131361838 and the next
     * name, accessibility_custom_action_0, is 2131361839.
     */
    public static final int accessibility_action_clickable_span = 2131361838;

    /**
     * The numeric suffixes sort as text, not as numbers. After _0 (2131361839) and _1 (2131361840)
     * comes _10 (2131361841), and the run goes _10 to _19 before it reaches _2.
     */
    public static final int accessibility_custom_action_0 = 2131361839;

    public static final int accessibility_custom_action_1 = 2131361840;

    public static final int accessibility_custom_action_10 = 2131361841;

    public static final int accessibility_custom_action_11 = 2131361842;

    public static final int accessibility_custom_action_12 = 2131361843;

    public static final int accessibility_custom_action_13 = 2131361844;

    public static final int accessibility_custom_action_14 = 2131361845;

    public static final int accessibility_custom_action_15 = 2131361846;

    public static final int accessibility_custom_action_16 = 2131361847;

    public static final int accessibility_custom_action_17 = 2131361848;

    public static final int accessibility_custom_action_18 = 2131361849;

    /**
     * _19 is 2131361850 and _2 on the next field is 2131361851. Computing action N's id as the _0
     * value plus N gives the right id for N = 1 (2131361840). For N = 2 it gives 2131361841, which
     * is _10, so that arithmetic is wrong from N = 2 onward.
     */
    public static final int accessibility_custom_action_19 = 2131361850;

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

    /**
     * _3 (2131361862) lands right after _29 (2131361861), and _30 and _31 follow it at 2131361863
     * and 2131361864, before _4.
     */
    public static final int accessibility_custom_action_3 = 2131361862;

    public static final int accessibility_custom_action_30 = 2131361863;

    public static final int accessibility_custom_action_31 = 2131361864;

    public static final int accessibility_custom_action_4 = 2131361865;

    public static final int accessibility_custom_action_5 = 2131361866;

    public static final int accessibility_custom_action_6 = 2131361867;

    public static final int accessibility_custom_action_7 = 2131361868;

    public static final int accessibility_custom_action_8 = 2131361869;

    /**
     * With _9 at 2131361870, the thirty-two custom-action fields _0 to _31 fill the unbroken range
     * 2131361839 to 2131361870. No other field takes a value inside that range.
     */
    public static final int accessibility_custom_action_9 = 2131361870;

    /**
     * The run breaks here: action0 is 2131361879, nine above _9 at 2131361870. Values cannot be
     * derived by counting fields; each one must be read from its own declaration.
     */
    public static final int action0 = 2131361879;

    /**
     * action_bar (2131361885) is six above action0, so gaps of different sizes occur even between
     * neighbouring names. The fixed fields are constant expressions, so they can serve as switch
     * case labels and annotation values.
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
     * actions sorts after action_text because 's' is above '_' in character code. Its value,
     * 2131361910, is correspondingly above action_text's 2131361907.
     */
    public static final int actions = 2131361910;

    public static final int activity_chooser_view_content = 2131361913;

    public static final int add = 2131361914;

    public static final int alertTitle = 2131361976;

    public static final int all = 2131361978;

    public static final int always = 2131361983;

    /**
     * app_list_container_layout (2131362018) is 35 above always (2131361983). Large jumps like
     * this separate many alphabetical neighbours.
     */
    public static final int app_list_container_layout = 2131362018;

    public static final int async = 2131362073;

    public static final int base_title = 2131362135;

    public static final int big = 2131362147;

    public static final int bigger = 2131362148;

    public static final int blocking = 2131362159;

    public static final int bottom = 2131362168;

    public static final int bottom_container = 2131362173;

    public static final int btn_start = 2131362232;

    public static final int bubble_type = 2131362240;

    /**
     * buttonPanel (2131362250) comes before button_type (2131362260) because uppercase 'P' is
     * below '_' in character code.
     */
    public static final int buttonPanel = 2131362250;

    public static final int button_type = 2131362260;

    public static final int cancel_action = 2131362273;

    public static final int cancel_bg = 2131362274;

    public static final int cancel_imageview = 2131362278;

    public static final int card_type = 2131362285;

    /**
     * changeSizeFirst (2131362315) precedes checkbox (2131362379) because, at the third character,
     * 'a' is below 'e'. The inner capital letters do not change this.
     */
    public static final int changeSizeFirst = 2131362315;

    public static final int checkbox = 2131362379;

    public static final int checked = 2131362385;

    public static final int chronometer = 2131362396;

    public static final int classic = 2131362465;

    public static final int collapse_icon = 2131362506;

    public static final int contact_layout = 2131362595;

    public static final int container = 2131362597;

    public static final int content = 2131362601;

    /**
     * contentPanel (2131362604) sits before content_desc_one (2131362616) because uppercase
     * letters sort below the underscore, which sorts below lowercase letters. The values follow
     * that same order.
     */
    public static final int contentPanel = 2131362604;

    /**
     * The suffixes _one, _three and _two are in alphabetical order, not counting order. So _three
     * (2131362617) falls between _one (2131362616) and _two (2131362618).
     */
    public static final int content_desc_one = 2131362616;

    public static final int content_desc_three = 2131362617;

    public static final int content_desc_two = 2131362618;

    public static final int content_type = 2131362636;

    public static final int content_view = 2131362638;

    public static final int crossuikit_menu_list = 2131362838;

    public static final int custom = 2131362841;

    public static final int customPanel = 2131362842;

    public static final int dark = 2131362851;

    public static final int dataBinding = 2131362852;

    public static final int decor_content_parent = 2131362858;

    public static final int default_activity_button = 2131362859;

    public static final int default_title = 2131362866;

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

    public static final int diliver_line = 2131362936;

    public static final int div = 2131362952;

    public static final int divide = 2131362956;

    public static final int dot = 2131362993;

    /**
     * edit_query (2131363043) is 50 above dot (2131362993). Like the other gaps, this means no
     * value can be inferred from a neighbour.
     */
    public static final int edit_query = 2131363043;

    public static final int empty_button = 2131363052;

    public static final int empty_image = 2131363058;

    public static final int end = 2131363075;

    public static final int end_padder = 2131363082;

    public static final int expand_activities_button = 2131363107;

    public static final int expanded_menu = 2131363110;

    public static final int fail_status = 2131363125;

    public static final int fast = 2131363187;

    public static final int filledRing = 2131363234;

    public static final int floating_large = 2131363283;

    public static final int floating_medium = 2131363284;

    public static final int floating_small = 2131363285;

    public static final int forever = 2131363300;

    public static final int fragment_container = 2131363309;

    public static final int fragment_container_view_tag = 2131363310;

    public static final int glide_custom_view_target_tag = 2131363332;

    public static final int go_to_net_diagnose = 2131363338;

    /**
     * gone (2131363339) comes right after go_to_net_diagnose (2131363338) because '_' is below 'n'
     * at the third character.
     */
    public static final int gone = 2131363339;

    public static final int group_divider = 2131363357;

    public static final int guide_addressbook_title = 2131363390;

    public static final int guide_step_title = 2131363394;

    public static final int headline = 2131363439;

    public static final int hiappbase_arrow_layout = 2131363443;

    public static final int hiappbase_right_title_layout = 2131363456;

    public static final int home = 2131363487;

    /**
     * The hwappbarpattern_ fields form one unbroken run: 45 fields with values 2131363569 to
     * 2131363613, each one above the last.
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
     * The hwprivacystatement_ values run consecutively from 2131363779 up to security_icon at
     * 2131363789.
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

    /**
     * welcome is 2131363791, two above security_icon (2131363789), so values can skip a number
     * even inside one name prefix.
     */
    public static final int hwprivacystatement_welcome = 2131363791;

    /**
     * The hwprogressbutton_ fields take the consecutive values 2131363792 to 2131363801.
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

    public static final int hwsearchview_back_button = 2131363805;

    public static final int hwsearchview_barcode_button = 2131363806;

    public static final int hwsearchview_intelligent_button = 2131363807;

    public static final int hwsearchview_search_bar = 2131363808;

    /**
     * search_plate_container is 2131363810, two above search_bar (2131363808). This is another
     * one-number skip inside a prefix.
     */
    public static final int hwsearchview_search_plate_container = 2131363810;

    public static final int hwsearchview_search_src_icon = 2131363811;

    public static final int hwsearchview_search_text_button = 2131363812;

    public static final int hwsearchview_spinner = 2131363813;

    public static final int hwsearchview_start_title = 2131363814;

    public static final int hwsearchview_voice_button = 2131363815;

    public static final int hwsubtab_function_icon = 2131363843;

    public static final int hwsubtab_view_container = 2131363845;

    public static final int icon = 2131363877;

    /**
     * icon2 (2131363878) sorts between icon (2131363877) and icon_group (2131363885) because the
     * digit '2' is below '_'.
     */
    public static final int icon2 = 2131363878;

    public static final int icon_group = 2131363885;

    public static final int image = 2131363920;

    /**
     * in_maintenance (2131364016) is 96 above image (2131363920). It precedes info (2131364026)
     * because '_' is below 'f'.
     */
    public static final int in_maintenance = 2131364016;

    public static final int info = 2131364026;

    public static final int invisible = 2131364041;

    public static final int italic = 2131364049;

    public static final int item_cdn_ip = 2131364050;

    public static final int item_device_ip = 2131364057;

    public static final int item_dns_ip = 2131364058;

    public static final int item_downloading = 2131364059;

    public static final int item_login = 2131364070;

    public static final int item_out_ip = 2131364071;

    public static final int item_service_connect = 2131364078;

    public static final int item_touch_helper_previous_elevation = 2131364086;

    /**
     * large (2131364286) is 200 above item_touch_helper_previous_elevation (2131364086), the
     * widest jump in this part of the list.
     */
    public static final int large = 2131364286;

    public static final int left = 2131364427;

    public static final int left_and_right = 2131364429;

    public static final int light = 2131364439;

    public static final int line1 = 2131364447;

    /**
     * line3 is 2131364449, two above line1 (2131364447). No line2 field sits in between.
     */
    public static final int line3 = 2131364449;

    /**
     * listMode precedes list_item because uppercase 'M' is below '_'.
     */
    public static final int listMode = 2131364494;

    public static final int list_item = 2131364506;

    public static final int ll_item_list_container = 2131364614;

    /**
     * A name that is a prefix of another sorts first. loadingBar is 2131364669, then
     * loadingBar_layout 2131364670, then loadingTip 2131364671, then loading_progress 2131364678.
     */
    public static final int loadingBar = 2131364669;

    public static final int loadingBar_layout = 2131364670;

    public static final int loadingTip = 2131364671;

    public static final int loading_progress = 2131364678;

    public static final int loading_progress_text = 2131364680;

    public static final int log_list_view = 2131364689;

    /**
     * login (2131364690) follows log_list_view (2131364689) because '_' is below 'i' at the fourth
     * character.
     */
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

    public static final int net_diagnose_content = 2131364973;

    public static final int never = 2131364984;

    /**
     * noRing (2131364990) sorts before no_data_layout (2131364999) because 'R' is below '_'.
     */
    public static final int noRing = 2131364990;

    public static final int no_data_layout = 2131364999;

    public static final int no_wifi = 2131365020;

    public static final int no_wifi_layout = 2131365021;

    /**
     * none (2131365024) comes after no_wifi_layout (2131365021) because '_' is below 'n' at the
     * third character.
     */
    public static final int none = 2131365024;

    public static final int normal = 2131365027;

    public static final int notification_background = 2131365039;

    public static final int notification_main_column = 2131365040;

    public static final int notification_main_column_container = 2131365041;

    public static final int off = 2131365051;

    public static final int on = 2131365057;

    /**
     * Names like onAttachStateChangeListener follow on (2131365057) because on is a prefix of
     * them.
     */
    public static final int onAttachStateChangeListener = 2131365059;

    public static final int onDateChanged = 2131365060;

    public static final int packed = 2131365137;

    public static final int parent = 2131365147;

    public static final int parentPanel = 2131365148;

    public static final int percent = 2131365162;

    public static final int progress_bar = 2131365239;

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

    public static final int scrollIndicatorDown = 2131365523;

    public static final int scrollIndicatorUp = 2131365524;

    public static final int scrollView = 2131365525;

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

    public static final int slow = 2131365693;

    /**
     * small (2131365694), smaller (2131365696) and smallest (2131365697) follow the prefix rule,
     * with a one-number skip after small.
     */
    public static final int small = 2131365694;

    public static final int smaller = 2131365696;

    public static final int smallest = 2131365697;

    /**
     * spacer (2131365869) is 172 above smallest (2131365697).
     */
    public static final int spacer = 2131365869;

    public static final int split_action_bar = 2131365875;

    public static final int spread = 2131365877;

    public static final int spread_inside = 2131365878;

    public static final int src_atop = 2131365881;

    public static final int src_in = 2131365882;

    public static final int src_over = 2131365883;

    /**
     * start, start_empty and start_icon again follow the prefix rule. start_empty (2131365893) is
     * seven above start (2131365886).
     */
    public static final int start = 2131365886;

    public static final int start_empty = 2131365893;

    public static final int start_icon = 2131365894;

    public static final int status_bar_latest_event_content = 2131365905;

    public static final int sub_title = 2131365940;

    /**
     * submenuarrow (2131365944) comes after sub_title (2131365940) because '_' is below 'm' at the
     * fourth character.
     */
    public static final int submenuarrow = 2131365944;

    public static final int submit_area = 2131365945;

    public static final int success_status = 2131365951;

    public static final int switch_checked = 2131365969;

    public static final int switch_checked_dark = 2131365970;

    public static final int switch_checked_translucent = 2131365971;

    /**
     * switch_unchecked (2131365984) is 13 above switch_checked_translucent (2131365971), so the
     * checked and unchecked groups are not adjacent numbers.
     */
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

    /**
     * text (2131366159) is 147 above tag_unhandled_key_listeners (2131366012).
     */
    public static final int text = 2131366159;

    public static final int text2 = 2131366161;

    public static final int textSpacerNoButtons = 2131366163;

    public static final int textSpacerNoTitle = 2131366164;

    public static final int textWatcher = 2131366170;

    public static final int third_app_dl_progressbar = 2131366274;

    public static final int tickRing = 2131366277;

    public static final int time = 2131366278;

    public static final int tips = 2131366289;

    public static final int title = 2131366291;

    /**
     * titleDividerNoCustom (2131366292) falls between title (2131366291) and title_desc
     * (2131366298) because 'D' is below '_'.
     */
    public static final int titleDividerNoCustom = 2131366292;

    public static final int title_desc = 2131366298;

    public static final int title_layout = 2131366302;

    public static final int title_template = 2131366307;

    public static final int title_text = 2131366308;

    public static final int title_text_layout = 2131366309;

    public static final int top = 2131366335;

    /**
     * top (2131366335), topLeft_and_topRight (2131366338), topPanel (2131366339) and top_icon
     * (2131366342) show all three ordering rules in one run: prefix first, uppercase letters
     * before '_', 'L' before 'P'.
     */
    public static final int topLeft_and_topRight = 2131366338;

    public static final int topPanel = 2131366339;

    public static final int top_icon = 2131366342;

    public static final int top_status_bar = 2131366343;

    public static final int translucent = 2131366361;

    public static final int tv_default_title = 2131366440;

    public static final int tv_info = 2131366482;

    public static final int tv_item = 2131366488;

    public static final int tv_notice = 2131366536;

    public static final int tv_progress_hint = 2131366554;

    public static final int tv_progress_text = 2131366555;

    public static final int unchecked = 2131366669;

    public static final int uniform = 2131366671;

    public static final int up = 2131366676;

    public static final int verticalOffset = 2131366705;

    public static final int view_diagnose_logs = 2131366732;

    public static final int visible_removing_fragment_view_tag = 2131366764;

    public static final int warn_btn = 2131366788;

    public static final int warn_image = 2131366789;

    public static final int warn_text_one = 2131366790;

    public static final int warn_text_two = 2131366791;

    /**
     * warning_string (2131366792) follows warn_text_two (2131366791) because '_' is below 'i' at
     * the fifth character.
     */
    public static final int warning_string = 2131366792;

    public static final int wrap = 2131366816;

    public static final int wrapFirst = 2131366817;

    /**
     * wrap_content holds the largest fixed value, 2131366818, so the fixed block spans 2131361838
     * to 2131366818. wrap (2131366816) and wrapFirst (2131366817) come just before it.
     */
    public static final int wrap_content = 2131366818;

    // Ids below have no fixed number here: each is the R field of the same name.
    public static final int account_login_button = R.id.account_login_button;
    /**
     * These fields are constant variables only if the matching R.id fields are themselves
     * compile-time constants. If they are not, each value is read from R.id when ViewIds is
     * initialised, and the field cannot be used as a switch case label or annotation value.
     */
    public static final int back = R.id.back;
    /**
     * Java forbids two fields with one name in a class, so an id declared here cannot also appear
     * in the fixed-number group above.
     */
    public static final int bt_new_folder = R.id.bt_new_folder;
    public static final int bt_save_file = R.id.bt_save_file;
    public static final int bubble_container = R.id.bubble_container;
    public static final int center_control = R.id.center_control;
    public static final int center_start = R.id.center_start;
    public static final int change_name_edittext = R.id.change_name_edittext;
    public static final int change_name_error = R.id.change_name_error;
    public static final int class_stream_action_bar = R.id.class_stream_action_bar;
    public static final int class_stream_content = R.id.class_stream_content;
    public static final int class_stream_content_swipe = R.id.class_stream_content_swipe;
    public static final int class_stream_create_button = R.id.class_stream_create_button;
    public static final int class_stream_service_bar = R.id.class_stream_service_bar;
    public static final int clear_team_name = R.id.clear_team_name;
    public static final int cloud_disk_item = R.id.cloud_disk_item;
    public static final int cloud_disk_listview = R.id.cloud_disk_listview;
    public static final int cloud_image = R.id.cloud_image;
    public static final int cloud_introduce_one_tv = R.id.cloud_introduce_one_tv;
    public static final int cloud_multi_group = R.id.cloud_multi_group;
    public static final int cloud_multi_group_more = R.id.cloud_multi_group_more;
    public static final int course_subtitle = R.id.course_subtitle;
    public static final int course_title = R.id.course_title;
    public static final int custom_icon_container = R.id.custom_icon_container;
    public static final int division = R.id.division;
    public static final int docskit_layout_download_item = R.id.docskit_layout_download_item;
    public static final int download_canle = R.id.download_canle;
    public static final int duration = R.id.duration;
    public static final int file_subinfo = R.id.file_subinfo;
    public static final int fl_search_content = R.id.fl_search_content;
    public static final int focus_view = R.id.focus_view;
    /**
     * These names keep ascending character-code order too: hwProgressBar before hw_toolbar, and
     * image_view_pager before imagebutton_delete because '_' is below 'b'. Their values are not
     * visible here, so nothing follows about their numeric order.
     */
    public static final int hwProgressBar = R.id.hwProgressBar;
    public static final int hw_toolbar = R.id.hw_toolbar;
    public static final int id_progress_cloud_disk = R.id.id_progress_cloud_disk;
    public static final int image_buttons = R.id.image_buttons;
    public static final int image_delete = R.id.image_delete;
    public static final int image_delete_linear = R.id.image_delete_linear;
    public static final int image_download = R.id.image_download;
    public static final int image_download_linear = R.id.image_download_linear;
    public static final int image_large = R.id.image_large;
    public static final int image_layout = R.id.image_layout;
    public static final int image_micro = R.id.image_micro;
    public static final int image_middle = R.id.image_middle;
    public static final int image_null = R.id.image_null;
    public static final int image_progress = R.id.image_progress;
    public static final int image_view_pager = R.id.image_view_pager;
    public static final int imagebutton_delete = R.id.imagebutton_delete;
    public static final int imagebutton_download = R.id.imagebutton_download;
    public static final int input_cardView = R.id.input_cardView;
    public static final int iv_online_msg_send_fail = R.id.iv_online_msg_send_fail;
    public static final int join_chat_button = R.id.join_chat_button;
    public static final int join_chat_layout = R.id.join_chat_layout;
    public static final int land_control = R.id.land_control;
    public static final int land_full_screen = R.id.land_full_screen;
    public static final int land_mute = R.id.land_mute;
    public static final int land_play = R.id.land_play;
    public static final int layout_list = R.id.layout_list;
    public static final int layout_progress_downloading = R.id.layout_progress_downloading;
    public static final int layout_save = R.id.layout_save;
    public static final int linear_recent = R.id.linear_recent;
    public static final int list_scrollbar = R.id.list_scrollbar;
    public static final int loading = R.id.loading;
    public static final int login_frame = R.id.login_frame;
    public static final int mask_layer = R.id.mask_layer;
    public static final int menu_copy_button = R.id.menu_copy_button;
    public static final int menu_create_folder = R.id.menu_create_folder;
    public static final int menu_delete_button = R.id.menu_delete_button;
    public static final int menu_download_button = R.id.menu_download_button;
    public static final int menu_group_recycle_multi = R.id.menu_group_recycle_multi;
    public static final int menu_more_detail = R.id.menu_more_detail;
    public static final int menu_more_detail_text = R.id.menu_more_detail_text;
    public static final int menu_move_button = R.id.menu_move_button;
    public static final int menu_online_edit_button = R.id.menu_online_edit_button;
    public static final int menu_open_type = R.id.menu_open_type;
    public static final int menu_open_type_text = R.id.menu_open_type_text;
    public static final int menu_paste_button = R.id.menu_paste_button;
    public static final int menu_recovery = R.id.menu_recovery;
    public static final int menu_rename = R.id.menu_rename;
    public static final int menu_select_button = R.id.menu_select_button;
    public static final int menu_share = R.id.menu_share;
    public static final int menu_update_button = R.id.menu_update_button;
    public static final int navigation_pane = R.id.navigation_pane;
    public static final int network_not_connect = R.id.network_not_connect;
    public static final int no_data_text = R.id.no_data_text;
    public static final int no_network_alert_content = R.id.no_network_alert_content;
    public static final int no_network_alert_tips = R.id.no_network_alert_tips;
    public static final int online_msg_right_layout = R.id.online_msg_right_layout;
    public static final int organization_contact_footer_progressbar = R.id.organization_contact_footer_progressbar;
    public static final int organization_contact_footer_textview = R.id.organization_contact_footer_textview;
    public static final int path_head_tv = R.id.path_head_tv;
    public static final int path_items_container = R.id.path_items_container;
    public static final int path_items_scrollview = R.id.path_items_scrollview;
    public static final int port_control = R.id.port_control;
    public static final int port_full_screen = R.id.port_full_screen;
    public static final int port_mute = R.id.port_mute;
    /**
     * Each name here must exactly match a field of R.id; a renamed or removed R field stops this
     * class from compiling.
     */
    public static final int position = R.id.position;
    public static final int progress_online_msg_sending = R.id.progress_online_msg_sending;
    public static final int quering_layout = R.id.quering_layout;
    public static final int query_failed_email = R.id.query_failed_email;
    public static final int query_failed_frame = R.id.query_failed_frame;
    public static final int recent_main = R.id.recent_main;
    public static final int recent_menu_delete_button = R.id.recent_menu_delete_button;
    public static final int recent_no_file = R.id.recent_no_file;
    public static final int recent_no_file_layout = R.id.recent_no_file_layout;
    public static final int recent_scroll_view = R.id.recent_scroll_view;
    public static final int recycle_menu_delete_button = R.id.recycle_menu_delete_button;
    public static final int recycle_menu_restored_button = R.id.recycle_menu_restored_button;
    public static final int retry_getinfo = R.id.retry_getinfo;
    public static final int search_bottom = R.id.search_bottom;
    public static final int search_empty = R.id.search_empty;
    public static final int search_layout = R.id.search_layout;
    public static final int search_progress = R.id.search_progress;
    public static final int search_recyclerview = R.id.search_recyclerview;
    public static final int search_result = R.id.search_result;
    public static final int search_scrollbar = R.id.search_scrollbar;
    public static final int search_view_template = R.id.search_view_template;
    public static final int seek = R.id.seek;
    public static final int set_getserver_info_timeout_layout = R.id.set_getserver_info_timeout_layout;
    public static final int set_network_not_connect = R.id.set_network_not_connect;
    public static final int set_no_net_btn = R.id.set_no_net_btn;
    public static final int set_query_server_info_nonet = R.id.set_query_server_info_nonet;
    public static final int splashscreen_video_mute = R.id.splashscreen_video_mute;
    public static final int sv2111 = R.id.sv2111;
    public static final int team_create_image = R.id.team_create_image;
    public static final int team_manage_member_layout = R.id.team_manage_member_layout;
    public static final int team_manage_myname = R.id.team_manage_myname;
    public static final int team_manage_myname_layout = R.id.team_manage_myname_layout;
    public static final int team_manage_name = R.id.team_manage_name;
    public static final int team_manage_name_layout = R.id.team_manage_name_layout;
    public static final int team_manage_transfer_admin_rights_layout = R.id.team_manage_transfer_admin_rights_layout;
    public static final int teamservice_base_content = R.id.teamservice_base_content;
    public static final int teamservice_base_loading = R.id.teamservice_base_loading;
    public static final int teamservice_base_network_remind_bar = R.id.teamservice_base_network_remind_bar;
    public static final int teamservice_base_title_container = R.id.teamservice_base_title_container;
    public static final int teamservice_crate_team_groupname_edt = R.id.teamservice_crate_team_groupname_edt;
    public static final int teamservice_create_team_btn = R.id.teamservice_create_team_btn;
    public static final int teamservice_create_team_title = R.id.teamservice_create_team_title;
    public static final int text_progress_download_sns = R.id.text_progress_download_sns;
    public static final int tmp_collapsebtn = R.id.tmp_collapsebtn;
    public static final int tv_accept = R.id.tv_accept;
    public static final int tv_msg_content = R.id.tv_msg_content;
    public static final int tv_name_and_time = R.id.tv_name_and_time;
    public static final int tv_netdisk_file_remove = R.id.tv_netdisk_file_remove;
    public static final int tv_question_description = R.id.tv_question_description;
    public static final int upload_floating_button = R.id.upload_floating_button;
    public static final int video_stub = R.id.video_stub;
    /**
     * view_image_title is the last field. A new R-based id added after it still needs a same-named
     * field in R.id.
     */
    public static final int view_image_title = R.id.view_image_title;
}
