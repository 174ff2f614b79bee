/*
 * Holds two action strings, each prefixed with the app's package name; because they are not
 * compile-time constants, ApplicationWrapper must already hold a context when this interface is
 * first used.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

public interface CourseActions {
    String COURSE_RETURN_RED_DOT_SHOW_ACTION = ApplicationWrapper.getInstance().getContext().getPackageName() + ".course.RedDotShowAction";
    String COURSE_REFRESH_CLASS_INVITE = ApplicationWrapper.getInstance().getContext().getPackageName() + ".course.RefreshClassInvite";
}
