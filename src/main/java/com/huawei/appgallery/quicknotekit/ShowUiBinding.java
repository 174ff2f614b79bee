/*
 * Data-binding class for a layout whose root is a LinearLayout holding two TextViews; it binds no
 * values and only tracks whether a rebind is pending, through a dirty flag guarded by
 * synchronizing on this.
 */
package com.huawei.appgallery.quicknotekit;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ShowUiBinding extends ItemLayoutBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the two text view ids to slots 1 and 2 of the bindings array, matching the constructor
     * casts; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.huawei.appgallery.quicknotekit.R.id.tv_conf_hand_down, 1);
        sViewsWithIds.put(com.huawei.appgallery.quicknotekit.R.id.tv_conf_speaking, 2);
    }

    /**
     * Starts nonzero, so a pending rebind is reported until executeBindings first runs.
     */
    private long mDirtyFlags = -1L;

    public ShowUiBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ShowUiBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        this.container.setTag("showUI");
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so running only clears the flag.
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock, after the flag is set.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange (
        int localFieldId, Object object, int fieldId) {
        return false;
    }
}
