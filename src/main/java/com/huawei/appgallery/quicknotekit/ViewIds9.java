/*
 * Holds only public static final int constants, one per name, with no methods and no instance
 * state; the class is final and cannot be subclassed. All but three are initialized with literals.
 * That makes them constant variables, which Java copies into every class that reads them, so a
 * changed value reaches those classes only after they are compiled again. The three
 * aguikit_ageadapter_popup_* fields are blank finals set in the static block at the end, so
 * callers read them at run time after this class initializes. Values range from 2131361797
 * (BOTTOM_END) to 2131366841 (zero_corner_chip) and, within most groups, rise by one in the order
 * the names sort as text.
 */
package com.huawei.appgallery.quicknotekit;

public final class ViewIds9 {
    /**
     * The accessibility_* run covers 2131361838 to 2131361870 with no gaps, but the suffixes are
     * ordered as text, not as numbers: _1 is 2131361840, _10 is 2131361841 and _2 is 2131361851. A
     * value therefore cannot be computed as base plus index. Base 2131361839 plus 9 gives
     * 2131361848, which is _17, while _9 is 2131361870.
     */
    public static final int accessibility_action_clickable_span = 2131361838;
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
     * The action_bar* names run from 2131361885 to 2131361891, and the next name jumps to
     * 2131361895. No name here holds 2131361892 to 2131361894, so neighbouring names need not have
     * neighbouring values.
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
    /**
     * Another jump: action_divider is 2131361897 and action_image is 2131361901.
     */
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
    public static final int always = 2131361983;
    public static final int appicon = 2131362025;
    public static final int async = 2131362073;
    public static final int auto = 2131362108;
    public static final int big = 2131362147;
    public static final int bigger = 2131362148;
    public static final int blocking = 2131362159;
    public static final int bottom = 2131362168;
    public static final int buttonPanel = 2131362250;
    public static final int cancel_button = 2131362275;
    public static final int center = 2131362300;
    public static final int changeSizeFirst = 2131362315;
    public static final int checkbox = 2131362379;
    public static final int checked = 2131362385;
    public static final int chip = 2131362389;
    /**
     * chip1 to chip3 are 2131362390 to 2131362392, just above chip (2131362389) and just below
     * chip_group (2131362393), so the five chip names form one unbroken run.
     */
    public static final int chip1 = 2131362390;
    public static final int chip2 = 2131362391;
    public static final int chip3 = 2131362392;
    public static final int chip_group = 2131362393;
    public static final int chronometer = 2131362396;
    public static final int classic = 2131362465;
    public static final int clear_text = 2131362476;
    public static final int confirm_button = 2131362581;
    public static final int container = 2131362597;
    public static final int content = 2131362601;
    public static final int contentPanel = 2131362604;
    public static final int coordinator = 2131362650;
    public static final int custom = 2131362841;
    public static final int customPanel = 2131362842;
    public static final int cut = 2131362850;
    public static final int dark = 2131362851;
    public static final int date_picker_actions = 2131362855;
    public static final int decor_content_parent = 2131362858;
    public static final int default_activity_button = 2131362859;
    /**
     * The five design_* names are consecutive, from 2131362875 to 2131362879.
     */
    public static final int design_bottom_sheet = 2131362875;
    public static final int design_menu_item_action_area = 2131362876;
    public static final int design_menu_item_action_area_stub = 2131362877;
    public static final int design_menu_item_text = 2131362878;
    public static final int design_navigation_view = 2131362879;
    public static final int dialog_button = 2131362910;
    public static final int dot = 2131362993;
    public static final int dropdown_menu = 2131363027;
    public static final int edit_query = 2131363043;
    public static final int end = 2131363075;
    public static final int expand_activities_button = 2131363107;
    public static final int expanded_menu = 2131363110;
    public static final int fade = 2131363123;
    public static final int fast = 2131363187;
    public static final int fill = 2131363226;
    public static final int filled = 2131363233;
    public static final int filledRing = 2131363234;
    public static final int fixed = 2131363254;
    /**
     * floating and its three size variants are consecutive, from 2131363282 to 2131363285, with
     * the sizes in text order: large, medium, small.
     */
    public static final int floating = 2131363282;
    public static final int floating_large = 2131363283;
    public static final int floating_medium = 2131363284;
    public static final int floating_small = 2131363285;
    public static final int forever = 2131363300;
    public static final int fragment_container_view_tag = 2131363310;
    public static final int ghost_view = 2131363327;
    public static final int ghost_view_holder = 2131363328;
    public static final int gone = 2131363339;
    public static final int group_divider = 2131363357;
    public static final int headline = 2131363439;
    public static final int hiappbase_arrow_layout = 2131363443;
    public static final int home = 2131363487;
    /**
     * The hwappbarpattern_* group spans 2131363569 to 2131363613 but has holes.
     * favorites_icon_container (2131363572) is followed by imagebutton1 (2131363575),
     * layout_favorites_icon (2131363580) by layout_item (2131363582), and layout_ok_icon
     * (2131363586) by layout_third_icon (2131363589).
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
     * The ten hwprogressbutton_* names are consecutive, from 2131363792 to 2131363801. All bar_*
     * names come first, then percentage_text_view and progress_bar, following text order.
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
     * The two hwsubtab_* values, 2131363843 and 2131363845, are not adjacent.
     */
    public static final int hwsubtab_function_icon = 2131363843;
    public static final int hwsubtab_view_container = 2131363845;
    public static final int icon = 2131363877;
    public static final int icon_group = 2131363885;
    public static final int image = 2131363920;
    public static final int info = 2131364026;
    public static final int italic = 2131364049;
    public static final int item_touch_helper_previous_elevation = 2131364086;
    public static final int labeled = 2131364268;
    public static final int large = 2131364286;
    public static final int largeLabel = 2131364287;
    public static final int left = 2131364427;
    public static final int left_and_right = 2131364429;
    public static final int light = 2131364439;
    public static final int line1 = 2131364447;
    public static final int line3 = 2131364449;
    public static final int listMode = 2131364494;
    public static final int list_item = 2131364506;
    public static final int masked = 2131364730;
    public static final int medium = 2131364780;
    public static final int message = 2131364887;
    public static final int middle = 2131364898;
    public static final int mini = 2131364902;
    public static final int month_grid = 2131364907;
    public static final int month_navigation_bar = 2131364908;
    public static final int month_navigation_fragment_toggle = 2131364909;
    public static final int month_navigation_next = 2131364910;
    public static final int month_navigation_previous = 2131364911;
    public static final int month_title = 2131364912;
    /**
     * The 21 mtrl_* names form one unbroken run from 2131364928 to 2131364948. month_title
     * (2131364912) comes before the run and multiply (2131364952) after it.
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
    public static final int navigation_header_container = 2131364965;
    public static final int never = 2131364984;
    public static final int noRing = 2131364990;
    public static final int none = 2131365024;
    public static final int normal = 2131365027;
    /**
     * The three notification_* names are consecutive, from 2131365039 to 2131365041.
     */
    public static final int notification_background = 2131365039;
    public static final int notification_main_column = 2131365040;
    public static final int notification_main_column_container = 2131365041;
    public static final int off = 2131365051;
    public static final int on = 2131365057;
    public static final int outline = 2131365117;
    public static final int parallax = 2131365146;
    public static final int parentPanel = 2131365148;
    public static final int parent_matrix = 2131365151;
    public static final int password_toggle = 2131365152;
    public static final int pin = 2131365185;
    public static final int progress_circular = 2131365240;
    public static final int progress_horizontal = 2131365242;
    public static final int radio = 2131365286;
    public static final int right = 2131365395;
    public static final int right_icon = 2131365398;
    public static final int right_side = 2131365401;
    public static final int rounded = 2131365471;
    public static final int row_index_key = 2131365477;
    public static final int save_non_transition_alpha = 2131365492;
    public static final int save_overlay_view = 2131365493;
    public static final int scale = 2131365495;
    public static final int screen = 2131365520;
    /**
     * Sorting is case-sensitive, with capitals before lowercase letters. scrollIndicatorDown
     * (2131365523) and scrollView (2131365525) come before scrollable (2131365530) because 'I' and
     * 'V' sort ahead of 'a'.
     */
    public static final int scrollIndicatorDown = 2131365523;
    public static final int scrollIndicatorUp = 2131365524;
    public static final int scrollView = 2131365525;
    public static final int scrollable = 2131365530;
    /**
     * The search_* names rise from 2131365535 to 2131365565 with gaps between most entries, for
     * example 2131365546 for search_go_btn and 2131365552 for search_mag_icon.
     */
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
    public static final int shortcut = 2131365654;
    public static final int single_icon = 2131365684;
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
    /**
     * The three src_* names are consecutive, from 2131365881 to 2131365883.
     */
    public static final int src_atop = 2131365881;
    public static final int src_in = 2131365882;
    public static final int src_over = 2131365883;
    public static final int start = 2131365886;
    public static final int start_icon = 2131365894;

