/*
 * Holds a flat table of named int constants and has no methods, no instance state and no logic
 * that reads or writes them. Callers read a field by name and get either the literal number
 * written beside it or the value of the same-named field of R.id. Because no import is declared,
 * the simple name R resolves to a type named R in this same package. Most entries are literals,
 * and from hwsubheader_title_left onward some R.id references are mixed in among them. No field is
 * computed from another field of this class, so the order of declarations has no effect on any
 * value.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * The class is final, so it cannot be extended, and since it declares no constructor Java gives it
 * a public no-argument one. An instance would carry nothing because every field is static. A read
 * from another class of any literal-valued field here reads a constant variable, which the
 * compiler copies into the reading class. Such a read does not cause this class to be loaded or
 * initialized.
 */
public final class ViewIdResources {
    /**
     * Every literal field is a constant variable, so javac writes its number straight into each
     * class that uses it. Changing 2131361797 here has no effect on a caller compiled earlier:
     * that caller keeps 2131361797 until it is rebuilt. After any edit to a literal, every user of
     * the field has to be recompiled. Constant variables can also serve as switch case labels,
     * which is another reason their values are fixed at compile time.
     */
    public static final int BOTTOM_END = 2131361797;
    public static final int BOTTOM_START = 2131361798;
    /**
     * Names are listed in character-code order, and uppercase letters come before lowercase ones
     * in that order, so TOP_END and TOP_START sit near the start rather than beside top further
     * down. Character-code order also puts digits and capitals before the underscore, which is why
     * action0 precedes action_bar and scrollView precedes scroll_layout.
     */
    public static final int TOP_END = 2131361829;
    public static final int TOP_START = 2131361830;
    /**
     * Down the whole list the literal values strictly increase, for example from 2131361830 for
     * TOP_START to 2131361838 here. As a result, no two literal fields share a value, and a switch
     * that uses any set of them as case labels cannot hit a duplicate-label compile error among
     * them. That guarantee does not cover the R.id-based fields, whose values are not written in
     * this class.
     */
    public static final int accessibility_action_clickable_span = 2131361838;
    /**
     * These 32 suffixed names, 0 through 31, take the consecutive values 2131361839 through
     * 2131361870, but in string order of the suffix rather than numeric order. For example, _1 is
     * 2131361840 and _10 is 2131361841, while _2 is 2131361851. Code that maps a numeric index to
     * one of these fields has to name each field or use a table, because adding the index to the
     * _0 value gives the wrong field.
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
    public static final int accessibility_custom_action_19 = 2131361850;
    /**
     * _2 follows every two-digit suffix starting with 1, because '1' sorts before '2' character by
     * character. Its value, 2131361851, is twelve above _0's 2131361839, not two above it.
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
     * _30 and _31 land between _3 and _4, at 2131361863 and 2131361864, for the same string-order
     * reason.
     */
    public static final int accessibility_custom_action_30 = 2131361863;
    public static final int accessibility_custom_action_31 = 2131361864;
    public static final int accessibility_custom_action_4 = 2131361865;
    public static final int accessibility_custom_action_5 = 2131361866;
    public static final int accessibility_custom_action_6 = 2131361867;
    public static final int accessibility_custom_action_7 = 2131361868;
    public static final int accessibility_custom_action_8 = 2131361869;
    /**
     * _9 closes the run at 2131361870, the highest of the 32, because "9" sorts after every other
     * suffix. 2131361870 minus 2131361839 plus one gives exactly 32 values, so the run has no gaps
     * and no repeats.
     */
    public static final int accessibility_custom_action_9 = 2131361870;
    /**
     * action and action0 differ by one, 2131361878 and 2131361879, but the next name, action_bar,
     * jumps to 2131361885. Neighbours in the list are therefore not neighbours in value, and no
     * field's number can be computed from the one above it.
     */
    public static final int action = 2131361878;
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
    public static final int add = 2131361914;
    /**
     * The values jump from 2131361914 for add to 2131361963 here, a gap of 49 with no field in
     * between. The gaps carry no meaning anywhere in this class, and only exact equality with a
     * field's own value identifies it.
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
    public static final int app_list_container_layout = 2131362018;
    public static final int appicon = 2131362025;
    public static final int appsize_textview = 2131362035;
    public static final int async = 2131362073;
    public static final int auto = 2131362108;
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
    public static final int cancel_button = 2131362275;
    public static final int cancel_imageview = 2131362278;
    public static final int card_type = 2131362285;
    public static final int center = 2131362300;
    public static final int changeSizeFirst = 2131362315;
    public static final int checkbox = 2131362379;
    public static final int checked = 2131362385;
    public static final int chip = 2131362389;
    /**
     * chip1, chip2 and chip3 take 2131362390, 2131362391 and 2131362392, one after chip's
     * 2131362389. This is a case where numeric order and list order agree, because single-digit
     * suffixes below 10 sort the same both ways.
     */
    public static final int chip1 = 2131362390;
    public static final int chip2 = 2131362391;
    public static final int chip3 = 2131362392;
    public static final int chip_group = 2131362393;
    public static final int chronometer = 2131362396;
    public static final int classic = 2131362465;
    public static final int clear_text = 2131362476;
    public static final int collapse_icon = 2131362506;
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
    public static final int edit_query = 2131363043;
    public static final int empty_button = 2131363052;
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
     * The hwappbarpattern names run from 2131363569 to 2131363613 in list order. A few values are
     * skipped: 2131363573 and 2131363574 fall between favorites_icon_container and imagebutton1,
     * and no field in this class holds either of them.
     */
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
    /**
     * layout_item is 2131363582, two above layout_favorites_icon's 2131363580. Here too, a missing
     * number between neighbours does not mean some field holds it.
     */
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
     * This block runs without gaps from 2131363779 to 2131363801 across both the
     * hwprivacystatement and hwprogressbutton names. The hwsearchview block that follows, from
     * 2131363805 to 2131363815, is also gap-free.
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
     * This is the first field whose value comes from R.id instead of a literal, so its number
     * follows whatever that class holds and cannot be read here. If R.id.hwsubheader_title_left is
     * itself a constant expression, this field is a constant variable too and gets inlined like
     * the literals. Otherwise it is set when this class is initialized and can't be used as a
     * switch case label. The literal neighbours, 2131363839 and 2131363841, say nothing certain
     * about its value.
     */
    public static final int hwsubheader_title_left = R.id.hwsubheader_title_left;
    public static final int hwsubheader_title_left_container = 2131363841;
    public static final int hwsubheader_view_guide = 2131363842;
    public static final int hwsubtab_function_icon = 2131363843;
    public static final int hwsubtab_view_container = 2131363845;
    /**
     * ib_save also takes its value from R.id. Its place in the list follows the name only, so
     * nothing about its number can be inferred from icon below it.
     */
    public static final int ib_save = R.id.ib_save;
    public static final int icon = 2131363877;
    public static final int icon2 = 2131363878;
    public static final int icon_group = 2131363885;
    public static final int id_mark_progress = 2131363896;
    /**
     * Both im_docs_menu fields read from R.id, while im_font_selector_back two lines down is a
     * literal. Names that look alike here do not share a source of value.
     */
    public static final int im_docs_menu_left_icon = R.id.im_docs_menu_left_icon;
    public static final int im_docs_menu_right_icon = R.id.im_docs_menu_right_icon;
    public static final int im_font_selector_back = 2131363908;
    public static final int image = 2131363920;
    public static final int in_maintenance = 2131364016;
    public static final int info = 2131364026;
    public static final int invisible = 2131364041;
    public static final int italic = 2131364049;
    public static final int item_touch_helper_previous_elevation = 2131364086;
    /**
     * The four iv_ fields all come from R.id, so whether each one is a compile-time constant
     * depends on the matching field there, and this has to be checked before any of them is used
     * in a switch.
     */
    public static final int iv_redo = R.id.iv_redo;
    public static final int iv_template_img = R.id.iv_template_img;
    public static final int iv_template_img_add = R.id.iv_template_img_add;
    public static final int iv_undo = R.id.iv_undo;
    public static final int labeled = 2131364268;
    public static final int large = 2131364286;
    public static final int largeLabel = 2131364287;
    /**
     * layout_image_icon and layout_progressbar read from R.id, between the literals largeLabel at
     * 2131364287 and left at 2131364427.
     */
    public static final int layout_image_icon = R.id.layout_image_icon;
    public static final int layout_progressbar = R.id.layout_progressbar;
    public static final int left = 2131364427;
    public static final int left_and_right = 2131364429;
    public static final int light = 2131364439;
    public static final int line1 = 2131364447;
    public static final int line3 = 2131364449;
    public static final int listMode = 2131364494;
    public static final int list_item = 2131364506;
    public static final int loadingBar = 2131364669;
    public static final int loadingBar_layout = 2131364670;
    public static final int loadingTip = 2131364671;
    public static final int loading_progress = 2131364678;
    public static final int loading_progress_text = 2131364680;
    public static final int login = 2131364690;
    public static final int login_info = 2131364697;
    public static final int masked = 2131364730;
    public static final int media_actions = 2131364767;
    public static final int medium = 2131364780;
    public static final int menu_item_container = 2131364823;
    /**
     * menu_item_content reads from R.id and sits between menu_item_container at 2131364823 and
     * menu_item_img at 2131364825. The literals around it skip 2131364824, but nothing here ties
     * that number to this field.
     */
    public static final int menu_item_content = R.id.menu_item_content;
    public static final int menu_item_img = 2131364825;
    public static final int menu_item_redtip = 2131364826;
    public static final int menu_item_tv = 2131364827;
    public static final int message = 2131364887;
    public static final int message_next = 2131364890;
    public static final int message_step = 2131364894;
    public static final int message_tips_layout = 2131364895;
    public static final int middle = 2131364898;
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
    public static final int never = 2131364984;
    public static final int noRing = 2131364990;
    public static final int no_data_layout = 2131364999;
    public static final int no_wifi = 2131365020;
    public static final int no_wifi_layout = 2131365021;
    public static final int none = 2131365024;
    public static final int normal = 2131365027;
    public static final int note_main_content = 2131365031;
    public static final int notification_background = 2131365039;
    public static final int notification_main_column = 2131365040;
    public static final int notification_main_column_container = 2131365041;
    public static final int off = 2131365051;
    public static final int off2on = 2131365052;
    public static final int on = 2131365057;
    public static final int on2off = 2131365058;
    public static final int onAttachStateChangeListener = 2131365059;
    public static final int onDateChanged = 2131365060;
    public static final int outline = 2131365117;
    public static final int packed = 2131365137;
    public static final int parallax = 2131365146;
    public static final int parent = 2131365147;
    public static final int parentPanel = 2131365148;
    public static final int parent_matrix = 2131365151;
    public static final int password_toggle = 2131365152;
    public static final int percent = 2131365162;
    public static final int pin = 2131365185;
    public static final int positive = 2131365213;
    public static final int progress_circular = 2131365240;
    public static final int progress_horizontal = 2131365242;
    /**
     * These three consecutive quick_note fields all come from R.id. Because none of them is
     * written as a literal, a caller using them gets whatever R.id holds when that caller is
     * compiled, or when this class is initialized if the source fields are not constants.
     */
    public static final int quick_note_bottom_menu = R.id.quick_note_bottom_menu;
    public static final int quick_note_dialog_crate_md_tips = R.id.quick_note_dialog_crate_md_tips;
    public static final int quick_note_rich_edit = R.id.quick_note_rich_edit;
    public static final int radio = 2131365286;
    public static final int remind_layout = 2131365356;
    public static final int reset = 2131365392;
    public static final int right = 2131365395;
    public static final int right_icon = 2131365398;
    public static final int right_side = 2131365401;
    public static final int risk_img = 2131365404;
    /**
     * Four of the rl_ fields come from R.id, while rl_popup_content_bg below is the literal
     * 2131365437. Within one name prefix, the source of the value still varies field by field.
     */
    public static final int rl_font_background_border_normal = R.id.rl_font_background_border_normal;
    public static final int rl_font_border_selected = R.id.rl_font_border_selected;
    public static final int rl_font_selector_back = R.id.rl_font_selector_back;
    public static final int rl_menu_font = R.id.rl_menu_font;
    public static final int rl_popup_content_bg = 2131365437;
    /**
     * rl_task_end_view, rl_task_start_view and rl_toolbar read from R.id, so none of them takes
     * part in the strict increase of the literal values.
     */
    public static final int rl_task_end_view = R.id.rl_task_end_view;
    public static final int rl_task_start_view = R.id.rl_task_start_view;
    public static final int rl_toolbar = R.id.rl_toolbar;
    public static final int rounded = 2131365471;
    public static final int row_index_key = 2131365477;
    /**
     * Both rv_ fields take their values from R.id, between the literals row_index_key at
     * 2131365477 and save_non_transition_alpha at 2131365492.
     */
    public static final int rv_font_and_backgroud_color = R.id.rv_font_and_backgroud_color;
    public static final int rv_md_template_content = R.id.rv_md_template_content;
    public static final int save_non_transition_alpha = 2131365492;
    public static final int save_overlay_view = 2131365493;
    public static final int scale = 2131365495;
    public static final int screen = 2131365520;
    public static final int scrollIndicatorDown = 2131365523;
    public static final int scrollIndicatorUp = 2131365524;
    public static final int scrollView = 2131365525;
    public static final int scroll_layout = 2131365528;
    public static final int scrollable = 2131365530;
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
    public static final int selected = 2131365596;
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
    public static final int switch_checked = 2131365969;
    public static final int switch_checked_dark = 2131365970;
    public static final int switch_checked_translucent = 2131365971;
    public static final int switch_unchecked = 2131365984;
    public static final int switch_unchecked_dark = 2131365985;
    public static final int switch_unchecked_translucent = 2131365986;
    public static final int tabMode = 2131365992;
    /**
     * The tag_ names break into two runs: 2131365997 through 2131366000, then 2131366009 through
     * 2131366012. Eight numbers are skipped between them, and no field holds any of those numbers.
     */
    public static final int tag_accessibility_actions = 2131365997;
    public static final int tag_accessibility_clickable_spans = 2131365998;
    public static final int tag_accessibility_heading = 2131365999;
    public static final int tag_accessibility_pane_title = 2131366000;
    public static final int tag_screen_reader_focusable = 2131366009;
    public static final int tag_transition_group = 2131366010;
    public static final int tag_unhandled_key_event_manager = 2131366011;
    public static final int tag_unhandled_key_listeners = 2131366012;
    public static final int test_checkbox_android_button_tint = 2131366153;
    public static final int test_checkbox_app_button_tint = 2131366154;
    public static final int test_radiobutton_android_button_tint = 2131366155;
    public static final int test_radiobutton_app_button_tint = 2131366156;
    public static final int text = 2131366159;
    public static final int text2 = 2131366161;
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
    /**
     * Among the tv_ fields, only tv_default_title, tv_progress_hint and tv_progress_text are
     * literals, at 2131366440, 2131366554 and 2131366555. The other six read from R.id, including
     * this one and those on the next lines.
     */
    public static final int tv_color_item = R.id.tv_color_item;
    public static final int tv_default_title = 2131366440;
    public static final int tv_font_title = R.id.tv_font_title;
    public static final int tv_menu_color_item = R.id.tv_menu_color_item;
    public static final int tv_preview_color_item = R.id.tv_preview_color_item;
    public static final int tv_progress_hint = 2131366554;
    public static final int tv_progress_text = 2131366555;
    /**
     * tv_save_state and tv_template_name are the last two R.id-based fields in the list. Every
     * field after them is a literal.
     */
    public static final int tv_save_state = R.id.tv_save_state;
    public static final int tv_template_name = R.id.tv_template_name;
    public static final int unchecked = 2131366669;
    public static final int uniform = 2131366671;
    public static final int unlabeled = 2131366674;
    public static final int up = 2131366676;
    public static final int version_layout = 2131366702;
    public static final int version_textview = 2131366703;
    public static final int verticalOffset = 2131366705;
    public static final int view_end_view = 2131366734;
    public static final int view_offset_helper = 2131366747;
    public static final int view_start_view = 2131366749;
    public static final int visible = 2131366763;
    public static final int visible_removing_fragment_view_tag = 2131366764;
    /**
     * The warn_ names and warning_string run without gaps from 2131366788 to 2131366792.
     * warning_string comes last because the underscore sorts before 'i'.
     */
    public static final int warn_btn = 2131366788;
    public static final int warn_image = 2131366789;
    public static final int warn_text_one = 2131366790;
    public static final int warn_text_two = 2131366791;
    public static final int warning_string = 2131366792;
    public static final int withinBounds = 2131366814;
    public static final int wrap = 2131366816;
    public static final int wrapFirst = 2131366817;
    public static final int wrap_content = 2131366818;
    /**
     * This last field holds 2131366841, the largest literal, since the values rise down the list.
     * That leaves 16116806 below Integer.MAX_VALUE, 2147483647. A literal of 2147483648 or more
     * would not compile as an int without a cast, so the headroom above this value is bounded.
     */
    public static final int zero_corner_chip = 2131366841;
}
