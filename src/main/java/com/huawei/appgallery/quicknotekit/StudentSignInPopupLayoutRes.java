package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of layouts, each the R field of the same name.
 */
public final class StudentSignInPopupLayoutRes {
    public static final int course_students_sign_in_pop_layout = R.layout.course_students_sign_in_pop_layout;
}
