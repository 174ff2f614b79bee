/*
 * Holds integer view id constants that layouts and widgets use to find views. About half are set
 * where declared, and the rest are blank finals assigned once in the static initializer. Callers
 * see the same values either way, but only the inline ones are compile-time constants. The values
 * must match the ids the resources actually assign, since nothing here checks them.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * View id 资源常量
 */
public final class IdResources {

    /**
     * This is a blank final, so Java requires exactly one assignment in the static block below;
     * removing that line or adding a second one stops compilation. Because it is not a
     * compile-time constant, other classes read it at run time and cannot use it as a switch case
     * label.
     */
    public static final int action_bar;
    public static final int action_bar_activity_content;
    public static final int action_bar_container;
    /**
     * This is an inline constant, so javac copies the value into every class that reads it.
     * Changing it here reaches those callers only after they are recompiled.
     */
    public static final int action_bar_root = 2131361888;
    public static final int action_bar_spinner = 2131361889;
    public static final int action_bar_subtitle;
    public static final int action_bar_title;
    public static final int action_container = 2131361895;
    public static final int action_context_bar;
    public static final int action_divider = 2131361897;
    public static final int action_image = 2131361901;
    public static final int action_menu_divider = 2131361902;
    public static final int action_menu_presenter;
    public static final int action_mode_bar = 2131361904;
    public static final int action_mode_bar_stub;
    public static final int action_mode_close_button;
    public static final int action_text = 2131361907;
    public static final int actions = 2131361910;
    /**
     * The accessibility_custom_action ids run consecutively in string order of their names, so _10
     * through _19 sit right after _1 and before _2. For example, _1 is 2131361840 and _10 is
     * 2131361841.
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
     * Assigned in the static block as 2131361913, just below add at 2131361914.
     */
    public static final int activity_chooser_view_content;
    public static final int add = 2131361914;
    public static final int alertTitle;
    public static final int async = 2131362073;
    public static final int blocking = 2131362159;
    /**
     * Every id here is a plain int, so passing one where a different kind of resource id is
     * expected is not caught by the compiler.
     */
    public static final int checkbox = 2131362379;
    public static final int checked = 2131362385;
    public static final int chronometer = 2131362396;
    /**
     * content, custom and the other blank finals get their values in the static initializer. There
     * the assignments are ordered by name rather than by declaration, and the values rise in that
     * same order.
     */
    public static final int content;
    public static final int custom;
    public static final int dialog_button = 2131362910;
    public static final int contentPanel;
    public static final int decor_content_parent;
    public static final int default_activity_button;
    public static final int edit_query;
    public static final int expand_activities_button;
    public static final int expanded_menu = 2131363110;
    public static final int forever = 2131363300;
    public static final int group_divider;
    public static final int icon;
    public static final int icon_group = 2131363885;
    public static final int image;
    public static final int info = 2131364026;
    public static final int italic = 2131364049;
    public static final int line1 = 2131364447;
    public static final int line3 = 2131364449;
    public static final int listMode = 2131364494;
    public static final int list_item;
    public static final int message;
    public static final int multiply = 2131364952;
    public static final int none = 2131365024;
    public static final int normal = 2131365027;
    public static final int notification_background = 2131365039;
    public static final int notification_main_column = 2131365040;
    public static final int notification_main_column_container = 2131365041;
    public static final int off = 2131365051;
    public static final int on = 2131365057;
    public static final int parentPanel;
    public static final int progress_circular = 2131365240;
    public static final int progress_horizontal = 2131365242;
    public static final int radio = 2131365286;
    /**
     * The search_* blank finals are declared out of name order, but their assignments follow name
     * order. Among them, search_button gets the lowest value and search_voice_btn the highest.
     */
    public static final int search_voice_btn;
    public static final int search_go_btn;
    public static final int search_mag_icon;
    public static final int search_plate;
    public static final int search_src_text;
    public static final int search_button;
    public static final int search_close_btn;
    public static final int search_edit_frame;
    /**
     * search_badge sorts before search_bar by name and holds the smaller value, 2131365535 against
     * 2131365536.
     */
    public static final int search_bar = 2131365536;
    public static final int search_badge = 2131365535;
    public static final int select_dialog_listview = 2131365588;
    public static final int screen = 2131365520;
    public static final int shortcut;
    public static final int spacer;
    public static final int split_action_bar;
    public static final int src_atop = 2131365881;
    public static final int src_in = 2131365882;
    public static final int src_over = 2131365883;
    public static final int submenuarrow;
    public static final int submit_area;
    public static final int tabMode = 2131365992;
    public static final int tag_accessibility_actions = 2131365997;
    public static final int tag_accessibility_clickable_spans = 2131365998;
    public static final int tag_accessibility_heading = 2131365999;
    public static final int tag_accessibility_pane_title = 2131366000;
    public static final int tag_screen_reader_focusable = 2131366009;
    public static final int tag_transition_group = 2131366010;
    public static final int tag_unhandled_key_event_manager = 2131366011;
    public static final int tag_unhandled_key_listeners = 2131366012;
    public static final int text = 2131366159;
    public static final int title;
    public static final int title_template;
    public static final int topPanel;
    /**
     * scrollIndicatorUp is declared before scrollIndicatorDown, yet Down is 2131365523 and Up is
     * 2131365524, which follows name order in the static block.
     */
    public static final int scrollIndicatorUp;
    public static final int scrollIndicatorDown;
    public static final int scrollView;
    public static final int text2 = 2131366161;
    public static final int textSpacerNoTitle;
    public static final int textSpacerNoButtons;
    public static final int titleDividerNoCustom;
    public static final int buttonPanel;
    public static final int time = 2131366278;
    /**
     * uniform is declared before unchecked, but unchecked holds the smaller value, matching name
     * order.
     */
    public static final int uniform = 2131366671;
    public static final int unchecked = 2131366669;
    public static final int up = 2131366676;
    public static final int right_icon = 2131365398;
    public static final int right_side = 2131365401;
    public static final int customPanel;
    public static final int wrap_content = 2131366818;
    public static final int home = 2131363487;


