/*
 * Gathers colour resource ids under one class, so callers can name them without reaching into R.
 * Each value is an int resource id, not a colour. It must be resolved against a Context, for
 * example with ContextCompat.getColor, before it is drawn. The class has only static fields and no
 * methods. Each entry is just an alias, so renaming or removing a colour in the resources breaks
 * the matching line here.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of colours, each the R field of the same name.
 */
public final class CourseColorRes {
    /**
     * Entries run in alphabetical order by name: the appgallery_ ids first, then course_,
     * crossuikit_, emui_ and the rest. A new entry keeps that order, and its name matches its R
     * field exactly.
     */
    public static final int appgallery_color_accent = R.color.appgallery_color_accent;
    public static final int appgallery_color_appbar_bg = R.color.appgallery_color_appbar_bg;
    public static final int appgallery_color_badge_red = R.color.appgallery_color_badge_red;
    public static final int appgallery_color_error = R.color.appgallery_color_error;
    public static final int appgallery_color_foreground = R.color.appgallery_color_foreground;
    public static final int appgallery_text_color_accent = R.color.appgallery_text_color_accent;
    public static final int appgallery_text_color_primary = R.color.appgallery_text_color_primary;
    public static final int appgallery_text_color_secondary = R.color.appgallery_text_color_secondary;
    public static final int appgallery_text_color_tertiary = R.color.appgallery_text_color_tertiary;
    public static final int appgallery_text_color_tertiary_inverse = R.color.appgallery_text_color_tertiary_inverse;
    public static final int course_black = R.color.course_black;
    public static final int course_face_chat_face_tools_background = R.color.course_face_chat_face_tools_background;
    public static final int course_live_right_bg = R.color.course_live_right_bg;
    public static final int course_micro_camera_bg = R.color.course_micro_camera_bg;
    public static final int course_micro_phone_transparent = R.color.course_micro_phone_transparent;
    public static final int course_student_tab_selected = R.color.course_student_tab_selected;
    public static final int course_student_tab_unselected = R.color.course_student_tab_unselected;
    public static final int course_summary_layout_black = R.color.course_summary_layout_black;
    public static final int course_tab_divider_bg_color = R.color.course_tab_divider_bg_color;
    public static final int course_tab_divider_color = R.color.course_tab_divider_color;
    public static final int course_teacher_manage_bg = R.color.course_teacher_manage_bg;
    public static final int course_update_tips_red = R.color.course_update_tips_red;
    public static final int course_whiteboard_tool_bg = R.color.course_whiteboard_tool_bg;
    /**
     * Same resource name as the accent colour that the contact row uses to highlight search
     * matches; that row reads it through OrganizationColorResources, not through this class.
     */
    public static final int crossuikit_text_color_accent = R.color.crossuikit_text_color_accent;
    public static final int emui_appbar_title = R.color.emui_appbar_title;
    public static final int emui_black = R.color.emui_black;
    public static final int emui_card_panel_bg = R.color.emui_card_panel_bg;
    public static final int emui_color_1 = R.color.emui_color_1;
    public static final int emui_color_4 = R.color.emui_color_4;
    public static final int emui_color_6 = R.color.emui_color_6;
    public static final int emui_color_8 = R.color.emui_color_8;
    public static final int emui_color_divider_horizontal = R.color.emui_color_divider_horizontal;
    /**
     * CourseColors declares a field with this same name and value, so both classes point at the
     * same colour resource.
     */
    public static final int emui_color_subbg = R.color.emui_color_subbg;
    public static final int emui_primary_inverse = R.color.emui_primary_inverse;
    public static final int emui_text_secondary_inverse = R.color.emui_text_secondary_inverse;
    public static final int emui_toolbar_text_translucent = R.color.emui_toolbar_text_translucent;
    public static final int emui_white = R.color.emui_white;
    public static final int online_normal_background_color = R.color.online_normal_background_color;
    /**
     * Like every entry, this is an id. Passing it where a colour int is expected would draw the id
     * number itself as a colour.
     */
    public static final int transparent = R.color.transparent;
}
