/*
 * Holds a flat table of named int constants: one public static final field per name, with no
 * methods, no instance state and no behaviour of its own. Other code reads the fields by name, so
 * the class only supplies numbers that callers compare or pass along. The names run in
 * character-code order, with capitals first. Down the whole table each value is larger than the
 * one above it, from 2131361797 to 2131366818. So all values are distinct, and a name's neighbours
 * in the file are also its nearest values.
 */
package com.huawei.appgallery.mediacallui;

/**
 * The class is final, so it cannot be subclassed. It declares no constructor, so Java gives it an
 * implicit public no-argument one, but an instance would hold nothing because every member is
 * static.
 */
public final class MediaCallIds {
    /**
     * Each field is a constant variable: static, final, primitive and set from a literal. So javac
     * copies its value into every class that references it, and after a number here changes, those
     * classes must be recompiled or they keep the old value. The same rule lets any field serve as
     * a case label. Because no two values are equal, any mix of these fields can share one switch
     * without a duplicate-label error.
     */
    public static final int BOTTOM_END = 2131361797;

    /**
     * BOTTOM_START is exactly one above BOTTOM_END: 2131361798 - 2131361797 = 1. This matches
     * their adjacent places in name order, where "BOTTOM_E" sorts before "BOTTOM_S".
     */
    public static final int BOTTOM_START = 2131361798;

    /**
     * From BOTTOM_START to TOP_END the value jumps from 2131361798 to 2131361829, a step of 31.
     * Values follow name order, but the step between neighbours is not fixed, so no field's value
     * can be derived from another by adding an offset.
     */
    public static final int TOP_END = 2131361829;

    /**
     * TOP_START equals TOP_END + 1 (2131361829 + 1 = 2131361830), the same one-step pattern as the
     * BOTTOM pair above.
     */
    public static final int TOP_START = 2131361830;

    /**
     * Capitalised names come before lowercase ones because 'T' (84) is below 'a' (97) in character
     * code. So TOP_START at 2131361830 comes before accessibility_action_clickable_span at
     * 2131361838, both in the file and numerically.
     */
    public static final int accessibility_action_clickable_span = 2131361838;

    /**
     * The accessibility_custom_action_N run is ordered by its suffix as text, not as a number:
     * after _1 comes _10. So the _0 value plus 2 gives 2131361841, which is
     * accessibility_custom_action_10, while accessibility_custom_action_2 is 2131361851. Code that
     * picks a member of this run by index has to map each index to its named field rather than add
     * the index to the _0 value.
     */
    public static final int accessibility_custom_action_0 = 2131361839;

    public static final int accessibility_custom_action_1 = 2131361840;

    /**
     * accessibility_custom_action_10 at 2131361841 comes straight after _1 (2131361840), because
     * "1" is a prefix of "10" and a prefix sorts before any longer string that starts with it.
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
     * accessibility_custom_action_2 falls after _19 (2131361850) because the character '2' sorts
     * after '1'. Its value, 2131361851, is 12 above _0's 2131361839, not 2.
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

    /**
     * The same text ordering recurs. _3 (2131361862) sits between _29 (2131361861) and _30
     * (2131361863), so three consecutive values belong to the suffixes 29, 3 and 30.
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
     * _9 at 2131361870 closes the run: 2131361870 - 2131361839 = 31. So the 32 fields with
     * suffixes 0 through 31 take every value from 2131361839 to 2131361870, with no other name
     * among them.
     */
    public static final int accessibility_custom_action_9 = 2131361870;

    /**
     * action (2131361878) precedes action0 (2131361879) because a string that is a prefix of
     * another sorts first.
     */
    public static final int action = 2131361878;

    public static final int action0 = 2131361879;

    /**
     * action_bar follows action0 at 2131361885 because '0' (48) is below '_' (95). The step here
     * is 6, not 1.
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

    public static final int actions = 2131361910;

    public static final int activity_chooser_view_content = 2131361913;

    public static final int add = 2131361914;

    public static final int alertTitle = 2131361976;

    public static final int all = 2131361978;

    public static final int allow_all_open_camera = 2131361980;

    public static final int allow_cancel_mute = 2131361981;

    public static final int allsize_textview = 2131361982;

    public static final int always = 2131361983;

    public static final int annotation_tool_switch = 2131361999;

    public static final int app_list_container_layout = 2131362018;

    public static final int appsize_textview = 2131362035;

    public static final int arrow_icon_titlebar = 2131362043;

    public static final int async = 2131362073;

    public static final int auto = 2131362108;

    public static final int back = 2131362113;

    public static final int background = 2131362125;

    public static final int base_title = 2131362135;

    public static final int bg_replace_lay = 2131362145;

    public static final int bg_replace_pic = 2131362146;

    public static final int big = 2131362147;

    public static final int bigger = 2131362148;

    public static final int blocking = 2131362159;

    public static final int body = 2131362163;

    public static final int bottom = 2131362168;

    public static final int bottombar_attendee = 2131362185;

    public static final int bottombar_hold = 2131362186;

    public static final int bottombar_host = 2131362187;

    public static final int btn_close = 2131362216;

    public static final int btn_initiate = 2131362222;

    public static final int bubble = 2131362237;

    public static final int bubble_type = 2131362240;

    /**
     * buttonPanel (2131362250) comes before button_type (2131362260) because 'P' (80) is below '_'
     * (95). Mixed-case names therefore do not group by their lowercase spelling.
     */
    public static final int buttonPanel = 2131362250;

