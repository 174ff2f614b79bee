/*
 * Abstract data-binding base for the ended-course screen. The constructor keeps the views from the
 * inflated layout as public final fields. Its generated subclass implements setViewModel to set
 * viewModel.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.onlinecourse.impl.framework.widget.CourseCustomActionBar;
import com.huawei.uikit.phone.hwswiperefreshlayout.widget.HwSwipeRefreshLayout;

/**
 * Binding of the ended-course screen (course_activity_end_course): the action bar, the pull-to-refresh
 * list, the no-course text and the loading view. CourseEndBinding binds the view model to it.
 */
public abstract class CourseActivityEndBinding extends ViewDataBinding {
    public final TextView noCourseText;

    public final CourseCustomActionBar actionBar;

    public final HwSwipeRefreshLayout swipeRefreshLayout;

    /**
     * Typed as a plain View, so callers need a cast to reach any widget-specific methods.
     */
    public final View contentView;

    public final RecyclerView recyclerView;

    /**
     * Null until setViewModel is called.
     */
    protected EndCourseViewModel viewModel;

    protected CourseActivityEndBinding(Object bindingComponent, View root, int localFieldCount, TextView noCourseText,
            CourseCustomActionBar actionBar, HwSwipeRefreshLayout swipeRefreshLayout, View contentView,
            RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.noCourseText = noCourseText;
        this.actionBar = actionBar;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.contentView = contentView;
        this.recyclerView = recyclerView;
    }

    public static CourseActivityEndBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must add getRoot() to its
        // own view hierarchy. The cast relies on the layout's generated binding class extending
        // this one.
        return (CourseActivityEndBinding) ViewDataBinding.inflateInternal(inflater, R.layout.course_activity_end_course,
                null, false, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setViewModel(EndCourseViewModel viewModel);
}
