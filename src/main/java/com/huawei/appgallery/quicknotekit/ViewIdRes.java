/*
 * Holds int constants used as Android view ids and view-tag keys, one per name. They cover
 * accessibility custom actions, notification layout parts, text views, and fragment and transition
 * tags.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * The fields are compile-time constants, so Java inlines their values into any class that
 * references them. A changed value takes effect only in callers that are recompiled.
 */
public final class ViewIdRes {

    public static final int accessibility_action_clickable_span = 2131361838;

    /**
     * The custom action ids follow the names sorted as strings, so action_10 through action_19 sit
     * between action_1 and action_2. For example, action_0 plus 2 gives 2131361841, which is
     * action_10, not action_2, so look ids up by name rather than computing them from an index.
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
     * From here the values are not consecutive from one name to the next; for example,
     * action_container and action_divider differ by 2. Code must therefore not step from one id to
     * another by arithmetic.
     */
    public static final int action_container = 2131361895;

    public static final int action_divider = 2131361897;

    public static final int action_image = 2131361901;

    public static final int action_text = 2131361907;

    public static final int actions = 2131361910;

    public static final int async = 2131362073;

    public static final int blocking = 2131362159;

    public static final int chronometer = 2131362396;

    public static final int dialog_button = 2131362910;

    public static final int forever = 2131363300;

    public static final int fragment_container_view_tag = 2131363310;

    public static final int icon = 2131363877;

    public static final int icon_group = 2131363885;

    public static final int info = 2131364026;

    public static final int italic = 2131364049;

    public static final int line1 = 2131364447;

    public static final int line3 = 2131364449;

    public static final int normal = 2131365027;

    public static final int notification_background = 2131365039;

    public static final int notification_main_column = 2131365040;

    public static final int notification_main_column_container = 2131365041;

    public static final int right_icon = 2131365398;

    public static final int right_side = 2131365401;

    /**
     * The tag_accessibility constants run consecutively up to tag_accessibility_pane_title, and
     * the next value, tag_screen_reader_focusable, jumps by 9. Each name must still be used on its
     * own rather than derived from a neighbour.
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
     * text and text2 differ by 2, with no constant between them, so text2 is not text plus 1.
     */
    public static final int text = 2131366159;

    public static final int text2 = 2131366161;

    public static final int time = 2131366278;

    public static final int title = 2131366291;

    /**
     * This constant holds the largest value in the class, 2131366764, and every value fits in a
     * positive int.
     */
    public static final int visible_removing_fragment_view_tag = 2131366764;
}