    public static final int button_type = 2131362260;

    public static final int calling = 2131362265;

    public static final int calling4video = 2131362266;

    public static final int calling4voice = 2131362267;

    public static final int calling_2_video = 2131362268;

    public static final int calling_2_voice = 2131362269;

    public static final int cancel = 2131362272;

    public static final int cancel_action = 2131362273;

    public static final int cancel_bg = 2131362274;

    public static final int cancel_button = 2131362275;

    public static final int cancel_conf = 2131362277;

    public static final int cancel_imageview = 2131362278;

    public static final int card_type = 2131362285;

    public static final int card_view_layout = 2131362286;

    public static final int cb_exit_conf = 2131362293;

    public static final int center = 2131362300;

    public static final int changeSizeFirst = 2131362315;

    public static final int checkbox = 2131362379;

    public static final int checked = 2131362385;

    public static final int chip = 2131362389;

    public static final int chip_group = 2131362393;

    public static final int chronometer = 2131362396;

    public static final int cl_audio_top_bar = 2131362400;

    public static final int cl_conf_topic = 2131362401;

    public static final int cl_top_bar = 2131362403;

    public static final int classic = 2131362465;

    public static final int clear_text = 2131362476;

    public static final int collapse_icon = 2131362506;

    public static final int color_item = 2131362511;

    public static final int color_list = 2131362512;

    public static final int combine_menu_layout = 2131362518;

    public static final int conf_all_camera_control = 2131362549;

    public static final int conf_all_share = 2131362550;

    public static final int conf_area_dot = 2131362551;

    public static final int conf_attendee_conf_status = 2131362553;

    public static final int conf_attendee_conf_status1 = 2131362554;

    public static final int conf_beauty = 2131362555;

    public static final int conf_bg_option = 2131362556;

    public static final int conf_cancel_mute_all = 2131362557;

    public static final int conf_encryption_state = 2131362559;

    public static final int conf_menu_list = 2131362561;

    public static final int conf_mute_all = 2131362562;

    public static final int conf_onlyaudio_safe_drive = 2131362563;

    public static final int conf_request_chairman = 2131362566;

    public static final int conf_setting = 2131362567;

    public static final int conf_share_copy_link = 2131362568;

    public static final int conf_share_internal = 2131362569;

    public static final int conf_share_more = 2131362570;

    public static final int conf_user_join_about = 2131362574;

    public static final int conference_scroller_view = 2131362576;

    public static final int conference_surface_view_id = 2131362577;

    public static final int confirm = 2131362580;

    public static final int confirm_button = 2131362581;

    public static final int contact_layout = 2131362595;

    public static final int container = 2131362597;

    public static final int content = 2131362601;

    /**
     * contentLayout (2131362603) and contentPanel (2131362604) sit ahead of content_desc_one
     * (2131362616) because capital letters sort below '_'. Their order between themselves comes
     * from 'L' (76) being below 'P' (80).
     */
    public static final int contentLayout = 2131362603;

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
     * Steps between neighbours can be large. After coordinator at 2131362650 the next value,
     * crossuikit_menu_list, is 2131362838, a step of 188.
     */
    public static final int crossuikit_menu_list = 2131362838;

    public static final int custom = 2131362841;

    public static final int customPanel = 2131362842;

    public static final int custom_icon_container = 2131362847;

    public static final int cut = 2131362850;

    public static final int dark = 2131362851;

    public static final int dataBinding = 2131362852;

    public static final int date_picker_actions = 2131362855;

    public static final int decor_content_parent = 2131362858;

    public static final int default_activity_button = 2131362859;

    public static final int default_answer = 2131362860;

    public static final int default_answer_image = 2131362861;

    public static final int default_avatar = 2131362862;

    public static final int default_title = 2131362866;

    public static final int design_bottom_sheet = 2131362875;

    public static final int design_menu_item_action_area = 2131362876;

    public static final int design_menu_item_action_area_stub = 2131362877;

    public static final int design_menu_item_text = 2131362878;

    public static final int design_navigation_view = 2131362879;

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

    public static final int dialog_tv_content = 2131362932;

    public static final int dialog_tv_content_hint = 2131362933;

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

    public static final int edit_conf = 2131363039;

    public static final int edit_query = 2131363043;

    public static final int empty_button = 2131363052;

    public static final int enable_beauty = 2131363070;

    public static final int end = 2131363075;

    public static final int end_padder = 2131363082;

    public static final int errorMsg = 2131363087;

    public static final int et_dialog_input = 2131363097;

    public static final int expand_activities_button = 2131363107;

    public static final int expanded_menu = 2131363110;

    public static final int fade = 2131363123;

    public static final int fast = 2131363187;

    public static final int fill = 2131363226;

    public static final int fillCenter = 2131363227;

    public static final int fillEnd = 2131363228;

    public static final int fillStart = 2131363229;

    public static final int filled = 2131363233;

