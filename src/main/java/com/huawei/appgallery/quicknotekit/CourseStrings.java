package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of strings, views, each the R field of the same name.
 */
public final class CourseStrings {
    public static final int course_already_exit_class = R.string.course_already_exit_class;
    public static final int course_apply_fail = R.string.course_apply_fail;
    public static final int course_before_dismiss_class_tip_new = R.string.course_before_dismiss_class_tip_new;
    public static final int course_before_dismiss_class_title = R.string.course_before_dismiss_class_title;
    public static final int course_class_manage_class_information = R.string.course_class_manage_class_information;
    public static final int course_class_manage_disband_class = R.string.course_class_manage_disband_class;
    public static final int course_class_manage_edit_member = R.string.course_class_manage_edit_member;
    public static final int course_class_manage_exit_class = R.string.course_class_manage_exit_class;
    public static final int course_class_manage_title = R.string.course_class_manage_title;
    public static final int course_connect_server_fail_prompt_toast = R.string.course_connect_server_fail_prompt_toast;
    public static final int course_create_course_course_name = R.string.course_create_course_course_name;
    public static final int course_create_course_time = R.string.course_create_course_time;
    public static final int course_dismiss_class_and_courses_success = R.string.course_dismiss_class_and_courses_success;
    public static final int course_dismiss_class_failed = R.string.course_dismiss_class_failed;
    public static final int course_dismiss_class_failed_during_schooltime = R.string.course_dismiss_class_failed_during_schooltime;
    public static final int course_exit = R.string.course_exit;
    public static final int course_exit_class_fail = R.string.course_exit_class_fail;
    public static final int course_section_select_time_tip1 = R.string.course_section_select_time_tip1;
    public static final int course_starttime_and_endtime_on_sameday_tip = R.string.course_starttime_and_endtime_on_sameday_tip;
    public static final int course_student_quit_group = R.string.course_student_quit_group;
}
