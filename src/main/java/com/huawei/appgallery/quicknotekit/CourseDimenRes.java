/*
 * Exposes dimension resource ids as static ints, kept in alphabetical order and so grouped by name
 * prefix. Each value is an id, not a size: a caller turns it into pixels through the Android
 * Resources API, e.g. getDimensionPixelSize, which applies the screen density. The class is final
 * and cannot be subclassed.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of dimensions, each the R field of the same name.
 */
public final class CourseDimenRes {
    /**
     * The appgallery_ entries come first; new entries go in alphabetical place, not at the end.
     */
    public static final int appgallery_hwtoolbar_height = R.dimen.appgallery_hwtoolbar_height;
    public static final int appgallery_max_padding_start = R.dimen.appgallery_max_padding_start;
    public static final int appgallery_text_size_body2_fixed = R.dimen.appgallery_text_size_body2_fixed;
    /**
     * From here to course_whiteboard_height all entries share the course_ prefix.
     */
    public static final int course_class_detail_head_tips_ver_padding = R.dimen.course_class_detail_head_tips_ver_padding;
    public static final int course_class_member_name_width = R.dimen.course_class_member_name_width;
    public static final int course_class_member_padding = R.dimen.course_class_member_padding;
    public static final int course_class_video_empty_image_width = R.dimen.course_class_video_empty_image_width;
    public static final int course_course_description_336 = R.dimen.course_course_description_336;
    public static final int course_divider_bg_height = R.dimen.course_divider_bg_height;
    public static final int course_face_bottom_tools_height = R.dimen.course_face_bottom_tools_height;
    public static final int course_face_chat_spacing = R.dimen.course_face_chat_spacing;
    public static final int course_face_face_chat_size = R.dimen.course_face_face_chat_size;
    public static final int course_face_item_size = R.dimen.course_face_item_size;
    /**
     * The five course_float_window_ entries are adjacent because of their shared prefix; keep any
     * new float window entry among them.
     */
    public static final int course_float_window_height = R.dimen.course_float_window_height;
    public static final int course_float_window_margin_right = R.dimen.course_float_window_margin_right;
    public static final int course_float_window_surface_margin_right = R.dimen.course_float_window_surface_margin_right;
    public static final int course_float_window_surface_margin_top = R.dimen.course_float_window_surface_margin_top;
    public static final int course_float_window_width = R.dimen.course_float_window_width;
    public static final int course_job_rv_bottom = R.dimen.course_job_rv_bottom;
    public static final int course_job_selector_group_item_image_margin = R.dimen.course_job_selector_group_item_image_margin;
    /**
     * Three course_live_sign_in_pop_ entries follow, sorted by their last word.
     */
    public static final int course_live_sign_in_pop_height = R.dimen.course_live_sign_in_pop_height;
    public static final int course_live_sign_in_pop_text_width = R.dimen.course_live_sign_in_pop_text_width;
    public static final int course_live_sign_in_pop_width = R.dimen.course_live_sign_in_pop_width;
    /**
     * The same id is also exposed by CourseDimens under the same name, so either class gives the
     * same value.
     */
    public static final int course_popwindow_padding_right = R.dimen.course_popwindow_padding_right;
    public static final int course_signin_callrolllist_width = R.dimen.course_signin_callrolllist_width;
    public static final int course_tab_column_height = R.dimen.course_tab_column_height;
    public static final int course_tab_divider_height = R.dimen.course_tab_divider_height;
    /**
     * The two course_teacher_im_ widths sit side by side; a caller picks one of the two ids.
     */
    public static final int course_teacher_im_pad_width = R.dimen.course_teacher_im_pad_width;
    public static final int course_teacher_im_phone_width = R.dimen.course_teacher_im_phone_width;
    public static final int course_teacher_toast_bottom_margin = R.dimen.course_teacher_toast_bottom_margin;
    /**
     * course_ui_120_dp sorts before course_ui_4_dp because names compare by character, not by
     * number.
     */
    public static final int course_ui_120_dp = R.dimen.course_ui_120_dp;
    public static final int course_ui_4_dp = R.dimen.course_ui_4_dp;
    public static final int course_whiteboard_height = R.dimen.course_whiteboard_height;
    /**
     * The emui_ and hwappbarpattern_ entries follow the course_ block in alphabetical order.
     */
    public static final int emui_corner_radius_card = R.dimen.emui_corner_radius_card;
    public static final int emui_dimens_text_margin_primary = R.dimen.emui_dimens_text_margin_primary;
    public static final int emui_text_size_headline3 = R.dimen.emui_text_size_headline3;
    public static final int hwappbarpattern_icon_size = R.dimen.hwappbarpattern_icon_size;
    public static final int icon_with_two_line_text_card_height = R.dimen.icon_with_two_line_text_card_height;
    /**
     * The online_ entries close the list; online_teacher_ sorts before online_top_.
     */
    public static final int online_teacher_init_view_image_size = R.dimen.online_teacher_init_view_image_size;
    public static final int online_top_bar_height = R.dimen.online_top_bar_height;
}