    public static final int filledRing = 2131363234;

    public static final int fitCenter = 2131363243;

    public static final int fitEnd = 2131363244;

    public static final int fitStart = 2131363245;

    public static final int fixed = 2131363254;

    public static final int fl_attendee_view_container = 2131363255;

    public static final int fl_conf_audio_attendee = 2131363257;

    public static final int fl_self_big_container = 2131363272;

    public static final int fl_small_container = 2131363273;

    public static final int floating_large = 2131363283;

    public static final int floating_medium = 2131363284;

    public static final int floating_small = 2131363285;

    public static final int focused_checked = 2131363287;

    public static final int focused_unchecked = 2131363288;

    public static final int forbid_cancel_mute = 2131363298;

    public static final int forever = 2131363300;

    public static final int fragment_container_view_tag = 2131363310;

    public static final int front = 2131363323;

    public static final int ghost_view = 2131363327;

    public static final int ghost_view_holder = 2131363328;

    public static final int glide_custom_view_target_tag = 2131363332;

    public static final int go_to_net_diagnose = 2131363338;

    public static final int gone = 2131363339;

    public static final int group_divider = 2131363357;

    public static final int guide_addressbook_title = 2131363390;

    public static final int guide_step_buddlelayout = 2131363393;

    public static final int guide_step_title = 2131363394;

    public static final int hang_up = 2131363424;

    public static final int hb_copy_conf_info = 2131363425;

    public static final int hd_tv = 2131363426;

    public static final int head = 2131363427;

    public static final int headline = 2131363439;

    public static final int hiappbase_arrow_layout = 2131363443;

    public static final int hiappbase_close_layout = 2131363445;

    public static final int hiappbase_right_title_layout = 2131363456;

    public static final int hiappbase_title_bg_layout = 2131363462;

    /**
     * The hiconf_ names from hiconf_apply_chairman (2131363465) to hiconf_voice_state_tv
     * (2131363478) are 14 fields on 14 consecutive values. Inserting or renaming one here would
     * shift where the others fall in name order, but not their literal values, which are fixed in
     * the source.
     */
    public static final int hiconf_apply_chairman = 2131363465;

    public static final int hiconf_attendee_conf_role = 2131363466;

    public static final int hiconf_attendee_hand_up_status = 2131363467;

    public static final int hiconf_attendee_icon = 2131363468;

    public static final int hiconf_attendee_list = 2131363469;

    public static final int hiconf_attendee_name = 2131363470;

    public static final int hiconf_attendee_voice_replace_btn = 2131363471;

    public static final int hiconf_attendee_voice_status = 2131363472;

    public static final int hiconf_more = 2131363473;

    public static final int hiconf_permission = 2131363474;

    public static final int hiconf_raise_hand = 2131363475;

    public static final int hiconf_remove = 2131363476;

    public static final int hiconf_speaking_state_tv = 2131363477;

    public static final int hiconf_voice_state_tv = 2131363478;

    public static final int hold_item_root_view = 2131363486;

    public static final int home = 2131363487;

    public static final int horizontal_scroll = 2131363538;

    public static final int host_layout = 2131363539;

    public static final int host_menu_layout = 2131363540;

    public static final int hover_checked = 2131363547;

    public static final int hover_unchecked = 2131363548;

    public static final int hw_sub_tab = 2131363561;

    public static final int hwappbarpattern_cancel_icon = 2131363569;

    public static final int hwappbarpattern_cancel_icon_container = 2131363570;

    public static final int hwappbarpattern_favorites_icon = 2131363571;

    public static final int hwappbarpattern_favorites_icon_container = 2131363572;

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
     * The hwdialogpattern_ block runs from 2131363667 to 2131363685, which is 19 consecutive
     * values for 19 names. Inside it, hwdialogpattern_progress_percent (2131363677) precedes
     * hwdialogpattern_progressbar (2131363678) because '_' (95) is below 'b' (98).
     */
    public static final int hwdialogpattern_cancel = 2131363667;

    public static final int hwdialogpattern_checkbox = 2131363668;

    public static final int hwdialogpattern_content = 2131363669;

    public static final int hwdialogpattern_icon1 = 2131363670;

    public static final int hwdialogpattern_icon2 = 2131363671;

    public static final int hwdialogpattern_image = 2131363672;

    public static final int hwdialogpattern_input1 = 2131363673;

    public static final int hwdialogpattern_input2 = 2131363674;

    public static final int hwdialogpattern_message = 2131363675;

    public static final int hwdialogpattern_progress = 2131363676;

    public static final int hwdialogpattern_progress_percent = 2131363677;

    public static final int hwdialogpattern_progressbar = 2131363678;

    public static final int hwdialogpattern_radiobutton = 2131363679;

    public static final int hwdialogpattern_summary = 2131363680;

    public static final int hwdialogpattern_text = 2131363681;

    public static final int hwdialogpattern_textspacernobuttons = 2131363682;

    public static final int hwdialogpattern_textspacernotitle = 2131363683;

    public static final int hwdialogpattern_title = 2131363684;

    public static final int hwdialogpattern_widgetframe = 2131363685;

    public static final int hwedittext_edit = 2131363687;

