package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of views, each the R field of the same name.
 */
public final class CourseIds {
    public static final int collapse_menu = R.id.collapse_menu;
    public static final int container = R.id.container;
    public static final int course_end_course_no_course = R.id.course_end_course_no_course;
    public static final int custom_end_action_bar = R.id.custom_end_action_bar;
    public static final int custombar = R.id.custombar;
    public static final int loading_layout = R.id.loading_layout;
    public static final int recy_end_class = R.id.recy_end_class;
}
