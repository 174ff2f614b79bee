/*
 * Data binding for a filter list item whose root is a LinearLayout. It maps four child views by id
 * into the superclass fields and binds no variables, so a rebind only clears the dirty flag. The
 * constructor maps five slots, clears the root's tag, then calls invalidateAll to schedule the
 * first rebind.
 */
package com.huawei.appgallery.quicknotekit;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.huawei.uikit.phone.hwimageview.widget.HwImageView;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

public class FilterItemBinding extends ItemDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is the root, and slots 1 to 4 go
     * to the superclass constructor in the order image 4, layout 2, name 3, tips 1.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private final LinearLayout mboundView0;

    /**
     * Nonzero means a rebind is pending; invalidateAll sets it to 1 and executeBindings clears it
     * to 0.
     */
    private long mDirtyFlags = -1L;

    public FilterItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root,
            5, sIncludes, sViewsWithIds));
    }
    private FilterItemBinding(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        super(bindingComponent, root, 0
            , (HwImageView) bindings[4]
            , (RelativeLayout) bindings[2]
            , (HwTextView) bindings[3]
            , (HwTextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    static {
        sViewsWithIds.put(ViewIds8.tv_section_detail_tips, 1);
        sViewsWithIds.put(ViewIds8.filter_layout, 2);
        sViewsWithIds.put(ViewIds8.filter_name, 3);
        sViewsWithIds.put(ViewIds8.filter_image, 4);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean result;
        switch (localFieldId) {
            default: result = false;
        }
        return result;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
