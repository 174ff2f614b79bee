/*
 * Holds named int identifiers as public static final fields with no behaviour. All but
 * def_drawer_elevation are compile-time constants, which the Java compiler copies into every class
 * that reads them.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Declares no constructor, so the default public one exists, though nothing here needs an
 * instance.
 */
public final class NotificationDimens {

    public static final int compat_button_inset_horizontal_material = 2131165464;
    public static final int compat_button_inset_vertical_material = 2131165465;
    public static final int compat_button_padding_horizontal_material = 2131165466;
    public static final int compat_button_padding_vertical_material = 2131165467;
    public static final int compat_control_corner_material = 2131165468;
    public static final int compat_notification_large_icon_max_height = 2131165469;
    public static final int compat_notification_large_icon_max_width = 2131165470;

    /**
     * Assigned in a static initializer rather than inline, so it is not a constant variable:
     * readers load it at run time, which triggers this class's initialisation, and it cannot serve
     * as a switch case label.
     */
    public static final int def_drawer_elevation;

    static {
        def_drawer_elevation = 2131166027;
    }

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
}
