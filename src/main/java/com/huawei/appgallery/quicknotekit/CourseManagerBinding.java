/*
 * Abstract data-binding class for a course management screen, exposing the action bar, content
 * layout, draggable list and submit button as public fields and leaving model binding to a
 * subclass.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.huawei.onlinecourse.impl.edu.subject.managersubject.adapter.CourseDragRecyclerView;
import com.huawei.onlinecourse.impl.framework.widget.CourseCustomActionBar;
import com.huawei.uikit.phone.hwadvancedcardview.widget.HwAdvancedCardView;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

public abstract class CourseManagerBinding extends ViewDataBinding {

    /**
     * Stays null until a subclass's setViewModel assigns it; this class never sets it.
     */
    protected CourseSeriesViewModel viewModel;
    public final CourseCustomActionBar actionBar;
    public final LinearLayout contentLayout;
    public final CourseDragRecyclerView dragRecycler;
    public final HwButton submitButton;

    /**
     * Of the views passed in, the card view is the one not kept in a field; obj, view and i go
     * straight to ViewDataBinding.
     */
    protected CourseManagerBinding(Object obj, View view, int i, LinearLayout linearLayout, HwAdvancedCardView hwAdvancedCardView,
         CourseDragRecyclerView courseDragRecyclerView, HwButton hwButton, CourseCustomActionBar courseCustomActionBar) {
        super(obj, view, i);
        this.contentLayout = linearLayout;
        this.dragRecycler = courseDragRecyclerView;
        this.submitButton = hwButton;
        this.actionBar = courseCustomActionBar;
    }

    public abstract void setViewModel(CourseSeriesViewModel courseSeriesViewModel);
}
