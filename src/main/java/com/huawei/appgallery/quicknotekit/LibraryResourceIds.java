/*
 * Collects fixed integer resource ids as constants, grouped by widget: item touch helper drag and
 * swipe limits, fast scroller sizes, compat button dimensions and notification layout sizes. Java
 * inlines these constant values into the code that uses them, so callers must be recompiled when a
 * value changes.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * 资源id管理
 */
public final class LibraryResourceIds {

    // ITEM TOUCH HELPER
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131167292;
    /**
     * The two swipe escape velocity ids follow the drag scroll id as consecutive values.
     */
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131167293;
    public static final int item_touch_helper_swipe_escape_velocity = 2131167294;

    //FAST SCROLLER
    public static final int fastscroll_default_thickness = 2131166434;
    /**
     * The fast scroller ids run consecutively from the default thickness.
     */
    public static final int fastscroll_margin = 2131166435;
    public static final int fastscroll_minimum_range = 2131166436;

    /**
     * Compat button insets, paddings and the control corner share one consecutive block.
     */
    public static final int compat_button_inset_horizontal_material = 2131165464;
    public static final int compat_button_inset_vertical_material = 2131165465;
    public static final int compat_button_padding_horizontal_material = 2131165466;
    public static final int compat_button_padding_vertical_material = 2131165467;
    public static final int compat_control_corner_material = 2131165468;

    /**
     * The large notification icon limits continue that block, starting right after the corner id.
     */
    public static final int compat_notification_large_icon_max_height = 2131165469;
    public static final int compat_notification_large_icon_max_width = 2131165470;
    public static final int notification_action_icon_size = 2131167885;
    public static final int notification_action_text_size = 2131167886;
    public static final int notification_big_circle_margin = 2131167887;
    public static final int notification_content_margin_start = 2131167888;
    /**
     * The notification ids are not fully consecutive: the large icon height comes two after the
     * content margin.
     */
    public static final int notification_large_icon_height = 2131167890;
    public static final int notification_large_icon_width = 2131167891;
    public static final int notification_main_column_padding_top = 2131167893;
    public static final int notification_media_narrow_margin = 2131167894;
    public static final int notification_right_icon_size = 2131167895;
    public static final int notification_right_side_padding_top = 2131167896;
    /**
     * A gap of two also separates the small icon padding from the right side padding.
     */
    public static final int notification_small_icon_background_padding = 2131167898;
    public static final int notification_small_icon_size_as_large = 2131167899;
    public static final int notification_subtext_size = 2131167900;
    public static final int notification_top_pad = 2131167901;
    public static final int notification_top_pad_large_text = 2131167902;
}