    /**
     * After start_icon (2131365894) the sequence jumps to stretch at 2131365912.
     */
    public static final int stretch = 2131365912;
    public static final int submenuarrow = 2131365944;

    public static final int submit_area = 2131365945;
    public static final int tabMode = 2131365992;

    /**
     * The four tag_accessibility_* names are consecutive, from 2131365997 to 2131366000. The
     * sequence then jumps to tag_screen_reader_focusable at 2131366009, and the three names after
     * it follow one by one up to 2131366012.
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
     * The four test_* names are consecutive, from 2131366153 to 2131366156.
     */
    public static final int test_checkbox_android_button_tint = 2131366153;

    public static final int test_checkbox_app_button_tint = 2131366154;

    public static final int test_radiobutton_android_button_tint = 2131366155;

    public static final int test_radiobutton_app_button_tint = 2131366156;

    public static final int text = 2131366159;
    public static final int text2 = 2131366161;
    public static final int textSpacerNoButtons = 2131366163;
    public static final int textSpacerNoTitle = 2131366164;
    public static final int text_input_end_icon = 2131366206;
    public static final int text_input_start_icon = 2131366208;
    /**
     * The six textinput_* names are consecutive, from 2131366264 to 2131366269.
     */
    public static final int textinput_counter = 2131366264;
    public static final int textinput_error = 2131366265;
    public static final int textinput_helper_text = 2131366266;
    public static final int textinput_placeholder = 2131366267;
    public static final int textinput_prefix_text = 2131366268;
    public static final int textinput_suffix_text = 2131366269;
    public static final int tickRing = 2131366277;
    public static final int time = 2131366278;
    public static final int title = 2131366291;

