/*
 * Holds fixed int resource IDs, one per named field. Some fields get their value inline and the
 * rest get it through the static block. The abc_ fields run consecutively from 2131558400 to
 * 2131558427 in declaration order.
 */
package com.huawei.appgallery.quicknotekit;

public final class ResourceIds11 {
    /**
     * Blank final assigned in the static block, so it is not a compile-time constant. Each reader
     * loads the field at runtime, and the first access initializes this class.
     */
    public static final int abc_action_bar_title_item;
    /**
     * The inline initializer makes this a compile-time constant that javac copies into each class
     * that reads it, so a new value reaches those classes only after they are recompiled.
     */
    public static final int abc_action_bar_up_container = 2131558401;
    public static final int abc_action_menu_item_layout;
    public static final int abc_action_menu_layout;
    public static final int abc_action_mode_bar = 2131558404;
    public static final int abc_action_mode_close_item_material;
    public static final int abc_activity_chooser_view;
    public static final int abc_activity_chooser_view_list_item;
    public static final int abc_alert_dialog_button_bar_material = 2131558408;
    public static final int abc_alert_dialog_material = 2131558409;
    public static final int abc_alert_dialog_title_material = 2131558410;
    public static final int abc_cascading_menu_item_layout;
    public static final int abc_dialog_title_material;
    public static final int abc_expanded_menu_layout;
    public static final int abc_list_menu_item_checkbox;
    public static final int abc_list_menu_item_icon;
    public static final int abc_list_menu_item_layout;
    public static final int abc_list_menu_item_radio;
    public static final int abc_popup_menu_header_item_layout;
    public static final int abc_popup_menu_item_layout;
    /**
     * 2131558420 fills the gap between abc_popup_menu_item_layout (2131558419) and
     * abc_screen_simple (2131558421), which keeps the run unbroken.
     */
    public static final int abc_screen_content_include = 2131558420;
    public static final int abc_screen_simple;
    public static final int abc_screen_simple_overlay_action_mode;
    public static final int abc_screen_toolbar;
    public static final int abc_search_dropdown_item_icons_2line;
    public static final int abc_search_view;
    public static final int abc_select_dialog_material = 2131558426;
    public static final int abc_tooltip;
    /**
     * From here on the values leave the consecutive run, jumping from 2131558427 to 2131558803.
     */
    public static final int custom_dialog = 2131558803;
    public static final int notification_action = 2131559417;
    public static final int notification_action_tombstone = 2131559418;
    public static final int notification_template_custom_big = 2131559425;
    public static final int notification_template_icon_group = 2131559426;
    public static final int notification_template_part_chronometer = 2131559430;
    public static final int notification_template_part_time = 2131559431;
    public static final int select_dialog_item_material = 2131559491;
    public static final int select_dialog_multichoice_material = 2131559492;
    public static final int select_dialog_singlechoice_material = 2131559493;
    public static final int support_simple_spinner_dropdown_item;

    static {
        abc_action_bar_title_item = 2131558400;
        abc_action_menu_item_layout = 2131558402;
        abc_action_menu_layout = 2131558403;
        abc_action_mode_close_item_material = 2131558405;
        abc_activity_chooser_view = 2131558406;
        abc_activity_chooser_view_list_item = 2131558407;
        abc_cascading_menu_item_layout = 2131558411;
        abc_dialog_title_material = 2131558412;
        abc_expanded_menu_layout = 2131558413;
        abc_list_menu_item_checkbox = 2131558414;
        abc_list_menu_item_icon = 2131558415;
        abc_list_menu_item_layout = 2131558416;
        abc_list_menu_item_radio = 2131558417;
        abc_popup_menu_header_item_layout = 2131558418;
        abc_popup_menu_item_layout = 2131558419;
        abc_screen_simple = 2131558421;
        abc_screen_simple_overlay_action_mode = 2131558422;
        abc_screen_toolbar = 2131558423;
        abc_search_dropdown_item_icons_2line = 2131558424;
        abc_search_view = 2131558425;
        // abc_tooltip closes the run: 2131558400 + 27 = 2131558427, which matches its 28th place
        // among the abc_ fields.
        abc_tooltip = 2131558427;
        support_simple_spinner_dropdown_item = 2131559851;
    }
}