    static {
        // Runs once when the class is initialized. Every blank final above must be assigned
        // exactly once here, and the assignments are kept in name order with values rising
        // alongside.
        action_bar = 2131361885;
        action_bar_activity_content = 2131361886;
        action_bar_container = 2131361887;
        action_bar_subtitle = 2131361890;
        action_bar_title = 2131361891;
        action_context_bar = 2131361896;
        action_menu_presenter = 2131361903;
        action_mode_bar_stub = 2131361905;
        action_mode_close_button = 2131361906;
        activity_chooser_view_content = 2131361913;
        alertTitle = 2131361976;
        buttonPanel = 2131362250;
        content = 2131362601;
        contentPanel = 2131362604;
        custom = 2131362841;
        customPanel = 2131362842;
        decor_content_parent = 2131362858;
        default_activity_button = 2131362859;
        edit_query = 2131363043;
        expand_activities_button = 2131363107;
        group_divider = 2131363357;
        icon = 2131363877;
        image = 2131363920;
        list_item = 2131364506;
        message = 2131364887;
        parentPanel = 2131365148;
        scrollIndicatorDown = 2131365523;
        scrollIndicatorUp = 2131365524;
        scrollView = 2131365525;
        search_button = 2131365539;
        search_close_btn = 2131365540;
        search_edit_frame = 2131365542;
        search_go_btn = 2131365546;
        search_mag_icon = 2131365552;
        search_plate = 2131365554;
        search_src_text = 2131365560;
        search_voice_btn = 2131365565;
        shortcut = 2131365654;
        spacer = 2131365869;
        split_action_bar = 2131365875;
        submenuarrow = 2131365944;
        submit_area = 2131365945;
        textSpacerNoButtons = 2131366163;
        textSpacerNoTitle = 2131366164;
        title = 2131366291;
        titleDividerNoCustom = 2131366292;
        title_template = 2131366307;
        // topPanel is the last and highest value in this block; any new blank final needs its own
        // assignment here or the class will not compile.
        topPanel = 2131366339;
    }
}
