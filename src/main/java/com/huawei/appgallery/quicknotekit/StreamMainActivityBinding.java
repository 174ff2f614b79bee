package com.huawei.appgallery.quicknotekit;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.huawei.appgallery.teamservice.stream.view.ContentRecyclerView;
import com.huawei.appgallery.teamservice.stream.viewmodel.ClassStreamViewModel;
import com.huawei.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout;
import com.huawei.uikit.phone.hwfloatingbutton.widget.HwFloatingButton;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Binding of stream_main_activity, the class stream screen. Slot 0 is the root; the other views are
 * found by id. Nothing of the view model is bound to a view, so a rebind writes nothing.
 */
public class StreamMainActivityBinding extends ContentStreamBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(ViewIds.class_stream_action_bar, 1);
        sViewsWithIds.put(ViewIds.class_stream_content, 2);
        sViewsWithIds.put(ViewIds.class_stream_content_swipe, 3);
        sViewsWithIds.put(ViewIds.class_stream_create_button, 4);
        sViewsWithIds.put(R.id.class_stream_layout, 5);
        sViewsWithIds.put(R.id.class_stream_notice_title, 6);
        sViewsWithIds.put(ViewIds.class_stream_service_bar, 7);
    }

    public StreamMainActivityBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    private StreamMainActivityBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (View) bindings[1], (ContentRecyclerView) bindings[2],
                (HwSwipeRefreshLayout) bindings[3], (HwFloatingButton) bindings[4], null,
                (LinearLayout) bindings[5], (HwTextView) bindings[6], (FrameLayout) bindings[7]);
        ((View) bindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void setViewModel(ClassStreamViewModel classStreamViewModel) {
        this.viewModel = classStreamViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
