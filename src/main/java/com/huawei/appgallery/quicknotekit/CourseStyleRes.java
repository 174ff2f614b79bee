package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of styles, each the R field of the same name.
 */
public final class CourseStyleRes {
    public static final int course_bottomSheetDialog = R.style.course_bottomSheetDialog;
    public static final int course_living_popup_style = R.style.course_living_popup_style;
}
