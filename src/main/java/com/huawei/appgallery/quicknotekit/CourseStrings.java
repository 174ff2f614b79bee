package com.huawei.appgallery.quicknotekit;

/**
 * String resource ids, each the R field of the same name.
 */
public final class CourseStrings {
    public static final int course_connect_server_fail_prompt_toast = R.string.course_connect_server_fail_prompt_toast;
    public static final int course_create_course_course_name = R.string.course_create_course_course_name;
    public static final int course_create_course_time = R.string.course_create_course_time;
    public static final int course_section_select_time_tip1 = R.string.course_section_select_time_tip1;
    public static final int course_starttime_and_endtime_on_sameday_tip = R.string.course_starttime_and_endtime_on_sameday_tip;
}
