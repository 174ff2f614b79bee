/*
 * A view binding for a layout whose root is an AppGalleryShadowFrameLayout and which holds an
 * HwTextView found through ViewIds8.tv_resume. It binds no variables, so the only state is a dirty
 * flag. invalidateAll sets the flag and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is still set.
 */
package com.huawei.appgallery.quicknotekit;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.huawei.appgallery.aguikit.widget.AppGalleryShadowFrameLayout;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

public class ResumeBinding extends CourseListResumeCourseBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    /**
     * Starts at -1 (all bits set), so a binding counts as pending until the first executeBindings.
     */
    private long dirtyFlags = -1L;
    private final AppGalleryShadowFrameLayout shadowLayout;

    public ResumeBinding(DataBindingComponent component, View view)
    {
        // mapBindings fills a two-slot array: slot 0 is the root view, and slot 1 is the view
        // registered under tv_resume below.
        this(component, view, mapBindings(component, view, 2, includes, viewsWithIds));
    }

    private ResumeBinding(DataBindingComponent component, View view, Object[] bindings)
    {
        super(component, view, 0, (HwTextView)bindings[1]);
        this.shadowLayout = (AppGalleryShadowFrameLayout)bindings[0];
        this.shadowLayout.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    static {
        // This static block runs at class initialization, before any constructor can call
        // mapBindings with viewsWithIds.
        viewsWithIds.put(ViewIds8.tv_resume, 1);
    }

    @Override
    protected void executeBindings()
    {
        // The lock guards dirtyFlags against invalidateAll running on another thread.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        // No observable fields are bound, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }
}
