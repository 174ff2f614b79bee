/*
 * Holds integer resource ids for dimension values as public static final constants, with no
 * behavior. Most constants are literal compile-time ints. emui_text_size_headline7 is instead a
 * blank final assigned in the static initializer, so it is not a compile-time constant and cannot
 * appear where one is required, such as a switch case label.
 */
package com.huawei.appgallery.quicknotekit;

public final class DimensionIds {
    /**
     * Callers copy literal constants into their own code at compile time, so a changed literal
     * reaches a caller only after that caller is recompiled.
     */
    public static final int compat_button_inset_horizontal_material = 2131165464;

    public static final int compat_button_inset_vertical_material = 2131165465;

    public static final int compat_button_padding_horizontal_material = 2131165466;

    public static final int compat_button_padding_vertical_material = 2131165467;

    public static final int compat_control_corner_material = 2131165468;

    public static final int compat_notification_large_icon_max_height = 2131165469;

    public static final int compat_notification_large_icon_max_width = 2131165470;

    /**
     * Blank final. Java requires it to be assigned exactly once before class initialization ends,
     * and the static block below gives it its only value.
     */
    public static final int emui_text_size_headline7;
    /**
     * 通知操作按钮大小
     */
    public static final int notification_action_icon_size = 2131167885;

    /**
     * 通知操作按钮的字体大小
     */
    public static final int notification_action_text_size = 2131167886;

    /**
     * 大圆圈的外边距
     */
    public static final int notification_big_circle_margin = 2131167887;

    public static final int notification_content_margin_start = 2131167888;

    /**
     * 大图标的高度
     */
    public static final int notification_large_icon_height = 2131167890;

    /**
     * 大图标的宽度
     */
    public static final int notification_large_icon_width = 2131167891;

    /**
     * 文字主体部分的顶边距
     */
    public static final int notification_main_column_padding_top = 2131167893;

    public static final int notification_media_narrow_margin = 2131167894;

    /**
     * 右侧图标的大小
     */
    public static final int notification_right_icon_size = 2131167895;

    public static final int notification_right_side_padding_top = 2131167896;

    public static final int notification_small_icon_background_padding = 2131167898;

    public static final int notification_small_icon_size_as_large = 2131167899;

    /**
     * 子标题通知文字大小
     */
    public static final int notification_subtext_size = 2131167900;

    /**
     * 顶部边距
     */
    public static final int notification_top_pad = 2131167901;

    public static final int notification_top_pad_large_text = 2131167902;

    public static final int upsdk_margin_l = 2131168342;

    public static final int upsdk_margin_m = 2131168343;

    public static final int upsdk_margin_xs = 2131168344;

    public static final int upsdk_master_body_2 = 2131168345;

    public static final int upsdk_master_subtitle = 2131168346;

    static {
        // Runs when the class is initialized, so the first read of any non-constant field from
        // another class triggers it first.
        emui_text_size_headline7 = 2131166361;
    }

    // Ids below have no fixed number here: each is the R field of the same name.
    public static final int docskit_emui10_list_min_height_72 = R.dimen.docskit_emui10_list_min_height_72;
    public static final int docskit_margin_xl = R.dimen.docskit_margin_xl;
}
