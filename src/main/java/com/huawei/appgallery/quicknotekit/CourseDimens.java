package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of dimensions, each the R field of the same name.
 */
public final class CourseDimens {
    public static final int course_popwindow_padding_right = R.dimen.course_popwindow_padding_right;
}