    public static final int hwedittext_edit_code_instantiate = 2131363688;

    public static final int hwedittext_error_layout_linear = 2131363689;

    public static final int hwedittext_icon = 2131363690;

    public static final int hwedittext_text_assist = 2131363691;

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

    /**
     * hwsearchview_search_bar (2131363808) and hwsearchview_search_plate_container (2131363810)
     * differ by 2. Adjacent names do not always hold adjacent values, even inside one prefix
     * group.
     */
    public static final int hwsearchview_search_bar = 2131363808;

    public static final int hwsearchview_search_plate_container = 2131363810;

    public static final int hwsearchview_search_src_icon = 2131363811;

    public static final int hwsearchview_search_text_button = 2131363812;

    public static final int hwsearchview_spinner = 2131363813;

    public static final int hwsearchview_start_title = 2131363814;

    public static final int hwsearchview_voice_button = 2131363815;

    public static final int hwsubtab_function_icon = 2131363843;

    public static final int hwsubtab_view_container = 2131363845;

    public static final int ic_loudspeaker = 2131363872;

    public static final int ic_silence = 2131363874;

    public static final int icon = 2131363877;

    public static final int icon2 = 2131363878;

    public static final int icon_group = 2131363885;

    public static final int image = 2131363920;

    public static final int image_arrow = 2131363931;

    public static final int image_arrow_2 = 2131363932;

    public static final int image_preview_arrow = 2131363971;

    public static final int in_maintenance = 2131364016;

    public static final int in_meeting_conf_area_tip = 2131364017;

    public static final int in_meeting_conf_encryption_dot = 2131364018;

    public static final int in_meeting_conf_encryption_state_tip = 2131364019;

    public static final int in_meeting_conf_type = 2131364020;

    public static final int in_meeting_conf_type_tip = 2131364021;

    public static final int in_meeting_got_it_button = 2131364022;

    public static final int info = 2131364026;

    public static final int invisible = 2131364041;

    public static final int italic = 2131364049;

    public static final int item_touch_helper_previous_elevation = 2131364086;

    public static final int iv_attendee_bg = 2131364093;

    public static final int iv_attendee_status = 2131364094;

    public static final int iv_audio_hang_up = 2131364095;

    public static final int iv_audio_signal = 2131364096;

    public static final int iv_call_exit = 2131364099;

    public static final int iv_close = 2131364101;

    public static final int iv_conf_audio_exit = 2131364102;

    public static final int iv_conf_audio_mic = 2131364103;

    public static final int iv_conf_audio_participant = 2131364104;

    public static final int iv_conf_audio_share = 2131364105;

    public static final int iv_conf_audio_speaker = 2131364106;

    public static final int iv_conf_big_default = 2131364107;

    public static final int iv_conf_camera = 2131364108;

    public static final int iv_conf_exit = 2131364109;

    public static final int iv_conf_float = 2131364110;

    public static final int iv_conf_float_phone = 2131364111;

    public static final int iv_conf_info_copy = 2131364112;

    public static final int iv_conf_mic = 2131364113;

    public static final int iv_conf_more = 2131364114;

    public static final int iv_conf_only_audio_cameral = 2131364115;

    public static final int iv_conf_only_audio_mic = 2131364116;

    public static final int iv_conf_participant = 2131364117;

    public static final int iv_conf_privacy_icon = 2131364118;

    public static final int iv_conf_share = 2131364119;

    public static final int iv_conf_small_default = 2131364120;

    public static final int iv_conf_speaker = 2131364121;

    public static final int iv_exhale_more = 2131364127;

    public static final int iv_hold_tips = 2131364134;

    public static final int iv_menu_layout = 2131364142;

    public static final int iv_option_arrow = 2131364145;

    public static final int iv_pic = 2131364146;

    public static final int iv_right_add = 2131364151;

    public static final int iv_signal = 2131364156;

    public static final int iv_speaker_layout = 2131364157;

    public static final int iv_speaker_layout_left = 2131364158;

    public static final int iv_start_annotation = 2131364159;

    public static final int iv_title_bar_back = 2131364165;

    public static final int iv_title_right = 2131364166;

    public static final int iv_title_right_search = 2131364167;

    public static final int iv_title_share = 2131364169;

    public static final int join_leave_conf_reminder = 2131364258;

    public static final int labeled = 2131364268;

    public static final int large = 2131364286;

    public static final int largeLabel = 2131364287;

    public static final int layout_beauty_effect = 2131364298;

    public static final int layout_conf_float = 2131364307;

    public static final int layout_notification_set_p2p_sound = 2131364357;

    public static final int layout_notification_set_p2p_vibrate = 2131364358;

    public static final int layout_p2p_list = 2131364363;

    public static final int layout_preview_effect = 2131364367;

    public static final int layout_preview_effect_line = 2131364368;

    public static final int layout_uconference_list = 2131364391;

    public static final int left = 2131364427;

    public static final int left_and_right = 2131364429;

    public static final int left_layout = 2131364433;

    public static final int light = 2131364439;

    public static final int line = 2131364446;

    public static final int line1 = 2131364447;

    public static final int line2 = 2131364448;

    public static final int line3 = 2131364449;

