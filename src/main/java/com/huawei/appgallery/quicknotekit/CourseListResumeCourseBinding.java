/*
 * Exposes the resume button as a public final field, set once by the constructor.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Binding of the bar that resumes an ended course (course_activity_course_list_resume_course).
 */
public abstract class CourseListResumeCourseBinding extends ViewDataBinding {
    public final HwTextView resumeButton;

    /**
     * localFieldCount goes unchanged to ViewDataBinding; the concrete subclass supplies the text
     * view.
     */
    protected CourseListResumeCourseBinding(Object bindingComponent, View root, int localFieldCount,
            HwTextView resumeButton) {
        super(bindingComponent, root, localFieldCount);
        this.resumeButton = resumeButton;
    }
}