    /**
     * titleDividerNoCustom (2131366292) sits between title (2131366291) and title_template
     * (2131366307), because 'D' sorts ahead of '_'.
     */
    public static final int titleDividerNoCustom = 2131366292;
    public static final int title_template = 2131366307;
    public static final int title_text = 2131366308;

    /**
     * The same case rule orders top (2131366335), topLeft_and_topRight (2131366338), topPanel
     * (2131366339) and top_icon (2131366342), since 'L' and 'P' sort before '_'.
     */
    public static final int top = 2131366335;

    public static final int topLeft_and_topRight = 2131366338;

    public static final int topPanel = 2131366339;

    public static final int top_icon = 2131366342;
    public static final int touch_outside = 2131366347;
    /**
     * The transition_* names and translucent are consecutive, from 2131366356 to 2131366361.
     */
    public static final int transition_current_scene = 2131366356;
    public static final int transition_layout_save = 2131366357;
    public static final int transition_position = 2131366358;
    public static final int transition_scene_layoutid_cache = 2131366359;
    public static final int transition_transform = 2131366360;
    public static final int translucent = 2131366361;
    public static final int unchecked = 2131366669;

    public static final int uniform = 2131366671;
    public static final int unlabeled = 2131366674;
    public static final int up = 2131366676;

    public static final int verticalOffset = 2131366705;

    public static final int view_offset_helper = 2131366747;

    /**
     * Declared ahead of visible even though its value, 2131366764, is one higher. With literal
     * initializers, the order of declaration has no effect on any value.
     */
    public static final int visible_removing_fragment_view_tag = 2131366764;
    public static final int visible = 2131366763;
    public static final int withinBounds = 2131366814;
    public static final int wrapFirst = 2131366817;
    public static final int wrap_content = 2131366818;
    /**
     * This is the largest value in the class.
     */
    public static final int zero_corner_chip = 2131366841;

    /**
     * These four are the smallest values here (2131361797 to 2131361830), all below the
     * accessibility_* run, yet they are declared after every lowercase name. File order is
     * therefore not overall value order. BOTTOM_END/BOTTOM_START and TOP_END/TOP_START are each a
     * consecutive pair.
     */
    public static final int BOTTOM_END = 2131361797;
    public static final int BOTTOM_START = 2131361798;
    public static final int TOP_END = 2131361829;
    public static final int TOP_START = 2131361830;

    /**
     * A blank final must be assigned exactly once during class initialization, which the static
     * block does. Because no literal initializer is used, this field is not a constant expression:
     * it cannot be a switch case label, and readers fetch it at run time.
     */
    public static final int aguikit_ageadapter_popup_content;

    public static final int aguikit_ageadapter_popup_image_view;

    public static final int aguikit_ageadapter_popup_text_view;

    /**
     * The aguikit_card_tips_* values, 2131361966 to 2131361968, continue directly from
     * aguikit_ageadapter_popup_text_view's 2131361965. Together with the static-block fields and
     * the subheader names, aguikit_* forms one run from 2131361963 to 2131361971.
     */
    public static final int aguikit_card_tips_container = 2131361966;
    public static final int aguikit_card_tips_description = 2131361967;
    public static final int aguikit_card_tips_icon = 2131361968;

    /**
     * The three aguikit_subheader_* names are consecutive, from 2131361969 to 2131361971.
     */
    public static final int aguikit_subheader_layout_background = 2131361969;


    public static final int aguikit_subheader_title_description = 2131361970;

    public static final int aguikit_subheader_title_left = 2131361971;

    static {
        // Runs once, when the class is initialized. Any read of these fields from another class
        // triggers that initialization first, so the read sees the assigned values rather than 0.
        aguikit_ageadapter_popup_content = 2131361963;
        aguikit_ageadapter_popup_image_view = 2131361964;
        aguikit_ageadapter_popup_text_view = 2131361965;
    }
}
