/*
 * Gathers int constants named after dimension resources into one place. The first group holds
 * literal values, which Java treats as compile-time constants and copies into any class that reads
 * them, so a changed value reaches a caller only once that caller is recompiled. The second group
 * takes its values from R.dimen fields when this class is initialized, not from literals written
 * here.
 */
package com.huawei.appgallery.quicknotekit;

public final class DimenResources
{
    /**
     * The compat_ values form an unbroken run of seven numbers; nothing here checks that each one
     * matches the resource it is named after.
     */
    public static final int compat_button_inset_horizontal_material = 2131165464;

    public static final int compat_button_inset_vertical_material = 2131165465;

    public static final int compat_button_padding_horizontal_material = 2131165466;

    public static final int compat_button_padding_vertical_material = 2131165467;

    public static final int compat_control_corner_material = 2131165468;

    public static final int compat_notification_large_icon_max_height = 2131165469;

    public static final int compat_notification_large_icon_max_width = 2131165470;

    /**
     * The notification_ values are not contiguous: some numbers in the range are skipped, so a
     * missing entry's value cannot be worked out by counting from its neighbours.
     */
    public static final int notification_action_icon_size = 2131167885;

    public static final int notification_action_text_size = 2131167886;

    public static final int notification_big_circle_margin = 2131167887;

    public static final int notification_content_margin_start = 2131167888;

    public static final int notification_large_icon_height = 2131167890;

    public static final int notification_large_icon_width = 2131167891;

    public static final int notification_main_column_padding_top = 2131167893;

    public static final int notification_media_narrow_margin = 2131167894;

    public static final int notification_right_icon_size = 2131167895;

    public static final int notification_right_side_padding_top = 2131167896;

    public static final int notification_small_icon_background_padding = 2131167898;

    public static final int notification_small_icon_size_as_large = 2131167899;

    public static final int notification_subtext_size = 2131167900;

    public static final int notification_top_pad = 2131167901;

    public static final int notification_top_pad_large_text = 2131167902;

    // Ids below have no fixed number here: each is the R field of the same name.
    public static final int appgallery_ageadapter_popup_window_height_large = R.dimen.appgallery_ageadapter_popup_window_height_large;
    /**
     * Each right-hand side must name an existing R.dimen field, or this class no longer compiles;
     * renaming an entry means changing both sides of the assignment.
     */
    public static final int appgallery_ageadapter_popup_window_height_normal = R.dimen.appgallery_ageadapter_popup_window_height_normal;
    public static final int appgallery_card_stroke_width = R.dimen.appgallery_card_stroke_width;
    public static final int appgallery_column_system_content_margin = R.dimen.appgallery_column_system_content_margin;
    public static final int appgallery_hwtoolbar_height = R.dimen.appgallery_hwtoolbar_height;
    public static final int appgallery_max_padding_end = R.dimen.appgallery_max_padding_end;
    public static final int appgallery_max_padding_start = R.dimen.appgallery_max_padding_start;
    public static final int appgallery_shadow_layout_default_corner_radius = R.dimen.appgallery_shadow_layout_default_corner_radius;
    public static final int appgallery_shadow_layout_default_limit_width = R.dimen.appgallery_shadow_layout_default_limit_width;
    public static final int attendee_name_padding_bottom = R.dimen.attendee_name_padding_bottom;
    /**
     * The number in a name such as conference_dp_78 is only part of the name; the field holds
     * whatever R.dimen.conference_dp_78 holds, not 78.
     */
    public static final int conference_dp_78 = R.dimen.conference_dp_78;
    public static final int conference_dp_80 = R.dimen.conference_dp_80;
    public static final int conference_dp_93 = R.dimen.conference_dp_93;
    public static final int conference_dp_96 = R.dimen.conference_dp_96;
    public static final int crossuikit_divider_height = R.dimen.crossuikit_divider_height;
    public static final int emui_dimens_dialog_bottom = R.dimen.emui_dimens_dialog_bottom;
    public static final int emui_dimens_element_vertical_large = R.dimen.emui_dimens_element_vertical_large;
    public static final int margin_m = R.dimen.margin_m;
    public static final int media_dialog_message_normal_text_size = R.dimen.media_dialog_message_normal_text_size;
    public static final int sns_actionbar_title_max_width = R.dimen.sns_actionbar_title_max_width;
    public static final int sns_card_margin_end = R.dimen.sns_card_margin_end;
    public static final int sns_card_max_width = R.dimen.sns_card_max_width;
    public static final int sns_chat_pic_radius = R.dimen.sns_chat_pic_radius;
    public static final int sns_input_mod_view_height_except_face_grid = R.dimen.sns_input_mod_view_height_except_face_grid;
    public static final int sns_message_input_chat_panel_faces_grid_item_size = R.dimen.sns_message_input_chat_panel_faces_grid_item_size;
    public static final int sns_notify_icon_width = R.dimen.sns_notify_icon_width;
    public static final int sns_search_view_padding = R.dimen.sns_search_view_padding;
    public static final int tab_column_height = R.dimen.tab_column_height;
}
