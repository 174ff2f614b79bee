/*
 * Data binding class for a layout whose root is a RelativeLayout and which has no bound variables,
 * so a binding pass only clears a dirty flag. mDirtyFlags is guarded by the instance lock.
 * invalidateAll sets it and requests a rebind, executeBindings resets it to zero, and
 * hasPendingBindings reports whether it is nonzero.
 */
package com.huawei.appgallery.quicknotekit;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class QuickNoteBinding extends ClassItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags;

    public QuickNoteBinding(DataBindingComponent bindingComponent, View view) {
        // Maps one view, the root, which the private constructor casts to RelativeLayout.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 1, sIncludes, sViewsWithIds));
    }

    private QuickNoteBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (RelativeLayout) bindings[0]);
        // Starts with every bit set; invalidateAll then narrows it to 1 before the first binding
        // pass.
        this.mDirtyFlags = -1;
        this.container.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so field changes never trigger a rebind.
        return false;
    }
}
