/*
 * Holds public static final int id constants, declared in name order, with values that rise in
 * that same order. Most are compile-time constants; nine quick_card fields are blank finals
 * assigned in the static initializer.
 */
package com.huawei.appgallery.quicknotekit;

public final class ResourceIds22 {
    /**
     * Values increase strictly down the whole class, from 2131361838 here to 2131366361 for
     * translucent, so the declaration order by name matches the numeric order.
     */
    public static final int accessibility_action_clickable_span = 2131361838;
    /**
     * The 32 custom action constants take consecutive values 2131361839 to 2131361870 in string
     * order of their names, so _10 to _19 sit between _1 and _2. For example, _1 is 2131361840 but
     * _2 is 2131361851, so a value cannot be found by adding the index to _0.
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
     * Values jump here from 2131361870 to 2131361895 and are not consecutive within this group
     * (…895, …897, …901, …907, …910), so one value cannot be derived from its neighbour.
     */
    public static final int action_container = 2131361895;
    public static final int action_divider = 2131361897;
    public static final int action_image = 2131361901;
    public static final int action_text = 2131361907;
    public static final int actions = 2131361910;
    public static final int async = 2131362073;
    public static final int blocking = 2131362159;
    public static final int chronometer = 2131362396;
    public static final int dark = 2131362851;
    public static final int dialog_button = 2131362910;
    public static final int fast = 2131363187;
    /**
     * floating_large, floating_medium and floating_small are consecutive, 2131363283 to
     * 2131363285.
     */
    public static final int floating_large = 2131363283;
    public static final int floating_medium = 2131363284;
    public static final int floating_small = 2131363285;
    public static final int forever = 2131363300;
    public static final int icon = 2131363877;
    public static final int icon_group = 2131363885;
    public static final int info = 2131364026;
    public static final int italic = 2131364049;
    public static final int item_touch_helper_previous_elevation = 2131364086;
    public static final int large = 2131364286;
    public static final int light = 2131364439;
    /**
     * line1 and line3 differ by two, not one.
     */
    public static final int line1 = 2131364447;
    public static final int line3 = 2131364449;
    public static final int medium = 2131364780;
    public static final int middle = 2131364898;
    public static final int normal = 2131365027;
    /**
     * These three notification constants are consecutive, 2131365039 to 2131365041.
     */
    public static final int notification_background = 2131365039;
    public static final int notification_main_column = 2131365040;
    public static final int notification_main_column_container = 2131365041;
    /**
     * These blank finals have no initializers, so under Java rules they are not constant
     * variables. Other classes read them at run time instead of inlining them, and they cannot
     * serve as switch case labels. Each must be assigned exactly once in the static block, or the
     * class does not compile.
     */
    public static final int quick_card_background_border;
    public static final int quick_card_background_color;
    public static final int quick_card_background_image;
    public static final int quick_card_background_linear;
    public static final int quick_card_context;
    public static final int quick_card_properties;
    public static final int quick_card_pseudo_class;
    public static final int quick_card_root;
    public static final int quick_card_type;
    public static final int right_icon = 2131365398;
    public static final int right_side = 2131365401;
    public static final int slow = 2131365693;
    public static final int small = 2131365694;
    public static final int smallest = 2131365697;
    /**
     * The four tag_accessibility constants are consecutive (2131365997 to 2131366000); the values
     * then skip to 2131366009 for the next four consecutive tags.
     */
    public static final int tag_accessibility_actions = 2131365997;
    public static final int tag_accessibility_clickable_spans = 2131365998;
    public static final int tag_accessibility_heading = 2131365999;
    public static final int tag_accessibility_pane_title = 2131366000;
    public static final int tag_screen_reader_focusable = 2131366009;
    public static final int tag_transition_group = 2131366010;
    public static final int tag_unhandled_key_event_manager = 2131366011;
    public static final int tag_unhandled_key_listeners = 2131366012;
    public static final int text = 2131366159;
    public static final int text2 = 2131366161;
    public static final int time = 2131366278;
    public static final int title = 2131366291;
    public static final int translucent = 2131366361;

    static {
        // Assigns consecutive values 2131365273 to 2131365281 in declaration order. These fall
        // between notification_main_column_container and right_icon, which keeps the class-wide
        // ascending order.
        quick_card_background_border = 2131365273;
        quick_card_background_color = 2131365274;
        quick_card_background_image = 2131365275;
        quick_card_background_linear = 2131365276;
        quick_card_context = 2131365277;
        quick_card_properties = 2131365278;
        quick_card_pseudo_class = 2131365279;
        quick_card_root = 2131365280;
        quick_card_type = 2131365281;
    }
}
