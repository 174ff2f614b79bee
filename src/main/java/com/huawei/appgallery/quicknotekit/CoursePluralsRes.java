package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of plurals, each the R field of the same name.
 */
public final class CoursePluralsRes {
    public static final int course_series_job_count_tips = R.plurals.course_series_job_count_tips;
    public static final int course_sign_in_time_last = R.plurals.course_sign_in_time_last;
}
