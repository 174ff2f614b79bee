package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of layouts, each the R field of the same name.
 */
public final class CourseLayouts {
    public static final int course_class_manage_activity = R.layout.course_class_manage_activity;
    public static final int course_live_course_share_dialog = R.layout.course_live_course_share_dialog;
}