    public static final int linear = 2131364457;

    public static final int linear_audio_receive = 2131364461;

    public static final int linear_audio_send = 2131364462;

    public static final int linear_audio_title = 2131364463;

    public static final int linear_video_receive = 2131364467;

    public static final int linear_video_send = 2131364468;

    public static final int linear_video_title = 2131364469;

    /**
     * listMode (2131364494) comes before list_container (2131364497) because 'M' (77) sorts below
     * '_' (95).
     */
    public static final int listMode = 2131364494;

    public static final int list_container = 2131364497;

    public static final int list_item = 2131364506;

    public static final int ll_attendee_behavior = 2131364568;

    public static final int ll_conf_audio_bottom_bar = 2131364577;

    public static final int ll_conf_audio_mic = 2131364578;

    public static final int ll_conf_audio_more = 2131364579;

    public static final int ll_conf_audio_participant = 2131364580;

    public static final int ll_conf_audio_share = 2131364581;

    public static final int ll_conf_audio_speaker = 2131364582;

    public static final int ll_conf_camera = 2131364583;

    public static final int ll_conf_info = 2131364587;

    public static final int ll_conf_mic = 2131364589;

    public static final int ll_conf_more = 2131364590;

    public static final int ll_conf_participant = 2131364591;

    public static final int ll_conf_share = 2131364592;

    public static final int ll_conf_speaker = 2131364593;

    public static final int ll_conf_status = 2131364594;

    public static final int ll_conf_video_bottom_bar = 2131364595;

    public static final int ll_dev_icon = 2131364602;

    public static final int ll_loudspeaker = 2131364620;

    public static final int ll_only_top_left = 2131364625;

    public static final int ll_pop_window_tips = 2131364628;

    public static final int ll_silence = 2131364638;

    public static final int ll_title_bar_back = 2131364643;

    public static final int ll_top_left_unonlyaudio = 2131364648;

    /**
     * Four names show the ordering rules at once. loadingBar (2131364669) is a prefix of
     * loadingBar_layout (2131364670), so it comes first. loadingTip (2131364671) follows because
     * 'B' is below 'T'. loading_progress (2131364678) comes last because '_' is above both
     * capitals.
     */
    public static final int loadingBar = 2131364669;

    public static final int loadingBar_layout = 2131364670;

    public static final int loadingTip = 2131364671;

    public static final int loading_progress = 2131364678;

    public static final int loading_progress_text = 2131364680;

    public static final int lock_unlock_conference = 2131364685;

    public static final int login = 2131364690;

    public static final int login_info = 2131364697;

    public static final int ly_hand_up = 2131364706;

    public static final int masked = 2131364730;

    public static final int media_actions = 2131364767;

    public static final int media_preview_back_iv = 2131364774;

    public static final int media_preview_root_view = 2131364775;

    public static final int media_preview_ruler = 2131364776;

    public static final int media_preview_title_iv = 2131364777;

    public static final int media_preview_title_tv = 2131364778;

    public static final int medium = 2131364780;

    public static final int meidia_call_host = 2131364782;

    public static final int menu_360_layout = 2131364792;

    public static final int menu_360_switch = 2131364793;

    public static final int menu_720_layout = 2131364794;

    public static final int menu_720_switch = 2131364795;

    public static final int menu_all_camera_layout = 2131364797;

    public static final int menu_all_camera_switch = 2131364798;

    public static final int menu_arrow = 2131364799;

    public static final int menu_detail_tv = 2131364809;

    public static final int menu_info_tv = 2131364822;

    public static final int menu_item_container = 2131364823;

    public static final int menu_item_img = 2131364825;

    public static final int menu_item_redtip = 2131364826;

    public static final int menu_item_tv = 2131364827;

    public static final int menu_join_leave_switch = 2131364828;

    public static final int menu_lock_switch = 2131364830;

    public static final int menu_share_self_switch = 2131364849;

    public static final int menu_small_window_layout = 2131364850;

    public static final int menu_small_window_switch = 2131364851;

    public static final int menu_switch = 2131364852;

    public static final int menu_unmute_self_switch = 2131364857;

    public static final int menu_voice_switch = 2131364861;

    public static final int message = 2131364887;

    public static final int message_next = 2131364890;

    public static final int message_step = 2131364894;

    public static final int message_tips_layout = 2131364895;

    public static final int middle = 2131364898;

    public static final int mini = 2131364902;

    public static final int mixed = 2131364905;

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

    public static final int nav_controller_view_tag = 2131364961;

    public static final int nav_host_fragment = 2131364962;

    public static final int nav_host_fragment_container = 2131364963;

    public static final int navigation_header_container = 2131364965;

    public static final int negative = 2131364968;

    public static final int never = 2131364984;

    /**
     * noRing (2131364990), no_data_layout (2131364999), no_wifi (2131365020) and none (2131365024)
     * appear in this order because 'R' (82) < '_' (95) < 'n' (110).
     */
    public static final int noRing = 2131364990;

    public static final int no_data_layout = 2131364999;

    public static final int no_wifi = 2131365020;

    public static final int no_wifi_layout = 2131365021;

    public static final int none = 2131365024;

    public static final int normal = 2131365027;

