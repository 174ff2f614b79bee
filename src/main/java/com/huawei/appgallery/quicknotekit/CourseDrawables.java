package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of drawables, each the R field of the same name.
 */
public final class CourseDrawables {
    public static final int course_ic_appbar_back = R.drawable.course_ic_appbar_back;
    public static final int ic_cancel = R.drawable.ic_cancel;
}
