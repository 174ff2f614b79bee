package com.huawei.appgallery.quicknotekit;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Binding of the empty state of the course list (course_activity_course_list_empty): a scroll
 * view holding the empty view and its title, which the view model's empty tips text fills.
 */
public abstract class CourseListEmptyBinding extends ViewDataBinding {
    public final LinearLayout llEmptyView;

    public final NestedScrollView scrollView;

    public final HwTextView titleText;

    /**
     * Null until setViewModel is called.
     */
    protected CourseListViewModel2 viewModel;

    protected CourseListEmptyBinding(Object bindingComponent, View root, int localFieldCount,
            LinearLayout llEmptyView, NestedScrollView scrollView, HwTextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.llEmptyView = llEmptyView;
        this.scrollView = scrollView;
        this.titleText = titleText;
    }

    public abstract void setViewModel(CourseListViewModel2 viewModel);
}