    public static final int notification_background = 2131365039;

    public static final int notification_main_column = 2131365040;

    public static final int notification_main_column_container = 2131365041;

    public static final int notification_title = 2131365042;

    /**
     * off (2131365051) precedes off2on (2131365052) by the prefix rule. Then on (2131365057),
     * on2off (2131365058), onAttachStateChangeListener (2131365059) and onDateChanged (2131365060)
     * follow, because digits sort below capitals.
     */
    public static final int off = 2131365051;

    public static final int off2on = 2131365052;

    public static final int on = 2131365057;

    public static final int on2off = 2131365058;

    public static final int onAttachStateChangeListener = 2131365059;

    public static final int onDateChanged = 2131365060;

    public static final int onlyaudio_screen_container = 2131365077;

    public static final int open_tool_list = 2131365079;

    public static final int operation_btn = 2131365081;

    public static final int outline = 2131365117;

    public static final int packed = 2131365137;

    public static final int parallax = 2131365146;

    public static final int parent = 2131365147;

    public static final int parentPanel = 2131365148;

    public static final int parent_matrix = 2131365151;

    public static final int password_toggle = 2131365152;

    public static final int percent = 2131365162;

    public static final int permission_btn = 2131365163;

    public static final int pin = 2131365185;

    public static final int positive = 2131365213;

    public static final int preview = 2131365218;

    public static final int privacy_tips_title_bar = 2131365230;

    public static final int progress_circular = 2131365240;

    public static final int progress_horizontal = 2131365242;

    public static final int radio = 2131365286;

    public static final int receive_call = 2131365304;

    public static final int receive_call_2_video = 2131365305;

    public static final int receive_call_2_voice = 2131365306;

    public static final int recyclerview = 2131365331;

    public static final int remind_layout = 2131365356;

    public static final int remove_btn = 2131365357;

    public static final int reset = 2131365392;

    public static final int right = 2131365395;

    public static final int right_icon = 2131365398;

    public static final int right_side = 2131365401;

    public static final int risk_img = 2131365404;

    public static final int rl_attendee_container = 2131365410;

    public static final int rl_cameral = 2131365413;

    public static final int rl_conf_mic = 2131365418;

    public static final int rl_no_result = 2131365436;

    public static final int rl_right_add = 2131365441;

    public static final int rl_search_result = 2131365443;

    public static final int rl_title_right = 2131365450;

    public static final int rl_title_right_search = 2131365451;

    public static final int rl_title_share = 2131365453;

    public static final int rl_wait_video_container = 2131365462;

    public static final int root_layout = 2131365467;

    public static final int rounded = 2131365471;

    public static final int rv_conf_attendee = 2131365480;

    public static final int rv_dialog_list = 2131365481;

    public static final int save_non_transition_alpha = 2131365492;

    public static final int save_overlay_view = 2131365493;

    public static final int scale = 2131365495;

    public static final int screen = 2131365520;

    /**
     * scrollIndicatorDown (2131365523), scrollIndicatorUp (2131365524), scrollView (2131365525),
     * scroll_layout (2131365528), scrollable (2131365530) and scrollbar (2131365531) follow the
     * order 'I' < 'V' < '_' < 'a' < 'b'.
     */
    public static final int scrollIndicatorDown = 2131365523;

    public static final int scrollIndicatorUp = 2131365524;

    public static final int scrollView = 2131365525;

    public static final int scroll_layout = 2131365528;

    public static final int scrollable = 2131365530;

    public static final int scrollbar = 2131365531;

    public static final int sd_tv = 2131365533;

    public static final int search_badge = 2131365535;

    public static final int search_bar = 2131365536;

    public static final int search_bar_view = 2131365537;

    public static final int search_button = 2131365539;

    public static final int search_close_btn = 2131365540;

    public static final int search_edit_frame = 2131365542;

    public static final int search_go_btn = 2131365546;

    public static final int search_mag_icon = 2131365552;

    public static final int search_plate = 2131365554;

    public static final int search_src_text = 2131365560;

    public static final int search_voice_btn = 2131365565;

    public static final int select_dialog_listview = 2131365588;

    public static final int selected = 2131365596;

    public static final int setting = 2131365628;

    public static final int setting_btn = 2131365629;

    public static final int setting_content = 2131365630;

    public static final int setting_tv = 2131365634;

    public static final int share_conf = 2131365640;

    public static final int share_screen_container = 2131365649;

    public static final int shortcut = 2131365654;

    public static final int siginal = 2131365660;

    public static final int siginal_text = 2131365661;

    public static final int signal_status = 2131365672;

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

    /**
     * Another wide step: sound at 2131365861 follows snackbar_text at 2131365699, a difference of
     * 162.
     */
    public static final int sound = 2131365861;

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

    public static final int status_bar_latest_event_content = 2131365905;

    public static final int stretch = 2131365912;

    public static final int sub_title = 2131365940;

    public static final int submenuarrow = 2131365944;

    public static final int submit_area = 2131365945;

    public static final int surfaceview_container_big = 2131365954;

    public static final int surfaceview_container_small = 2131365955;

    public static final int sv_attendee = 2131365957;

    public static final int switch_beauty_effect = 2131365965;

