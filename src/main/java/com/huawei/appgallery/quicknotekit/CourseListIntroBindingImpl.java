package com.huawei.appgallery.quicknotekit;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Data binding of course_activity_course_list_intro, the scrolling intro beside the course list in landscape. Its
 * views take no values from the view model, which is only kept.
 */
public class CourseListIntroBindingImpl extends QuickNoteFooterBinding {
    private long dirtyFlags = -1L;

    public CourseListIntroBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private CourseListIntroBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root scroll view, 1 the footer layout and 2 the title, all found by their tags.
        super(bindingComponent, root, 0, (LinearLayout) bindings[1], (NestedScrollView) bindings[0],
                (HwTextView) bindings[2]);
        this.scrollView.setTag(null);
        this.footerLayout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(CourseListViewModel2 viewModel) {
        this.viewModel = viewModel;
        notifyPropertyChanged(BR.viewModel);
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound from variables, so a pass only clears the dirty flags.
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }
}