    public static final int switch_camera = 2131365967;

    public static final int switch_checked = 2131365969;

    public static final int switch_checked_dark = 2131365970;

    public static final int switch_checked_translucent = 2131365971;

    public static final int switch_p2p_notification_sound = 2131365977;

    public static final int switch_p2p_notification_vibrate = 2131365978;

    public static final int switch_unchecked = 2131365984;

    public static final int switch_unchecked_dark = 2131365985;

    public static final int switch_unchecked_translucent = 2131365986;

    public static final int tabMode = 2131365992;

    /**
     * The tag_ fields run from 2131365997 to 2131366000, then jump to tag_screen_reader_focusable
     * at 2131366009. Within a shared prefix, values are consecutive only where the shown numbers
     * say so.
     */
    public static final int tag_accessibility_actions = 2131365997;

    public static final int tag_accessibility_clickable_spans = 2131365998;

    public static final int tag_accessibility_heading = 2131365999;

    public static final int tag_accessibility_pane_title = 2131366000;

    public static final int tag_screen_reader_focusable = 2131366009;

    public static final int tag_transition_group = 2131366010;

    public static final int tag_unhandled_key_event_manager = 2131366011;

    public static final int tag_unhandled_key_listeners = 2131366012;

    public static final int teamservice_create_team_title = 2131366109;

    public static final int test_checkbox_android_button_tint = 2131366153;

    public static final int test_checkbox_app_button_tint = 2131366154;

    /**
     * text (2131366159) is followed by text2 (2131366161), textSpacerNoButtons (2131366163),
     * textView3 (2131366167), textWatcher (2131366170) and text_beauty_effect (2131366179). Digits
     * sort before capitals, and capitals sort before '_'.
     */
    public static final int text = 2131366159;

    public static final int text2 = 2131366161;

    public static final int textSpacerNoButtons = 2131366163;

    public static final int textSpacerNoTitle = 2131366164;

    public static final int textView3 = 2131366167;

    public static final int textWatcher = 2131366170;

    public static final int text_beauty_effect = 2131366179;

    public static final int text_input_end_icon = 2131366206;

    public static final int text_input_start_icon = 2131366208;

    public static final int text_show_p2p_notification = 2131366244;

    public static final int text_show_p2p_notification_vibrate = 2131366245;

    public static final int textinput_counter = 2131366264;

    public static final int textinput_error = 2131366265;

    public static final int textinput_helper_text = 2131366266;

    public static final int third_app_dl_progress_text = 2131366273;

    public static final int third_app_dl_progressbar = 2131366274;

    public static final int third_app_warn_text = 2131366275;

    public static final int tickRing = 2131366277;

    public static final int time = 2131366278;

    public static final int tips = 2131366289;

    /**
     * title (2131366291) and titleDividerNoCustom (2131366292) come before title_bar (2131366295),
     * the same capital-before-underscore rule seen elsewhere.
     */
    public static final int title = 2131366291;

    public static final int titleDividerNoCustom = 2131366292;

    public static final int title_bar = 2131366295;

    public static final int title_desc = 2131366298;

    public static final int title_layout = 2131366302;

    public static final int title_template = 2131366307;

    public static final int title_text = 2131366308;

    public static final int title_text_layout = 2131366309;

    public static final int tool_bar = 2131366331;

    public static final int tool_list = 2131366333;

    /**
     * top (2131366335), topLeft_and_topRight (2131366338), topPanel (2131366339) and top_icon
     * (2131366342) follow the order 'L' < 'P' < '_'.
     */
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

    public static final int tv_attendee_name = 2131366378;

    public static final int tv_attendee_name_major = 2131366379;

    public static final int tv_audio_conf_title = 2131366380;

    public static final int tv_audio_loss_title = 2131366381;

    public static final int tv_audio_received_default = 2131366382;

    public static final int tv_audio_received_delay = 2131366383;

    public static final int tv_audio_received_loss = 2131366384;

    public static final int tv_audio_received_rate = 2131366385;

    public static final int tv_audio_received_sample = 2131366386;

    public static final int tv_audio_send_default = 2131366387;

    public static final int tv_audio_send_delay = 2131366388;

    public static final int tv_audio_send_loss = 2131366389;

    public static final int tv_audio_send_rate = 2131366390;

    public static final int tv_audio_send_sample = 2131366391;

    public static final int tv_audio_title_default = 2131366392;

    public static final int tv_call_to = 2131366393;

    public static final int tv_call_user = 2131366394;

    public static final int tv_camera = 2131366395;

    public static final int tv_chairman_join = 2131366397;

    public static final int tv_click_speak_fragment = 2131366401;

    public static final int tv_click_speak_fragment_left = 2131366402;

    public static final int tv_conf_audio_id = 2131366406;

    public static final int tv_conf_audio_share = 2131366408;

    public static final int tv_conf_audio_speaker = 2131366409;

    public static final int tv_conf_audio_time = 2131366410;

    public static final int tv_conf_float_time = 2131366413;

    public static final int tv_conf_id = 2131366415;

    public static final int tv_conf_info_title = 2131366416;

    public static final int tv_conf_leave = 2131366417;

    public static final int tv_conf_mic_text = 2131366418;

    public static final int tv_conf_privacy_content = 2131366419;

    public static final int tv_conf_receiver = 2131366420;

    public static final int tv_conf_share = 2131366421;

    public static final int tv_conf_speaker = 2131366422;

    public static final int tv_conf_speaking = 2131366423;

    public static final int tv_conf_time = 2131366426;

    public static final int tv_default_title = 2131366440;

    public static final int tv_del_all = 2131366441;

    public static final int tv_del_me = 2131366442;

    public static final int tv_del_other = 2131366443;

    public static final int tv_dialog_reminder = 2131366447;

    public static final int tv_dialog_share_screen = 2131366448;

    public static final int tv_dialog_text = 2131366449;

    public static final int tv_error_float = 2131366456;

    public static final int tv_error_text = 2131366457;

    public static final int tv_exit_content = 2131366460;

    public static final int tv_hd = 2131366470;

    public static final int tv_left_onlyaudio_title = 2131366499;

    public static final int tv_loudspeaker = 2131366502;

    public static final int tv_mediacll_encryption = 2131366503;

    public static final int tv_more = 2131366519;

    public static final int tv_mute_or_unmute_all = 2131366523;

    public static final int tv_no_result = 2131366534;

    public static final int tv_onlyaudio_camral = 2131366540;

    public static final int tv_onlyaudio_mic = 2131366541;

    public static final int tv_option_name = 2131366544;

    public static final int tv_preview_effect = 2131366548;

    public static final int tv_preview_level = 2131366549;

    public static final int tv_progress_hint = 2131366554;

    public static final int tv_progress_text = 2131366555;

    public static final int tv_remote_video_delay = 2131366566;

    public static final int tv_remote_video_fps = 2131366567;

    public static final int tv_remote_video_kbs = 2131366568;

    public static final int tv_remote_video_loss_rate = 2131366569;

    public static final int tv_remote_video_resolution = 2131366570;

    public static final int tv_sd = 2131366576;

    public static final int tv_search_result = 2131366577;

    public static final int tv_share_attendee_name = 2131366587;

    public static final int tv_silence = 2131366589;

    public static final int tv_title = 2131366614;

    public static final int tv_title_bar_title = 2131366615;

    public static final int tv_toast_msg = 2131366616;

    public static final int tv_video = 2131366620;

    public static final int tv_video_delay = 2131366621;

    public static final int tv_video_fps = 2131366622;

    public static final int tv_video_kbs = 2131366623;

    public static final int tv_video_loss_rate = 2131366624;

    public static final int tv_video_loss_title = 2131366625;

    public static final int tv_video_resolution = 2131366626;

    public static final int tv_wait_hint = 2131366627;

    public static final int tv_wait_tip = 2131366628;

    /**
     * tx_conf_encryption_state (2131366637) precedes tx_in_meeting__conf_encryption_state
     * (2131366641) because the names first differ at 'c' versus 'i'. The repeated underscore later
     * in the second name plays no part in that comparison.
     */
    public static final int tx_conf_encryption_state = 2131366637;

    public static final int tx_in_meeting__conf_encryption_state = 2131366641;

    public static final int tx_in_meeting_conf_area = 2131366642;

    public static final int tx_in_meeting_conf_type = 2131366643;

    public static final int unchecked = 2131366669;

    public static final int uniform = 2131366671;

    public static final int unlabeled = 2131366674;

    public static final int up = 2131366676;

    public static final int v_in_meeting_conf_area = 2131366697;

    public static final int v_in_meeting_conf_encryption = 2131366698;

    /**
     * v_top_line (2131366700) comes before version_layout (2131366702) because '_' (95) is below
     * 'e' (101). Lowercase letters sort after the underscore, while capitals sort before it.
     */
    public static final int v_top_line = 2131366700;

    public static final int version_layout = 2131366702;

    public static final int version_textview = 2131366703;

    public static final int verticalOffset = 2131366705;

    public static final int video = 2131366708;

    public static final int video_layout = 2131366711;

    public static final int video_resolution = 2131366717;

    public static final int view_indicator = 2131366742;

    public static final int view_line = 2131366743;

    public static final int view_offset_helper = 2131366747;

    public static final int visible = 2131366763;

    public static final int visible_removing_fragment_view_tag = 2131366764;

    public static final int voice_answer = 2131366765;

    public static final int voice_notice_reminder = 2131366774;

    public static final int vp_conf_container = 2131366780;

    public static final int vv_line = 2131366781;

    public static final int warn_btn = 2131366788;

    public static final int warn_image = 2131366789;

    public static final int warn_text_one = 2131366790;

    public static final int warn_text_two = 2131366791;

    public static final int warning_string = 2131366792;

    public static final int white = 2131366798;

    public static final int whiteboard_container = 2131366801;

    public static final int wrap = 2131366816;

    public static final int wrapFirst = 2131366817;

    /**
     * This is the largest value in the table, 2131366818. The full range spans 2131366818 -
     * 2131361797 = 5021. Adding more than 2147483647 - 2131366818 = 16116829 to it in int
     * arithmetic overflows to a negative number.
     */
    public static final int wrap_content = 2131366818;
}
